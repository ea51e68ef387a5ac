/*
 * Keeps the selected category and the keyword configuration, and pushes each change to the view
 * and the data source. The constructor subscribes to the event bus and turns sub-category item
 * clicks into a KeytalkResultEvent carrying the current category. start loads the configuration
 * from the app config, picks the movie vertical and refreshes. selectCategory swaps the category
 * by index and refreshes again.
 */
package com.valrevo.maimovie.ui.main.fragment.search.category;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.search.SearchPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.search.sub_category.viewholder.SearchSubCategoryItemViewHolder;
import com.valrevo.maimovie.util.JsonListUtils;

import java.util.List;

public class SearchCategoryPresenterImpl extends DisposableBasePresenter implements SearchCategoryContract {

    private String category;
    private JsonObject keywordSearchCategory;
    private ListModel<JsonObject> dataSource;
    private SearchCategoryContract.View view;

    SearchCategoryPresenterImpl(SearchCategoryPresenterParams params) {
        view = params.getView();
        dataSource = params.getDataSource();
        subscribeEvents();
    }

    private void onSubCategoryClicked(Object event) {
        if (event instanceof SearchSubCategoryItemViewHolder.ItemClickEvent) {
            List<KeytalkModel> keytalks = ((SearchSubCategoryItemViewHolder.ItemClickEvent) event).getKeytalks();
            // category is whatever start or selectCategory last set; before start runs it is still
            // null.
            EventBus.post(new SearchPresenterImpl.KeytalkResultEvent(category, keytalks));
        }
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getEvents().subscribe(event -> {
            onSubCategoryClicked(event);
        }));
    }

    private void refresh() {
        view.showCategory(category);
        // The labels are rebuilt from the stored configuration for the new category. scrollToTop
        // runs after setAll, so the view resets against the new data.
        dataSource.setAll(JsonListUtils.toLabelList(keywordSearchCategory, category));
        view.scrollToTop();
    }

    @Override
    public void detach() {
        // After detach, refresh would dereference these null fields, so start and selectCategory
        // must not be called afterwards.
        view = null;
        dataSource = null;
    }

    @Override
    public void start() {
        keywordSearchCategory = App.getInstance().getAppConfig().getKeyword_search_category();
        category = VerticalType.VERTICAL_MOVIE.value;
        refresh();
    }

    @Override
    public void stop() {

    }

    @Override
    public void selectCategory(int index) {
        category = (String) VerticalType.getValues().get(index);
        refresh();
    }
}
