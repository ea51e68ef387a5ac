/*
 * Holds the editable weights for one module's keytalks and mediates between the sliders and the
 * rest of the filter screen. The constructor converts the keytalk JSON into models, and loadData
 * pushes them into the list model and refreshes the view. Slider changes update matching models,
 * reset restores defaults, and apply posts the list with the module position on the event bus.
 * onDestroy drops the view and list references, so methods that use them must not run afterwards.
 */
package com.valrevo.maimovie.ui.filter.fragment.filter_weight;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.filter.FilterPresenterImpl;
import com.valrevo.maimovie.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterWeightPresenterImpl extends DisposableBasePresenter implements FilterWeightContract {
    private FilterWeightView view;
    private io.reactivex.disposables.CompositeDisposable disposables3;
    private ListModel<KeytalkModel> listAdapter;
    private List<KeytalkModel> keytalks;
    private int position;
    private String moduleName;

    public FilterWeightPresenterImpl(FilterWeightParams params) {
        view = params.getView();
        keytalks = convertToModels(params.getKeytalks());
        position = params.getPosition();
        moduleName = params.getModuleName();
        listAdapter = params.getAdapter();
        disposables3 = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        disposables3.clear();
        view = null;
        listAdapter = null;
        disposables3 = null;
    }

    @Override
    public void loadData() {
        view.setTitle(moduleName);
        listAdapter.setAll(keytalks);
        view.notifyDataChanged();
    }

    /**
     * Each element is read as a JSON object and turned into a model in the same order; an empty
     * array yields an empty list.
     */
    private List<KeytalkModel> convertToModels(JsonArray keytalks) {
        List<KeytalkModel> models = new ArrayList<>();
        for (JsonElement e : keytalks) {
            models.add(
                    KeytalkModel.create(JsonUtils.getJsonObject(e))
            );
        }
        return models;
    }

    @Override
    public void resetWeights() {
        for (int i = 0; i < keytalks.size(); i++) {
            keytalks.get(i).setWeight(keytalks.get(i).getDefaultWeight());
        }
        // Rebinding re-reads each model's weight, so the sliders show the restored values.
        view.notifyDataChanged();
    }

    @Override
    public void applyWeights() {
        EventBus.post(new FilterPresenterImpl.FilterKeytalkResultEvent(position, keytalks));
    }

    @Override
    public void onWeightChanged(String keytalkName, int weight) {
        for (int i = 0; i < keytalks.size(); i++) {
            // Every model with a matching name is updated, so duplicate names all receive the same
            // weight.
            if (keytalks.get(i).getKeytalkName().equals(keytalkName)) {
                keytalks.get(i).setWeight(weight);
            }
        }
    }
}
