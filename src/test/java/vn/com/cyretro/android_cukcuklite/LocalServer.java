package vn.com.cyretro.android_cukcuklite;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: runs the local server of stubs/ (stubs/server/server.py, state in memory) on a free port of
 * this machine, and points the app at it through the setting the README names.
 */
public final class LocalServer {
    private static String host;
    private static final List<String> console = new ArrayList<>();

    private LocalServer() {
    }

    /** Starts the server once per test run and returns its "localhost:port". */
    public static synchronized String start() throws IOException {
        if (host == null) {
            final Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0", "--state", "")
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            Matcher started = Pattern.compile("http://(localhost:\\d+)").matcher(out.readLine());
            if (!started.find()) {
                throw new IOException("the local server did not start");
            }
            host = started.group(1);
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        synchronized (console) {
                            console.add(line);
                        }
                    }
                } catch (IOException ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
        }
        return host;
    }

    /** The setting: Cache_LoginType 0 sends every server call to the host in Cache_CompanyCode_Offline. */
    public static void use() throws IOException {
        RuntimeEnvironment.getApplication().getSharedPreferences("Cukcuk_Cached", Context.MODE_PRIVATE).edit()
                .putInt("Cache_LoginType", 0).putString("Cache_CompanyCode_Offline", start()).commit();
    }

    /** Points the setting at a port of this machine that nothing listens on: the server is out of reach. */
    public static void unreachable() throws IOException {
        try (ServerSocket closed = new ServerSocket(0)) {
            RuntimeEnvironment.getApplication().getSharedPreferences("Cukcuk_Cached", Context.MODE_PRIVATE).edit()
                    .putString("Cache_CompanyCode_Offline", "localhost:" + closed.getLocalPort()).commit();
        }
    }

    /**
     * The last verification code the server printed for this account; its console is read on another thread, so
     * this waits up to 10 s for the first one.
     */
    public static String code(String loginId) {
        String prefix = "CODE for " + loginId + ": ";
        for (int wait = 0; wait < 200; wait++) {
            synchronized (console) {
                for (int i = console.size() - 1; i >= 0; i--) {
                    if (console.get(i).startsWith(prefix)) {
                        return console.get(i).substring(prefix.length()).trim();
                    }
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    /** The server's state (GET /state) as JSON text. */
    public static String state() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + start() + "/state").openConnection();
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
