/*
 * Checks each path the splash screen takes when its timed wait ends. With GPS on, the splash asks
 * for the location service and opens main after a fix. Without a fix, a "Checking User Location"
 * dialog appears; its OK opens main from the last known GPS location, or, if there is none, shows
 * a "User Location" dialog that starts the wait again. A splash destroyed early opens nothing.
 * With GPS off, a "GPS Setting" dialog leads to the system location settings.
 */
package example.com.gazamaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import example.com.gazamaps.activity.MainActivity;
import example.com.gazamaps.activity.SplashActivity;
import example.com.gazamaps.service.ServiceLocation;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashActivityTest extends Harness {

    /**
     * Advances the main looper's clock by 16 seconds, running every delayed task that falls due,
     * including the splash's timed check.
     */
    private static void waitPastTheSplash() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
    }

    /**
     * Class name of the next activity the splash started; throws NullPointerException if it
     * started none.
     */
    private static String startedActivity(SplashActivity splash) {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withGpsTheServiceTakesAFixAndTheSplashOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // "isChecked" was never stored: notifications are off.
        assertFalse(ServiceLocation.iSendNotification);
        // Starts the service the splash asked for, so that fixes reach it.
        startRequestedService();
        Location location = fix(LAT, LON);
        // The service keeps the delivered fix in its static currentLocation.
        assertEquals(location.getLatitude(), ServiceLocation.currentLocation.getLatitude(), 0);
        waitPastTheSplash();
        assertEquals(MainActivity.class.getName(), startedActivity(splash));
        // After opening main, the splash finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutAFixTheLastKnownLocationOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        startRequestedService();
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(LAT);
        last.setLongitude(LON);
        // A last known GPS location is set, but no fix is delivered, so the wait ends without one.
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        waitPastTheSplash();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Checking User Location", shadowOf(dialog).getTitle().toString());
        // OK on the checking dialog uses the last known location and opens main.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), startedActivity(splash));
    }

    @Test
    public void withoutAnyLocationBothDialogsWaitAgainForAFix() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        startRequestedService();
        waitPastTheSplash();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // No last known location either: a second dialog says so, and its OK waits again.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("User Location", shadowOf(none).getTitle().toString());
        // Cancel on the "User Location" dialog starts another wait, which ends in a new checking
        // dialog.
        none.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitPastTheSplash();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The second dialog must be a new object, not the first one shown again.
        assertNotSame(first, again);
        assertEquals("Checking User Location", shadowOf(again).getTitle().toString());

        // Cancel on the checking dialog waits again, and a fix within that wait opens main.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        fix(LAT, LON);
        waitPastTheSplash();
        assertEquals(MainActivity.class.getName(), startedActivity(splash));
    }

    @Test
    public void aSplashLeftBeforeItsWaitEndsOpensNothing() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        startRequestedService();
        fix(LAT, LON);
        // The splash is destroyed before its wait ends, so its timed task must not start main.
        controller.pause().stop().destroy();
        waitPastTheSplash();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void withGpsOffTheSettingsDialogOpensLocationSettings() {
        // GPS is disabled before the splash starts, so it goes to the settings dialog instead.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With GPS off, the splash requests no service.
        assertNull(shadowOf(app).getNextStartedService());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS Setting", shadowOf(dialog).getTitle().toString());
        // OK on the settings dialog opens the system location source settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }
}
