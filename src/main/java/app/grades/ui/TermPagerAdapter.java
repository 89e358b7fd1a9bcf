/*
 * Gives a ViewPager2 one page per term string. Each page is a new TablePagerFragment that receives
 * its term as a Bundle argument.
 */
package app.grades.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.diary.TablePagerFragment;

import java.util.List;

public class TermPagerAdapter extends FragmentStateAdapter {
    public final List<String> terms;

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public int getItemCount() {
        List<String> list = this.terms;
        // A null term list gives an empty pager.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public TermPagerAdapter(FragmentActivity activity, List<String> list) {
        super(activity);
        this.terms = list;
    }

    public Fragment createFragment(int i) {
        String term = this.terms.get(i);
        Bundle bundle = new Bundle();
        // The fragment gets the term text under the key "termvalue".
        bundle.putString("termvalue", term);
        Fragment fragment = new TablePagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
