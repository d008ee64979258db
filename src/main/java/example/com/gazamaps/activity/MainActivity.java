/*
 * Main screen with a toolbar, a navigation drawer and a fragment container (main_fragment) whose
 * content the drawer swaps. On creation it starts one places load. Online, Volley fetches the
 * server list; showJSON parses it, stores places not yet in the local database and appends them to
 * placeList. Offline, or when the request fails, placeList is read from the database instead.
 * getData must run before showJSON, because it creates the list and the parallel lists and arrays
 * that showJSON fills. An intent extra decides whether the first fragment is the notification
 * place list or the tab screen.
 */
package example.com.gazamaps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import example.com.gazamaps.Constant;
import example.com.gazamaps.JsonUtils;
import example.com.gazamaps.R;
import example.com.gazamaps.adapter.Adapter_Place;
import example.com.gazamaps.database.PlacesDBUtility;
import example.com.gazamaps.dialog.AlertDialogManager;
import example.com.gazamaps.fragment.PlaceListByNotification;
import example.com.gazamaps.fragment.Place_Category;
import example.com.gazamaps.fragment.SettingsFragment;
import example.com.gazamaps.fragment.TabFragment;
import example.com.gazamaps.fragment.favoriteFragment;
import example.com.gazamaps.model.Place;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the NavigationView in onCreate, so each drawer tap arrives in
 * onNavigationItemSelected below.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * Places from the last load: getData creates it empty, showJSON appends to it, and the error
     * listener or the offline branch replaces it with the database list.
     */
    List<Place> placeList;
    ArrayList<String> placeLit;
    ListView lsv_cat;
    private  CircleProgressBar Progressloading;
    ArrayList<String> placesCatName;
    Adapter_Place objAdapter;
    PlacesDBUtility placesDBUtility;
    /**
     * Parallel lists: after showJSON, index j in each list holds one field of placeList.get(j),
     * and each Array field below mirrors the list of the same field.
     */
    ArrayList<String> ListPlacesCatName;
    ArrayList<String> ListPlacesCatNameAR;
    ArrayList<String> ListPlacesCatImage;
    ArrayList<String> ListPlacesCatMarker;
    ArrayList<Integer> ListPlacesPid;
    ArrayList<String> ListPlacesName;
    ArrayList<String> ListPlacesNameAR;
    ArrayList<Integer> ListPlaceCatId;
    ArrayList<Double> ListPlacesLat;
    ArrayList<Double> ListPlacesLong;
    ArrayList<String> ListPlacesDesc;
    ArrayList<String> ListPlacesDescAR;
    ArrayList<String> ListPlacesWebSite;
    ArrayList<Integer> ListPlacesPhone;
    ArrayList<String> ListPlacesAdders;
    ArrayList<String> ListPlacesImage;
    /**
     * getData gives every array length zero, and showJSON replaces each array with a longer copy
     * as places are added.
     */
    String[] ArrayPlaces;
    String[] ArrayPlacesCatName;
    String[] ArrayPlacesCatNameAR;
    String[] ArrayPlacesCatImage;
    String[] ArrayPlacesCatMarker;
    Integer[] ArrayPlacesPid;
    String[] ArrayPlacesName;
    String[] ArrayPlacesNameAR;
    Integer[] ArrayPlacesCatId;
    Double[] ArrayPlacesLat;
    Double[] ArrayPlacesLong;
    String[] ArrayPlacesDesc;
    String[] ArrayPlacesDescAR;
    String[] ArrayPlacesWebSite;
    Integer[] ArrayPlacesPhone;
    String[] ArrayPlacesAdders;
    String[] ArrayPlacesImage;
    Intent intent = null;
    /**
     * Loop cursor for showJSON, left holding the last place it processed.
     */
    private Place place;
    Place_Category placeCategory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Kept in a field so the fragment choice below can read its extras.
        intent = getIntent();

            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.app_name);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            Progressloading = findViewById(R.id.prgLoadingMain);
            Progressloading.setColorSchemeResources(R.color.myPrimaryColor);
            // The toggle ties the drawer to the toolbar's home button, and syncState sets the icon
            // to match the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();


            // Shown before getData so the spinner covers the load. getData hides it itself when
            // offline, and the response or error listener hides it when online.
            Progressloading.setVisibility(View.VISIBLE);
            getData();

            NavigationView navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            if (intent != null) {
                // Only the extra "actvity" equal to "Notification", ignoring case, selects the
                // notification place list. Any other value, or no extra, selects the tab screen.
                String actv = intent.getStringExtra("actvity");
                if (actv != null && actv.equalsIgnoreCase("Notification")) {
                        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // After recreation the fragment manager has restored the list already.
                    if (savedInstanceState == null)
                        transaction.add(R.id.main_fragment, PlaceListByNotification.newInstance()).commit();
                } else {
                    // When savedInstanceState is set, the fragment manager has restored the
                    // previous fragment, so nothing is added. A layout without main_fragment gets
                    // no fragment.
                    if (findViewById(R.id.main_fragment) != null
                            && savedInstanceState == null) {
                        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.main_fragment, TabFragment.newInstance()).commit();
                        // Hides the spinner as soon as the tab screen is added, without waiting
                        // for an online load, so the response listener may find it already hidden.
                        Progressloading.setVisibility(View.INVISIBLE);
                    }
                }
            }

    }
    // getData
    public void getData() {

        // Each call starts from fresh, empty collections, so a second call replaces the first load
        // instead of appending to it.
        placeList = new ArrayList<Place>();
        placeLit = new ArrayList<String>();
        ListPlacesCatName = new ArrayList<String>();
        ListPlacesCatNameAR = new ArrayList<String>();
        ListPlacesCatImage = new ArrayList<String>();
        ListPlacesCatMarker = new ArrayList<String>();
        ListPlacesPid = new ArrayList<Integer>();
        ListPlacesName = new ArrayList<String>();
        ListPlacesNameAR = new ArrayList<String>();
        ListPlaceCatId = new ArrayList<Integer>();
        ListPlacesLat = new ArrayList<Double>();
        ListPlacesLong = new ArrayList<Double>();
        ListPlacesDesc = new ArrayList<String>();
        ListPlacesDescAR = new ArrayList<String>();
        ListPlacesWebSite = new ArrayList<String>();
        ListPlacesPhone = new ArrayList<Integer>();
        ListPlacesAdders = new ArrayList<String>();
        ListPlacesImage = new ArrayList<String>();


        // Every size here is 0 because the lists were just created. The arrays grow only through
        // toArray in showJSON.
        ArrayPlaces = new String[placeLit.size()];
        ArrayPlacesCatName = new String[ListPlacesCatName.size()];
        ArrayPlacesCatNameAR = new String[ListPlacesCatNameAR.size()];
        ArrayPlacesCatImage = new String[ListPlacesCatImage.size()];
        ArrayPlacesCatMarker = new String[ListPlacesCatMarker.size()];
        ArrayPlacesPid = new Integer[ListPlacesPid.size()];
        ArrayPlacesName = new String[ListPlacesName.size()];
        ArrayPlacesNameAR = new String[ListPlacesNameAR.size()];
        ArrayPlacesCatId = new Integer[ListPlaceCatId.size()];
        ArrayPlacesLat = new Double[ListPlacesLat.size()];
        ArrayPlacesLong = new Double[ListPlacesLong.size()];
        ArrayPlacesDesc = new String[ListPlacesDesc.size()];
        ArrayPlacesDescAR = new String[ListPlacesDescAR.size()];
        ArrayPlacesWebSite = new String[ListPlacesWebSite.size()];
        ArrayPlacesPhone = new Integer[ListPlacesPhone.size()];
        ArrayPlacesAdders = new String[ListPlacesAdders.size()];
        ArrayPlacesImage = new String[ListPlacesImage.size()];
        // One shared helper instance for this context, used both to read stored places and to
        // insert new ones.
        placesDBUtility = PlacesDBUtility.getInstance(MainActivity.this);

        // Online, Volley fetches asynchronously and runs the listener on the main thread, so it
        // may touch views. Offline, or when the request fails, placeList comes from the database
        // and showJSON is not called, so the parallel lists and arrays stay empty.
        if (JsonUtils.isNetworkAvailable(MainActivity.this)) {
            // Requests the full place list, and the raw answer string goes to showJSON unchanged.
            StringRequest stringRequest = new StringRequest(Constant.PLACES_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The spinner may already have been hidden by onCreate once the tab
                            // screen was added.
                            if (Progressloading.isShown())
                                Progressloading.setVisibility(View.INVISIBLE);
                            showJSON(response);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // No answer: the stored places, as when offline.
                            placeList = placesDBUtility.getAllPlaces();
                            Progressloading.setVisibility(View.INVISIBLE);
                        }
                    });
            // Adding the request to the queue starts it, and one of the two listeners above fires
            // later.
            RequestQueue requestQueue = JsonUtils.getRequestQueue(MainActivity.this);
            requestQueue.add(stringRequest);
        } else {
            // Database rows only: showJSON is not called here, so the parallel lists and arrays
            // stay empty.
            placeList =placesDBUtility.getAllPlaces();
            Progressloading.setVisibility(View.INVISIBLE);


        }

    }
    // ShowJSON
    private void showJSON(String response) {
        // Latitude, longitude and phone arrive as strings and are parsed here. A phone that is not
        // a decimal string that fits in an int, e.g. "+970 8 286 9012", is kept as 0.
        try {
            // The answer must be an object with an array under CATEGORY_ARRAY_NAME. Any other
            // shape throws here, before any place is added.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray(Constant.CATEGORY_ARRAY_NAME);

            for (int i = 0; i < result.length(); i++) {
                JSONObject objJson = result.getJSONObject(i);
                Place objItem = new Place();
                // getInt also accepts a numeric string, but a missing or non-numeric key throws
                // and ends the loop.
                objItem.setPid(objJson.getInt(Constant.CATEGORY_ITEM_PLACE_PID));
                objItem.setCategoryID(objJson.getInt(Constant.CATEGORY_ITEM_CID));
                objItem.setPlaceName(objJson.getString(Constant.CATEGORY_ITEM_PLACE_NAME));
                objItem.setPlaceNameAR(objJson.getString(Constant.CATEGORY_ITEM_PLACE_NAME_AR));
                objItem.setLatitude(Double.parseDouble( objJson.getString(Constant.CATEGORY_ITEM_PLACE_LAT)));
                objItem.setLongitude(Double.parseDouble(objJson.getString(Constant.CATEGORY_ITEM_PLACE_LONG)));
                objItem.setPlaceDesc(objJson.getString(Constant.CATEGORY_ITEM_PLACE_DESC));
                objItem.setPlaceDescAR(objJson.getString(Constant.CATEGORY_ITEM_PLACE_DESC_AR));
                objItem.setWebsite(objJson.getString(Constant.CATEGORY_ITEM_PLACE_WEB));
                objItem.setPhone(JsonUtils.parsePhone(objJson.getString(Constant.CATEGORY_ITEM_PLACE_PHONE)));
                objItem.setAddress(objJson.getString(Constant.CATEGORY_ITEM_PLACE_ADDRESS));
                objItem.setImage(objJson.getString(Constant.CATEGORY_ITEM_PLACE_IMAGE));
                // Only a pid absent from the database is inserted, so a stored place keeps its old
                // fields even when the server sends newer ones. Every parsed place still goes into
                // placeList.
                if(placesDBUtility.getPlace(objJson.getInt(Constant.CATEGORY_ITEM_PLACE_PID))==null)
                    placesDBUtility.insertPlace(objItem);
                placeList.add(objItem);


            }

        } catch (JSONException | NumberFormatException e) {
            // A JSONException, or a coordinate that is not a number, ends parsing early. Places
            // parsed before it stay in placeList and still go through the loop below.
            e.printStackTrace();
        }
            // Runs over every place in placeList, whichever path filled it. For example, with 3
            // places each list ends with 3 entries, and index 1 in all of them describes
            // placeList.get(1).
            for (int j = 0; j < placeList.size(); j++) {

                place = placeList.get(j);
                ListPlaceCatId.add(place.getCategoryID());
                // toArray reuses the array passed in only when it is long enough. Here the array
                // is always one element shorter than the list, so each call allocates a new array
                // of the list's size: length 1 after the first place, length 2 after the second.
                ArrayPlacesCatId = ListPlaceCatId.toArray(ArrayPlacesCatId);
                ListPlacesPid.add(place.getPid());
                ArrayPlacesPid = ListPlacesPid.toArray(ArrayPlacesPid);
                ListPlacesName.add(String.valueOf(place.getPlaceName()));
                ArrayPlacesName = ListPlacesName.toArray(ArrayPlacesName);
                ListPlacesNameAR.add(String.valueOf(place.getPlaceNameAR()));
                ArrayPlacesNameAR = ListPlacesNameAR.toArray(ArrayPlacesNameAR);
                ListPlacesLat.add(place.getLatitude());
                ArrayPlacesLat = ListPlacesLat.toArray(ArrayPlacesLat);
                ListPlacesLong.add(place.getLongitude());
                ArrayPlacesLong = ListPlacesLong.toArray(ArrayPlacesLong);
                ListPlacesWebSite.add(String.valueOf(place.getWebsite()));
                ArrayPlacesWebSite = ListPlacesWebSite.toArray(ArrayPlacesWebSite);
                ListPlacesPhone.add(place.getPhone());
                ArrayPlacesPhone = ListPlacesPhone.toArray(ArrayPlacesPhone);
                ListPlacesAdders.add(String.valueOf(place.getAddress()));
                ArrayPlacesAdders = ListPlacesAdders.toArray(ArrayPlacesAdders);
                ListPlacesImage.add(String.valueOf(place.getImage()));
                ArrayPlacesImage = ListPlacesImage.toArray(ArrayPlacesImage);

            }


    }
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true consumes the settings menu item without any further action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
       int id = item.getItemId();
        // Each branch replaces whatever fragment is in main_fragment. The nearby item and the
        // notification launch both show PlaceListByNotification.
        if (id == R.id.nav_home) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, TabFragment.newInstance()).commit();
            getSupportActionBar().setTitle(R.string.app_name);
        } else if (id == R.id.nav_nearby) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, PlaceListByNotification.newInstance()).commit();
            getSupportActionBar().setTitle(R.string.nav_drawer_item_nearby);
        } else if (id == R.id.nav_favorite) {
            getSupportActionBar().setTitle(R.string.nav_drawer_item_favorite);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, favoriteFragment.newInstance()).commit();
        } else if (id == R.id.nav_Setting) {
            getSupportActionBar().setTitle(R.string.nav_drawer_item_Setting);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, SettingsFragment.newInstance()).commit();
        } else if (id == R.id.nav_about) {
            getSupportActionBar().setTitle(R.string.nav_drawer_item_About);
        }

        // The drawer closes for every item, and returning true marks the tapped item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
