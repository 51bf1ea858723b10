/*
 * Static helpers shared across the app: UUID string ids, date parsing and formatting with
 * caller-supplied patterns, gzip-plus-Base64 packing of text with a 4-byte length header and its
 * reverse, a network connectivity check, and a device id lookup. allowAllSSL installs a
 * process-wide default TLS socket factory for HttpsURLConnection. It builds that factory from the
 * platform's default trust managers, which it caches in a static field. No other state is shared,
 * so the helpers can be called in any order.
 */
package misa.com.vn.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import misa.com.vn.sqlite.database.DatabaseHelper;

public class MISACommon {

    public static String randomID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Parses with the device's default locale and time zone. Any parse failure, including a null
     * string, is swallowed and returns null, so callers must null-check the result.
     */
    public static Date convertStringToDate(String strDate, String pattern) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = simpleDateFormat.parse(strDate);

        } catch (Exception ex) {
        }

        return date;

    }

    /**
     * Returns Base64 of a 4-byte little-endian header holding json.length(), followed by the gzip
     * bytes of the UTF-8 text. For "abc" the header is 03 00 00 00. The header counts chars, not
     * UTF-8 bytes, so the two counts differ for non-ASCII text.
     */
    public static String compress(String json) throws IOException {
        byte[] sizeBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(json.length()).array();
        ByteArrayOutputStream os = new ByteArrayOutputStream(json.length());
        GZIPOutputStream gos = new GZIPOutputStream(os);
        gos.write(json.getBytes("UTF-8"));
        // The gzip stream must be closed before os is read so that the gzip trailer gets written;
        // otherwise the copied data would be incomplete.
        gos.close();
        os.close();
        byte[] buffer = new byte[os.toByteArray().length + 4];
        System.arraycopy(sizeBuffer, 0, buffer, 0, sizeBuffer.length);

        System.arraycopy(os.toByteArray(), 0, buffer, sizeBuffer.length, os.toByteArray().length);
        // Base64.DEFAULT output can contain line breaks, and decompress decodes it with the same
        // flag.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public static String decompress(String zipText) throws IOException {

        // Reverses compress: it skips the 4-byte length header without reading it and inflates the
        // rest as gzip.
        byte[] compressed = Base64.decode(zipText, Base64.DEFAULT);

        // Decoded input of 4 bytes or fewer, such as an empty string, has no gzip body, so the
        // method returns an empty string.
        if (compressed.length > 4) {
            GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(compressed, 4, compressed.length - 4));
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int result = 0;
            // Copies one byte at a time until read returns -1 at the end of the stream.
            while (result != -1) {
                result = gzipInputStream.read();
                if (result != -1) {
                    os.write(result);
                }
            }

            gzipInputStream.close();
            os.close();

            return new String(os.toByteArray(), "UTF-8");
        }

        return "";
    }

    public static void handleException(Exception e) {
        e.printStackTrace();
    }

    public static String getIDDeviced() {
        return Settings.Secure.getString(DatabaseHelper.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns null for a null date; otherwise formats in the default locale and time zone.
     */
    public static String convertDateToString(Date date, String pattern) {
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            return simpleDateFormat.format(date);
        } else {
            return null;
        }
    }

    public static Date getCurrentDate() {

        // A Date is an instant, so the GMT zone of the calendar does not change the returned
        // value, which is simply the current time.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());

        return cal.getTime();
    }

    /**
     * Kiem tra thiet bi co ket noi mang khong
     */
    public static boolean checkNetwork(Context context) {
        // Returns false when there is no active network or when the active network is not
        // connected.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Attaches a hostname verifier that delegates to the default verifier to a connection opened
     * on strUrl. A malformed URL is logged and returns before any TLS setup.
     */
    public static void allowAllSSL(String strUrl) {

        URL url;
        try {
            url = new URL(strUrl);
            try {
                HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                };

                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                conn.setHostnameVerifier(hv);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        // Creates a TLS context from the default trust managers and installs its socket factory as
        // the default for later HttpsURLConnection instances. If any step throws, the error is
        // logged and the existing default stays unchanged.
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // The trust managers are built once from the system key store, selected by passing a
            // null KeyStore, and are reused on later calls.
            if (trustManagers == null) {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                trustManagers = trustManagerFactory.getTrustManagers();
            }
            sslContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            Log.e("allowAllSSL", e.toString());
        } catch (KeyStoreException e) {
            Log.e("allowAllSSL", e.toString());
        } catch (KeyManagementException e) {
            Log.e("allowAllSSL", e.toString());
        }
        if (sslContext != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
                    .getSocketFactory());
        }
    }

    /**
     * Cache filled by the first allowAllSSL call that reaches trust manager setup.
     */
    static TrustManager[] trustManagers;

    static class _FakeX509TrustManager implements X509TrustManager {
        private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[]{};

        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) {
        }

        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return (_AcceptedIssuers);
        }

        public boolean isClientTrusted(X509Certificate[] chain) {
            return (true);
        }

        public boolean isServerTrusted(X509Certificate[] chain) {
            return (true);
        }

    }

}
