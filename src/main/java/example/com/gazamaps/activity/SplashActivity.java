/*
 * Splash screen that waits for a location fix before opening MainActivity. When GPS is available
 * it starts TestServies and a 15-second CountDownTimer. When the timer ends it checks the static
 * ServiceLocation.currentLocation and the iSGetLastLocation flag, then either moves on or offers
 * to retry or use the last known location. Without GPS it sends the user to the location settings
 * and closes. A stored "isChecked" value of false also turns off
 * ServiceLocation.iSendNotification.
 */
package example.com.gazamaps.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;

import example.com.gazamaps.R;
import example.com.gazamaps.dialog.Progress;
import example.com.gazamaps.service.ServiceLocation;
import example.com.gazamaps.service.TestServies;

import io.nlopez.smartlocation.SmartLocation;

public class SplashActivity extends Activity {
    /**
     * Gives both the GPS state check and the last known location used by the dialogs.
     */
    SmartLocation.LocationControl control;
    /**
     * One timer serves onCreate and every retry; start() runs the full 15 seconds again each time.
     */
    CountDownTimer timer ;
    /**
     * Set when the user picks the last known location; while true, onFinish moves on even with no
     * current fix.
     */
    boolean iSGetLastLocation = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        Progress.showProgress(this);

       final  SharedPreferences preferences = getSharedPreferences("GazaMap",MODE_PRIVATE);
        // Reads false when the key has never been written, which turns notifications off below.
        boolean isCliek = preferences.getBoolean("isChecked",false);
        control = ServiceLocation.getInstance(getApplicationContext());

        // Only ever switches the static flag off; a true preference leaves its current value
        // alone.
        if (!isCliek){
            ServiceLocation.iSendNotification= false;

        }

        if (control.state().isGpsAvailable()) {

            // The service is started before the countdown begins, so it gets the full 15 seconds.
            startService(new Intent(SplashActivity.this, TestServies.class));

            // 15000 ms in total with 1000 ms ticks; onTick is empty, so only onFinish has any
            // effect.
            timer= new CountDownTimer(15000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {

                    // Moves on if a current location exists or the flag is set; for example, a
                    // null location with the flag true still opens MainActivity.
                    if (  ServiceLocation.currentLocation== null && !iSGetLastLocation) {

                        showLocationAlert();
                    }else {
                        Progress.hideProgress();
                        // finish() after the transition removes the splash, so Back from
                        // MainActivity does not return here.
                        Intent intent = new Intent(SplashActivity.this.getBaseContext(), MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.open_next, R.anim.close_main);
                        finish();
                    }

                }
            }.start();

        }else {
            showSettingsAlert();
        }


    }


    public void  showSettingsAlert(){
        // Hides the spinner from onCreate, because this dialog replaces the wait.
        Progress.hideProgress();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);

        // Setting Dialog Title
        alertDialog.setTitle("GPS Setting");

        // Setting Dialog Message
        alertDialog.setMessage("Enable GPS");

        // On pressing Settings button
        alertDialog.setPositiveButton("Go TO Setting",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
                // The splash finishes here, so the GPS check in onCreate runs again only when the
                // activity is started anew.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    public void showLocationAlert(){
        // Shown only from onFinish, when the countdown ended with no current location and the flag
        // unset.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);

        // Setting Dialog Title
        alertDialog.setTitle("Checking User Location");

        // Setting Dialog Message
        alertDialog.setMessage("We were unable to determine your location, please change your place");

        alertDialog.setNegativeButton("Try again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the flag and waits once more for a fix.
                iSGetLastLocation = false;
                // Restarts the same timer for another 15 seconds.
                timer.start();

            }
        });
        alertDialog.setPositiveButton("last known location", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before the lookup, so it stays true if this path leaves for MainActivity.
                iSGetLastLocation = true;
                // This can still be null when no fix was ever recorded. A second dialog then says
                // so, and its OK waits once more for a fix.
                Location location = control.getLastLocation();
                if (location != null){
                    Progress.hideProgress();
                    Intent intent = new Intent(SplashActivity.this.getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_next, R.anim.close_main);
                    finish();

                }else {
                    // A new builder for a second dialog; its name hides the outer one inside this
                    // method.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(SplashActivity.this);

                    // Setting Dialog Title
                    alertDialog.setTitle("User Location");

                    // Setting Dialog Message
                    alertDialog.setMessage("We were unable to determine your location, please change your place");

                    alertDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            iSGetLastLocation = false;
                            timer.start();
                        }
                    });
                    alertDialog.show();

                }
            }
        });


    // Showing Alert Message
        alertDialog.show();
}

    @Override
    protected void onResume() {
        // Nothing is redone on resume; the GPS check runs only in onCreate.
        super.onResume();


    }

    @Override
    protected void onDestroy() {
        // A timer left running would open MainActivity or a dialog from a splash that is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
