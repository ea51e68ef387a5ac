/*
 * Drives the search screen from app-wide events. It subscribes to the event bus when constructed,
 * turns finder, pick, customize and configurator events into View2 calls, and tracks which taste
 * tab is current. Submit and customize events act only when their id equals this screen's session
 * id; other events apply whatever their origin. attachView pushes the first title and tab, the tab
 * methods change tasteType only on a real switch, and detachView drops the view reference.
 */
package com.valrevo.maimovie.ui.your_page.search_engine;

import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.KeytalkFinderPresenterImpl;
import com.valrevo.maimovie.ui.view.dialog.KeytalkCustomizeDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchEnginePresenterImpl extends DisposableBasePresenter implements SearchEngineContract {
  private String sessionId;
  private SearchEngineContract.View2 view;
  private String tasteType;

  /**
   * Subscribing here, before attachView, means events can arrive as soon as the presenter exists.
   */
  SearchEnginePresenterImpl(SearchEngineArgs args) {
    this.view = args.getCallback();
    this.sessionId = args.getSessionId();
    this.tasteType = args.getTasteType();
    subscribeEvents();
  }

  /**
   * The checks are tried in order and at most one branch runs; unrecognised event types are
   * ignored.
   */
  private void handleEvent(Object object) {
    if (object instanceof KeytalkFinderPresenterImpl.FinderEvent) {
      // A finder event resets the count text to its initial message and retitles the menu for the
      // event's category.
      view.showInitialCount();
      view.setMenuTitle(tasteType, ((KeytalkFinderPresenterImpl.FinderEvent) object).getCategory());
    } else if (object instanceof PickPresenterImpl.TotalCountEvent) {
      view.showKeytalkCount(((PickPresenterImpl.TotalCountEvent) object).getTotal());
    } else if (object instanceof PickPresenterImpl.KeytalkListUpdateEvent) {
      view.setMenuTitle(tasteType, ((PickPresenterImpl.KeytalkListUpdateEvent) object).getCategory());
    } else if (object instanceof PickPresenterImpl.CombiSubmitEvent) {
      // Compared against the session id so that a submit from another screen's pick fragment does
      // not open results here.
      if (sessionId.equals(((PickPresenterImpl.CombiSubmitEvent) object).getPickId())) {
        String category = ((PickPresenterImpl.CombiSubmitEvent) object).getCategory();
        List<KeytalkModel> keytalkList = ((PickPresenterImpl.CombiSubmitEvent) object).getKeytalks();
        view.openResult(category, keytalkList);
      }
    } else if (object instanceof KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) {
      if (sessionId.equals(((KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) object).getHashCode())) {
        KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest request = ((KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) object);
        String vertical = request.getVertical();
        KeytalkModel defaultKeytalk = request.getModel();
        // The configurator always receives an empty history from this screen.
        view.showConfigurator(vertical, defaultKeytalk, new ArrayList<>());
      }
    } else if (object instanceof KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) {
      view.collapseBottomSheet();
    }
  }

  private void subscribeEvents() {
    addDisposable(EventBus.getEvents()
      .subscribe(this::handleEvent));
  }

  @Override
  public void showCrowdTaste() {
    // When crowd taste is already current, nothing is redrawn and the pick fragment is not
    // replaced.
    if (!tasteType.equals("crowd_keytalk")) {
      tasteType = "crowd_keytalk";
      view.onMenuChanged(tasteType);
    }
  }

  @Override
  public void detachView() {
    view = null;
  }

  @Override
  public void attachView() {
    // The first title always uses the movie vertical until an event supplies another category.
    view.setMenuTitle(tasteType, VerticalType.VERTICAL_MOVIE.getValue());
    view.onMenuChanged(tasteType);
  }

  @Override
  public void showYourTaste() {
    if (!tasteType.equals("keytalk")) {
      tasteType = "keytalk";
      view.onMenuChanged(tasteType);
    }
  }
}
