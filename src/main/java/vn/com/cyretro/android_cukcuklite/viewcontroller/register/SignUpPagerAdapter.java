/*
 * Feeds a fragment pager from a list filled through addFragment. The page count and each page come
 * straight from that list, so pages appear in the order they were added.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.register;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class SignUpPagerAdapter extends FragmentPagerAdapter {

	private Context context;
	ArrayList<Fragment> fragments;

	public SignUpPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		this.fragments = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return this.fragments.get(index);
	}

	/**
	 * Appends to the end of the list, which becomes the next page index.
	 */
	public void addFragment(Fragment fragment) {
		this.fragments.add(fragment);
	}
}
