package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ForgotPasswordStepEnum;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.KeyboardUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseDialogFragment;

/**
 * Dialog quên mật khẩu, gồm 3 bước
 */
public class ForgotPasswordDialog extends BaseDialogFragment {

    /***
     * Tiêu đề của dialog
     */
    private TextView titleText;

    /***
     * Nút đóng dialog
     */
    private ImageButton closeButton;

    /***
     * Nút gửi lại mã
     */
    private Button resendButton;
    /***
     * Nút tiếp tục của từng bước
     */
    private Button continueButton;

    /***
     * Chứa các bước quên mật khẩu
     */
    private ViewPager viewPager;

    /***
     * Adapter chứa các bước
     */
    private ForgotPasswordPagerAdapter pagerAdapter;

    /***
     * Email hoặc số điện thoại người dùng đã nhập ở bước 1
     */
    private String enteredAccount;

    /***
     * Bước 1
     */
    ForgotPasswordStep1Fragment stepOne;
    /***
     * Bước 2
     */
    ForgotPasswordStep2Fragment stepTwo;
    /***
     * Bước 3
     */
    ForgotPasswordStep3Fragment stepThree;

    /**
     * Binds the views, locks paging, wires the clicks, then builds the pages. The pages are built
     * last because updateTitle writes to titleText and resendButton, so those fields must already
     * be set.
     */
    @Override
    protected void initView(View v) {
        titleText = (TextView) v.findViewById(R.id.tv_title);
        closeButton = (ImageButton) v.findViewById(R.id.btn_title_close);
        resendButton = (Button) v.findViewById(R.id.btnResendCode);
        continueButton = (Button) v.findViewById(R.id.btnContinue);
        viewPager = (ViewPager) v.findViewById(R.id.vpContent);

        // Không cho người dùng vuốt để chuyển bước
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch is consumed, so the pager moves only through setCurrentItem in
                // onStepComplete. A step cannot be swiped past before its validation and request
                // have run.
                return true;
            }
        });

        // Gán sự kiện click
        closeButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        setupPages();

        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_ForgetPassword));
    }

    /**
     * Khởi tạo các bước và gắn vào viewpager
     */
    private void setupPages() {
        pagerAdapter = new ForgotPasswordPagerAdapter(getChildFragmentManager(), getContext());

        // Bước 1
        stepOne = new ForgotPasswordStep1Fragment();
        // Each step reports completion through a listener like this one. Exceptions thrown while
        // moving to the next page are logged and go no further than the callback.
        stepOne.setCompleteListener(new IForgotPasswordComplete() {
            @Override
            public void Complete(ForgotPasswordStepEnum step) {
                try {
                    onStepComplete(step);
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
            }
        });

        // Bước 2
        stepTwo = new ForgotPasswordStep2Fragment();

        stepTwo.setCompleteListener(new IForgotPasswordComplete() {
            @Override
            public void Complete(ForgotPasswordStepEnum step) {
                try {
                    onStepComplete(step);
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
            }
        });

        // Bước 3
        stepThree = new ForgotPasswordStep3Fragment();
        stepThree.setCompleteListener(new IForgotPasswordComplete() {
            @Override
            public void Complete(ForgotPasswordStepEnum step) {
                try {
                    onStepComplete(step);
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
            }
        });

        // The order of these calls sets the page indexes: 0 is step one, 1 is step two, 2 is step
        // three. updateTitle, resendCode and continueStep all depend on these indexes.
        pagerAdapter.addFragment(stepOne);
        pagerAdapter.addFragment(stepTwo);
        pagerAdapter.addFragment(stepThree);

        viewPager.setAdapter(pagerAdapter);
        // Bắt đầu từ bước đầu tiên
        viewPager.setCurrentItem(0);
        // The change listener below is attached after setCurrentItem(0), so the title for page 0
        // has to be set here.
        updateTitle();

        // Cập nhật tiêu đề khi trang thay đổi
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    // The page listener also calls updateTitle on a page change, so after
                    // onStepComplete it can run twice. It must stay harmless to repeat, because
                    // step two's showSentToMessage runs each time.
                    updateTitle();
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Xử lý khi một bước hoàn thành
     *
     * @param step bước vừa hoàn thành
     */
    private void onStepComplete(ForgotPasswordStepEnum step) {
        switch (step) {
            case STEP1:
                // Lấy email hoặc số điện thoại người dùng đã nhập
                enteredAccount = stepOne.getPhoneOrEmail();
                viewPager.setCurrentItem(1);
                updateTitle();
                break;
            case STEP2:
                viewPager.setCurrentItem(2);
                updateTitle();
                break;
            case STEP3:
                // Thông báo thành công và đóng dialog
                new CustomToast(getContext(), getResources().getString(R.string.msg_forgot_password_success), Toast.LENGTH_SHORT).show();
                // STEP3 is the only step that closes the dialog. A step value not listed in this
                // switch does nothing.
                dismiss();
                break;
        }
    }

    /**
     * Cập nhật tiêu đề và nút gửi lại mã theo bước hiện tại
     */
    private void updateTitle() {
        // Index 2, and any higher index, falls through to the step-three title. The resend button
        // is visible only on page 1.
        switch (viewPager.getCurrentItem()) {
            case 0:
                titleText.setText(getResources().getString(R.string.title_forgot_password_step1));
                resendButton.setVisibility(View.GONE);
                break;

            case 1:
                titleText.setText(getResources().getString(R.string.title_forgot_password_step2));
                // stepTwo must already exist here. setupPages creates it before the adapter is
                // attached.
                stepTwo.showSentToMessage();
                resendButton.setVisibility(View.VISIBLE);
                break;

            default:
                titleText.setText(getResources().getString(R.string.title_forgot_password_step3));
                resendButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Lấy tên của Dialog
     *
     * @return tên của Fragment
     */
    @Override
    public String getTAG() {

        return ForgotPasswordDialog.class.getSimpleName();
    }


    public interface IForgotPasswordComplete {
        /***
         * Gọi khi một bước hoàn thành
         * @param step bước vừa hoàn thành
         */
        void Complete(ForgotPasswordStepEnum step);
    }

    /***
     * Gửi lại mã khi đang ở bước 2
     */
    private void resendCode() {
        int pageIndex = viewPager.getCurrentItem();
        // A resend click on any page other than 1 does nothing.
        if (pageIndex == 1) {
            stepTwo.resendActiveCode();
        }
    }

    /**
     * Kiểm tra và thực hiện bước hiện tại
     */
    private void continueStep() {
        // Each page sends its request only if its own validation passes. The pager advances later,
        // and only in onStepComplete.
        int pageIndex = viewPager.getCurrentItem();
        if (pageIndex == 0) {
            if (stepOne.validateInput()) {
                stepOne.sendForgotPasswordRequest();
            }
        } else if (pageIndex == 1) {
            if (stepTwo.validateActiveCode()) {
                stepTwo.verifyActiveCode();
            }
        } else {
            if (stepThree.validateNewPassword()) {
                stepThree.changePassword();
            }
        }
    }

    /***
     * Lấy email hoặc số điện thoại người dùng đã nhập
     */
    public String getEnteredAccount() {
        return enteredAccount;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            // Runs for every button before dispatch. An exception in any branch is logged, not
            // rethrown.
            AppUtils.preventDoubleClick(v);
            KeyboardUtils.hideKeyboard(getActivity());
            switch (v.getId()) {
                case R.id.btnContinue:
                    continueStep();
                    break;
                case R.id.btn_title_close:
                    getDialog().dismiss();
                    break;
                case R.id.btnResendCode:
                    resendCode();
                    break;
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Lấy layout của dialog
     *
     * @return R.layout.dialog_forgotpassword
     */
    @Override
    protected int getLayout() {
        return R.layout.dialog_forgotpassword;
    }

    /***
     * Dialog đang hiển thị
     */
    private static ForgotPasswordDialog instance;

    /**
     * Get ForgotPasswordDialog
     */
    public static ForgotPasswordDialog getInstance() {
        // Null until the first onViewCreated runs. After that it holds the last dialog whose view
        // was created, and nothing in this class sets it back to null.
        return instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // Assigned after super.onViewCreated, so getInstance returns this dialog only once its
            // view exists.
            instance = this;
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Hiển thị lỗi dịch vụ
     */
    public void showServiceError() {
        // The shared loading dialog is closed before the toast, so a failed request does not leave
        // it on screen.
        LoadingDialog.dismissDialog();
        CustomToast customToast = new CustomToast(getContext(), getString(R.string.error_service), Toast.LENGTH_SHORT);
        customToast.show();
    }

}
