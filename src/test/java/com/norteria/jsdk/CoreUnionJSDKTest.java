/*
 * Calls UnionJSDK directly on a demo app that setUp has launched with a newly logged-in player,
 * checking onPay's guards and one-second window, the handling of the "13_" user-id prefix,
 * logReport's argument rules, init without a context, platform-id parsing and the endpoints. The
 * test server keeps every form, so traffic is counted before and after a call. Where a request
 * must not be sent, settle waits briefly before the count is checked.
 */
package com.norteria.jsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Platform.count;
import static testsupport.Platform.launchDemo;
import static testsupport.Platform.loginNewPlayer;
import static testsupport.Platform.payWindow;
import static testsupport.Platform.waitFor;
import static testsupport.Platform.waitForPost;

import android.os.Bundle;

import com.norteria.jh.demo.MainActivity;
import com.norteria.jsdk.Model.UserInfo;
import com.norteria.sdkpubliclib.api.COMMON_URL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The union SDK's own rules, with the demo app started and a player logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreUnionJSDKTest {

    /**
     * The same singleton that COMMON_URL.CONNECTION returns, as the last test asserts.
     */
    private final UnionJSDK sdk = UnionJSDK.getInstance();

    private ActivityController<MainActivity> controller;

    private MainActivity activity;

    private String uid;

    @Before
    public void setUp() {
        controller = launchDemo(new HashMap<>());
        activity = controller.get();
        uid = loginNewPlayer();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Each call gets a new cp_trade_no from nanoTime; total_fee is passed as a string.
     */
    private static HashMap<String, Object> order(String fee) {
        HashMap<String, Object> order = new HashMap<>();
        order.put("cp_trade_no", "t" + System.nanoTime());
        order.put("total_fee", fee);
        return order;
    }

    /**
     * Gives a request that should not have been sent time to arrive.
     */
    private static void settle() throws InterruptedException {
        // Gives a request on another thread time to reach the server; the waitFor whose condition
        // is always true then idles the main looper once.
        Thread.sleep(200);
        waitFor(() -> true);
    }

    @Test
    public void onPayPrefixesUserWaitsOneSecondAndNeedsAUser() throws Exception {
        payWindow();
        int orders = count("/pay/pay");
        sdk.onPay(activity, order("5"), null);
        Map<String, String> sent = waitForPost("/pay/pay", orders);
        assertEquals("13_" + uid, sent.get("user_id"));
        assertEquals("13", sent.get("j_channel_id"));
        // A second pay within a second of the first sends nothing, so the count stays at orders +
        // 1.
        sdk.onPay(activity, order("5"), null);
        settle();
        assertEquals(orders + 1, count("/pay/pay"));

        payWindow();
        // Without a user, onPay toasts and sends nothing, yet the next pay, made with the user
        // back well within a second, is refused too, so this attempt still opened the one-second
        // window.
        UserInfo.userId = null;
        sdk.onPay(activity, order("5"), null);
        settle();
        assertEquals("未初始化用户信息", ShadowToast.getTextOfLatestToast());
        UserInfo.userId = uid;
        sdk.onPay(activity, order("5"), null);
        settle();
        assertEquals(orders + 1, count("/pay/pay"));

        payWindow();
        // A total_fee of "0" gives a toast; waitFor is used because the toast may appear only
        // after the looper runs.
        sdk.onPay(activity, order("0"), null);
        waitFor(() -> "金额错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void initUserInfoStripsTheChannelPrefixAndPayAddsItOnce() throws Exception {
        // The prefixed id is stored without "13_": reports send the bare uid and pay adds the
        // prefix once, giving "13_" + uid rather than "13_13_" + uid.
        sdk.initUserInfo(UserInfo.accessToken, "13_" + uid, "name");
        int before = count("/Appdata/serverPage");
        sdk.logReport(873, new HashMap<>());
        assertEquals(uid, waitForPost("/Appdata/serverPage", before).get("user_id"));
        payWindow();
        int orders = count("/pay/pay");
        sdk.onPay(activity, order("5"), null);
        assertEquals("13_" + uid, waitForPost("/pay/pay", orders).get("user_id"));
    }

    @Test
    public void logReportNeedsRoleKeysOnlyFor214634And353() {
        // Types 214, 634 and 353 each return false with an empty map and toast; 141 passes empty,
        // and 214 passes once all eight role keys are set.
        for (int type : new int[]{214, 634, 353}) {
            assertFalse(sdk.logReport(activity, type, new HashMap<>()));
        }
        assertEquals("日志参数有误，请检查参数", ShadowToast.getTextOfLatestToast());
        assertTrue(sdk.logReport(activity, 141, new HashMap<>()));
        HashMap<String, String> role = new HashMap<>();
        for (String key : new String[]{"role_id", "role_name", "server_id", "server_name", "level", "balance", "vip_level", "guild"}) {
            role.put(key, "1");
        }
        assertTrue(sdk.logReport(activity, 214, role));
    }

    @Test
    public void initWithoutActivityAnswersMinusOne() throws Exception {
        JSONObject[] answer = new JSONObject[1];
        // With a null activity the callback runs before init returns, since answer[0] is read
        // right after without waiting.
        sdk.init(null, 183, true, (code, json) -> {
            assertEquals(-1, code);
            answer[0] = json;
        });
        assertEquals("传入上下文为空", answer[0].getString("msg"));
    }

    @Test
    public void platformIdFallsBackToOneForANonNumericChannel() {
        // The installed metadata gives 13; a JY_CHANNEL_ID of "abc" that cannot be read as a
        // number gives 1.
        assertEquals(13, sdk.params(activity).getPlatformId());
        Bundle meta = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData;
        meta.putString("JY_CHANNEL_ID", "abc");
        assertEquals(1, sdk.params(activity).getPlatformId());
    }

    @Test
    public void endpointsComeFromTheConnectionThroughHost() {
        assertSame(sdk, COMMON_URL.CONNECTION.getInstance());
        assertEquals("https://h5.portal.example/h5sdk/apiYellowLogin/", COMMON_URL.URL_LOGIN);
        assertEquals("http://log.portal.example/data/attribute", COMMON_URL.UPDATE_INIT);
        assertEquals("https://worksn.portal.example/api/v1/admin/check_vip", COMMON_URL.CHECK_VIP);
        assertEquals("https://apithird.platform.example/sdk/log", COMMON_URL.AD_URL);
        assertEquals("https://h5.portal.example/h5sdk/apiYellowLogin/personal?bind_status=0", COMMON_URL.getUserCenter());
        // bindStatus is static and goes straight into the user-center URL; it is restored in
        // finally because other tests expect bind_status=0.
        COMMON_URL.bindStatus = "1";
        try {
            assertTrue(COMMON_URL.getUserCenter().endsWith("personal?bind_status=1"));
        } finally {
            COMMON_URL.bindStatus = "0";
        }
    }
}
