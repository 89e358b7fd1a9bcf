/*
 * Shows the full name and a one-letter avatar initial, then reveals the avatar card;
 * AccountPagerFragment uses it when the name is a single word and passes that word's characters.
 */
package app.profile.account;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.jalritor.ddnivnika.R;

public final class FirstWordInitialsUpdater implements Runnable {
    public final CardView avatarCard;
    public final char[] initials;
    public final TextView initialsView;
    public final String name;
    public final TextView nameView;

    public FirstWordInitialsUpdater(TextView nameView, String name, char[] initials, TextView initialsView, CardView avatarCard) {
        this.nameView = nameView;
        this.name = name;
        this.initials = initials;
        this.initialsView = initialsView;
        this.avatarCard = avatarCard;
    }

    @Override
    public final void run() {
        this.nameView.setText(this.name);
        // An empty array falls back to the default initials string resource.
        if (this.initials.length > 0) {
            this.initialsView.setText(String.valueOf(this.initials[0]));
        } else {
            this.initialsView.setText(R.string.default_username_initials);
        }
        this.avatarCard.setVisibility(View.VISIBLE);
    }
}
