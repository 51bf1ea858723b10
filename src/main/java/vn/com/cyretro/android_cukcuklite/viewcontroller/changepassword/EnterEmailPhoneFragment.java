/*
 * First step of the password-setting flow. The user enters an email or phone number, prefilled
 * from the session user name, and submitEmailOrPhone validates it and asks UserService to send a
 * verification message. On success it reports STEP1 to the listener set by
 * SettingPasswordActivity, which moves to the next page and reads the value back through
 * getEmailOrPhone. Failures go through SettingPasswordActivity.getInstance().showServiceError, so
 * that static instance must be set by the time a reply arrives. A clear icon, visible only while
 * the field has focus, empties the field.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.enums.SettingPasswordStepEnum;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.ResponseService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;

public class EnterEmailPhoneFragment extends BaseFragment {

	private EditText emailPhoneEdit;
	private Button continueButton;
	private ImageView clearButton;

	@Override
	protected String getTAG() {
		return EnterEmailPhoneFragment.class.getSimpleName();
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_setting_password_step1;
	}

	// CALLBACK INTERFACE
	private SettingPasswordActivity.ISettingPasswordComplete listener;
	/**
	 * Set by SettingPasswordActivity.setupSteps; if it is never set, a successful request shows
	 * nothing and the flow does not advance.
	 */
	public void setListener(SettingPasswordActivity.ISettingPasswordComplete listener)
	{
		this.listener =listener;
	}

	@Override
	protected void initView(View view) {
		try {
			emailPhoneEdit = (EditText)view.findViewById(R.id.etEmailPhone);
			continueButton = (Button)view.findViewById(R.id.btnContinue);
			clearButton = (ImageView) view.findViewById(R.id.imgClear);

			// Điền sẵn tên đăng nhập của user hiện tại từ session
			CurrentUser cu = SessionCache.getCurrentUser();
			// Prefills only when a user is cached and that user's email is not flagged random; the
			// cursor is placed after the text.
			if (cu != null) {
				if (!cu.isRandomEmail()) {
					emailPhoneEdit.setText(cu.getUserName());
					emailPhoneEdit.setSelection(emailPhoneEdit.length());
				}
			}

			continueButton.setOnClickListener(continueClickListener);
			clearButton.setOnClickListener(clearClickListener);
			// Ties the clear icon's visibility to focus, so the icon shows only while the field is
			// being edited.
			emailPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						clearButton.setVisibility(View.VISIBLE);
					} else {
						clearButton.setVisibility(View.GONE);
					}
				}
			});
		}catch (Exception e){
			AppUtils.handleException(e);
		}
	}

	/**
	 * lấy thông tin email hoặc số điện thoại
	 */
	public String getEmailOrPhone() {
		// Only leading and trailing whitespace is trimmed, so inner spaces stay and are judged by
		// the format checks.
		return emailPhoneEdit.getText().toString().trim();
	}

	/**
	 * validate dữ liệu nhập vào email hoặc phone
	 */
	private boolean validateInput() {
		boolean valid = false;
		try {
			String text = getEmailOrPhone();

			// The value passes if it matches either the email or the phone format; each failure
			// shows one toast and leaves valid false.
			if (AppUtils.isNullOrEmpty(text)) {
				// email, phone rỗng
				CustomToast.showToast(getContext(), getString(R.string.msg_register_require_email_phone_pass));
			} else {
				// check test nhập email hoặc phone đúng format chưa
				if (!AppUtils.isValidEmail(text) && !AppUtils.isValidPhone(text)) {
					CustomToast.showToast(getContext(), getString(R.string.msg_email_phone_incorrect_format));
				} else {
					valid = true;
				}
			}
		}
		catch (Exception e){
			AppUtils.handleException(e);
		}
		return valid;
	}

	/**
	 * xử lý nút Tiếp tục
	 */
	private View.OnClickListener continueClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				AppUtils.handleViewClick(v);
				submitEmailOrPhone();
			}
			catch (Exception e){
				AppUtils.handleException(e);
			}
		}
	};

	/**
	 * xử lý tiếp tục step 2 với dữ liệu là email / phone
	 */
	public void submitEmailOrPhone(){
		// Public so SettingPasswordActivity's Continue button can trigger the same submission as
		// this fragment's own button.
		try {
			if (!validateInput())
				return;
			LoadingDialog.showDialog(getContext(), getString(R.string.dialog_progress_msg_in_processing));
			// lấy thông tực xác nhận tài khoản được gửi qua email hoặc sms
			UserService.getInstance().sendEmailOrSmsVerifyAccount(getEmailOrPhone(),
					SessionCache.getStallId(),false, new ICommunicateService() {
				@Override
				public void onResponse(Object responseObject) {
					handleResponse((ResponseService) responseObject);
				}

				public void handleResponse(ResponseService response) {
					// The dialog is dismissed here only for a non-null response; the null branch
					// relies on showServiceError to close it.
					if (response != null) {
						LoadingDialog.dismissDialog();
						if (response.isSuccess()) {
							// request thành công
							if (listener != null) {
								listener.Complete(SettingPasswordStepEnum.STEP1);
							}
						} else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_IS_EXISTED.getValue()) {
							// tài khoản đã tồn tại
							CustomToast t = new CustomToast(getContext(), getString(R.string.msg_username_is_existed), Toast.LENGTH_SHORT);
							// An account-already-exists error code gets its own message, and the
							// flow stays on this step.
							t.show();
						} else {
							// lỗi khác
							SettingPasswordActivity.getInstance().showServiceError();
						}
					} else {
						// lỗi request
						SettingPasswordActivity.getInstance().showServiceError();
					}
				}

				// Network failures and processing exceptions both end in the activity's generic
				// error, which also closes the loading dialog.
				@Override
				public void onErrorResponse(VolleyError error) {
					// lỗi response
					SettingPasswordActivity.getInstance().showServiceError();
				}

				@Override
				public void onException(Exception e) {
					// lỗi exception
					SettingPasswordActivity.getInstance().showServiceError();
				}

				@Override
				public Type getResponseType() {
					return new TypeToken<ResponseService>() {}.getType();
				}
			});
		}
		catch (Exception e){
			AppUtils.handleException(e);
		}
	}

	/**
	 * Xử lý nút Xóa nội dung ô email / số điện thoại
	 */
	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				AppUtils.handleViewClick(v);
				// Emptying the field and then requesting focus keeps the clear icon visible for
				// fresh input.
				emailPhoneEdit.setText("");
				emailPhoneEdit.requestFocus();
			}
			catch (Exception e){
				AppUtils.handleException(e);
			}
		}
	};


}
