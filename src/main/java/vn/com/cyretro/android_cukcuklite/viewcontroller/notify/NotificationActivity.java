/*
 * A screen holding a notification list, an empty-data text, a title and a back button. onCreate
 * records a screen view through the application's default tracker. initView looks up the views and
 * makes the back button close the activity. onCreateData and onViewCreated are left empty, and
 * getLayout names the layout that holds every id initView looks up.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.notify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

/**
 * Notification screen. Opening it logs a screen view.
 */
public class NotificationActivity extends BaseActivity {
    private ListView notificationList;
    private TextView emptyDataTextView;
    private ImageButton backButton;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. The screen name comes from the TRACK_Notify string resource,
        // and the tracker comes from the MyApplication singleton.
        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_Notify));
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void initView() {
        // Each of these ids must exist in activity_notification; a missing btn_back would make the
        // setOnClickListener call below throw.
        notificationList = (ListView) findViewById(R.id.lv_notification);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        titleTextView = (TextView) findViewById(R.id.title_toolbar);
        emptyDataTextView = (TextView) findViewById(R.id.tv_no_data);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.onViewClicked(view);
                // Ends this activity so the one beneath it in the back stack shows again.
                finish();
            }
        });
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_notification;
    }
}
