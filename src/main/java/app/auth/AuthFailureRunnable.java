/*
 * Resets the login screen after a failed attempt: it stops the refresh spinner, disables
 * pull-to-refresh, and shows a fixed error message under the given input layout through the
 * activity's showError.
 */
package app.auth;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.jalritor.ddnivnika.AuthActivity;

public final class AuthFailureRunnable implements Runnable {

    public final AuthActivity activity;
    public final SwipeRefreshLayout refreshLayout;
    public final TextInputLayout inputLayout;

    public AuthFailureRunnable(final AuthActivity activity,
                               final SwipeRefreshLayout refreshLayout,
                               final TextInputLayout inputLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.inputLayout = inputLayout;
    }

    @Override
    public final void run() {
        // AuthAttemptRunnable queues this with runOnUiThread, so these view calls run on the UI
        // thread.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        activity.showError(inputLayout, "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u0442\u044c\u0441\u044f");
    }
}
