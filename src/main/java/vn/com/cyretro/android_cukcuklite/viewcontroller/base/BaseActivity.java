/*
 * Base screen that fixes the startup order for every subclass activity: onCreate inflates the
 * layout from getLayout, then runs onCreateData, initView and onViewCreated in that order, and
 * last reports the view to ISMAC. Each time the screen resumes it checks that the local database
 * still exists and, if it does not, relaunches the app's launch activity. Subclasses also get a
 * helper for a view's on-screen bounds and a toast wrapper that logs failures instead of throwing.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import misa.com.vn.sqlite.database.DatabaseHelper;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Các hàm bắt buộc phải kế thừa từ base
     *
     * @return R.layout.activity_xx <=> view activity
     */
    public abstract int getLayout();

    /**
     * Hàm khởi tạo view
     */
    public abstract void initView();

    /**
     * Hàm bắt sự kiện cho từng view
     */
    public abstract void onViewCreated();

    /**
     * khởi tạo các dữ liệu mặc định
     */
    public abstract void onCreateData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from a subclass hook is logged and ends the remaining steps, so a failing
        // initView also skips onViewCreated and the ISMAC report.
        try {
            int layout = getLayout();
            setContentView(layout);
            // Runs before initView, so data set up here is already there when the views are built.
            this.onCreateData();
            this.initView();
            this.onViewCreated();

            //gửi thông tin view tới ISMAC
            ISMAC.sendView(this, new UserISMAC(0, 1, AppUtils.getDeviceId()), null, getResources().getString(R.string.ISMACAppName));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Returns the view's absolute bounds on screen: a view at (10, 20) sized 100x50 gives left 10,
     * top 20, right 110, bottom 70. A null view yields an empty Rect with every side 0.
     */
    protected Rect getLocationOnScreen(View mView) {
        Rect mRect = new Rect();
        if (mView != null) {
            int[] location = new int[2];
            mView.getLocationOnScreen(location);
            mRect.left = location[0];
            mRect.top = location[1];
            mRect.right = location[0] + mView.getWidth();
            mRect.bottom = location[1] + mView.getHeight();
        }
        return mRect;
    }


    @Override
    protected void onResume() {
        // The database check comes before super.onResume. With CLEAR_TOP, if the launch activity
        // is already in the task, the activities above it are finished.
        if (!DatabaseHelper.getInstance().databaseExists()) {
            Context context = getBaseContext();
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onResume();
    }

    /**
     * Failures while showing the toast are logged, not thrown, so a caller can use this from any
     * point in its lifecycle.
     */
    protected void showToast(String content){
        try {
            CustomToast.showToast(this, content);
        }catch (Exception e){
            AppUtils.logException(e);
        }
    }
}
