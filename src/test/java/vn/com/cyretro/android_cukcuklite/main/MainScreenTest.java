/*
 * Robolectric tests of the main screen's side menu: each test saves a logged-in user or none,
 * opens MainActivity and works the drawer's ListView by entry title. Taps go through tap(), which
 * finds a row by its title, clicks it and lets the UI settle, so a missing entry fails with "no
 * entry". The tests check which fragment fills the content frame, which screen, URL or chooser
 * each entry starts, and the badge counting changes waiting to sync. They also check that logging
 * out clears the session and opens the login hub on a new task.
 */
package vn.com.cyretro.android_cukcuklite.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.enums.ProviderEnum;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.menu.MenuUi;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.model.MenuSlidingItem;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword.SettingPasswordActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.menu.InventoryItemMenuFragment;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.OrderListFragment;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.report.ReportMainFragment;
import vn.com.cyretro.ismaclibrary.notification.NotificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J14 and J13: the main screen's side menu, its sections and screens, the sync badge, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set by each test before any helper runs; entries(), tap(), content() and badge() all read
     * the drawer from it.
     */
    private Activity main;

    @Test
    public void sectionsScreensAndSyncBadge() throws Exception {
        start();
        // One unit made before the screen opens gives the sync badge its count of 1.
        MenuUi.unit("Cup");
        main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 300);
        // The order list is the content shown first.
        assertTrue(content() instanceof OrderListFragment);
        assertEquals("1", badge());
        tap("Menu");
        assertTrue(content() instanceof InventoryItemMenuFragment);
        assertTrue(main.findViewById(R.id.btnActionAdd).isShown());
        tap("Reports");
        assertTrue(content() instanceof ReportMainFragment);

        String[][] screens = {{"Sync data", "ultility.SynchonizeActivity"}, {"Settings", "ultility.SettingActivity"},
                {"Feedback", "ultility.FeedBackActivity"},
                {"About", "ultility.AboutActivity"}, {"Linked accounts", "linkaccount.LinkAccountActivity"},
                {"Change password", "changepassword.ChangePasswordActivity"}};
        // The loop stops one short of the end because Change password is missing until a password
        // is set; that entry is checked later through screens[5].
        for (int i = 0; i < screens.length - 1; i++) {
            tap(screens[i][0]);
            // The entry title is the assertion message, so a failure names the row.
            assertEquals(screens[i][0], "vn.com.cyretro.android_cukcuklite.viewcontroller." + screens[i][1],
                    Screens.nextStarted().getComponent().getClassName());
        }
        tap("Notifications");
        assertEquals(NotificationActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        tap("Help");
        assertEquals(main.getString(R.string.url_help), Screens.nextStarted().getDataString());
        tap("Share the app");
        assertEquals(Intent.ACTION_CHOOSER, Screens.nextStarted().getAction());
        tap("Rate the app");
        // Rating opens the store page for the app's own package id.
        assertEquals("market://details?id=vn.com.cyretro.android_cukcuklite", Screens.nextStarted().getDataString());

        // A social account has no password yet; once it sets one, the entry becomes "Change password"
        tap("Set a password");
        // Set a password is started for a result, so it is read through the shadow's result queue
        // rather than Screens.nextStarted().
        ShadowActivity.IntentForResult setPassword = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingPasswordActivity.class.getName(), setPassword.intent.getComponent().getClassName());
        CurrentUser user = SessionCache.getCurrentUser();
        // The test plays the password screen's part: it saves the flag, then returns RESULT_OK to
        // the main screen.
        user.setHasSetEmailAndPassword(true);
        SessionCache.saveCurrentUser(user);
        Shadows.shadowOf(main).receiveResult(setPassword.intent, Activity.RESULT_OK, null);
        tap("Change password");
        assertEquals("vn.com.cyretro.android_cukcuklite.viewcontroller." + screens[5][1], Screens.nextStarted().getComponent().getClassName());

        MenuUi.unit("Glass");
        // A second unit and an explicit sync raise the count; waitFor retries until the badge
        // reads 2.
        RestaurantService.getInstance().syncData2();
        MenuUi.waitFor(() -> "2".equals(badge()));
        assertEquals("2", badge());
    }

    @Test
    public void logOutAfterConfirmingOpensTheLoginHubOnANewTask() throws Exception {
        start();
        // A type is set so the test can show that logging out clears it.
        SessionCache.setRestaurantType("07696b4d-cf50-4c88-8546-545413f1d9a0");
        main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 300);
        tap("Log out");
        // Cancelling the confirmation leaves the session alone, so auto-login stays on.
        MenuUi.click(MenuUi.dialog(), R.id.btnCancelDialog);
        assertTrue(SessionCache.isAutoLogin());
        tap("Log out");
        MenuUi.click(MenuUi.dialog(), R.id.btnAcceptDialog);

        Intent hub = Screens.nextStarted();
        assertEquals(RegisterActionActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(hub.getBooleanExtra("IS_UI_LOGIN", false));
        // Masking keeps the comparison to the two task flags; any other flags on the intent are
        // ignored.
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(newTask, hub.getFlags() & newTask);
        assertFalse(SessionCache.isAutoLogin());
        assertNull(SessionCache.getRestaurantType());
    }

    @Test
    public void withoutAnAccountNeitherSyncNorSettingsIsOffered() throws Exception {
        // No user is saved, so the menu is built for someone without an account.
        MenuUi.openDatabase();
        main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), 300);
        assertTrue(entries().contains("Feedback"));
        assertFalse(entries().contains("Sync data"));
        assertFalse(entries().contains("Settings"));
    }

    /** A fresh install with a user logged in with Google who has set no password, saved as the app saves one. */
    private static void start() throws Exception {
        MenuUi.openDatabase();
        CurrentUser user = new CurrentUser("owner@example.com", "token", "Owner", ProviderEnum.GOOGLE, true);
        // This flag decides whether the drawer shows Set a password or Change password.
        user.setHasSetEmailAndPassword(false);
        SessionCache.saveCurrentUser(user);
    }

    /** The titles of the side menu's rows, top to bottom. */
    private List<String> entries() {
        ListView drawer = (ListView) main.findViewById(R.id.lvMenu);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++) {
            // Each row's adapter item is a MenuSlidingItem whose getMenu() gives the title.
            entries.add(((MenuSlidingItem) drawer.getItemAtPosition(i)).getMenu());
        }
        return entries;
    }

    private void tap(String entry) {
        int i = entries().indexOf(entry);
        // indexOf gives -1 for a missing title; failing here names the entry instead of clicking
        // the wrong row.
        if (i < 0) {
            throw new AssertionError("no entry " + entry);
        }
        ((ListView) main.findViewById(R.id.lvMenu)).performItemClick(null, i, i);
        // Lets the UI settle after the tap, so the started fragment or screen is in place before
        // the next check.
        Screens.idle(300);
    }

    private Object content() {
        // Returns the fragment now in flContent, or null when the frame is empty.
        return ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** The count shown on the sync entry's row, or "" when hidden. */
    private String badge() {
        int i = entries().indexOf("Sync data");
        if (i < 0) {
            // A missing sync row gives null, which differs from the "" of a hidden count.
            return null;
        }
        ListView drawer = (ListView) main.findViewById(R.id.lvMenu);
        // getView with a null convertView inflates a new row from the adapter's current data,
        // whatever the list has laid out.
        TextView count = (TextView) drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.tvCountItemWantSync);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }
}
