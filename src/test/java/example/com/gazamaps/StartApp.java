package example.com.gazamaps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.com.gazamaps.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app on Robolectric, doing the Android system's part only: backend stand-in and
 * permissions (Harness), SplashActivity launched, the service it asks for started, one GPS fix at
 * -Dlatitude / -Dlongitude, the clock run past the splash's 15 s. Then it prints what the screen
 * shows. Run: mvn -q test -Dtest=StartApp -Dlatitude=31.5205 -Dlongitude=34.4415
 */
public class StartApp extends Harness {

    @Override
    public void setUpApp() throws Exception {
        startSystem();
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        startRequestedService();
        fix(Double.parseDouble(System.getProperty("latitude", String.valueOf(LAT))),
                Double.parseDouble(System.getProperty("longitude", String.valueOf(LON))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Activity screen = splash;
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // What the screen loads in the background comes in within a few seconds.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        CharSequence title = screen instanceof AppCompatActivity
                ? ((AppCompatActivity) screen).getSupportActionBar().getTitle() : screen.getTitle();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + ", title: " + title);
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
