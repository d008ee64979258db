package example.com.gazamaps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network helpers shared by the loading screens: whether a connection is up, and a blocking GET.
 */
public class JsonUtils {
    private static RequestQueue requestQueue;
    private Context context;

    public JsonUtils(Context context) {
        this.context = context;
    }

    /**
     * Every loading screen branches on this: fetch from the server when true, read the local
     * database when false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Blocking HTTP GET, so it must run off the main thread. Returns the body, or null when the
     * server cannot be reached or answers with an error.
     */
    public static String getJSONString(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
                return body.toString();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One Volley queue for the whole app: each queue starts its own worker threads, which run
     * until it is stopped.
     */
    public static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The phone_no value as the int that Place keeps, or 0 when it is not a plain number that fits
     * in an int, such as "+970 8 286 9012" or "".
     */
    public static int parsePhone(String phone) {
        try {
            return Integer.parseInt(phone);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
