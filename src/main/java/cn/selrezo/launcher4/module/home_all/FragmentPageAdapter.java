package cn.selrezo.launcher4.module.home_all;

import android.support.v4.app.Fragment;
import android.support.v4.app.aj;
import android.support.v4.app.ao;
import android.support.v4.app.z;

import java.util.ArrayList;

class FragmentPageAdapter extends aj {
    final home_all home;
    private z fragmentManager;
    private ArrayList<Fragment> fragments;

    public FragmentPageAdapter(home_all homeParm, z fm,
                               ArrayList<Fragment> fragments) {
        super(fm);
        this.home = homeParm;
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    public int a(Object obj) {
        return -2;
    }

    public Fragment a(int position) {
        // Records the fragment with the pager before returning it. position must lie between 0 and
        // size - 1.
        this.home.pager.setObjectForPosition(this.fragments.get(position), position);
        return this.fragments.get(position);
    }

    public void setFragments(ArrayList<Fragment> newFragments) {
        // Old fragments are removed in one committed transaction before the list is swapped. When
        // there is no previous list this step is skipped.
        if (this.fragments != null) {
            ao fragmentTransaction = this.fragmentManager.a();
            for (Fragment fragment : this.fragments)
                fragmentTransaction.a(fragment);
            fragmentTransaction.a();
            this.fragmentManager.b();
        }
        this.fragments = newFragments;
        // Runs only after the new list has been assigned.
        c();
    }

    public int b() {
        return this.fragments.size();
    }
}
