/*
 * Defines the search screen's presenter operations and, in View2, the callbacks the presenter
 * makes on the screen. Extending LifecycleObserver lets the presenter be registered on the
 * activity's lifecycle.
 */
package com.valrevo.maimovie.ui.your_page.search_engine;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;

import java.util.List;

public interface SearchEngineContract extends LifecycleObserver {

  /**
   * Implemented by the activity; its methods are driven by presenter events or tab changes.
   */
  interface View2 {
    void setMenuTitle(String tasteType, String category);

    void showKeytalkCount(int displayCount);

    void showInitialCount();

    void onMenuChanged(String tasteType);

    void showConfigurator(String vertical, KeytalkModel keytalksDto, List<TasteModel> tastesHistory);

    void openResult(String category, List<KeytalkModel> keytalkList);

    void collapseBottomSheet();
  }

  public void showYourTaste();

  public void showCrowdTaste();

  public void detachView();

  public void attachView();

}
