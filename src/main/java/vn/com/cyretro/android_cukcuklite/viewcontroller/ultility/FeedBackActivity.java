package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.model.FeedbackCust;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.ResponseService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.KeyboardUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

/**
 * Feedback form that sends the user's name, email, phone, feedback type and text to a feedback
 * service, and can open a page with the user's feedback history. onCreate pre-fills the contact
 * fields from the session user, builds the styled support lines and history link, and loads the
 * feedback types into the spinner. Sending checks the network, validates the fields, turns them
 * into a FeedbackCust and then into JSON, and posts it with a loading dialog shown. The two
 * ICommunicateService callbacks close that dialog; success shows a toast and closes the screen,
 * and errors show a service error toast.
 */
public class FeedBackActivity extends BaseActivity {

	private ImageButton btnBack;
	private Button btnSend;
	private TextView tvEmailSupport;
	private TextView tvPhoneSupport;
	private TextView tvForumSupport;
	private TextView tvHistory;
	private List<String> feedbackTypes;
	private Spinner spFeedbackType;
	private EditText etFullName;
	private EditText etEmail;
	private EditText etPhone;
	private EditText edContentFeedback;

	/*** - Response callback của việc lấy link lịch sử feedback
	 */
	private ICommunicateService getFeedbackLinkCallback = new ICommunicateService() {
		@Override
		public void onResponse(Object response) {
			try{
				LoadingDialog.dismissDialog();
				Gson gson = new Gson();
				// For example, a response body "\"abc\"" with its quotes becomes abc.
				String strContent = gson.fromJson(response.toString(), String.class);
				openUrl(strContent);
			}catch (Exception ex){
				AppUtils.logException(ex);
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			showSendError();

		}

		@Override
		public void onException(Exception ex) {
			showSendError();
		}

		@Override
		public Type getResponseType() {
			return null;
		}
	};

	private void openUrl(String strContent) {
		try
		{
			// A link that no app can open makes startActivity throw ActivityNotFoundException,
			// which is only printed here.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strContent));
			startActivity(browserIntent);
		}catch (Exception ex){
			ex.printStackTrace();
		}	}

	/*** - Response callback của việc send feedback
	 *
	 */
	private ICommunicateService sendFeedbackCallback = new ICommunicateService() {
		@Override
		public void onResponse(Object response) {
			LoadingDialog.dismissDialog();
			CustomToast.showToast(FeedBackActivity.this,  getString(R.string.success_feedback));
			finish();
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			showSendError();
		}

		@Override
		public void onException(Exception ex) {
			showSendError();
		}

		@Override
		public Type getResponseType() {
			return new TypeToken<ResponseService>(){}.getType();
		}
	};


	@Override
	public int getLayout() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These helpers use the views found in initView, so they need initView to have run inside
		// super.onCreate.
		fillUserInfo();
		setupSupportLinks();
		setupHistoryLink();
		setupFeedbackTypes();
		// Tracking Google Analysis
		AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_Feedback));
	}

	/*** - Khởi tạo
	 */
	@Override
	public void initView() {
		try {
			spFeedbackType = (Spinner) findViewById(R.id.spFeedbackType);
			tvHistory = (TextView) findViewById(R.id.tvHistoryFB);
			tvEmailSupport = (TextView) findViewById(R.id.tvSupportEmail);
			tvPhoneSupport = (TextView) findViewById(R.id.tvSupportPhone);
			tvForumSupport = (TextView) findViewById(R.id.tvSupportForum);
			btnBack = (ImageButton) findViewById(R.id.btnBack);
			btnSend = (Button) findViewById(R.id.btnSend);
			etFullName = (EditText) findViewById(R.id.etFullName);
			etEmail = (EditText) findViewById(R.id.etEmail);
			etPhone = (EditText) findViewById(R.id.etPhone);
			edContentFeedback = (EditText) findViewById(R.id.edContentFeedback);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.preventDoubleClick(v);
					finish();
				}
			});
			btnSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AppUtils.preventDoubleClick(v);
						// The network check comes first, so validation messages appear only when
						// online, and the keyboard is hidden only once a send has been started.
						if (AppUtils.isNetworkAvailable(FeedBackActivity.this)) {
							if (validateInput()) {
								sendFeedback();
								//Tắt bàn phím khi gửi feedback
                                KeyboardUtils.hideKeyboard(FeedBackActivity.this);
							}
						} else {
							new CustomToast(FeedBackActivity.this, getString(R.string.not_allow_no_internet)).show();
						}
					} catch (Exception e) {
						AppUtils.logException(e);
					}
				}
			});
			tvHistory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AppUtils.preventDoubleClick(v);
						if(AppUtils.isNetworkAvailable(FeedBackActivity.this))
						{
							// The argument fills the placeholder in the domain string resource;
							// the same domain is built again in sendFeedback.
							String domain = getString(R.string.domain_cukcuk_lite, ".restaurant.example");
							// Only the user name is URL-encoded; the domain goes into the query as
							// is.
							String url = String.format("https://feedback.example/Feedback/services/feedbackservice.svc/json" +
											"/GetCustomerFeedbackLink?username=%s&userapp=%s",
									URLEncoder.encode(getSafeUserName(), "UTF-8"),
									domain);
							// The dialog opens before the request, and every path of
							// getFeedbackLinkCallback closes it again.
							LoadingDialog.showDialog(FeedBackActivity.this,
									getString(R.string.dialog_progress_msg_in_processing));
							UserService.getInstance().getCustomerFeedbackLink(url, getFeedbackLinkCallback);
						}
						else
						{
							new CustomToast(FeedBackActivity.this, getString(R.string.not_allow_no_internet)).show();
						}
					} catch (Exception e) {
						AppUtils.logException(e);
					}
				}
			});
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	/***
	 * Nạp kiểu feedback
	 */
	private void setupFeedbackTypes() {
		// A null or empty FeedbackType array leaves the spinner with no entries.
		this.feedbackTypes = new ArrayList<String>();
		String[] feedbackTypeArray = getResources().getStringArray(R.array.FeedbackType);
		if (feedbackTypeArray != null) {
			if (feedbackTypeArray.length > 0) {
				Collections.addAll(feedbackTypes, feedbackTypeArray);
			}
		}
		final ArrayAdapter<String> feedbackTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, feedbackTypes);

		spFeedbackType.setAdapter(feedbackTypeAdapter);

		// The selection is not tracked here; sendFeedback and buildFeedbackJson read
		// getSelectedItemPosition when sending.
		spFeedbackType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/*** - Xử lý hiển thị cho link history của phần feedback
	 *
	 */
	private void setupHistoryLink() {
		try {
			// Hiển thị Link feedback FB_HISTORY
			String historyUrlWithHtml = "<html><a style=\"text-decoration:none !important;\" href=\""
					+ getString(R.string.fb_feed_back_view_history)
					+ "\">"
					+ getString(R.string.fb_feed_back_view_history) + "<a></html>";
			// SPANNABLE makes getText return a Spannable, which removeUnderlines needs for its
			// cast.
			tvHistory.setText(Html.fromHtml(historyUrlWithHtml), TextView.BufferType.SPANNABLE);
			removeUnderlines((Spannable) tvHistory.getText());
		} catch (Exception ex) {
			AppUtils.logException(ex);
		}
	}

	/*** Xử lý hiển thị cho các dòng hỗ trợ của FB
	 */
	private void setupSupportLinks() {
		try {
			// Hiển thị Email hỗ trợ
			String emailRoutWithHtml = "<html>"
					+ getString(R.string.fb_support_email_title)
					+ " <a style=\"text-decoration:none !important;\" href=mailto:"
					+ getString(R.string.fb_support_email) + ">" + "<font color=\"#0973b9\">"
					+ getString(R.string.fb_support_email) + "</font>" + "</a></html>";
			// The email line is parsed with the same image getter as the phone line, though its
			// markup has no img tag.
			tvEmailSupport.setText(Html.fromHtml(emailRoutWithHtml, new PhoneIconImageGetter(), null)
					, TextView.BufferType.SPANNABLE);
			// - Hiển thị link forum hỗ trợ
			setLinkifiedText(tvForumSupport,
					getString(R.string.fb_forum_title),
					getString(R.string.fb_forum));
			// Hiển thị phone hỗ trợ
			setPhoneLinkText(tvPhoneSupport, getString(R.string.fb_support_phone_title),
					"ic_phone.png",getString(R.string.fb_support_phone));
			// Remove underline tư động
			removeUnderlines((Spannable) tvEmailSupport.getText());
			removeUnderlines((Spannable) tvForumSupport.getText());
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	// Trả về icon điện thoại cho thẻ img "ic_phone.png"
	private class PhoneIconImageGetter implements Html.ImageGetter {
		@Override
		public Drawable getDrawable(String source) {
			int id = 0;
			try
			{
				if(!source.equals("ic_phone.png"))
				{
					return null;
				}
				else
				{
					id = R.drawable.ic_fb_phone;
				}
			}catch (Exception ex){
				AppUtils.logException(ex);
			}
			Drawable d = ContextCompat.getDrawable(FeedBackActivity.this, id);
			// Html lays out an image by its drawable bounds, so without this the icon would take
			// up no space.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;

		}
	}

	/*** - Xử lý hiển thị phone số kèm icon
	 *
	 * @param content : có thể linh động với html tag
	 */
	private void setPhoneLinkText(TextView textView, String title, String imageURL, String content) {
		try {
			// The two nested big tags enlarge the number twice, and the img source is resolved by
			// PhoneIconImageGetter.
			String linkText = "<html>" + title
					+ " <img src=\"" + imageURL + "\">"
					+ "<font color='#0973b9'><big><big>"
					+ content + "</big></big></font>"
					+ "</html>";
			textView.setText(Html.fromHtml(linkText, new PhoneIconImageGetter(), null), TextView.BufferType.SPANNABLE);
			// Remove underline phải đi sau khi set SPANNABLE
			removeUnderlines((Spannable) textView.getText());

		} catch (Exception ex) {
			AppUtils.logException(ex);
		}
	}

	/*** - Tạo link tự nhận diện
	 */
	private void setLinkifiedText(TextView textView, String title, String content) {
		try {
			textView.setText(Html.fromHtml(title));
			Pattern pattern = Pattern.compile(content);
			Linkify.addLinks(textView, pattern, "https://");
		} catch (Exception ex) {
			AppUtils.logException(ex);
		}
	}

	/**
	 * Calling super first keeps the link colour, and only the underline is turned off afterwards.
	 */
	private class URLSpanNoUnderline extends URLSpan {
		public URLSpanNoUnderline(String url) {
			super(url);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}

	/**
	 * - Thay các URLSpan bằng span không gạch chân
	 */
	private void removeUnderlines(Spannable p_Text) {
		// The spans are collected before the loop, so the spans added inside it are not visited
		// again.
		URLSpan[] spans = p_Text.getSpans(0, p_Text.length(), URLSpan.class);
		for (URLSpan span : spans) {
			int start = p_Text.getSpanStart(span);
			int end = p_Text.getSpanEnd(span);
			p_Text.removeSpan(span);
			// Không làm mất span
			span = new URLSpanNoUnderline(span.getURL());
			p_Text.setSpan(span, start, end, 0);
		}
	}

	/*** - Define thông tin user info của người sử dụng ở màn hình feedback
	 * Tự động fill thông tin user để hỗ trợ người sử dụng
	 */
	private void fillUserInfo() {
		try {
			CurrentUser currentUser = SessionCache.getCurrentUser();
			if (currentUser != null) {
				// The login name is copied only when it is a real address or number; a phone-style
				// name fills the phone field and anything else fills the email field.
				if (!AppUtils.isEmpty(currentUser.getUserName()) && !currentUser.isRandomEmail()) {
					if (AppUtils.isPhoneNumber(currentUser.getUserName())) {
						etPhone.setText(currentUser.getUserName());
					} else {
						etEmail.setText(currentUser.getUserName());
					}
				}

				// A full name that only repeats the login name, ignoring case, is left out, and
				// the cursor is moved to the end of any name filled in.
				if (!AppUtils.isEmpty(currentUser.getFullName())
						&& !currentUser.getFullName().equalsIgnoreCase(currentUser.getUserName())) {
					etFullName.setText(currentUser.getFullName());
					etFullName.setSelection(etFullName.length());
				}
			}
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	/***
	 * -Validate thông tin
	 */
	private boolean validateInput() {
		// The checks run in order and stop at the first failing field, showing a single toast:
		// name, then empty email, then email format, then phone; the feedback text is not checked.
		// For example, email "a@b" fails the format check because Patterns.EMAIL_ADDRESS needs a
		// dot-separated domain.
		boolean isValid = true;
		if (AppUtils.isEmpty(etFullName.getText().toString())) {
			new CustomToast(this, getString(R.string.msg_validate_name_not_null)).show();
			isValid = false;
		} else if (AppUtils.isEmpty(etEmail.getText().toString())) {
			new CustomToast(this, getString(R.string.msg_validate_email_not_null)).show();
			isValid = false;
		} else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
			new CustomToast(this, getString(R.string.msg_validate_email_not_matched)).show();
			return false;
		} else if (AppUtils.isEmpty(etPhone.getText().toString())) {
			new CustomToast(this, getString(R.string.msg_validate_phone_not_null)).show();
			isValid = false;
		}
		return isValid;
	}

	/*** - Hàm dùng để send feedback tu tầng network
	 */
	private void sendFeedback() {
		try {
			// 1. Param
			// 1.1 Domain
			String domain = getString(R.string.domain_cukcuk_lite, ".restaurant.example");
			// 1.1 UserAgent
			String manufacturer = Build.MANUFACTURER;
			String model = Build.MODEL;
			int version = Build.VERSION.SDK_INT;
			// The user agent string resource is filled with the maker, the model and the SDK level
			// as an integer.
			String userAgent = String.format(getString(R.string.user_agent_info), manufacturer, model, version);
			// 2 Model
			FeedbackCust cust = new FeedbackCust();
			// 2.1 Binding
			cust.setCustomerName(getSafeUserName());
			cust.setCustomerJobRole("");
			cust.setCustomerEmail(etEmail.getText().toString());
			cust.setCustomerFullName(etFullName.getText().toString());
			cust.setCustomerTel(etPhone.getText().toString());
			cust.setTaxCode("");
			cust.setFeedbackScreen("");
			// Phone hay Android
			cust.setSubSystem(getString(R.string.subSystem_phone));
			// Số sao rating
			cust.setCustomerRating("1");
			// Thông tin thiết bị
			cust.setUserAgentInfo(userAgent);
			// 2.2 Project name cukcuk
			cust.setProjectName(getString(R.string.cukcuk));
			// 2.3 Nội dung feedback
			cust.setFeedbackDetail(edContentFeedback.getText().toString());
			// 2.4 Version
			// Lấy version code-> app version
			cust.setVersion(AppUtils.getAppVersion(this));
			// 2.5 Chọn kiểu feedback
			cust.setFeedbackType(getResources().getStringArray(R.array.FeedbackType)
					[spFeedbackType.getSelectedItemPosition()]);
			// 2.6  Domain
			cust.setCustomerDomain(domain);
			// 2.7 Công ty
			cust.setCustomerCompany(domain);
			// 3. Json
			String json = buildFeedbackJson(cust);
			// The dialog is shown only after the JSON is built, so a failure above leaves no
			// dialog open.
			LoadingDialog.showDialog(this, getString(R.string.sending_data));
			UserService.getInstance().insertFeedback(json, sendFeedbackCallback);
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	/*** - Dựng JSON feedback
	 */
	private String buildFeedbackJson(FeedbackCust cust) {
		// The fields are nested under "feedbackCust"; if any put throws, the outer object is still
		// empty and "{}" is returned.
		JSONObject requestObject = new JSONObject();
		try {
			JSONObject jBodyObject = new JSONObject();
			jBodyObject.put("CustomerName", cust.getCustomerName());
			jBodyObject.put("CustomerFullName", cust.getCustomerFullName());
			jBodyObject.put("CustomerJobRole", cust.getCustomerJobRole());
			jBodyObject.put("CustomerEmail", cust.getCustomerEmail());
			jBodyObject.put("CustomerCompany", cust.getCustomerCompany());
			jBodyObject.put("CustomerTel", cust.getCustomerTel());
			jBodyObject.put("CustomerDomain", cust.getCustomerDomain());
			jBodyObject.put("CustomerRating", cust.getCustomerRating());
			jBodyObject.put("ProjectName", cust.getProjectName());
			jBodyObject.put("SubSystem", cust.getSubSystem());
			jBodyObject.put("Version", cust.getVersion());
			jBodyObject.put("FeedbackScreen", cust.getFeedbackScreen());
			jBodyObject.put("UserAgentInfo", cust.getUserAgentInfo());
			// FeedbackType is sent as the spinner index number, not as the type text stored on
			// cust.
			jBodyObject.put("FeedbackType", spFeedbackType.getSelectedItemPosition());
			jBodyObject.put("FeedbackDetail", cust.getFeedbackDetail());
			requestObject.put("feedbackCust", jBodyObject);
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		return requestObject.toString();
	}

	@Override
	public void onCreateData() {

	}

	@Override
	public void onViewCreated() {

	}

	/*** - Xử lý khi có lỗi: đóng dialog và hiển thị thông báo lỗi
	 */
	private void showSendError() {
		// Shared by the error paths of both callbacks, so a failed request or history lookup
		// always closes the loading dialog first.
		LoadingDialog.dismissDialog();
		new CustomToast(getBaseContext(), getString(R.string.error_service), 0).show();
	}

	/***
	 * @return - username, thay "@" bằng "$" nếu không phải số điện thoại
	 */
	private String getSafeUserName() {
		try {
			String strUserName = SessionCache.getUserName();

			// A name that is not a phone number has "@" replaced by "$", so "a@b" becomes "a$b";
			// phone numbers pass through unchanged.
			if (!AppUtils.isPhoneNumber(strUserName)) {
				strUserName = strUserName.replace("@", "$");
			}
			return strUserName;
		} catch (Exception e) {
			AppUtils.logException(e);
		}
		// After a logged exception, such as from a null name, the raw session name is returned
		// without the replacement.
		return SessionCache.getUserName();
	}

}
