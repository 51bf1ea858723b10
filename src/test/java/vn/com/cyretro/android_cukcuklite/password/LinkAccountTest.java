/*
 * Tests the linked-accounts screen after a Facebook or email login. The system properties
 * stubs.facebook.account and stubs.google.account choose the "email|Full Name" account each
 * sign-in returns. The Google sign-in's result is fed back through Robolectric's ShadowActivity,
 * and every unlink goes through the ConfirmDialog. Each link or unlink is then checked both on the
 * screen labels and in the length of the account's OAuth array on the server.
 */
package vn.com.cyretro.android_cukcuklite.password;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.enums.ProviderEnum;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.viewcontroller.linkaccount.LinkAccountActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static vn.com.cyretro.android_cukcuklite.password.Accounts.*;

/** J12: the linked Facebook and Google accounts, opened from the side menu's "Linked accounts". */
@RunWith(RobolectricTestRunner.class)
public class LinkAccountTest {
    /**
     * The Google account is set before the screen opens. The wait ends once the Google label has
     * text, meaning the screen has shown its link state.
     */
    private Activity open(String facebookAccount, String googleAccount) throws Exception {
        facebook(facebookAccount);
        System.setProperty("stubs.google.account", googleAccount);
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LinkAccountActivity.class), 100);
        await(() -> !text(screen, R.id.tvGoogleName).isEmpty());
        return screen;
    }

    /** Taps the Google row and answers the sign-in stand-in's account picker. */
    private void pickGoogle(Activity screen) {
        screen.findViewById(R.id.lnLinkGoogle).performClick();
        // Takes the sign-in activity the tap started and returns its own intent as the result data
        // with RESULT_OK.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
    }

    /** Taps a linked row and says Yes to "Unlink this account?". */
    private void unlink(Activity screen, int row) {
        screen.findViewById(row).performClick();
        // The first dialog must ask the unlink question before Yes is tapped.
        assertEquals(s(R.string.msg_confirm_unlink_account), message(screen));
        dialog(screen, "ConfirmDialog").findViewById(R.id.btnAcceptDialog).performClick();
    }

    /** The message of the confirm dialog shown, once one is shown. */
    private String message(Activity screen) {
        // Idles first so a dialog shown just now is found; returns null while no ConfirmDialog is
        // showing.
        Screens.idle(100);
        View dialog = dialog(screen, "ConfirmDialog");
        return dialog == null ? null : text(dialog, R.id.dialog_note_txtNote);
    }

    @Test
    public void linksAndUnlinksGoogle() throws Exception {
        Activity screen = open("lin@example.com|Lin Park", "lin.g@example.com|Lin G");
        assertEquals("Lin Park", text(screen, R.id.tvFacebookName));
        assertEquals(s(R.string.content_not_linked), text(screen, R.id.tvGoogleName));
        // Facebook is how this user logged in: it cannot be unlinked
        unlink(screen, R.id.lnLinkFacebook);
        // Saying Yes does not unlink Facebook: a second dialog with the is-login message follows,
        // and the next line dismisses it.
        assertEquals(s(R.string.msg_account_unlink_is_login), message(screen));
        dialog(screen, "ConfirmDialog").findViewById(R.id.btnAcceptDialog).performClick();

        pickGoogle(screen);
        // Once linked, the Google row shows the account's email.
        await(() -> text(screen, R.id.tvGoogleName).equals("lin.g@example.com"));
        // The server then holds two OAuth entries, Facebook and Google.
        assertEquals(2, account("lin@example.com").getJSONArray("OAuth").length());

        unlink(screen, R.id.lnLinkGoogle);
        await(() -> text(screen, R.id.tvGoogleName).equals(s(R.string.content_not_linked)));
        // Unlinking Google leaves only the Facebook entry.
        assertEquals(1, account("lin@example.com").getJSONArray("OAuth").length());
    }

    @Test
    public void unlinksAfterACancelledSignIn() throws Exception {
        // This user logs in by email, so Facebook is not the way in and may be unlinked.
        register("eve@example.com", "evepass1");
        logIn("eve@example.com", "evepass1");
        System.setProperty("stubs.facebook.account", "eve.f@example.com|Eve F");
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), LinkAccountActivity.class), 100);
        screen.findViewById(R.id.lnLinkFacebook).performClick();
        await(() -> text(screen, R.id.tvFacebookName).equals("Eve F"));
        // The Google sign-in is started and then backed out of
        screen.findViewById(R.id.lnLinkGoogle).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        // Cancelled with no data; the Facebook unlink after it must still work.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);

        unlink(screen, R.id.lnLinkFacebook);
        await(() -> text(screen, R.id.tvFacebookName).equals(s(R.string.content_not_linked)));
        // After the unlink no OAuth entries are left on the server.
        assertEquals(0, account("eve@example.com").getJSONArray("OAuth").length());
    }

    @Test
    public void theServerRefusalsAreShown() throws Exception {
        // A Google account that already has its own account cannot be linked (201)
        startApp();
        // Signing in with this Google account first gives it its own server account before the
        // screen tries to link it.
        call(s -> UserService.getInstance().signInOAuth("gus@example.com|Gus", ProviderEnum.GOOGLE, s));
        Activity screen = open("lee@example.com|Lee", "gus@example.com|Gus");
        pickGoogle(screen);
        await(() -> message(screen) != null);
        // The expected message has its HTML tags removed, because the dialog shows the text
        // without markup.
        assertEquals(s(R.string.msg_google_link_existed, "gus@example.com").replaceAll("<[^>]+>", ""), message(screen));
        dialog(screen, "ConfirmDialog").findViewById(R.id.btnAcceptDialog).performClick();
        // After the refusal the Google row still reads not linked.
        assertEquals(s(R.string.content_not_linked), text(screen, R.id.tvGoogleName));

        // Google linked; then Facebook is unlinked elsewhere (another device): Google is the last way in (205)
        System.setProperty("stubs.google.account", "lee.g@example.com|Lee G");
        pickGoogle(screen);
        await(() -> text(screen, R.id.tvGoogleName).equals("lee.g@example.com"));
        // Facebook is unlinked by a direct service call, so the screen still shows it as linked.
        call(s -> UserService.getInstance().unlinkOAuth(ProviderEnum.FACEBOOK, s));
        unlink(screen, R.id.lnLinkGoogle);
        // The server refuses to remove the last way in. The label and the single OAuth entry stay
        // as they were.
        await(() -> s(R.string.msg_account_unlink_is_login).equals(message(screen)));
        assertEquals("lee.g@example.com", text(screen, R.id.tvGoogleName));
        assertEquals(1, account("lee@example.com").getJSONArray("OAuth").length());
    }
}
