/*
 * Key listener that submits the login form when Enter is pressed. It calls the activity's
 * onClick_LoginButton with the stored refresh layout, which is the same call LoginClickListener
 * makes.
 */
package app.auth;

import android.view.KeyEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalritor.ddnivnika.AuthActivity;

public final class EnterKeyListener implements View.OnKeyListener {

    public final AuthActivity activity;
    public final SwipeRefreshLayout refreshLayout;

    public EnterKeyListener(final AuthActivity activity,
                            final SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final boolean onKey(final android.view.View view, final int keyCode, final android.view.KeyEvent keyEvent) {
        boolean handled;
        // Only the key-down event of Enter counts, so one press does not log in twice. Returning
        // true consumes it, and any other key returns false and passes through.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.onClick_LoginButton(refreshLayout);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
