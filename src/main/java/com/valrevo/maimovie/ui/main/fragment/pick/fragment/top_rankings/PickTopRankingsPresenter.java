package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings;

import androidx.lifecycle.LifecycleObserver;

/**
 * Contract between the top-rankings screen and its presenter. The presenter observes the lifecycle
 * and drives the view through View2.
 */
public interface PickTopRankingsPresenter extends LifecycleObserver {
   interface View2 {
      void updateItemAt(int position);
      void hideLoading();
      void showLoading();
      void notifyDataChanged();
      void scrollToPosition(int position);
   }

   void release();

   void loadData();
}
