/*
 * Follows one logged-out collect-money flow against the local test server. The order is saved
 * first, and its id is parked in PreferenceCache while the user registers and activates an
 * account. The id must be cleared once payment opens. Each screen the app launches is read with
 * Screens.nextStarted or Orders.awaitNext and then started by hand. awaitNext is used where the
 * next screen depends on a server answer.
 */
package vn.com.cyretro.android_cukcuklite.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.payment.PaymentActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.android_cukcuklite.order.Orders.click;
import static vn.com.cyretro.android_cukcuklite.order.Orders.dishRow;

/**
 * J23: a logged-out user collects money on the order screen: the order is saved and waits while the user
 * registers and activates the account on the server, then payment opens for it; back returns to the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollectMoneyTest {
    @Test
    public void theOrderWaitsWhileTheUserRegistersThenPaymentOpens() throws Exception {
        Activity order = Orders.start();
        // Rows 0 and 2 are Beef noodle soup at 45,000 and Spring rolls at 30,000, which gives the
        // 75,000 later shown on payment.
        click(dishRow(order, 0));
        click(dishRow(order, 2));
        click(order, R.id.btnCollectMoney);
        // The new order is the only invoice. The preference is only required to contain its id,
        // and the order screen has switched to editing the saved order.
        String refId = SaInvoiceDao.getInstance().getAllInvoices().get(0).getRefID();
        assertTrue(PreferenceCache.getInstance().getString("PAYMENT_BELOW_LOGIN_ORDER_ID").contains(refId));
        assertEquals("Edit order", Orders.text(order, R.id.tvTitle));

        Intent next = Screens.nextStarted();
        assertEquals(RegisterActionActivity.class.getName(), next.getComponent().getClassName());
        Activity register = Screens.start(next, 300);
        click(register, R.id.lnLoginEmail);
        Activity form = Screens.start(Screens.nextStarted(), 300);
        // nanoTime gives each run a new owner address, so registration does not hit an account
        // made by an earlier run.
        String owner = "order" + System.nanoTime() + "@example.com";
        ((EditText) form.findViewById(R.id.editPhoneNumber)).setText(owner);
        ((EditText) form.findViewById(R.id.edPassword)).setText("secret12");
        click(form, R.id.btnDone);
        Activity activate = Screens.start(Orders.awaitNext(), 300);
        ((EditText) activate.findViewById(R.id.editActiveCode)).setText(LocalServer.code(owner));
        click(activate, R.id.btnDone);

        // Only after activation does the app open payment and count as logged in.
        next = Orders.awaitNext();
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SessionCache.isLoggedOut());
        Activity payment = Screens.start(next, 300);
        assertEquals("75,000", Orders.text(payment, R.id.tvTotalAmount));
        assertNull(PreferenceCache.getInstance().getString("PAYMENT_BELOW_LOGIN_ORDER_ID"));

        // Back from payment starts the order screen again, carrying the same order id as ORDER_ID.
        payment.onBackPressed();
        next = Screens.nextStarted();
        assertEquals(AddOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(refId, next.getStringExtra("ORDER_ID"));
    }
}
