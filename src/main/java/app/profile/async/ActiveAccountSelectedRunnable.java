/*
 * Shows a long snackbar saying the active account cannot be removed, then selects a tab of
 * MainActivity by its view id.
 */
package app.profile.async;

import com.google.android.material.snackbar.Snackbar;
import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

/**
 * Posted by AccountSwitchTask when the account to remove is the active one. The store is left
 * as it is; the user is told so and the profile tab is opened again.
 */
public final class ActiveAccountSelectedRunnable implements Runnable {
    public final ProfileFragment fragment;

    public ActiveAccountSelectedRunnable(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * requireActivity throws when the fragment is no longer attached to an activity.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Same anchor as ErrorSnackbarRunnable: the coordinator of the main layout.
        Snackbar.make(this.fragment.requireActivity().findViewById(2131361927), "Нельзя удалить активный аккаунт", Snackbar.LENGTH_LONG).show();
        // selectTab is static, so the call needs no MainActivity instance.
        MainActivity.selectTab(2131362185);
    }
}
