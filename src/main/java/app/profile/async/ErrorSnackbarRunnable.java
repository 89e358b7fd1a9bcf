/*
 * Shows a snackbar on the UI thread after AccountSwitchTask fails, with a fixed text prefix
 * followed by error.toString().
 */
package app.profile.async;

import android.app.Activity;

import d.a.a.a.a_2;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

public final class ErrorSnackbarRunnable implements Runnable {
    public final ProfileFragment fragment;
    public final Exception error;

    public ErrorSnackbarRunnable(final ProfileFragment fragment, final Exception error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Fragment fragment = this.fragment;
        Exception error = this.error;
        // A duration of 0 is Snackbar.LENGTH_LONG; the anchor view is looked up by id in the
        // activity's layout.
        Snackbar.make(((Activity)fragment.requireActivity()).findViewById(2131361927), a_2.f("\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u0443\u0434\u0430\u043b\u0435\u043d\u0438\u0438 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430: ").append(error.toString()).toString(), 0).show();
    }
}
