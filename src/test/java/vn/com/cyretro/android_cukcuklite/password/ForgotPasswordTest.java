/*
 * Walks the forgot-password dialog opened from the login screen. The steps are the email, then a
 * code from LocalServer (with a resend, after which the earlier code is refused), then a new
 * password. It then shows that the old password no longer logs in and the new one does. The
 * dialog's title text tells which step is showing, and LocalServer.code reads the code the server
 * currently holds.
 */
package vn.com.cyretro.android_cukcuklite.password;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.viewcontroller.restauranttype.ChoseRestaurantTypeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static vn.com.cyretro.android_cukcuklite.password.Accounts.*;

/** J9: forgot password from the login screen, in three steps. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    @Test
    public void resetByCodeThenTheNewPasswordLogsIn() throws Exception {
        // The account exists before the login screen opens.
        register("fay@example.com", "oldpass1");
        AppCompatActivity login = loginScreen();
        login.findViewById(R.id.tvForgotPassword).performClick();
        // The dialog is found by its fragment tag, and its view is kept for all three steps.
        View dialog = dialog(login, "ForgotPasswordDialog");
        type(dialog, R.id.edPhoneOrEmail, "fay@example.com");
        dialog.findViewById(R.id.btnContinue).performClick();
        // The resend button becoming visible marks the move to step 2.
        await(() -> dialog.findViewById(R.id.btnResendCode).getVisibility() == View.VISIBLE);
        assertEquals(s(R.string.title_forgot_password_step2), text(dialog, R.id.tv_title));
        // Keeps the first code to try it after it has been replaced.
        String first = LocalServer.code("fay@example.com");

        dialog.findViewById(R.id.btnResendCode).performClick();
        // Waits until the server holds a different code.
        await(() -> !first.equals(LocalServer.code("fay@example.com")));
        assertEquals(s(R.string.msg_resend_verify_code_email_success, "fay@example.com"), toast());
        // The replaced first code is refused, and the title still shows step 2.
        type(dialog, R.id.edActiveCode, first);
        dialog.findViewById(R.id.btnContinue).performClick();
        await(() -> s(R.string.msg_verify_code_not_map).equals(toast()));
        assertEquals(s(R.string.title_forgot_password_step2), text(dialog, R.id.tv_title));

        // The code now held by the server moves the dialog on to step 3.
        type(dialog, R.id.edActiveCode, LocalServer.code("fay@example.com"));
        dialog.findViewById(R.id.btnContinue).performClick();
        await(() -> s(R.string.title_forgot_password_step3).equals(text(dialog, R.id.tv_title)));
        type(dialog, R.id.edNewPassword, "newpass1");
        dialog.findViewById(R.id.btnContinue).performClick();
        // When the new password is accepted, the dialog is removed from the fragment manager.
        await(() -> login.getSupportFragmentManager().findFragmentByTag("ForgotPasswordDialog") == null);
        assertEquals(s(R.string.msg_forgot_password_success), toast());

        type(login, R.id.edUserName, "fay@example.com");
        type(login, R.id.edPassword, "oldpass1");
        login.findViewById(R.id.btnLogin).performClick();
        // The old password is refused, and no next screen has been started.
        await(() -> s(R.string.msg_login_faile).equals(toast()));
        assertNull(Screens.nextStarted());
        type(login, R.id.edPassword, "newpass1");
        login.findViewById(R.id.btnLogin).performClick();
        // next waits for the started intent; a first login leads to choosing the restaurant type.
        assertEquals(ChoseRestaurantTypeActivity.class.getName(), next().getComponent().getClassName());
    }

}
