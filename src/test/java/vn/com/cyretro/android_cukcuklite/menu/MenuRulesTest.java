package vn.com.cyretro.android_cukcuklite.menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.util.NameAbbreviator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under the dish and unit screens: the code made from a dish name, and what counts as "in use". */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {
    @Test
    public void codeFromNameAvoidsCodesTakenAndInUseEndsWithTheOrderOrDish() throws Exception {
        MenuUi.openDatabase();
        Unit cup = MenuUi.unit("Cup");
        // Initials without accents; then two letters of each word; then the words joined
        assertEquals("BMDB", NameAbbreviator.getUniqueAbbreviation("  Bánh  mì đặc biệt "));
        MenuUi.dish("CPS", 1, cup, false);
        assertEquals("CAPHSU", NameAbbreviator.getUniqueAbbreviation("Cà phê sữa"));
        MenuUi.dish("CAPHSU", 1, cup, false);
        assertEquals("CAPHESUA", NameAbbreviator.getUniqueAbbreviation("Cà phê sữa"));

        // A dish on an order is in use until the order is cancelled; a unit until no dish, even an inactive one, has it
        InventoryItem cocoa = MenuUi.dish("Cocoa", 30000, MenuUi.unit("Mug"), true);
        SAInvoice order = MenuUi.order(cocoa);
        assertTrue(InventoryDao.getInstance().isInventoryItemInUse(cocoa.getInventoryItemID()));
        assertTrue(InventoryDao.getInstance().isUnitInUse(cocoa.getUnitID()));
        assertTrue(SaInvoiceDao.getInstance().deleteInvoice(order));
        assertFalse(InventoryDao.getInstance().isInventoryItemInUse(cocoa.getInventoryItemID()));
        assertTrue(InventoryDao.getInstance().deleteInventoryItem(cocoa));
        assertFalse(InventoryDao.getInstance().isUnitInUse(cocoa.getUnitID()));
    }
}
