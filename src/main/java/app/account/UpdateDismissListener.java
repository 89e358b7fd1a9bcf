/*
 * Stores the snackbar's dismiss choice in the default shared preferences of the update checker's
 * activity.
 */
package app.account;

import android.view.View;

import androidx.preference.PreferenceManager;

/**
 * The update snackbar's "don't show this message" action: remembers the choice, so the update
 * check shows the snackbar no more.
 */
public final class UpdateDismissListener implements View.OnClickListener {
    public final UpdateChecker checker;

    public UpdateDismissListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onClick(View view) {
        // apply writes to disk in the background, but readers of the same preferences see the flag
        // at once.
        PreferenceManager.getDefaultSharedPreferences(checker.activity).edit().putBoolean("updates_dont_show", true).apply();
    }
}
