/*
 * Checks FuseSDK's public calls one behaviour at a time. Before each test it clears the FuseSDK
 * singleton by reflection, resets the LSDK framework's last code and real-name state to -1, and
 * builds a fresh activity. Helpers chain init, then login, so tests that need a session get one.
 * Server-side effects are checked by counting posts to a path before a call and waiting for the
 * next post. Dialog and toast effects are checked through the Platform helpers.
 */
package com.EldaLio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Platform.count;
import static testsupport.Platform.dialog;
import static testsupport.Platform.fields;
import static testsupport.Platform.fillForm;
import static testsupport.Platform.payWindow;
import static testsupport.Platform.press;
import static testsupport.Platform.waitFor;
import static testsupport.Platform.waitForPost;
import static testsupport.Platform.waitForToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import com.EldaLio.common.ExtraDataInfo;
import com.EldaLio.common.IRealNameCallbackAdapter;
import com.EldaLio.remote.bean.FuseInitDao;
import com.EldaLio.remote.bean.LoginDao;
import com.EldaLio.remote.bean.PayOrderDao;
import com.norteria.jsdk.Model.UserInfo;
import com.norteria.jsdk.UnionJSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Platform;

/**
 * FuseSDK driven through its public calls, as the framework's game would.
 */
@RunWith(RobolectricTestRunner.class)
public class FuseSDKTest {

    private final LSDK framework = LSDK.getInstance();

    private Activity game;

    private FuseSDK sdk;

    @Before
    public void setUp() throws Exception {
        Platform.origin();
        // Clears the private static instance, so getInstance() at the end of setUp builds a new
        // FuseSDK with none of the last test's state.
        Field instance = FuseSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // -1 marks "no answer yet", so later waits on code 0 or 1001 cannot pass on a code left
        // over from an earlier test.
        framework.send(-1, null);
        framework.notifyRealName(-1);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = FuseSDK.getInstance();
    }

    private void init() {
        sdk.init(game, new FuseInitDao());
        // Code 0 is what a successful init records.
        waitFor(() -> framework.getLastCode() == 0);
    }

    private LoginDao login() {
        init();
        sdk.login(game);
        // A new name on each call keeps every test's account apart from accounts that earlier
        // tests registered.
        fillForm("fuse" + System.nanoTime(), "pw");
        waitFor(() -> framework.getLastCode() == 1001);
        return (LoginDao) framework.getLastData();
    }

    @Test
    public void exitGoesToFrameworkBeforeInitAndPromptsAfter() {
        List<String> exits = new ArrayList<>();
        // Before init, exit skips the prompt: the listener gets "exit" and the activity is
        // finished.
        sdk.exit(game, exits::add);
        assertEquals("[exit]", exits.toString());
        assertTrue(game.isFinishing());

        // A new activity is needed because the first one is already finishing.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        init();
        sdk.exit(game, exits::add);
        // After init, exit shows a dialog with no input fields instead, and the listener is not
        // called again, so the list stays at one entry.
        waitFor(() -> dialog().isShowing() && fields(dialog()).isEmpty());
        assertEquals(1, exits.size());
    }

    @Test
    public void loginRunsUnionThenFuseLoginAndShowsWidget() {
        LoginDao user = login();
        // The channel code of the logged-in user is the union SDK's user id, which shows that the
        // union login ran first.
        assertEquals(UserInfo.userId, user.getChannelCode());
        ViewGroup content = game.findViewById(android.R.id.content);
        // The single child added to the content view is the widget shown after login.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void failedLoginToastsAndRetries() {
        LoginDao user = login();
        sdk.login(game);
        // Reuses the registered name with a wrong password, so only the password check fails.
        fillForm(user.getUserName(), "wrong");
        assertEquals("密码错误 ！！", waitForToast(null));
        // After the toast, the two-field login form returns, so the player can try again.
        waitFor(() -> dialog().isShowing() && fields(dialog()).size() == 2);
    }

