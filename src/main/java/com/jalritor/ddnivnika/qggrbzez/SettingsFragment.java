/*
 * Preference screen that loads R.xml.preferences and registers itself as a listener on the shared
 * preferences. Each change of a known key is handled: theme and notification scheduling are
 * delegated to static MainActivity helpers, and an out-of-range target average is reset with a
 * toast. getSafeContext supplies a Context to those handlers even after the fragment has lost its
 * own. Keys without a case are ignored.
 */
package com.jalritor.ddnivnika.qggrbzez;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;

import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;

import app.settings.DefaultSummaryProvider;
import app.settings.TelegramLinkClickListener;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflate the preferences XML and install it as the current screen
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // From here on, every write to this preferences file reaches onSharedPreferenceChanged,
        // including the reset this class makes itself.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        PreferenceGroup root = getPreferenceScreen();
        // The screen may be null, so the lookup is guarded before casting.
        EditTextPreference hintPref = (EditTextPreference) (root == null ? null : root.findPreference("hint_average"));
        if (hintPref != null) hintPref.setOnBindEditTextListener(DefaultSummaryProvider.INSTANCE);
        Preference tg = findPreference("telegram");
        if (tg != null) tg.setOnPreferenceClickListener(new TelegramLinkClickListener(this));
    }
    
    @SuppressLint("PrivateApi")
    public final Context getSafeContext() {
        // Falls back to the process Application by reflection when getContext() is null. The result
        // can still be null, so every caller checks it.
        Context ctx = getContext();
        // getContext() is null while the fragment is not attached, for example when a change
        // arrives after detach.
        if (ctx == null) {
            Log.e("ETDSettingsFragment", "shhhiiiet");
            try {
                @SuppressLint("PrivateApi") Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                // currentApplication is static, so it is invoked with a null target; any
                // reflection failure leaves ctx null.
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
                // "Автоматическая" is the fallback theme when no value is stored.
                MainActivity.applyTheme(theme);
                break;
            case "notifications": 
                ctx = getSafeContext();
                if (ctx == null) return;
                // Notifications count as enabled when the key is absent.
                if (sharedPreferences.getBoolean("notifications", true)) {
                    MainActivity.scheduleNotifications(ctx);
                } else MainActivity.cancelNotifications(ctx);
                break;
            case "delays":
                ctx = getSafeContext();
                if (ctx == null) return;
                // Cancelling before rescheduling makes the new delay values take effect instead of
                // leaving the old schedule running.
                MainActivity.cancelNotifications(ctx);
                MainActivity.scheduleNotifications(ctx);
                break;
            case "hint_average":
                // Only values from 2 to 5 inclusive are accepted. "4.6" passes, while "1.9", "abc"
                // and "NaN" fail, since NaN makes both comparisons false.
                String value = sharedPreferences.getString("hint_average", "4.6");
                boolean correct = true;
                try {
                    float val = Float.parseFloat(value);
                    if (!(val >= 2 && val <= 5)) correct = false;
                } catch (Exception ignored) {
                    correct = false;
                }
                if (!correct) {
                    String def = "4.5";
                    // This write fires the listener again with "4.5", which passes validation, so
                    // the reset does not loop.
                    sharedPreferences.edit().putString("hint_average", def).apply();
                    ctx = getSafeContext();
                    // The value is already reset when no context is available; only the toast is
                    // skipped.
                    if (ctx == null) return;
                    Toast.makeText(ctx, "Некорректный средний балл цели", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The background is set before super.onViewCreated runs.
        view.setBackgroundResource(R.color.abc_background_cache_hint_selector_material_light);
        super.onViewCreated(view, savedInstanceState);
    }
}
