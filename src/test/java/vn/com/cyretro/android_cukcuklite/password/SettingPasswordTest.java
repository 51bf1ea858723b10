/*
 * Tests SettingPasswordActivity for a user who logged in with Facebook. Its ViewPager shows three
 * pages: the email or phone login, a verification code with resend, and the new password. page
 * finds a page's view by its fragment class, and step reads the pager's index from 0 to 2. Checks
 * cover the toasts, the pager index, the activity result, the session user's
 * HasSetEmailAndPassword flag and whether the new login works on the server.
 */
package vn.com.cyretro.android_cukcuklite.password;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword.EnterEmailPhoneFragment;
import vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword.SettingPasswordActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword.SettingPasswordStep2Fragment;
import vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword.SettingPasswordStep3Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.android_cukcuklite.password.Accounts.*;

/** J11: a Facebook account gets an email/phone login and a password, from the side menu's "Set a password". */
@RunWith(RobolectricTestRunner.class)
public class SettingPasswordTest {
    /**
     * Logs in through the Facebook sign-in and then opens the screen directly.
     */
    private Activity open(String facebookAccount) throws Exception {
        facebook(facebookAccount);
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingPasswordActivity.class), 100);
    }

    /**
     * Returns the step 2 view at once, without waiting for the server, so callers wait on that
     * view themselves.
     */
    private View submitLogin(Activity screen, String loginId) {
        View step1 = page(screen, EnterEmailPhoneFragment.class);
        type(step1, R.id.etEmailPhone, loginId);
        step1.findViewById(R.id.btnContinue).performClick();
        return page(screen, SettingPasswordStep2Fragment.class);
    }

    private int step(Activity screen) {
        return ((ViewPager) screen.findViewById(R.id.viewPagerContent)).getCurrentItem();
    }

    @Test
    public void verifiesAPhoneNumberAndSetsAPassword() throws Exception {
        Activity screen = open("sam@example.com|Sam Lee");
        // The flag is false before the password is set.
        assertFalse(SessionCache.getCurrentUser().isHasSetEmailAndPassword());
        // The login field starts out filled with the Facebook account's email.
        assertEquals("sam@example.com", text(page(screen, EnterEmailPhoneFragment.class), R.id.etEmailPhone));
        View step2 = submitLogin(screen, "0987654321");
        // Step 2's message naming the number shows that a code was sent.
        await(() -> text(step2, R.id.tvMessage).contains("0987654321"));
        // Keeps the first code to try it after the resend has replaced it.
        String first = LocalServer.code("0987654321");

        step2.findViewById(R.id.btnResendCode).performClick();
        await(() -> !first.equals(LocalServer.code("0987654321")));
        assertEquals(s(R.string.msg_resend_verify_code_phone_success, "0987654321"), toast());
        type(step2, R.id.etActiveCode, first);
        step2.findViewById(R.id.btnContinue).performClick();
        // The replaced code is refused with the mismatch toast.
        await(() -> s(R.string.msg_verify_code_not_map).equals(toast()));

        type(step2, R.id.etActiveCode, LocalServer.code("0987654321"));
        step2.findViewById(R.id.btnContinue).performClick();
        // Index 2 is the third page, the password step.
        await(() -> step(screen) == 2);
        View step3 = page(screen, SettingPasswordStep3Fragment.class);
        type(step3, R.id.edNewPassword, "sampass1");
        step3.findViewById(R.id.btnContinue).performClick();
        await(screen::isFinishing);
        assertEquals(s(R.string.msg_setting_password_success), toast());
        // The screen finishes with RESULT_OK for the screen that opened it.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // The session user now has the flag set, and the phone number with the new password logs
        // in.
        assertTrue(SessionCache.getCurrentUser().isHasSetEmailAndPassword());
        assertTrue(logsIn("0987654321", "sampass1"));
    }

    @Test
    public void aLoginOfAnotherAccountIsRefused() throws Exception {
        // Registers the email first, so it already belongs to another account.
        register("taken@example.com", "takenpw1");
        Activity screen = open("tia@example.com|Tia");
        submitLogin(screen, "taken@example.com");
        await(() -> s(R.string.msg_username_is_existed).equals(toast()));
        // The pager stays on the first page, and the server flag for this account stays false.
        assertEquals(0, step(screen));
        assertFalse(account("tia@example.com").getBoolean("HasSetEmailAndPassword"));
    }
}
