/*
 * Bundles what the presenter's constructor needs into one object: the view to call back, the
 * vertical name, the keytalk model and the taste list. Because the constructor is private,
 * instances come only from ParamsBuilder. There are no setters, so the values are fixed once build
 * runs.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator_add;

import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;

import java.util.List;

public class KeyTalkConfiguratorAddParams {
    private KeyTalkConfiguratorAddPresenter.View2 view;
    private String verticalName;
    private KeytalkModel keytalkModel;
    private List<TasteModel> tasteList;

    public KeytalkModel getKeytalkModel() {
        return keytalkModel;
    }

    public List<TasteModel> getTasteList() {
        return tasteList;
    }

    public String getVerticalName() {
        return verticalName;
    }

    public KeyTalkConfiguratorAddPresenter.View2 getView() {
        return view;
    }

    /**
     * Any setter left uncalled leaves its field null in the built params, and nothing is checked.
     * Setters return the builder so calls can chain. build can be called more than once, giving a
     * new object each time.
     */
    public static class ParamsBuilder {
        private KeyTalkConfiguratorAddPresenter.View2 view;
        private String verticalName;
        private KeytalkModel keytalkModel;
        private List<TasteModel> tasteList;

        /**
         * The model and list are passed by reference, so later changes to the same taste list show
         * through the built params.
         */
        public KeyTalkConfiguratorAddParams build() {
            return new KeyTalkConfiguratorAddParams(
                    view, verticalName, keytalkModel, tasteList);
        }

        public ParamsBuilder setKeytalkModel(KeytalkModel keytalkModel) {
            this.keytalkModel = keytalkModel;
            return this;
        }

        public ParamsBuilder setTasteList(List<TasteModel> tasteList) {
            this.tasteList = tasteList;
            return this;
        }

        public ParamsBuilder setVerticalName(String verticalName) {
            this.verticalName = verticalName;
            return this;
        }

        public ParamsBuilder setView(KeyTalkConfiguratorAddPresenter.View2 view) {
            this.view = view;
            return this;
        }
    }

    private KeyTalkConfiguratorAddParams(
            KeyTalkConfiguratorAddPresenter.View2 view,
            String verticalName,
            KeytalkModel keytalkModel,
            List<TasteModel> tasteList) {
        this.view = view;
        this.verticalName = verticalName;
        this.keytalkModel = keytalkModel;
        this.tasteList = tasteList;
    }
}
