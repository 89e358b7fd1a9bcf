/*
 * Opens a fixed external web address when its preference is clicked, by starting a view intent
 * from the settings fragment.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import androidx.fragment.app.Fragment;

import com.jalritor.ddnivnika.qggrbzez.SettingsFragment;

import java.util.Objects;

public final class TelegramLinkClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public TelegramLinkClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference pref) {
        Fragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_author"));
        fragment.startActivity(intent);
        // Returning true marks the click as handled, so the preference does no default handling of
        // its own.
        return true;
    }
}
