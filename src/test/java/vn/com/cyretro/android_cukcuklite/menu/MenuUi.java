/*
 * Drives the app under Robolectric for the menu tests. openDatabase runs a fresh install and the
 * splash so the DAOs have a database. After that, unit, dish and order write rows straight through
 * InventoryDao and SaInvoiceDao without going through any screen. The view helpers walk the view
 * tree to find text, tap views and the keypad, and read the latest dialog or custom toast through
 * Robolectric shadows. Each tap is followed by Screens.idle, so work the tap posted has run before
 * the caller asserts; waitFor repeats that idling for work finished elsewhere.
 */
package vn.com.cyretro.android_cukcuklite.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.enums.EditMode;
import vn.com.cyretro.android_cukcuklite.enums.PaymentStatus;
import vn.com.cyretro.android_cukcuklite.enums.RefType;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;
import vn.com.cyretro.android_cukcuklite.util.InvoiceDetailFactory;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

/** Test helper of the menu and main screens: taps, typing, dialogs, toasts, rows saved by the app's DAOs. */
public final class MenuUi {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private MenuUi() {
    }

    /** A fresh install at the local server: the app's singletons of earlier tests are forgotten, the Application rerun. */
    public static void freshInstall() throws Exception {
        Screens.freshInstall();
        LocalServer.use();
    }

    /** A fresh install started: the splash copies and opens the database; its next screen is dropped. */
    public static void openDatabase() throws Exception {
        // freshInstall must come first, so the splash runs on a new install rather than on
        // singletons left by an earlier test.
        freshInstall();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.idle(1600);
        // The returned intent is only consumed here: the screen the splash starts is never shown,
        // and a later nextStarted call in the test sees its own screen rather than the splash's.
        Screens.nextStarted();
    }

    /** The main screen at the menu of dishes, as after choosing the "other" restaurant type. */
    public static Activity menuScreen() throws Exception {
        // The extra makes MainActivity open at the dish menu, and the started activity is returned
        // for the caller to work on.
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("GOTO_MENU_AT_MAIN_SCREEN", true), 300);
    }

    public static Unit unit(String name) {
        // Each unit gets a random UUID, so two units with the same name are still separate rows,
        // and the object is returned so it can be passed to dish.
        Unit unit = new Unit();
        unit.setUnitID(UUID.randomUUID().toString());
        unit.setUnitName(name);
        InventoryDao.getInstance().saveUnit(unit);
        return unit;
    }

    public static InventoryItem dish(String name, double price, Unit unit, boolean inactive) {
        InventoryItem item = new InventoryItem();
        item.setInventoryItemID(UUID.randomUUID().toString());
        item.setInventoryItemName(name);
        // The name doubles as the item code, so a test reserves a code such as CPS or CAPHSU just
        // by naming a dish with it.
        item.setInventoryItemCode(name);
        item.setPrice(price);
        // Both the unit's id and its name are copied onto the dish; the unit must already be saved
        // for the unit checks to find it.
        item.setUnitID(unit.getUnitID());
        item.setUnitName(unit.getUnitName());
        item.setColor("#039be5");
        item.setIconFileName("ic_food.png");
        item.setInactive(inactive);
        InventoryDao.getInstance().insertInventoryItem(item);
        return item;
    }

    /** An open order of the dish, saved as the order screen saves one. */
    public static SAInvoice order(InventoryItem item) {
        SAInvoice order = new SAInvoice();
        order.setRefID(AppUtils.generateId());
        order.setRefType(RefType.ORDER.getValue());
        order.setRefDate(DateUtils.now());
        order.setEPaymentStatus(PaymentStatus.NOT_PAID);
        order.setEEditMode(EditMode.ADD);
        // This sets the quantity on the caller's own item, because the invoice line is built from
        // it; the order and its single line are then saved in one call.
        item.setQuantity(1);
        SaInvoiceDao.getInstance().saveInvoiceWithDetails(order,
                Collections.singletonList(InvoiceDetailFactory.createInvoiceDetail(item, order.getRefID())));
        return order;
    }

    public static void click(View view) {
        // performClick runs the listener at once; the idle after it lets dialogs or started
        // screens the listener posted appear before the next step.
        view.performClick();
        Screens.idle(300);
    }

    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    public static View find(View view, String text) {
        // Matching is on the whole text and is exact: case and spaces count, so "Jug" does not
        // match "Jug 1".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition includes the instanceof test, so a view that is not a group is
        // searched zero times; children are searched depth first and the first hit wins, null
        // meaning no match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the list row showing this text. */
    public static void tapRow(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // The matched label is usually not clickable itself, so the code climbs through parents to
        // the first clickable ancestor, the row. The text must be on screen and have such an
        // ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    public static View dialog() {
        // Returns the decor view of the dialog Robolectric recorded last, so findViewById searches
        // only that dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static String toast() {
        // Reads the message field of the app's custom toast layout, so a toast must have been
        // shown already.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(
                R.id.cus_toast_info_txtMessage)).getText().toString();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows up to 200 rounds of 50 ms sleep plus 50 ms idle, about 10 s of sleep. On timeout
        // it returns without failing, so the caller must assert its condition again.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Screens.idle(50);
        }
    }

    /** Taps keypad keys: digits, K = 000, + - =, C clear, < back, ~ sign, u and d the +1 and -1 steps, O accept. */
    public static String keys(String keys) {
        // Each character's position in labels picks the id at the same index. For example, "12K"
        // taps 1, 2 and 000. A character not in labels gives index -1 and an
        // ArrayIndexOutOfBoundsException.
        String labels = "0123456789K+-=C<~udO";
        int[] ids = {R.id.dialog_key_btnKey0, R.id.dialog_key_btnKey1, R.id.dialog_key_btnKey2, R.id.dialog_key_btnKey3,
                R.id.dialog_key_btnKey4, R.id.dialog_key_btnKey5, R.id.dialog_key_btnKey6, R.id.dialog_key_btnKey7,
                R.id.dialog_key_btnKey8, R.id.dialog_key_btnKey9, R.id.dialog_key_btnKey000, R.id.tv_key_plus,
                R.id.tv_key_minus, R.id.tv_key_equal, R.id.dialog_key_btnKeyClear, R.id.dialog_key_btnKeyBack,
                R.id.dialog_key_btnKeyNegative, R.id.dialog_key_btnKeyPlus, R.id.dialog_key_btnKeyMinus, R.id.dialog_key_btnAccept};
        // Keys are tapped without idling between them; only one idle runs after the last key,
        // before the keypad's amount text is read.
        for (char key : keys.toCharArray()) {
            dialog().findViewById(ids[labels.indexOf(key)]).performClick();
        }
        Screens.idle(100);
        return ((TextView) dialog().findViewById(R.id.dialog_key_txtMoney)).getText().toString();
    }
}
