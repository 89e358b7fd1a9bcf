/*
 * Builds the profile tab's view, wires its remove and add buttons and starts AccountLoader on a
 * new thread with the views it fills. The static flags are shared by every instance and read by
 * other classes. inProgress is reset to false each time the view is made.
 */
package com.jalritor.ddnivnika.jtfbytmt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.jalritor.ddnivnika.R;

import app.profile.async.AccountLoader;
import app.profile.async.AccountSwitchClickListener;
import app.profile.async.LoginClickListener;

import java.lang.ref.WeakReference;

/**
 * The Профиль tab: profile rows of the site's root page and one page per saved account. The data
 * is read by AccountLoader on its own thread.
 */
public class ProfileFragment extends Fragment {
    /** True while an account switch runs; a null flag blocks the remove and add buttons. */
    public static WeakReference<Boolean> inProgress;
    /**
     * Shared across instances like inProgress; this class never sets it.
     */
    public static WeakReference<Boolean> loginStarted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        ViewGroup root = view.findViewById(R.id.profile_container);
        ListView profileList = view.findViewById(R.id.profile_list);
        ViewPager2 accountsPager = view.findViewById(R.id.accounts_pager);
        RelativeLayout progressView = view.findViewById(R.id.profile_progress);
        RelativeLayout contentView = view.findViewById(R.id.profile_content);
        RelativeLayout placeholderView = view.findViewById(R.id.profile_placeholder);

        // Boolean.FALSE is a constant held by the Boolean class, so this weak reference is not
        // cleared while that class is loaded.
        inProgress = new WeakReference<>(Boolean.FALSE);

        view.findViewById(R.id.remove_account).setOnClickListener(
                new AccountSwitchClickListener(this, accountsPager, contentView, profileList, placeholderView));
        view.findViewById(R.id.add_account).setOnClickListener(new LoginClickListener(this));

        // Started last, once both buttons have listeners, and given the views it fills.
        new Thread(new AccountLoader(this, profileList, accountsPager, progressView, contentView, root)).start();

        return view;
    }
}
