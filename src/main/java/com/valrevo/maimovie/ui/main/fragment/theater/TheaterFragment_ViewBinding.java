/*
 * Connects a TheaterFragment's view fields to the widgets of an inflated layout, and later
 * disconnects them. The constructor looks up each widget by resource id in the given root view and
 * assigns it to the matching fragment field; it fails if any widget is absent or has the wrong
 * type. unbind reverses this by nulling every field the constructor set. The two steps must run in
 * that order, and unbind only once, because the stored target is the only state and the first
 * unbind clears it.
 */
package com.valrevo.maimovie.ui.main.fragment.theater;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.theater.TheaterRadioButton;
import com.valrevo.maimovie.ui.view.theater.TheaterRadioGroup;

/**
 * Holds the fragment between binding and unbinding; implementing Unbinder lets callers release the
 * bindings without knowing the fragment's fields.
 */
public class TheaterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind call; unbind treats null here as a sign of a
   * repeated call.
   */
  private TheaterFragment target;

  /**
   * Precondition: source must be the inflated layout that contains every id listed below, since
   * each lookup is required. The target's fields are overwritten, so building a second binding for
   * the same fragment replaces the earlier references.
   */
  public TheaterFragment_ViewBinding(TheaterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result to the given class.
    // It throws IllegalStateException naming the quoted field if the view is missing or is not of
    // that class, so a layout edit that drops or retypes one of these widgets fails here at bind
    // time rather than later as a null field.
    target.ll_theater_bottom_buttons = Utils.findRequiredViewAsType(source, R.id.ll_theater_bottom_buttons, "field 'll_theater_bottom_buttons'", LinearLayout.class);
    target.iv_theater_movie_poster = Utils.findRequiredViewAsType(source, R.id.iv_theater_movie_poster, "field 'iv_theater_movie_poster'", ImageView.class);
    target.tv_theater_movie_title = Utils.findRequiredViewAsType(source, R.id.tv_theater_movie_title, "field 'tv_theater_movie_title'", TextView.class);
    target.tv_theater_location_header_message = Utils.findRequiredViewAsType(source, R.id.tv_theater_location_header_message, "field 'tv_theater_location_header_message'", TextView.class);
    target.ll_theater_location_header_address = Utils.findRequiredViewAsType(source, R.id.ll_theater_location_header_address, "field 'll_theater_location_header_address'", LinearLayout.class);
    target.tv_theater_location_current_city = Utils.findRequiredViewAsType(source, R.id.tv_theater_location_current_city, "field 'tv_theater_location_current_city'", TextView.class);
    target.tv_theater_location_current_state = Utils.findRequiredViewAsType(source, R.id.tv_theater_location_current_state, "field 'tv_theater_location_current_state'", TextView.class);
    target.et_theater_location_zipcode = Utils.findRequiredViewAsType(source, R.id.et_theater_location_zipcode, "field 'et_theater_location_zipcode'", TextInputEditText.class);
    target.cv_theater_location_update_button = Utils.findRequiredViewAsType(source, R.id.cv_theater_location_update_button, "field 'cv_theater_location_update_button'", MaterialCardView.class);
    target.tv_theater_location_update = Utils.findRequiredViewAsType(source, R.id.tv_theater_location_update, "field 'tv_theater_location_update'", TextView.class);
    target.cv_theater_location_current_button = Utils.findRequiredViewAsType(source, R.id.cv_theater_location_current_button, "field 'cv_theater_location_current_button'", MaterialCardView.class);
    target.tv_theater_location_current = Utils.findRequiredViewAsType(source, R.id.tv_theater_location_current, "field 'tv_theater_location_current'", TextView.class);
    target.iv_theater_location_current = Utils.findRequiredViewAsType(source, R.id.iv_theater_location_current, "field 'iv_theater_location_current'", ImageView.class);
    target.pb_theater_location_current = Utils.findRequiredViewAsType(source, R.id.pb_theater_location_current, "field 'pb_theater_location_current'", ProgressBar.class);
    target.iv_theater_refresh_button = Utils.findRequiredViewAsType(source, R.id.iv_theater_refresh_button, "field 'iv_theater_refresh_button'", ImageView.class);
    target.tv_theater_reserve_button = Utils.findRequiredViewAsType(source, R.id.tv_theater_reserve_button, "field 'tv_theater_reserve_button'", TextView.class);
    // The date and radius groups are bound as TheaterRadioGroup, so the layout elements with these
    // ids must be instances of that custom type for the cast check to pass.
    target.rg_theater_date = Utils.findRequiredViewAsType(source, R.id.rg_theater_date, "field 'rg_theater_date'", TheaterRadioGroup.class);
    target.tv_theater_date_header_date = Utils.findRequiredViewAsType(source, R.id.tv_theater_date_header_date, "field 'tv_theater_date_header_date'", TextView.class);
    target.tv_theater_date_header_day_of_the_week = Utils.findRequiredViewAsType(source, R.id.tv_theater_date_header_day_of_the_week, "field 'tv_theater_date_header_day_of_the_week'", TextView.class);
    target.rg_theater_radius = Utils.findRequiredViewAsType(source, R.id.rg_theater_radius, "field 'rg_theater_radius'", TheaterRadioGroup.class);
    target.tv_theater_radius_header_date = Utils.findRequiredViewAsType(source, R.id.tv_theater_radius_header_date, "field 'tv_theater_radius_header_date'", TextView.class);
    target.rl_theater_result = Utils.findRequiredViewAsType(source, R.id.rl_theater_result, "field 'rl_theater_result'", RelativeLayout.class);
    target.ll_theater_cinema_available = Utils.findRequiredViewAsType(source, R.id.ll_theater_cinema_available, "field 'll_theater_cinema_available'", LinearLayout.class);
    target.tv_theater_cinema_header_cinema_count = Utils.findRequiredViewAsType(source, R.id.tv_theater_cinema_header_cinema_count, "field 'tv_theater_cinema_header_cinema_count'", TextView.class);
    target.rv_theater_cinema_body = Utils.findRequiredViewAsType(source, R.id.rv_theater_cinema_body, "field 'rv_theater_cinema_body'", RecyclerView.class);
    target.ll_theater_cinema_unavailable = Utils.findRequiredViewAsType(source, R.id.ll_theater_cinema_unavailable, "field 'll_theater_cinema_unavailable'", LinearLayout.class);
    target.ct_theater_list_loading_view = Utils.findRequiredViewAsType(source, R.id.ct_theater_list_loading_view, "field 'ct_theater_list_loading_view'", LoadingView.class);
    // arrayFilteringNull drops null entries, but each lookup here is required and throws instead
    // of returning null. The array therefore always holds seven buttons, with index 0 being
    // rb_theater_date_1 and index 6 being rb_theater_date_7, in the order written.
    target.rb_theater_date_array = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rb_theater_date_1, "field 'rb_theater_date_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_date_2, "field 'rb_theater_date_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_date_3, "field 'rb_theater_date_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_date_4, "field 'rb_theater_date_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_date_5, "field 'rb_theater_date_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_date_6, "field 'rb_theater_date_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_date_7, "field 'rb_theater_date_array'", TheaterRadioButton.class));
    // The radius array holds six buttons in the listed order: index 0 is rb_theater_radius_5,
    // index 2 is rb_theater_radius_25 and index 5 is rb_theater_radius_500. Reordering these
    // lookups changes which button each index refers to.
    target.rb_theater_radius_array = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rb_theater_radius_5, "field 'rb_theater_radius_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_radius_10, "field 'rb_theater_radius_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_radius_25, "field 'rb_theater_radius_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_radius_50, "field 'rb_theater_radius_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_radius_100, "field 'rb_theater_radius_array'", TheaterRadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_theater_radius_500, "field 'rb_theater_radius_array'", TheaterRadioButton.class));
  }

  /**
   * Releases the fragment's view references; a second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  public void unbind() {
    TheaterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referencing the fragment and any later
    // unbind hits the check above.
    this.target = null;

    // Every field assigned in the constructor is set back to null, so the fragment no longer keeps
    // its widgets reachable. Fragment code that runs after unbind and touches these fields sees
    // null.
    target.ll_theater_bottom_buttons = null;
    target.iv_theater_movie_poster = null;
    target.tv_theater_movie_title = null;
    target.tv_theater_location_header_message = null;
    target.ll_theater_location_header_address = null;
    target.tv_theater_location_current_city = null;
    target.tv_theater_location_current_state = null;
    target.et_theater_location_zipcode = null;
    target.cv_theater_location_update_button = null;
    target.tv_theater_location_update = null;
    target.cv_theater_location_current_button = null;
    target.tv_theater_location_current = null;
    target.iv_theater_location_current = null;
    target.pb_theater_location_current = null;
    target.iv_theater_refresh_button = null;
    target.tv_theater_reserve_button = null;
    target.rg_theater_date = null;
    target.tv_theater_date_header_date = null;
    target.tv_theater_date_header_day_of_the_week = null;
    target.rg_theater_radius = null;
    target.tv_theater_radius_header_date = null;
    target.rl_theater_result = null;
    target.ll_theater_cinema_available = null;
    target.tv_theater_cinema_header_cinema_count = null;
    target.rv_theater_cinema_body = null;
    target.ll_theater_cinema_unavailable = null;
    target.ct_theater_list_loading_view = null;
    // The two arrays are released as wholes; their elements are not cleared one by one.
    target.rb_theater_date_array = null;
    target.rb_theater_radius_array = null;
  }
}
