/*
 * Drives the demo MainActivity under Robolectric through each of its button flows and checks what
 * the screen shows, what the SDK logs and which forms the shared test server SERVER received.
 * Before each test, launch() runs Platform.launchDemo, which delivers the splash result and waits
 * for SDK init and a showing login dialog, so every test begins with that login dialog open.
 * SERVER is static and keeps the forms from earlier tests, so checks on traffic take a count
 * before an action and compare it with the count after. UserInfo.userId is static state that login
 * sets and several tests read or wait on.
 */
package com.norteria.jh.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Platform.SERVER;
import static testsupport.Platform.count;
import static testsupport.Platform.dialog;
import static testsupport.Platform.fields;
import static testsupport.Platform.fillForm;
import static testsupport.Platform.launchDemo;
import static testsupport.Platform.loginNewPlayer;
import static testsupport.Platform.payWindow;
import static testsupport.Platform.newAccount;
import static testsupport.Platform.press;
import static testsupport.Platform.waitFor;
import static testsupport.Platform.waitForPost;
import static testsupport.Platform.waitForToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.norteria.jsdk.Activity.JSplashScreenActivity;
import com.norteria.jsdk.Model.JConstants;
import com.norteria.jsdk.Model.UserInfo;
import com.norteria.jsdk.UnionJSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Platform;

