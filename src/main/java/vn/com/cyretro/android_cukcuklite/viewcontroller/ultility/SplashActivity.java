package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import java.util.List;

import misa.com.vn.sqlite.database.DatabaseHelper;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.AppConfig;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.database.UpdateDatabase;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.SignUpFlowActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.restauranttype.ChoseRestaurantTypeActivity;

/**
 * Activity hiển thị khi mở ứng dụng
 *
 */
public class SplashActivity extends BaseActivity {

    private SwitchCompat switchOnline;

    /**
     * Hàm khởi tạo
     *
     * @param savedInstanceState đối tượng lưu khi khởi tạo
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            AppUtils.applyWindowFlags(this);
            // Kiểm tra thay đổi CSDL
            UpdateDatabase updateDatabase = new UpdateDatabase();
            // Database changes are applied before the database is opened and before any DAO read
            // below.
            updateDatabase.migrate();

            //mở kết nối CSDL
            DatabaseHelper.getInstance().openDatabase();

            //xuất CSDL khi chưa bật cờ isRelease
            if (!AppConfig.isRelease) {
                DatabaseHelper.getInstance().exportToExternalStorage();
            }

            // Lấy danh sách mặt hàng dùng khi đặt hàng
            List<InventoryItem> inventoryItemsForOrder = InventoryDao.getInstance().getAllInventoryItemsForOrder();
            // A null or empty list leaves the inventory items held by AppUtils unchanged.
            if (inventoryItemsForOrder != null && inventoryItemsForOrder.size() > 0) {
                AppUtils.setInventoryItems(inventoryItemsForOrder);
            }

            AppUtils.initAppState();

            // Hiển thị màn hình trong 1,5 giây trước khi vào ứng dụng
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateNext();
                }
            }, 1500L);
            AppUtils.initStatusBar(this);
            // Xóa mã đơn thanh toán đã lưu
            PreferenceCache.getInstance().remove("PAYMENT_BELOW_LOGIN_ORDER_ID");
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Ẩn switch và khởi tạo cấu hình ứng dụng
     */
    private void hideSwitchAndInitConfig() {
        switchOnline.setVisibility(View.GONE);
        // isRelease becomes true for the rest of the process, so later checks of this flag see
        // release mode.
        AppConfig.isRelease = true;
        MyApplication.getInstance().initAppSettings();
    }

    @Override
    public void initView() {
        try {
            switchOnline = (SwitchCompat) findViewById(R.id.swOnline);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            hideSwitchAndInitConfig();
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Chuyển màn hình trong ứng dụng
     */
    private void navigateNext() {
        // Logged-out users go to sign-up when no restaurant type is stored, otherwise to the order
        // screen. Auto-login users go to type selection or the order screen. Everyone else goes to
        // login.
        if (SessionCache.isLoggedOut()) {
            if (AppUtils.isNullOrEmpty(SessionCache.getRestaurantType())) {
                // Mở luồng đăng ký
                Intent intent = new Intent(getBaseContext(), SignUpFlowActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this screen and any older activities,
                // so Back cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                // Tới màn hình thêm đơn order
                Intent intent = new Intent(this, AddOrderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else if (SessionCache.isAutoLogin()) {
            // Kiểm tra loại nhà hàng
            if (AppUtils.isNullOrEmpty(SessionCache.getRestaurantType())) {
                // Mở màn hình chọn loại nhà hàng
                Intent intent = new Intent(this, ChoseRestaurantTypeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Bundle bundle = new Bundle();
                bundle.putBoolean("CAN_NOT_GOTO_BACK", true);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // Tới màn hình thêm đơn order
                Intent intent = new Intent(this, AddOrderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            // Mở màn hình đăng nhập / đăng ký
            Intent intent = new Intent(this, RegisterActionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_UI_LOGIN", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Reached on every branch, right after startActivity.
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreateData() {

    }

}
