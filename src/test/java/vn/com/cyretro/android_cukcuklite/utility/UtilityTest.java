/*
 * Drives the feedback form, the about screen and side-menu links, pushed and pulled notifications
 * with their badge, the per-screen server ping with tracker logs, and two helper screens. Each
 * test begins from a fresh install. Most reach the main screen through main(), which runs the
 * splash against the local server. open taps a side-menu entry, push delivers a message the way
 * the push receiver would, and waitFor polls while letting the looper run. Server-side results are
 * read from the JSON that LocalServer.state returns.
 */
package vn.com.cyretro.android_cukcuklite.utility;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.Callable;

import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.enums.MenuItemType;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.model.MenuSlidingItem;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.login.LoginActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.EmptyActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.unit.AudioPermissionRequester;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.notification.GcmIntentService;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J30-J34: feedback, about and the menu's links, notifications, the screen ping, the helpers with no caller. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    /**
     * The badge, the notification list and the detail web view live in the library's layouts, so
     * their IDs come from the library's R class rather than the app's.
     */
    private static final int BADGE = vn.com.cyretro.ismaclibrary.R.id.txtTotal;
    private static final int ROWS = vn.com.cyretro.ismaclibrary.R.id.pull_to_refresh_listview;
    private static final int CONTENT = vn.com.cyretro.ismaclibrary.R.id.wvContentDetail;
    private final Context app = RuntimeEnvironment.getApplication();

    /** A fresh install: the app's singletons of earlier tests are forgotten and the Application runs again. */
    @Before
    public void freshInstall() throws Exception {
        Screens.freshInstall();
    }

    @Test
    public void feedbackIsSentAndItsHistoryOpens() throws Exception {
        // The user is saved before the main screen opens, so the feedback form can prefill the
        // email field checked below.
        SessionCache.saveCurrentUser(new CurrentUser("ann@example.com", "secret12", true));
        Activity main = main();
        // The server's feedback list may already hold entries from earlier tests. The count taken
        // here is the index the new entry will have.
        int sent = feedback().length();
        Activity feedback = open(main, MenuItemType.FEEDBACK);
        assertEquals("ann@example.com", text(feedback, R.id.etEmail));

        type(feedback, R.id.etFullName, "Ann Lee");
        type(feedback, R.id.etPhone, "0912345678");
        type(feedback, R.id.edContentFeedback, "Please add a tip field on the bill.");
        ((Spinner) feedback.findViewById(R.id.spFeedbackType)).setSelection(1);
        feedback.findViewById(R.id.btnSend).performClick();
        // The form finishing is the sign that the send went through. Only then are the toast and
        // the server's copy checked.
        waitFor(feedback::isFinishing);
        assertEquals("Thank you for your feedback.", toast());
        JSONObject kept = feedback().getJSONObject(sent);
        // The login is expected with '@' turned into '$'. The history link below carries the same
        // form as its username parameter.
        assertEquals("ann$example.com", kept.getString("CustomerName"));
        assertEquals("Ann Lee", kept.getString("CustomerFullName"));
        assertEquals(1, kept.getInt("FeedbackType"));
        assertEquals("Please add a tip field on the bill.", kept.getString("FeedbackDetail"));

        feedback = open(main, MenuItemType.FEEDBACK);
        feedback.findViewById(R.id.tvHistoryFB).performClick();
        // The history opens in a browser through a VIEW intent. No activity of the app is started,
        // so the intent itself is inspected; its authority is the host and port LocalServer.start
        // returns.
        Intent browser = waitFor(Screens::nextStarted);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(LocalServer.start(), browser.getData().getAuthority());
        assertEquals("ann$example.com", browser.getData().getQueryParameter("username"));
    }

    @Test
    public void feedbackRefusesAnEmptyNameAndAMalformedEmail() throws Exception {
        // A phone-number login prefills the phone field instead of the email.
        SessionCache.saveCurrentUser(new CurrentUser("0912345678", "secret12", true));
        Activity feedback = open(main(), MenuItemType.FEEDBACK);
        int sent = feedback().length();
        assertEquals("0912345678", text(feedback, R.id.etPhone));
        type(feedback, R.id.etEmail, "ann@example.com");
        // The name is empty and the email is well formed, so the name check is what the toast
        // reports.
        feedback.findViewById(R.id.btnSend).performClick();
        assertEquals("Please enter your name.", toast());
        type(feedback, R.id.etFullName, "Ann Lee");
        type(feedback, R.id.etEmail, "ann@example");
        feedback.findViewById(R.id.btnSend).performClick();
        assertEquals("The email is not valid.", toast());
        // The form is left time to act. It must stay open and the server must get no new entry.
        Screens.idle(500);
        assertFalse(feedback.isFinishing());
        assertEquals(sent, feedback().length());
    }

    @Test
    public void aboutProductInformationAndTheMenuLinks() throws Exception {
        Activity main = main();
        Activity about = open(main, MenuItemType.INFO);
        assertTrue(Screens.texts(about).contains("Version 1.0.0"));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(Screens.texts(about).contains("Copyright © 2016 - " + year + " Example Co."));
        about.findViewById(R.id.tvCompany).performClick();
        assertEquals("https://www.example.com/", Screens.nextStarted().getDataString());
        about.findViewById(R.id.rlHelp).performClick();
        assertEquals("https://www.example.com/help", Screens.nextStarted().getDataString());
        about.findViewById(R.id.rlWebsite).performClick();
        assertEquals("https://www.example.com/pos-lite", Screens.nextStarted().getDataString());

        open(main, MenuItemType.HELP);
        assertEquals("https://www.example.com/help", Screens.nextStarted().getDataString());
        open(main, MenuItemType.SHARE);
        // Share goes through a chooser. The intent actually shared is the one wrapped in its
        // EXTRA_INTENT.
        Intent share = Screens.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        open(main, MenuItemType.RATE);
        assertEquals("market://details?id=" + app.getPackageName(), Screens.nextStarted().getDataString());

        // The login screen's info button opens a screen that loads a page from the app's assets.
        Activity login = Screens.start(new Intent(app, LoginActivity.class), 100);
        login.findViewById(R.id.imgInfo).performClick();
        Activity info = Screens.start(Screens.nextStarted(), 100);
        WebView page = (WebView) info.findViewById(R.id.webview);
        assertEquals("file:///android_asset/about_order.html", Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void notificationsArePushedPulledAndReadWithTheBadge() throws Exception {
        Activity main = main();
        push(publish("Happy hour prices", "Set a lower price from 5 to 7 pm.", false));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // After a fresh install, this push's notification is the first one posted.
        Notification posted = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Happy hour prices", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Set a lower price from 5 to 7 pm.", posted.extras.getString(Notification.EXTRA_TEXT));
        // The screen is woken for the notification and then left to sleep.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The pushed notification is unread, so the badge shows one.
        assertEquals("1", text(main, BADGE));

        Activity list = open(main, MenuItemType.NOTIFICATION);
        // Opening the list hides the badge even though the rows are still unread.
        assertEquals(View.GONE, main.findViewById(BADGE).getVisibility());
        pull(list);
        ListView rows = (ListView) list.findViewById(ROWS);
        // Returning null keeps waitFor polling until the pull has brought in more rows than the
        // single pushed one. The count is then kept as the number of unread notifications.
        int pulled = waitFor(() -> rows.getCount() > 3 ? rows.getCount() : null);
        // Newest first: the one just published first, the oldest of the server's last.
        assertEquals("Happy hour prices", Screens.texts(list).get(1));
        assertEquals("Welcome", ((NotificationEntity) rows.getItemAtPosition(pulled - 1)).getTitle());
        // Every pulled row is unread, so the badge equals the row count.
        assertEquals(String.valueOf(pulled), text(main, BADGE));

        // Opening the first row marks it read. The badge drops by one once the detail has loaded.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = Screens.start(Screens.nextStarted(), 100);
        WebView page = (WebView) detail.findViewById(CONTENT);
        // The detail fills its web view through loadDataWithBaseURL, which happens asynchronously.
        // The check waits until the shadow records a load.
        waitFor(() -> Shadows.shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Set a lower price from 5 to 7 pm."));
        assertEquals(String.valueOf(pulled - 1), text(main, BADGE));
    }

    @Test
    public void onlyUnreadNotificationsCountAndAForceReadPushShowsThePopup() throws Exception {
        Activity main = main();
        Activity list = open(main, MenuItemType.NOTIFICATION);
        pull(list);
        ListView rows = (ListView) list.findViewById(ROWS);
        int pulled = waitFor(() -> rows.getCount() > 2 ? rows.getCount() : null);
        // Right after the pull, every row counts as unread.
        assertEquals(pulled, ISMAC.GetTotalNotification(app));
        // A read notification opened again keeps the count.
        for (int i = 0; i < 2; i++) {
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            Activity detail = Screens.start(Screens.nextStarted(), 100);
            waitFor(() -> Shadows.shadowOf((WebView) detail.findViewById(CONTENT))
                    .getLastLoadDataWithBaseURL() != null);
            detail.finish();
            // Back on the list, which reloads its rows as it resumes.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
            // The rows reload asynchronously after the resume, so the wait lasts until row 0 shows
            // as read.
            waitFor(() -> ((NotificationEntity) rows.getItemAtPosition(0)).isRead());
        }
        assertEquals(pulled - 1, ISMAC.GetTotalNotification(app));

        // A new force-read notification pushed while the app is open shows at once and is read.
        push(publish("Service notice", "Sync pauses tonight.", true));
        // The pushed force-read notice opens a dialog holding the detail web view. The wait lasts
        // until the latest dialog is that one.
        Dialog popup = waitFor(() -> ShadowDialog.getLatestDialog().findViewById(CONTENT) != null ? ShadowDialog.getLatestDialog() : null);
        WebView page = (WebView) popup.findViewById(CONTENT);
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Sync pauses"));
        // The force-read notice counts as read once shown, so the unread count stays at pulled −
        // 1.
        assertEquals(pulled - 1, ISMAC.GetTotalNotification(app));
        // Closed with the back key, the next one shows too.
        popup.onBackPressed();
        push(publish("Menu update", "New dishes from Monday.", true));
        // The second popup is recognised as a dialog other than the first one.
        Dialog next = waitFor(() -> ShadowDialog.getLatestDialog() != popup ? ShadowDialog.getLatestDialog() : null);
        assertTrue(Shadows.shadowOf((WebView) next.findViewById(CONTENT)).getLastLoadDataWithBaseURL().data.contains("New dishes"));
        next.findViewById(vn.com.cyretro.ismaclibrary.R.id.btnClose).performClick();
    }

    @Test
    public void everyScreenPingsTheServerAndTracksThroughTheAnalytics() throws Exception {
        // Before this test, the server's view counts may already include pings from earlier tests.
        // The counts are recorded first, and each screen is then expected to add exactly one.
        LocalServer.use();
        String[] screens = {"SplashActivity", "SignUpFlowActivity", "AfterFlowActivity", "ChoseRestaurantTypeActivity"};
        int[] before = new int[screens.length];
        for (int i = 0; i < screens.length; i++) {
            before[i] = views().optInt(screens[i]);
        }
        // The flow runs from the splash to the user guide, then Cancel leads to the screen after
        // the guide, and Continue leads to the restaurant-type screen. Each of the four screens
        // pings once.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.idle(1600);
        Activity guide = Screens.start(Screens.nextStarted(), 100);
        guide.findViewById(R.id.lnCancel).performClick();
        Activity afterGuide = Screens.start(Screens.nextStarted(), 100);
        afterGuide.findViewById(R.id.lnContinue).performClick();
        Screens.start(Screens.nextStarted(), 100);
        for (int i = 0; i < screens.length; i++) {
            String screen = screens[i];
            int pings = before[i] + 1;
            // Pings travel on network threads, so the test waits until each count reaches its
            // target before asserting it is exactly one more.
            waitFor(() -> views().optInt(screen) >= pings);
            assertEquals(screen, pings, views().optInt(screen));
        }
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("Tracker")) {
            hits.append(hit.msg).append('\n');
        }
        // (?s) lets .* span the joined log lines. The [,}] after UserGuide keeps a longer screen
        // name from matching.
        assertTrue(hits.toString().matches("(?s).*screenName=UserGuide[,}].*"));
        assertTrue(hits.toString().contains("action=ChooseRestaurant"));
    }

    @Test
    public void helpersWithNoCallerShowTheTitleAndAnswerTheAudioPermission() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "Help");
        // The helper screen reads its title from the "TITLE" entry of the bundle passed under
        // "BUNDLE".
        Activity empty = Screens.start(new Intent(app, EmptyActivity.class).putExtra("BUNDLE", bundle), 100);
        assertEquals("Help", text(empty, R.id.act_empty_txtTitle));

        // The request's first value is false while RECORD_AUDIO is not granted, and true once the
        // shadow application grants it.
        assertFalse(AudioPermissionRequester.requestRecordAudio(empty).blockingFirst());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(AudioPermissionRequester.requestRecordAudio(empty).blockingFirst());
    }

    /** The main screen once the splash has copied the database (its own next screen is dropped), on the local server. */
    private Activity main() throws Exception {
        // The local server is selected before the splash runs. The splash's own next screen is
        // then taken off the queue, so the main screen is started directly.
        LocalServer.use();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.idle(1600);
        Screens.nextStarted();
        return Screens.start(new Intent(app, MainActivity.class), 300);
    }

    private static JSONArray feedback() throws Exception {
        return new JSONObject(LocalServer.state()).getJSONArray("feedback");
    }

    private static JSONObject views() throws Exception {
        return new JSONObject(LocalServer.state()).getJSONObject("views");
    }

    /** Taps the side menu's entry and returns the screen it starts (null for other intents). */
    private static Activity open(Activity main, MenuItemType type) throws Exception {
        // Every adapter position is checked for the entry of the wanted type. A missing entry
        // fails the test instead of returning null.
        ListView menu = (ListView) main.findViewById(R.id.lvMenu);
        for (int p = 0; p < menu.getCount(); p++) {
            if (((MenuSlidingItem) menu.getItemAtPosition(p)).getType() == type) {
                // getChildAt counts only visible rows, so the adapter position is shifted by the
                // first visible one.
                menu.performItemClick(menu.getChildAt(p - menu.getFirstVisiblePosition()), p, p);
                Screens.idle(100);
                // The intent is only peeked at. One with no component, such as a browser view or
                // chooser, stays queued for the caller to take with nextStarted. One naming a
                // screen is taken and started here.
                Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next.getComponent() == null ? null : Screens.start(Screens.nextStarted(), 300);
            }
        }
        throw new AssertionError("no menu entry " + type);
    }

    /** A finger drags the list down from its top. */
    private static void pull(Activity list) {
        View window = list.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // A touch goes down at y 300 and moves in steps of 50 from 350 to 800, then lifts at 800.
        // Event times grow with y, so the motion reads as a steady downward drag.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        for (int y = 350; y <= 800; y += 50) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 300, 800, 0));
    }

    /** Publishes a notification on the server and returns the message its push carries. */
    private static String publish(String title, String subContent, boolean forceRead) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + LocalServer.start() + "/notifications").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject().put("Title", title).put("SubContent", subContent).put("IsForceRead", forceRead)
                    .put("ContentDetail", "<p>" + subContent + "</p>").toString().getBytes("UTF-8"));
        }
        // With the delimiter "\\A", the whole response body is read as one token. That body is the
        // push message returned to the caller.
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    /** The push service hands the message to the app's receiver, which starts GcmIntentService. */
    private void push(String message) throws Exception {
        // The broadcast only makes the receiver start the service. The service is then built and
        // run by hand, and the test waits until it stops itself, so its notification work is done.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", message));
        Screens.idle(100);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        GcmIntentService service = Robolectric.buildService(GcmIntentService.class, started).create().startCommand(0, 1).get();
        waitFor(() -> Shadows.shadowOf(service).isStoppedBySelf());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles briefly and then reads the message from the app's custom toast layout, not the toast's
     * default text.
     */
    private static String toast() {
        Screens.idle(100);
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.cus_toast_info_txtMessage)).getText().toString();
    }

    /** Lets the main looper and the network threads run until the value is there (true or not null). */
    private static <T> T waitFor(Callable<T> value) throws Exception {
        // The loop runs at most 200 rounds of a 50 ms sleep plus Screens.idle(50). Null and
        // Boolean.FALSE both count as not ready, so conditions and looked-up values can share this
        // helper.
        for (int i = 0; i < 200; i++) {
            T result = value.call();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(50);
            Screens.idle(50);
        }
        throw new AssertionError("timed out");
    }
}
