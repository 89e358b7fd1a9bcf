/*
 * Fills an account page that lacks a usable name or login: the title gets a placeholder string,
 * the second text view gets the default initials, and the avatar card is shown.
 */
package app.profile.account;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalritor.ddnivnika.R;

public final class PlaceholderTextUpdater implements Runnable {
    public final CardView avatarCard;
    public final TextView subtitleView;
    public final TextView titleView;

    public PlaceholderTextUpdater(TextView titleView, TextView subtitleView, CardView avatarCard) {
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.avatarCard = avatarCard;
    }

    @Override
    public final void run() {
        this.titleView.setText(R.string.login_etd_placeholder);
        this.subtitleView.setText(R.string.default_username_initials);
        this.avatarCard.setVisibility(View.VISIBLE);
    }
}
