/*
 * Fills the profile screen on the UI thread once AccountLoader has its data. It sets the list
 * adapter from the fetched page text and the pager adapter from the account list. Then it slides
 * the list in while swapping the progress view for the content, and moves the pager to the active
 * account's page. On large enough screens it shows a one-time hint on the pager. All steps share
 * one try, so a failure is only logged and the later steps are skipped.
 */
package app.profile.async;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.R;
import androidx.viewpager2.widget.ViewPager2;

import app.account.Account;
import app.grades.ui.SimpleTableAdapter;
import app.grades.ui.UserPagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import com.jalritor.ddnivnika.jtfbytmt.ProfileFragment;

import java.util.ArrayList;
import java.util.Objects;

public final class ProfileUiUpdater implements Runnable {
    public final ProfileFragment fragment;
    public final ListView accountList;
    /**
     * Holds the page text AccountLoader fetched, null when that fetch failed; it feeds
     * SimpleTableAdapter and is not an account.
     */
    public final String selectedAccount;
    public final ViewPager2 pager;
    public final ArrayList accounts;
    public final RelativeLayout progressView;
    public final RelativeLayout contentView;
    public final ViewGroup root;
    /**
     * Login of the active account, used to find the pager page to open.
     */
    public final String targetAccount;

    public ProfileUiUpdater(final ProfileFragment mainFragment, final ListView accountList, final String selectedAccount, final ViewPager2 pager, final ArrayList accounts, final RelativeLayout progressView, final RelativeLayout contentView, final ViewGroup root, final String targetAccount) {
        this.fragment = mainFragment;
        this.accountList = accountList;
        this.selectedAccount = selectedAccount;
        this.pager = pager;
        this.accounts = accounts;
        this.progressView = progressView;
        this.contentView = contentView;
        this.root = root;
        this.targetAccount = targetAccount;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Fragment fragment = this.fragment;
        ListView accountList = this.accountList;
        String selectedAccount = this.selectedAccount;
        ViewPager2 pager = this.pager;
        ArrayList accounts = this.accounts;
        RelativeLayout progressView = this.progressView;
        RelativeLayout contentView = this.contentView;
        ViewGroup root = this.root;
        String targetAccount = this.targetAccount;

        Objects.requireNonNull(fragment);
        try {
            accountList.setAdapter(new SimpleTableAdapter(fragment.getContext(), selectedAccount));
            pager.setAdapter(new UserPagerAdapter(fragment.requireActivity(), accounts));
            // Ending pending transitions first keeps an older animation on root from clashing with
            // the one started below.
            TransitionManager.endTransitions(root);
            Transition slideTransition = new Slide(Gravity.BOTTOM); // slide the list in from the bottom
            slideTransition.setDuration(250L);
            slideTransition.addTarget(accountList);
            // beginDelayedTransition records the current state, so the visibility changes after it
            // are animated; moving them above this call would make them jump without the slide.
            TransitionManager.beginDelayedTransition(root, slideTransition);

            // 8 is View.GONE and 0 is View.VISIBLE.
            progressView.setVisibility(8);
            contentView.setVisibility(0);
            accountList.setVisibility(0);
            // Picks the first account whose login matches, and false jumps there without a scroll
            // animation. With logins a, b, c and target b, page 1 is shown; with no match the
            // pager keeps its starting page.
            for (int accountIndex = 0; accountIndex < accounts.size(); accountIndex++) {
                if (((Account) accounts.get(accountIndex)).login.contentEquals(targetAccount)) {
                    pager.setCurrentItem(accountIndex, false);
                    break;
                }
            }

            Display display = ((WindowManager)fragment.requireContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Both sides are physical pixels of the current mode: a mode of width 1080 and height
            // 1920 passes, while width 1280 and height 720 fails on height.
            if (display.getMode().getPhysicalHeight() >= 1280 && display.getMode().getPhysicalWidth() >= 720) {
                FragmentActivity activity = fragment.requireActivity();
                // singleUse with this id makes the library show the hint only once; delay and fade
                // values are milliseconds.
                new MaterialShowcaseView.Builder(activity).setTarget(pager).setDismissText("OK").setContentText("\u041f\u0440\u043e\u043b\u0438\u0441\u0442\u0430\u0439\u0442\u0435, \u0447\u0442\u043e\u0431\u044b \u0432\u044b\u0431\u0440\u0430\u0442\u044c \u0434\u0440\u0443\u0433\u043e\u0439 \u0430\u043a\u043a\u0430\u0443\u043d\u0442, \u0435\u0441\u043b\u0438 \u0438\u0445 \u043d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e").setDelay(300).setDismissOnTouch(true).setFadeDuration(500).setMaskColour(fragment.getResources().getColor(R.color.abc_btn_colored_borderless_text_material, ((Activity)fragment.requireActivity()).getTheme())).singleUse("MultiAccountShowcase").show();
            }
        }
        catch (Exception error) {
            Log.e("ETDProfileFragment", error.toString());
        }
    }
}
