/*
 * Builds one account page: it reads the account's login and name from the fragment arguments,
 * fills the name and avatar initial, shows either the login or the logout button, and wires the
 * login button to LoginClickListener. The text is set by one of four Runnable updaters, picked by
 * whether name and login are present and how the name splits on spaces. Whether this page's login
 * equals the stored active account decides which button is visible.
 */
package app.profile.account;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.jalritor.ddnivnika.R;

import app.account.Account;
import app.account.AccountStore;

import java.util.Objects;

public class AccountPagerFragment extends Fragment {

    public AccountPagerFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);

        /* Getting name and login saved */
        Bundle args = getArguments();
        // The fragment must be created with an arguments bundle; without one this throws and no
        // view is returned.
        Objects.requireNonNull(args);
        String login = args.getString("login");
        String name = args.getString("name");

        /* Setting fields in the layout */
        TextView nameTextView = view.findViewById(R.id.etd_account_name_layout);
        TextView avatarInitialTextView = view.findViewById(R.id.etd_avatar_initials);
        CardView avatarImageView = view.findViewById(R.id.etd_avatar_image);
        // A missing login or a null or empty name shows placeholder text instead of the real name.
        if (name == null || name.isEmpty() || login == null) {
            // onCreateView runs on the UI thread, so runOnUiThread executes each updater at once.
            try {
                ((Activity) requireActivity()).runOnUiThread(new PlaceholderTextUpdater(
                        nameTextView,
                        avatarInitialTextView,
                        avatarImageView
                ));
            } catch (Exception e) {
                Log.e("ETDMultiaccountPagerFragment", e.toString());
            }
        } else {
            // Example: "Alpha Beta" splits to two words, so the default branch takes 'B' from the
            // second word, while "Alpha" gives 'A'. Adjacent spaces produce empty words, and an
            // empty word gives the updater an empty array, which it answers with the default
            // initials.
            String[] nameSplitArray = name.split(" ");
            try {
                switch (nameSplitArray.length) {
                    // Reached when the name holds only spaces, which split to an empty array; the
                    // login is then shown as the name and its first character as the initial.
                    case 0: // Login
                        char[] nameFirstInitial = login.toCharArray();
                        ((Activity) requireActivity()).runOnUiThread(new LoginInitialsUpdater(
                                nameTextView,
                                login,
                                nameFirstInitial,
                                avatarInitialTextView,
                                avatarImageView
                        ));
                        break;
                    case 1: // Only one word
                        char[] nameFirstInitialA= nameSplitArray[0].toCharArray();
                        ((Activity) requireActivity()).runOnUiThread(new FirstWordInitialsUpdater(
                                nameTextView,
                                name,
                                nameFirstInitialA,
                                avatarInitialTextView,
                                avatarImageView
                        ));
                        break;
                    default: // Second word
                        char[] nameFirstInitialB = nameSplitArray[1].toCharArray();
                        ((Activity) requireActivity()).runOnUiThread(new SecondWordInitialsUpdater(
                                nameTextView,
                                name,
                                nameFirstInitialB,
                                avatarInitialTextView,
                                avatarImageView
                        ));
                        break;
                }
            } catch (Exception e) {
                Log.e("ETDMultiaccountPagerFragment", e.toString());
            }
        }

        /* Setting button visibility depending on selected account */
        try {
            AccountStore accountStore = new AccountStore(getContext());
            Account activeAccount = accountStore.loadActiveAccount();
            View loginButton;

            /* Set the visible button */
            if (activeAccount.login.contentEquals(login)) {
                loginButton = view.findViewById(R.id.logout_button);
            } else {
                loginButton = view.findViewById(R.id.login_button);
            }
            loginButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("ETDMultiaccountPagerFragment", e.toString());
            // Any failure here, such as loadActiveAccount failing or returning null, hides the
            // whole button group.
            view.findViewById(R.id.account_buttons).setVisibility(View.GONE);
        }

        MaterialButton loginButton = view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(new LoginClickListener(this, view, login));
        return view;
    }
}
