/*
 * Pages a list of movie items through a fixed-size grid of flip cards, with one view-more card in
 * the last cell. allItems holds the whole list, while the base class's items hold only the page on
 * screen plus an empty placeholder at the end. resetItems shows the first page with no animation.
 * loadMore moves to the next page, wrapping to the first, and notifies each cell on a staggered
 * timer so the cards flip one after another. Binding passes each card its rank in allItems and the
 * animate flag set by whichever of the two ran last.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TasteExplorationAdapter extends BaseListAdapter<JsonObject, BaseViewHolder> {
    /**
     * Handed to the view-more holder instead of the placeholder in the shown list; clear replaces
     * it with a fresh empty object.
     */
    private JsonObject viewMoreItem = new JsonObject();
    private List<JsonObject> allItems = new ArrayList<>();
    private int page = 0;
    private boolean animate = false;
    private String source = "";
    private String trackingName = "";
    /**
     * Holds the pending staggered notifications from loadMore, so they can be dropped when the
     * adapter leaves the RecyclerView.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private final int pageSize;
    
    public TasteExplorationAdapter(int spanCount) {
        // For example, spanCount 3 gives 3 * 3 - 1 = 8 content cells plus the view-more card, nine
        // cells in all.
        pageSize = spanCount * 3 - 1; // three rows, the last cell is left for the view-more card
    }
    
    /**
     * The last position is always type 1, the view-more card, and every earlier one is type 0;
     * with nine cells, positions 0 to 7 are content and 8 is view-more.
     */
    @Override
    public int getItemViewType(int position) {
        int lastIndex = getItemCount() - 1;
        if (position < lastIndex) {
            return 0;
        } else {
            return 1;
        }
    }
    
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancels timers still pending from loadMore, so no notifyItemChanged fires after detach.
        disposables.clear();
    }
    
    public void setTrackingName(String trackingName) {
        this.trackingName = trackingName;
    }
    
    /**
     * Appends to the full list only; the shown page is not refreshed until resetItems or loadMore.
     */
    public void addItems(List<JsonObject> items) {
        allItems.addAll(items);
    }
    
    /**
     * Replaces allItems and shows their first page.
     */
    public void setItems(List<JsonObject> items) {
        replaceItems(items);
        resetItems();
    }
    
    public void resetItems() {
        animate = false;
        page = 0;
        
        // With fewer than pageSize items held, nothing is shown or notified and the previous page
        // stays; e.g. pageSize 8 with 5 items does nothing.
        if (pageSize >= 0 && pageSize <= allItems.size()) {
            List<JsonObject> items = new ArrayList<>(allItems.subList(0, pageSize)); // pageSize が主な Content Group Item のサイズ
            items.add(new JsonObject());
            setAll(items);
    
            for (int i = 0; i < pageSize + 1; i++) {
                notifyItemChanged(i);
            }
        }
    }
    
    public void replaceItems(List<JsonObject> items) {
        allItems.clear();
        allItems.addAll(items);
    }
    
    @Override
    public void clear() {
        super.clear();
        viewMoreItem = new JsonObject();
        allItems.clear();
    }
    
    /**
     * Advances one page. For example, pageSize 8 with page going to 2 gives offset 16 and limit
     * 24; with 20 items, 24 > 20, so it wraps to items 0 to 8. The 120 cap also wraps: page 15
     * would need limit 128.
     */
    public void loadMore() {
        long delay = 0L;
        animate = true;
        page++;
        
        int offset = pageSize * page;
        int limit = pageSize + offset;
        int size = allItems.size();
        
        // past the end or past 120 items, start over from the first page
        if (limit > size || limit > 120) {
            page = 0;
            offset = 0;
            limit = pageSize;
            
            // If the list is shorter than one page after wrapping, this returns with page and
            // animate already changed and the shown list untouched.
            if (limit > allItems.size())
                return;
        }
        
        List<JsonObject> items = new ArrayList<>(allItems.subList(offset, limit)); // pageSize が主な Content Group Item のサイズ
        items.add(new JsonObject());
        setAll(items);
        
        // Each cell is notified 40 ms after the previous one, the first at 40 ms; with pageSize 8,
        // the nine notifications run from 40 to 360 ms, so the cards flip in sequence.
        for (int i = 0; i < pageSize + 1; i++) {
            delay += 40;
            final int j = i;
            
            disposables.add(Single.timer(delay, TimeUnit.MILLISECONDS)
                    .observeOn(RxSchedulers.mainThreadScheduler())
                    .subscribe(l -> onDelayedInsert(j, l)));
        }
    }
    
    private void onDelayedInsert(int i, Long l) {
        notifyItemChanged(i);
    }
    
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        
        if (holder instanceof HomeTasteExplorationContentItemViewHolder) {
            // Rank is the item's first index in allItems plus one. indexOf uses JsonObject
            // equality, so an item that is not found gets rank 0 and equal items share the first
            // one's rank.
            JsonObject item = items.get(position);
            int index = allItems.indexOf(item);
            ((HomeTasteExplorationContentItemViewHolder) holder).update(item, index + 1, animate, this.source);
        } else if (holder instanceof ViewMoreViewHolder) {
            ((ViewMoreViewHolder) holder).bindViewMore(viewMoreItem, this.source, trackingName);
        } else {
            holder.setItem(items.get(position));
        }
    }
    
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // pageSize is passed as the holder's lastIndex, so the card at position pageSize - 1
            // is the one that posts ExploreEvent.
            return HomeTasteExplorationContentItemViewHolder.create(parent, pageSize);
        } else {
            return ViewMoreViewHolder.create(parent);
        }
    }
    
    public void setSource(String source) {
        this.source = source;
    }
}