/**
 * Each of the demo app's flows, run from the launcher activity through the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {

    /**
     * Kept so that tearDown can take this test's activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity activity;

    /**
     * The intent MainActivity started for a result under request code 563; the first test checks
     * that it targets the splash screen.
     */
    private Intent splash;

    @Before
    public void launch() {
        // launchDemo fills this map with every intent the app started for a result, keyed by
        // request code.
        Map<Integer, Intent> asked = new HashMap<>();
        controller = launchDemo(asked);
        activity = controller.get();
        splash = asked.get(563);
    }

    @After
    public void tearDown() {
        // Ends this test's activity; the next test builds a fresh MainActivity in launch().
        controller.pause().stop().destroy();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Matches a whole message under the tag "ywan DEMO" in Robolectric's captured log, not a
     * prefix of one.
     */
    private static boolean logged(String msg) {
        return Platform.logged("ywan DEMO", msg);
    }

    /**
     * Looks only at the direct children of the content frame for a Button with exactly the text
     * "助手"; null means the widget is not shown, which several tests assert.
     */
    private Button floatWidget() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button && "助手".contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
        }
        return null;
    }

    @Test
    public void launchPassesSplashBuildsScreenInitsAndOpensLogin() {
        assertEquals(JSplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        // Reads the newest init form, since earlier tests' inits stay in SERVER's record;
        // launchDemo already waited for this one to arrive.
        Map<String, String> init = SERVER.received("/data/attribute").get(count("/data/attribute") - 1);
        assertEquals("1001", init.get("j_game_id"));
        assertEquals("13", init.get("j_platform_id"));
        assertTrue(activity.findViewById(R.id.j_btn_night).isShown());
        // The login dialog is the latest dialog and has two text fields, the ones fillForm fills.
        assertEquals(2, fields(dialog()).size());
    }

    @Test
    public void loginExchangesTokenShowsWidgetAndReportsFailureAndCancel() {
        // Token exchanges so far; the successful login below must add exactly one.
        int tokens = count("/oauth/token");
        // An empty first field gives a toast and leaves the dialog showing, so the next fillForm
        // can fill the same dialog again.
        fillForm("", "pw");
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
        String account = newAccount();
        fillForm(account, "pw");
        waitFor(() -> UserInfo.userId != null);
        assertEquals(tokens + 1, count("/oauth/token"));
        assertNotNull(floatWidget());

        // Reopens the login dialog to check the failure log with a wrong password and then the
        // cancel log from the negative button.
        click(R.id.j_btn_login);
        fillForm(account, "wrong");
        waitFor(() -> logged("union sdk login fail"));
        click(R.id.j_btn_login);
        press(AlertDialog.BUTTON_NEGATIVE);
        waitFor(() -> logged("union sdk login cancel"));
    }

    @Test
    public void refusedTokenExchangeShowsServerMessage() throws Exception {
        String uid = loginNewPlayer();
        // Reuses the authorize_code of the newest token exchange; exchanging it a second time is
        // refused with the server's message, shown with the "demo:" prefix.
        String code = SERVER.received("/oauth/token").get(count("/oauth/token") - 1).get("authorize_code");
        activity.accessUserInfo(code);
        assertEquals("demo:invalid authorize_code", waitForToast(null));
        // Changes J_GAME_SECRET in the package's metadata so that the next exchange is refused
        // with a sign error instead; waitForToast is given the previous text because it waits for
        // a different one.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("J_GAME_SECRET", "not the secret");
        activity.accessUserInfo(code);
        assertEquals("demo:sign error", waitForToast("demo:invalid authorize_code"));
        // Neither refused exchange changes the logged-in user.
        assertEquals(uid, UserInfo.userId);
    }

    @Test
    public void payShowsCashierAndEndsUnpaidCancelledOrPaid() throws Exception {
        String uid = loginNewPlayer();
        click(R.id.j_btn_pay);
        // With et_money empty, pressing pay only toasts.
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_money)).setText("6");
        // Sleeps past onPay's one-second window, which an earlier pay may have opened, so this
        // click is not refused.
        payWindow();
        int orders = count("/pay/pay");
        click(R.id.j_btn_pay);
        // The order carries the channel prefix "13_" before the uid, so uid "42" is sent as
        // "13_42".
        assertEquals("13_" + uid, waitForPost("/pay/pay", orders).get("user_id"));
        // The cashier is a dialog with no text fields; confirming while SERVER answers unpaid ends
        // in the pay fail log.
        waitFor(() -> dialog().isShowing() && fields(dialog()).isEmpty());
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> logged("union sdk pay fail"));

        payWindow();
        click(R.id.j_btn_pay);
        waitFor(() -> dialog().isShowing() && fields(dialog()).isEmpty());
        press(AlertDialog.BUTTON_NEGATIVE);
        // The cancel log is already written when press returns, so no wait is needed.
        assertTrue(logged("union sdk pay cancel"));

        payWindow();
        // Makes billing answer paid; reset in finally because SERVER is shared by every test.
        SERVER.paid = true;
        try {
            int reports = count("/sdk/log");
            click(R.id.j_btn_pay);
            waitFor(() -> dialog().isShowing() && fields(dialog()).isEmpty());
            press(AlertDialog.BUTTON_POSITIVE);
            waitFor(() -> logged("union sdk pay success"));
            // The paid order is reported to /sdk/log as type "4", with an order_sn starting "YW"
            // and the uid without its prefix, both in the form and inside the JSON content.
            Map<String, String> purchase = waitForPost("/sdk/log", reports);
            assertEquals("4", purchase.get("type"));
            assertTrue(purchase.get("order_sn").startsWith("YW"));
            assertEquals(uid, purchase.get("user_id"));
            assertEquals(uid, new JSONObject(purchase.get("content")).getString("user_id"));
        } finally {
            SERVER.paid = false;
        }
    }

    @Test
    public void switchAccountStartsANewLoginForTheSwitchCallback() {
        String first = loginNewPlayer();
        // Switching account logs the player out, clears userId, removes the widget and shows a
        // fresh login dialog, which loginNewPlayer fills.
        click(R.id.j_btn_sa);
        assertTrue(logged("switch account start"));
        assertNull(UserInfo.userId);
        assertNull(floatWidget());
        String second = loginNewPlayer();
        // newAccount builds names from nanoTime, so the second login is a different player.
        assertFalse(first.equals(second));
        assertNotNull(floatWidget());
    }

    @Test
    public void floatWidgetOpensUserCenterAndCloses() {
        loginNewPlayer();
        // Close hides the widget and show brings it back before it is clicked.
        click(R.id.j_btn_close);
        assertNull(floatWidget());
        click(R.id.j_btn_show);
        floatWidget().performClick();
        // Clicking the widget starts an activity whose data is the user-center URL with
        // bind_status=0, the user id and an access token.
        String page = shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(page, page.startsWith("https://h5.portal.example/h5sdk/apiYellowLogin/personal?bind_status=0&user_id="));
        assertTrue(page.contains("access_token="));
        click(R.id.j_btn_close);
        assertNull(floatWidget());
    }

    @Test
    public void eventReportsReachTheServer() {
        String uid = loginNewPlayer();
        // Row i names the /Appdata path that buttons[i] posts to, so the two arrays must stay in
        // the same order.
        String[][] reports = {{"873", "serverPage"}, {"141", "roleCreate"}, {"353", "roleCreateSuccess"}, {"634", "enterGame"}};
        int[] buttons = {R.id.j_btn_enter_chose_server, R.id.j_btn_enter_create_role, R.id.j_btn_create_role_success, R.id.j_btn_enter_game};
        for (int i = 0; i < buttons.length; i++) {
            String path = "/Appdata/" + reports[i][1];
            int before = count(path);
            click(buttons[i]);
            Map<String, String> report = waitForPost(path, before);
            assertEquals(uid, report.get("user_id"));
            // Only the last two reports, i equal to 2 and 3, carry role_name; the first two send
            // none, which reads as null.
            assertEquals(i >= 2 ? "测试用户名" : null, report.get("role_name"));
        }
    }

    @Test
    public void roleUpdateReachesTheServer() {
        loginNewPlayer();
        int before = count("/user/roleUpdate");
        click(R.id.j_btn_update_role_date);
        // The role update sends the role name "test_name".
        assertEquals("test_name", waitForPost("/user/roleUpdate", before).get("role_name"));
    }

    @Test
    public void vipCheckToastsTheServerAnswer() {
        String uid = loginNewPlayer();
        // With ywserver.vip set to this uid the check toasts the VIP text; the property is cleared
        // in finally so the next check, and later tests, get the other answer.
        System.setProperty("ywserver.vip", uid);
        try {
            click(R.id.j_btn_isVIP);
            assertEquals("当前用户为VIP用户", waitForToast(null));
        } finally {
            System.clearProperty("ywserver.vip");
        }
        click(R.id.j_btn_isVIP);
        // waitForToast needs a text different from the previous one, so this answer must differ
        // from the first.
        assertEquals("当前用户非VIP用户", waitForToast("当前用户为VIP用户"));
    }

    @Test
    public void customerWindowOpensForTheUser() {
        String uid = loginNewPlayer();
        click(R.id.j_btn_show_customer);
        String page = shadowOf(activity).getNextStartedActivity().getDataString();
        // The customer page URL has user_id first and then access_token.
        assertTrue(page, page.startsWith("https://h5.portal.example/h5sdk/suspend?user_id=" + uid + "&access_token="));
    }

    @Test
    public void antiIndulgencePromptsAndVerifiedIdReachesRealNameCallback() {
        loginNewPlayer();
        AtomicReference<JSONObject> verified = new AtomicReference<>();
        // Registered before the button is pressed so that the result of the verification lands in
        // verified.
        UnionJSDK.getInstance().setRealNameCallbackListener(activity, (code, json) -> verified.set(json));
        click(R.id.j_btn_real);
        // The verification form is the next showing dialog with two text fields.
        fillForm("张三", "110101201501011234");
        waitFor(() -> verified.get() != null);
        assertEquals("0", verified.get().optString(JConstants.KEY.IS_ADULT));

        // Kept so that the wait below can tell the dialog from j_btn_night apart from this one.
        AlertDialog verification = dialog();
        click(R.id.j_btn_night);
        waitFor(() -> dialog() != verification && dialog().isShowing());
        assertTrue(fields(dialog()).isEmpty());
    }

    @Test
    public void backKeyConfirmedExitFinishes() {
        // Back opens a confirm dialog without text fields; confirming finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> dialog().isShowing() && fields(dialog()).isEmpty());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
