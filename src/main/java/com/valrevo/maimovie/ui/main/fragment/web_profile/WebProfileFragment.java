/*
 * Shows a title's profile page: native header views plus an embedded web view, driven by
 * WebProfilePresenterImpl. initViews builds the presenter through WebProfileComponent with this
 * fragment as its listener and registers it as a lifecycle observer. initListeners then wires the
 * back button, scroll listener and JS bridge, and it dereferences presenter, so it needs initViews
 * to have run first. From then on, clicks and bridge messages go to the presenter, which calls
 * back into the WebProfileListener methods here; most of these change one bound view's text,
 * visibility or image, and a few start another activity or drive the web view. releaseResources
 * destroys the web view and closes the presenter.
 */
package com.valrevo.maimovie.ui.main.fragment.web_profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.webbridge.JsBridge;

import java.util.List;

public class WebProfileFragment extends BaseFragment implements WebProfileView.WebProfileListener {
    @BindView(R.id.tb_profile)
    TitleBar tb_profile;
    @BindView(R.id.nsv_web_profile_contents)
    NestedScrollView nsv_web_profile_contents;
    @BindView(R.id.iv_web_profile_like_button)
    ImageView iv_web_profile_like_button;
    @BindView(R.id.tv_web_profile_vertical_badge)
    TextView tv_web_profile_vertical_badge;
    @BindView(R.id.iv_web_profile_thumb)
    ImageView iv_web_profile_thumb;
    @BindView(R.id.tv_web_profile_title)
    TextView tv_web_profile_title;
    @BindView(R.id.tv_web_profile_desc)
    TextView tv_web_profile_desc;
    @BindView(R.id.tv_web_profile_overview_desc)
    TextView tv_web_profile_overview_desc;
    @BindView(R.id.ll_web_profile_overview_info)
    LinearLayout ll_web_profile_overview_info;
    @BindView(R.id.tv_web_profile_overview_more_button)
    TextView tv_web_profile_overview_more_button;
    @BindView(R.id.ll_web_profile_director)
    LinearLayout ll_web_profile_director;
    @BindView(R.id.tv_web_profile_director)
    TextView tv_web_profile_director;
    @BindView(R.id.ll_web_profile_producer)
    LinearLayout ll_web_profile_producer;
    @BindView(R.id.tv_web_profile_producer)
    TextView tv_web_profile_producer;
    @BindView(R.id.ll_web_profile_stars)
    LinearLayout ll_web_profile_stars;
    @BindView(R.id.tv_web_profile_stars)
    TextView tv_web_profile_stars;
    @BindView(R.id.iv_web_profile_top_button)
    ImageView iv_web_profile_top_button;
    @BindView(R.id.ct_web_profile_web_view)
    CustomWebView ct_web_profile_web_view;
    @BindViews({R.id.ct_web_profile_keytalk_1, R.id.ct_web_profile_keytalk_2, R.id.ct_web_profile_keytalk_3})
    ConstraintLayout[] ct_web_profile_keytalk;

    /**
     * Assigned in initViews; every click handler and bridge callback below dereferences it.
     */
    private WebProfileView presenter;

    /**
     * Reads the offset from the view itself rather than from the scroll arguments: the top button
     * shows at any offset above 0 and is gone at offset 0.
     */
    private void updateScrollTopButton(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (v.computeVerticalScrollOffset() > 0) {
            iv_web_profile_top_button.setVisibility(View.VISIBLE);
        } else {
            iv_web_profile_top_button.setVisibility(View.GONE);
        }
    }

    /**
     * Returns quietly when getActivity() gives null, so a late back click does nothing.
     */
    private void onBackButtonClick() {
        if (NullChecks.isAbsent(getActivity()))
            return;

        getActivity().onBackPressed();
    }

    /**
     * index is the slot (0 to 2) that onRatingChanged attached; the presenter looks it up in its
     * rank-sorted keytalk list.
     */
    private void onKeytalkClick(int index, View v) {
        presenter.updateCount(index);
    }

    public static WebProfileFragment newInstance() {
        return new WebProfileFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_profile;
    }

    /**
     * Passing this as the listener is what routes every presenter callback back into this
     * fragment.
     */
    private WebProfileComponent buildComponent() {
        WebProfileComponent.Builder builder = new WebProfileComponent.Builder();
        builder.setView(this);
        return builder.build();
    }

