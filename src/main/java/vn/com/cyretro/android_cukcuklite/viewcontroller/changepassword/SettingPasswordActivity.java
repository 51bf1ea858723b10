/*
 * Hosts the three-step password setup flow in a ViewPager. Its pages, in order, are
 * EnterEmailPhoneFragment, SettingPasswordStep2Fragment and SettingPasswordStep3Fragment. The
 * shared Continue and back buttons act by current page index: Continue calls that page's submit
 * method, and back steps to the previous page or leaves from the first. Each fragment reports
 * finishing through ISettingPasswordComplete to onStepComplete, which advances the pager; after
 * STEP3 it marks the cached user as having set email and password and returns RESULT_OK. The
 * activity also publishes itself through a static getInstance so fragments can show its service
 * error.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.SettingPasswordStepEnum;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

public class SettingPasswordActivity extends BaseActivity {
    /**
     * Mã khởi tạo request
     */
    public static int REQUEST_CODE_SETTING_PASSWORD = 1002;

    /**
     * Assigned in onViewCreated, so getInstance returns null until that has run and afterwards
     * holds the last instance it ran on.
     */
    private static SettingPasswordActivity instance;
    public static SettingPasswordActivity getInstance(){
        return instance;
    }

    private ViewPager viewPager;
    private StepPagerAdapter stepAdapter;
    private ImageButton backButton;
    private Button continueButton;
    /**
     * Filled from step one when STEP1 completes, for later steps to read through getEmailOrPhone.
     */
    private String emailOrPhone;

    private EnterEmailPhoneFragment stepOneFragment;
    private SettingPasswordStep2Fragment stepTwoFragment;
    private SettingPasswordStep3Fragment stepThreeFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        try{
            backButton = (ImageButton)findViewById(R.id.imgBtnBack);
            continueButton = (Button)findViewById(R.id.btnContinue);
            viewPager = (ViewPager)findViewById(R.id.viewPagerContent);
            // Returning true consumes every touch on the pager, so dragging cannot change pages;
            // only the setCurrentItem calls in this class move between steps.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            backButton.setOnClickListener(backClickListener);
            continueButton.setOnClickListener(continueClickListener);
            setupSteps();
        }catch (Exception e){
            AppUtils.handleException(e);
        }
    }

    /**
     * Click sự kiện khi ấn nút Tiếp tục
     */
    private View.OnClickListener continueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                AppUtils.handleViewClick(v);
                // Page indices 0 to 2 follow the order the fragments are added in setupSteps;
                // moving forward happens only in onStepComplete, once a step's request succeeds.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        stepOneFragment.submitEmailOrPhone();
                        break;
                    case 1:
                        stepTwoFragment.verifyCode();
                        break;
                    case 2:
                        stepThreeFragment.changePassword();
                        break;
                }
            }
            catch (Exception e){
                AppUtils.handleException(e);
            }
        }
    };

    /**
     * Click sự kiện khi ấn nút Quay lại
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AppUtils.handleViewClick(v);
                // Back from the first page leaves the activity; on later pages it only shows the
                // previous step and sends nothing.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        onBackPressed();
                        break;
                    case 1:
                        viewPager.setCurrentItem(0);
                        break;
                    case 2:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
            catch (Exception e){
                AppUtils.handleException(e);
            }
        }
    };

    /**
     * Hiển thị lỗi tương tác server
     */
    public void showServiceError() {
        // Called by the fragments on failures; it dismisses the loading dialog they opened before
        // showing the toast.
        LoadingDialog.dismissDialog();
        new CustomToast(getBaseContext(), getString(R.string.error_service), 0).show();
    }

    public String getEmailOrPhone(){
        return emailOrPhone;
    }

    /**
     * Thiết lập các step cho flow cài đặt mật khẩu
     */
    private void setupSteps() {
        // Every step listener leads into onStepComplete, so the pager is driven from one place.
        stepAdapter = new StepPagerAdapter(getSupportFragmentManager(), SettingPasswordActivity.this);

        stepOneFragment = new EnterEmailPhoneFragment();
        stepOneFragment.setListener(new ISettingPasswordComplete() {
            @Override
            public void Complete(SettingPasswordStepEnum step) {
                onStepComplete(step);
            }
        });
        stepTwoFragment = new SettingPasswordStep2Fragment();
        stepTwoFragment.setCompleteListener(new ISettingPasswordComplete() {
            @Override
            public void Complete(SettingPasswordStepEnum step) {
                onStepComplete(step);
            }
        });
        stepThreeFragment = new SettingPasswordStep3Fragment();
        stepThreeFragment.setCompleteListener(new ISettingPasswordComplete() {
            @Override
            public void Complete(SettingPasswordStepEnum step) {
                onStepComplete(step);
            }
        });

        // The order of addFragment calls fixes the page indices used by the Continue and back
        // switches, and all three are added before setAdapter.
        stepAdapter.addFragment(stepOneFragment);
        stepAdapter.addFragment(stepTwoFragment);
        stepAdapter.addFragment(stepThreeFragment);

        viewPager.setAdapter(stepAdapter);

        viewPager.setCurrentItem(0);
        updatePageState();

        // listen for page change
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                      @Override
                      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                      }

                      // chọn trang mới
                      @Override
                      public void onPageSelected(int position) {
                          try{
                              updatePageState();
                          }
                          catch (Exception e){
                              AppUtils.handleException(e);
                          }
                      }

                      @Override
                      public void onPageScrollStateChanged(int state) {
                      }
                  }
        );
    }

    /**
     * step sự kiện khi hoàn tất từng bước trong quy trình thiết lập mật khẩu
     */
    private void onStepComplete(SettingPasswordStepEnum step) {
        switch (step) {
            case STEP1:
                // Reads the value before switching pages, so it is stored before step two is asked
                // to show its sent-to message.
                emailOrPhone = stepOneFragment.getEmailOrPhone();
                viewPager.setCurrentItem(1);
                stepTwoFragment.showSentToMessage();
                break;
            case STEP2:
                viewPager.setCurrentItem(2);
                updatePageState();
                break;
            case STEP3:
                new CustomToast(getBaseContext(),
                        getResources().getString(R.string.msg_setting_password_success), 0).show();
                // đổi trạng thái hasSetEmailAndPassword khi thiết lập mật khẩu thành công
                CurrentUser currentUser = SessionCache.getCurrentUser();
                // The flag is updated only when a user is cached; the success toast, result and
                // finish happen either way.
                if (currentUser != null) {
                    currentUser.setHasSetEmailAndPassword(true);
                    SessionCache.saveCurrentUser(currentUser);
                }

                // trả về mã RESULT_OK
                setResult(RESULT_OK, null);
                // Closes the flow after setResult, so a caller that started it with the request
                // code receives RESULT_OK.
                finish();
                break;
            default:
                break;
        }
    }

    private void updatePageState() {
        switch (viewPager.getCurrentItem()) {
            default:
                break;
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // Publishes this activity for the fragments' error callbacks.
            instance = this;
        }
        catch (Exception e){
            AppUtils.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting_password;
    }

    @Override
    public void onCreateData() {

    }

    /**
     * Interface hoàn tất một step
     */
    public interface ISettingPasswordComplete{
        /**
         * Called by a step fragment with the step it has just finished.
         */
        void Complete(SettingPasswordStepEnum step);
    }
}
