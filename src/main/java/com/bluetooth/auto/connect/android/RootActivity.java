/*
 * Decides when the launcher screen hands off to the next one. Two flags meet in openNext. waitOver
 * is set at once or by the delayed endWait runnable, and resumed is tracked by onResume and
 * onPause. Whichever of the two events comes second opens the next screen, so a covering ad delays
 * the switch until this screen is visible again.
 */
package com.bluetooth.auto.connect.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bluetooth.auto.connect.android.app.App;
import com.bluetooth.auto.connect.android.billing.BillingHelper;
import com.bluetooth.auto.connect.android.databinding.ActivityRootBinding;
import com.bluetooth.auto.connect.android.tutorial.TutorialActivity;

/**
 * The launcher. On the first run it opens the tutorial at once. Later runs open the settings
 * screen after a short pause, during which AppOpenManager may show its ad over this screen; if the
 * ad is on top when the pause ends, the settings screen opens once the ad is closed.
 */
public class RootActivity extends AppCompatActivity {
    public static final long AD_WAIT_MS = 2000;

    private ActivityRootBinding binding;
    private boolean resumed = false;
    private boolean waitOver = false;

    /**
     * Posted in onCreate and removed in onDestroy, so it never runs for a destroyed screen. A
     * recreated screen posts a fresh 2000 ms wait.
     */
    private final Runnable endWait = new Runnable() {
        @Override
        public void run() {
            waitOver = true;
            if (resumed) {
                openNext();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRootBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Users still in the tutorial and subscribers never get the app-open ad, so they don't wait.
        if (!App.getCurrentUser().isTutorialFinished() || BillingHelper.isSubscriber()) {
            waitOver = true;
        } else {
            App.getUIHandler().postDelayed(endWait, AD_WAIT_MS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (waitOver) {
            openNext();
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super, so a wait that ends while an ad covers the screen only sets
        // waitOver.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        App.getUIHandler().removeCallbacks(endWait);
        super.onDestroy();
    }

    private void openNext() {
        // Once finish has run, a later onResume or endWait call starts nothing.
        if (isFinishing()) {
            return;
        }
        Class<?> next = App.getCurrentUser().isTutorialFinished() ? SettingsActivity.class : TutorialActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
