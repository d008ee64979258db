/*
 * Tracks the device location through one SmartLocation controller and turns each fix into a list
 * of places within 500 metres. getInstance stores the context and builds the controller once, and
 * it must run before startServies, stopServies or sendNotification. Each fix from startServies is
 * kept in currentLocation. When a network is available, a Volley request asks the server for
 * nearby places and its response replaces the shared currentPlace list. Otherwise the local places
 * database is scanned and the result is stored in places. Either path may post a "places near you"
 * notification while iSendNotification is true.
 */
package example.com.gazamaps.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import example.com.gazamaps.Constant;
import example.com.gazamaps.JsonUtils;
import example.com.gazamaps.R;
import example.com.gazamaps.activity.MainActivity;
import example.com.gazamaps.database.PlacesDBUtility;
import example.com.gazamaps.dialog.Progress;
import example.com.gazamaps.model.Place;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLocation {

    /**
     * Created by the first getInstance call and kept for the life of the process; startServies and
     * stopServies dereference it directly.
     */
    public static SmartLocation.LocationControl control = null;
    public static Location currentLocation = null;
    /**
     * Checked by both the online and the offline notification paths; setting it false silences
     * both.
     */
    public static Boolean iSendNotification = true;
    /**
     * Overwritten by every getInstance call, so all later notifications, requests and database
     * reads use the most recent context.
     */
    private static Context mainContext;
    /**
     * Null until the first offline fix assigns it; online fixes leave it unchanged.
     */
    private static List<Place> places;
    /**
     * Replaced as a whole by each server response, so holders of an older reference keep the old
     * list.
     */
    static List<Place> currentPlace = new ArrayList<>();

    private ServiceLocation() {
    }

    /**
     * Updates mainContext on every call but configures the controller only when it is still null,
     * so later contexts do not change how the controller was built.
     */
    public static SmartLocation.LocationControl getInstance(Context context) {
        mainContext = context;
        if (control == null) {
            control = SmartLocation.with(context).location();
            // High accuracy, updates after 500 m of movement, and an interval of 180000 ms.
            LocationParams params = new LocationParams.Builder()
                    .setAccuracy(LocationAccuracy.HIGH)
                    .setDistance(500f)
                    .setInterval((1000 * 60) * 3)// 3 minutes interval
                    .build();

            control.config(params);
        }

        return control;
    }


    /**
     * Loads every stored place and keeps those whose straight-line distance from the fix is at
     * most 500 m; for example, 499.9 m is kept and 500.1 m is dropped. An empty database yields an
     * empty list. The local currentPlace shadows the static field, which stays untouched.
     */
    private static List<Place> getDistanceToPlaces(Location location) {
        PlacesDBUtility placesDBUtility = PlacesDBUtility.getInstance(mainContext);
        List<Place> places = placesDBUtility.getAllPlaces();
        List<Place> currentPlace = new ArrayList<>();
        for (int i = 0; i < places.size(); i++) {
            Place place = places.get(i);
            // The empty provider name does not matter here; the object only carries coordinates
            // for distanceTo.
            Location locationTo = new Location("");
            locationTo.setLongitude(place.getLongitude());
            locationTo.setLatitude(place.getLatitude());
            float distance = location.distanceTo(locationTo);
            // Meter
            if (distance <= (500)) {
                currentPlace.add(place);
            }
        }
        return currentPlace;
    }

    /**
     * Asynchronous lookup. The returned list is the shared static one as it stands now; when the
     * response arrives, currentPlace is replaced by the places near this fix.
     */
    private static List<Place> getDistanceToPlacesFromServier(Location location) {
        // The longitude value is appended directly to NEAR_PLACE_URL, so the constant must supply
        // the query text up to that value.
        String url = Constant.NEAR_PLACE_URL
                + location.getLongitude() + "&latitude=" + location.getLatitude();
        Log.e("Test", url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        List<Place> answer = new ArrayList<>();
                        try {
                            // Expects an object with a "GazaMap" array; latitude and longitude
                            // arrive as strings and are parsed to double.
                            JSONObject json = new JSONObject(response);
                            JSONArray jsonArray = json.getJSONArray("GazaMap");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objJson = jsonArray.getJSONObject(i);

                                Place objItem = new Place();
                                objItem.setPid(objJson.getInt("pid"));
                                objItem.setCategoryID(objJson.getInt("cid"));
                                objItem.setPlaceName(objJson.getString("place_name"));
                                objItem.setPlaceNameAR(objJson.getString("place_name_AR"));
                                objItem.setLatitude(Double.parseDouble(objJson.getString("latitude")));
                                objItem.setLongitude(Double.parseDouble(objJson.getString("longitude")));
                                objItem.setPlaceDesc(objJson.getString("place_desc"));
                                objItem.setPlaceDescAR(objJson.getString("place_desc_AR"));
                                objItem.setWebsite(objJson.getString("website"));
                                objItem.setPhone(JsonUtils.parsePhone(objJson.getString("phone_no")));
                                objItem.setAddress(objJson.getString("address"));
                                objItem.setImage(objJson.getString("image"));
                                answer.add(objItem);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse error, so the places parsed before the error, or
                        // an empty list, replace the previous answer.
                        currentPlace = answer;
                        // The notification is posted only when the answer holds a place.
                        Handler mainHandler = new Handler(mainContext.getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (iSendNotification && answer.size() != 0) {
                                    sendNotification("There are places near you");
                                }
                            }
                        };
                        // The check and the notification run on the thread of the main looper of
                        // mainContext.
                        mainHandler.post(myRunnable);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        RequestQueue requestQueue = JsonUtils.getRequestQueue(mainContext);
        requestQueue.add(stringRequest);
        return currentPlace;
    }

    /**
     * Returns the live shared list, which may still be empty before the first response arrives.
     */
    public static List<Place> returnDataServer() {
        return currentPlace;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void sendNotification(String msg) {
        // The vibration waits 3000 ms and then vibrates for 1000 ms.
        long[] pattern = {3000, 1000};

        Notification.Builder builder = new Notification.Builder(
                mainContext);
        builder.setContentTitle("Near Places");
        builder.setContentText(msg);
        builder.setSmallIcon(R.drawable.nota);
        Uri sound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(sound);
        builder.setVibrate(pattern);

        Intent intent = new Intent(mainContext, MainActivity.class);
        // MainActivity has to read this exact key, "actvity", to detect that it was opened from
        // the notification.
        intent.putExtra("actvity", "Notification");
        PendingIntent pIntent = PendingIntent.getActivity(mainContext, 0, intent, 0);
        builder.setContentIntent(pIntent);
        Notification notification = builder.build();

        NotificationManager manger = (NotificationManager) mainContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // A Random with a fixed seed returns the same first nextInt value on every call. Each
        // notification therefore uses the same id and replaces the previous one instead of
        // stacking.
        Random r = new Random(1000000L);

        manger.notify(r.nextInt(), notification);
    }

    /**
     * Online, the server's answer for the last fix. Offline, the stored places near it: recomputed
     * only when the list exists and is empty; it stays null until an offline update has assigned
     * it.
     */
    public static List<Place> getDistanceToAllPlaces() {
        // Online, the offline list is ignored even if it holds places.
        if (JsonUtils.isNetworkAvailable(mainContext)) {
            return returnDataServer();
        }
        if (getLastLocation() != null && places != null && places.size() == 0) {
            places = getDistanceToPlaces(getLastLocation());
        }
        return places;
    }


    public static Location getLastLocation() {
        // Prefers the latest fix from the listener. Before any fix arrives, it falls back to the
        // controller's last known location, which may be null. It goes through getInstance, so
        // mainContext must already be set.
        return (currentLocation == null) ? getInstance(mainContext).getLastLocation() : currentLocation;
    }

    public static void startServies() {
        // Starts updates with the parameters set in getInstance; the listener runs once for each
        // new fix.
        control.start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                // The first fix dismisses the progress dialog if it is still showing.
                if (Progress.isShow()) {
                    Progress.hideProgress();
                }

                currentLocation = location;
                // When online, places is not updated here, and the server path sends its own
                // notification from the response callback, so the check below is for offline.
                boolean online = JsonUtils.isNetworkAvailable(mainContext);
                if (online) {
                    getDistanceToPlacesFromServier(location);
                } else {
                    places = getDistanceToPlaces(location);
                }
                if (!online && places != null && places.size() != 0) {
                    if (iSendNotification) {
                        sendNotification("There are places near you");
                    }
                }
            }
        });
    }

    /**
     * Stops the updates but keeps the controller, currentLocation and both place lists, so a later
     * startServies reuses them.
     */
    public static void stopServies() {
        control.stop();
    }

}
