package example.com.gazamaps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import example.com.gazamaps.activity.MainActivity;
import example.com.gazamaps.database.CategoryDBUtility;
import example.com.gazamaps.database.FavoriteDBUtility;
import example.com.gazamaps.database.PlacesDBUtility;
import example.com.gazamaps.dialog.Progress;
import example.com.gazamaps.model.Place;
import example.com.gazamaps.service.ServiceLocation;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the Android system and the backend do for the app in a test: the stand-in server
 * (stubs/server) on the port of the "gazamaps.server" setting, or no server, or one fixed answer
 * in its place, install-time permissions, network state, GPS fixes, the service SplashActivity
 * asks for, and the main looper pumped until a background result is in. The app's own statics are put back as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /** A point in Gaza City with three of the stand-in's places within 500 m. */
    public static final double LAT = 31.5205, LON = 34.4415;
    private static Process backend;
    private HttpServer fixedAnswer;

    protected Application app;

    @Before
    public void setUpApp() throws Exception {
        startSystem();
        setStatic(ServiceLocation.class, "control", null);
        setStatic(ServiceLocation.class, "currentLocation", null);
        setStatic(ServiceLocation.class, "iSendNotification", true);
        setStatic(ServiceLocation.class, "places", null);
        setStatic(ServiceLocation.class, "currentPlace", new ArrayList<>());
        setStatic(CategoryDBUtility.class, "instance", null);
        setStatic(PlacesDBUtility.class, "instance", null);
        setStatic(FavoriteDBUtility.class, "instance", null);
        setStatic(Progress.class, "isShow", false);
        setStatic(JsonUtils.class, "requestQueue", null);
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.destroy();
        }
        // SplashActivity does this first in every run of the app.
        ServiceLocation.getInstance(app);
    }

    /** The backend up, and the permissions granted as an install grants them at target SDK 22. */
    protected void startSystem() throws Exception {
        startBackend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static synchronized void startBackend() throws Exception {
        if (backend != null) {
            return;
        }
        backend = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(port()))
                .redirectError(new File("target/stand-in-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        // It prints one line once it listens.
        assertTrue("stand-in server did not start", backend.getInputStream().read() != -1);
    }

    private static int port() {
        return Integer.parseInt(System.getProperty("gazamaps.server").split(":")[1]);
    }

    /** The backend gone: requests to it fail. The next test starts it again. */
    protected static synchronized void stopBackend() throws Exception {
        backend.destroy();
        backend.waitFor();
        backend = null;
    }

    /** In the backend's place until the test ends: one fixed JSON answer to every request. */
    protected void serve(String json) throws Exception {
        stopBackend();
        fixedAnswer = HttpServer.create(new InetSocketAddress("localhost", port()), 0);
        fixedAnswer.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        fixedAnswer.start();
    }

    @After
    public void stopFixedAnswer() {
        if (fixedAnswer != null) {
            fixedAnswer.stop(0);
        }
    }

    /** No active network: the loading screens read the local database instead. */
    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix, as the device would report it. */
    protected Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
        idle();
        return location;
    }

    /** Creates and starts the service the app asked for, as the system would. */
    protected void startRequestedService() throws Exception {
        Intent intent = shadowOf(app).getNextStartedService();
        Class<? extends android.app.Service> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class);
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /** A place as the server would send it, for tests that store their own. */
    protected static Place place(int pid, int categoryID, String name, double latitude, double longitude) {
        Place place = new Place();
        place.setPid(pid);
        place.setCategoryID(categoryID);
        place.setPlaceName(name);
        place.setPlaceNameAR(name);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        place.setPlaceDesc("About " + name);
        place.setPlaceDescAR(name);
        place.setWebsite(name.toLowerCase().replace(' ', '-') + ".example");
        place.setPhone(82860000 + pid);
        place.setAddress(name + " Street");
        place.setImage("roots.png");
        return place;
    }

    /** The name of the place a list shows at that row. */
    protected static String name(ListView list, int position) {
        return ((Place) list.getAdapter().getItem(position)).getPlaceName();
    }

    protected static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks a drawer item, as a tap on it does. */
    protected static void openDrawerItem(MainActivity activity, int id) {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(id));
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pumps the main looper, where Volley, AsyncTask and the image loader deliver, until done. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(10);
        }
    }
}
