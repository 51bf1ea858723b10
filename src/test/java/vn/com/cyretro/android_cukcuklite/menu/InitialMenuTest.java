/*
 * One end-to-end Robolectric test walks a new user from the splash screen through registration,
 * activation with the code the local server holds and picking Cafe & bar, to that type's starter
 * menu. It checks that adding a dish from this screen turns sync off. On Done, it checks that the
 * type reaches the server account, the stall's dishes are uploaded and the order screen opens on a
 * cleared task. next() waits for each screen the app starts, because many steps await a server
 * answer. uploaded() reads the server's sync count.
 */
package vn.com.cyretro.android_cukcuklite.menu;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.menu.InventoryItemDetailActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.click;

/** J4: a new account's owner reviews the starter menu of the chosen restaurant type, then goes to ordering. */
@RunWith(RobolectricTestRunner.class)
public class InitialMenuTest {
    /**
     * Type ID expected on the server and in the session after picking Cafe & bar.
     */
    private static final String CAFE = "e602def5-978e-4d48-b2ed-e307940e6e0c";

    @Test
    public void starterMenuThenTypeSavedSyncedAndOrderScreen() throws Exception {
        MenuUi.freshInstall();
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 1600);
        // Cancel on the first screen, go to login, then on to registration.
        click(next(), R.id.lnCancel);
        click(next(), R.id.rlGotoLogin);
        click(next(), R.id.tvGotoRegister);
        Activity register = next();
        MenuUi.type(register.findViewById(R.id.editPhoneNumber), "cafe.owner@example.com");
        MenuUi.type(register.findViewById(R.id.edPassword), "secret12");
        click(register, R.id.btnDone);
        Activity code = next();
        MenuUi.type(code.findViewById(R.id.editActiveCode), LocalServer.code("cafe.owner@example.com"));
        click(code, R.id.btnActive);
        Activity types = next();
        // The type list fills in after the screen opens, so the test waits for the row's text
        // before tapping it.
        MenuUi.waitFor(() -> Screens.texts(types).contains("Cafe & bar"));
        MenuUi.tapRow(types, "Cafe & bar");
        click(types, R.id.btnDone);
        Activity initial = next();
        // Positions 3 to 8 skip the screen's first three texts and take three dishes with their
        // prices in name order.
        assertEquals(Arrays.asList("Black coffee", "25,000", "Bottled beer", "30,000", "Cappuccino", "45,000"),
                Screens.texts(initial).subList(3, 9));

        click(initial, R.id.btnActionAdd);
        Intent add = Screens.nextStarted();
        assertEquals(InventoryItemDetailActivity.class.getName(), add.getComponent().getClassName());
        // A default of true makes the check fail if the extra is absent, so a dish added here must
        // come with sync turned off.
        assertFalse(add.getBooleanExtra("ALLOW_SYNC", true));

        // Done: the type goes to the account on the server, then the sync uploads the 14 dishes of the stall
        click(initial, R.id.btnTitleDone);
        String stall = PreferenceCache.getInstance().getString("Cache_StallID");
        // uploaded() returns -1 until the server holds a count for the stall, so the wait also
        // covers a sync that has not started.
        MenuUi.waitFor(() -> uploaded(stall) == 14);
        assertEquals(14, uploaded(stall));
        // (?s) lets .* cross line breaks, and [^}]* keeps StallID and RestaurantTypeID inside the
        // same JSON object.
        assertTrue(LocalServer.state().matches("(?s).*\"StallID\": \"" + stall + "\"[^}]*\"RestaurantTypeID\": \"" + CAFE + "\".*"));
        assertEquals(CAFE, SessionCache.getRestaurantType());
        click(MenuUi.dialog(), R.id.tvContinue);
        Intent order = Screens.nextStarted();
        assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
        // Only the clear-task bit is compared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, order.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** The next screen the app opens, waiting for the server's answers. */
    private static Activity next() throws Exception {
        // Peeking leaves the intent in place, so Screens.nextStarted() can still take it.
        MenuUi.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.start(Screens.nextStarted(), 300);
    }

    private static int uploaded(String stall) {
        try {
            // A missing key or unreadable state throws, which counts as not uploaded yet.
            return new JSONObject(LocalServer.state()).getJSONObject("sync").getJSONObject(stall).getJSONObject("InventoryItem").getInt("rows");
        } catch (Exception notYet) {
            return -1;
        }
    }
}
