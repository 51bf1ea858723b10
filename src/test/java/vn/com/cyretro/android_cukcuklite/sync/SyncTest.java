/*
 * Signs up a new account on the local server and logs in. It saves a unit, a dish and an order
 * through the DAOs, then taps sync twice: a price edit made during the first upload stays queued
 * until the second tap. It reads the server's per-stall row counts, clears the session and
 * preferences to act as a second install, logs in again and checks that the rows came back from
 * the server. After each test the controller's sync work is stopped.
 */
package vn.com.cyretro.android_cukcuklite.sync;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.Date;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.enums.EditMode;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.InvoiceDetailFactory;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SynchonizeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J28: what one install of an account saves reaches another install of it through the server, from the sync screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncTest {
    @After
    public void stopTimer() {
        // The controller is reached through getInstance and outlives a single test, so its sync is
        // stopped here rather than left running into the next test.
        SynchronizeController.getInstance().stopSyncData();
    }

    @Test
    public void dishesAndOrdersMadeOnOneInstallReachASecondInstall() throws Exception {
        SyncSession.freshInstall();
        String account = SyncSession.newAccount();
        Activity main = SyncSession.login(account);

        // A dish and an order, saved as the menu and order screens save them
        Unit unit = new Unit();
        unit.setUnitID(AppUtils.generateId());
        unit.setUnitName("Bowl");
        InventoryItem dish = new InventoryItem();
        dish.setInventoryItemID(AppUtils.generateId());
        dish.setInventoryItemCode("PHOBO");
        dish.setInventoryItemName("Phở bò");
        dish.setUnitID(unit.getUnitID());
        dish.setPrice(45000);
        dish.setQuantity(2);
        SAInvoice order = new SAInvoice();
        order.setRefID(AppUtils.generateId());
        order.setRefType(550);
        order.setRefDate(new Date());
        order.setTableName("T1");
        order.setAmount(90000);
        order.setEEditMode(EditMode.ADD);
        // The && chain stops at the first failed save, so all three must succeed. The order amount
        // is the detail made from the dish: 2 × 45000 = 90000.
        assertTrue(InventoryDao.getInstance().saveUnit(unit) && InventoryDao.getInstance().insertInventoryItem(dish)
                && SaInvoiceDao.getInstance().saveInvoiceWithDetails(order,
                Collections.singletonList(InvoiceDetailFactory.createInvoiceDetail(dish, order.getRefID()))));

        // The sync screen, started as the side menu starts it
        Activity sync = Screens.start(new Intent(main, SynchonizeActivity.class), 100);
        // Four queued changes: one each for the Unit, InventoryItem, SAInvoice and SAInvoiceDetail
        // rows, the same four tables counted on the server below.
        assertTrue(Screens.texts(sync).contains("4 changes are waiting to sync."));
        assertTrue(Screens.texts(sync).get(1).startsWith("Last sync: "));
        Screens.savePng(sync, "sync-before");
        // The tap starts the upload, and the price update below runs before the toast is awaited.
        // So it lands after the queued changes were taken and is left as the one change still
        // waiting.
        sync.findViewById(R.id.tvSync).performClick();
        // The price is edited while the upload is on its way: that change stays queued
        dish.setPrice(50000);
        assertTrue(InventoryDao.getInstance().updateInventoryItem(dish));
        assertEquals("Sync complete.", SyncSession.toast());
        assertTrue(Screens.texts(sync).contains("1 changes are waiting to sync."));
        sync.findViewById(R.id.tvSync).performClick();
        assertEquals("Sync complete.", SyncSession.toast());
        // Once the second sync drains the queue, the waiting-changes line is gone altogether.
        assertFalse(Screens.texts(sync).toString().contains("waiting"));
        Screens.savePng(sync, "sync-after");
        // The server keeps its sync data under the stall ID from the preferences. It must be read
        // now, before the preferences are cleared below.
        JSONObject stall = new JSONObject(LocalServer.state()).getJSONObject("sync")
                .getJSONObject(PreferenceCache.getInstance().getString("Cache_StallID"));
        for (String table : new String[]{"Unit", "InventoryItem", "SAInvoice", "SAInvoiceDetail"}) {
            // One row per table even after the price was sent twice: the second upload updates the
            // dish row rather than adding one.
            assertEquals(table, 1, stall.getJSONObject(table).getInt("rows"));
        }

        // A second install of the same account: no local data, no session
        SessionCache.clearSyncData();
        // The app is pointed at the local server again after its preferences are wiped.
        PreferenceCache.getInstance().clear();
        LocalServer.use();
        // The check runs before login, so any dish found after the login below came from the
        // server.
        assertEquals(0, InventoryDao.getInstance().getAllInventoryItems().size());
        SyncSession.login(account);
        InventoryItem copy = InventoryDao.getInstance().getInventoryItemById(dish.getInventoryItemID());
        assertEquals("Phở bò", copy.getInventoryItemName());
        // 50000, not 45000, shows that the second sync's price reached the server and came back
        // down.
        assertEquals(50000, copy.getPrice(), 0);
        assertEquals("T1", SaInvoiceDao.getInstance().getInvoiceByRefId(order.getRefID()).getTableName());
        assertEquals(1, SaInvoiceDao.getInstance().getDetailsByRefId(order.getRefID()).size());
    }
}
