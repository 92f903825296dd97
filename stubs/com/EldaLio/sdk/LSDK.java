/*
 * Stand-in for the EldaLio framework's LSDK (the host of FuseSDK, not available here): the
 * framework's message hub. It logs and keeps what FuseSDK tells it so the game can read it back;
 * a LoginDao sent with code 1001 becomes UserManager's current user.
 */
package com.EldaLio.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.EldaLio.common.ExitListener;
import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.remote.bean.LoginDao;
import com.EldaLio.user.UserManager;

public class LSDK {
    private static final String TAG = "LSDK";
    private static final LSDK INSTANCE = new LSDK();

    /** -1 until the first send / notifyRealName. */
    private int lastCode = -1;
    private Object lastData;
    private int realNameState = -1;

    public static LSDK getInstance() {
        return INSTANCE;
    }

    public void send(int code, Object data) {
        Log.i(TAG, "send: code=" + code + " data=" + data);
        lastCode = code;
        lastData = data;
        if (data instanceof LoginDao) {
            UserManager.getInstance().setUser((LoginDao) data);
        }
    }

    public int getLastCode() {
        return lastCode;
    }

    public Object getLastData() {
        return lastData;
    }

    public void notifyRealName(int state) {
        Log.i(TAG, "notifyRealName: " + state);
        realNameState = state;
    }

    public int getRealNameState() {
        return realNameState;
    }

    /** The framework's own exit: tells the listener and finishes the Activity; the process stays. */
    public void exit(Activity activity, ExitListener listener) {
        Log.i(TAG, "exit");
        if (listener != null) {
            listener.ExitSuccess("exit");
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public static void setExtData(Context context, ExtraDataInfo info) {
        Log.i(TAG, "setExtData: " + info);
    }
}
