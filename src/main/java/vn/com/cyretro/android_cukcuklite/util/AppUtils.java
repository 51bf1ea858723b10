package vn.com.cyretro.android_cukcuklite.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.ParsePosition;
import java.util.List;
import java.util.Locale;

import misa.com.vn.common.MISACommon;
import vn.com.cyretro.android_cukcuklite.model.DBOptionValues;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;

/**
 * Các hàm dùng chung của ứng dụng
 */
public class AppUtils {

    public static final String TAG = "AppUtils";

    /**
     * Cài đặt số của ứng dụng (số chữ số thập phân, ký tự phân cách, mệnh giá).
     * numberSettings, decimalDigitSettings và denominationConfig là cùng một đối tượng.
     */
    public static final DBOptionValues numberSettings = new DBOptionValues();
    public static final DBOptionValues decimalDigitSettings = numberSettings;
    public static final DBOptionValues denominationConfig = numberSettings;

    /**
     * Ký tự phân cách thập phân và phân cách nhóm của ứng dụng.
     * formatSymbols và decimalFormatSymbols là cùng một đối tượng.
     */
    public static final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(Locale.US);
    public static final DecimalFormatSymbols decimalFormatSymbols = formatSymbols;

    /**
     * Danh sách mặt hàng dùng khi đặt hàng (nạp ở màn hình Splash)
     */
    public static List<InventoryItem> inventoryItems;

    /**
     * Thư mục icon mặt hàng trong assets
     */
    private static final String ICON_FOLDER = "icondefault/";

    /**
     * Thời gian khóa view sau khi click (ms)
     */
    private static final long CLICK_DELAY = 500;

    static {
        initAppState();
    }

    /**
     * Khởi tạo cài đặt mặc định: tiền và đơn giá không có số thập phân, số lượng và hệ số 2 số,
     * phân cách thập phân "." và phân cách nhóm ",". Không có dữ liệu DBOption nào được nạp nên
     * giá trị mặc định lấy từ đây.
     */
    public static void initAppState() {
        numberSettings.setAmountDecimalDigits(0);
        numberSettings.setUnitPriceDecimalDigits(0);
        numberSettings.setQuantityDecimalDigits(2);
        numberSettings.setCoefficientDecimalDigits(2);
        numberSettings.setGeneralDecimalSeparator(".");
        numberSettings.setGeneralGroupSeparator(",");
        numberSettings.setDenomination("500000;200000;100000;50000;20000;10000;5000;2000;1000");
        formatSymbols.setDecimalSeparator(numberSettings.getGeneralDecimalSeparator().charAt(0));
        formatSymbols.setGroupingSeparator(numberSettings.getGeneralGroupSeparator().charAt(0));
    }

    public static void setInventoryItems(List<InventoryItem> items) {
        inventoryItems = items;
    }

    // ---------------------------------------------------------------- log

    /**
     * Ghi log lỗi, không ném lại
     */
    public static void logException(Throwable e, String message) {
        Log.e(TAG, message == null ? "Error" : message, e);
    }

    public static void logException(Throwable e) {
        logException(e, null);
    }

    public static void handleException(Throwable e) {
        logException(e, null);
    }

    public static void logError(Throwable e) {
        logException(e, null);
    }

    public static void logError(Throwable e, String message) {
        logException(e, message);
    }

    // ---------------------------------------------------------------- string

    /**
     * true nếu chuỗi null, rỗng hoặc chỉ có khoảng trắng
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmpty(String value) {
        return isNullOrEmpty(value);
    }

    public static boolean isBlankValue(String value) {
        return isNullOrEmpty(value);
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Bỏ dấu tiếng Việt, ví dụ "Cà phê đá" thành "Ca phe da". null trả về "".
     */
    public static String removeDiacritics(String value) {
        if (value == null) {
            return "";
        }
        String normalized = Normalizer.normalize(value, Normalizer.Form.NFD);
        return normalized.replaceAll("\\p{InCombiningDiacriticalMarks}+", "").replace('đ', 'd').replace('Đ', 'D');
    }

    public static String normalizeText(String value) {
        return removeDiacritics(value);
    }

    public static String normalizeName(String value) {
        return removeDiacritics(value);
    }

    public static boolean isEmail(String value) {
        return value != null && android.util.Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches();
    }

    public static boolean isValidEmail(String value) {
        return isEmail(value);
    }

    /**
     * Số điện thoại Việt Nam: bắt đầu bằng 0 hoặc +84, tiếp theo 9 hoặc 10 chữ số
     */
    public static boolean isPhoneNumber(String value) {
        return value != null && value.trim().matches("^(\\+84|0)[0-9]{9,10}$");
    }

    public static boolean isPhone(String value) {
        return isPhoneNumber(value);
    }

    public static boolean isValidPhone(String value) {
        return isPhoneNumber(value);
    }

