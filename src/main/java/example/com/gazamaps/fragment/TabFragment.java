/*
 * Inflates a two-page pager, categories then map, and links the tab strip to it; the titles array
 * drives both the page count and each tab's label.
 */
package example.com.gazamaps.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import example.com.gazamaps.R;

/**
 * Home content of MainActivity: the Categories and Map tabs.
 */
public class TabFragment extends Fragment {

    public static TabFragment newInstance() {
        return new TabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        final int[] titles = {R.string.tab_categories, R.string.tab_map};
        // The child fragment manager is used because the pages are nested in this fragment and
        // must share its lifecycle.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 yields the map, so a third title would also need a
                // matching branch here.
                return position == 0 ? Place_Category.newInstance() : MapFragment.newInstance();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // Builds one tab per adapter page, labelled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
