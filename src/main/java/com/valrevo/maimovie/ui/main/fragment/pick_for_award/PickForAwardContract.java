package com.valrevo.maimovie.ui.main.fragment.pick_for_award;

import androidx.lifecycle.LifecycleObserver;

/**
 * Declares the award-pick presenter operations and the view callbacks it drives. Because it
 * extends LifecycleObserver, implementations can be added to a lifecycle, as the fragment does.
 */
public interface PickForAwardContract extends LifecycleObserver {

  void onProfileClicked();

  interface PickForAwardView {

    void showPickFragment(String requestHashCode, String vertical, String awardId);

    void showThumbnail(String imageUrl);

    void showCount(int count, String vertical);

    void showTitle(String title);

    void openWebPage(String url);
  }

  void detach();

  void bindView();
}