    @Test
    public void paymentSendsCentsAndToastsTheResult() throws Exception {
        login();
        PayOrderDao order = new PayOrderDao();
        order.setOrderId("o" + System.nanoTime());
        order.setAmount("12.50");
        payWindow();
        // Count of /pay/pay posts before this order. waitForPost waits for the post at that index.
        int orders = count("/pay/pay");
        sdk.payment(game, order);
        // The amount is sent in cents: 12.50 becomes 1250.
        assertEquals("1250", waitForPost("/pay/pay", orders).get("total_fee"));
        waitFor(() -> dialog().isShowing() && fields(dialog()).isEmpty());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("未支付", waitForToast(null));

        payWindow();
        order.setAmount("abc");
        sdk.payment(game, order);
        // An amount that cannot be parsed is posted as 0 rather than rejected before the request.
        assertEquals("0", waitForPost("/pay/pay", orders + 1).get("total_fee"));
        // The earlier toast text is passed, so this wait looks for a different, later toast.
        assertEquals("金额错误", waitForToast("未支付"));
    }

    @Test
    public void setExtDataReportsEachSceneUnderItsCode() {
        login();
        String[][] scenes = {{"selectServer", "/Appdata/serverPage"}, {"createRole", "/Appdata/roleCreateSuccess"},
                {"enterServer", "/Appdata/enterGame"}, {"levelUp", "/user/roleUpdate"}};
        for (String[] scene : scenes) {
            ExtraDataInfo info = new ExtraDataInfo();
            info.setScene_Id(scene[0]);
            info.setRoleId("r1");
            info.setLevel("3");
            // Per-path count before the call, so the check reads this call's post and not an
            // earlier one.
            int before = count(scene[1]);
            sdk.setExtData(game, info);
            assertEquals("r1", waitForPost(scene[1], before).get("role_id"));
        }
    }

    @Test
    public void fetchRealNameStatusAnswersAlikeFromVerificationAndLogin() {
        List<String> answers = new ArrayList<>();
        IRealNameCallbackAdapter adapter = new IRealNameCallbackAdapter() {
            @Override
            public void realName(String uid, int state) {
                answers.add(uid + ":" + state);
            }

            @Override
            public void notRealName(String uid) {
                answers.add(uid + ":none");
            }
        };
        sdk.fetchRealNameStatus(game, adapter);
        // Before login there is no real-name answer, only the "none" branch.
        assertTrue(answers.remove(0).endsWith(":none"));
        LoginDao user = login();
        sdk.fetchRealNameStatus(game, adapter);
        // The "verify" variant also answers "none" here, and it opens a verification dialog as
        // well.
        sdk.fetchRealNameStatus(game, "verify", adapter);
        assertTrue(dialog().isShowing());

        // Completing the verification form sets the framework's real-name state to 1.
        UnionJSDK.getInstance().showTrigAntiIndulgence(game, 1, null);
        fillForm("李四", "110101201501011234");
        waitFor(() -> framework.getRealNameState() == 1);
        sdk.fetchRealNameStatus(game, adapter);
        // Resets the last code, so the wait below only passes on this second login.
        framework.send(-1, null);
        sdk.login(game);
        fillForm(user.getUserName(), "pw");
        waitFor(() -> framework.getLastCode() == 1001);
        sdk.fetchRealNameStatus(game, adapter);
        String uid = user.getUid();
        // After one verification, the status reads 1 both directly and after a fresh login for the
        // same uid.
        assertEquals("[" + uid + ":none, " + uid + ":none, " + uid + ":1, " + uid + ":1]", answers.toString());
    }

    @Test
    public void onCreateFinishesASecondGameActivityButNotARecreatedOne() {
        sdk.onCreate(game);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // While the first game activity is alive, a second one is finished at once.
        sdk.onCreate(second);
        assertTrue(second.isFinishing());
        sdk.onDestroy(second);
        sdk.onDestroy(game);
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.onCreate(recreated);
        // Once both are destroyed, a new activity counts as a recreation and keeps running.
        assertFalse(recreated.isFinishing());
        sdk.onDestroy(recreated);
    }

    @Test
    public void logoutTellsTheFrameworkListener() {
        init();
        List<Object> logouts = new ArrayList<>();
        FuseSDK.setUserListener(logouts::add);
        sdk.logout(game);
        // Logout reaches the listener set through setUserListener as the single entry "logout".
        assertEquals("[logout]", logouts.toString());
    }
}
