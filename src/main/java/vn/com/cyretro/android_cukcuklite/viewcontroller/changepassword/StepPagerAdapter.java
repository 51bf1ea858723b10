/*
 * Serves a fixed list of fragments to a ViewPager, indexed in the order addFragment was called.
 * getCount is the list size and getItem reads the list by position, so fragments must be added
 * before the adapter is handed to the pager.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class StepPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    ArrayList<Fragment> fragments;

    public StepPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<Fragment>();
    }

    // fragment của trang ở vị trí i
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    public void addFragment(Fragment fragment)
    {
        fragments.add(fragment);
    }

    // số trang
    @Override
    public int getCount() {
        return fragments.size();
    }
}
