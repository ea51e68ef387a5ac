/*
 * Shows the cinemas near the user that screen a given movie, for a chosen day in the next week and
 * a chosen search radius. The fragment turns its JSON arguments into presenter arguments and
 * forwards date, radius, zip code, current location, refresh, poster and reserve actions to the
 * presenter. The presenter answers through the View2 methods, which switch between the loading,
 * list and no-cinemas panels and show or hide the reserve buttons. reserveUrl links the two
 * directions: showTimeSelected fills it, and hideTimeSelection or a refresh empties it. initViews
 * must create the presenter before initListeners uses it, and location updates start only after
 * the current-location button gets permission.
 */
package com.valrevo.maimovie.ui.main.fragment.theater;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.gun0912.tedpermission.PermissionListener;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.helper.location.LocationHelper;
import com.valrevo.maimovie.ui.main.fragment.theater.adapter.TheaterAdapter;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.ToastHelper;
import com.valrevo.maimovie.ui.view.theater.TheaterRadioButton;
import com.valrevo.maimovie.ui.view.theater.TheaterRadioGroup;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.util.BrowserHelper;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DateUtils;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.DialogUtils;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.util.KeyboardUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.PermissionUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Binds the fragment_theater layout through ButterKnife and acts as the presenter's view; it keeps
 * only UI state, the selection arrays, the reserve URL and the latest location.
 */
public class TheaterFragment extends BaseFragment implements TheaterContract.View2 {

  /**
   * Animated placeholder that showLoading starts and that both showCinemaList and hideLoading stop
   * and hide.
   */
  @BindView(R.id.ct_theater_list_loading_view) LoadingView ct_theater_list_loading_view;

  @BindView(R.id.cv_theater_location_current_button) MaterialCardView cv_theater_location_current_button;
  @BindView(R.id.cv_theater_location_update_button) MaterialCardView cv_theater_location_update_button;

  @BindView(R.id.et_theater_location_zipcode) TextInputEditText et_theater_location_zipcode;
  @BindView(R.id.iv_theater_location_current) ImageView iv_theater_location_current;
  @BindView(R.id.iv_theater_movie_poster) ImageView iv_theater_movie_poster;
  @BindView(R.id.iv_theater_refresh_button) ImageView iv_theater_refresh_button;
  @BindView(R.id.ll_theater_bottom_buttons) LinearLayout ll_theater_bottom_buttons;
  @BindView(R.id.ll_theater_cinema_available) LinearLayout ll_theater_cinema_available;
  @BindView(R.id.ll_theater_cinema_unavailable) LinearLayout ll_theater_cinema_unavailable;
  @BindView(R.id.ll_theater_location_header_address) LinearLayout ll_theater_location_header_address;
  @BindView(R.id.pb_theater_location_current) ProgressBar pb_theater_location_current;

  /**
   * Seven day buttons in display order; updateDateButtons tags each with its index so
   * onDateChecked can look the date up in dateValues.
   */
  @BindViews({
          R.id.rb_theater_date_01, R.id.rb_theater_date_02, R.id.rb_theater_date_03, R.id.rb_theater_date_04,
          R.id.rb_theater_date_05, R.id.rb_theater_date_06, R.id.rb_theater_date_07
  }) TheaterRadioButton[] rb_theater_date_array;

  /**
   * Six radius buttons whose indices line up with radiusValues, tagged the same way as the date
   * buttons.
   */
  @BindViews({
          R.id.rb_theater_radius_01, R.id.rb_theater_radius_02, R.id.rb_theater_radius_03, R.id.rb_theater_radius_04,
          R.id.rb_theater_radius_05, R.id.rb_theater_radius_06
  }) TheaterRadioButton[] rb_theater_radius_array;

