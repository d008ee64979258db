package example.com.gazamaps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import example.com.gazamaps.activity.MainActivity;
import example.com.gazamaps.activity.NotificationActivity;
import example.com.gazamaps.database.PlacesDBUtility;
import example.com.gazamaps.model.Place;
import example.com.gazamaps.service.TestServies;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NearbyTest extends Harness {

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void onlineAFixAsksTheServerAndTheNotificationOpensItsNearbyPlaces() throws Exception {
        Robolectric.buildService(TestServies.class).create().startCommand(0, 1);
        fix(LAT, LON);
        waitFor(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals("There are places near you", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        ListView list = activity.findViewById(R.id.lsv_cat_item);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Level Up Restaurant", name(list, 2));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("Roots Cafe", ((Place) details.getSerializableExtra("Object")).getPlaceName());
    }

    @Test
    public void offlineAFixKeepsTheStoredPlacesWithin500m() throws Exception {
        PlacesDBUtility.getInstance(app).insertPlace(place(1, 1, "Roots Cafe", 31.5204, 34.4410));
        PlacesDBUtility.getInstance(app).insertPlace(place(4, 2, "Al-Shifa Hospital", 31.5290, 34.4460));
        goOffline();
        Robolectric.buildService(TestServies.class).create().startCommand(0, 1);
        fix(LAT, LON);
        assertEquals(1, notifications().size());
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lsv_cat_item);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Roots Cafe", name(list, 0));
    }
}
