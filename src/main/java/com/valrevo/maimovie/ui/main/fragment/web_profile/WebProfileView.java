/*
 * Declares the two-way contract for a web-based profile screen. The outer interface holds commands
 * sent to the screen: loading, empty and retry states, counts and badges, profile JSON, navigation
 * and web-page opening. The nested WebProfileListener holds the user and page events the screen
 * reports back. Extending LifecycleObserver lets an implementation be added as an observer to an
 * Android lifecycle.
 */
package com.valrevo.maimovie.ui.main.fragment.web_profile;

import androidx.lifecycle.LifecycleObserver;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

public interface WebProfileView extends LifecycleObserver {
    void refreshPage();

    void showLoading();

    void updateCount(int count);

    void updateBadge(int count);

    void hideLoading();

    void showProfileInfo(JsonObject json);

    void showProfileData(JsonObject json);

    void close();

    void showEmpty();

    void hideEmpty();

    /**
     * Takes the same four arguments that YourPageFragment.onStringEvent receives and forwards: a
     * type, a value, a flag and the class the request came from.
     */
    void navigateTo(String type, String value, boolean flag, Class fromClass);

    void showRetry();

    /**
     * Unlike the two profile methods, this one receives a Gson JsonArray rather than a JsonObject.
     */
    void openWebPage(com.google.gson.JsonArray json, boolean flag, Class fromClass);

    void dismissDialog();

    /**
     * Implementations are notified of clicks, text and toggle changes, paging, reloads and load
     * results, so the screen itself only reports what happened.
     */
    public interface WebProfileListener {
        void setFollowing(boolean following);

        void onFavoriteClick();

        void onSearchClick();

        void onLikeClick();

        void onScrollTop();

        void onPageEnd();

        void onCategoryClick(String category);

        void onTagClick(String tag);

        void onLinkClick(String link);

        void onCommentClick(String comment);

        void onNoteClick(String note);

        void onTitleChanged(String title);

        void onToggleChanged(boolean checked);

        void onQueryChanged(String query);

        void onRefresh();

        void onMoreClick();

        void onRetryClick();

        void onReload();

        void onFollowClick();

        void onLoadFailed();

        void onPosterLoaded(JsonObject json);

        void onDataChanged();

        void onMovieClick(String movieId);

        void onActorClick(String actorId);

        void onUrlLoaded(String url);

        void onShareClick(String title, String url);

        void onCloseClick();

        void onBackClick();

        /**
         * The index, score, id, type and name travel together, so a single callback carries enough
         * to identify what was rated and with what score.
         */
        void onRatingChanged(int index, int score, String id, int type, String name);

        void onKeytalksLoaded(String id, List<KeytalkModel> keytalks);
    }
}
