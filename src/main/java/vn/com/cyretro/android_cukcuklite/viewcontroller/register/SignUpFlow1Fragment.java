/*
 * Supplies the layout for the first sign-up guide page. In initView it fills the page's message
 * label from a string resource through AppUtils, then logs a screen view under the guide's
 * first-page tracking name using the application's default tracker.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.register;

import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;

public class SignUpFlow1Fragment extends BaseFragment {

	/**
	 * Looked up in initView; it is null until then.
	 */
	TextView messageView;

	@Override
	protected String getTAG() {
		return null;
	}

	@Override
	protected void initView(View view) {
		messageView = (TextView) view.findViewById(R.id.tvFlow1);
		AppUtils.setText(messageView, getResources().getString(R.string.flow_message1));
		AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_UserGuideFirst));
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_sign_up_flow1;
	}

}
