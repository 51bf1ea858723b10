package vn.com.cyretro.android_cukcuklite.sync;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.login.LoginActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Test helper: a fresh install of the app, an account on the local server, its login, and the toast a screen shows. */
final class SyncSession {
    static final String PASSWORD = "secret1";
    /** The "Restaurant" type of stubs/server/data/restaurant_types.json. */
    private static final String RESTAURANT_TYPE = "50fcd9d9-79e7-4225-8007-c0fd816f8b1b";

    private SyncSession() {
    }

    /** A fresh install pointed at the local server. */
    static void freshInstall() throws Exception {
        Screens.freshInstall();
        LocalServer.use();
    }

    /** A new, active account with a restaurant type, made on the local server as its owner would. */
    static String newAccount() throws Exception {
        String id = "sync" + System.nanoTime() + "@example.com";
        post("/service/RegisterService.svc/RegisterByEmailOrPhoneNumber", "{\"LoginID\":\"" + id + "\",\"Password\":\"" + PASSWORD + "\"}");
        // The server prints the code; its console is read on another thread
        for (int i = 0; i < 100 && LocalServer.code(id) == null; i++) {
            Thread.sleep(50);
        }
        post("/service/RegisterService.svc/ActivedAccountAndUpdateRestaurantType", "{\"LoginID\":\"" + id
                + "\",\"VerifyCode\":\"" + LocalServer.code(id) + "\",\"RestaurantTypeID\":\"" + RESTAURANT_TYPE + "\"}");
        return id;
    }

    private static void post(String path, String param) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + LocalServer.start() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"param\":" + param + "}").getBytes("UTF-8"));
        }
        connection.getInputStream().close();
    }

    /** A dish saved as the menu screen saves it. */
    static InventoryItem dish(String name) {
        InventoryItem dish = new InventoryItem();
        dish.setInventoryItemID(AppUtils.generateId());
        dish.setInventoryItemCode(name.toUpperCase());
        dish.setInventoryItemName(name);
        dish.setPrice(20000);
        assertTrue(InventoryDao.getInstance().insertInventoryItem(dish));
        return dish;
    }

    /** Starts the app (the splash copies the database), logs in on the login screen and returns the main screen the login sync opens. */
    static Activity login(String id) throws Exception {
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), 2000);
        Screens.nextStarted();
        Activity login = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), 100);
        ((EditText) login.findViewById(R.id.edUserName)).setText(id);
        ((EditText) login.findViewById(R.id.edPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(50);
            Screens.idle(50);
            next = Screens.nextStarted();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Screens.start(next, 100);
    }

    /** Waits (up to 15 s) for the next toast and returns its text. */
    static String toast() throws Exception {
        ShadowToast.reset();
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            Screens.idle(50);
        }
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cus_toast_info_txtMessage)).getText().toString();
    }
}
