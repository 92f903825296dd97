/*
 * Requests one runtime permission for an activity that does not override
 * onRequestPermissionsResult: a headless fragment added to the activity makes the request,
 * receives the answer, passes it to the callbacks and removes itself.
 */
package com.norteria.sdkpubliclib.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

@SuppressWarnings("deprecation")
public final class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionResultCallback resultCallback;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the callback that gets the raw result of later requests.
     */
    public PermissionManager setPermissionResultCallback2(PermissionResultCallback callback) {
        this.resultCallback = callback;
        return this;
    }

    /**
     * Calls {@code callback.accept} at once when {@code permission} is already granted; otherwise
     * asks the user and reports the answer to {@code callback} and the result callback.
     */
    public void requestPermissions(Activity activity, String permission, PermissionCallBack callback) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            callback.accept(permission);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putString(RequestFragment.ARG_PERMISSION, permission);
        fragment.setArguments(args);
        fragment.callback = callback;
        fragment.resultCallback = resultCallback;
        activity.getFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitNow();
    }

    /**
     * Headless fragment that makes the request when created and removes itself once answered.
     * Public with a no-arg constructor so the platform can re-create it; a re-created one has
     * lost its callbacks and only removes itself when the answer comes.
     */
    public static class RequestFragment extends Fragment {

        static final String TAG = "PermissionManager.RequestFragment";
        static final String ARG_PERMISSION = "permission";
        static final int REQUEST_CODE = 0x5a5;

        PermissionCallBack callback;
        PermissionResultCallback resultCallback;

        public RequestFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                requestPermissions(new String[]{getArguments().getString(ARG_PERMISSION)}, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (resultCallback != null) {
                resultCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            if (callback != null) {
                String permission = getArguments().getString(ARG_PERMISSION);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callback.accept(permission);
                } else if (grantResults.length == 0 || getActivity().shouldShowRequestPermissionRationale(permission)) {
                    // Empty arrays mean the request was cancelled, not refused for good.
                    callback.reject(permission);
                } else {
                    callback.alwaysReject(permission);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
