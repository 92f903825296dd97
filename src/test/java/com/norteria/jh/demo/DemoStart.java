/*
 * Starts the demo app the way launchDemo does but prints each step to standard output instead of
 * asserting, and it is not part of the test run. Unlike launchDemo it runs the splash activity
 * itself, lets two seconds of main-looper time pass and hands the splash screen's own result code
 * back to the main activity, where launchDemo always sends RESULT_OK. It ends once a dialog is
 * showing, printing the text of every TextView on the button screen.
 */
package com.norteria.jh.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norteria.jsdk.Activity.JSplashScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import testsupport.Platform;

/**
 * Starts the demo app under Robolectric, with the platform server stand-in, from its launcher
 * activity through the splash screen, and prints what happens:
 * {@code mvn test -Dtest=DemoStart}. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    @Test
    public void start() throws Exception {
        // Sends Robolectric's log to standard output, so SDK log lines appear among the printed
        // steps.
        ShadowLog.stream = System.out;
        System.out.println("platform server stand-in at " + Platform.origin());
        Context context = RuntimeEnvironment.getApplication();
        // The class launched is whatever the manifest names as launcher for this package.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("launching " + launcher.getComponent().getClassName());
        ActivityController<? extends Activity> main = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();

        Intent splash = null;
        for (ShadowActivity.IntentForResult started;
             (started = shadowOf(main.get()).getNextStartedActivityForResult()) != null; ) {
            System.out.println("asked for result " + started.requestCode + ": " + started.intent);
            if (started.requestCode == 563) {
                splash = started.intent;
            }
        }
        ActivityController<JSplashScreenActivity> splashScreen =
                Robolectric.buildActivity(JSplashScreenActivity.class, splash).setup();
        // Runs two seconds of queued and delayed main-looper work so that the splash screen can
        // finish before its result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity shadowSplash = shadowOf(splashScreen.get());
        System.out.println("splash screen finished: " + splashScreen.get().isFinishing()
                + ", result " + shadowSplash.getResultCode());
        shadowOf(main.get()).receiveResult(splash, shadowSplash.getResultCode(), null);

        Platform.waitFor(() -> Platform.dialog() != null && Platform.dialog().isShowing());
        System.out.println("button screen:");
        print(main.get().findViewById(android.R.id.content));
        System.out.println("login dialog shown: " + Platform.dialog().isShowing());
    }

    /**
     * Walks the tree depth-first; a TextView, which includes Button and EditText, prints its text,
     * and other leaf views print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