    private void bindScrollListener() {
        // The cast selects the NestedScrollView listener type for the lambda.
        nsv_web_profile_contents.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
            updateScrollTopButton(v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    private void bindBackButton() {
        tb_profile.setBackButtonClickListener(() ->
            onBackButtonClick());
    }

    /**
     * Bridge messages from the page feed the presenter: onBucketToApp carries a like state under
     * "type", and onKeytalkCrowd is reposted as a filter-update event.
     */
    private void setupWebView() {
        ct_web_profile_web_view.setFromClass(this.getClass());
        ct_web_profile_web_view.setLinkActionType("LINK_ACTION_TYPE_HISTORY_WEB");
        ct_web_profile_web_view.setHasHorizontalViewPager(true);
        ct_web_profile_web_view.setInterfaceListener(new JsBridge.BridgeListener() {
            @Override
            public void onBucketToApp(JsonObject json) {
                presenter.showProfileInfo(json);
            }

            @Override
            public void onKeytalkCrowd(JsonObject json) {
                presenter.showProfileData(json);
            }
        });
    }

    @Override
    public void setFollowing(boolean following) {
        // The presenter passes profileData != null, so the content stays hidden until a profile
        // has been received.
        nsv_web_profile_contents.setVisibility(following? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews() {
        presenter = new WebProfilePresenterImpl(buildComponent());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        bindBackButton();
        bindScrollListener();
        setupWebView();
        presenter.showEmpty();
    }

    @Override
    protected void releaseResources() {
        // close clears the presenter's listener reference, so the presenter no longer calls into
        // this fragment's views.
        ct_web_profile_web_view.destroyWebView();
        presenter.close();
    }

    @Override
    public void onLinkClick(String url) {
        ct_web_profile_web_view.loadUrlWithLoading(url);
    }

    @Override
    public void onFollowClick() {
        ll_web_profile_stars.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        presenter.showRetry();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.hideEmpty();
    }

    @Override
    public void onJsonEvent(JsonArray array, boolean like, Class clazz) {
        presenter.openWebPage(array, like, clazz);
    }

    @Override
    public void onShareClick(String vertical, String like) {
        // Called by the presenter when the session is not valid, with the profile's vertical and
        // id, instead of toggling the like.
        SignGateActivity.startWithLikeId(requireActivity(), vertical, like);
    }

    @Override
    public void onScrollTop() {
        ll_web_profile_producer.setVisibility(View.GONE);
    }

    @Override
    public void onRetryClick() {
        // Collapsed state, chosen by updateBadge when overview lines plus info rows exceed three:
        // the overview is clipped to 3 lines, the info rows are hidden and the more button is
        // shown.
        tv_web_profile_overview_desc.setMaxLines(3);
        ll_web_profile_overview_info.setVisibility(View.GONE);
        tv_web_profile_overview_more_button.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPosterLoaded(JsonObject data) {
        // The data argument is not read; the presenter calls this right after recording a share,
        // and the web view performs the share.
        ct_web_profile_web_view.share();
    }

    @OnClick
    public void onClickShare() {
        // Bound to the share button; showLoading records the share event and then calls back
        // onPosterLoaded.
        presenter.showLoading();
    }

    @OnClick
    public void onClickLike() {
        // Bound to the like button; hideLoading either flips the like state or, without a valid
        // session, calls onShareClick.
        presenter.hideLoading();
    }

    @Override
    public void onSearchClick() {
        tv_web_profile_overview_desc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoteClick(String note) {
        tv_web_profile_director.setText(note);
    }

    @Override
    public void onCategoryClick(String image) {
        ((RequestBuilder) ((RequestBuilder) GlideUtils.getRequestManager()
                .load(image)
                .centerCrop())
                .thumbnail(0.1f)
                .error(R.drawable.bg_main_profile_default_thumbnail))
                .into(iv_web_profile_thumb);
    }

    @Override
    public void onRefreshEvent() {
        presenter.refreshPage();
    }

    @Override
    public void onQueryChanged(String query) {
        tv_web_profile_overview_desc.setText(query);
        // The line count of the freshly set overview feeds updateBadge, which picks onRetryClick
        // or onReload.
        presenter.updateBadge(tv_web_profile_overview_desc.getLineCount());
    }

    @Override
    public void onLoadFailed() {
        ll_web_profile_director.setVisibility(View.GONE);
    }

    @Override
    public void onReload() {
        // Expanded state, chosen when the count is three or fewer, or when the more button is
        // tapped. Lines are unclipped only while the overview is visible.
        if (tv_web_profile_overview_desc.getVisibility() == View.VISIBLE)
            tv_web_profile_overview_desc.setMaxLines(Integer.MAX_VALUE);

        tv_web_profile_overview_more_button.setVisibility(View.GONE);
        ll_web_profile_overview_info.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTagClick(String tag) {
        // The presenter passes a full javascript: URL, for example
        // javascript:toggleLikeProfilePage(true).
        ct_web_profile_web_view.runJavascript(tag);
    }

    @Override
    public void onToggleChanged(boolean like) {
        // Swaps the like button drawable by state; the two literals are drawable resource ids.
        iv_web_profile_like_button.setImageResource(like? 2131231291 : 2131231290);
    }

    @Override
    public void onActorClick(String actor) {
        tv_web_profile_producer.setText(actor);
    }

    @Override
    public void onDataChanged() {
        ct_web_profile_web_view.reloadPage();
    }

    @Override
    public void onMovieClick(String movie) {
        tv_web_profile_stars.setText(movie);
    }

    @Override
    public void onRefresh() {
        ll_web_profile_producer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMoreClick() {
        ll_web_profile_director.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeytalksLoaded(String vertical, List<KeytalkModel> list) {
        // The presenter passes a one-element list holding only the tapped keytalk.
        ResultActivity.startWithKeytalks(getContext(), vertical, list);
    }

    @Override
    public void onTitleChanged(String title) {
        tv_web_profile_desc.setText(title);
    }

    @Override
    public void onPageEnd() {
        ll_web_profile_stars.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFavoriteClick() {
        tv_web_profile_desc.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCommentClick(String movie) {
        tv_web_profile_title.setText(movie);
    }

    @Override
    public void onBackClick() {
        tv_web_profile_desc.setVisibility(View.GONE);
    }

    @Override
    public void onCloseClick() {
        tv_web_profile_overview_desc.setVisibility(View.GONE);
    }

    @Override
    public void onUrlLoaded(String vertical) {
        tv_web_profile_vertical_badge.setText(VerticalType.getLabel(vertical));
        // The badge's left drawable depends on whether the vertical is the movie value; the zeros
        // mean no drawable on the other sides.
        tv_web_profile_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(VerticalType.isMovieValue(vertical) ? 2131231235 : 2131231236, 0, 0, 0);
    }

    @Override
    public void onLikeClick() {
        // The scroll view is null once bindings are cleared, so a late call returns without
        // scrolling.
        if (NullChecks.isAbsent(nsv_web_profile_contents))
            return;

        nsv_web_profile_contents.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void onStringEvent(String event, String like, boolean type, Class clazz) {
        // navigateTo applies type as the like state only when the like argument equals the
        // profile's id.
        presenter.navigateTo(event, like, type, clazz);
    }

    @Override
    public void onRatingChanged(int order, int level, String keytalk, int counts, String vertical) {
        // order is 0 to 2, the position in the presenter's rank-sorted list, and it indexes the
        // three keytalk containers in layout order. Each call replaces that container's click
        // listener.
        View v = ct_web_profile_keytalk[order];
        TextView tv_web_profile_level_rank = v.findViewById(R.id.tv_web_profile_level_rank);
        tv_web_profile_level_rank.setText(String.valueOf(level));
        TextView tv_web_profile_level_keytalk_name = v.findViewById(R.id.tv_web_profile_level_keytalk_name);
        tv_web_profile_level_keytalk_name.setText(keytalk);
        TextView tv_web_profile_level_keytalk_desc = v.findViewById(R.id.tv_web_profile_level_keytalk_desc);
        // The format takes the count and the plural vertical label from the presenter.
        tv_web_profile_level_keytalk_desc.setText(String.format(getString(R.string.main_profile_keytalk_desc_format_d_s), counts, vertical));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeytalkClick(order, view);
            }
        });
    }

    @OnClick
    public void onClickMore() {
        // Expands the overview directly, without asking the presenter.
        onReload();
    }

    @OnClick
    void onClickScrollToTop() {
        // dismissDialog calls back onLikeClick, which scrolls the content to the top.
        presenter.dismissDialog();
    }
}
