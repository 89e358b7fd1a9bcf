/*
 * Gives a ViewPager2 one page per Account. Each page is a new AccountPagerFragment that receives
 * the account's login and name as Bundle arguments.
 */
package app.grades.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.account.Account;
import app.profile.account.AccountPagerFragment;

import java.util.ArrayList;

public class UserPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<Account> users;

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public int getItemCount() {
        ArrayList<Account> arrayList = this.users;
        // A null account list gives an empty pager.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    public UserPagerAdapter(FragmentActivity activity, ArrayList<Account> arrayList) {
        super(activity);
        this.users = arrayList;
    }

    public Fragment createFragment(int i) {
        Account account = this.users.get(i);
        String login = account.login;
        String name = account.name;
        Bundle bundle = new Bundle();
        // Only login and name are passed. The fragment does not get the Account object itself.
        bundle.putString("login", login);
        bundle.putString("name", name);
        Fragment fragment = new AccountPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
