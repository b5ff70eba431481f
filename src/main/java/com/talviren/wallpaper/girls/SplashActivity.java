/*
 * Shows a splash layout for SPLASH_DELAY milliseconds, then starts MainActivity and finishes
 * itself so Back does not return to the splash.
 */
package com.talviren.wallpaper.girls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

public class SplashActivity extends Activity {

    private static int SPLASH_DELAY = 1500;
    private Intent mainIntent;
    private ProgressBar progressBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        progressBar = (ProgressBar) findViewById(R.id.splash_progressBar);
        // The Handler is created on the main thread, so the delayed Runnable runs there and may
        // start activities and touch the progress bar.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                finish();
                progressBar.setVisibility(View.GONE);
            }
        }, SPLASH_DELAY);
    }

}
