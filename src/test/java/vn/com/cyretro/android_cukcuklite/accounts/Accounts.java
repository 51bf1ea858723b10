package vn.com.cyretro.android_cukcuklite.accounts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import misa.com.vn.common.MISACache;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import misa.com.vn.sqlite.database.DatabaseHelper;
import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SyncDao;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

/** Test helper: a fresh install pointed at the local server, and a user's taps, typing and waits on its screens. */
final class Accounts {
    private Accounts() {
    }

    /**
     * Robolectric gives each test a new Application and prefs but keeps the app's singletons of earlier tests:
     * forget them and run the Application again, as a new process would, then point the app at the local server.
     */
    static void freshInstall() throws Exception {
        for (Class<?> type : new Class<?>[]{DatabaseHelper.class, MISACache.class, PreferenceCache.class,
                InventoryDao.class, SyncDao.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        SynchronizeController.isSynchronizing = false;
        RuntimeEnvironment.getApplication().onCreate();
        LocalServer.use();
    }

    /** Starts the app from its launcher activity and returns the screen the splash opens. */
    static Activity startApp() throws Exception {
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 1600);
        return open(next());
    }

    /** From a first start: Skip the guide, then on the after-guide screen tap the given choice. */
    static Activity afterGuide(int choice) throws Exception {
        click(startApp(), R.id.lnCancel);
        click(open(next()), choice);
        return open(next());
    }

    /** The next activity the app starts, waiting up to 15 s for the server's answers. */
    static Intent next() throws Exception {
        for (int i = 0; i < 300; i++) {
            Intent intent = Screens.nextStarted();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(25);
            Screens.idle(50);
        }
        throw new AssertionError("no screen was opened");
    }

    static Activity open(Intent intent) throws Exception {
        return Screens.start(intent, 100);
    }

    /** Lets the main looper and the server run until the view shows (up to 15 s). */
    static View await(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        for (int i = 0; i < 300 && !view.isShown(); i++) {
            Thread.sleep(25);
            Screens.idle(50);
        }
        return view;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.idle(100);
    }

    /** Taps a row of the restaurant type list. */
    static void tapType(Activity activity, int row) throws Exception {
        ListView list = (ListView) await(activity, R.id.lvRestaurantType);
        list.getChildAt(row).findViewById(R.id.lnItem).performClick();
        Screens.idle(100);
    }

    /** Lets the server answer for a while, then returns the text of the last toast. */
    static String toast() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            Screens.idle(50);
        }
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null
                : (TextView) toast.getView().findViewById(R.id.cus_toast_info_txtMessage);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static String pref(String key) {
        return PreferenceCache.getInstance().getString(key);
    }

    /** The account the local server keeps for this email or phone number. */
    static JSONObject serverAccount(String loginId) throws Exception {
        JSONArray accounts = new JSONObject(LocalServer.state()).getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (loginId.equals(account.getString("Email")) || loginId.equals(account.getString("Mobile"))) {
                return account;
            }
        }
        return null;
    }
}
