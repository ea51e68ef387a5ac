/*
 * Presenter for the sub-category screen. It writes items into the list model taken from the module
 * and posts a BackEvent on the EventBus when back is pressed. start and stop do nothing.
 */
package com.valrevo.maimovie.ui.main.fragment.search.sub_category;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;

import java.util.List;

public class SearchSubCategoryPresenterImpl extends DisposableBasePresenter implements SearchSubCategoryPresenter {

    private ListModel<JsonObject> adapter;

    SearchSubCategoryPresenterImpl(SearchSubCategoryModule module) {
        // the view is read but not kept
        module.getView();
        adapter = module.getAdapter();
    }

    @Override
    public void setItems(List<JsonObject> items) {
        // setAll receives the given list as the new contents of the model shared with the
        // fragment.
        adapter.setAll(items);
    }

    @Override
    public void detach() {
        // After this, setItems would call into a null adapter.
        adapter = null;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onBackClicked() {
        EventBus.post(new BackEvent());
    }

    /**
     * Carries no data; its type alone signals a back press to EventBus subscribers.
     */
    public static final class BackEvent {

    }
}
