/*
 * Shows the places of one category in a list, with a name-prefix search in the action bar. getData
 * fetches the category from the server with a Volley request. When the device is offline or the
 * request fails, it reads the cached places from the local database instead. Every path ends in
 * showJSON, which parses the answer into placeList, caches new places, copies each place into
 * parallel per-field arrays and binds the adapter. The search listener later rebuilds placeList
 * from those arrays, and the click listener reads placeList by position, so placeList must stay in
 * the same order as the rows shown.
 */
package example.com.gazamaps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import example.com.gazamaps.Constant;
import example.com.gazamaps.JsonUtils;
import example.com.gazamaps.R;
import example.com.gazamaps.activity.Place_Details_Activity;
import example.com.gazamaps.adapter.Adapter_Place;
import example.com.gazamaps.database.PlacesDBUtility;
import example.com.gazamaps.dialog.AlertDialogManager;
import example.com.gazamaps.model.Place;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceListByCategory extends Fragment {

    ListView lsv_cat;
    Adapter_Place objAdapter;
    AlertDialogManager alert = new AlertDialogManager();

    /**
     * Length of the current search text; onQueryTextChange uses it as the number of leading
     * characters compared against each name.
     */
    int textlength = 0;

    private CircleProgressBar Progressloading;
    /**
     * Places the list view currently shows. The listeners read this field each time they run, so
     * when the error and offline paths replace the list, the click listener sees the new one.
     */
    List<Place> placeList;
    ArrayList<String> placeLit, placesCatName;
    ArrayList<Integer> ListPlacesPid, ListPlaceCatId, ListPlacesPhone;
    ArrayList<String> ListPlacesName, ListPlacesNameAR;
    ArrayList<String> ListPlacesCatName, ListPlacesCatNameAR;
    ArrayList<String> ListPlacesAdders, ListPlacesImage, ListPlacesDesc, ListPlacesDescAR, ListPlacesWebSite;
    ArrayList<String> ListPlacesCatImage, ListPlacesCatMarker;
    ArrayList<Double> ListPlacesLat, ListPlacesLong;
    /**
     * Per-field copies of the loaded places, filled by showJSON. Index i in every array describes
     * the same place, and onQueryTextChange relies on this when it rebuilds a Place from them.
     */
    Integer[] ArrayPlacesPid, ArrayPlacesPhone, ArrayPlacesCatId;
    String[] ArrayPlaces, ArrayPlacesName, ArrayPlacesNameAR;
    String[] ArrayPlacesCatName, ArrayPlacesCatNameAR;
    String[] ArrayPlacesAdders, ArrayPlacesWebSite, ArrayPlacesImage, ArrayPlacesDesc, ArrayPlacesDescAR;
    String[] ArrayPlacesCatImage, ArrayPlacesCatMarker;
    Double[] ArrayPlacesLat, ArrayPlacesLong;

    private int columnWidth;
    /**
     * Working reference: the clicked place in the click listener, and the current place in
     * showJSON's copy loop.
     */
    private Place place;
    Intent intent;
    JsonUtils util;
    Toolbar toolbar;
    /**
     * Set at the start of getData, before any request is queued, so the Volley callbacks and
     * showJSON can use it.
     */
    PlacesDBUtility placesDBUtility;
    Boolean isIntentOpen = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frgment_place_list, container, false);
        Toolbar toolbar = view.findViewById(R.id.tool_bar);
        intent = getActivity().getIntent();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(Constant.CATEGORY_TITLE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lsv_cat = view.findViewById(R.id.lsv_cat_item);

        Progressloading = view.findViewById(R.id.prgLoading);
        Progressloading.setColorSchemeResources(R.color.myPrimaryColor);

        // The lists are created anew on each view creation, so the arrays built later hold only
        // this load's places.
        placeList = new ArrayList<>();
        placeLit = new ArrayList<>();

        ListPlacesPid = new ArrayList<>();
        ListPlacesName = new ArrayList<>();
        ListPlacesNameAR = new ArrayList<>();
        ListPlaceCatId = new ArrayList<>();

        ListPlacesLat = new ArrayList<>();
        ListPlacesLong = new ArrayList<>();
        ListPlacesDesc = new ArrayList<>();
        ListPlacesDescAR = new ArrayList<>();
        ListPlacesWebSite = new ArrayList<>();
        ListPlacesPhone = new ArrayList<>();
        ListPlacesAdders = new ArrayList<>();
        ListPlacesImage = new ArrayList<>();

        // Zero-length arrays. showJSON passes them to toArray, which allocates a new array of the
        // list's size whenever the given one is too small.
        ArrayPlaces = new String[placeLit.size()];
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

        // Without this, onCreateOptionsMenu is not called and the search view never appears.
        // getData runs after the list view and progress bar are found because all its paths use
        // both.
        setHasOptionsMenu(true);
        getData();

        lsv_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes placeList, and it matches the rows because every
                // setAdapterToListview call in this class receives placeList itself.
                place = placeList.get(position);
                Intent intplay = new Intent(getActivity(), Place_Details_Activity.class);
                intplay.putExtra("Object", place);
                startActivity(intplay);
            }
        });

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();  // To ensure that only current menu (on current fragment) will shown
        inflater.inflate(R.menu.search, menu);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu
                .findItem(R.id.search));
        final MenuItem searchMenuItem = menu.findItem(R.id.search);

        // When the search field loses focus, the search item collapses and the query is emptied.
        // An empty query matches every name in onQueryTextChange.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });

        // Listener when text is changed
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView does nothing more;
                // filtering already happens while the text is typed.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                textlength = newText.length();
                // placeList is emptied in place rather than replaced, so the new adapter and the
                // click listener both work on the filtered entries.
                placeList.clear();
                // Keep places whose name starts with the typed text
                for (int i = 0; i < ArrayPlacesName.length; i++) {
                    // Names shorter than the query are skipped, because subSequence would
                    // otherwise throw. Example: query "caf" (length 3) against "Cafe" compares
                    // "Caf" with equalsIgnoreCase and matches, while "Ca" fails this length check.
                    // An empty query has length 0, and subSequence(0, 0) is "", so every place is
                    // kept.
                    if (textlength <= ArrayPlacesName[i].length()) {
                        if (newText.toString().equalsIgnoreCase((String) ArrayPlacesName[i].subSequence(0, textlength))) {
                            // The place is rebuilt from the arrays at index i, so its text fields
                            // are the String.valueOf copies; a null name, for example, comes back
                            // as the text "null".
                            Place objItem = new Place();
                            objItem.setPid(ArrayPlacesPid[i]);
                            objItem.setCategoryID(ArrayPlacesCatId[i]);
                            objItem.setPlaceName(ArrayPlacesName[i]);
                            objItem.setPlaceNameAR(ArrayPlacesNameAR[i]);
                            objItem.setImage(ArrayPlacesImage[i]);
                            objItem.setAddress(ArrayPlacesAdders[i]);
                            objItem.setLatitude(ArrayPlacesLat[i]);
                            objItem.setLongitude(ArrayPlacesLong[i]);
                            objItem.setWebsite(ArrayPlacesWebSite[i]);
                            objItem.setPhone(ArrayPlacesPhone[i]);
                            objItem.setPlaceDesc(ArrayPlacesDesc[i]);
                            objItem.setPlaceDescAR(ArrayPlacesDescAR[i]);
                            placeList.add(objItem);
                        }
                    }
                }
                // A new adapter is built over the refilled list on every change of the text.
                setAdapterToListview(placeList);
                return false;
            }
        });
    }

    public void getData() {
        // The database singleton is fetched before the branch because the online, error and
        // offline paths all use it.
        placesDBUtility = PlacesDBUtility.getInstance(getActivity());
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            Progressloading.setVisibility(View.VISIBLE);
            // The request URL is the category item URL with the current category id appended.
            String url = Constant.CATEGORY_ITEM_URL + Constant.CATEGORY_IDD;
            StringRequest stringRequest = new StringRequest(url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (Progressloading.isShown()) {
                                Progressloading.setVisibility(View.INVISIBLE);
                            }
                            showJSON(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // String.valueOf turns a null error message into the text "null"
                            // instead of throwing. The cached places are shown, as offline.
                            Toast.makeText(getActivity(), String.valueOf(error.getMessage()), Toast.LENGTH_LONG).show();
                            placeList = placesDBUtility.getPlaceByCategoryID(Constant.CATEGORY_IDD);
                            Progressloading.setVisibility(View.INVISIBLE);
                            // The same showJSON call as the offline branch: after the parse step,
                            // its copy loop runs over the cached list just loaded.
                            showJSON(Constant.EMPTY_ANSWER);
                        }
                    });

            // Volley runs the request in the background and delivers onResponse or onErrorResponse
            // on the main thread, where the views can be changed.
            RequestQueue requestQueue = JsonUtils.getRequestQueue(getActivity());
            requestQueue.add(stringRequest);

        } else {
            // Offline: load the cached places of this category, and fill the search arrays from
            // them as a server answer would
            placeList = placesDBUtility.getPlaceByCategoryID(Constant.CATEGORY_IDD);
            Progressloading.setVisibility(View.INVISIBLE);
            showJSON(Constant.EMPTY_ANSWER);
        }
    }

    private void showJSON(String response) {
        try {

            // The answer must be an object holding an array named "GazaMap". Otherwise a
            // JSONException skips the whole parse loop, and placeList keeps what it already holds.
            JSONObject jsonObject = new JSONObject(response);
            JSONArray result = jsonObject.getJSONArray("GazaMap");
            for (int i = 0; i < result.length(); i++) {
                JSONObject objJson = result.getJSONObject(i);
                Place objItem = new Place();

                objItem.setPid(objJson.getInt("pid"));
                objItem.setCategoryID(objJson.getInt("cid"));
                objItem.setPlaceName(objJson.getString("place_name"));
                objItem.setPlaceNameAR(objJson.getString("place_name_AR"));
                // Coordinates and the phone number arrive as strings and are parsed here. A
                // non-numeric coordinate ends parsing like a JSONException; such a phone gives 0.
                objItem.setLatitude(Double.parseDouble(objJson.getString("latitude")));
                objItem.setLongitude(Double.parseDouble(objJson.getString("longitude")));
                objItem.setPlaceDesc(objJson.getString("place_desc"));
                objItem.setPlaceDescAR(objJson.getString("place_desc_AR"));
                objItem.setWebsite(objJson.getString("website"));
                objItem.setPhone(JsonUtils.parsePhone(objJson.getString("phone_no")));
                objItem.setAddress(objJson.getString("address"));
                objItem.setImage(objJson.getString("image"));
                // Cache places that are not stored yet
                if (placesDBUtility.getPlace(objJson.getInt("pid")) == null)
                    placesDBUtility.insertPlace(objItem);

                // The place is added only after all its fields have parsed. A place whose parsing
                // throws is neither stored nor listed, while the places before it stay.
                placeList.add(objItem);
            }

        } catch (JSONException | NumberFormatException e) {
            // The error is only printed, and execution goes on to the copy loop with the places
            // parsed so far.
            e.printStackTrace();
        }

        // The loop copies every place in placeList into the parallel lists, with String.valueOf
        // turning null text fields into "null". It runs whether the parse step succeeded, failed
        // or found nothing.
        for (int j = 0; j < placeList.size(); j++) {
            place = placeList.get(j);


            ListPlaceCatId.add(place.getCategoryID());
            // Each reassignment keeps the array the same length as its list. With n entries the
            // array passed in holds n-1 slots, so toArray returns a new array of n.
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
            ListPlacesDesc.add(String.valueOf(place.getPlaceDesc()));
            ArrayPlacesDesc = ListPlacesDesc.toArray(ArrayPlacesDesc);
            ListPlacesDescAR.add(String.valueOf(place.getPlaceDescAR()));
            ArrayPlacesDescAR = ListPlacesDescAR.toArray(ArrayPlacesDescAR);
        }
        // The full, unfiltered list is bound here; the search later narrows it.
        setAdapterToListview(placeList);
    }

    public void setAdapterToListview(List<Place> placeList) {
        // A fresh Adapter_Place over the given list, using the lsv_item_place row layout and
        // columnWidth.
        objAdapter = new Adapter_Place(getActivity(), R.layout.lsv_item_place, placeList, columnWidth);
        lsv_cat.setAdapter(objAdapter);
    }

    /**
     * Shows msg as a long toast over the host activity.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

}
