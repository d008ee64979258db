/*
 * Checks the notification switch on the settings page of the drawer. Each click stores the switch
 * state as "isChecked" in the private "GazaMap" preferences and sets ServiceLocation's static
 * iSendNotification flag. The flag must still be on after a later splash start.
 */
package example.com.gazamaps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Switch;

import example.com.gazamaps.activity.MainActivity;
import example.com.gazamaps.activity.SplashActivity;
import example.com.gazamaps.service.ServiceLocation;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends Harness {

    @Test
    public void theSwitchKeepsIsCheckedAndTurnsNotificationsOnAndOffForTheNextStart() {
        MainActivity activity = startMain();
        openDrawerItem(activity, R.id.nav_Setting);
        Switch notifications = activity.findViewById(R.id.switch_notification);
        SharedPreferences preferences = app.getSharedPreferences("GazaMap", Context.MODE_PRIVATE);
        // With nothing stored yet, the switch starts unchecked.
        assertFalse(notifications.isChecked());

        notifications.performClick();
        assertTrue(preferences.getBoolean("isChecked", false));
        assertTrue(ServiceLocation.iSendNotification);
        notifications.performClick();
        // The read defaults to true here, so a false result proves false was written, not merely
        // left absent.
        assertFalse(preferences.getBoolean("isChecked", true));
        assertFalse(ServiceLocation.iSendNotification);

        // The switch is turned on again before a new splash start, and the flag must still be true
        // after that start.
        notifications.performClick();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ServiceLocation.iSendNotification);
    }
}
