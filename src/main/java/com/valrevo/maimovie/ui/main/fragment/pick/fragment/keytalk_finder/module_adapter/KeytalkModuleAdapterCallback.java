/*
 * Adds a keyword setter to the keytalk-module list operations that KeytalkModuleAdapter
 * implements.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.module_adapter;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.KeytalkModuleModel;

public interface KeytalkModuleAdapterCallback extends ListModel<KeytalkModuleModel> {
    void setKeyword(String keyword);
}
