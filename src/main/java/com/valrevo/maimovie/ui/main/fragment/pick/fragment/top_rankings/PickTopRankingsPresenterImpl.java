/*
 * Loads a ranking of keytalks for the configured vertical and type, fills the HeaderAdapter with
 * them and keeps their selection in sync with bus events. The constructor subscribes to EventBus
 * at once, so events are handled even before loadData. loadData shows the loading view and fetches
 * off the main thread. The result is delivered on the main thread, where it rebuilds the adapter
 * and tells the view to refresh. Events carrying an id equal to requestHashCode either update
 * matching rows or scroll the list back to the top.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.api.KeytalkFinderApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.KeytalkFinderPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.KeytalkFinderFooterViewHolder;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.adapter.HeaderAdapter;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import java.util.List;

public class PickTopRankingsPresenterImpl extends DisposableBasePresenter implements PickTopRankingsPresenter {
   private HeaderAdapter adapter;
   private String requestHashCode;
   private String title;
   private String vertical;
   private String type;
   private PickTopRankingsPresenter.View2 view;
   private KeytalkFinderApi repository;
   /**
    * Keytalks that were already picked. Entries are removed from this list as they are matched to
    * loaded items.
    */
   private List<KeytalkModel> keytalks;

   PickTopRankingsPresenterImpl(PickTopRankingsPresenterArgs args) {
      view = args.getView();
      requestHashCode = args.getRequestHashCode();
      adapter = args.getAdapter();
      title = args.getTitle();
      vertical = args.getVertical();
      type = args.getType();
      keytalks = args.getKeytalks();
      repository = new KeytalkFinderApi();
      subscribeToEvents();
   }

   private void onRankingsLoaded(JsonObject response) {
      // A title passed in through the args wins. The response's "title" is used only when it is
      // null or empty.
      if (NullChecks.isStringEmpty(title)) {
         title = JsonUtils.getString(response, "title");
      }
      adapter.setTitle(title);
      // The adapter is cleared before refilling, so a second load replaces rows instead of
      // appending to them.
      adapter.clear();
      for (JsonElement item : JsonUtils.getJsonArray(response, "keytalk_data")) {
         final KeytalkModel model = KeytalkModel.create(item.getAsJsonObject());
         // Keytalks that were already picked come back selected; each one is matched once
         for (int i = keytalks.size() - 1; i >= 0; i--) {
            if (keytalks.get(i).equal(model)) {
               model.setSelect(true);
               keytalks.remove(i);
               break;
            }
         }
         adapter.add(model);
      }
      view.notifyDataChanged();
      view.hideLoading();
   }

   /**
    * On failure only the loading view is hidden. Adapter contents from any earlier load stay as
    * they were.
    */
   private void onRankingsError(Throwable e) {
      timber.log.Timber.e(e);
      view.hideLoading();
   }

   private void onEventReceived(Object event) {
      if (event instanceof PickPresenterImpl.KeytalkChangedEvent) {
         final PickPresenterImpl.KeytalkChangedEvent metadata = (PickPresenterImpl.KeytalkChangedEvent) event;
         if (metadata.getPickId().equals(requestHashCode)) {
            final KeytalkModel model = metadata.getKeytalk();
            // There is no break in this loop, so every item equal to the event's keytalk is
            // updated. Each gets its own updateItemAt call.
            for (KeytalkModel keyword : adapter.getAll()) {
               if (keyword.equal(model)) {
                  keyword.setSelect(model.isSelect());
                  // For example, with a title set, the item at adapter index 2 is drawn at row 3.
                  int index = adapter.indexOf(keyword);
                  // the title header takes the first row
                  if (adapter.hasTitle()) {
                     index += 1;
                  }
                  view.updateItemAt(index);
               }
            }
         }
      } else if (event instanceof KeytalkFinderFooterViewHolder.ScrollTopEvent) {
         final KeytalkFinderFooterViewHolder.ScrollTopEvent trigger = (KeytalkFinderFooterViewHolder.ScrollTopEvent) event;
         // The footer event's keyword is compared with requestHashCode. The footer receives that
         // same hash code from PickTopRankingsAdapter.onBindViewHolder.
         if (trigger.getKeyword().equals(requestHashCode)) {
            view.scrollToPosition(0);
         }
      } else if (event instanceof KeytalkFinderPresenterImpl.FinderPageEvent) {
         final KeytalkFinderPresenterImpl.FinderPageEvent trigger = (KeytalkFinderPresenterImpl.FinderPageEvent) event;
         if (trigger.getPickId().equals(requestHashCode)) {
            view.scrollToPosition(0);
         }
      }
   }

   private void fetchRankings() {
      // The loading view is shown before the subscription. Either callback hides it again.
      view.showLoading();
      addDisposable(
         repository.fetchTrend(vertical, type, 0, 100)
            .subscribeOn(RxSchedulers.computationScheduler())
            .observeOn(RxSchedulers.mainThreadScheduler())
            .subscribe(this::onRankingsLoaded, this::onRankingsError)
      );
   }

   private void subscribeToEvents() {
      addDisposable(EventBus.getEvents().subscribe(this::onEventReceived));
   }

   @Override
   public void release() {
      view = null;
      adapter = null;
      repository = null;
   }

   @Override
   public void loadData() {
      fetchRankings();
   }
}
