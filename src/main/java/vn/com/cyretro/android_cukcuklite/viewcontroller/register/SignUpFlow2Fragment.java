/*
 * Supplies only the layout for the second sign-up guide page; initView does nothing, so the page
 * shows just what its layout holds.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.register;

import android.view.View;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;

public class SignUpFlow2Fragment extends BaseFragment {

	@Override
	protected String getTAG() {
		return null;
	}

	@Override
	protected void initView(View view) {

	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_sign_up_flow2;
	}
}