    // ---------------------------------------------------------------- number

    /**
     * Định dạng số có phân cách nhóm theo formatSymbols, tối đa digits chữ số thập phân
     */
    private static String format(double value, int digits) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0", formatSymbols);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        decimalFormat.setMaximumFractionDigits(Math.max(digits, 0));
        return decimalFormat.format(value);
    }

    public static String formatMoney(double value) {
        return format(value, numberSettings.getAmountDecimalDigits());
    }

    public static String formatAmount(double value) {
        return formatMoney(value);
    }

    public static String formatUnitPrice(double value) {
        return format(value, numberSettings.getUnitPriceDecimalDigits());
    }

    public static String formatPrice(double value) {
        return formatUnitPrice(value);
    }

    public static String formatQuantity(double value) {
        return format(value, numberSettings.getQuantityDecimalDigits());
    }

    public static String formatPercentage(double value) {
        return format(value, numberSettings.getCoefficientDecimalDigits());
    }

    /**
     * Định dạng số chung, giữ đến 10 chữ số thập phân
     */
    public static String formatNumber(double value) {
        return format(value, 10);
    }

    /**
     * Đọc số theo formatSymbols. Chuỗi không đọc được trả về 0.
     */
    public static Number parseNumber(String value) {
        if (isNullOrEmpty(value)) {
            return 0;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#", formatSymbols);
        ParsePosition position = new ParsePosition(0);
        Number number = decimalFormat.parse(value.trim(), position);
        return number == null ? 0 : number;
    }

    public static Double parseMoney(String value) {
        return parseNumber(value).doubleValue();
    }

    // ---------------------------------------------------------------- color

    /**
     * Màu dạng "#RRGGBB"
     */
    public static String colorToHex(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }

    public static int getColor(String color) {
        return parseColor(color);
    }

    // ---------------------------------------------------------------- view

    public static void hideKeyboard(View view) {
        if (view != null) {
            KeyboardUtils.hideSoftInput(view.getContext(), view);
        }
    }

    /**
     * Khóa view trong CLICK_DELAY ms để tránh click 2 lần
     */
    public static void preventDoubleClick(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, CLICK_DELAY);
    }

    public static void handleViewClick(View view) {
        preventDoubleClick(view);
    }

    public static void onViewClicked(View view) {
        preventDoubleClick(view);
    }

    public static void handleClick(View view) {
        preventDoubleClick(view);
    }

    /**
     * Gán text dạng html (cho phép thẻ &lt;b&gt;...), null thành rỗng
     */
    public static void setText(TextView textView, String text) {
        textView.setText(Html.fromHtml(nullToEmpty(text)));
    }

    /**
     * Gạch chân dòng chính sách bảo mật
     */
    public static void formatPrivacyText(TextView textView, String text) {
        SpannableString content = new SpannableString(nullToEmpty(text));
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(content);
    }

    /**
     * Hiển thị icon mặt hàng từ assets/icondefault
     */
    public static void loadIcon(ImageView imageView, String iconFileName) {
        try {
            if (isNullOrEmpty(iconFileName)) {
                iconFileName = "ic_default.png";
            }
            InputStream inputStream = imageView.getContext().getAssets().open(ICON_FOLDER + iconFileName);
            imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (Exception e) {
            logException(e);
        }
    }

    public static void loadIconImage(ImageView imageView, String iconFileName) {
        loadIcon(imageView, iconFileName);
    }

    /**
     * Chiều rộng màn hình (px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Chiều rộng dialog chọn: 90% màn hình
     */
    public static int getDialogWidth(Context context) {
        return getScreenWidth(context) * 9 / 10;
    }

    /**
     * Màn hình Splash hiển thị toàn màn hình
     */
    public static void applyWindowFlags(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Tô màu thanh trạng thái theo colorPrimaryDark của theme
     */
    public static void initStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue typedValue = new TypedValue();
            if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, typedValue, true)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(typedValue.data);
            }
        }
    }

    // ---------------------------------------------------------------- app / system

    public static String generateId() {
        return MISACommon.randomID();
    }

    public static String getDeviceId() {
        return MISACommon.getIDDeviced();
    }

    public static boolean isNetworkAvailable(Context context) {
        return MISACommon.checkNetwork(context);
    }

    /**
     * Tên phiên bản ứng dụng (versionName), rỗng nếu không đọc được
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            logException(e);
            return "";
        }
    }

    /**
     * Gửi thông tin màn hình lên Google Analytics
     */
    public static void trackScreen(Tracker tracker, String screenName) {
        try {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Gửi sự kiện lên Google Analytics
     */
    public static void trackEvent(Tracker tracker, String action) {
        try {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction(action).setLabel(action).build());
        } catch (Exception e) {
            logException(e);
        }
    }
}
