/*
 * Shows a list of places, with distances obtained from ServiceLocation, and opens a detail screen
 * for the tapped row. onCreate sets up the toolbar and a hidden progress spinner and prepares
 * empty lists and arrays. It then fetches the place list once, hands it to an Adapter_Place bound
 * to the ListView, and registers a click listener. The listener passes the chosen Place to
 * Place_Details_Activity under the extra key "Object", which that screen reads back as a
 * Serializable.
 */
package example.com.gazamaps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import example.com.gazamaps.JsonUtils;
import example.com.gazamaps.R;
import example.com.gazamaps.adapter.Adapter_Place;
import example.com.gazamaps.dialog.AlertDialogManager;
import example.com.gazamaps.model.Place;
import example.com.gazamaps.service.ServiceLocation;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends AppCompatActivity {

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
    ArrayList<String> placesCatName;
    String[] ArrayPlaces;
    String[] ArrayPlacesCatName;
    String[] ArrayPlacesCatNameAR;
    String[] ArrayPlacesCatMarker;
    String[] ArrayPlacesCatImage;
    ArrayList<String> ListPlacesCatName;
    ArrayList<String> ListPlacesCatNameAR;
    ArrayList<String> ListPlacesCatMarker;
    ArrayList<String> ListPlacesCatImage;

    ArrayList<String> placeLit;

    Adapter_Place objAdapter;

    ListView lsv_cat;
    List<Place> placeList;

    AlertDialogManager alert = new AlertDialogManager();
    int textlength = 0;
    private Place place;
    List<Place> list;
    private CircleProgressBar Progressloading;
    /**
     * Not assigned anywhere in this class, so Adapter_Place receives the default value 0.
     */
    private int columnWidth;
    Toolbar toolbar;
    JsonUtils util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The spinner gets the primary color but stays hidden; nothing in this class shows it, and
        // the place list below comes from a direct call that returns it.
        Progressloading = findViewById(R.id.prgLoading);
        Progressloading.setColorSchemeResources(R.color.myPrimaryColor);
        Progressloading.setVisibility(View.INVISIBLE);
        lsv_cat = findViewById(R.id.lsv_cat_item);
        placeList = new ArrayList<Place>();
        placeLit = new ArrayList<String>();
        // Each list starts empty, and nothing in this method adds to it.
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
        ArrayPlaces = new String[placeLit.size()];

        // Every array here is sized from a list that was just created empty, so each has length 0.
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
        // Fetched once per onCreate and kept in the field, not a local, because the click listener
        // created below reads it later by position.
        list = ServiceLocation.getDistanceToAllPlaces();
        setAdapterToListview(list);
        lsv_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the adapter shows "list", so the clicked row is taken from it
                place = list.get(position);
                Intent intplay = new Intent(NotificationActivity.this, Place_Details_Activity.class);
                // Place_Details_Activity reads this key with getSerializableExtra, so both sides
                // must keep the same key and Place must stay Serializable.
                intplay.putExtra("Object", place);
                startActivity(intplay);
            }
        });

    }

    /**
     * Builds a new Adapter_Place over the given list with row layout lsv_item_place and the
     * current columnWidth, then replaces the ListView's adapter. Passing a different list changes
     * the rows shown, but the click listener still indexes the field list.
     */
    public void setAdapterToListview(List<Place> placeList) {
        objAdapter = new Adapter_Place(NotificationActivity.this, R.layout.lsv_item_place, placeList, columnWidth);
        lsv_cat.setAdapter(objAdapter);
    }
}
