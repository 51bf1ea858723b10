package vn.com.cyretro.android_cukcuklite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import misa.com.vn.common.MISACache;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import misa.com.vn.sqlite.database.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.com.cyretro.android_cukcuklite.database.dao.SyncDataCounter;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.database.dao.ReportDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SyncDao;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;

/**
 * Test helper: starts screens the way Android does under Robolectric, reads what they show and saves a PNG
 * of each one under target/screens/.
 */
public final class Screens {
    private static int count;

    private Screens() {
    }

    /**
     * A fresh install: Robolectric gives each test a new Application, data folder and prefs but keeps the app's
     * singletons of earlier tests, so forget them and run the Application again, as a new process would.
     */
    public static void freshInstall() throws Exception {
        for (Class<?> type : new Class<?>[]{DatabaseHelper.class, MISACache.class, PreferenceCache.class,
                SyncDataCounter.class, SyncDao.class, InventoryDao.class, SaInvoiceDao.class, ReportDao.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        SynchronizeController.isSynchronizing = false;
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Starts the activity the intent names, lets its main looper run for the given time and returns it. */
    public static Activity start(Intent intent, long millis) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(millis);
        return activity;
    }

    /** Runs the main looper (and its delayed posts) for the given time. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The next activity the app asked Android to start, or null. */
    public static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Every text a user can see on the screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Lays the screen out at 720x1280 and saves it as target/screens/NN-name.png; returns the file. */
    public static File savePng(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Prints the screen's activity and texts and saves its picture. */
    public static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        File png = savePng(activity, name);
        System.out.println("== " + activity.getClass().getName() + "  (" + png + ")");
        for (String text : texts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
