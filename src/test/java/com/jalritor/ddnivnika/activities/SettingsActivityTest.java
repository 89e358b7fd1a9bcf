/*
 * Covers SettingsActivity, whose preference fragment is reached through getMFragment. The first
 * test checks that the storage list's entries match MainActivity.getStorageDirs, are labelled with
 * free and total size, and are enabled or disabled by the UseExternalStorage checkbox. The second
 * checks the fragment after a re-creation. The third follows a background pick into
 * BackgroundActivity and back, then opens LogActivity from LogPref. Preferences are clicked
 * through performClick with the fragment's screen, which stands in for a tap.
 */
package com.jalritor.ddnivnika.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Await;

/** The legacy settings screen, started by intent. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Gives each test a fresh directory, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SettingsActivity start(Intent intent) {
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void storageListShowsSizesAndFollowsUseExternalStorage() {
        SettingsActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        SettingsActivity.SettingsFragment2 fragment = activity.getMFragment();
        ListPreference storage = (ListPreference) fragment.findPreference("ExternalStorageSelected");
        List<String> dirs = MainActivity.getStorageDirs(activity);
        assertFalse(dirs.isEmpty());
        // Entry values are the directory paths themselves, in the same order as getStorageDirs.
        assertArrayEquals(dirs.toArray(), storage.getEntryValues());
        String info = storage.getEntries()[0].toString();
        // One to four digits and a unit; for example the label "name: свободно 12 ГБ из 64 ГБ"
        // matches for a directory called name.
        String size = " \\d{1,4} (Б|КБ|МБ|ГБ|ТБ)";
        // Pattern.quote keeps characters in the directory name literal; the label is passed as the
        // message so a mismatch shows it.
        assertTrue(info, Pattern.matches(Pattern.quote(new File(dirs.get(0)).getName()) + ": свободно" + size + " из" + size, info));
        assertTrue(storage.isEnabled());

        CheckBoxPreference use = (CheckBoxPreference) fragment.findPreference("UseExternalStorage");
        // Each click flips the checkbox, and the storage list's enabled state flips with it.
        use.performClick(fragment.getPreferenceScreen());
        assertFalse(storage.isEnabled());
        use.performClick(fragment.getPreferenceScreen());
        assertTrue(storage.isEnabled());
    }

    @Test
    public void recreatedScreenShowsItsSettings() {
        // After recreate() the preference is looked up through the new instance's fragment.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
        assertTrue(activity.getMFragment().findPreference("ExternalStorageSelected").isEnabled());
    }

    @Test
    public void backgroundPickComesBackAndLogPrefOpensLog() throws Exception {
        File dir = folder.newFolder("backgrounds");
        // Files are created out of name order, so the position checked below tests the order
        // BackgroundActivity lists them in.
        new File(dir, "b.png").createNewFile();
        new File(dir, "a.png").createNewFile();
        SettingsActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)
                .putExtra("BackgroundDirectory", dir.getPath()));
        PreferenceScreen screen = activity.getMFragment().getPreferenceScreen();
        Preference background = activity.getMFragment().findPreference("DefaultBackground");

        background.performClick(screen);
        // Keeps the picker's intent; it is needed again to deliver the result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BackgroundActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(dir.getPath(), picker.intent.getStringExtra("path"));
        BackgroundActivity list = Robolectric.buildActivity(BackgroundActivity.class, picker.intent).setup().get();
        // BackgroundActivity's content view holds the ListView as its first child.
        ListView files = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("b.png", files.getItemAtPosition(1));
        files.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and intent are handed to the settings screen here.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The stored long equals the 1 passed above as both position and id.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getLong("DefaultBackground", 0));
        assertEquals(activity.getString(R.string.legacy_background_chosen, 1L), background.getSummary());

        activity.getMFragment().findPreference("LogPref").performClick(screen);
        Intent log = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), log.getComponent().getClassName());
        LogActivity logActivity = Robolectric.buildActivity(LogActivity.class, log).setup().get();
        // The log text is the first child of the first child of the content view.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) logActivity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The log is read asynchronously, so the test waits until the text is non-empty.
        Await.until(() -> text.length() > 0);
    }
}
