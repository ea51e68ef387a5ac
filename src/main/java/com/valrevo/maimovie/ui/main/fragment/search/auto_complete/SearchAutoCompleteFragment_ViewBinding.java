/*
 * Binds the seven views of SearchAutoCompleteFragment from an inflated layout and clears them
 * again. The constructor assigns each field from the view tree by id. unbind nulls those fields
 * and the stored target, and may be called only once.
 */
package com.valrevo.maimovie.ui.main.fragment.search.auto_complete;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class SearchAutoCompleteFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; when it is null, the bindings have been
     * released.
     */
    private SearchAutoCompleteFragment target;

    /**
     * Each lookup requires the view to exist and to be of the given type. Butter Knife's
     * findRequiredViewAsType throws, quoting the field description, when either check fails.
     */
    public SearchAutoCompleteFragment_ViewBinding(SearchAutoCompleteFragment target, View source) {
        this.target = target;
        target.nsv_search_auto_complete = Utils.findRequiredViewAsType(source, R.id.nsv_search_auto_complete, "field 'nsv_search_auto_complete'", NestedScrollView.class);
        target.tv_search_auto_complete_movies = Utils.findRequiredViewAsType(source, R.id.tv_search_auto_complete_movies, "field 'tv_search_auto_complete_movies'", TextView.class);
        target.tv_search_auto_complete_tv_shows = Utils.findRequiredViewAsType(source, R.id.tv_search_auto_complete_tv_shows, "field 'tv_search_auto_complete_tv_shows'", TextView.class);
        target.tv_search_auto_complete_people = Utils.findRequiredViewAsType(source, R.id.tv_search_auto_complete_people, "field 'tv_search_auto_complete_people'", TextView.class);
        target.rv_search_auto_complete_movies = Utils.findRequiredViewAsType(source, R.id.rv_search_auto_complete_movies, "field 'rv_search_auto_complete_movies'", RecyclerView.class);
        target.rv_search_auto_complete_tv_shows = Utils.findRequiredViewAsType(source, R.id.rv_search_auto_complete_tv_shows, "field 'rv_search_auto_complete_tv_shows'", RecyclerView.class);
        target.rv_search_auto_complete_people = Utils.findRequiredViewAsType(source, R.id.rv_search_auto_complete_people, "field 'rv_search_auto_complete_people'", RecyclerView.class);
    }

    /**
     * Once this has run, the fragment holds no references to these views.
     */
    @Override
    public void unbind() {
        SearchAutoCompleteFragment target = this.target;
        // A second call finds target already null and throws, so this binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.nsv_search_auto_complete = null;
        target.tv_search_auto_complete_movies = null;
        target.tv_search_auto_complete_tv_shows = null;
        target.tv_search_auto_complete_people = null;
        target.rv_search_auto_complete_movies = null;
        target.rv_search_auto_complete_tv_shows = null;
        target.rv_search_auto_complete_people = null;
    }
}
