/*
 * Tests the login screens from the register hub: email or phone login online and offline, wrong
 * credentials, an inactive account, and Facebook and Google sign-in. The social sign-ins take
 * their account from the stubs.facebook.account and stubs.google.account system properties as
 * "email|Full Name". The local server starts once per run and keeps its state in memory, so
 * accounts made by one test stay on it. Each test therefore uses its own phone numbers or emails.
 * Results are read from the next started screen, toasts, SessionCache, the preference keys and the
 * server's /state.
 */
package vn.com.cyretro.android_cukcuklite.accounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.menu.MenuUi;
import vn.com.cyretro.android_cukcuklite.enums.ProviderEnum;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.ActiveCodeActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.restauranttype.ChoseRestaurantTypeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 log in with email or phone and password, online and offline; J8 sign in with Facebook or Google. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void install() throws Exception {
        MenuUi.freshInstall();
    }

    /**
     * The sign-in properties are JVM-wide, so they are cleared after each test to keep the next
     * test on its defaults.
     */
    @After
    public void defaultSignInAccounts() {
        System.clearProperty("stubs.facebook.account");
        System.clearProperty("stubs.google.account");
    }

    /** On the register hub in login mode: the email or phone row, then the account and password, then Log in. */
    private static Activity login(Activity hub, String loginId, String password) throws Exception {
        Accounts.click(hub, R.id.lnLoginEmail);
        Activity screen = Accounts.open(Accounts.next());
        Accounts.type(screen, R.id.edUserName, loginId);
        Accounts.type(screen, R.id.edPassword, password);
        Accounts.click(screen, R.id.btnLogin);
        return screen;
    }

    @Test
    public void loginSyncsTheAccountAndOpensOrdersThenWorksOfflineWithTheCachedUser() throws Exception {
        // A new account, activated, of the "Other" type (UpdateRestaurantType and a sync as it is chosen);
        // logging in again then finds the account's data on the server.
        Accounts.register(Accounts.registerScreen(), "0933100003", "secret3");
        Activity activation = Accounts.open(Accounts.next());
        Accounts.type(activation, R.id.editActiveCode, Accounts.code("0933100003", null));
        Accounts.click(activation, R.id.btnActive);
        Activity types = Accounts.open(Accounts.next());
        Accounts.tapType(types, 2);
        Accounts.click(types, R.id.btnDone);
        assertEquals(MainActivity.class.getName(), Accounts.nextScreen());
        String stallId = Accounts.serverAccount("0933100003").getString("StallID");
        assertEquals(3, Accounts.synced(stallId, "InventoryItem"));

        // After logout, logging in with the same account opens the order screen and brings back
        // the type chosen before, under the server's stall.
        SessionCache.logout();
        Activity hub = Accounts.startApp();
        Activity screen = login(hub, "0933100003", "secret3");
        assertEquals(AddOrderActivity.class.getName(), Accounts.nextScreen());
        assertTrue(SessionCache.isAutoLogin());
        assertEquals(Accounts.OTHER, SessionCache.getRestaurantType());
        assertEquals("0933100003", SessionCache.getUserSuggest());
        // The session, under the keys the sync reads.
        assertEquals(stallId, Accounts.pref("Cache_StallID"));
        // The stall id also serves as the user id under the keys the sync reads.
        assertEquals(stallId, Accounts.pref("Cache_UserID"));
        assertEquals(SessionCache.getToken(), Accounts.pref("Cache_Token"));

        // No network: the cached user alone is checked.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the login screen prefills the last account, and only the cached
        // password decides: a wrong one gives the failure toast and starts nothing, while the
        // right one opens orders.
        shadowOf(network).setActiveNetworkInfo(null);
        Accounts.click(hub, R.id.lnLoginEmail);
        screen = Accounts.open(Accounts.next());
        assertEquals("0933100003", ((EditText) screen.findViewById(R.id.edUserName)).getText().toString());
        Accounts.type(screen, R.id.edPassword, "secret9");
        Accounts.click(screen, R.id.btnLogin);
        assertEquals(screen.getString(R.string.msg_login_faile), Accounts.toast());
        assertNull(Screens.nextStarted());
        Accounts.type(screen, R.id.edPassword, "secret3");
        Accounts.click(screen, R.id.btnLogin);
        assertEquals(AddOrderActivity.class.getName(), Accounts.nextScreen());
    }

    @Test
    public void loginTellsAWrongAccountOrPasswordAndSendsAnInactiveAccountToActivation() throws Exception {
        // The account is registered but never activated; Accounts.next takes the activation intent
        // off the queue without opening it, and firstCode records the code printed for that
        // registration.
        Activity hub = Accounts.afterGuide(R.id.rlGotoLogin);
        Accounts.click(hub, R.id.tvGotoRegister);
        Accounts.register(Accounts.open(Accounts.next()), "0933100004", "secret4");
        Accounts.next();
        String firstCode = Accounts.code("0933100004", null);

        // This number was never registered, so the login fails with the same message a wrong
        // password gives below.
        Activity screen = login(hub, "0933100009", "secret4");
        assertEquals(screen.getString(R.string.msg_login_faile), Accounts.toast());
        Accounts.type(screen, R.id.edUserName, "0933100004");
        Accounts.type(screen, R.id.edPassword, "secret5");
        Accounts.click(screen, R.id.btnLogin);
        assertEquals(screen.getString(R.string.msg_login_faile), Accounts.toast());
        // Neither failed attempt may open a screen.
        assertNull(Screens.nextStarted());

        Accounts.type(screen, R.id.edPassword, "secret4");
        Accounts.click(screen, R.id.btnLogin);
        // The right password on an inactive account leads to activation, carrying the phone number
        // as USERNAME.
        Intent activation = Accounts.next();
        assertEquals(ActiveCodeActivity.class.getName(), activation.getComponent().getClassName());
        assertEquals("0933100004", activation.getStringExtra("USERNAME"));
        // Opening the activation screen asks the server for a new code; code waits until the
        // printed code differs from firstCode.
        Accounts.open(activation);
        assertEquals("A new activation code was sent by SMS to 0933100004.", Accounts.toast());
        assertNotNull(Accounts.code("0933100004", firstCode));
    }

    @Test
    public void facebookAndGoogleSignInMakeAnAccountAndOpenRestaurantType() throws Exception {
        // Each value's email becomes the user name and its text after the bar becomes the full
        // name, as the assertions below check.
        System.setProperty("stubs.facebook.account", "bob.acc@example.com|Bob Baker");
        System.setProperty("stubs.google.account", "cat.acc@example.com|Cat Cole");
        Activity hub = Accounts.afterGuide(R.id.rlGotoLogin);
        Accounts.click(hub, R.id.lnLoginFacebook);
        assertEquals(ChoseRestaurantTypeActivity.class.getName(), Accounts.nextScreen());
        CurrentUser user = SessionCache.getCurrentUser();
        assertEquals(ProviderEnum.FACEBOOK, user.getProviderEnum());
        assertEquals("bob.acc@example.com Bob Baker", user.getUserName() + " " + user.getFullName());
        JSONObject account = Accounts.serverAccount("bob.acc@example.com");
        // The server stores the Facebook link as the account's first OAuth entry with provider 0,
        // and the session's stall matches that account.
        assertEquals(0, account.getJSONArray("OAuth").getJSONObject(0).getInt("Provider"));
        assertEquals(account.getString("StallID"), Accounts.pref("Cache_StallID"));
        assertTrue(Accounts.pref("LIST_OAUTH").contains("Bob Baker"));

        SessionCache.logout();
        hub = Accounts.startApp();
        Accounts.click(hub, R.id.lnLoginGoogle);
        // Google sign-in first starts a picker; its own intent is returned as RESULT_OK data to
        // the hub, which then goes on to the type screen.
        Intent picker = Screens.nextStarted();
        shadowOf(hub).receiveResult(picker, Activity.RESULT_OK, picker);
        assertEquals(ChoseRestaurantTypeActivity.class.getName(), Accounts.nextScreen());
        user = SessionCache.getCurrentUser();
        assertEquals(ProviderEnum.GOOGLE, user.getProviderEnum());
        assertEquals("cat.acc@example.com Cat Cole", user.getUserName() + " " + user.getFullName());
        assertEquals(Accounts.serverAccount("cat.acc@example.com").getString("StallID"), Accounts.pref("Cache_StallID"));
    }

    @Test
    public void socialSignInKeepsTheTypeChosenBeforeAndLaterSignsInThroughTheSync() throws Exception {
        System.setProperty("stubs.facebook.account", "eve.acc@example.com|Eve Evans");
        // The type is chosen before any account exists; Accounts.next only takes the resulting
        // intent off the queue.
        Activity types = Accounts.afterGuide(R.id.lnContinue);
        Accounts.tapType(types, 2);
        Accounts.click(types, R.id.btnDone);
        Accounts.next();

        // A logged-out user who collects money is sent to the register hub (OrderListFragment).
        Activity hub = Accounts.open(new Intent(RuntimeEnvironment.getApplication(), RegisterActionActivity.class));
        // Since a type was already chosen, Facebook sign-in skips the type screen and opens the
        // main screen, and the sync uploads the three items of "Other" to the new stall.
        Accounts.click(hub, R.id.lnLoginFacebook);
        assertEquals(MainActivity.class.getName(), Accounts.nextScreen());
        assertEquals(3, Accounts.synced(Accounts.serverAccount("eve.acc@example.com").getString("StallID"), "InventoryItem"));

        // Signing in with Facebook again finds the account on the server, opens orders and
        // restores the "Other" type.
        SessionCache.logout();
        hub = Accounts.startApp();
        Accounts.click(hub, R.id.lnLoginFacebook);
        assertEquals(AddOrderActivity.class.getName(), Accounts.nextScreen());
        assertTrue(SessionCache.isAutoLogin());
        assertEquals(Accounts.OTHER, SessionCache.getRestaurantType());
    }
}
