/*
 * Holds the construction inputs for the bridge presenter: its view, the instance tag, the list
 * model, the voice text and the initial items. BridgeParamsBuilder collects these through chained
 * setters, and build passes them to the private constructor; a field that is never set stays null.
 * The params have getters only and are read once by BridgePresenterImpl's constructor.
 */
package com.valrevo.maimovie.ui.bridge;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;

import java.util.List;

public class BridgeParams {
    private BridgePresenter.BridgeView view;
    private String tag;
    /**
     * Typed as the ListModel side of the adapter, so the presenter can read and replace items
     * without depending on the RecyclerView adapter class.
     */
    private ListModel<BridgeItem> adapter;
    private String voiceText;
    private List<BridgeItem> items;

    public String getTag() {
        return tag;
    }

    public ListModel<BridgeItem> getAdapter() {
        return adapter;
    }

    public List<BridgeItem> getItems() {
        return items;
    }

    public BridgePresenter.BridgeView getView() {
        return view;
    }

    public String getVoiceText() {
        return voiceText;
    }

    /**
     * Private, so only BridgeParamsBuilder.build can create instances.
     */
    private BridgeParams(BridgePresenter.BridgeView view, String tag, ListModel<BridgeItem> adapter, String voiceText, List<BridgeItem> items) {
        this.view = view;
        this.tag = tag;
        this.adapter = adapter;
        this.voiceText = voiceText;
        this.items = items;
    }

    public static class BridgeParamsBuilder {
        private BridgePresenter.BridgeView view;
        private String tag;
        private ListModel<BridgeItem> adapter;
        private String voiceText;
        private List<BridgeItem> items;

        public BridgeParamsBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public BridgeParamsBuilder setAdapter(ListModel<BridgeItem> adapter) {
            this.adapter = adapter;
            return this;
        }

        public BridgeParamsBuilder setItems(List<BridgeItem> items) {
            this.items = items;
            return this;
        }

        /**
         * Each call creates a new params object that shares the same view, adapter and item list
         * references, with no copies made.
         */
        public BridgeParams build() {
            return new BridgeParams(
                    view,
                    tag,
                    adapter,
                    voiceText,
                    items
            );
        }

        public BridgeParamsBuilder setView(BridgePresenter.BridgeView view) {
            this.view = view;
            return this;
        }

        public BridgeParamsBuilder setVoiceText(String voiceText) {
            this.voiceText = voiceText;
            return this;
        }
    }
}
