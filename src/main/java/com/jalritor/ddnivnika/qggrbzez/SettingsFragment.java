package com.jalritor.ddnivnika.qggrbzez;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import c.r.f_2;
import c.r.i;
import c.r.j;

import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;

import app.settings.DefaultSummaryProvider;
import app.settings.TelegramLinkClickListener;

/**
 * Settings screen that installs its preferences from XML and reacts to changes in the stored
 * values.
 */
public class SettingsFragment extends f_2 implements SharedPreferences.OnSharedPreferenceChangeListener {
    @SuppressWarnings("ConstantConditions")
    @Override
    public void r0(Bundle savedInstanceState, String rootKey) {
        j manager = super.a0;
        // The preference manager exists only after the base creation step, so calling this earlier
        // fails loudly.
        if (manager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // Inflate the preferences XML and install it as the current screen
        Context context = i0();
        PreferenceScreen currentScreen = super.a0.g;
        // Set only while inflation runs and cleared again once the editor has been applied.
        manager.e = true;
        i inflater = new i(context, manager);
        XmlResourceParser xml = context.getResources().getXml(R.plurals.mtrl_badge_content_description);
        Preference inflated;
        try {
            inflated = inflater.c(xml, currentScreen);
        } finally {
            xml.close();
        }
        PreferenceScreen ps = (PreferenceScreen) inflated;
        ps.o(manager);
        SharedPreferences.Editor editor = manager.d;
        // Flushes edits made during inflation, if any.
        if (editor != null) {
            editor.apply();
        }
        int changed = 0;
        manager.e = false;
        j screenManager = super.a0;
        PreferenceGroup oldScreen = screenManager.g;
        // The old screen gets s() before it is replaced. When the same screen is already
        // installed, nothing changes.
        if (ps != oldScreen) {
            if (oldScreen != null) {
                oldScreen.s();
            }
            screenManager.g = ps;
            changed = 1;
        }
        if (changed != 0) {
            super.c0 = true;
            // Posts message 1 only if none is queued, so repeated calls collapse into one.
            if (super.d0 && !super.f0.hasMessages(1)) {
                super.f0.obtainMessage(1).sendToTarget();
            }
        }
        super.a0.c().registerOnSharedPreferenceChangeListener(this);
        PreferenceGroup root = super.a0.g;
        // With no root screen, the lookup is skipped and no summary provider is set.
        EditTextPreference hintPref = (EditTextPreference) (root == null ? null : root.G("hint_average"));
        if (hintPref != null) hintPref.X = DefaultSummaryProvider.INSTANCE;
        Preference tg = d("telegram");
        if (tg != null) tg.i =  new TelegramLinkClickListener(this);
    }
    
    @SuppressLint("PrivateApi")
    public final Context getSafeContext() {
        // Falls back to the process Application through reflection when k() gives null. The result
        // can still be null, so every caller checks it.
        Context ctx = k();
        if (ctx == null) {
            Log.e("ETDSettingsFragment", "shhhiiiet");
            try {
                @SuppressLint("PrivateApi") Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                ctx = (Application)activityThreadClass.getMethod("currentApplication").invoke(null, (Object[]) null);
            } catch (Exception ignored) {
                Log.e("ETDSettingsFragment", "sshhhhhhiiiiiieett");
            }
        }
        return ctx;
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        Context ctx;
        switch (s) {
            case "theme":    
                String theme = sharedPreferences.getString("theme", "Автоматическая");
                MainActivity.applyTheme(theme);
                break;
            case "notifications": 
                ctx = getSafeContext();
                if (ctx == null) return;
                if (sharedPreferences.getBoolean("notifications", true)) {
                    MainActivity.scheduleNotifications(ctx);
                } else MainActivity.cancelNotifications(ctx);
                break;
            case "delays":
                ctx = getSafeContext();
                if (ctx == null) return;
                // Cancels before rescheduling so the new delays replace the old schedule.
                MainActivity.cancelNotifications(ctx);
                MainActivity.scheduleNotifications(ctx);
                break;
            case "hint_average":
                // If the key is absent, "4.6" is read.
                String value = sharedPreferences.getString("hint_average", "4.6");
                boolean correct = true;
                try {
                    float val = Float.parseFloat(value);
                    // Only values from 2 to 5 inclusive are accepted. NaN fails both comparisons
                    // and is rejected.
                    if (!(val >= 2 && val <= 5)) correct = false;
                } catch (Exception ignored) {
                    correct = false;
                }
                if (!correct) {
                    String def = "4.5";
                    // Writing "4.5" triggers this listener again. That value passes the check, so
                    // there is no loop.
                    sharedPreferences.edit().putString("hint_average", def).apply();
                    ctx = getSafeContext();
                    if (ctx == null) return;
                    Toast.makeText(ctx, "Некорректный средний балл цели", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void a0(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The background is set before the base class handles the view.
        view.setBackgroundResource(R.color.abc_background_cache_hint_selector_material_light);
        super.a0(view, savedInstanceState);
    }
}
