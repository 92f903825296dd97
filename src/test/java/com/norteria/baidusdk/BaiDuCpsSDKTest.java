/*
 * Launches the demo MainActivity through Platform.launchDemo and checks the report forms the CPS
 * plug-in posts to /sdk/log. The map passed to launchDemo records each permission request the
 * activity makes, keyed by request code. The server keeps every form it has received, so tests
 * take counts per form type before acting and wait for them to grow. As the tests read the types,
 * "1" is the one-time activation, "2" login, "3" register and "4" pay.
 */
package com.norteria.baidusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Platform.SERVER;
import static testsupport.Platform.launchDemo;
import static testsupport.Platform.loginNewPlayer;
import static testsupport.Platform.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brivovex.sdk.cps.CPSTools;
import com.norteria.jh.demo.MainActivity;
import com.norteria.sdkpubliclib.cps.CPSSDKInterface;
import com.norteria.sdkpubliclib.cps.CPSType;
import com.norteria.sdkpubliclib.utils.Cryptography;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Platform;

/**
 * The CPS plug-in as the channel model starts it from the demo app.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiDuCpsSDKTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // In the permission test this destroys the second launch, because the first controller was
        // already torn down and replaced.
        controller.pause().stop().destroy();
    }

    private static List<Map<String, String>> reports(String type) {
        // Keeps only the forms whose "type" field matches, in the order the server received them.
        return SERVER.received("/sdk/log").stream().filter(form -> form.get("type").equals(type)).collect(Collectors.toList());
    }

    private static boolean logged(String msg) {
        return Platform.logged("BaiduAction", msg);
    }

    @Test
    public void loginsReportActivationOnceThenRegisterAndLoginSigned() throws Exception {
        controller = launchDemo(new HashMap<>());
        // Baselines, because earlier launches in the same run may already have posted reports.
        int logins = reports("2").size();
        int registers = reports("3").size();
        String uid = loginNewPlayer();
        waitFor(() -> reports("2").size() == logins + 1);
        assertEquals(registers + 1, reports("3").size());
        assertEquals(uid, new JSONObject(reports("3").get(registers).get("content")).getString("user_id"));
        assertTrue(logged("logAction REGISTER"));
        // Exactly one activation report in total, even though this test registers a new player.
        assertEquals(1, reports("1").size());
        for (Map<String, String> form : SERVER.received("/sdk/log")) {
            // Every form's sign is the MD5 of the salt followed by that form's time field, and its
            // channel_type is "6".
            assertEquals(Cryptography.md5("YOUR_SIGN_SALT" + form.get("time")), form.get("sign"));
            assertEquals("6", form.get("channel_type"));
        }
        // Clicks a demo button and logs in a second new player. Login reports reach two, but
        // activation stays at one.
        controller.get().findViewById(com.norteria.jh.demo.R.id.j_btn_sa).performClick();
        loginNewPlayer();
        waitFor(() -> reports("2").size() == logins + 2);
        assertEquals(1, reports("1").size());
    }

    @Test
    public void reportsGoOutWithoutDeviceIdsLoginUserOrPayExtras() {
        controller = launchDemo(new HashMap<>());
        CPSSDKInterface cps = CPSTools.getInstance();
        // Answers the OAID request with null ids, to check that reports are still sent without
        // them.
        cps.initOaid(ids -> ids.oaid(null, false, null, null));
        int logins = reports("2").size();
        cps.loginEvent("u1", "", CPSType.LoginState.LOGIN, null);
        waitFor(() -> reports("2").size() == logins + 1);
        int pays = reports("4").size();
        cps.payResultEvent("YW1", true, 6, null, null);
        waitFor(() -> reports("4").size() == pays + 1);
        // The pay report carries the order number passed to payResultEvent, unchanged.
        assertEquals("YW1", reports("4").get(pays).get("order_sn"));
    }

    @Test
    public void startUpAsksPhoneStateAndHandsTheAnswerToBothCallbacks() {
        Map<Integer, Intent> asked = new HashMap<>();
        controller = launchDemo(asked);
        // 0x5a5 is 1445, the request code the log line below expects.
        Intent request = asked.get(0x5a5);
        String[] permissions = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Manifest.permission.READ_PHONE_STATE, permissions[0]);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, answer);
        assertTrue(logged("onRequestPermissionsResult 1445 [android.permission.READ_PHONE_STATE] [-1]"));
        controller.pause().stop().destroy();

        Map<Integer, Intent> again = new HashMap<>();
        controller = launchDemo(again);
        // A second launch makes no phone-state request.
        assertFalse(again.containsKey(0x5a5));
    }
}
