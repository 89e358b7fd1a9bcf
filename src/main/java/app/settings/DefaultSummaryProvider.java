/*
 * A shared edit-text bind listener with no fields whose binding leaves the field as configured.
 */
package app.settings;

import android.widget.EditText;

import androidx.preference.EditTextPreference;

public final class DefaultSummaryProvider implements EditTextPreference.OnBindEditTextListener {
    public static final DefaultSummaryProvider INSTANCE = new DefaultSummaryProvider();

    @Override
    public final void onBindEditText(EditText editText) {
    }
}
