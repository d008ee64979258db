/*
 * Lists the places saved as favorites, read synchronously from the local favorites table while the
 * view is built, and opens the details screen for a tapped place. The adapter and the click
 * handler use the same list object, so row positions match. When the result is null or empty, a
 * toast appears and no adapter is set.
 */
package example.com.gazamaps.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import example.com.gazamaps.database.FavoriteDBUtility;
import example.com.gazamaps.dialog.AlertDialogManager;
import example.com.gazamaps.model.Place;

import java.util.ArrayList;
import java.util.List;

public class favoriteFragment extends Fragment{
    ListView lsv_cat;
    Adapter_Place objAdapter;
    List<Place> placeList;
    List<Place> list;
    AlertDialogManager alert = new AlertDialogManager();
    int textlength = 0;
    /**
     * Per-field arrays that pair with the ArrayList fields below; onCreateView sizes the ones it
     * sets from lists that are still empty, so they start with length zero.
     */
    String[] ArrayPlaces;
    Integer[] ArrayPlacesPid;
    String[] ArrayPlacesName;
    String[] ArrayPlacesNameAR;
    String[] ArrayPlacesCatName;
    String[] ArrayPlacesCatNameAR;
    Integer[] ArrayPlacesCatId;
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



    ArrayList<String> placeLit;
    ArrayList<String> placesCatName;
    ArrayList<Integer> ListPlacesPid;
    ArrayList<String> ListPlacesName;
    ArrayList<String> ListPlacesNameAR;
    ArrayList<String> ListPlacesCatName;
    ArrayList<String> ListPlacesCatNameAR;
    ArrayList<Integer> ListPlaceCatId;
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

    private CircleProgressBar Progressloading;
    private int columnWidth;
    private Place place;
    JsonUtils util;
    Toolbar toolbar;



    public static favoriteFragment newInstance() {
        return new favoriteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgment_place_list, container, false);
        // The next line casts the host to AppCompatActivity and turns on the Up arrow of its
        // support action bar, so the host must be one and must have an action bar set.
        Toolbar toolbar=view.findViewById(R.id.tool_bar);
       ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

         Progressloading =view.findViewById(R.id.prgLoading);
         Progressloading.setColorSchemeResources(R.color.myPrimaryColor);
        lsv_cat = view.findViewById(R.id.lsv_cat_item);
        // Hidden at once, because the favorites come from the local database and there is no
        // request to wait for.
        Progressloading.setVisibility(View.INVISIBLE);
        placeList=new ArrayList<>();
        placeLit=new ArrayList<String>();

        ListPlacesPid=new ArrayList<Integer>();
        ListPlacesName=new ArrayList<String>();
        ListPlacesNameAR=new ArrayList<String>();
        ListPlaceCatId=new ArrayList<Integer>();
        ListPlacesLat=new ArrayList<Double>();
        ListPlacesLong=new ArrayList<Double>();
        ListPlacesDesc=new ArrayList<String>();
        ListPlacesDescAR=new ArrayList<String>();
        ListPlacesWebSite=new ArrayList<String>();
        ListPlacesPhone=new ArrayList<Integer>();
        ListPlacesAdders=new ArrayList<String>();
        ListPlacesImage=new ArrayList<String>();


        ArrayPlaces=new String[placeLit.size()];
        ArrayPlacesPid= new Integer[ListPlacesPid.size()];
        ArrayPlacesName=new String[ListPlacesName.size()];
        ArrayPlacesNameAR=new String[ListPlacesNameAR.size()];
        ArrayPlacesCatId=new Integer[ListPlaceCatId.size()];
        ArrayPlacesLat=new Double[ListPlacesLat.size()];
        ArrayPlacesLong=new Double[ListPlacesLong.size()];
        ArrayPlacesDesc=new String[ListPlacesDesc.size()];
        ArrayPlacesDescAR=new String[ListPlacesDescAR.size()];
        ArrayPlacesWebSite=new String[ListPlacesWebSite.size()];
        ArrayPlacesPhone=new Integer[ListPlacesPhone.size()];
        ArrayPlacesAdders=new String[ListPlacesAdders.size()];
        ArrayPlacesImage=new String[ListPlacesImage.size()];
        // Read on the main thread while the view is built; the same list object goes to the
        // adapter and stays in the field for the click handler.
        list= FavoriteDBUtility.getInstance(getActivity()).getAllFavoritePlaces();
        setAdapterToListview(list);
        lsv_cat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list, the same object the adapter was given, so the tapped
                // row maps to its Place.
                place =list.get(position);

                Intent intplay=new Intent(getActivity(),Place_Details_Activity.class);
                // The whole Place travels as an extra under "Object", so Place must be a type
                // putExtra accepts, such as Serializable or Parcelable, and the receiving activity
                // must read it back with the same key.
                intplay.putExtra("Object",place);
                startActivity(intplay);

            }
        });
        return view;
    }


    public void setAdapterToListview(List<Place> placeList){
        // Null and empty both end here: the toast appears and no adapter is set, so the list stays
        // blank.
        if (placeList == null || placeList.size() == 0) {
            Toast.makeText(getActivity(),"Error",Toast.LENGTH_LONG).show();
        }else {
            // columnWidth is passed as it stands, which is 0 because nothing in this class assigns
            // it.
            objAdapter= new Adapter_Place(getActivity(),R.layout.lsv_item_place,placeList,columnWidth);
            lsv_cat.setAdapter(objAdapter);
        }
    }
}
