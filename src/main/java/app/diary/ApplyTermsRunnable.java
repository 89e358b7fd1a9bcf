/*
 * Runs on the UI thread once the term list is loaded. It gives the pager one page per term,
 * selects the starting term, and links the tab strip to the pager, taking tab titles from a
 * matching list. Any exception during setup is logged, and the screen is left as it was.
 */
package app.diary;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jalritor.ddnivnika.table.TableFragment;

import app.grades.ui.TermPagerAdapter;

import java.util.List;
import java.util.Objects;

public final class ApplyTermsRunnable implements Runnable {
    public final TableFragment fragment;
    public final List terms;
    public final int selectedIndex;
    public final TabLayout tabLayout;
    public final List titles;

    public ApplyTermsRunnable(TableFragment fragment, List terms, int selectedIndex, TabLayout tabLayout, List titles) {
        this.fragment = fragment;
        this.terms = terms;
        this.selectedIndex = selectedIndex;
        this.tabLayout = tabLayout;
        this.titles = titles;
    }

    @Override
    public final void run() {
        final TableFragment fragment = this.fragment;
        final List terms = this.terms;
        final int selectedIndex = this.selectedIndex;
        final TabLayout tabLayout = this.tabLayout;
        final List titles = this.titles;
        Objects.requireNonNull(fragment);
        try {
            // The adapter must be in place before setCurrentItem and attach, because both read the
            // pager's page count. requireActivity throws if the fragment is detached, and that
            // lands in the catch below.
            fragment.pager.setAdapter(new TermPagerAdapter(fragment.requireActivity(), terms));
            fragment.pager.setCurrentItem(selectedIndex);
            // attach asks the strategy for a title at each page position, so titles needs an entry
            // for every term.
            new TabLayoutMediator(tabLayout, fragment.pager, new TabTitleConfigurator(titles)).attach();
        }
        catch (Exception ex) {
            Log.e((String)"ETDTableFragment", (String)ex.toString());
        }
    }
}
