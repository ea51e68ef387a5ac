/*
 * Feeds a ViewPager an endless ring of pages built from a list of JSON results. getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps each pager position onto the list with a modulo.
 * Each page is a new HomeVoiceMultiPagerItem that is added to the container and recorded in items
 * until destroyItem removes it. getItemPosition returns POSITION_NONE, so notifyDataSetChanged
 * rebuilds every page after setResults or setVertical.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.HomeVoiceMultiPagerItem;

import java.util.ArrayList;
import java.util.List;

public class HomeVoiceMultiPagerAdapter extends PagerAdapter {
    private Context context;
    private List<JsonObject> results;
    private String vertical;

    /**
     * Keyed by raw pager position, not by result index, and holds only pages currently attached to
     * the container.
     */
    private SparseArray<HomeVoiceMultiPagerItem> items = new SparseArray<>();

    public HomeVoiceMultiPagerAdapter(Context context) {
        results = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        items.delete(position);
    }

    @Override
    public int getCount() {
        // Because the count is effectively unbounded, results must be non-empty before the pager
        // builds any page, since instantiateItem takes a modulo by its size.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 results, pager position 7 gives 7 % 3 = 1, so that page shows the second
        // result.
        final int actualPosition = position % results.size();

        HomeVoiceMultiPagerItem item = new HomeVoiceMultiPagerItem(context);
        item.bind(results.get(actualPosition), actualPosition);
        // Applies whatever setVertical last stored, which is null if it was never called.
        item.setVertical(vertical);
        container.addView(item);
        items.put(position, item);

        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Takes an index into results (0 to size-1), not a pager position.
     */
    public JsonObject getResult(int position) {
        return results.get(position);
    }

    public SparseArray<HomeVoiceMultiPagerItem> getItems() {
        return items;
    }

    public int getResultCount() {
        return results.size();
    }

    /**
     * Stores the given list itself and does not notify the pager; pages read from it only when
     * they are next instantiated.
     */
    public void setResults(List<JsonObject> results) {
        this.results = results;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }
}
