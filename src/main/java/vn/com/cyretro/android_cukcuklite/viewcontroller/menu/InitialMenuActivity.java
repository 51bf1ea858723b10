/*
 * Hosts the menu fragment for the first setup of a restaurant's menu, with sorting and sync turned
 * off. Pressing either done button calls login. It first copies the restaurant type and
 * credentials from the intent extras into SessionCache. If the session is logged out, it shows
 * NotifyInitialMenuDialog at once. Otherwise it sends the restaurant type to UserService behind a
 * loading dialog, and on success shows the same dialog and starts a data sync. The dialog's
 * positive button opens AddOrderActivity in a new task that replaces this one.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.event.OnClickDialogListener;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.ResponseService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;

/**
 * Màn hình chọn menu của nhà hàng lần đầu tiên
 */
public class InitialMenuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created on the first call to showMenuFragment and kept for later calls.
     */
    private InventoryItemMenuFragment menuFragment;
    private ImageButton backButton;
    private TextView doneButton;
    private Button titleDoneButton;

    @Override
    public int getLayout() {

        return R.layout.activity_initial_menu;
    }

    @Override
    public void initView() {
        // The title bar is the action bar, so the menu fragment's add item shows in it
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The toolbar's own title is hidden; the layout supplies its own back and done controls.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        backButton = (ImageButton) findViewById(R.id.imgBtnBack);
        titleDoneButton = (Button) findViewById(R.id.btnTitleDone);
        doneButton = (TextView) findViewById(R.id.btnDone);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        titleDoneButton.setOnClickListener(this);

        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_ListInventoryItem));
    }

    @Override
    public void onViewCreated() {
        try {
            showMenuFragment();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    private void showMenuFragment() {
        if (menuFragment == null) {
            menuFragment = new InventoryItemMenuFragment();
            // Set only when the fragment is first created. Sorting and sync are applied on every
            // call.
            menuFragment.setHideNoData(true);
        }
        menuFragment.setSortEnabled(false);
        // Sync stays off while the menu is being built. login starts one sync after the restaurant
        // type has been saved.
        menuFragment.setAllowSync(false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The fragment is tagged with its class name, so FragmentManager can find it by that tag.
        fragmentTransaction.add(R.id.lnContent, menuFragment, menuFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    private void showNewOrderDialog() {
        try {
            NotifyInitialMenuDialog dialog = new NotifyInitialMenuDialog();
            dialog.setDialogClickListener(new OnClickDialogListener() {
                @Override
                public void clickButtonPositive(int requestCode) {

                    Intent intent = new Intent(InitialMenuActivity.this, AddOrderActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts the order screen in a fresh task
                    // and ends the current one, so pressing back there does not return to this
                    // setup screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                // Cancelling leaves the user on this screen with the menu unchanged.
                @Override
                public void clickButtonNegative(int requestCode) {

                }
            });
            dialog.show(getSupportFragmentManager(), InitialMenuActivity.class.getSimpleName());

        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Copies values from the extras into SessionCache. The restaurant type is stored only when it
     * is not empty. A user is saved, with auto login on, only when both name and password are not
     * empty. If the intent has no extras, SessionCache is left as it was.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String restaurantTypeId = bundle.getString("RESTAURANT_TYPE_ID");
            if (!AppUtils.isNullOrEmpty(restaurantTypeId)) {
                SessionCache.setRestaurantType(bundle.getString("RESTAURANT_TYPE_ID"));
            }

            String userName = bundle.getString("USERNAME");
            String password = bundle.getString("PASSWORD");
            if (!AppUtils.isNullOrEmpty(userName) && !AppUtils.isNullOrEmpty(password)) {
                CurrentUser currentUser = new CurrentUser();
                currentUser.setUserName(userName);
                currentUser.setPassword(password);
                currentUser.setAutoLogin(true);
                SessionCache.saveCurrentUser(currentUser);
            }
        }
    }

    private void login() {
        try {
            handleIntentExtras();

            // A logged-out session skips the server call and goes straight to the dialog.
            if (SessionCache.isLoggedOut()) {
                showNewOrderDialog();
            } else {
                LoadingDialog.showDialog(InitialMenuActivity.this, getString(R.string.dialog_progress_inventoryitem_default));
                // Reads the user name and restaurant type back from SessionCache, so it uses any
                // values handleIntentExtras has just stored.
                UserService.getInstance().updateRestaurantType(SessionCache.getUserName(), SessionCache.getRestaurantType(), new ICommunicateService<ResponseService>() {
                    @Override
                    public void onResponse(ResponseService response) {
                        handleServiceResponse(response);
                    }

                    public void handleServiceResponse(ResponseService response) {
                        // The loading dialog is dismissed first, so every outcome below starts
                        // without it.
                        LoadingDialog.dismissDialog();
                        if (response != null) {
                            if (response.isSuccess()) {
                                showNewOrderDialog();
                                // The dialog is shown before the sync starts. Both happen only
                                // after the server has accepted the restaurant type.
                                RestaurantService.getInstance().syncData2();
                            } else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NOT_EXISTED.getValue()) {
                                new CustomToast(getBaseContext(), getString(R.string.msg_username_not_existed), Toast.LENGTH_SHORT).show();
                            } else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_RESTAURANT_TYPE_NOT_EXISTED.getValue()) {
                                new CustomToast(getBaseContext(), getString(R.string.msg_restaurant_type_not_map), Toast.LENGTH_SHORT).show();
                            } else {
                                showServiceError();
                            }
                        } else {
                            showServiceError();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and exceptions end in showServiceError, which also
                        // dismisses the loading dialog.
                        showServiceError();
                    }

                    @Override
                    public void onException(Exception ex) {
                        showServiceError();
                    }

                    @Override
                    public Type getResponseType() {
                        // The TypeToken gives the service the type to parse the reply into.
                        return new TypeToken<ResponseService>() {
                        }.getType();
                    }
                });
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    private void showServiceError() {
        // Dismissing here covers the paths that never reach handleServiceResponse, where the
        // loading dialog is still open.
        LoadingDialog.dismissDialog();
        new CustomToast(getBaseContext(), getString(R.string.error_service), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateData() {

    }

    @Override
    public void onClick(View v) {
        try {
            // The double-click guard runs before dispatch. Both done buttons lead to the same
            // login flow.
            AppUtils.preventDoubleClick(v);
            switch (v.getId()) {
                case R.id.btnDone:
                    login();
                    break;
                case R.id.btnTitleDone:
                    login();
                    break;
                case R.id.imgBtnBack:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }
}
