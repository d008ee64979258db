/*
 * Checks the nearby-places flow that the location service drives with each fix. Online, a fix
 * after the update interval asks the server, and a non-empty answer posts one notification whose
 * tap opens the main list of those places. Offline, the service keeps only stored places within
 * 500 m and NotificationActivity lists them. The helpers read the posted notifications from the
 * shadow manager, count Volley's dispatcher threads, and wait for a new server answer.
 */
package example.com.gazamaps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;

import example.com.gazamaps.activity.MainActivity;
import example.com.gazamaps.activity.NotificationActivity;
import example.com.gazamaps.database.PlacesDBUtility;
import example.com.gazamaps.model.Place;
import example.com.gazamaps.service.ServiceLocation;
import example.com.gazamaps.service.TestServies;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NearbyTest extends Harness {

    /**
     * Every notification posted so far, as recorded by Robolectric's shadow of the notification
     * manager.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Counts live Volley NetworkDispatcher threads across the whole JVM; each started request
     * queue runs its own dispatchers.
     */
    private static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** The server's answer for a fix after the 3-minute update interval, once it is in. */
    private List<Place> answerFor(double latitude, double longitude) throws Exception {
        // Keeps the current answer's reference, so the wait below detects a new list by identity;
        // a new but equal list still ends the wait.
        final List<Place> before = ServiceLocation.returnDataServer();
        // Moves the main-looper clock past the 3-minute interval, so the next fix counts as a new
        // update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        fix(latitude, longitude);
        waitFor(() -> ServiceLocation.returnDataServer() != before);
        // Runs main-thread work queued by the answer, such as posting the notification, before
        // returning.
        idle();
        return ServiceLocation.returnDataServer();
    }

    @Test
    public void onlineAFixAsksTheServerAndTheNotificationOpensItsNearbyPlaces() throws Exception {
        // Starts the service with flags 0 and start id 1.
        Robolectric.buildService(TestServies.class).create().startCommand(0, 1);
        // Out at sea: the server knows no place there, and nothing is posted.
        assertEquals(0, answerFor(31.45, 34.30).size());
        assertEquals(0, notifications().size());
        assertEquals(3, answerFor(LAT, LON).size());
        // Exactly one notification follows the three-place answer, and the earlier empty answer
        // posted none.
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("There are places near you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent is what a tap on the notification would send, so building MainActivity
        // with it stands for opening it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        ListView list = activity.findViewById(R.id.lsv_cat_item);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Level Up Restaurant", name(list, 2));
        // Clicking row 0 starts the details screen, with the row's Place as the serializable
        // "Object" extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("Roots Cafe", ((Place) details.getSerializableExtra("Object")).getPlaceName());

        // A later fix 1 km on: only the place near it, asked on the same request threads.
        long threads = requestThreads();
        assertEquals(1, answerFor(31.5290, 34.4460).size());
        // An unchanged thread count shows the later request ran on the existing queue instead of a
        // new one.
        assertEquals(threads, requestThreads());
    }

    @Test
    public void offlineAFixKeepsTheStoredPlacesWithin500m() throws Exception {
        PlacesDBUtility.getInstance(app).insertPlace(place(1, 1, "Roots Cafe", 31.5204, 34.4410));
        PlacesDBUtility.getInstance(app).insertPlace(place(4, 2, "Al-Shifa Hospital", 31.5290, 34.4460));
        // With the network off, the fix is matched against the two stored places instead of the
        // server.
        goOffline();
        Robolectric.buildService(TestServies.class).create().startCommand(0, 1);
        fix(LAT, LON);
        assertEquals(1, notifications().size());
        // The activity is built without an intent but still lists the filtered place, so the
        // result reaches it through state kept outside the intent.
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lsv_cat_item);
        assertEquals(1, list.getAdapter().getCount());
        // The hospital is about 1.03 km from the fix, beyond 500 m, so only Roots Cafe remains.
        assertEquals("Roots Cafe", name(list, 0));
    }
}
