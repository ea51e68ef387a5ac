/*
 * Keeps the recent-keywords list model in step with a JSON string array stored in app preferences.
 * onStart reads the stored array, reverses it for display, fills the model, notifies the view and
 * subscribes to the event bus. After that, a ClearKeywordEvent from a row removes its keyword from
 * both storage and the model, and clearKeywords empties both at once. onDestroy drops the view and
 * model references, so no method that uses them may run afterwards.
 */
package com.valrevo.maimovie.ui.main.fragment.search.recently_keywords;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.main.fragment.search.recently_keywords.viewholder.SearchRecentlyKeywordsViewHolder;
import com.valrevo.maimovie.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchRecentlyKeywordsPresenterImpl extends DisposableBasePresenter implements SearchRecentlyKeywordsContract  {
    private ListModel<String> keywords;
    private View view;

    SearchRecentlyKeywordsPresenterImpl(SearchRecentlyKeywordsPresenterArgs args) {
        view = args.getView();
        keywords = args.getKeywords();
    }

    private List<String> loadKeywords() {
        String json = AppPreferences.getRecentKeywords();
        List<String> result;

        // Storage emptied by clearKeywords takes the else branch and yields an empty list.
        if (!json.isEmpty()) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            result = JsonUtils.getGson().fromJson(json, type);
            // The newest keyword is stored last, so reversing shows it first. For example, stored
            // [a, b, c] displays as c, b, a.
            Collections.reverse(result);
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    private void onRemoveEvent(Object object) {
        if (object instanceof SearchRecentlyKeywordsViewHolder.ClearKeywordEvent)
            removeKeyword(((SearchRecentlyKeywordsViewHolder.ClearKeywordEvent)object).getKeyword());
    }

    /**
     * Rebuilds the stored array without keyword and removes the matching display row. Example:
     * stored [a, b, c] shows c, b, a; removing b matches at i = 1, so removedIndex = 3 - 1 - 1 =
     * 1, which is b's row. Every equal entry is dropped from storage, but only the last match's
     * display index survives the loop.
     */
    private void removeKeyword(String keyword) {
        int removedIndex = -1;
        List<String> newKeywords = new ArrayList<>();
        String json = AppPreferences.getRecentKeywords();
        // The index arithmetic is based on the stored, oldest-first order read here, not on the
        // model's order.
        JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();

        for (int i = 0; i < jsonArray.size(); ++i) {
            String item = JsonUtils.getStringAt(jsonArray, i);
            if (item.equals(keyword)) {
                // the displayed list is in reverse order of the stored one
                removedIndex = jsonArray.size()-1 - i;
            } else
                newKeywords.add(item);
        }

        AppPreferences.setRecentKeywords(JsonUtils.getGson().toJson(newKeywords));
        keywords.remove(removedIndex);
        view.onKeywordsChanged();
    }

    private void subscribeRemoveEvents() {
        // Every bus event reaches onRemoveEvent, which acts only on ClearKeywordEvent. The
        // subscription is handed to addDisposable.
        addDisposable(EventBus.getEvents().subscribe(this::onRemoveEvent));
    }

    @Override
    public void clearKeywords() {
        // Storage is cleared first, then the model, and then the view redraws from the emptied
        // model.
        AppPreferences.setRecentKeywords("");
        keywords.setAll(new ArrayList<>());
        view.onKeywordsChanged();
    }

    @Override
    public void onDestroy() {
        view = null;
        keywords = null;
    }


    @Override
    public void onStart() {
        keywords.setAll(loadKeywords());
        view.onKeywordsChanged();
        subscribeRemoveEvents();
    }

    @Override
    public void onStop() {

    }
}
