/*
 * Opens AuthActivity with custom enter and exit animations when tapped, but only when
 * ProfileFragment.inProgress exists and is false, the same guard AccountSwitchClickListener uses.
 */
package app.profile.async;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalritor.ddnivnika.AuthActivity;
import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

import java.util.Objects;

public final class LoginClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public LoginClickListener(final ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;

        Objects.requireNonNull(fragment);
        if (ProfileFragment.inProgress == null || ProfileFragment.inProgress.get().booleanValue()) {
            return;
        }
        // Calling overridePendingTransition right after startActivity replaces the default
        // animation for this launch.
        fragment.startActivity(new Intent(fragment.getContext(), AuthActivity.class));
        ((Activity)fragment.requireActivity()).overridePendingTransition(2130771997, 2130772005);
    }
}
