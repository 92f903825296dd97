package com.norteria.jh.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Platform.fillForm;
import static testsupport.Platform.waitFor;
import static testsupport.Platform.waitForPost;
import static testsupport.Platform.count;

import android.app.Activity;
import android.content.Intent;

import com.norteria.jsdk.Activity.JSplashScreenActivity;
import com.norteria.jsdk.Model.UserInfo;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Platform;

@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {

    private ActivityController<MainActivity> controller;

    private MainActivity launch() {
        ShadowLog.stream = System.out;
        UserInfo.userId = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Intent splash = null;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            System.out.println("started " + started.intent + " " + started.requestCode);
            if (started.requestCode == 563) splash = started.intent;
        }
        assertEquals(JSplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        int inits = count("/data/attribute");
        shadowOf(activity).receiveResult(splash, Activity.RESULT_OK, null);
        waitForPost("/data/attribute", inits);
        return activity;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void launchShowsButtonsInitsAndOpensLogin() {
        MainActivity activity = launch();
        assertTrue(activity.findViewById(R.id.j_btn_login).isShown());
        fillForm("launch_user", "pw");
        waitFor(() -> UserInfo.userId != null);
    }
}
