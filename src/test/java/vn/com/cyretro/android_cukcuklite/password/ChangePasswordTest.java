/*
 * Tests the change-password screen against the local server. Each test registers its own account
 * through the Accounts helpers, logs in on the login screen, and only then opens
 * ChangePasswordActivity directly. After each submit it checks the toast, whether the screen
 * finished, the password held in SessionCache, and which password the server now accepts.
 */
package vn.com.cyretro.android_cukcuklite.password;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword.ChangePasswordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.android_cukcuklite.password.Accounts.*;

/** J10: change password, opened from the side menu of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /**
     * The login must come before the screen opens so the session already holds this user and the
     * old password.
     */
    private Activity openLoggedIn(String loginId) throws Exception {
        register(loginId, "oldpass1");
        logIn(loginId, "oldpass1");
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class), 100);
    }

    /**
     * Fills the old, new and confirm fields and taps the button without waiting, so each caller
     * waits for its own outcome.
     */
    private void submit(Activity screen, String old, String next, String confirm) {
        type(screen, R.id.etOldPassword, old);
        type(screen, R.id.etNewPassword, next);
        type(screen, R.id.etConfirmPassword, confirm);
        screen.findViewById(R.id.btnChangePassword).performClick();
    }

    @Test
    public void changesThePasswordOnTheServerAndInTheSession() throws Exception {
        Activity screen = openLoggedIn("cid@example.com");
        // The confirmation differs from the new password, and the refusal toast is read right away
        // without await.
        submit(screen, "oldpass1", "newpass1", "newpass2");
        assertEquals(s(R.string.msg_new_password_not_match), toast());

        submit(screen, "oldpass1", "newpass1", "newpass1");
        // On success the screen finishes; waiting for that comes before reading the toast.
        await(screen::isFinishing);
        assertEquals(s(R.string.msg_change_password_success), toast());
        // The session keeps the new password after the change.
        assertEquals("newpass1", SessionCache.getPassword());
        // The server now accepts only the new password.
        assertTrue(logsIn("cid@example.com", "newpass1"));
        assertFalse(logsIn("cid@example.com", "oldpass1"));
    }

    @Test
    public void aWrongOldPasswordOrAShortNewOneChangesNothing() throws Exception {
        Activity screen = openLoggedIn("dee@example.com");
        // "short" has five characters and is refused by the length check.
        submit(screen, "oldpass1", "short", "short");
        assertEquals(s(R.string.msg_password_length_invalid), toast());

        submit(screen, "wrongpass", "newpass1", "newpass1");
        // A wrong old password is refused by the server, so the test waits for that toast to
        // appear.
        await(() -> s(R.string.msg_login_pass_failed).equals(toast()));
        // After the refusal the screen stays open, and both the session and the server keep
        // oldpass1.
        assertFalse(screen.isFinishing());
        assertEquals("oldpass1", SessionCache.getPassword());
        assertTrue(logsIn("dee@example.com", "oldpass1"));
    }
}
