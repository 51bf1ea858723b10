/*
 * Robolectric test of the settings reset. A fresh install logs in to a new account, saves a dish
 * and syncs it, then saves a second dish while another sync is under way and confirms the reset.
 * Afterwards the device must hold the synced dish but not the unsynced one, have no pending
 * changes, and keep auto-login. The SyncSession helpers set up the install, the account and the
 * dishes.
 */
package vn.com.cyretro.android_cukcuklite.sync;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SyncDao;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J29: reset data in the settings replaces the data on the device with the account's data on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest {
    @After
    public void stopTimer() {
        SynchronizeController.getInstance().stopSyncData();
    }

    @Test
    public void resetDataBringsBackTheServerData() throws Exception {
        SyncSession.freshInstall();
        Activity main = SyncSession.login(SyncSession.newAccount());
        InventoryItem synced = SyncSession.dish("Coffee");
        RestaurantService.getInstance().syncData2();
        // Waits up to 300 rounds of 50 ms while a sync runs and leaves early once it ends; it does
        // not fail if the sync is still running.
        for (int i = 0; i < 300 && SynchronizeController.isSynchronizing; i++) {
            Thread.sleep(50);
            Screens.idle(50);
        }
        Activity settings = Screens.start(new Intent(main, SettingActivity.class), 100);
        // Tapping the reset row shows a confirm dialog under the tag ConfirmDialog.
        settings.findViewById(R.id.lnContent).performClick();
        Screens.idle(100);
        DialogFragment confirm = (DialogFragment) ((AppCompatActivity) settings).getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        assertTrue(((TextView) confirm.getDialog().findViewById(R.id.dialog_note_txtNote)).getText().toString()
                .startsWith("All data on this device will be replaced by the data on the server."));
        // A sync (the timer's) is still on its way when a dish is saved and the user says yes
        RestaurantService.getInstance().syncData2();
        // Tea is saved after that sync began, so it exists only on the device.
        InventoryItem notSynced = SyncSession.dish("Tea");
        confirm.getDialog().findViewById(R.id.btnAcceptDialog).performClick();
        assertEquals("Data was reset.", SyncSession.toast());

        // Coffee came back from the server, Tea is gone, the change queue is empty and the session
        // still logs in by itself.
        assertEquals("Coffee", InventoryDao.getInstance().getInventoryItemById(synced.getInventoryItemID()).getInventoryItemName());
        assertNull(InventoryDao.getInstance().getInventoryItemById(notSynced.getInventoryItemID()));
        assertEquals(0, SyncDao.getInstance().getSyncCount());
        assertTrue(SessionCache.isAutoLogin());
    }
}
