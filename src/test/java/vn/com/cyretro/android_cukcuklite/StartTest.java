package vn.com.cyretro.android_cukcuklite;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.SignUpFlowActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: a fresh install starts at the splash, which copies the database and opens the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void freshInstallCopiesTheDatabaseAndOpensTheGuide() throws Exception {
        Screens.freshInstall();
        Robolectric.buildActivity(SplashActivity.class).setup();

        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "databases/cukcuk_blank.db");
        assertTrue(db.isFile());
        // The copied database answers a procedure: the first receipt number comes from its AutoID row.
        assertEquals("00001", SaInvoiceDao.getInstance().getNewRefNo());

        Screens.idle(1600);
        Intent next = Screens.nextStarted();
        assertEquals(SignUpFlowActivity.class.getName(), next.getComponent().getClassName());
        Activity guide = Screens.start(next, 100);
        assertTrue(Screens.texts(guide).size() > 0);
    }
}