  @BindView(R.id.rg_theater_date) TheaterRadioGroup rg_theater_date;
  @BindView(R.id.rg_theater_radius) TheaterRadioGroup rg_theater_radius;
  @BindView(R.id.rl_theater_result) RelativeLayout rl_theater_result;
  @BindView(R.id.rv_theater_cinema_body) RecyclerView rv_theater_cinema_body;
  @BindView(R.id.tv_theater_cinema_header_cinema_count) TextView tv_theater_cinema_header_cinema_count;
  @BindView(R.id.tv_theater_date_header_date) TextView tv_theater_date_header_date;
  @BindView(R.id.tv_theater_date_header_day_of_the_week) TextView tv_theater_date_header_day_of_the_week;
  @BindView(R.id.tv_theater_location_current) TextView tv_theater_location_current;
  @BindView(R.id.tv_theater_location_current_city) TextView tv_theater_location_current_city;
  @BindView(R.id.tv_theater_location_current_state) TextView tv_theater_location_current_state;
  @BindView(R.id.tv_theater_location_header_message) TextView tv_theater_location_header_message;
  @BindView(R.id.tv_theater_location_update) TextView tv_theater_location_update;
  @BindView(R.id.tv_theater_movie_title) TextView tv_theater_movie_title;
  @BindView(R.id.tv_theater_radius_header_date) TextView tv_theater_radius_header_date;
  @BindView(R.id.tv_theater_reserve_button) TextView tv_theater_reserve_button;

  /**
   * Radius choices for the six buttons, shown with the mile format string; filled in initDates.
   */
  private int[] radiusValues;
  /**
   * Today followed by the next six days, one per date button; filled in initDates.
   */
  private Date[] dateValues;
  /**
   * Booking link for the selected showtime; an empty value means nothing is selected, and
   * onReserveClick then does nothing.
   */
  private String reserveUrl;

  private TheaterContract presenter;
  private TheaterAdapter cinemaAdapter = new TheaterAdapter();
  /**
   * Same object as cinemaAdapter, used through its ItemEventListener side so that clearCinemas can
   * signal a data change.
   */
  private ItemEventListener contentHandler = cinemaAdapter;

  private LocationHelper locationHelper;

  /**
   * Most recent location fix; stays null until the first location result arrives.
   */
  private Location currentLocation;

  /**
   * Only the first location result is pushed to the presenter on its own; later fixes just refresh
   * currentLocation until the user taps the current-location button.
   */
  private boolean isFirstLocation = true;

