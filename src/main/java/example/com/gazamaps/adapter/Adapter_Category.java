/*
 * Binds a list of Category objects to list rows. Each row is inflated from the layout resource
 * given to the constructor and tagged with a ViewHolder, so a recycled row reuses its holder. The
 * row is then filled with the category name and an image that ImageLoader loads from
 * Constant.SERVER_IMAGE_CATEGORY joined to the category's image path.
 */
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
import example.com.gazamaps.model.Category;

import java.util.List;

public class Adapter_Category extends ArrayAdapter<Category> {
    /**
     * One loader per adapter, built from the activity, serves every row's image request.
     */
    public ImageLoader imageLoader;
    private Activity activity;
    private List<Category> categoryList;
    private int row;
    /**
     * Holds the item most recently bound; each getView call overwrites it, so it carries nothing
     * between rows.
     */
    private Category category;

    public Adapter_Category(Activity act, int row, List<Category> categoryContent) {
        super(act, row, categoryContent);
        this.activity = act;
        this.row = row;
        this.categoryList = categoryContent;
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
        // A null list or a position past the end returns the row unfilled, e.g. with 3 items,
        // position 3 gives 4 > 3.
        if ((categoryList == null) || ((position + 1) > categoryList.size()))
            return view;
        category = categoryList.get(position);
        // The views are looked up again on every bind, so the holder only gives each row a place
        // to keep references.
        holder.txt = view.findViewById(R.id.txt_category);
        holder.img_cat = view.findViewById(R.id.img_cat);
        // Name and image path must be non-null, since toString is called on both.
        holder.txt.setText(category.getCategoryName().toString());
        imageLoader.DisplayImage(Constant.SERVER_IMAGE_CATEGORY + category.getCategoryImageurl().toString(), holder.img_cat);
        return view;
    }

    public class ViewHolder {
        public TextView txt;
        public ImageView img_cat;
    }
}
