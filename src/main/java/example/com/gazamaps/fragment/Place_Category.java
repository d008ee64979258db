/*
 * Shows place categories in a grid, loading them from a JSON endpoint through Volley when a
 * network is reachable, and from the local category table when it is not or when the request
 * fails. showJSON appends each category parsed from the response to arrayOfAllCategories and
 * writes it to the database if its cid has no row yet. It then copies every entry into parallel
 * id, name, image and marker arrays. The toolbar search filters those arrays by name prefix and
 * rebinds the grid. A tap stores the chosen id and title in Constant, then stacks the per-category
 * place list over this fragment.
 */
package example.com.gazamaps.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import example.com.gazamaps.Constant;
import example.com.gazamaps.JsonUtils;
import example.com.gazamaps.R;
import example.com.gazamaps.adapter.Adapter_Category;
import example.com.gazamaps.database.CategoryDBUtility;
import example.com.gazamaps.dialog.AlertDialogManager;
import example.com.gazamaps.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Place_Category extends Fragment {
    GridView grid_categories;
    Adapter_Category objAdapter;
    List<Category> CategoryList;
    /**
     * Backs the grid: first the full category list, then only the matches once the search runs, so
     * tap positions index whatever list the grid is showing.
     */
    List<Category> arrayOfAllCategories;
    AlertDialogManager alert = new AlertDialogManager();
    int textlength = 0;
    /**
     * Parallel arrays kept in step by showJSON, where index i of each describes the same category;
     * the search reads them as its unfiltered source, so an emptied query can bring every entry
     * back.
     */
    String[] allArrayCatid;
    String[] allArrayCatImageurl;
    String[] allArrayCatname;
    String[] allArrayCatnameAR;
    String[] allArrayCatMarkerurl;
    ArrayList<String> allListCatid;
    ArrayList<String> allListCatImageUrl;
    ArrayList<String> allListCatName;
    ArrayList<String> allListCatNameAR;
    ArrayList<String> allListCatMarkerUrl;
    private CircleProgressBar Progressloading;
    private Category category;
    CategoryDBUtility categoryDBUtility;

    public static Place_Category newInstance() {
        return new Place_Category();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.places_cattegory, container, false);

        grid_categories = v.findViewById(R.id.gridView1);
        Progressloading = v.findViewById(R.id.prgLoadingCategory);
        Progressloading.setColorSchemeResources(R.color.myPrimaryColor);
        arrayOfAllCategories = new ArrayList<Category>();
        allListCatid = new ArrayList<String>();
        allListCatImageUrl = new ArrayList<String>();
        allListCatName = new ArrayList<String>();
        allListCatNameAR = new ArrayList<String>();
        allListCatMarkerUrl = new ArrayList<String>();
        // Zero-length seeds, since the lists are still empty here; toArray in showJSON swaps each
        // for a correctly sized array.
        allArrayCatid = new String[allListCatid.size()];
        allArrayCatname = new String[allListCatName.size()];
        allArrayCatnameAR = new String[allListCatNameAR.size()];
        allArrayCatImageurl = new String[allListCatImageUrl.size()];
        allArrayCatMarkerurl = new String[allListCatMarkerUrl.size()];
        // Without this, onCreateOptionsMenu is not called for this fragment and the search box is
        // never wired.
        setHasOptionsMenu(true);
        getData();
        grid_categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // After a search, arrayOfAllCategories holds only the filtered matches, so the
                // position picks the tapped match rather than the entry at that index of the full
                // list.
                category =arrayOfAllCategories.get(position);
                // The new PlaceListByCategory gets no arguments, so the selection reaches it only
                // through these shared static fields.
                Constant.CATEGORY_IDD= category.getId();
                Log.e("cat_id",""+category.getId());
                Constant.CATEGORY_TITLE = category.getCategoryName();

                // Using add rather than replace leaves this grid under the new fragment in
                // R.id.main_fragment, and without addToBackStack the transaction is not recorded
                // for Back to undo.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment,new PlaceListByCategory()).commit();

            }
        });
        return v;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search, menu);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));

        final MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search item and blanks the query without submitting
                // it.
                if (!hasFocus) {
                    searchMenuItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive prefix match: typing "ca" keeps "Cafes" because subSequence(0,
                // 2) is "Ca", and drops "Bakery"; an empty query gives textlength 0, which matches
                // every name.
                textlength = newText.length();
					
                // The grid's own list is emptied and refilled with the matches, while the parallel
                // arrays stay untouched as the full source.
                arrayOfAllCategories.clear();
                for (int i = 0; i < allArrayCatname.length; i++) {
                    // Names shorter than the query are skipped first, since subSequence past the
                    // end of the name would throw.
                    if (textlength <= allArrayCatname[i].length()) {
                        if (newText.toString().equalsIgnoreCase((String) allArrayCatname[i]
                                .subSequence(0, textlength))) {
                            Category objItem = new Category();

                            // The id is parsed back from its string copy in allArrayCatid; only
                            // id, name and image are set on these filtered items.
                            objItem.setId(Integer.parseInt(allArrayCatid[i]));
                            objItem.setCategoryName(allArrayCatname[i]);
             				objItem.setCategoryImageurl(allArrayCatImageurl[i]);
                            arrayOfAllCategories.add(objItem);
                        }
                    }
                }
                // A fresh adapter is built on every keystroke.
                setAdapterToListview(arrayOfAllCategories);
                return false;
            }
        });
		
    }

    /**
     * The name arrays the search reads are filled in showJSON, on the offline path too, from the
     * cached rows.
     */
    public void getData() {
        // Volley delivers both callbacks below on the main thread, so they can touch views and the
        // list directly.
        categoryDBUtility=CategoryDBUtility.getInstance(getActivity());
        if(JsonUtils.isNetworkAvailable(getActivity()))
        {
            Progressloading.setVisibility(View.VISIBLE);

            // This StringRequest constructor issues a GET to CATEGORY_URL; the request runs
            // asynchronously on the shared queue from JsonUtils, so getData returns before any
            // data arrives.
            StringRequest stringRequest = new StringRequest(Constant.CATEGORY_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            if(Progressloading.isShown())
                            {
                                Progressloading.setVisibility(View.INVISIBLE);
                            }

                            showJSON(response);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // String.valueOf keeps a null error message from throwing; it shows as
                            // the text "null".
                            Toast.makeText(getActivity(),String.valueOf(error.getMessage()),Toast.LENGTH_LONG).show();
                            // No answer: the cached rows, as offline.
                            arrayOfAllCategories = categoryDBUtility.getAllCategories();
                            Progressloading.setVisibility(View.INVISIBLE);
                            showJSON(Constant.EMPTY_ANSWER);
                        }
                    });
            RequestQueue requestQueue = JsonUtils.getRequestQueue(getActivity());
            requestQueue.add(stringRequest);
        }
        else
        {
            // Offline, the cached rows replace the list, and showJSON still runs on
            // Constant.EMPTY_ANSWER so the arrays and adapter are built by the same code as
            // online.
            arrayOfAllCategories = categoryDBUtility.getAllCategories();
            Progressloading.setVisibility(View.INVISIBLE);
            showJSON(Constant.EMPTY_ANSWER);
        }
    }

    private void showJSON(String response) {
        try {
            // Any JSONException, such as a missing "GazaMap" key or field, ends parsing at that
            // point; entries already added stay, and the array and adapter steps below still run.
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = jsonObject.getJSONArray("GazaMap");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                Category objItem = new Category();

                objItem.setId(objJson.getInt("cid"));
                objItem.setCategoryName(objJson.getString("category_name"));
                objItem.setCategoryName_AR(objJson.getString("category_name_AR"));
                objItem.setCategoryImageurl(objJson.getString("category_image"));
                 objItem.setCategoryMarkerUrl(objJson.getString("category_marker"));

                // Insert only if absent by cid: a category already cached keeps its stored values
                // even when the server sends different ones, and every parsed entry is still
                // shown.
                if(categoryDBUtility.getCategory(objJson.getInt("cid"))==null)
                {
                    categoryDBUtility.insertCategory(objItem);
                }
                arrayOfAllCategories.add(objItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Walks the whole current list, cached rows included; toArray returns a new array when the
        // one passed is too short, so reassigning each field keeps it as long as its list.
        for (int i = 0; i < arrayOfAllCategories.size(); i++) {
            category = arrayOfAllCategories.get(i);
            allListCatid.add(String.valueOf(category.getId()));
            allArrayCatid = allListCatid.toArray(allArrayCatid);
            allListCatName.add(category.getCategoryName());
            allArrayCatname = allListCatName.toArray(allArrayCatname);
            allListCatNameAR.add(category.getCategoryName_AR());
            allArrayCatnameAR = allListCatNameAR.toArray(allArrayCatnameAR);
            allListCatImageUrl.add(category.getCategoryImageurl());
            allArrayCatImageurl = allListCatImageUrl.toArray(allArrayCatImageurl);
            allListCatMarkerUrl.add(category.getCategoryMarkerUrl());
            allArrayCatMarkerurl = allListCatMarkerUrl.toArray(allArrayCatMarkerurl);
        }
        setAdapterToListview(arrayOfAllCategories);
    }

    public void setAdapterToListview(List<Category> categoryList) {
        // Each call replaces the previous adapter, and the grid then shows exactly the list passed
        // in.
        objAdapter = new Adapter_Category(getActivity(),
                R.layout.lsv_item_category, categoryList);
        grid_categories.setAdapter(objAdapter);
    }

    public void showToast(String meg) {
        Toast.makeText(getActivity(), meg, Toast.LENGTH_LONG).show();
    }
}
