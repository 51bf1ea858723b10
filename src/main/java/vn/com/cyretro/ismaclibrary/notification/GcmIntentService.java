package vn.com.cyretro.ismaclibrary.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.IntentService;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.List;

import org.json.JSONObject;

import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;
import vn.com.cyretro.ismaclibrary.R;

@SuppressLint("Wakelock")
public class GcmIntentService extends IntentService {
    /**
     * The Constant NOTIFICATION_ID.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * The builders.
     */
    NotificationCompat.Builder builder;

    /**
     * The m notification manager.
     */
    private NotificationManager mNotificationManager;

    /**
     * The Tag.
     */
    public final String TAG = "TAG";

    /**
     * Instantiates a new gcm intent service.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type; unknown message types
             * are ignored.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                Log.d(TAG, "Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Log.d(TAG, "Deleted messages on server: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Post notification of received message.
                String mmessage = extras.getString("message");
                NotificationEntity infor = new NotificationEntity();
                try {
                    JSONObject jsonObject = new JSONObject(mmessage);
                    infor.setTitle(jsonObject.getString("Title"));
                    infor.setSubContent(jsonObject.getString("SubContent"));
                    infor.setDetailUri(jsonObject.getString("DetailUri"));
                    infor.setForceRead(jsonObject.getBoolean("IsForceRead"));
                } catch (Exception ex) {
                }

                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

                // kiem tra app co dang mo hk
                boolean appTopFrontGround = false;
                String packageName = ISMAC.GetPackageName(this);

                for (int i = 0; i < procInfos.size(); i++) {
                    if (procInfos.get(i).importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && procInfos.get(i).processName.equalsIgnoreCase(packageName)) {
                        appTopFrontGround = true;
                        break;
                    }
                }
                if (appTopFrontGround == false || !infor.isForceRead) {
                    sendNotification(infor);
                    // Tang so luong notification len
                    int total = ISMAC.GetTotalNotification(this) + 1;
                    ISMAC.SetTotalNotification(this, total);
                    MISAISMACCommon.raiseLocalBroadcast_CountNotifycation(this);
                } else {
                    ISMAC.getContentDetailAndShowFullScreen(infor.getDetailUri());
                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }


    /**
     * Put the GCM message into a notification and post it.
     *
     * @param infor the infor
     */
    private void sendNotification(NotificationEntity infor) {
        mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        Intent contentIntent = new Intent(this, NotificationDetail.class);
        contentIntent.putExtra("TITLE", infor.getTitle());
        contentIntent.putExtra("DETAILURI", infor.getDetailUri());
        contentIntent.putExtra("ISFORCEREAD", infor.isForceRead);

        // Thiet lap flat cho app khong bi khoi dong lai o trong recent task
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent mContentIntent = PendingIntent.getActivity(this, 0, contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // tao notification: icon, tieu de, kieu big text, am thanh, noi dung
        builder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_stat_gcm)
                .setContentTitle(infor.getTitle())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(infor.getTitle()))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentText(infor.getSubContent());
        // intent khi bam vao notification
        builder.setContentIntent(mContentIntent);
        // tu dong huy khi bam vao
        builder.setAutoCancel(true);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());

        // Acquire a reference to the system Power Manager
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);
        wakeLock.acquire();
        wakeLock.release();
    }
}
