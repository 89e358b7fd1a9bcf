/*
 * Applies the stored theme, then either goes straight to MainActivity or shows the welcome screen
 * while SplashLoginRunnable runs on a background thread. The runnable gets this activity and the
 * application context. openMainActivity is public so that code outside the class can end the
 * splash by opening the main screen.
 */
package com.jalritor.ddnivnika;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.auth.SplashLoginRunnable;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context SAC = getApplicationContext();
        SharedPreferences SUM = PreferenceManager.getDefaultSharedPreferences(SAC);

        // The default label matches no case in MainActivity.applyTheme, so a fresh install follows
        // the system night mode.
        String currentText = SUM.getString("theme", "Автоматическая");

        MainActivity.applyTheme(currentText);

        Intent intent = getIntent();

        if (intent != null) {
            // With skipAuth set, the method returns before any layout is set, so no animation and
            // no login thread are started.
            if (intent.getBooleanExtra("skipAuth", false)) {
                openMainActivity(SAC);
                return;
            }
        }

        setContentView(R.layout.welcome_activity);

        View imageViewSplash = findViewById(R.id.imageViewSplash);

        // Scales from 1 to 1.15 about the image centre (pivots 0.5 relative to itself); with
        // INFINITE repeats in REVERSE mode it grows for 1000 ms, shrinks back, and keeps pulsing.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(1000);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        imageViewSplash.startAnimation(scaleAnimation);

        Thread thread = new Thread(new SplashLoginRunnable(this, SAC));
        thread.start();
    }

    public final void openMainActivity(Context applicationContext) {
        startActivity(new Intent(applicationContext, MainActivity.class));
        // finish() after startActivity takes the splash off the back stack, so Back from
        // MainActivity does not return here.
        overridePendingTransition(2130771997, 2130772005);

        finish();
    }
}
