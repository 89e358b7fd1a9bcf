/*
 * Shows a long snackbar on the activity's content view saying there is no network connection.
 */
package app.auth;

import com.google.android.material.snackbar.Snackbar;
import com.jalritor.ddnivnika.MainActivity;

/**
 * Posted to the UI thread by StartupCheckRunnable when there is no network: the offline notice.
 */
public final class OfflineRunnable implements Runnable {

    public final MainActivity activity;

    public OfflineRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // This touches views, so it must run on the UI thread.
        Snackbar.make(activity.findViewById(android.R.id.content), "Нет подключения к сети", Snackbar.LENGTH_LONG).show();
    }
}
