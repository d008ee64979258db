/*
 * Fetches a list of places from a server URL built from two Constant values, turns the "GazaMap"
 * JSON array into Place objects and shows them in a ListView through Adapter_Place. onCreate sets
 * up the toolbar and progress circle and creates the empty lists. It starts LoadPlacesTask only
 * when a network is available; otherwise it shows a toast and a dialog. The task downloads off the
 * main thread. Back on the main thread it hides the progress circle, parses the reply into
 * placeList, copies each Place's fields into parallel lists and arrays, and binds the adapter.
 * Tapping a row stores that Place in the place field.
 */
package example.com.gazamaps.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import example.com.gazamaps.Constant;
import example.com.gazamaps.JsonUtils;
import example.com.gazamaps.R;
import example.com.gazamaps.adapter.Adapter_Place;
import example.com.gazamaps.dialog.AlertDialogManager;
import example.com.gazamaps.model.Place;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesList extends AppCompatActivity {
    /**
     * Passed to Adapter_Place as the column width; nothing in this class assigns it, so it holds
     * the int default 0.
     */
    private int columnWidth;
    JsonUtils util;
    List<Place> placeList;
    Adapter_Place objAdapter;
    Toolbar toolbar;

    private CircleProgressBar circleProgressBar;
    private ProgressBar progressdialog;

    private Place place;
    /**
     * Each array mirrors the list of the same field below; it starts at length 0 in onCreate and
     * is replaced by a larger one through toArray as places are copied in.
     */
    String[] ArrayPlaces;
    Integer[] ArrayPlacesPid;
    String[] ArrayPlacesName;
    String[] ArrayPlacesNameAR;
    Integer[] ArrayPlacesCatId;
    String[] ArrayPlacesCatName;
    String[] ArrayPlacesCatNameAR;
    Double[] ArrayPlacesLat;
    Double[] ArrayPlacesLong;
    String[] ArrayPlacesDesc;
    String[] ArrayPlacesDescAR;
    String[] ArrayPlacesWebSite;
    Integer[] ArrayPlacesPhone;
    String[] ArrayPlacesAdders;
    String[] ArrayPlacesImage;
    String[] ArrayPlacesCatImage;
    String[] ArrayPlacesCatMarker;

    ArrayList<String> placesCatName;
    ArrayList<String> placeLit;
    /**
     * Filled in placeList order, so index i in every list and array refers to the same Place.
     */
    ArrayList<Integer> ListPlacesPid;
    ArrayList<String> ListPlacesName;
    ArrayList<String> ListPlacesNameAR;
    ArrayList<Integer> ListPlaceCatId;
    ArrayList<String> ListPlacesCatName;
    ArrayList<String> ListPlacesCatNameAR;
    ArrayList<Double> ListPlacesLat;
    ArrayList<Double> ListPlacesLong;
    ArrayList<String> ListPlacesDesc;
    ArrayList<String> ListPlacesDescAR;
    ArrayList<String> ListPlacesWebSite;
    ArrayList<Integer> ListPlacesPhone;
    ArrayList<String> ListPlacesAdders;
    ArrayList<String> ListPlacesImage;
    ArrayList<String> ListPlacesCatImage;
    ArrayList<String> ListPlacesCatMarker;
    

    ListView lsv_cat;
    AlertDialogManager alert = new AlertDialogManager();
    int textlength = 0;
    /* Create List to save all data */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plcaes_list);
        // This local variable hides the toolbar field, so the field is left unassigned by this
        // method.
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // setSupportActionBar just ran, so getSupportActionBar returns the toolbar's action bar
        // here.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Constant.CATEGORY_TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        lsv_cat = findViewById(R.id.lsv_cat_item);

        /* Start make progress circle and define color */
        circleProgressBar = findViewById(R.id.prgLoading);
        circleProgressBar.setColorSchemeResources(R.color.myPrimaryColor);
         /* End progress circle and define color */

        placeList=new ArrayList<>();
        // The lists must exist before LoadPlacesTask runs, because onPostExecute appends to them.
        placeLit=new ArrayList<>();
        ListPlacesPid = new ArrayList<>();
        ListPlacesName = new ArrayList<>();
        ListPlacesNameAR = new ArrayList<>();
        ListPlaceCatId = new ArrayList<>();
        ListPlacesCatName = new ArrayList<>();
        ListPlacesLat = new ArrayList<>();
        ListPlacesLong = new ArrayList<>();
        ListPlacesDesc = new ArrayList<>();
        ListPlacesDescAR = new ArrayList<>();
        ListPlacesWebSite= new ArrayList<>();
        ListPlacesPhone = new ArrayList<>();
        ListPlacesAdders = new ArrayList<>();
        ListPlacesImage = new ArrayList<>();

        // Zero-length arrays: when toArray gets an array that is too small, it returns a new array
        // of the same type and the right size, so these only supply the element type.
        ArrayPlaces = new String[placeLit.size()];

        ArrayPlacesPid = new Integer[ListPlacesPid.size()];
        ArrayPlacesName = new String[ListPlacesName.size()];
        ArrayPlacesNameAR = new String[ListPlacesNameAR.size()];
        ArrayPlacesCatId = new Integer[ListPlaceCatId.size()];
        ArrayPlacesCatName = new String[ListPlacesCatName.size()];
        ArrayPlacesLat = new Double[ListPlacesLat.size()];
        ArrayPlacesLong = new Double[ListPlacesLong.size()];
        ArrayPlacesDesc = new String[ListPlacesDesc.size()];
        ArrayPlacesDescAR = new String[ListPlacesDescAR.size()];
        ArrayPlacesWebSite = new String[ListPlacesWebSite.size()];
        ArrayPlacesPhone = new Integer[ListPlacesPhone.size()];
        ArrayPlacesAdders = new String[ListPlacesAdders.size()];
        ArrayPlacesImage = new String[ListPlacesImage.size()];

        /* Get all Request Data from server api */
        util = new JsonUtils(getApplicationContext());
        // Without a network the task never runs, so no adapter is set and the list stays blank
        // behind the dialog.
        if (JsonUtils.isNetworkAvailable(this)) {
            // The request URL is the two constants joined, passed as params[0] of doInBackground.
            new LoadPlacesTask().execute(Constant.CATEGORY_ITEM_URL + Constant.CATEGORY_IDD);
        }else {

            showToast("No Network Connection!!!");
            alert.showAlertDialog(PlacesList.this,"Internet Connection Error","Please connect to working Internet connection",false);

        }
        /* Remember the clicked place */
        lsv_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The adapter was built over placeList, so the row position is also the index into
                // placeList.
                place=placeList.get(position);

            }
        });
    }
    /* Display the places in the list view */
    public void setAdapterToListview() {
        // The adapter receives placeList itself, which the task has already filled before calling
        // this method.
        objAdapter = new Adapter_Place(PlacesList.this,
                R.layout.lsv_item_place,placeList, columnWidth);
        lsv_cat.setAdapter(objAdapter);

    }
    /* display a toast messages*/
    public void showToast(String msg) {
        Toast.makeText(PlacesList.this,msg, Toast.LENGTH_LONG).show();
    }

    /* Loads the places from the server, or shows an error if there is no answer */
    private class LoadPlacesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground starts, so the circle
            // shows for the whole download.
            circleProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            // Runs on a worker thread; whatever string comes back, including null, is handed to
            // onPostExecute.
            return JsonUtils.getJSONString(params[0]);

        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (circleProgressBar != null && circleProgressBar.isShown()) {
                circleProgressBar.setVisibility(View.INVISIBLE);
            }
            // A null or empty reply counts as a server error: nothing is parsed and no adapter is
            // set.
            if (result == null || result.length() == 0) {
                showToast("Server Connection Error");
                alert.showAlertDialog(PlacesList.this,"Server Connection Error","May " +
                        "Server Under Maintaines Or Low Network",false);

            }else {

                try {
                    // Malformed text, or a missing "GazaMap" array, throws JSONException, which
                    // the catch below handles.
                    JSONObject jsonObj = new JSONObject(result);

                    // Getting JSON Array node
                    JSONArray jsonArray = jsonObj.getJSONArray("GazaMap");


                    // If item i throws, items 0 to i-1 stay in placeList; for example, if item 2
                    // lacks "website", the list shows items 0 and 1.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        Place objItem = new Place();

                        // getInt throws JSONException when the key is missing or its value cannot
                        // be read as an int.
                        objItem.setPid(objJson.getInt("pid"));
                        objItem.setCategoryID(objJson.getInt("cid"));
                        objItem.setPlaceName(objJson.getString("place_name"));
                        objItem .setPlaceNameAR(objJson.getString("place_name_AR"));
                        // Coordinates arrive as strings. A non-numeric one throws
                        // NumberFormatException, which ends the loop like a JSONException.
                        objItem.setLatitude(Double.parseDouble(objJson.getString("latitude")));
                        objItem.setLongitude(Double.parseDouble(objJson.getString("longitude")));
                        objItem.setPlaceDesc(objJson.getString("place_desc"));
                        objItem.setPlaceDescAR(objJson.getString("place_desc_AR"));
                        objItem.setWebsite(objJson.getString("website"));
                        // A phone_no that is not a plain int, such as "+970 8 286 9012", gives 0.
                        objItem.setPhone(JsonUtils.parsePhone(objJson.getString("phone_no")));
                        objItem.setAddress(objJson.getString("address"));
                        objItem.setImage(objJson.getString("image"));


                        // Added only after every field was read, so a half-built Place is never
                        // added to the list.
                        placeList.add(objItem);


                    }

                } catch (JSONException | NumberFormatException e) {
                    // The error is only logged, and the code goes on to show whatever places were
                    // parsed before it.
                    e.printStackTrace();
                }



                // With 2 places, ArrayPlacesPid has length 1 after i = 0; at i = 1 that array is
                // too small, so toArray returns a new array of length 2.
                for (int i = 0; i < placeList.size(); i++) {
                    place = placeList.get(i);
                    /* category id */
                    ListPlaceCatId.add(place.getCategoryID());
                    ArrayPlacesCatId = ListPlaceCatId.toArray(ArrayPlacesCatId);
                    /* category name */
                    ListPlacesCatName.add(place.getCategoryName());
                    ArrayPlacesCatName = ListPlacesCatName.toArray(ArrayPlacesCatName);
                    /* Place ID */
                    ListPlacesPid.add(place.getPid());
                    ArrayPlacesPid = ListPlacesPid.toArray(ArrayPlacesPid);
                    /* Place name*/
                    ListPlacesName.add(String.valueOf(place.getPlaceName()));
                    ArrayPlacesName = ListPlacesName.toArray(ArrayPlacesName);

                    ListPlacesNameAR.add(String.valueOf(place.getPlaceNameAR()));
                    ArrayPlacesNameAR = ListPlacesNameAR.toArray(ArrayPlacesNameAR);
                    /* Place Latitude and Longitude */
                    ListPlacesLat.add(place.getLatitude());
                    ArrayPlacesLat = ListPlacesLat.toArray(ArrayPlacesLat);

                    ListPlacesLong.add(place.getLongitude());
                    ArrayPlacesLong = ListPlacesLong.toArray(ArrayPlacesLong);
                    /* Place WebSite*/
                    ListPlacesWebSite.add(String.valueOf(place.getWebsite()));
                    ArrayPlacesWebSite = ListPlacesWebSite.toArray(ArrayPlacesWebSite);
                    /* Place Phone Numbers */
                    ListPlacesPhone.add(place.getPhone());
                    // A phone that parsePhone could not read is stored here as 0, like any other
                    // number.
                    ArrayPlacesPhone = ListPlacesPhone.toArray(ArrayPlacesPhone);
                    /* Place Address */
                    ListPlacesAdders.add(String.valueOf(place.getAddress()));
                    ArrayPlacesAdders = ListPlacesAdders.toArray(ArrayPlacesAdders);
                    /* Place Images */
                    ListPlacesImage.add(String.valueOf(place.getImage()));
                    ArrayPlacesImage = ListPlacesImage.toArray(ArrayPlacesImage);


                    }
                // To calling function to display data to listview
                setAdapterToListview();

            }
        }

    }


}
