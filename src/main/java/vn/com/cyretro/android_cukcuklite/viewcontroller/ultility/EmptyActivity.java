/*
 * Plain screen that shows a title passed in by its caller and closes when its back button is
 * pressed. The launching intent must carry a bundle extra under "BUNDLE" that holds a "TITLE"
 * string.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

/**
 * Mục đích : màn hình trống, dùng để hiển thị nội dung lên
 */

public class EmptyActivity extends BaseActivity {
	private TextView tv_title;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without the "BUNDLE" extra, bund is null and the getString call throws; a missing
		// "TITLE" only leaves the title empty.
		Bundle bund = getIntent().getBundleExtra("BUNDLE");
		title = bund.getString("TITLE");

		// The views are looked up after super.onCreate so that the layout from getLayout has been
		// inflated.
		tv_title = (TextView) findViewById(R.id.act_empty_txtTitle);
		tv_title.setText(title);

		findViewById(R.id.act_empty_btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public int getLayout() {
		return R.layout.activity_empty;
	}

	@Override
	public void initView() {

	}

	@Override
	public void onCreateData() {

	}

	@Override
	public void onViewCreated() {

	}


}
