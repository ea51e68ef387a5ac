/*
 * Gson-mapped description of one filter section. Field names match the JSON keys, so renaming a
 * field changes which key is read. view_type chooses the section layout through FilterModuleType,
 * and a select_type of "single" makes image-text sections single-select. data holds item objects
 * whose "name", "image", "select", "aos_version" and "keytalk_data" keys are read elsewhere. The
 * getters return the held Gson objects directly, so removing from getData() changes this Filter.
 */
package com.valrevo.maimovie.ui.filter.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Filter {
    private String view_type;
    private String select_type;
    private String name;
    private String bold_text;
    private JsonObject option;
    private JsonArray data;
    private JsonArray keytalk_data;

    public String getBold_text() {
        return bold_text;
    }

    public JsonArray getData() {
        return data;
    }

    public JsonArray getKeytalk_data() {
        return keytalk_data;
    }

    public String getName() {
        return name;
    }

    public JsonObject getOption() {
        return option;
    }

    public String getSelect_type() {
        return select_type;
    }

    public String getView_type() {
        return view_type;
    }

    public void setBold_text(String bold_text) {
        this.bold_text = bold_text;
    }

    public void setData(JsonArray data) {
        this.data = data;
    }

    public void setKeytalk_data(JsonArray keytalk_data) {
        this.keytalk_data = keytalk_data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOption(JsonObject option) {
        this.option = option;
    }

    public void setSelect_type(String select_type) {
        this.select_type = select_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }
}
