/*
 * Robolectric tests of sync when the server fails: a manual sync from the sync screen, a reset
 * from the settings, a failed branch lookup and a refused stored login. Each test starts from
 * SyncSession.freshInstall. The waits poll with sleep and Screens.idle until a callback or
 * listener writes into a one-element array, which lets anonymous classes and lambdas record a
 * result. The @After method stops the sync timer between tests.
 */
package vn.com.cyretro.android_cukcuklite.sync;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.android.volley.RequestQueue;

import misa.com.vn.cukcuksynchronize.model.interfaces.IHandlerServiceReponse;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeService;
import misa.com.vn.cukcuksynchronize.sync.enums.EnumSyncErrorType;
import vn.com.cyretro.android_cukcuklite.LocalServer;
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
        // The login above has already happened, so the server is cut only for the sync and reset
        // that follow.
        LocalServer.unreachable();

        Activity sync = Screens.start(new Intent(main, SynchonizeActivity.class), 100);
        sync.findViewById(R.id.tvSync).performClick();
        assertEquals("Sync failed. Please try again.", SyncSession.toast());
        // The Rice change stays in the queue after the failure.
        assertTrue(Screens.texts(sync).contains("1 changes are waiting to sync."));
        Screens.savePng(sync, "sync-failed");

        Activity settings = Screens.start(new Intent(main, SettingActivity.class), 100);
        settings.findViewById(R.id.lnContent).performClick();
        Screens.idle(100);
        // Takes the intent started so far, so the intent read after the reset is the one the reset
        // starts.
        Screens.nextStarted();
        ((DialogFragment) ((AppCompatActivity) settings).getSupportFragmentManager().findFragmentByTag("ConfirmDialog"))
                .getDialog().findViewById(R.id.btnAcceptDialog).performClick();
        assertEquals("Data could not be reset.", SyncSession.toast());
        Intent login = Screens.nextStarted();
        assertEquals(RegisterActionActivity.class.getName(), login.getComponent().getClassName());
        // A failed reset sends the user to the login screen with IS_UI_LOGIN set.
        assertTrue(login.getBooleanExtra("IS_UI_LOGIN", false));
    }

    @Test
    public void failedBranchLookupReachesTheErrorCallback() throws Exception {
        SyncSession.freshInstall();
        // 0 means no callback has run yet; onSuccess writes -1, so a success can be told apart
        // from waiting.
        final int[] error = {0};
        // The local server serves no branch lookup: the request fails
        SynchronizeController.getInstance().startGetBranchByCompanyCode(new IHandlerServiceReponse() {
            @Override
            public void onSuccess() {
                error[0] = -1;
            }

            @Override
            public void onError(int statusCode, String message) {
                error[0] = statusCode;
            }
        });
        // Up to 200 rounds of 50 ms, stopping as soon as either callback has run.
        for (int i = 0; i < 200 && error[0] == 0; i++) {
            Thread.sleep(50);
            Screens.idle(50);
        }
        assertEquals(EnumSyncErrorType.ErrorService.getValue(), error[0]);
    }

    @Test
    public void refusedStoredLoginIsSentOnce() throws Exception {
        SyncSession.freshInstall();
        final int[] sent = {0};
        // Counts every request the queue finishes, whatever its kind.
        RequestQueue.RequestFinishedListener<Object> count = request -> sent[0]++;
        SynchronizeService.getInstance().getRequestQueue().addRequestFinishedListener(count);
        // Credentials the server no longer takes
        SynchronizeService.getInstance().setInfomationLogin(new SynchronizeService.IInfomationLogin() {
            @Override
            public String getDomain() {
                return "shop";
            }

            @Override
            public String getUserName() {
                return "gone@example.com";
            }

            @Override
            public String getPasswork() {
                return SyncSession.PASSWORD;
            }
        });
        // Starts the stored login. The wait after it has a fixed length and does not stop early,
        // because the check is that no further request follows the refusal.
        SynchronizeService.getInstance().reLogin(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            Screens.idle(50);
        }
        // Removing the listener and clearing the login details keeps them from reaching later
        // tests.
        SynchronizeService.getInstance().getRequestQueue().removeRequestFinishedListener(count);
        SynchronizeService.getInstance().setInfomationLogin(null);
        // Exactly one request: the refused login is not retried.
        assertEquals(1, sent[0]);
    }
}
