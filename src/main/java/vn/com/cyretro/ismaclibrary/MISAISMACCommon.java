package vn.com.cyretro.ismaclibrary;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.LocalBroadcastManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

import org.json.JSONObject;

import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;
import vn.com.cyretro.ismaclibrary.notification.XMLHelper;

public class MISAISMACCommon {
    /**
     * Dinh dang thoi gian dung de luu/doc ngay.
     */
    public static final String YYYMMDD = "yyyy-MM-dd hh:mm:ss a";
    /**
     * CountNotifycationChanged.
     */
    public static final String LocalBroadcast_CountNotifycationChanged = "CountNotifycationChanged";
    /**
     * SENDER_ID.
     */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Check kết nối internet.
     *
     * @param context Context
     * @return true neu co ket noi
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = conMgr.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Check kết nối wifi
     *
     * @param context Context
     * @return true neu ket noi
     */
    public static boolean checkWifiConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // check connection
        NetworkInfo mWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return mWifi.isConnected();
    }

    /**
     * Lay dia chi IP wifi
     *
     * @param context context
     * @return dia chi IP
     */
    public static String getWIFIIP(Context context) {
        try {
            WifiManager wife = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wife.getConnectionInfo();
            int ipAddress = info.getIpAddress();
            String ip = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
            return ip;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lay dia chi IP mobile
     *
     * @return dia chi IP
     */
    public static String getMobileIP() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enIP = intf.getInetAddresses(); enIP.hasMoreElements(); ) {
                    InetAddress ip = enIP.nextElement();
                    if (!ip.isLoopbackAddress()) {
                        return ip.getHostAddress().toString();

                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Them notification vao danh sach notification tren xml
     *
     * @param context Context
     * @param message Message json cua notification
     */
    public static void addNotificaitonToXml(Context context, String message) {
        try {
            XMLHelper xml = new XMLHelper();
            JSONObject jsonObject = new JSONObject(message);
            String detailUri = jsonObject.getString("DetailUri");
            String indexNOtificationID = "notificationid=";
            // Lay phan so dung sau "notificationid="
            int notificationid = Integer.valueOf(detailUri.substring(detailUri.indexOf(indexNOtificationID)
                    + indexNOtificationID.length(), detailUri.length()));
            NotificationEntity entity = new NotificationEntity(notificationid, jsonObject.getString("Title"),
                    jsonObject.getString("SubContent"), "", detailUri, false,
                    jsonObject.getBoolean("IsForceRead"), Calendar.getInstance().getTime().toString());
            xml.addNoteXMLFileNotificaiton(context, entity);
        } catch (Exception ex) {
        }
    }

    /**
     * Lay tong so notification chua doc.
     *
     * @param context context
     * @return tong so notification chua doc
     */
    public static int totalNotificationUnRead(Context context) {
        int total = 0;
        try {
            XMLHelper xml = new XMLHelper();
            ArrayList<NotificationEntity> lstNoti;
            lstNoti = xml.getAllNotifications(context);
            if (lstNoti == null) {
                return total;
            }
            if (lstNoti.size() > 0) {
                for (int i = 0; i < lstNoti.size(); i++) {
                    if (lstNoti.get(i).isRead()) {
                        continue;
                    }
                    total++;
                }
            }
        } catch (Exception ex) {
            return total;
        }
        return total;
    }

    /**
     * Chuyen chuoi thoi gian thanh date, khong nho hon ngay nho nhat.
     *
     * @param strDate chuoi thoi gian
     * @return thoi gian
     */
    public static Date convertISOStringToDate(String strDate) {
        Date date = convertStringToDate(YYYMMDD, strDate, Locale.ENGLISH);
        if (date == null || date.compareTo(getMinDate()) < 0) {
            date = getMinDate();
        }
        return date;
    }

    /**
     * Chuyen date thanh string, khong nho hon ngay nho nhat.
     *
     * @param date thoi gian
     * @return chuoi ket qua
     */
    public static String convertDateToISOString(Date date) {
        if (date.compareTo(getMinDate()) < 0) {
            date = getMinDate();
        }
        return convertDateToString(YYYMMDD, date, Locale.ENGLISH);
    }

    /**
     * Chuyen chuoi thanh date theo dinh dang.
     *
     * @param _format dang format
     * @param date    chuoi thoi gian
     * @param locale  ngon ngu
     * @return date, null neu khong parse duoc
     */
    private static Date convertStringToDate(String _format, String date, Locale locale) {
        Date result = null;
        SimpleDateFormat formatter;
        try {
            formatter = (locale != null) ? new SimpleDateFormat(_format, locale) :
                    new SimpleDateFormat(_format, Locale.ENGLISH);
            result = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Chuyen date thanh chuoi theo dinh dang.
     *
     * @param _format dinh dang
     * @param date    ngay nhap vao
     * @param locale  ngon ngu
     * @return chuoi, null neu loi
     */
    private static String convertDateToString(String _format, Date date, Locale locale) {
        String result = null;
        SimpleDateFormat formatter;
        try {
            formatter = (locale != null) ? new SimpleDateFormat(_format, locale) :
                    new SimpleDateFormat(_format, Locale.ENGLISH);
            result = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Neu gia tri null or empty.
     *
     * @param object the object
     * @return true, if is null or empty
     */
    public static boolean isNullOrEmpty(String object) {
        if (object == null) {
            return true;
        } else {
            try {
                if ("".equals(object)) {
                    return true;
                }
            } catch (Exception ex) {
                return true;
            }
        }

        return false;
    }

    /**
     * lấy thời gian de bat dau
     *
     * @return date
     */
    public static Date getMinDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1973, Calendar.JANUARY, 1);
        return calendar.getTime();
    }

    /**
     * Phat broadcast thongn bao tong so notification
     *
     * @param context Context
     */
    public static void raiseLocalBroadcast_CountNotifycation(Context context) {
        try {
            Intent intent = new Intent(LocalBroadcast_CountNotifycationChanged);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } catch (Exception ex) {
        }
    }

}
