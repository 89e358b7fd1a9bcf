/*
 * Drives the profile tab of MainActivity under Robolectric. setUp fills SiteServer with alpha and
 * beta, saves both in AccountStore with beta first and alpha active, and signs alpha in. It then
 * builds the activity and waits until the accounts pager has an adapter. Each test reaches a page
 * through page(i), which switches the ViewPager2 and waits for that page's fragment view to
 * attach, and then clicks a button and waits through Await for the store, the pager or the
 * snackbar to change. The store and the server are shared state, so a test that edits either
 * before clicking changes what the click meets.
 */
package com.jalritor.ddnivnika.jtfbytmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.jalritor.ddnivnika.AuthActivity;
import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;

import app.account.Account;
import app.account.AccountStore;
import app.account.AuthModel;
import app.account.WebClient;
import app.diary.marks.TimeSlot;
import app.grades.ui.SimpleTableAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.SiteServer;
import testsupport.Await;

/** The Профиль tab against the site stand-in with two saved accounts: beta (page 0) and alpha (page 1, active). */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    /**
     * The store, AuthModel and WebClient are all built on this application context, so they see
     * the same saved accounts.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final AccountStore store = new AccountStore(context);
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        SiteServer server = SiteServer.start();
        server.reset();
        server.addUser("alpha", "pa", "Иван Петров").profile("Школа", "Школа №1");
        server.addUser("beta", "pb", "Сидоров");
        // The save order matters: the tests expect beta on page 0 and alpha on page 1.
        store.saveAccount(new Account("beta", "pb", "Сидоров"));
        store.saveAccount(new Account("alpha", "pa", "Иван Петров"));
        store.setActiveAccount("alpha");
        // alpha is signed in before the activity is built, and the tests expect its page to show
        // logout rather than login.
        assertTrue(new AuthModel(context, "alpha", "pa").authorize());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager is filled asynchronously, so nothing in the tab is touched until its adapter
        // is set.
        Await.until(() -> pager() != null && pager().getAdapter() != null);
    }

    private ViewPager2 pager() {
        return activity.findViewById(R.id.accounts_pager);
    }

    /** Shows page i of the account pager and returns its view once built. */
    private View page(int i) {
        // Passing false switches the page at once, with no scroll animation to wait out.
        pager().setCurrentItem(i, false);
        Await.until(() -> {
            // FragmentStateAdapter tags each page fragment "f" plus its item id, and by default
            // the item id is the position, so "f" + i finds page i.
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("f" + i);
            // The view must be attached, not merely created, before its widgets are checked.
            return f != null && f.getView() != null && f.getView().isAttachedToWindow();
        });
        return activity.getSupportFragmentManager().findFragmentByTag("f" + i).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String snackbarText() {
        TextView t = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // If no snackbar has been shown this returns an empty string, so Await conditions can call
        // contains on it without a null check.
        return t == null ? "" : t.getText().toString();
    }

    @Test
    public void tabShowsProfileRowsAndOnePagePerAccount() {
        ListAdapter rows = ((ListView) activity.findViewById(R.id.profile_list)).getAdapter();
        boolean school = false;
        // rows is read straight from SimpleTableAdapter, and the check passes if any row's label
        // equals the school name given to profile() in setUp.
        for (TimeSlot row : ((SimpleTableAdapter) rows).rows) {
            school |= row.label.equals("Школа №1");
        }
        assertTrue(school);
        assertEquals(2, pager().getAdapter().getItemCount());
        // Item 1 is current because alpha, the active account, is second in the store.
        assertEquals(1, pager().getCurrentItem());

        View alpha = page(1);
        assertEquals("Иван Петров", text(alpha, R.id.etd_account_name_layout));
        // The expected initials are П for Иван Петров and С for the one-word Сидоров below, the
        // first letter of the last word in both cases.
        assertEquals("П", text(alpha, R.id.etd_avatar_initials));
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.logout_button).getVisibility());
        assertEquals(View.GONE, alpha.findViewById(R.id.login_button).getVisibility());

        View beta = page(0);
        assertEquals("С", text(beta, R.id.etd_avatar_initials));
        assertEquals(View.VISIBLE, beta.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void loginOnOtherPageMakesItActiveAndSignsItIn() throws Exception {
        View beta = page(0);
        // A login click on a page that is not active must sign beta in and also make it the active
        // account.
        beta.findViewById(R.id.login_button).performClick();
        Await.until(() -> beta.findViewById(R.id.logout_button).getVisibility() == View.VISIBLE);
        assertEquals("beta", store.loadActiveAccount().login);
        // A new WebClient fetching the site is expected to get beta's page, so the sign-in
        // outlasts the fragment.
        assertTrue(new WebClient(context).fetchPage("https://edu.tatar.ru", false).contains("Сидоров"));
    }

    @Test
    public void refusedLoginOnOtherPageShowsLoginAgain() throws Exception {
        // Saving beta again with a password SiteServer does not hold for it makes the click's
        // sign-in fail.
        store.saveAccount(new Account("beta", "wrong", "Сидоров"));
        View beta = page(0);
        beta.findViewById(R.id.login_button).performClick();
        // The progress bar going INVISIBLE marks the end of the attempt, whether it succeeded or
        // failed, and only then are the buttons checked.
        Await.until(() -> beta.findViewById(R.id.linearProgress).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, beta.findViewById(R.id.login_button).getVisibility());
        assertEquals(View.GONE, beta.findViewById(R.id.logout_button).getVisibility());
    }

    @Test
    public void tabLoadsWithNoActiveAccount() throws Exception {
        // No saved account is called gone, so the active login matches no page, and the pager must
        // still list both accounts.
        store.setActiveAccount("gone");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> pager() != null && pager().getAdapter() != null);
        assertEquals(2, pager().getAdapter().getItemCount());
    }

    @Test
    public void removeOnOtherPageDropsItAndReloadsTheTab() throws Exception {
        // The old pager is kept so the wait can require a different instance, which shows the tab
        // was rebuilt and not just updated.
        ViewPager2 before = pager();
        page(0);
        // remove_account is looked up in the activity, and the current page (beta, which is not
        // active) decides which account is removed.
        activity.findViewById(R.id.remove_account).performClick();
        Await.until(() -> pager() != before && pager() != null && pager().getAdapter() != null);
        assertEquals(1, store.loadAccounts().size());
        assertEquals(1, pager().getAdapter().getItemCount());
    }

    @Test
    public void removeOnActivePageKeepsItAndSaysSo() throws Exception {
        page(1);
        activity.findViewById(R.id.remove_account).performClick();
        // Removing the active account is refused: the snackbar must mention активный, and both
        // accounts and the active login stay as they were.
        Await.until(() -> snackbarText().contains("активный"));
        assertEquals(2, store.loadAccounts().size());
        assertEquals("alpha", store.loadActiveAccount().login);
    }

    @Test
    public void removeFailureShowsErrorSnackbar() throws Exception {
        // The pager still has two pages after beta left the store: index 1 is past the end.
        page(1);
        // beta is removed behind the pager, so the store has one account while the page index is
        // still 1, and the click is expected to fail with that exception's name in the snackbar.
        store.removeAccount("beta");
        activity.findViewById(R.id.remove_account).performClick();
        Await.until(() -> snackbarText().contains("IndexOutOfBoundsException"));
    }

    @Test
    public void addOpensSignInScreen() {
        activity.findViewById(R.id.add_account).performClick();
        // Robolectric records the started intent instead of launching it, so only the target class
        // is checked.
        assertEquals(AuthActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
