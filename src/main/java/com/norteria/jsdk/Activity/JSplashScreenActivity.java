/*
 * Shows a plain blue full-screen view for SHOW_MILLIS, then sets RESULT_OK and finishes, so a
 * caller that started it for a result learns the splash is over.
 */
package com.norteria.jsdk.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Splash screen: a solid colour for a moment, then RESULT_OK to the caller.
 */
public class JSplashScreenActivity extends Activity {

    private static final long SHOW_MILLIS = 1500L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
        setContentView(view);
        // Posting to the main looper puts setResult and finish on the UI thread once 1500 ms have
        // passed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, SHOW_MILLIS);
    }
}
