/*
 * Checks for a newer app version. Unless the updates_dont_show preference is set, it shows an
 * update snackbar anchored to a view looked up by a raw id. Any exception is logged under ETUpdate
 * and otherwise ignored.
 */
package app.auth;

import android.util.Log;

import androidx.preference.PreferenceManager;

import app.account.UpdateChecker;

import com.jalritor.ddnivnika.MainActivity;

public final class UpdateCheckRunnable implements Runnable {

    public final MainActivity activity;

    public UpdateCheckRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            UpdateChecker updateChecker = new UpdateChecker(activity);
            // The preference is read first, so isNewVersionAvailable is not called when it is
            // true. A missing preference counts as false.
            if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("updates_dont_show", false) && updateChecker.isNewVersionAvailable()) {
                updateChecker.showUpdateSnackbar(activity.findViewById(2131361927));
            }
        } catch (Exception e) {
            Log.e("ETUpdate", e.toString());
        }
    }
}
