/*
 * Tests the Табель tab against the SiteServer data set up by signIn: ivanov has terms 1 and 2,
 * term 2 is current with Алгебра 5, 4, 3, Физика 5, 5 and an empty Химия, and there are year marks
 * for Алгебра. Each term page is a TablePagerFragment whose list fills after a background fetch.
 * termList polls every fragment of the activity until the one for a given term value has a bound
 * adapter. signIn, termList and text are public static, so other tests can call them.
 */
package com.jalritor.ddnivnika.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.jalritor.ddnivnika.MainActivity;
import com.jalritor.ddnivnika.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.account.Account;
import app.account.AccountStore;
import app.account.AuthModel;
import app.diary.TablePagerFragment;
import standin.SiteServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {
    @Before
    public void setUp() throws Exception {
        signIn();
    }

    /** ivanov signed in on the stand-in: terms 1 and 2 (selected) and the year; the Табель tab opens first. */
    public static void signIn() throws Exception {
        // The tests rely on a later addUser for ivanov replacing this data rather than adding a
        // second user.
        SiteServer.start().reset();
        SiteServer.start().addUser("ivanov", "pw", "Иванов Иван").term("1", "1 четверть").term("2", "2 четверть")
                .currentTerm("2").marks("2", "Алгебра", "5", "4", "3").marks("2", "Физика", "5", "5").marks("2", "Химия")
                .yearMarks("Алгебра", "5", "4", "5");
        AccountStore store = new AccountStore(RuntimeEnvironment.getApplication());
        store.saveAccount(new Account("ivanov", "pw", "Иванов Иван"));
        store.setActiveAccount("ivanov");
        assertTrue(new AuthModel(RuntimeEnvironment.getApplication(), "ivanov", "pw").authorize());
        // commit writes synchronously, unlike apply, so the activity built next already reads
        // Табель as the default tab and 4.5 as the target average.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("default_tab", "Табель").putString("hint_average", "4.5").commit();
    }

    /** The bound marks list of the term page with this value, once its fetch has been bound. */
    public static ListView termList(FragmentActivity activity, String term) {
        // A one-element array lets the lambda hand out the list it finds, since captured locals
        // must be effectively final.
        ListView[] list = new ListView[1];
        Await.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // Matching on the termvalue argument rather than the position works whichever tab
                // is selected. Fragments with no view yet are skipped.
                if (f instanceof TablePagerFragment && term.equals(f.requireArguments().getString("termvalue")) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.list_results);
                }
            }
            // The adapter being set shows that the fetched term has been bound to the list.
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabShowsTermsWithSelectedTermMarksFooterAndHint() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // There are three tabs: the two terms, then Год for the year.
        Await.until(() -> tabs != null && tabs.getTabCount() == 3);
        assertEquals("Год", tabs.getTabAt(2).getText());
        // Position 1 is term 2, which the site marks as current.
        assertEquals(1, tabs.getSelectedTabPosition());

        ListView list = termList(activity, "2");
        // There are four rows: the three subjects plus a footer row.
        assertEquals(4, list.getAdapter().getCount());
        View algebra = list.getAdapter().getView(0, null, list);
        assertEquals("Алгебра", text(algebra, R.id.marks_subject));
        assertEquals("5, 4, 3", text(algebra, R.id.marks));
        // 4.00 = (5+4+3)/3.
        assertEquals("4.00", text(algebra, R.id.avg));
        // below hint_average 4.5: the fives still needed show under the subject
        assertEquals(View.VISIBLE, algebra.findViewById(R.id.makeText).getVisibility());
        // Three more fives reach the 4.5 target, (12+15)/6 = 4.5, while two would give only 22/5 =
        // 4.4.
        assertEquals("5, 5, 5", text(algebra, R.id.makeText));
        // Физика already averages 5.00, above the target, so it gets no hint.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.makeText).getVisibility());
        // The footer's 4.50 is the mean of Алгебра's 4.00 and Физика's 5.00, with the markless
        // Химия left out.
        assertEquals("4.50", text(list.getAdapter().getView(3, null, list), R.id.mark));

        // offline with no kept copy: nothing to show, and the refresh can be pulled again
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // The wait makes sure the kept copy of term 2 has been written before it is deleted, so
        // the offline refresh has nothing to fall back on.
        File kept = new File(activity.getFilesDir(), "accounts/ivanov/table2.etd");
        Await.until(kept::exists);
        kept.delete();
        // A null active network makes the app see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field, so
        // onRefresh runs as a pull would, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The layout being enabled again with refreshing off shows the refresh has ended and can
        // be pulled again.
        Await.until(refresh::isEnabled);
        assertFalse(refresh.isRefreshing());

        // pull to refresh fetches the term again
        shadowOf(network).setActiveNetworkInfo(online);
        // Term 2 now holds only Алгебра 5, 2, so the refreshed list has two rows: that subject and
        // the footer.
        SiteServer.start().addUser("ivanov", "pw", "Иванов Иван").term("2", "2 четверть").marks("2", "Алгебра", "5", "2");
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        Await.until(() -> refresh.isEnabled() && list.getAdapter().getCount() == 2);
        assertEquals("5, 2", text(list.getAdapter().getView(0, null, list), R.id.marks));
    }

    @Test
    public void yearTabShowsReadOnlyYearTable() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        Await.until(() -> tabs != null && tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        ListView list = termList(activity, "year");
        View algebra = list.getAdapter().getView(0, null, list);
        assertEquals("4, 5", text(algebra, R.id.marks));
        // Year rows are disabled in the adapter, so they can't be selected.
        assertFalse(list.getAdapter().isEnabled(0));
    }

    @Test
    public void pageWithoutTermOptionsShowsEmptyView() {
        // With no terms there are no term options, so the empty view shows and the tabs and pager
        // are hidden.
        SiteServer.start().addUser("ivanov", "pw", "Иванов Иван");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Await.until(() -> activity.findViewById(R.id.emptyView) != null && activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
    }

    @Test
    public void savedTermWinsOverPageSelection() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The app theme is set before setup so that TableFragment's views inflate under it in this
        // bare AppCompatActivity.
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TableFragment()).commitNow();
        TabLayout tabs = controller.get().findViewById(R.id.tabLayout);
        Await.until(() -> tabs.getTabCount() == 3 && tabs.getSelectedTabPosition() == 1);
        tabs.getTabAt(2).select();
        // recreate saves and restores instance state, and the test expects the saved year tab
        // (position 2) to win over the site's current term (position 1).
        controller.recreate();
        TabLayout restored = controller.get().findViewById(R.id.tabLayout);
        Await.until(() -> restored.getTabCount() == 3);
        assertEquals(2, restored.getSelectedTabPosition());
    }
}
