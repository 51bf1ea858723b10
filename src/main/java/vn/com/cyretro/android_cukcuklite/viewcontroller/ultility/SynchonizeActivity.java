/*
 * Shows when data was last synced and how many sync records are still pending, and lets the user
 * start a sync by tapping the sync text. Starting needs a network: it shows a loading dialog,
 * registers a local receiver for the sync-done broadcast and calls RestaurantService.syncData2.
 * The receiver unregisters itself, refreshes both the date and the pending count, closes the
 * dialog and shows a success or error toast. onDestroy unregisters the receiver as well, covering
 * the case where the screen closes before the broadcast arrives.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import misa.com.vn.cukcuksynchronize.sync.enums.EnumSyncErrorType;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.database.dao.SyncDao;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

/**
 * Activity đồng bộ dữ liệu
 *
 */
public class SynchonizeActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView syncButton;
    private TextView lastSyncDateText;
    private LinearLayout syncCountLayout;
    private TextView syncCountText;

    @Override
    public void initView() {
        backButton = (ImageButton) findViewById(R.id.ivBack);
        lastSyncDateText = (TextView) findViewById(R.id.tvLastSyncDate);
        syncButton = (TextView) findViewById(R.id.tvSync);
        syncCountText = (TextView) findViewById(R.id.tvMessageSyncCount);
        syncCountLayout = (LinearLayout) findViewById(R.id.lnSyncCount);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.preventDoubleClick(v);
                onBackPressed();
            }
        });

        syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.preventDoubleClick(v);
                startSync();
            }
        });

        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_Sync));
    }

    @Override
    public void onViewCreated() {
        // Both labels are read once when the view is ready and again after each sync; an error
        // here is only logged and leaves the layout's defaults showing.
        try {
            // Lấy thời điểm đồng bộ dữ liệu lần cuối
            showLastSyncDate();
            // Lấy số lượng đồng bộ dữ liệu chưa hoàn tất
            showSyncCount();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Hiển thị thời gian đồng bộ lần cuối
     */
    private void showLastSyncDate() {
        // A null date means no sync has been recorded yet, so the line is hidden instead of
        // showing an empty date.
        if (SessionCache.getLastSyncDate() != null) {
            lastSyncDateText.setVisibility(View.VISIBLE);
            // hh is the 12-hour clock and a adds the AM/PM marker, so 14:05 shows as 02:05 PM.
            String stringDate = DateUtils.formatDateWithPattern(SessionCache.getLastSyncDate(), "dd/MM/yyyy hh:mm a");
            AppUtils.setText(lastSyncDateText, String.format(getString(R.string.last_sync_date_message), stringDate));
        } else {
            lastSyncDateText.setVisibility(View.GONE);
        }
    }

    /**
     * Lấy số lượng đồng bộ dữ liệu chưa hoàn tất
     */
    private void showSyncCount() {
        int count = SyncDao.getInstance().getSyncCount();
        // Zero hides the pending-count block entirely; only a positive count is shown.
        if (count > 0) {
            syncCountLayout.setVisibility(View.VISIBLE);
            // The count is concatenated into a String, e.g. 3 becomes "3", before filling the
            // message's placeholder.
            AppUtils.setText(syncCountText, String.format(getString(R.string.mess_sync_count), count + ""));
        } else {
            syncCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bắt đầu đồng bộ
     */
    private void startSync() {
        try {
            if (AppUtils.isNetworkAvailable(this)) {
                // Show dialog upload
                LoadingDialog.showDialog(this, getString(R.string.dialog_progress_syn));
                // Registering before syncData2 ensures a done broadcast sent during or right after
                // the call is not missed.
                LocalBroadcastManager.getInstance(SynchonizeActivity.this).registerReceiver(syncReceiver, new IntentFilter(SynchronizeController.LocalBroadcast_SynchronizeDataDone));
                // Bắt đầu đồng bộ dữ liệu
                RestaurantService.getInstance().syncData2();
            } else {
                new CustomToast(this, getString(R.string.not_allow_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Closes the loading dialog so a failure while starting the sync does not leave the
            // screen blocked.
            LoadingDialog.dismissDialog();
            AppUtils.logException(ex);
        }
    }

    /**
     * Nhận broadcast kết thúc đồng bộ
     */
    BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Unregistering first makes each tap handle a single done broadcast.
                LocalBroadcastManager.getInstance(SynchonizeActivity.this).unregisterReceiver(syncReceiver);
                // Hiển thị số lượng dữ liệu cần được đồng bộ
                showLastSyncDate();
                showSyncCount();
                LoadingDialog.dismissDialog();
                // A missing result extra falls back to 0; anything other than Success's value
                // shows the error toast.
                Integer syncResultInt = intent.getIntExtra(SynchronizeController.SynchronizeResult, 0);
                if (syncResultInt == EnumSyncErrorType.Success.getValue()) {
                    CustomToast.showToast(SynchonizeActivity.this, getString(R.string.msg_sync_success));
                } else {
                    CustomToast.showToast(SynchonizeActivity.this, getString(R.string.error_synchonize));
                }
            } catch (Exception ex) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(ex);
            }
        }
    };

    @Override
    protected void onDestroy() {
        try {
            // Removes the receiver if the activity is destroyed while a sync is still running, so
            // it does not outlive the screen; an exception is only logged so super.onDestroy still
            // runs.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(syncReceiver);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        super.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_synchonize;
    }

    @Override
    public void onCreateData() {

    }
}
