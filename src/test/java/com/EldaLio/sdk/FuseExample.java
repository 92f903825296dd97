/*
 * Plays one scripted game session against FuseSDK from start to the exit prompt. Robolectric
 * builds GameActivity, whose lifecycle hooks pass each step on to the FuseSDK singleton, and its
 * onCreate also starts init. The test then logs in by filling the form, pays and confirms the
 * dialog, reports four role scenes, asks for real-name status, logs out and opens the exit prompt.
 * Each step waits on state that the LSDK singleton records (its last code and data) or on the
 * dialog and toast that the Platform helpers expose.
 */
package com.EldaLio.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IRealNameCallbackAdapter;
import com.EldaLio.remote.bean.FuseInitDao;
import com.EldaLio.remote.bean.PayOrderDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Platform;

/**
 * A game on the EldaLio framework driving FuseSDK as the framework would, under Robolectric with
 * the platform server stand-in: {@code mvn test -Dtest=FuseExample}. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class FuseExample {

    /**
     * The game's activity: it starts FuseSDK and hands it its lifecycle.
     */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The activity is handed to FuseSDK before init runs, so init always has a created
            // activity to work with.
            FuseSDK.getInstance().onCreate(this);
            FuseSDK.getInstance().init(this, new FuseInitDao());
        }

        @Override
        protected void onStart() {
            super.onStart();
            FuseSDK.getInstance().onStart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            FuseSDK.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            FuseSDK.getInstance().onPause(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            FuseSDK.getInstance().onStop(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            FuseSDK.getInstance().onDestroy(this);
        }
    }

    @Test
    public void run() {
        // Sends android.util.Log output to stdout, so the SDK's own log lines appear next to the
        // game's printed lines.
        ShadowLog.stream = System.out;
        System.out.println("platform server stand-in at " + Platform.origin());
        LSDK framework = LSDK.getInstance();
        // The listener is set before the activity is built, so framework messages sent during init
        // already reach it.
        FuseSDK.setUserListener(obj -> System.out.println("game: framework says " + obj));
        // setup() runs create, start and resume, so the hooks above fire and init starts here.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        FuseSDK sdk = FuseSDK.getInstance();
        // Any code other than -1 means init has answered. FuseSDKTest resets the code to -1
        // between tests.
        Platform.waitFor(() -> framework.getLastCode() != -1);
        System.out.println("game: init answered " + framework.getLastCode());

        sdk.login(game);
        Platform.fillForm("fuse_player", "secret");
        // 1001 is the code the framework records for a finished login, and its last data is then
        // the logged-in user.
        Platform.waitFor(() -> framework.getLastCode() == 1001);
        System.out.println("game: logged in as " + framework.getLastData());

        PayOrderDao order = new PayOrderDao();
        order.setOrderId("order-" + System.currentTimeMillis());
        order.setServerId("1");
        order.setRoleId("r1");
        order.setRoleName("hero");
        // FuseSDKTest shows "12.50" posted as a total_fee of "1250", so this order goes out as
        // 650.
        order.setAmount("6.50");
        order.setSubject("60 gems");
        order.setProductId("gems60");
        sdk.payment(game, order);
        Platform.waitFor(() -> Platform.dialog() != null && Platform.dialog().isShowing());
        // Confirms the payment dialog. The cashier's answer then arrives as a toast.
        Platform.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Platform.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("game: cashier said " + ShadowToast.getTextOfLatestToast());

        // Each scene name is posted to its own server path; FuseSDKTest lists the four paths.
        for (String scene : new String[]{"selectServer", "createRole", "enterServer", "levelUp"}) {
            ExtraDataInfo info = new ExtraDataInfo();
            info.setScene_Id(scene);
            info.setRoleId("r1");
            info.setRoleName("hero");
            info.setServerId("1");
            info.setServerName("S1");
            info.setLevel("2");
            info.setBalance("0");
            info.setVip("0");
            sdk.setExtData(game, info);
        }
        sdk.fetchRealNameStatus(game, new IRealNameCallbackAdapter() {
            @Override
            public void realName(String uid, int state) {
                System.out.println("game: " + uid + " verified, state " + state);
            }

            @Override
            public void notRealName(String uid) {
                System.out.println("game: " + uid + " not verified");
            }
        });
        sdk.logout(game);
        sdk.exit(game, msg -> System.out.println("game: exit " + msg));
        // The exit prompt is only shown and left open, because confirming it would end the test
        // JVM.
        Platform.waitFor(() -> Platform.dialog().isShowing());
        System.out.println("game: exit prompt shown; not confirmed, as confirming ends the process");
    }
}
