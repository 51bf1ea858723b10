/*
 * Robolectric tests drive the registration and activation screens against the local server through
 * the Accounts and Screens helpers. They check what the user sees (toasts and the next screen
 * started), what the server stored for the account, and what the session cache holds. A form must
 * pass format and length checks before any screen starts, and activation accepts only the latest
 * code before it logs in and saves the session. Two further tests cover the server going out of
 * reach after activation, and a guest who picked a restaurant type before having an account.
 */
package vn.com.cyretro.android_cukcuklite.accounts;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.menu.MenuUi;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.ActiveCodeActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.restauranttype.ChoseRestaurantTypeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J5 register with email or phone and a password; J6 activate the account by the code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Before
    public void install() throws Exception {
        // Runs before each test, so every test begins from this install state and registers its
        // own username.
        MenuUi.freshInstall();
    }

    @Test
    public void registerWithEmailAndPasswordOpensActivation() throws Exception {
        Activity screen = Accounts.registerScreen();
        // An address whose domain has no dot is refused for its format, then a five-character
        // password is refused for length.
        Accounts.register(screen, "ann@example", "secret1");
        assertEquals(screen.getString(R.string.msg_email_phone_incorrect_format), Accounts.toast());
        Accounts.register(screen, "ann.acc@example.com", "12345");
        assertEquals("The password must have at least 6 characters.", Accounts.toast());
        // Checked after both refusals: a rejected form must not have moved on to activation.
        assertNull(Screens.nextStarted());

        Accounts.register(screen, "ann.acc@example.com", "secret1");
        // The valid form leads to activation and carries the username in the USERNAME extra.
        Intent activation = Accounts.next();
        assertEquals(ActiveCodeActivity.class.getName(), activation.getComponent().getClassName());
        assertEquals("ann.acc@example.com", activation.getStringExtra("USERNAME"));
        // The server holds the account as not yet activated, yet the stall it belongs to is
        // already cached locally.
        JSONObject account = Accounts.serverAccount("ann.acc@example.com");
        assertFalse(account.getBoolean("Activated"));
        assertEquals(account.getString("StallID"), SessionCache.getStallId());

        // The existing-username check ignores case: the same address with capitals is refused even
        // with a different password.
        Accounts.register(screen, "Ann.Acc@example.com", "secret9");
        assertEquals(screen.getString(R.string.msg_username_is_existed), Accounts.toast());
        Accounts.click(screen, R.id.tvPrivacy);
        // The privacy link starts an intent whose data is the policy URL, not an app screen.
        assertEquals("https://www.example.com/privacy", Screens.nextStarted().getDataString());
    }

    @Test
    public void activationByCodeLogsInSavesTheSessionAndOpensRestaurantType() throws Exception {
        Accounts.register(Accounts.registerScreen(), "0933100001", "secret2");
        // The activation screen is opened from the intent that the phone-number registration
        // started.
        Activity screen = Accounts.open(Accounts.next());
        // The first code is kept so the test can show that resending makes it stale.
        String firstCode = Accounts.code("0933100001", null);
        assertTrue(Screens.texts(screen).contains("An activation code was sent by SMS to 0933100001."));

        Accounts.click(screen, R.id.btnResendCode);
        assertEquals("A new activation code was sent by SMS to 0933100001.", Accounts.toast());
        Accounts.type(screen, R.id.editActiveCode, firstCode);
        Accounts.click(screen, R.id.btnActive);
        // After the resend the first code is refused, and activation does not move on.
        assertEquals(screen.getString(R.string.msg_active_code_not_map), Accounts.toast());
        assertNull(Screens.nextStarted());

        // The current code, read with firstCode given, is accepted; here btnDone submits, where
        // the refused try used btnActive.
        Accounts.type(screen, R.id.editActiveCode, Accounts.code("0933100001", firstCode));
        Accounts.click(screen, R.id.btnDone);
        Intent next = Accounts.next();
        assertEquals(ChoseRestaurantTypeActivity.class.getName(), next.getComponent().getClassName());
        // The restaurant-type screen is opened with CAN_NOT_GOTO_BACK set.
        assertTrue(next.getBooleanExtra("CAN_NOT_GOTO_BACK", false));
        JSONObject account = Accounts.serverAccount("0933100001");
        assertTrue(account.getBoolean("Activated"));
        assertEquals("0933100001", SessionCache.getUserName());
        // The session, under the keys the sync reads.
        assertEquals(account.getString("StallID"), Accounts.pref("Cache_StallID"));
        assertEquals(SessionCache.getToken(), Accounts.pref("Cache_Token"));
        // Only the ANDROID_ prefix of the device ID is checked.
        assertTrue(Accounts.pref("Cache_DeviceID").startsWith("ANDROID_"));
    }

    @Test
    public void activationWhoseLoginCannotReachTheServerStillOpensRestaurantType() throws Exception {
        Accounts.register(Accounts.registerScreen(), "0933100002", "secret3");
        Activity screen = Accounts.open(Accounts.next());
        Accounts.type(screen, R.id.editActiveCode, Accounts.code("0933100002", null));
        // The click is made straight on the view, without an Accounts helper.
        screen.findViewById(R.id.btnActive).performClick();
        // The answer to the activation waits on the main looper while the server goes out of reach.
        for (int i = 0; i < 300 && !Accounts.serverAccount("0933100002").getBoolean("Activated"); i++) {
            Thread.sleep(25);
        }
        // The server is cut off only after activation went through, so the login that follows
        // fails.
        LocalServer.unreachable();
        // Even though that login fails, the type screen still comes next.
        assertEquals(ChoseRestaurantTypeActivity.class.getName(), Accounts.nextScreen());
    }

    @Test
    public void activationAfterUsingTheAppWithoutAccountKeepsTheTypeAndUploadsTheMenu() throws Exception {
        // Guest path: continue from the guide without an account, then pick a type by its position
        // in the list.
        Activity types = Accounts.afterGuide(R.id.lnContinue);
        Accounts.tapType(types, 2);
        Accounts.click(types, R.id.btnDone);
        Accounts.next();
        // The chosen type is kept locally before any account exists.
        assertEquals(Accounts.OTHER, SessionCache.getRestaurantType());

        // A logged-out user who collects money is sent to the register hub (OrderListFragment).
        Activity hub = Accounts.open(new Intent(RuntimeEnvironment.getApplication(), RegisterActionActivity.class));
        Accounts.click(hub, R.id.lnLoginEmail);
        // The hub's email entry opens the register screen, which is filled in at once.
        Accounts.register(Accounts.open(Accounts.next()), "dan.acc@example.com", "secret4");
        Activity screen = Accounts.open(Accounts.next());
        Accounts.type(screen, R.id.editActiveCode, Accounts.code("dan.acc@example.com", null));
        Accounts.click(screen, R.id.btnActive);
        // Because a type is already chosen, activation skips the type screen and opens the main
        // screen.
        assertEquals(MainActivity.class.getName(), Accounts.nextScreen());

        JSONObject account = Accounts.serverAccount("dan.acc@example.com");
        // The guest's type reaches the new account on the server, and the sync uploads three
        // dishes and three units for its stall.
        assertEquals(Accounts.OTHER, account.getString("RestaurantTypeID"));
        assertEquals(3, Accounts.synced(account.getString("StallID"), "InventoryItem"));
        assertEquals(3, Accounts.synced(account.getString("StallID"), "Unit"));
    }
}
