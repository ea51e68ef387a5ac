/*
 * Looks up the eight views of the search result layout and assigns them to the matching fields of
 * SearchResultFragment, then clears them again on unbind. Each lookup is by resource id and
 * checked for type, so the fragment's @BindView fields and this class must name the same ids.
 */
package com.valrevo.maimovie.ui.main.fragment.search.result;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

public class SearchResultFragment_ViewBinding implements Unbinder {
    private SearchResultFragment target;

    public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the inflated layout or the
        // view has another type; the description string names the field in that error message.
        target.nsv_search_result = Utils.findRequiredViewAsType(source, R.id.nsv_search_result, "field 'nsv_search_result'", NestedScrollView.class);
        target.tv_search_result_movies = Utils.findRequiredViewAsType(source, R.id.tv_search_result_movies, "field 'tv_search_result_movies'", TextView.class);
        target.tv_search_result_tv_shows = Utils.findRequiredViewAsType(source, R.id.tv_search_result_tv_shows, "field 'tv_search_result_tv_shows'", TextView.class);
        target.tv_search_result_people = Utils.findRequiredViewAsType(source, R.id.tv_search_result_people, "field 'tv_search_result_people'", TextView.class);
        target.rv_search_result_movies = Utils.findRequiredViewAsType(source, R.id.rv_search_result_movies, "field 'rv_search_result_movies'", RecyclerView.class);
        target.rv_search_result_tv_shows = Utils.findRequiredViewAsType(source, R.id.rv_search_result_tv_shows, "field 'rv_search_result_tv_shows'", RecyclerView.class);
        target.rv_search_result_people = Utils.findRequiredViewAsType(source, R.id.rv_search_result_people, "field 'rv_search_result_people'", RecyclerView.class);
        target.ct_search_result_loading = Utils.findRequiredViewAsType(source, R.id.ct_search_result_loading, "field 'ct_search_result_loading'", LoadingView.class);
    }

    @Override
    public void unbind() {
        SearchResultFragment target = this.target;
        // Unbinding twice throws rather than nulling already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the old view tree; using these
        // fields after unbind throws a NullPointerException.
        target.nsv_search_result = null;
        target.tv_search_result_movies = null;
        target.tv_search_result_tv_shows = null;
        target.tv_search_result_people = null;
        target.rv_search_result_movies = null;
        target.rv_search_result_tv_shows = null;
        target.rv_search_result_people = null;
        target.ct_search_result_loading = null;
    }
}
