/*
 * Shows a completed login: it hides the progress bar and login button, shows the logout button and
 * asks MainActivity to select the profile tab.
 */
package app.profile.account;

import android.view.View;

import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;

public final class ProfileVisibilityUpdater implements Runnable {
    public final View view;

    public ProfileVisibilityUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.findViewById(R.id.linearProgress).setVisibility(View.INVISIBLE);
        this.view.findViewById(R.id.login_button).setVisibility(View.INVISIBLE);
        this.view.findViewById(R.id.logout_button).setVisibility(View.VISIBLE);
        MainActivity.selectTab(R.id.navigation_profile);
    }
}
