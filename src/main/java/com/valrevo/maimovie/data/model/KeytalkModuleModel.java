/*
 * Describes one screen module of keytalks. It is built from a JSON object's vertical, title,
 * design_type and title_type values and starts with an empty, mutable list. Callers fill that list
 * with KeytalkModel items through getKeytalkModels, which returns the live list. The integer
 * constants name the known design and title types that these values are compared with.
 */
package com.valrevo.maimovie.data.model;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class KeytalkModuleModel {
    public static final String TYPE_META = "meta";
    public static final String TYPE_FILTER = "filter";

    /**
     * These are the known design_type codes; create stores any integer it reads, so a code outside
     * this set is kept as is.
     */
    public static final int DESIGN_TYPE_FOOTER = 0;
    public static final int DESIGN_TYPE_BASIC_KEYTALK_MODULE = 1;
    public static final int DESIGN_TYPE_TOP_KEYTALK_MODULE = 7;
    public static final int DESIGN_TYPE_AWARD_RANK_KEYTALK_MODULE = 8;

    public static final int TITLE_DESIGN_TYPE_LARGE = 0;
    public static final int TITLE_DESIGN_TYPE_MEDIUM = 1;
    public static final int TITLE_DESIGN_TYPE_SMALL = 2;

    private final String vertical;
    private final String title;
    private final int designType;
    private final int titleType;
    private final List<KeytalkModel> keytalkModels;
    /**
     * The only mutable scalar field; it defaults to false until setShowTab is called.
     */
    private boolean showTab;

    private KeytalkModuleModel(String vertical, String title, int designType, int titleType, List<KeytalkModel> keytalkModels) {
        this.vertical = vertical;
        this.title = title;
        this.designType = designType;
        this.titleType = titleType;
        this.keytalkModels = keytalkModels;
    }

    /**
     * A new ArrayList is created for each module, so no two modules share a keytalk list.
     */
    public static KeytalkModuleModel create(JsonObject jsonObject) {
        return new KeytalkModuleModel(
                JsonUtils.getString(jsonObject, "vertical"),
                JsonUtils.getString(jsonObject, "title"),
                JsonUtils.getInt(jsonObject, "design_type"),
                JsonUtils.getInt(jsonObject, "title_type"),
                new ArrayList<>()
        );
    }

    public int getDesignType() {
        return designType;
    }

    public List<KeytalkModel> getKeytalkModels() {
        return keytalkModels;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleType() {
        return titleType;
    }

    public String getVertical() {
        return vertical;
    }

    public boolean isShowTab() {
        return showTab;
    }

    public void setShowTab(boolean showTab) {
        this.showTab = showTab;
    }
}
