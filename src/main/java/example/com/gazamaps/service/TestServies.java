package example.com.gazamaps.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by SplashActivity when GPS is on. It keeps ServiceLocation's location updates running
 * while it lives; SplashActivity has already called ServiceLocation.getInstance.
 */
public class TestServies extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceLocation.startServies();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ServiceLocation.stopServies();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
