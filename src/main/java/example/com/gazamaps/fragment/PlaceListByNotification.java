/*
 * Lists the places returned by ServiceLocation.getDistanceToAllPlaces in the shared place-list
 * layout, and opens Place_Details_Activity for a tapped place. There is no network request, search
 * or database step: onCreateView fetches the list once, hands it to setAdapterToListview, and the
 * click listener indexes that same list, so row positions and list positions match. A null or
 * empty list leaves the list view without an adapter and shows an "Error" toast.
 */
package example.com.gazamaps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import example.com.gazamaps.JsonUtils;
import example.com.gazamaps.R;
import example.com.gazamaps.activity.Place_Details_Activity;
import example.com.gazamaps.adapter.Adapter_Place;
import example.com.gazamaps.dialog.AlertDialogManager;
import example.com.gazamaps.model.Place;
import example.com.gazamaps.service.ServiceLocation;

import java.util.ArrayList;
import java.util.List;

public class PlaceListByNotification extends Fragment {

    ListView lsv_cat;
    Adapter_Place objAdapter;
    AlertDialogManager alert = new AlertDialogManager();

    int textlength = 0;

    private CircleProgressBar Progressloading;
    /**
     * list is the source for both the adapter and the click listener.
     */
    List<Place> placeList, list;
    ArrayList<String> placeLit, placesCatName;
    ArrayList<Integer> ListPlacesPid, ListPlaceCatId, ListPlacesPhone;
    ArrayList<String> ListPlacesName, ListPlacesNameAR;
    ArrayList<String> ListPlacesCatName, ListPlacesCatNameAR;
    ArrayList<String> ListPlacesAdders, ListPlacesImage, ListPlacesDesc, ListPlacesDescAR, ListPlacesWebSite;
    ArrayList<String> ListPlacesCatImage, ListPlacesCatMarker;
    ArrayList<Double> ListPlacesLat, ListPlacesLong;
    Integer[] ArrayPlacesPid, ArrayPlacesPhone, ArrayPlacesCatId;
    String[] ArrayPlaces, ArrayPlacesName, ArrayPlacesNameAR;
    String[] ArrayPlacesCatName, ArrayPlacesCatNameAR;
    String[] ArrayPlacesAdders, ArrayPlacesWebSite, ArrayPlacesImage, ArrayPlacesDesc, ArrayPlacesDescAR;
    String[] ArrayPlacesCatImage, ArrayPlacesCatMarker;
    Double[] ArrayPlacesLat, ArrayPlacesLong;

    private int columnWidth;
    private Place place;
    JsonUtils util;
    Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frgment_place_list, container, false);
        Toolbar toolbar = view.findViewById(R.id.tool_bar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Progressloading = view.findViewById(R.id.prgLoading);
        Progressloading.setColorSchemeResources(R.color.myPrimaryColor);
        // Hidden at once, since this fragment loads nothing in the background.
        Progressloading.setVisibility(View.INVISIBLE);

        lsv_cat = view.findViewById(R.id.lsv_cat_item);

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

        // Fetched once per view creation, and the adapter is built from this result.
        list = ServiceLocation.getDistanceToAllPlaces();

        setAdapterToListview(list);
        lsv_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Indexes list, the same list the adapter was built from. With a null or empty
                // list no adapter is set, so there is no row to click.
                place = list.get(position);
                Intent intplay = new Intent(getActivity(), Place_Details_Activity.class);
                intplay.putExtra("Object", place);
                startActivity(intplay);
            }
        });

        return view;
    }


    /**
     * Shows msg as a long toast over the host activity.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Creates the fragment with no arguments bundle; none is needed because its data comes from
     * ServiceLocation.
     */
    public static PlaceListByNotification newInstance() {
        return new PlaceListByNotification();
    }

    public void setAdapterToListview(List<Place> placeList) {
        // Null and empty are handled alike: a long "Error" toast, and the list view keeps its
        // current adapter, which is none on the first call.
        if (placeList == null || placeList.size() == 0) {
            Toast.makeText(getActivity(), "Error", Toast.LENGTH_LONG).show();
        } else {
            // A fresh Adapter_Place over the given list, with the lsv_item_place row layout and
            // columnWidth.
            objAdapter = new Adapter_Place(getActivity(), R.layout.lsv_item_place, placeList, columnWidth);
            lsv_cat.setAdapter(objAdapter);
        }

    }

}
