package vn.com.cyretro.android_cukcuklite.sync;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;

import misa.com.vn.common.MISACache;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SettingActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SynchonizeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J28/J29 with the server out of reach: the sync screen reports the failure and keeps the changes; a reset goes to login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncFailureTest {
    @After
    public void stopTimer() {
        SynchronizeController.getInstance().stopSyncData();
    }

    @Test
    public void unreachableServerShowsTheFailure() throws Exception {
        SyncSession.freshInstall();
        Activity main = SyncSession.login(SyncSession.newAccount());
        SyncSession.dish("Rice");
        // The setting points at a port nothing listens on
        try (ServerSocket closed = new ServerSocket(0)) {
            MISACache.getInstance().putString("Cache_CompanyCode_Offline", "localhost:" + closed.getLocalPort());
        }

        Activity sync = Screens.start(new Intent(main, SynchonizeActivity.class), 100);
        sync.findViewById(R.id.tvSync).performClick();
        assertEquals("Sync failed. Please try again.", SyncSession.toast());
        assertTrue(Screens.texts(sync).contains("1 changes are waiting to sync."));
        Screens.savePng(sync, "sync-failed");

        Activity settings = Screens.start(new Intent(main, SettingActivity.class), 100);
        settings.findViewById(R.id.lnContent).performClick();
        Screens.idle(100);
        Screens.nextStarted();
        ((DialogFragment) ((AppCompatActivity) settings).getSupportFragmentManager().findFragmentByTag("ConfirmDialog"))
                .getDialog().findViewById(R.id.btnAcceptDialog).performClick();
        assertEquals("Data could not be reset.", SyncSession.toast());
        Intent login = Screens.nextStarted();
        assertEquals(RegisterActionActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("IS_UI_LOGIN", false));
    }
}
