/*
 * Hosts the keytalk pick screen for one award. newInstance throttles creation, parks the movie
 * JSON in PendingResults and puts only the request hash in the arguments. initViews reads the JSON
 * back into a PickForAwardParams, builds the presenter and registers it as a lifecycle observer.
 * initListeners then has the presenter call back the show methods, which embed a PickFragment and
 * fill in the title, thumbnail and count. A profile tap opens the award URL through the presenter,
 * and releaseResources detaches it.
 */
package com.valrevo.maimovie.ui.main.fragment.pick_for_award;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.cache.PendingResults;
import com.valrevo.maimovie.ui.main.fragment.pick.PickFragment;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.util.NullChecks;

public class PickForAwardFragment extends BaseFragment
    implements PickForAwardContract.PickForAwardView {

  @BindView(R.id.tv_pick_for_award_title)
  TextView tv_pick_for_award_title;

  @BindView(R.id.iv_pick_for_award_thumb)
  ImageView iv_pick_for_award_thumb;

  @BindView(R.id.tv_pick_for_award_count)
  TextView tv_pick_for_award_count;

  private PickForAwardContract presenter;

  public static PickForAwardFragment newInstance(
      final String requestHashCode, JsonObject movieJson) {
    // The throttle key is this class's name, shared by every call. When KeyThrottle refuses it, no
    // fragment is built and callers receive null.
    if (!KeyThrottle.tryAcquire(PickForAwardFragment.class.getName())) {
      return null;
    }
    // The JSON travels through PendingResults rather than the Bundle, and buildArgs fetches it
    // later with drainPendingJson.
    PendingResults.setPendingJson(movieJson);
    PickForAwardFragment fragment = new PickForAwardFragment();
    Bundle bundle = new Bundle();
    bundle.putString("pick_request_activity_hash_code", requestHashCode);
    fragment.setArguments(bundle);
    return fragment;
  }

  private PickForAwardParams buildArgs() {
    // Arguments are set only by newInstance, so a fragment created another way fails here.
    if (NullChecks.isNull(getArguments())) {
      throw new IllegalArgumentException("arguments is wrong.");
    }

    PickForAwardParams.PickForAwardParamsBuilder builder =
        new PickForAwardParams.PickForAwardParamsBuilder();

    builder.setView(this);
    builder.setRequestHashCode(getArguments().getString("pick_request_activity_hash_code"));
    builder.setMovieJson(PendingResults.drainPendingJson());

    return builder.build();
  }

  @Override
  public void showPickFragment(String requestHashCode, String vertical, String awardId) {
    FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
    // commitNow runs the replacement synchronously, so the child PickFragment is attached before
    // bindView goes on to the title and count.
    fragmentTransaction.replace(R.id.fl_pick_for_award_fragment_container, PickFragment.newInstance(requestHashCode, vertical, awardId));
    fragmentTransaction.commitNow();
  }

  @Override
  public void showThumbnail(String imageUrl) {
    ((RequestBuilder) GlideUtils.getRequestManager().load(imageUrl).centerCrop()).into(iv_pick_for_award_thumb);
  }

  @Override
  public void showCount(int count, String vertical) {
    // The format resource receives the count and the vertical's plural label in that order.
    // Html.fromHtml parses the result, so the resource text may carry markup.
    tv_pick_for_award_count.setText(
        Html.fromHtml(
            String.format(
                getString(R.string.pick_for_award_count_format_d_s),
                count,
                VerticalType.getPluralLabel(vertical))));
  }

  @Override
  protected void releaseResources() {
    presenter.detach();
  }

  @Override
  public void showTitle(String title) {
    tv_pick_for_award_title.setText(title);
  }

  @Override
  protected void initViews() {
    // initViews must run before initListeners, because presenter is created here and used there.
    presenter = new PickForAwardPresenterImpl(buildArgs());
    getLifecycle().addObserver(presenter);
  }

  @Override
  protected void initListeners() {
    presenter.bindView();
  }

  @OnClick(R.id.ll_pick_for_award_movie)
  public void onClickMovieProfile() {
    presenter.onProfileClicked();
  }

  @Override
  public void openWebPage(String url) {
    WebActivity.startWithUrl(getContext(), url);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_pick_for_award;
  }
}
