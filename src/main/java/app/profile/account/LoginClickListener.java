/*
 * Starts a login for the page's account when the login button is clicked: it swaps the button for
 * a progress bar, sets ProfileFragment.loginStarted and runs a LoginTask on a new thread, so the
 * cookie and page requests do not run on the UI thread.
 */
package app.profile.account;

import android.view.View;

import com.jalritor.ddnivnika.R;
import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

import app.account.AccountStore;

import java.lang.ref.WeakReference;

public final class LoginClickListener implements View.OnClickListener {
    public final AccountPagerFragment fragment;
    public final View view;
    public final String login;

    public LoginClickListener(AccountPagerFragment fragment, View view, String login) {
        this.fragment = fragment;
        this.view = view;
        this.login = login;
    }

    @Override
    public final void onClick(View v) {
        this.view.findViewById(R.id.login_button).setVisibility(View.INVISIBLE);
        this.view.findViewById(R.id.linearProgress).setVisibility(View.VISIBLE);
        ProfileFragment.loginStarted = new WeakReference<>(Boolean.TRUE);
        AccountStore accountStore = new AccountStore(this.fragment.getContext());
        new Thread(new LoginTask(this.fragment, accountStore, this.login, this.view)).start();
    }
}
