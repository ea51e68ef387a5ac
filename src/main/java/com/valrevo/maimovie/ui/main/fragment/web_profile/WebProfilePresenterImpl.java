/*
 * Turns a profile JSON object into calls on the fragment's WebProfileListener and keeps the like
 * state in sync. The constructor takes the listener from the component and subscribes to EventBus;
 * each ProfileEvent replaces profileData and runs bindProfile, which pushes the vertical,
 * thumbnail, like state, title, release line, keytalks, overview, director, cast and URL in a
 * fixed order. Later methods read the same vertical, url, profileData and keytalkList fields. Like
 * changes come from the like button, from the JS bridge and from other app events, and each one
 * updates profileData and then both the native button and the page.
 */
package com.valrevo.maimovie.ui.main.fragment.web_profile;

import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.select_region.SelectRegionPresenterImpl;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WebProfilePresenterImpl extends DisposableBasePresenter implements WebProfileView {
    /**
     * Carries a profile object; onEvent stores it as profileData and rebinds the whole page.
     */
    public static final class ProfileEvent {
        private JsonObject profile;

        public ProfileEvent(JsonObject profile) {
            this.profile = profile;
        }

        public JsonObject getProfile() {
            return profile;
        }
    }

    /**
     * Posted by hideLoading with the new state, alongside the app-wide LikeEvent that also carries
     * vertical and id; the clash of simple names is why the fully qualified name appears in
     * hideLoading.
     */
    public static final class LikeEvent {
        private boolean like;

        public LikeEvent(boolean like) {
            this.like = like;
        }

        public boolean isLiked() {
            return like;
        }
    }

    private String vertical;
    private String url;
    private JsonObject profileData;
    /**
     * Rebuilt by bindKeytalks in ascending rank order; updateCount indexes it with the slot number
     * the fragment received.
     */
    private List<KeytalkModel> keytalkList = new ArrayList<>();
    private WebProfileListener view;

    public WebProfilePresenterImpl(WebProfileComponent component) {
        view = component.getView();

        subscribeEvents();
    }

    private Comparator<KeytalkModel> rankComparator() {
        // Orders by ascending rank, for example ranks 3, 1, 2 come out as 1, 2, 3.
        return (o1, o2) -> o1.getRank() - o2.getRank();
    }

    private void bindDirector() {
        // A missing or empty director hides both the director and producer rows. For a movie the
        // value fills the director row and hides producer; otherwise it fills the producer row and
        // hides director.
        if (!JsonUtils.isNotEmpty(profileData, "director") || JsonUtils.getString(profileData, "director").isEmpty()) {
            view.onLoadFailed();
            view.onScrollTop();
        } else if (VerticalType.isMovieValue(vertical)) {
            view.onNoteClick(JsonUtils.getString(profileData, "director"));
            view.onMoreClick();
            view.onScrollTop();
        } else {
            view.onActorClick(JsonUtils.getString(profileData, "director"));
            view.onRefresh();
            view.onLoadFailed();
        }
    }

    private void bindOverview() {
        // Without an overview the text is reset to "" so stale text from a previous profile is not
        // left behind; the fragment's onQueryChanged also triggers updateBadge.
        if (JsonUtils.isNotEmpty(profileData, "overview")) {
            view.onQueryChanged(JsonUtils.getString(profileData, "overview"));
            view.onSearchClick();
        } else {
            view.onQueryChanged("");
            view.onCloseClick();
        }
    }

    private void bindCast() {
        // Cast is shown only for the movie vertical; every other case hides the stars row.
        if (VerticalType.isMovieValue(vertical) && JsonUtils.isNotEmpty(profileData, "cast")) {
            view.onMovieClick(JsonUtils.getString(profileData, "cast"));
            view.onPageEnd();
        } else
            view.onFollowClick();
    }

    /**
     * Runs on the main thread because of observeOn, so it can touch views; a region change reloads
     * the web page.
     */
    private void onEvent(Object event) {
        if (event instanceof ProfileEvent) {
            profileData = ((ProfileEvent) event).getProfile();
            bindProfile();
        } else if (event instanceof SelectRegionPresenterImpl.RegionChangedEvent) {
            view.onDataChanged();
        }
    }

    private void bindUrl() {
        // Appends pageType=mainProfile, so p?id=5 becomes p?id=5&pageType=mainProfile. The result
        // is kept in url for refreshPage, and then the content scrolls to the top.
        if (JsonUtils.isNotEmpty(profileData, "url")) {
            Uri targetUrl = Uri.parse(JsonUtils.getString(profileData, "url"));
            Uri.Builder builder = targetUrl.buildUpon();
            builder.appendQueryParameter("pageType", "mainProfile");
            targetUrl = builder.build();
            url = targetUrl.toString();
            view.onLinkClick(url);
            view.onLikeClick();
        }
    }

    private void bindProfile() {
        // vertical must be set first: bindReleaseInfo, bindKeytalks, bindDirector and bindCast all
        // read the field.
        vertical = JsonUtils.getString(profileData, "vertical");
        view.setFollowing(profileData != null);
        bindVertical(vertical);
        bindThumbnail(JsonUtils.getString(profileData, "image"));
        setLikeState(JsonUtils.getBoolean(profileData, "is_like"));
        bindTitle(JsonUtils.getString(profileData, "title"));
        bindReleaseInfo();
        bindKeytalks();
        bindOverview();
        bindDirector();
        bindCast();
        bindUrl();
    }

    private void sortKeytalks(List<KeytalkModel> list) {
        // Sorting is followed by numbering: ranks 5, 2, 9 end up ordered 2, 5, 9 with positions 0,
        // 1, 2.
        Collections.sort(list, rankComparator());

        for (int i = 0; i < list.size(); i++) {
            KeytalkModel model = list.get(i);
            model.setPosition(i);
        }
    }

    private void subscribeEvents() {
        // The subscription joins the presenter's disposables; stream errors are logged through
        // Timber.
        this.addDisposable(
                EventBus.getEvents()
                    .observeOn(RxSchedulers.mainThreadScheduler())
                    .subscribe(this::onEvent, timber.log.Timber::e)
        );
    }

    private void bindReleaseInfo() {
        // A movie gives "date | genre", skipping a date of "0"; other verticals give "genre | N
        // Seasons | status". For example genre Drama and 2 seasons with no status yield "Drama | 2
        // Seasons | ".
        StringBuilder builder = new StringBuilder();
        if (VerticalType.isMovieValue(vertical)) {
            if (JsonUtils.isNotEmpty(profileData, "release_date") && !JsonUtils.getString(profileData, "release_date").equals("0")) {
                builder.append(JsonUtils.getString(profileData, "release_date"));
                builder.append(" | ");
            }

            if (JsonUtils.isNotEmpty(profileData, "genre_str")) {
                builder.append(JsonUtils.getString(profileData, "genre_str"));
            }
        } else {
            if (JsonUtils.isNotEmpty(profileData, "genre_str")) {
                builder.append(JsonUtils.getString(profileData, "genre_str"));
                builder.append(" | ");
            }

            if (JsonUtils.isNotEmpty(profileData, "number_of_seasons")) {
                builder.append(String.format("%s Seasons", JsonUtils.getString(profileData, "number_of_seasons")));
                builder.append(" | ");
            }

            if (JsonUtils.isNotEmpty(profileData, "status")) {
                builder.append(JsonUtils.getString(profileData, "status"));
            }
        }

        // An empty line hides the description row instead of showing blank text.
        if (NullChecks.isStringNotEmpty(builder)) {
            view.onTitleChanged(builder.toString());
            view.onFavoriteClick();
        } else {
            view.onBackClick();
        }
    }

    private void bindKeytalks() {
        JsonArray keytalkArray = JsonUtils.getJsonArray(profileData, "keytalk_data");
        // Cleared first so that rebinding a new profile does not append to the old entries.
        keytalkList.clear();
        for (JsonElement element : keytalkArray) {
            JsonObject keytalkData = JsonUtils.getJsonObject(element);
            KeytalkModel keytalk = KeytalkModel.create(keytalkData);
            keytalkList.add(keytalk);
        }

        sortKeytalks(keytalkList);

        // keytalk_data may hold fewer than three entries. Only the three lowest ranks are
        // shown.
        for (int i = 0; i < 3 && i < keytalkList.size(); i++) {
            KeytalkModel keytalk = keytalkList.get(i);
            // Slot i gets the i-th lowest rank, and the plural vertical label feeds the
            // description format.
            view.onRatingChanged(i, keytalk.getRank(), keytalk.getKeytalkName(), keytalk.getTotal(), VerticalType.getPluralLabel(vertical));
        }
    }

    /**
     * Updates the native like button and the web page's toggle together, for example
     * javascript:toggleLikeProfilePage(false).
     */
    private void setLikeState(boolean like) {
        view.onToggleChanged(like);
        view.onTagClick(String.format("javascript:toggleLikeProfilePage(%s)", like));
    }

    private void bindThumbnail(String image) {
        view.onCategoryClick(image);
    }

    private void bindTitle(String title) {
        view.onCommentClick(title);
    }

    private void bindVertical(String badge) {
        view.onUrlLoaded(badge);
    }

    @Override
    public void refreshPage() {
        // Does nothing until bindUrl has stored a URL.
        if (NullChecks.isStringNotEmpty(url)) {
            view.onLinkClick(url);
        }
    }

    @Override
    public void showLoading() {
        // Records the share and then has the fragment share from the web view.
        MyTrackerAppsFlyer.af_share();
        view.onPosterLoaded(profileData);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void updateCount(int order) {
        // The local list shadows the field; order must be below the field's size, which holds for
        // slots that bindKeytalks rendered.
        List<KeytalkModel> keytalkList = new ArrayList<>();
        KeytalkModel keytalk = this.keytalkList.get(order);
        keytalkList.add(keytalk);
        view.onKeytalksLoaded(vertical, keytalkList);
    }

    @Override
    public void updateBadge(int lines) {
        // Collapse the overview when overview lines plus info rows exceed three
        int badges = 0;
        // Overview lines count only when an overview exists. For example 2 lines plus director
        // plus movie cast is 4, so it collapses; 2 lines plus director is 3, so it expands.
        if (JsonUtils.isNotEmpty(profileData, "overview")) badges += lines;
        if (JsonUtils.isNotEmpty(profileData, "director")) badges++;
        if (VerticalType.isMovieValue(vertical) && JsonUtils.isNotEmpty(profileData, "cast")) badges++;

        if (badges > 3) {
            view.onRetryClick();
        } else {
            view.onReload();
        }
    }

    @Override
    public void hideLoading() {
        String id = JsonUtils.getString(profileData, "id");
        String vertical = JsonUtils.getString(profileData, "vertical");

        // Without a valid session nothing changes; the fragment opens sign-in with the vertical
        // and id.
        if (!AuthManager.isSessionValid()) {
            view.onShareClick(vertical, id);
            return;
        }

        // Flips the stored state, writes it back into profileData, redraws both like controls and
        // posts two events.
        boolean like = !JsonUtils.getBoolean(profileData, "is_like");
        LikeStatusUtils.setLiked(profileData, like);

        setLikeState(like);

        com.valrevo.maimovie.events.LikeEvent likeEvent = new com.valrevo.maimovie.events.LikeEvent(vertical, id, like);
        EventBus.post(likeEvent);
        EventBus.post(new LikeEvent(like));
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideEmpty() {

    }

    @Override
    public void showProfileInfo(JsonObject data) {
        // The bridge sends the new like state under "type".
        boolean like = JsonUtils.getBoolean(data, "type");
        LikeStatusUtils.setLiked(profileData, like);

        setLikeState(like);
    }

    @Override
    public void showProfileData(JsonObject data) {
        // Bridge data is reposted unchanged inside a filter-update event.
        MainPresenterImpl.UpdateFilterEvent event = new MainPresenterImpl.UpdateFilterEvent(data);
        EventBus.post(event);
    }

    @Override
    public void close() {
        // After close, view is null.
        view = null;
    }

    @Override
    public void navigateTo(String event, String like, boolean type, Class clazz) {
        // Only the like argument is compared with the profile's id; event and clazz are not read.
        if (JsonUtils.getString(profileData, "id").equals(like)) {
            LikeStatusUtils.setLiked(profileData, type);
            setLikeState(type);
        }
    }

    @Override
    public void openWebPage(JsonArray array, boolean type, Class clazz) {
        // With ids given, the state is applied only if this profile's id is listed, stopping at
        // the first match; an empty array applies it unconditionally.
        if (JsonUtils.isNotEmpty(array)) {
            for (JsonElement element : array) {
                String id = JsonUtils.getString(element);
                if (id.equals(JsonUtils.getString(profileData, "id"))) {
                    LikeStatusUtils.setLiked(profileData, type);
                    setLikeState(type);
                    break;
                }
            }
        } else {
            LikeStatusUtils.setLiked(profileData, type);
            setLikeState(type);
        }
    }

    @Override
    public void dismissDialog() {
        // The fragment's onLikeClick scrolls the content to the top.
        view.onLikeClick();
    }
}
