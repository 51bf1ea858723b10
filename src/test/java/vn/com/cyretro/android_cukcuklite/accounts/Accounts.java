package vn.com.cyretro.android_cukcuklite.accounts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

/** Test helper of the account screens: a user's taps, typing and waits on its screens. */
final class Accounts {
    /** The "Other" restaurant type of stubs/server/data/restaurant_types.json. */
    static final String OTHER = "07696b4d-cf50-4c88-8546-545413f1d9a0";

    private Accounts() {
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

    /** From a first start: the guide, log in, then the register link. */
    static Activity registerScreen() throws Exception {
        Activity hub = afterGuide(R.id.rlGotoLogin);
        click(hub, R.id.tvGotoRegister);
        return open(next());
    }

    /** On the register screen: types the account and password and taps Register. */
    static void register(Activity screen, String loginId, String password) {
        type(screen, R.id.editPhoneNumber, loginId);
        type(screen, R.id.edPassword, password);
        click(screen, R.id.btnRegister);
    }

    /** Lets the main looper and the server run until done says so, up to 15 s; returns done's last answer. */
    static <T> T until(Callable<T> done) throws Exception {
        T result = done.call();
        for (int i = 0; i < 300 && (result == null || Boolean.FALSE.equals(result)); i++, result = done.call()) {
            Thread.sleep(25);
            Screens.idle(50);
        }
        return result;
    }

    /** The next activity the app starts. */
    static Intent next() throws Exception {
        Intent intent = until(Screens::nextStarted);
        if (intent == null) {
            throw new AssertionError("no screen was opened");
        }
        return intent;
    }

    /** The class name of the next activity the app starts. */
    static String nextScreen() throws Exception {
        return next().getComponent().getClassName();
    }

    static Activity open(Intent intent) throws Exception {
        return Screens.start(intent, 100);
    }

    static View await(Activity activity, int id) throws Exception {
        View view = activity.findViewById(id);
        until(view::isShown);
        return view;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.idle(100);
    }

    /** The restaurant type list, once the server's three types show in it. */
    static ListView types(Activity activity) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.lvRestaurantType);
        until(() -> list.isShown() ? list.getChildAt(2) : null);
        return list;
    }

    /** Taps a row of the restaurant type list. */
    static void tapType(Activity activity, int row) throws Exception {
        types(activity).getChildAt(row).findViewById(R.id.lnItem).performClick();
        Screens.idle(100);
    }

    /** The text of the next toast not read yet, waiting for the server's answer. */
    static String toast() throws Exception {
        View view = until(ShadowToast::getLatestToast).getView();
        String text = view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.cus_toast_info_txtMessage)).getText().toString();
        ShadowToast.reset();
        return text;
    }

    /** The newest verification code the server printed for the account, once it differs from the one given. */
    static String code(String loginId, String old) throws Exception {
        return until(() -> {
            String code = LocalServer.code(loginId);
            return code == null || code.equals(old) ? null : code;
        });
    }

    static String pref(String key) {
        return PreferenceCache.getInstance().getString(key);
    }

    /** The rows of a table the sync has uploaded for the stall, once the sync has ended. */
    static int synced(String stallId, String table) throws Exception {
        return until(() -> {
            JSONObject stall = new JSONObject(LocalServer.state()).getJSONObject("sync").optJSONObject(stallId);
            return stall == null || !stall.has(table) || SynchronizeController.isSynchronizing ? null
                    : stall.getJSONObject(table).getInt("rows");
        });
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
