/*
 * Reads the award's id, vertical, title, image URL, keytalk count and page URL from the movie JSON
 * once, in the constructor, and pushes them to the view when bindView is called. A profile tap
 * logs a tracking event with the full JSON and asks the view to open the award page. detach drops
 * the view reference, so bindView and onProfileClicked belong between construction and detach.
 */
package com.valrevo.maimovie.ui.main.fragment.pick_for_award;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class PickForAwardPresenterImpl extends DisposableBasePresenter
    implements PickForAwardContract {


  private PickForAwardView view;

  private String vertical;
  private String awardId;
  private int keytalkCount;
  private String title;
  private String awardUrl;
  private String imageUrl;
  private JsonObject movieJson;
  private String requestHashCode;

  PickForAwardPresenterImpl(PickForAwardParams args) {
    view = args.getView();
    requestHashCode = args.getRequestHashCode();
    movieJson = args.getMovieJson();
    awardId = JsonUtils.getString(movieJson, "id");
    vertical = JsonUtils.getString(movieJson, "vertical");
    JsonUtils.getString(movieJson, "category");
    JsonUtils.getString(movieJson, "type");
    title = JsonUtils.getString(movieJson, "title");
    imageUrl = JsonUtils.getString(movieJson, "image");
    keytalkCount = JsonUtils.getInt(movieJson, "keytalk_count");
    awardUrl = JsonUtils.getString(movieJson, "url");
  }

  @Override
  public void onProfileClicked() {
    MyTracker.click_finder_award_view_profile_image(movieJson);
    view.openWebPage(awardUrl);
  }

  @Override
  public void detach() {
    view = null;
  }

  @Override
  public void bindView() {
    // The embedded pick fragment is shown first, then the header fields. vertical goes both to the
    // pick fragment and to the count label.
    view.showPickFragment(requestHashCode, vertical, awardId);
    view.showTitle(title);
    view.showThumbnail(imageUrl);
    view.showCount(keytalkCount, vertical);
  }
}
