/*
 * Shows one place passed in by another screen and lets the user open its website, call it, get map
 * directions and toggle it as a favorite. onCreate reads the Place from the intent extra "Object"
 * and looks up its favorite row by id through FavoriteDBUtility. It then fills the text views and
 * header image and computes the distance from the last known device location. The favorite
 * listener keeps favoritePlace in step with the database, so each click chooses insert or delete
 * from the stored state.
 */
package example.com.gazamaps.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import example.com.gazamaps.AnimateImageLoadingListener;
import example.com.gazamaps.Constant;
import example.com.gazamaps.R;
import example.com.gazamaps.database.FavoriteDBUtility;
import example.com.gazamaps.model.Place;
import example.com.gazamaps.service.ServiceLocation;

public class Place_Details_Activity extends AppCompatActivity {

    private ImageLoadingListener mImageLoadingListener;
    private TextView description;
    /**
     * favoritePlace is non-null exactly when the last lookup by place's id found a favorite row;
     * the favorite toggle branches on this.
     */
    Place place, favoritePlace;
    Location placeLocation;
    private TextView lbl_address;
    private TextView lbl_phone;
    private TextView lbl_website;
    private TextView lbl_distance;
    private TextView lbl_name;
    private TextView name;
    public example.com.gazamaps.ImageLoader imageLoader;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private ImageView imageView_icon;
    private ImageView imageView_header;
    FavoriteDBUtility favorite;
    private LinearLayout lyt_favorites;
    private LinearLayout buttonOpenDirection;
    private DisplayImageOptions mDisplayImageOptions;
    private ImageView ImageView_fav;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_details);
        favorite = FavoriteDBUtility.getInstance(this);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imageLoader = new example.com.gazamaps.ImageLoader(Place_Details_Activity.this);
        mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();
        mImageLoadingListener = new AnimateImageLoadingListener();
        // The caller must supply a Place under the key "Object"; without it place is null and
        // every later read of it throws.
        place = (Place) getIntent().getSerializableExtra("Object");
        favoritePlace = favorite.getFavoritePlace(place.getPid());
        description = findViewById(R.id.fragment_poi_detail_description_text);
        lbl_address = findViewById(R.id.fragment_poi_detail_info_address);
        lbl_phone = findViewById(R.id.fragment_poi_detail_info_phone);
        lbl_website = findViewById(R.id.fragment_poi_detail_info_link);
        lbl_distance = findViewById(R.id.fragment_poi_detail_info_distance);
        name = findViewById(R.id.name);
        imageView_header = findViewById(R.id.imageView_header);
        // A Location with an empty provider name, used only to carry the place's coordinates for
        // distanceTo and for the directions intent.
        placeLocation = new Location("");
        placeLocation.setLatitude(place.getLatitude());
        placeLocation.setLongitude(place.getLongitude());

        // distanceTo gives meters as a float; this relies on getLastLocation returning a Location.
        float distens = ServiceLocation.getInstance(this).getLastLocation().distanceTo(placeLocation);
        // Above 1000 m the value is shown in kilometers, so 2500 m becomes "2.5KM". Exactly 1000 m
        // stays "1000.0M" because the test is strict, and float concatenation keeps the fraction
        // unrounded.
        if (distens > 1000) {

            lbl_distance.setText((distens / 1000) + "KM");
        } else {
            lbl_distance.setText(distens + "M");
        }
        description.setText(place.getPlaceDesc());
        name.setText(place.getPlaceName());
        lbl_address.setText(place.getAddress());
        // The URL is the server thumbnail prefix followed by the image name, loaded with the app's
        // own ImageLoader.
        imageLoader.DisplayImage(Constant.SERVER_IMAGE_PLACELIST_THUMBS + place.getImage().toString(), imageView_header);
        lbl_website.setText(place.getWebsite());
        lbl_website.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + place.getWebsite()));
                startActivity(myIntent);
            }
        });
        lbl_phone.setText(String.valueOf(place.getPhone()));
        lbl_phone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + String.valueOf(place.getPhone())));
                // ACTION_CALL dials directly and needs the CALL_PHONE runtime permission; when it
                // is not granted the click does nothing, since no permission request is made here.
                if (ActivityCompat.checkSelfPermission(Place_Details_Activity.this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }
        });
        buttonOpenDirection = findViewById(R.id.buttonOpendirection);
        buttonOpenDirection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Place_Details_Activity.this, MapsActivity.class);
                // MapsActivity receives the coordinates as two double extras named "Latitude" and
                // "Longitude".
                intent.putExtra("Latitude", placeLocation.getLatitude());
                intent.putExtra("Longitude", placeLocation.getLongitude());

                startActivity(intent);
            }

        });
        lyt_favorites = findViewById(R.id.lyt_favorites);
        ImageView_fav = lyt_favorites.findViewById(R.id.ImageView_fav);
        if (favoritePlace != null) {
            ImageView_fav.setImageDrawable(getResources().getDrawable(R.drawable.imginline));
        } else {
            ImageView_fav.setImageDrawable(getResources().getDrawable(R.drawable.favorites_outline));
        }
        lyt_favorites.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A stored favorite is deleted, otherwise the place is inserted. In both branches
                // favoritePlace is re-read from the database afterwards, so it matches what was
                // actually stored and the next click takes the opposite branch.
                if (favoritePlace != null) {
                    Bitmap bImage = BitmapFactory.decodeResource(getResources(), R.drawable.favorites_outline);
                    ImageView_fav.setImageBitmap(bImage);
                    favorite.deleteFavoritePlace(place.getPid());
                    favoritePlace = favorite.getFavoritePlace(place.getPid());
                } else {
                    Bitmap bImage = BitmapFactory.decodeResource(getResources(), R.drawable.imginline);
                    ImageView_fav.setImageBitmap(bImage);
                    favorite.insertFavoritePlace(place);
                    favoritePlace = favorite.getFavoritePlace(place.getPid());
                }
            }
        });


    }

}
