package vn.com.cyretro.android_cukcuklite.util;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Đổi font mặc định của ứng dụng
 */
public class FontUtils {

    /**
     * Thay font tĩnh của Typeface (ví dụ "SANS") bằng font trong assets
     *
     * @param staticTypefaceFieldName tên field tĩnh trong Typeface
     * @param fontAssetName           đường dẫn font trong assets, ví dụ "font/roboto_regular.ttf"
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field staticField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, regular);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
