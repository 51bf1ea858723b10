/*
 * A single Robolectric test opens the dish detail screen with sync off, opens the price keypad and
 * types key sequences through MenuUi.keys, which returns the value on display. The checks cover
 * evaluating expressions, the 15-digit ceiling, thousand separators, the sign change and the
 * messages for amounts above the maximum or below zero. Last, the confirmed value is checked in
 * the price field.
 */
package vn.com.cyretro.android_cukcuklite.menu;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.viewcontroller.menu.InventoryItemDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.click;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.dialog;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.toast;

/** The price keypad (KeyboardGeneralDialog over MISAEditTextCalculator): expressions, limits, separators, sign. */
@RunWith(RobolectricTestRunner.class)
public class KeypadRulesTest {
    @Test
    public void expressionsLimitsAndSign() throws Exception {
        MenuUi.openDatabase();
        Activity detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InventoryItemDetailActivity.class)
                .putExtra("ALLOW_SYNC", false), 300);
        click(detail, R.id.lnUnitPrice);
        // The comma key is disabled, so a price is entered without decimals.
        assertFalse(dialog().findViewById(R.id.dialog_key_btnKeyComma).isEnabled());

        assertEquals("10-3+2", MenuUi.keys("10-3+2"));
        // = evaluates 10-3+2 to 9.
        assertEquals("9", MenuUi.keys("="));
        assertEquals("1,200", MenuUi.keys("C12K<"));
        // Sixteen nines are typed but only fifteen are kept, so input stops at
        // 999,999,999,999,999.
        assertEquals("999,999,999,999,999", MenuUi.keys("C9999999999999999"));
        assertEquals("999,999,999,999,999", MenuUi.keys("u"));
        // An expression can pass the ceiling, reaching 1,000,000,000,000,000; the refusal comes
        // only on confirming, with the toast below.
        assertEquals("1,000,000,000,000,000", MenuUi.keys("+1="));
        MenuUi.keys("O");
        assertEquals("The amount cannot be more than 999,999,999,999,999.", toast());
        MenuUi.keys("C1234~O");
        // An empty sequence reads the display without pressing anything.
        assertEquals("-1,234", MenuUi.keys(""));
        assertEquals("The amount must be at least 0.", toast());
        assertEquals("0", MenuUi.keys("Cd"));
        MenuUi.keys("C25K+5K=O");
        assertEquals("30,000", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
    }
}
