/*
 * Pager adapter that serves a list of fragments for home_all and records each one on home.pager by
 * position as it hands it out. setFragments removes the old fragments from the FragmentManager and
 * waits for that to finish before swapping the list. Returning POSITION_NONE from getItemPosition
 * makes the pager rebuild every page after notifyDataSetChanged.
 */
package cn.selrezo.launcher4.module.home_all;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

class FragmentPageAdapter extends FragmentPagerAdapter {
    final home_all home;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public FragmentPageAdapter(home_all homeParm, FragmentManager fm,
                               ArrayList<Fragment> fragments) {
        super(fm);
        this.home = homeParm;
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    public Fragment getItem(int position) {
        this.home.pager.setObjectForPosition(this.fragments.get(position), position);
        return this.fragments.get(position);
    }

    public void setFragments(ArrayList<Fragment> newFragments) {
        if (this.fragments != null) {
            FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
            for (Fragment fragment : this.fragments)
                fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
            // Running the removal at once means re-instantiated pages do not find the old
            // fragments still attached under their tags.
            this.fragmentManager.executePendingTransactions();
        }
        this.fragments = newFragments;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.fragments.size();
    }
}
