/*
 * Resets restaurant data on request. Tapping the content row opens a yes/no confirmation;
 * accepting it, when a network is available, shows a loading dialog, saves the current stall id
 * and token as the session, clears stored sync data, registers a local receiver and starts a sync
 * through RestaurantService. Auto-login is switched off while the sync runs. When the sync-done
 * broadcast arrives, the receiver unregisters itself and closes the dialog, then either turns
 * auto-login back on or, on any result other than Success, sends the user to the login screen in a
 * fresh task.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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
import vn.com.cyretro.android_cukcuklite.enums.ConfirmType;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.ConfirmDialog;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;

/**
 * Activity cấu hình tài khoản
 *
 */
public class SettingActivity extends BaseActivity {
    private ImageButton backButton;
    private LinearLayout contentLayout;
    private TextView messageText;

    @Override
    public void initView() {
        backButton = (ImageButton) findViewById(R.id.ivBack);
        messageText = (TextView) findViewById(R.id.tvMessage);
        contentLayout = (LinearLayout) findViewById(R.id.lnContent);

        // The explanation text is set once here and does not change afterwards.
        AppUtils.setText(messageText, getString(R.string.msg_reset_data));

        // Sự kiện click
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.preventDoubleClick(v);
                onBackPressed();
            }
        });

        // The whole content row acts as the reset button, so a tap anywhere on it asks for
        // confirmation first.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.preventDoubleClick(v);
                showResetConfirm();
            }
        });

        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_Setting));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {

    }

    /**
     * Hiển thị dialog xác nhận đặt lại dữ liệu
     */
    private void showResetConfirm() {
        try {
            // Only the accept button leads to resetData; cancel does nothing, so session and sync
            // data stay untouched.
            ConfirmDialog confirmDialog = new ConfirmDialog(getString(R.string.question_reset_data), ConfirmType.YES_NO, new ConfirmDialog.IConfirmDialog() {
                @Override
                public void onClickAccept(ConfirmDialog dialog) {
                    resetData();
                }

                @Override
                public void onClickCancel(ConfirmDialog dialog) {

                }
            });
            confirmDialog.setIsTextHTML(true);
            confirmDialog.setTitle(getString(R.string.dialog_reset_data_title));
            // Show dialog xác nhận
            confirmDialog.show(getSupportFragmentManager());
        } catch (Exception ex) {
            // Failures while building or showing the dialog are only logged; the screen stays as
            // it was.
            AppUtils.logException(ex);
        }
    }

    /**
     * Đặt lại dữ liệu nhà hàng
     */
    private void resetData() {
        try {
            // Without a network nothing is changed: session and stored sync data are kept and only
            // a toast is shown.
            if (AppUtils.isNetworkAvailable(this)) {
                // Show dialog upload
                LoadingDialog.showDialog(this, getString(R.string.dialog_progress_syn));
                // Lưu lại phiên đăng nhập
                SessionCache.saveSession(true, SessionCache.getStallId(), SessionCache.getToken());
                // Xóa dữ liệu đồng bộ đã lưu
                SessionCache.clearSyncData();
                // The receiver is registered before syncData2 is called, so a done broadcast sent
                // during or right after that call still reaches it.
                LocalBroadcastManager.getInstance(SettingActivity.this).registerReceiver(resetDataReceiver, new IntentFilter(SynchronizeController.LocalBroadcast_SynchronizeDataDone));
                // Bắt đầu đồng bộ dữ liệu
                RestaurantService.getInstance().syncData2();
                // Tắt Đăng nhập tự động
                SessionCache.setAutoLogin(false);
            } else {
                new CustomToast(this, getString(R.string.not_allow_no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Closes the loading dialog so the screen is not left blocked; steps already done
            // before the failure, such as clearing sync data, are not undone.
            LoadingDialog.dismissDialog();
            AppUtils.logException(ex);
        }
    }

    /**
     * Nhận thông tin đặt lại dữ liệu
     */
    BroadcastReceiver resetDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Unregistering first means each reset handles exactly one done broadcast; a later
                // sync started elsewhere will not trigger this receiver.
                LocalBroadcastManager.getInstance(SettingActivity.this).unregisterReceiver(resetDataReceiver);
                LoadingDialog.dismissDialog();
                // When the result extra is missing the value falls back to 0; any value other than
                // Success's value takes the failure branch.
                Integer syncResultInt = intent.getIntExtra(SynchronizeController.SynchronizeResult, 0);
                if (syncResultInt == EnumSyncErrorType.Success.getValue()) {
                    new CustomToast(SettingActivity.this, getString(R.string.reset_data_success), Toast.LENGTH_SHORT).show();
                    // Lưu trạng thái đăng nhập được phép tự động
                    SessionCache.setAutoLogin(true);
                } else {
                    new CustomToast(SettingActivity.this, getString(R.string.reset_data_error), Toast.LENGTH_SHORT).show();
                    // Đồng bộ thất bại thì chuyển về màn hình đăng nhập
                    Intent loginIntent = new Intent(SettingActivity.this, RegisterActionActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes this screen and every other
                    // activity in the task, so back cannot return to settings after a failed
                    // reset.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Bundle bundle = new Bundle();
                    // Same flag SplashActivity passes when it opens the login screen.
                    bundle.putBoolean("IS_UI_LOGIN", true);
                    loginIntent.putExtras(bundle);
                    startActivity(loginIntent);
                }
            } catch (Exception ex) {
                // Closes the dialog so a failure while handling the result does not leave the
                // loading dialog showing.
                LoadingDialog.dismissDialog();
                AppUtils.logException(ex);
            }
        }
    };
}
