/*
 * Inflates the terms layout and hands the tab row, the empty view and the saved state to
 * LoadTermsRunnable on a new thread. The pager is public, and its current page index is saved
 * under selectedTerm. That index comes back in the bundle the runnable receives next time.
 */
package com.jalritor.ddnivnika.table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalritor.ddnivnika.R;

import app.diary.LoadTermsRunnable;

/**
 * The Табель tab: one tab and pager page per term. The terms load on a new thread; the shown term
 * is kept under "selectedTerm" when the state is saved.
 */
public class TableFragment extends Fragment {
    public ViewPager2 pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table, container, false);
        pager = view.findViewById(R.id.pager);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        RelativeLayout emptyView = view.findViewById(R.id.emptyView);
        // savedInstanceState is null on a first creation.
        new Thread(new LoadTermsRunnable(this, tabLayout, emptyView, savedInstanceState)).start();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // pager is null before onCreateView, and in that case no index is saved.
        if (pager != null) {
            outState.putInt("selectedTerm", pager.getCurrentItem());
        }
    }
}
