/*
 * Tests the pieces the sync depends on: the payload packing in MISACommon, the queue of local
 * changes read through Proc_GetSynchronizeData, and the company code sent when a token is
 * requested. The queue and token tests start from SyncSession.freshInstall. The token test
 * captures the request body through a listener on the sync service's request queue and polls until
 * the body arrives.
 */
package vn.com.cyretro.android_cukcuklite.sync;

import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import misa.com.vn.common.MISACache;
import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.model.interfaces.IHandlerServiceReponse;
import misa.com.vn.cukcuksynchronize.model.SynchronizeData;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeService;
import misa.com.vn.sqlite.database.DatabaseHelper;
import vn.com.cyretro.android_cukcuklite.LocalServer;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SyncDao;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the sync rests on: the compressed payloads and the queue of local changes. */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {
    @Test
    public void compressedPayloadsRoundTripAndReadTheServersForm() throws Exception {
        // Twenty objects with accented names make the payload long enough that its packed text
        // spans several lines.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            json.append("{\"InventoryItemName\":\"Phở bò đặc biệt ").append(i).append("\"},");
        }
        // The trailing {} closes the array after the last comma.
        json.append("{}]");
        String packed = MISACommon.compress(json.toString());
        // The packed text is broken into lines, and decompress must accept it that way.
        assertTrue(packed.contains("\n"));
        assertEquals(json.toString(), MISACommon.decompress(packed));
        // As the local server packs its answers: int32 byte length, gzip, Base64 lines
        assertEquals("{\"Success\": true, \"Message\": \"Phở bò\"}", MISACommon.decompress(
                "KQAAAB+LCAAnViNrAv+rVgouTU5OLS5WslIoKSpN1VFQ8gXyEtNTgQJKARkPd89XSDq8SakWABfK\nBlMpAAAA\n"));
    }

    @Test
    public void theQueueKeepsOneRowPerObjectWithItsLastAction() throws Exception {
        SyncSession.freshInstall();
        // The splash opens the database that the DAO calls below use.
        Robolectric.buildActivity(SplashActivity.class).setup();
        InventoryItem rice = SyncSession.dish("Rice");
        InventoryItem soup = SyncSession.dish("Soup");
        // Rice is inserted then updated and Soup inserted then deleted: four changes on two
        // objects.
        rice.setPrice(25000);
        assertTrue(InventoryDao.getInstance().updateInventoryItem(rice));
        assertTrue(InventoryDao.getInstance().deleteInventoryItem(soup));

        Map<String, SynchronizeData> queue = new HashMap<>();
        for (SynchronizeData row : DatabaseHelper.getInstance().getConnection().queryList(
                "dbo.Proc_GetSynchronizeData", new ArrayList<String>(), SynchronizeData.class)) {
            // put returns null only for a new key, so a second row for the same object fails here.
            assertNull(queue.put(row.getObjectID(), row));
        }
        assertEquals(2, queue.size());
        assertEquals(2, SyncDao.getInstance().getSyncCount());
        assertEquals("InventoryItem", queue.get(rice.getInventoryItemID()).getTableName());
        // Rice's last change, the update, is action 2 and carries the row's new data with the
        // 25000 price.
        assertEquals(2, queue.get(rice.getInventoryItemID()).getAction());
        assertTrue(queue.get(rice.getInventoryItemID()).getData().contains("25000"));
        // Soup's delete is action 3 and carries no data.
        assertEquals(3, queue.get(soup.getInventoryItemID()).getAction());
        assertNull(queue.get(soup.getInventoryItemID()).getData());
    }

    @Test
    public void theTokenIsAskedForTheCompanyCodeOfTheLoginType() throws Exception {
        SyncSession.freshInstall();
        // A company code in the cache that the request must not use.
        MISACache.getInstance().putString("Cache_CompanyCode", "shop");
        final String[] body = {null};
        // Keeps the body of each finished request as UTF-8 text; a checked exception becomes a
        // test failure.
        RequestQueue.RequestFinishedListener<Object> keep = request -> {
            try {
                body[0] = new String(request.getBody(), "UTF-8");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
        SynchronizeService.getInstance().getRequestQueue().addRequestFinishedListener(keep);
        SynchronizeController.getInstance().startSyncGenerateToken(new IHandlerServiceReponse() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int statusCode, String message) {
            }
        });
        for (int i = 0; i < 200 && body[0] == null; i++) {
            Thread.sleep(50);
            Screens.idle(50);
        }
        SynchronizeService.getInstance().getRequestQueue().removeRequestFinishedListener(keep);
        // Login type 0 (the local server setting): the offline company code
        assertEquals(LocalServer.start(), new JSONObject(new JSONObject(body[0]).getString("param")).getString("CompanyCode"));
    }
}
