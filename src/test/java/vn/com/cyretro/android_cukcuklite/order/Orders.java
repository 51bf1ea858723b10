package vn.com.cyretro.android_cukcuklite.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

/** Test helper for the order screens: starts the app on a small menu and works its rows, keypads and dialogs. */
final class Orders {
    /** The server's "Restaurant" type. */
    static final String RESTAURANT = "50fcd9d9-79e7-4225-8007-c0fd816f8b1b";

    private Orders() {
    }

    /**
     * The user picked a restaurant type (and the menu holds Beef noodle soup 45,000, Bottled beer 20,000 and
     * Spring rolls 30,000, in that order); the app starts at the splash, which opens the order screen.
     */
    static Activity start() throws Exception {
        freshInstall();
        SessionCache.setRestaurantType(RESTAURANT);
        Robolectric.buildActivity(SplashActivity.class).setup();
        dish("Beef noodle soup", 45000);
        dish("Bottled beer", 20000);
        dish("Spring rolls", 30000);
        Screens.idle(1600);
        return Screens.start(Screens.nextStarted(), 300);
    }

    /**
     * Robolectric gives each test a new Application, data folder and prefs but keeps the app's singletons of
     * earlier tests: forget them and run the Application again, as a new process would; use the local server.
     */
    static void freshInstall() throws Exception {
        Screens.freshInstall();
        LocalServer.use();
    }

    private static void dish(String name, double price) {
        InventoryItem item = new InventoryItem();
        item.setInventoryItemID(AppUtils.generateId());
        item.setInventoryItemName(name);
        item.setPrice(price);
        item.setColor("#039be5");
        item.setIconFileName("ic_default.png");
        InventoryDao.getInstance().insertInventoryItem(item);
    }

    /** The row of a dish (or of an order card) in the screen's list. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View dishRow(Activity activity, int position) {
        return row(activity, R.id.rcvInventoryItem, position);
    }

    static void click(View view) {
        view.performClick();
        Screens.idle(200);
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks keys of the dialog on top (keypads, confirmations). */
    static void keys(Activity activity, int... ids) {
        for (int id : ids) {
            click(dialog(activity).findViewById(id));
        }
    }

    /** The view of the dialog on top. */
    static View dialog(Activity activity) {
        View view = null;
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                view = fragment.getView();
            }
        }
        return view;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The message of the last toast shown. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.cus_toast_info_txtMessage)).getText().toString();
    }

    /** Waits (up to 15 s, letting server answers arrive) for the next activity the app starts. */
    static Intent awaitNext() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Intent next = Screens.nextStarted();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
            Screens.idle(50);
        }
        return null;
    }
}
