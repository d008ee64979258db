package example.com.gazamaps.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import example.com.gazamaps.Constant;
import example.com.gazamaps.ImageLoader;
import example.com.gazamaps.R;
import example.com.gazamaps.model.Place;

import java.util.List;

public class Adapter_Place extends ArrayAdapter<Place> {
    /**
     * Created once in the constructor and shared by all rows for image loading.
     */
    public ImageLoader imageLoader;
    private Activity activity;
    private List<Place> placeList;
    private int row;
    /**
     * Overwritten on each getView call with the place being bound.
     */
    private Place place;

    public Adapter_Place(Activity act, int row, List<Place> placeContent, int width) {
        super(act, row, placeContent);
        this.activity = act;
        this.row = row;
        this.placeList = placeContent;
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // No list, or a position at or past its size (e.g. size 5, position 5), leaves the row as
        // inflated or recycled.
        if ((placeList == null) || ((position + 1) > placeList.size()))
            return view;
        place = placeList.get(position);
        // The three views are found again on every bind rather than once when the row is inflated.
        holder.txt_name = view.findViewById(R.id.txt_Place_list_heading);
        holder.txt_address = view.findViewById(R.id.txt_Place_list);
        holder.img_place = view.findViewById(R.id.img_Place_list);

        // Name, address and image must all be non-null, because toString is called on each.
        holder.txt_name.setText(place.getPlaceName().toString());
        holder.txt_address.setText(place.getAddress().toString());
        imageLoader.DisplayImage(Constant.SERVER_IMAGE_PLACELIST_THUMBS + place.getImage().toString(), holder.img_place);

        return view;
    }

    public class ViewHolder {
        public TextView txt_name, txt_address;
        public ImageView img_place;
    }
}
