/*
 * Oval drawable filled with a color parsed from a string; null or empty input uses a fixed
 * default, and surrounding spaces are trimmed before parsing.
 */
package vn.com.cyretro.android_cukcuklite.customview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import vn.com.cyretro.android_cukcuklite.util.AppUtils;

public class OvalColorDrawable extends GradientDrawable {
    public OvalColorDrawable(String color) {
        if (AppUtils.isNullOrEmpty(color)) {
            color = "#039be5";
        }
        setColor(Color.parseColor(color.trim()));
        setShape(GradientDrawable.OVAL);
    }
}
