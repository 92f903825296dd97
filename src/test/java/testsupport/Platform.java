package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norteria.jh.demo.MainActivity;
import com.norteria.jsdk.Model.UserInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ywserver.YwServer;

/**
 * The platform server stand-in every test talks to, and the player's hands: waiting for answers,
 * filling and confirming dialogs.
 */
public final class Platform {

    /**
     * Billing answers paid only while a test sets {@link #paid}.
     */
    public static final class TestServer extends YwServer {
        public volatile boolean paid;

        @Override
        protected boolean billingPaid(Map<String, String> order) {
            return paid;
        }
    }

    public static final TestServer SERVER = start();

    private static TestServer start() {
        TestServer server = new TestServer();
        try {
            System.setProperty(OkHttpUtils.ORIGIN_PROPERTY, server.start());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    public static String origin() {
        return System.getProperty(OkHttpUtils.ORIGIN_PROPERTY);
    }

    public static int count(String path) {
        return SERVER.received(path).size();
    }

    public static Map<String, String> last(String path) {
        List<Map<String, String>> forms = SERVER.received(path);
        return forms.get(forms.size() - 1);
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the server has received one more form at path than before.
     */
    public static Map<String, String> waitForPost(String path, int before) {
        waitFor(() -> count(path) > before);
        return last(path);
    }

    /**
     * Launches the demo app, delivers the splash screen's result and waits for SDK init and the
     * login dialog; asked gets every intent the app started for a result, by request code.
     */
    public static ActivityController<MainActivity> launchDemo(Map<Integer, Intent> asked) {
        UserInfo.userId = null;
        int inits = count("/data/attribute");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity activity = shadowOf(controller.get());
        for (ShadowActivity.IntentForResult started; (started = activity.getNextStartedActivityForResult()) != null; ) {
            asked.put(started.requestCode, started.intent);
        }
        activity.receiveResult(asked.get(563), Activity.RESULT_OK, null);
        waitForPost("/data/attribute", inits);
        waitFor(() -> dialog() != null && dialog().isShowing());
        return controller;
    }

    /**
     * Lets onPay's one-second window, which any earlier pay may have opened, pass.
     */
    public static void payWindow() throws InterruptedException {
        Thread.sleep(1100);
    }

    public static String newAccount() {
        return "player" + System.nanoTime();
    }

    /**
     * Logs a new player in through the showing login dialog; returns the user id.
     */
    public static String loginNewPlayer() {
        fillForm(newAccount(), "pw");
        waitFor(() -> UserInfo.userId != null);
        return UserInfo.userId;
    }

    /**
     * Waits for a toast other than previous; returns its text.
     */
    public static String waitForToast(String previous) {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(previous));
        return ShadowToast.getTextOfLatestToast();
    }

    public static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Waits for a showing dialog with two text fields, fills them and confirms.
     */
    public static void fillForm(String first, String second) {
        waitFor(() -> dialog() != null && dialog().isShowing() && fields(dialog()).size() == 2);
        AlertDialog dialog = dialog();
        List<EditText> fields = fields(dialog);
        fields.get(0).setText(first);
        fields.get(1).setText(second);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Presses a button of the latest dialog.
     */
    public static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<EditText> fields(AlertDialog dialog) {
        List<EditText> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