  private LocationCallback locationCallback = new LocationCallback() {
    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
      super.onLocationAvailability(locationAvailability);
      // An unavailable provider produces the same alert as a failed or cancelled request.
      if (!locationAvailability.isLocationAvailable()) {
        showLocationErrorToast();
      }
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
      super.onLocationResult(locationResult);
      // A result can batch several fixes; getLastLocation takes the newest one.
      currentLocation = locationResult.getLastLocation();
      if (isFirstLocation) {
        presenter.onLocationUpdated(currentLocation);
        isFirstLocation = false;
      }
    }
  };

  /**
   * Failure and cancellation of the location task both end in the same alert dialog.
   */
  private OnFailureListener locationFailureListener = new OnFailureListener() {
    @Override
    public void onFailure(Exception e) {
      showLocationErrorToast();
    }
  };

  private OnCanceledListener locationCanceledListener = new OnCanceledListener() {
    @Override
    public void onCanceled() {
      showLocationErrorToast();
    }
  };

  /////////////////////////////////// CONSTRUCTION CODE

  public static TheaterFragment newInstance(JsonObject intentArguments) {
    // When KeyThrottle refuses the key, this returns null instead of a fragment, so callers have
    // to handle a missing instance.
    if (!KeyThrottle.tryAcquire(TheaterFragment.class.getName())) {
      return null;
    }
    TheaterFragment fragment = new TheaterFragment();
    Bundle bundle = new Bundle();
    // The movie JSON is stored as a string because a Bundle cannot hold a JsonObject;
    // buildPresenter parses it back with Gson.
    bundle.putString("main_data", intentArguments.toString());
    fragment.setArguments(bundle);
    return fragment;
  }

  private TheaterPresenterArgs buildPresenter() {
    JsonObject movie;
    // Without arguments, the presenter gets an empty movie object rather than null.
    if (getArguments() == null) {
      movie = new JsonObject();
    } else {
      movie = JsonUtils.getGson().fromJson(
              getArguments().getString("main_data"), JsonObject.class);
    }
    TheaterPresenterArgs.Builder builder = new TheaterPresenterArgs.Builder();
    builder.setView(this);
    builder.setAdapter(cinemaAdapter);
    builder.setMovie(movie);
    return builder.build();
  }

  /////////////////////////////////// UTILITY CODE

  private void updateDateButtons() {
    // Assume that we have the same number of date radio buttons and date values
    if (dateValues.length != rb_theater_date_array.length) return;
    // Fallback header date for the case where the loop never reaches index 0.
    Date headerDate = new Date();
    for (int i=0; i<dateValues.length; ++i) {
      Date date = dateValues[i];
      TheaterRadioButton radioButton = rb_theater_date_array[i];
      radioButton.setTag(i);
      // Index 0 is today's date, so it gets the "today" label and sets the header date.
      if (i == 0) { // Today is special
        radioButton.setTopLabelText(getString(R.string.theater_top_label_today));
        headerDate = date;
      } else {
        // Other days show the abbreviated English weekday name from the "EEE" pattern.
        radioButton.setTopLabelText(DateUtils.formatDateLocalized(date, "EEE", Locale.ENGLISH));
      }
      // Only the first button ends up checked, so every rebuild resets the selection to today.
      radioButton.setChecked(i == 0); // Check the first one
      // The "dd" pattern keeps the bottom label at two digits, for example "05".
      radioButton.setBottomLabelText(DateUtils.formatDate(date, "dd"));
    }
    updateDateHeader(headerDate);
  }

  private void initDates() {
    // Radius choices in ascending order; the 5 in updateRadiusButtons and in the header must match
    // the first entry here.
    int[] radiusArray = new int[]{5, 10, 25, 50, 100, 500};
    this.radiusValues = radiusArray;

    dateValues = new Date[7]; // For seven days from today
    Date today = new Date();
    Calendar calendar = Calendar.getInstance();
    // The calendar is reset to today on each pass before adding i days, so every entry is an
    // offset from today and not from the previous entry. For i = 3 on the 30th of a 31-day month,
    // the result is the 2nd of the next month.
    for (int i=0; i<dateValues.length; ++i) {
      calendar.setTime(today);
      calendar.add(Calendar.DATE, i);
      dateValues[i] = calendar.getTime();
    }
    // Both button updates run only after the arrays are filled, because they index into them.
    updateDateButtons();
    updateRadiusButtons();
  }

  private void updateRadiusButtons() {
    // Assume that we have the same number of radius radio buttons and radius values
    if (radiusValues.length != rb_theater_radius_array.length) return;
    for (int i=0; i<radiusValues.length; ++i) {
      int radius = radiusValues[i];
      TheaterRadioButton radioButton = rb_theater_radius_array[i];
      radioButton.setTag(i);
      radioButton.setBottomLabelText(String.format(Locale.ENGLISH, "%d", radius));
      // Checks the button whose value is 5, which is the first entry, so the default selection
      // follows the value and not the position.
      radioButton.setChecked(radius == 5); // Check the first item (5) by default
    }
    // Initialize the header text
    tv_theater_radius_header_date.setText(String.format(
            getString(R.string.theater_mile_format_d), 5));
  }

  private void updateDateHeader(Date headerDate) {
    // Produces text such as "07 March", so the day number always takes the first two characters.
    String headerDateString = DateUtils.formatDateLocalized(headerDate, "dd MMMM", Locale.ENGLISH);
    // Insert the ordinal suffix after the day number, keep the plain text if that fails
    try {
      // The suffix goes in at index 2, right after the two day digits and before the space, so "07
      // March" becomes "07" + suffix + " March".
      int day = Integer.parseInt(headerDateString.substring(0, 2));
      String ordinalSuffix = CountFormatter.ordinalSuffix(day);
      StringBuilder builder = new StringBuilder(headerDateString);
      builder.insert(2, ordinalSuffix);
      tv_theater_date_header_date.setText(builder.toString());
    } catch (Exception e) {
      tv_theater_date_header_date.setText(headerDateString);
    }
    // Now set the day of the week
    String today = DateUtils.formatDateLocalized(new Date(), "EEEE", Locale.ENGLISH);
    String comparableDate = DateUtils.formatDateLocalized(headerDate, "EEEE", Locale.ENGLISH);
    if (today.equals(comparableDate)) {
      tv_theater_date_header_day_of_the_week.setText(getString(R.string.theater_top_label_today));
    } else {
      tv_theater_date_header_day_of_the_week.setText(comparableDate);
    }
  }

  private void setupCinemaList() {
    rv_theater_cinema_body.setAdapter(cinemaAdapter);
    // Adds a 1dp light-grey divider between rows, with none after the last row.
    lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
    builder.color(Color.parseColor("#DEE2E6"));
    builder.hideLastDivider();
    builder.size((int) getResources().getDimension(R.dimen.dp_1));
    builder.build().attachTo(rv_theater_cinema_body);
  }

  private void setupClickListeners() {
    // Every button goes through DebouncedClickListener, so a fast double tap doesn't open a page
    // or start a request twice.
    iv_theater_movie_poster.setOnClickListener(new DebouncedClickListener(this::onPosterClick));
    tv_theater_reserve_button.setOnClickListener(new DebouncedClickListener(this::onReserveClick));
    iv_theater_refresh_button.setOnClickListener(new DebouncedClickListener(this::onRefreshClick));
    cv_theater_location_update_button.setOnClickListener(new DebouncedClickListener(this::onZipSearchClick));
    cv_theater_location_current_button.setOnClickListener(new DebouncedClickListener(this::onCurrentLocationClick));
  }

  private void startLocationUpdates() {
    // The helper is created once and keeps its callback and listeners; later calls only restart
    // the updates.
    if (locationHelper == null) {
      locationHelper = new LocationHelper(getContext(), locationCallback);
      locationHelper.setOnFailureListener(locationFailureListener);
      locationHelper.setOnCanceledListener(locationCanceledListener);
    }
    locationHelper.startUpdates();
  }

  private void showLocationErrorToast() {
    // Shows the location alert as a dialog, even though the method and string names say toast.
    DialogUtils.showAlert(this, getString(R.string.theater_location_err_toast_title),
            getString(R.string.theater_location_err_toast_msg));
  }

  /////////////////////////////////// EVENT LISTENERS

  private void onDateChecked(TheaterRadioGroup group, int checkedId) {
    // Any change of date drops the selected showtime, because its booking link belongs to the old
    // date.
    hideTimeSelection();
    TheaterRadioButton radioButton = (TheaterRadioButton) group.findViewById(checkedId);
    // The tag holds the index that updateDateButtons assigned, which maps the checked button to
    // its date.
    int position = (int) radioButton.getTag();
    Date dateValue = dateValues[position];
    presenter.onDateSelected(dateValue);
    updateDateHeader(dateValue);
  }

  private final TheaterRadioGroup.OnCheckedChangeListener dateSelectListener = this::onDateChecked;

  private void onRadiusChecked(TheaterRadioGroup group, int checkedId) {
    // A change of radius drops the showtime selection, just as a change of date does.
    hideTimeSelection();
    TheaterRadioButton radioButton = (TheaterRadioButton) group.findViewById(checkedId);
    int position = (int) radioButton.getTag();
    int radius = radiusValues[position];
    // The presenter learns of the new radius first, and then the header is updated to show it.
    presenter.onRadiusSelected(radius);
    // Update the header
    tv_theater_radius_header_date.setText(String.format(
            getString(R.string.theater_mile_format_d), radius));
  }

  private final TheaterRadioGroup.OnCheckedChangeListener radiusSelectListener = this::onRadiusChecked;

  private void onPosterClick(View view) {
    presenter.onMovieProfileClicked();
  }

  private void onReserveClick(View view) {
    // Opens the booking page only when a showtime has set reserveUrl, and the presenter is told
    // only after the browser has been opened.
    if (NullChecks.isStringNotEmpty(reserveUrl)) {
      BrowserHelper.openUrl(getContext(), reserveUrl);
      presenter.onReserveClicked();
    }
  }

  private void onRefreshClick(View view) {
    reserveUrl = ""; // Clear out the reserve URL
    hideTimeSelection();
    // Clears the local selection and then broadcasts a refresh request over the app's EventBus.
    EventBus.post(new RefreshEvent());
  }

  private void onZipSearchClick(View view) {
    // An empty zip code only shows a prompt toast, and a non-empty one goes to the presenter as
    // typed. The keyboard is hidden in both cases.
    if (NullChecks.isStringEmpty(et_theater_location_zipcode.getText().toString())) {
      ToastHelper.showCardToast(getContext(), "",
              getContext().getString(R.string.alert_enter_your_zip_code), 0);
    } else {
      presenter.onZipCodeChanged(et_theater_location_zipcode.getText().toString());
    }
    KeyboardUtils.hideKeyboard(et_theater_location_zipcode);
  }

  private void onCurrentLocationClick(View view) {
    // Asks for permission again whenever no helper exists, updates are stopped or permission is
    // missing. A grant starts updates, and a denial leaves things unchanged.
    if (locationHelper == null || !locationHelper.isUpdating() ||
            !PermissionUtils.hasPermissions(getContext(), PermissionUtils.locationPermissions)) {
      PermissionUtils.requestLocationPermission(getContext(), new PermissionListener() {
        @Override
        public void onPermissionGranted() {
          startLocationUpdates();
        }

        @Override
        public void onPermissionDenied(List<String> list) { }
      });
    } else {
      // While updates are running, a tap sends the last known fix again; nothing is sent before
      // the first fix arrives.
      if (currentLocation != null) {
        presenter.onLocationUpdated(currentLocation);
      }
    }
  }

  /////////////////////////////////// PRESENTER INTERFACE

  @Override
  public void clearCinemas() {
    // Clearing cinemas only tells the adapter that its data changed; the presenter owns the data
    // itself.
    contentHandler.onDataSetChanged();
  }

  @Override
  public void clearLocation() {
    // Swap out the address with the message
    ll_theater_location_header_address.setVisibility(View.VISIBLE);
    tv_theater_location_header_message.setVisibility(View.GONE);
  }

  @Override
  public void openMovieProfile(String movieId) {
    // The movie id is passed straight to WebActivity as its URL.
    WebActivity.startWithUrl(getContext(), movieId);
  }

  @Override
  public void resetLoadingState() {
    rl_theater_result.setVisibility(View.VISIBLE);
  }

  @Override
  public void setCurrentLocationSelected(boolean selected) {
    // Selected means purple card with white text and icon; unselected means lavender card with
    // purple text and icon.
    if (selected) {
      cv_theater_location_current_button.setCardBackgroundColor(Color.parseColor("#7048E8"));
      tv_theater_location_current.setTextColor(Color.parseColor("#FFFFFF"));
      iv_theater_location_current.setImageTintList(ColorStateList.valueOf(
              Color.parseColor("#FFFFFF")));
    } else {
      cv_theater_location_current_button.setCardBackgroundColor(Color.parseColor("#E5DBFF"));
      tv_theater_location_current.setTextColor(Color.parseColor("#7048E8"));
      iv_theater_location_current.setImageTintList(ColorStateList.valueOf(
              Color.parseColor("#7048E8")));
    }
  }

  @Override
  public void setUpdateLoading(boolean flag) {
    // The update button uses the same two color schemes to mark that a zip search is running.
    if (flag) {
      cv_theater_location_update_button.setCardBackgroundColor(Color.parseColor("#7048E8"));
      tv_theater_location_update.setTextColor(Color.parseColor("#FFFFFF"));
    } else {
      cv_theater_location_update_button.setCardBackgroundColor(Color.parseColor("#E5DBFF"));
      tv_theater_location_update.setTextColor(Color.parseColor("#7048E8"));
    }
  }

  @Override
  public void showCinemaCount(int value) {
    // The format string is run through Html.fromHtml, so the count resource can carry styling
    // markup.
    tv_theater_cinema_header_cinema_count.setText(Html.fromHtml(String.format(
            getString(R.string.theater_cinema_count_format_d), value)));
  }

  @Override
  public void showCinemaList() {
    // One of three panel states: list visible, the no-cinemas panel hidden, and the loader
    // stopped.
    ll_theater_cinema_available.setVisibility(View.VISIBLE);
    ll_theater_cinema_unavailable.setVisibility(View.GONE); // the not available!
    ct_theater_list_loading_view.setVisibility(View.GONE);
    ct_theater_list_loading_view.stop();
  }

  @Override
  public void showCurrentLocation(String city, String state) {
    tv_theater_location_current_city.setText(String.format(
            getString(R.string.theater_availability_near_city_format_s), city));
    tv_theater_location_current_state.setText(state);
  }

  @Override
  public void showError() {
    DialogUtils.showAlert(this, getString(R.string.theater_api_err_toast_title), getString(R.string.theater_api_err_toast_msg));
  }

  @Override
  public void showLoading() {
    // Loading state: both content panels hidden and the loader running.
    ll_theater_cinema_available.setVisibility(View.GONE);
    ll_theater_cinema_unavailable.setVisibility(View.GONE);
    ct_theater_list_loading_view.setVisibility(View.VISIBLE);
    ct_theater_list_loading_view.start();
  }

  @Override
  public void hideLoading() {
    // Despite its name, this shows the no-cinemas panel; the presenter uses it for an empty or
    // finished search without results.
    ll_theater_cinema_available.setVisibility(View.GONE);
    ll_theater_cinema_unavailable.setVisibility(View.VISIBLE); // the not available!
    ct_theater_list_loading_view.setVisibility(View.GONE);
    ct_theater_list_loading_view.stop();
  }

  @Override
  public void showLocationError() {
    // Swap out the address with the message
    ll_theater_location_header_address.setVisibility(View.GONE);
    tv_theater_location_header_message.setVisibility(View.VISIBLE);
    tv_theater_location_header_message.setText(R.string.theater_invalid_zip_code_msg);
  }

  @Override
  public void hideTimeSelection() { // Hide the reserve button
    // The empty string is what onReserveClick treats as "no showtime selected".
    reserveUrl = "";
    ll_theater_bottom_buttons.setVisibility(View.GONE);
  }

  @Override
  public void showTimeSelected(String url) {
    // Storing the URL and showing the bottom buttons together keeps the reserve button usable only
    // while a link exists.
    reserveUrl = url;
    ll_theater_bottom_buttons.setVisibility(View.VISIBLE);
  }

  @Override
  public void showMovieHeader(String movieTitle, String moviePosterUrl) {
    tv_theater_movie_title.setText(movieTitle);
    // The same no-poster drawable is used while loading and on failure, so the poster never stays
    // blank.
    GlideUtils.getRequestManager().load(moviePosterUrl).centerCrop()
            .placeholder(R.drawable.image_no_poster_bg)
            .error(R.drawable.image_no_poster_bg)
            .into(iv_theater_movie_poster);
  }

  /////////////////////////////////// BASE FRAGMENT

  @Override
  protected void initViews() {
    // The presenter observes the fragment lifecycle, so it receives lifecycle events without
    // explicit calls from here.
    presenter = new TheaterPresenterImpl(buildPresenter());
    getLifecycle().addObserver(presenter);
  }

  @Override
  protected void initListeners() {
    // Listeners are registered before initDates checks the default buttons, and the presenter is
    // attached before it is asked to load the movie header.
    rg_theater_date.setOnCheckedChangeListener(dateSelectListener);
    rg_theater_radius.setOnCheckedChangeListener(radiusSelectListener);
    setupCinemaList();
    setupClickListeners();
    presenter.attachView();
    presenter.loadMovieHeader();
    initDates();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_theater;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Location updates stop while the fragment is paused, so there are none while it is in the
    // background.
    if (locationHelper != null && locationHelper.isUpdating()) {
      locationHelper.stopUpdates();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restarts updates only when the helper already exists, meaning the user started them earlier,
    // and permission is still granted.
    if (PermissionUtils.hasPermissions(getContext(), PermissionUtils.locationPermissions)) {
      // Check if we need to start the location listener again
      if (locationHelper != null && !locationHelper.isUpdating()) {
        locationHelper.startUpdates();
      }
    }
  }

  @Override
  protected void releaseResources() {
    // Detaching the view and removing the adapter lets the RecyclerView release the adapter when
    // the views are released.
    presenter.detachView();
    rv_theater_cinema_body.setAdapter(null);
  }

  /////////////////////////////////// EVENT CLASSES

  public static final class RefreshEvent { }

}
