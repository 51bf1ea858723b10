/*
 * Screen shown after registration that offers three actions, all handled by one click handler with
 * preventDoubleClick applied first. Back returns to the previous screen, continue opens
 * restaurant-type selection, and the login link opens RegisterActionActivity in login mode.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.KeyboardUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.restauranttype.ChoseRestaurantTypeActivity;

public class AfterFlowActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout lnContinue;
    private ImageButton btnBack;
    private RelativeLayout rlGotoLogin;

    @Override
    public void initView() {
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        lnContinue = (LinearLayout) findViewById(R.id.lnContinue);
        rlGotoLogin = (RelativeLayout) findViewById(R.id.rlGotoLogin);

        rlGotoLogin.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        lnContinue.setOnClickListener(this);
        /*Tracking screen vào màn thiết lập sau đăng ký*/
        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_AfterFlow));
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onViewCreated() {
        // Hides the keyboard after a delay.
        KeyboardUtils.hideKeyboardDelayed(this);
    }

    @Override
    public void onClick(View v) {
        try {
            // ngăn nhấn đè
            AppUtils.preventDoubleClick(v);
            // Only the three view ids registered in initView reach this switch; any other id does
            // nothing.
            switch (v.getId()) {
                case R.id.btnBack: {
                    // quay ve man hinh duoc goi truoc do
                    onBackPressed();
                    break;
                }
                case R.id.lnContinue: {
                    // No task-clearing flags here, so this screen stays on the back stack beneath
                    // restaurant-type selection.
                    Intent registerActiveIntent = new Intent(this, ChoseRestaurantTypeActivity.class);
                    startActivity(registerActiveIntent);
                    break;
                }
                case R.id.rlGotoLogin: {
                    Intent intent = new Intent(this, RegisterActionActivity.class);
                    Bundle bundle = new Bundle();
                    // IS_UI_LOGIN asks RegisterActionActivity for its login form, and
                    // UI_LOGIN_BUTTON_BACK_ENABLE turns on a back button there.
                    bundle.putBoolean("IS_UI_LOGIN", true);
                    bundle.putBoolean("UI_LOGIN_BUTTON_BACK_ENABLE", true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            }
        } catch (Exception e) {
            // Exceptions from navigation go to AppUtils.handleException instead of crashing the
            // click.
            AppUtils.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_after_flow;
    }

}
