package vn.com.cyretro.android_cukcuklite.password;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.LoginResponse;
import vn.com.cyretro.android_cukcuklite.viewcontroller.login.LoginActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

/** Test helper: accounts made through the app's own screens and UserService calls; reading screens and dialogs. */
final class Accounts {
    /** Runs the main looper until the condition holds; fails after ~10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 200) {
                throw new AssertionError("not seen within 10 s");
            }
            Thread.sleep(50);
            Screens.idle(50);
        }
    }

    /** The text of the last CustomToast shown. */
    static String toast() {
        Screens.idle(100);
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.cus_toast_info_txtMessage)).getText().toString();
    }

    static String s(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    static View dialog(Activity activity, String tag) {
        Screens.idle(100);
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }

    static View page(Activity activity, Class<?> type) {
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The server's account with this email (GET /state). */
    static JSONObject account(String email) throws Exception {
        JSONArray accounts = new JSONObject(LocalServer.state()).getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (email.equals(accounts.getJSONObject(i).getString("Email"))) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    /** A UserService call, as the screens make it; returns its answer. */
    static LoginResponse call(Consumer<ICommunicateService<LoginResponse>> request) throws Exception {
        final Object[] answer = new Object[1];
        request.accept(new ICommunicateService<LoginResponse>() {
            public void onResponse(LoginResponse response) { answer[0] = response; }
            public void onErrorResponse(VolleyError err) { answer[0] = err; }
            public void onException(Exception e) { answer[0] = e; }
            public Type getResponseType() { return LoginResponse.class; }
        });
        await(() -> answer[0] != null);
        return (LoginResponse) answer[0];
    }

    private static Object installed;

    /** Once per test, a fresh install (Robolectric keeps the app's singletons of earlier tests: forget them and run
     * the Application again) pointed at the local server, started at the splash, which copies the database. */
    static void startApp() throws Exception {
        if (installed == RuntimeEnvironment.getApplication()) {
            return;
        }
        installed = RuntimeEnvironment.getApplication();
        Screens.freshInstall();
        LocalServer.use();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.idle(1600);
        Screens.nextStarted();
    }

    /** Registers and activates an email/phone account with the calls of the register and activation screens. */
    static void register(String loginId, String password) throws Exception {
        startApp();
        call(s -> UserService.getInstance().registerByEmailOrPhone(loginId, password, s));
        call(s -> UserService.getInstance().activateAccount(loginId, LocalServer.code(loginId), s));
    }

    static boolean logsIn(String loginId, String password) throws Exception {
        return call(s -> UserService.getInstance().login(loginId, password, s)).isSuccess();
    }

    static AppCompatActivity loginScreen() throws Exception {
        return (AppCompatActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), 100);
    }

    /** Logs in on the login screen; returns the screen the app opens next. */
    static Intent logIn(String loginId, String password) throws Exception {
        Activity login = loginScreen();
        type(login, R.id.edUserName, loginId);
        type(login, R.id.edPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return next();
    }

    /** Signs in on the login hub with the Facebook stand-in's account "email|Full Name"; returns the next screen. */
    static Intent facebook(String account) throws Exception {
        startApp();
        System.setProperty("stubs.facebook.account", account);
        Activity hub = Screens.start(new Intent(RuntimeEnvironment.getApplication(), RegisterActionActivity.class)
                .putExtra("IS_UI_LOGIN", true), 100);
        hub.findViewById(R.id.lnLoginFacebook).performClick();
        return next();
    }

    static Intent next() throws InterruptedException {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = Screens.nextStarted()) != null);
        return next[0];
    }
}
