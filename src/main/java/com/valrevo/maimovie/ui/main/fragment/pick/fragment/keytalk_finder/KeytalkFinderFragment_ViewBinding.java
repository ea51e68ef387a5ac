/*
 * Connects a KeytalkFinderFragment to its inflated layout. The constructor finds each required
 * view by id in source and stores it in the fragment's fields. It also attaches click listeners
 * that send the sort text and sort icon to onClickSort and the empty-state result text to
 * onClickFindResult. The three clickable views are kept here so that unbind can remove their
 * listeners after clearing the fragment's fields.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;

public class KeytalkFinderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets this to null, which marks the binding as cleared.
   */
  private KeytalkFinderFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View sortTextView;

  private View sortIconView;

  private View findResultView;

  /**
   * If source lacks any required id, findRequiredView fails and puts the quoted field description
   * in its message, so construction stops at the first missing view.
   */
  public KeytalkFinderFragment_ViewBinding(final KeytalkFinderFragment target, View source) {
    this.target = target;

    View view;
    target.tl_keytalk_finder_keytalk_module = Utils.findRequiredViewAsType(source, R.id.tl_keytalk_finder_keytalk_module, "field 'tl_keytalk_finder_keytalk_module'", TabLayout.class);
    target.ll_keytalk_finder_sort_container = Utils.findRequiredView(source, R.id.ll_keytalk_finder_sort_container, "field 'll_keytalk_finder_sort_container'");
    // The same local view is used three ways: it is cast for the fragment field, saved for unbind,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_keytalk_finder_sort, "field 'tv_keytalk_finder_sort' and method 'onClickSort'");
    target.tv_keytalk_finder_sort = Utils.castView(view, R.id.tv_keytalk_finder_sort, "field 'tv_keytalk_finder_sort'", TextView.class);
    sortTextView = view;
    // The DebouncingOnClickListener base ignores quick repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSort();
      }
    });
    // The sort icon calls the same onClickSort as the sort text, so tapping either does the same
    // thing.
    view = Utils.findRequiredView(source, R.id.iv_keytalk_finder_sort, "field 'iv_keytalk_finder_sort' and method 'onClickSort'");
    target.iv_keytalk_finder_sort = Utils.castView(view, R.id.iv_keytalk_finder_sort, "field 'iv_keytalk_finder_sort'", ImageView.class);
    sortIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSort();
      }
    });
    target.rv_keytalk_finder_keytalk_module = Utils.findRequiredViewAsType(source, R.id.rv_keytalk_finder_keytalk_module, "field 'rv_keytalk_finder_keytalk_module'", RecyclerView.class);
    target.ll_keytalk_finder_search_engine_empty = Utils.findRequiredView(source, R.id.ll_keytalk_finder_search_engine_empty, "field 'll_keytalk_finder_search_engine_empty'");
    view = Utils.findRequiredView(source, R.id.tv_keytalk_finder_search_engine_empty_find_result, "field 'tv_keytalk_finder_search_engine_empty_find_result' and method 'onClickFindResult'");
    target.tv_keytalk_finder_search_engine_empty_find_result = Utils.castView(view, R.id.tv_keytalk_finder_search_engine_empty_find_result, "field 'tv_keytalk_finder_search_engine_empty_find_result'", TextView.class);
    findResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFindResult();
      }
    });
    target.iv_keytalk_finder_search_engine_empty_image = Utils.findRequiredViewAsType(source, R.id.iv_keytalk_finder_search_engine_empty_image, "field 'iv_keytalk_finder_search_engine_empty_image'", ImageView.class);
    target.cl_keytalk_finder_sort_items_container = Utils.findRequiredView(source, R.id.cl_keytalk_finder_sort_items_container, "field 'cl_keytalk_finder_sort_items_container'");
    target.rv_keytalk_finder_sort_items = Utils.findRequiredViewAsType(source, R.id.rv_keytalk_finder_sort_items, "field 'rv_keytalk_finder_sort_items'", RecyclerView.class);
  }

  /**
   * Clears the fragment's view fields first and then the listeners on the saved views. A second
   * call throws IllegalStateException because target is already null by then.
   */
  @Override
  public void unbind() {
    KeytalkFinderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_keytalk_finder_keytalk_module = null;
    target.ll_keytalk_finder_sort_container = null;
    target.tv_keytalk_finder_sort = null;
    target.iv_keytalk_finder_sort = null;
    target.rv_keytalk_finder_keytalk_module = null;
    target.ll_keytalk_finder_search_engine_empty = null;
    target.tv_keytalk_finder_search_engine_empty_find_result = null;
    target.iv_keytalk_finder_search_engine_empty_image = null;
    target.cl_keytalk_finder_sort_items_container = null;
    target.rv_keytalk_finder_sort_items = null;

    sortTextView.setOnClickListener(null);
    sortTextView = null;
    sortIconView.setOnClickListener(null);
    sortIconView = null;
    findResultView.setOnClickListener(null);
    findResultView = null;
  }
}
