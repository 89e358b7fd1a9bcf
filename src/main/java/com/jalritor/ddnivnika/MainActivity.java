package com.jalritor.ddnivnika;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.jalritor.ddnivnika.ptjwaicj.MarksNotificationsReceiver;

import app.auth.StartupCheckRunnable;
import app.auth.UpdateCheckRunnable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-activity host. With a saved state only StartupCheckRunnable runs. On a first creation it
 * also checks the network, syncs the tab preference, builds navigation, schedules notifications
 * and runs UpdateCheckRunnable.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Held weakly so this static field does not keep a destroyed activity's view tree alive. It is
     * assigned in initNavigation.
     */
    public static WeakReference<com.google.android.material.bottomnavigation.BottomNavigationView> bottomNavigationRef;
    public Context appContext;
    /** Set on re-creation, where the restored back stack already holds the open tab. */
    private boolean restored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread thread;
        if (savedInstanceState != null) {
            appContext = getApplicationContext();
            thread = new Thread(new StartupCheckRunnable(this));
        } else {
            appContext = getApplicationContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Being offline only shows a notice. Startup continues and the update check still
            // runs.
            if ((connectivityManager.getActiveNetworkInfo() == null || !connectivityManager.getActiveNetworkInfo().isConnected())) {
                Snackbar.make(findViewById(android.R.id.content), "Нет подключения к сети", Snackbar.LENGTH_LONG).show();
            }

            SharedPreferences SM = PreferenceManager.getDefaultSharedPreferences(appContext);
            {
                String defaultTab = SM.getString("default_tab", "Профиль");

                // Writes only when the two values differ, to avoid a needless commit.
                // initNavigation reads default_tab_previous, so this copy decides which tab opens;
                // both default to "Профиль".
                if (!defaultTab.contentEquals(SM.getString("default_tab_previous", "Профиль")))
                    SM.edit().putString("default_tab_previous", defaultTab).apply();
            }

            initNavigation();

            scheduleNotifications(appContext);

            thread = new Thread(new UpdateCheckRunnable(this));
        }
        // Either runnable gets this activity and runs on its own thread, off the main thread.
        thread.start();
    }

    /**
     * Sets the layout, opens the destination for the saved tab, then wires the bottom bar to the
     * controller in both directions.
     */
    public void initNavigation() {
        setContentView(R.layout.main_activity);
        SharedPreferences SM = PreferenceManager.getDefaultSharedPreferences(appContext);
        String defaultTab = SM.getString("default_tab_previous", "Профиль");

        bottomNavigationRef = new WeakReference<>(findViewById(R.id.nav_view));

        View navHostView;
        // requireViewById exists only from API 28, so older versions repeat its missing-view check
        // by hand.
        if (Build.VERSION.SDK_INT >= 28) {
            navHostView = requireViewById(R.id.nav_host_fragment);
        } else {
            navHostView = findViewById(R.id.nav_host_fragment);
            if (navHostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }

        // Walks up from the host view through its parents and takes the first NavController found.
        NavController navController = Navigation.findNavController(navHostView);
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131362174");
        }

        // Any value other than "Табель" or "Дневник", including the default "Профиль", opens the
        // default destination.
        // A re-created activity keeps the tab it had.
        if (!restored) switch (defaultTab) {
            case "Табель":
                navController.navigate(R.id.navigation_table);

                break;
            case "Дневник":
                navController.navigate(R.id.navigation_diary);
                break;
            default:

                navController.navigate(R.id.navigation_profile);
                break;
        }
        BottomNavigationView bottomNavigationView = bottomNavigationRef.get();

        // Keeps the selected bottom navigation item in sync with the current destination.
        // The listener is added after the start destination was opened, so it is run once for the
        // entry already present. Without this the bar would not match until the next change.
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
    }

    /**
     * Must build the same PendingIntent as scheduleNotifications (request code 1, same receiver,
     * no extras), or the cancel matches nothing.
     */
    public static void cancelNotifications(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(context, 1, new Intent(context, MarksNotificationsReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Does nothing when "notifications" is false; an alarm already set is left alone. The first
     * fire is 10 s from now on the elapsed clock, then every "delays" ms, e.g. "3600000" = 1 hour.
     * A non-numeric "delays" throws NumberFormatException. Reusing request code 1 replaces an
     * earlier alarm instead of adding one.
     */
    public static void scheduleNotifications(Context context) {

        SharedPreferences SM = PreferenceManager.getDefaultSharedPreferences(context);

        if (SM.getBoolean("notifications", true)) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10000,
                    Long.parseLong(SM.getString("delays", "3600000")), PendingIntent.getBroadcast(context, 1,
                            new Intent(context, MarksNotificationsReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    public static void selectTab(int id) {
        // Silently skipped once the bar's view has been collected.
        if (bottomNavigationRef.get() == null) return;
        bottomNavigationRef.get().setSelectedItemId(id);
    }

    /**
     * First UI step of StartupCheckRunnable: with a saved state onCreate set no layout, so this
     * brings the main layout and navigation back.
     */
    public void showLoading() {
        restored = true;
        initNavigation();
    }

    /**
     * The paths of the app's storage folders that exist (its external files folders).
     */
    public static List<String> getStorageDirs(Context context) {
        List<String> dirs = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null && dir.exists()) dirs.add(dir.getPath());
        }
        return dirs;
    }

    /** An entry kept by RetainedStateFragment across re-creation. */
    public static class Entry {
    }

    /**
     * Maps the stored label to AppCompatDelegate.setDefaultNightMode: "Тёмная" to MODE_NIGHT_YES,
     * "Светлая" to MODE_NIGHT_NO, any other label to MODE_NIGHT_FOLLOW_SYSTEM.
     */
    public static void applyTheme(String currentText) {
        switch (currentText) {
            case "Тёмная":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case "Светлая":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }
}
