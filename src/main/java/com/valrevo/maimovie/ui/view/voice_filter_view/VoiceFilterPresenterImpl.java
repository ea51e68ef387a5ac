/*
 * Builds one VoiceFilterItem for each filter the App instance holds, marking as selected those
 * equal to the filter given at construction. start hands the list to the view and then asks it to
 * redraw, in that order.
 */
package com.valrevo.maimovie.ui.view.voice_filter_view;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.ui.view.voice_filter_view.model.VoiceFilterItem;

import java.util.ArrayList;
import java.util.List;

public class VoiceFilterPresenterImpl extends DisposableBasePresenter implements VoiceFilterContract {

    private VoiceFilterContract.VoiceFilterView view;
    private JsonObject filter;

    public VoiceFilterPresenterImpl(VoiceFilterContract.VoiceFilterView view, JsonObject filter) {
        this.view = view;
        this.filter = filter;
    }

    @Override
    public void start() {
        List<VoiceFilterItem> items = buildFilterItems(this.filter);
        view.setFilters(items);
        view.notifyDataChanged();
    }

    /**
     * Selection uses JsonObject.equals, which compares contents, so every entry equal to
     * selectedFilter is selected and a null selectedFilter selects none. Example: with three
     * filters where only the second matches, the flags come out false, true, false.
     */
    private List<VoiceFilterItem> buildFilterItems(JsonObject selectedFilter) {
        List<JsonObject> filters = App.getInstance().getVoiceFilters();
        List<VoiceFilterItem> items = new ArrayList<>();
        for (int i = 0; i < filters.size(); i++) {
            VoiceFilterItem item = new VoiceFilterItem();
            item.setPosition(i);
            item.setData(filters.get(i));
            item.setSelected(filters.get(i).equals(selectedFilter));
            items.add(item);
        }
        return items;
    }
}
