package vn.com.cyretro.android_cukcuklite.menu;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.viewcontroller.menu.InventoryItemDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15: the menu of dishes, its empty state and its one-time tips. */
@RunWith(RobolectricTestRunner.class)
public class MenuListTest {
    @Test
    public void dishesSortedWithPriceAndInactiveMarkTipsShownOnce() throws Exception {
        MenuUi.openDatabase();
        Activity empty = MenuUi.menuScreen();
        assertTrue(Screens.texts(empty).containsAll(Arrays.asList("Your menu has no dishes yet.", "Add a dish",
                "Tap here to add a dish to your menu.")));
        MenuUi.click(empty, R.id.tvAddOrder);
        assertEquals(InventoryItemDetailActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        Unit plate = MenuUi.unit("Plate");
        MenuUi.dish("banh mi", 20000, plate, false);
        MenuUi.dish("Éclair", 1234567, plate, true);
        MenuUi.dish("Apple pie", 35000, plate, false);
        Activity menu = MenuUi.menuScreen();
        List<String> texts = Screens.texts(menu);
        // Names without accents, capitals first; the inactive dish is marked; no empty state; the add tip
        // is not shown again, the row tip now is
        assertEquals(Arrays.asList("Apple pie", "35,000", "Éclair", "1,234,567", "Inactive", "banh mi", "20,000", "Menu",
                "Tap a dish to change it.", "Got it"), texts);
        assertEquals(Arrays.asList("Apple pie", "35,000", "Éclair", "1,234,567", "Inactive", "banh mi", "20,000", "Menu"),
                Screens.texts(MenuUi.menuScreen()));
    }
}
