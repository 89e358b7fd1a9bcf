/*
 * Click listener that forwards any click to the activity's onClick_LoginButton with the stored
 * SwipeRefreshLayout and ignores the clicked view. EnterKeyListener sends the Enter key to the
 * same method.
 */
package app.auth;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalritor.ddnivnika.AuthActivity;

public final class LoginClickListener implements View.OnClickListener {

    public final AuthActivity activity;
    public final SwipeRefreshLayout refreshLayout;

    public LoginClickListener(final AuthActivity activity,
                              final SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onClick(final View view) {
        activity.onClick_LoginButton(refreshLayout);
    }
}
