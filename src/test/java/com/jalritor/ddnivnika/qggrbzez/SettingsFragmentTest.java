/*
 * Opens the settings screen of MainActivity through the bottom navigation and checks that each
 * preference takes effect at once. The notification switch and the delay list reschedule the
 * alarm, and the telegram entry starts a view intent. default_tab decides where a newly built
 * activity starts, and theme sets the night mode. hint_average rejects values outside 2 to 5.
 * openSettings waits until the nav host's primary fragment is a SettingsFragment with its
 * preference screen built before any test touches the preferences.
 */
package com.jalritor.ddnivnika.qggrbzez;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private MainActivity activity;
    private SettingsFragment fragment;

    private void openSettings() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
        Await.until(() -> {
            // The nav host keeps its destinations in its child manager, so the primary navigation
            // fragment there is the screen now shown.
            Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            fragment = f instanceof SettingsFragment ? (SettingsFragment) f : null;
            return fragment != null && fragment.getPreferenceScreen() != null;
        });
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void settingsTakeEffect() {
        openSettings();
        SwitchPreferenceCompat notifications = fragment.findPreference("notifications");
        // One alarm is expected before any change, with notifications on.
        assertEquals(1, alarms().size());
        notifications.setChecked(false);
        // Unchecking cancels the alarm, and checking again schedules it with an interval of
        // 3600000 ms, one hour.
        assertEquals(0, alarms().size());
        notifications.setChecked(true);
        assertEquals(3600000L, alarms().get(0).interval);
        ((ListPreference) fragment.findPreference("delays")).setValue("900000");
        assertEquals(1, alarms().size());
        // Changing delays replaces the alarm rather than adding a second one, so there is still
        // one alarm, now every 900000 ms (15 min).
        assertEquals(900000L, alarms().get(0).interval);

        fragment.findPreference("telegram").performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://t.me/example_author", link.getDataString());

        ((ListPreference) fragment.findPreference("default_tab")).setValue("Дневник");
        // Only a newly built activity reads default_tab, so Дневник is checked on a second
        // activity, which must open at the diary destination.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.id.navigation_diary,
                Navigation.findNavController(next, R.id.nav_host_fragment).getCurrentDestination().getId());

        ((ListPreference) fragment.findPreference("theme")).setValue("Тёмная");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Night mode is static and process-wide, so it is put back to follow-system to keep later
        // tests unaffected.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void hintAverageOutsideTwoToFiveIsReset() {
        openSettings();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        EditTextPreference hint = fragment.findPreference("hint_average");
        // 2 is the lower bound, so it is stored without a toast.
        hint.setText("2");
        assertEquals("2", prefs.getString("hint_average", null));
        assertEquals(0, ShadowToast.shownToastCount());
        for (String wrong : new String[] {"7", "abc"}) {
            hint.setText(wrong);
            // Both 7 (above 5) and abc (not a number) put the stored value back to 4.5 and show
            // one toast each, two in all.
            assertEquals("4.5", prefs.getString("hint_average", null));
            assertEquals("Некорректный средний балл цели", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
