/*
 * Drives a new user's first start against the local server with the Accounts helpers, then checks
 * the screens it opens, the intents they send and the rows written to the app's database. Every
 * test starts from MenuUi.freshInstall, so each one sees the guide as a first-run user would.
 * Because Screens.nextStarted pops one intent at a time, each step reads the next screen before
 * the following tap.
 */
package vn.com.cyretro.android_cukcuklite.accounts;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import misa.com.vn.sqlite.database.DatabaseHelper;
import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.menu.MenuUi;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.menu.InitialMenuActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.AfterFlowActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.restauranttype.ChoseRestaurantTypeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 the first-run guide and the choice after it; J3 the restaurant type and its starter menu. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /** The "Cafe & bar" type of stubs/server/data/restaurant_types.json. */
    private static final String CAFE = "e602def5-978e-4d48-b2ed-e307940e6e0c";

    @Before
    public void install() throws Exception {
        MenuUi.freshInstall();
    }

    @Test
    public void guideShowsFivePagesThenOffersUseWithoutAccountOrLogin() throws Exception {
        Activity guide = Accounts.startApp();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pageSignUpFlow);
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.lnViewIndicator);
        // The guide has one dot per page, so five dots mean five pages; on each page only the dot
        // at the current index uses the selected drawable.
        assertEquals(5, dots.getChildCount());
        for (int page = 0; page < 5; page++) {
            assertEquals(page, pager.getCurrentItem());
            for (int dot = 0; dot < 5; dot++) {
                assertEquals(dot == page ? R.drawable.view_dot_select_mark_pager : R.drawable.view_dot_non_select_mark_pager,
                        shadowOf(((ImageView) dots.getChildAt(dot)).getDrawable()).getCreatedFromResId());
            }
            // Before the fifth Continue tap nothing is started, which proves that the first four
            // taps only turn pages.
            assertNull(Screens.nextStarted());
            Accounts.click(guide, R.id.lnContinue);
        }
        Activity after = Accounts.open(Accounts.next());
        assertEquals(AfterFlowActivity.class, after.getClass());
        // After the after-guide screen opens and the looper idles for 300 ms, the guide's pager is
        // expected back on its first page.
        Screens.idle(300);
        assertEquals(0, pager.getCurrentItem());

        // Accounts.open takes the login intent off the queue, so the Continue tap that follows is
        // checked against a fresh intent from the same after-guide screen.
        Accounts.click(after, R.id.rlGotoLogin);
        assertTrue(Screens.texts(Accounts.open(Accounts.next())).contains("Log in with email or phone"));
        Accounts.click(after, R.id.lnContinue);
        assertEquals(ChoseRestaurantTypeActivity.class.getName(), Accounts.nextScreen());
    }

    @Test
    public void chosenTypeDownloadsItsStarterMenuIntoTheDatabase() throws Exception {
        Activity types = Accounts.afterGuide(R.id.lnContinue);
        Accounts.types(types);
        // Accounts.types waits until a third row exists; the first three visible texts come before
        // the list, so indices 3 to 5 are the three type names in server order.
        assertEquals("[Restaurant, Cafe & bar, Other]", Screens.texts(types).subList(3, 6).toString());
        // Before any row is tapped, a selection mark is already on screen.
        assertTrue(types.findViewById(R.id.imgSelected).isShown());

        // Row 1 is "Cafe & bar" in the order checked above, which is why the menu intent must
        // carry the CAFE id.
        Accounts.tapType(types, 1);
        Accounts.click(types, R.id.btnDone);
        Intent menu = Accounts.next();
        assertEquals(InitialMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(CAFE, menu.getStringExtra("RESTAURANT_TYPE_ID"));

        // The cafe's starter dishes, each with the unit and the kind of item the server gave it.
        Map<String, String> rows = new HashMap<>();
        // Each dish is joined to its unit; keying the map by name means 14 entries require 14
        // distinct dish names.
        Cursor cursor = DatabaseHelper.getInstance().database.rawQuery("SELECT i.InventoryItemName, u.UnitName,"
                + " i.InventoryItemType FROM InventoryItem i JOIN Unit u ON u.UnitID = i.UnitID", null);
        while (cursor.moveToNext()) {
            // Each value is the unit name, a space and the item type number, for example "Cup 6"
            // for Espresso.
            rows.put(cursor.getString(0), cursor.getString(1) + " " + cursor.getInt(2));
        }
        cursor.close();
        assertEquals(14, rows.size());
        assertEquals("Cup 6", rows.get("Espresso"));
        assertEquals("Bottle 5", rows.get("Bottled beer"));
        assertEquals("Piece 7", rows.get("Croissant"));
    }

    @Test
    public void typeListRetriesWhenTheServerIsUnreachableAndBackMustBePressedTwice() throws Exception {
        Accounts.startApp();
        // Port 1 on this machine gives the app no server to reach, so the type request fails and
        // the retry row appears.
        PreferenceCache.getInstance().setString("Cache_CompanyCode_Offline", "localhost:1");
        Activity types = Accounts.open(new Intent(RuntimeEnvironment.getApplication(), ChoseRestaurantTypeActivity.class)
                .putExtra("CAN_NOT_GOTO_BACK", true));
        View retry = Accounts.await(types, R.id.rlTryagain);
        assertTrue(retry.isShown());
        // Accounts.toast waits for the error toast and resets the shadow, so the exit toast below
        // is read fresh.
        assertEquals(types.getString(R.string.error_service), Accounts.toast());

        // The setting is pointed back at the running server before retrying, so the same screen
        // can now load its list and hide the retry row.
        LocalServer.use();
        retry.performClick();
        assertTrue(Accounts.types(types).isShown());
        assertFalse(retry.isShown());

        assertFalse(types.findViewById(R.id.imgBtnBack).isShown());
        // With CAN_NOT_GOTO_BACK the back arrow is hidden; the first back press only warns, and
        // the second one finishes the screen.
        types.onBackPressed();
        assertEquals(types.getString(R.string.toast_info_when_exit), Accounts.toast());
        assertFalse(types.isFinishing());
        types.onBackPressed();
        assertTrue(types.isFinishing());
    }
}
