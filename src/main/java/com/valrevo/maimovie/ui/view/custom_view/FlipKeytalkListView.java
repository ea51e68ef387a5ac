/*
 * A vertical list that ignores touches and cycles through keytalks by scrolling itself one row at
 * a time. setData builds an adapter that reports Integer.MAX_VALUE items and maps each position
 * back into the list, so the scrolling never runs out of rows. startFlipping runs a 1500 ms Rx
 * timer on the main thread. Each tick posts a FlipTick with this view's hash and tick index to the
 * EventBus, and 400 ms later smooth-scrolls one row further. Each attached row holder listens on
 * the bus and pulses its KeytalkView when the tick's hash and index match its own. The layout
 * manager caps the measured height at visibleItemCount rows.
 */
package com.valrevo.maimovie.ui.view.custom_view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FlipKeytalkListView extends RecyclerView {

    private FlipKeytalkListAdapter adapter;
    private LinearLayoutManager layoutManager;

    private io.reactivex.disposables.Disposable timerSubscription;
    /**
     * Number of rows the height is capped to. It stays 0 until setData gets a non-empty list, and
     * with 0 the height is not limited.
     */
    private int visibleItemCount;
    private int tickCount = 0;
    private Handler handler = new Handler();

    /**
     * The view's hashCode. It tags FlipTick events so that rows only react to ticks from their own
     * list when several lists share the bus.
     */
    protected int viewHash;

    public FlipKeytalkListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipKeytalkListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initLayoutManager();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // prevent user touch
        return true;
    }

    private void initLayoutManager() {
        viewHash = this.hashCode();

        setLayoutManager(layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            // limit the measured height to the visible item count
            @Override
            public void setMeasuredDimension(int widthSpec, int heightSpec) {
                // The computed height is used only when it is positive and smaller than the
                // proposed height. It is 0 when there are no children yet or before setData, and
                // then the proposed height is kept.
                int measuredHeight = calculateVisibleHeight();
                if (measuredHeight > 0 && measuredHeight < heightSpec) {
                    super.setMeasuredDimension(widthSpec, measuredHeight);
                } else {
                    super.setMeasuredDimension(widthSpec, heightSpec);
                }
            }

            private int calculateVisibleHeight() {
                int height = 0;

                View view = getChildAt(0);
                // The first child's height stands in for all rows, so this assumes rows of equal
                // height.
                if (getChildCount() != 0 && visibleItemCount > 0 && view != null) {
                    int singleHeight = view.getHeight();
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                    singleHeight += lp.topMargin + lp.bottomMargin;

                    // Example: a 40 px row with 4 px top and bottom margins and visibleItemCount 3
                    // gives 48 * 3 = 144, plus getPaddingTop() and getPaddingBottom().
                    height = singleHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();
                }
                return height;
            }
        });
    }

    public void reset() {
        // The timer is stopped before the adapter is removed, so no tick scrolls a list that has
        // no adapter.
        stopFlipping();
        setAdapter(null);
    }

    public void setData(String type, List<KeytalkModel> keytalks, int viewCount) {
        if (NullChecks.isListNotEmpty(keytalks)) {
            // This takes the smaller of the list size and viewCount. For example, 2 keytalks with
            // viewCount 3 gives 2. A null or empty list leaves the old adapter and count in place.
            visibleItemCount = keytalks.size() < viewCount ? keytalks.size() : viewCount;

            adapter = new FlipKeytalkListAdapter(viewHash, type);
            adapter.setAll(keytalks);
            setAdapter(adapter);
        }
    }

    public void startFlipping() {
        // The initial delay is 0, so the first tick fires at once. observeOn keeps onTick on the
        // main thread, where the handler and the views are used.
        timerSubscription = io.reactivex.Observable.interval(0, 1500, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onTick);
    }

    public void stopFlipping() {
        tickCount = 0;
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
        // A null token removes every pending scrollToCurrent, so no delayed scroll moves the list
        // after it jumps back to row 0.
        handler.removeCallbacksAndMessages(null);
        stopScroll();
        layoutManager.scrollToPosition(0);
    }

    public int getHashCode() {
        return viewHash;
    }

    private void onTick(Long tick) {
        // The delayed scroll reads tickCount when it runs, after the increment below. So tick 0
        // pulses row 0 and then scrolls to row 1, and tick 1 then pulses row 1, which is now at
        // the top.
        handler.postDelayed(this::scrollToCurrent, 400);
        EventBus.post(new FlipTick(viewHash, tickCount));
        tickCount++;
    }

    private void scrollToCurrent() {
        // simulate scrollToPosition() with smooth scroll
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Multiplying the time per pixel by 15 makes the scroll 15 times slower than the
                // default.
                return super.calculateSpeedPerPixel(displayMetrics) * 15f;
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START puts the target row at the top, which is where the next tick's
                // pulse happens.
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(tickCount);
        layoutManager.startSmoothScroll(scroller);
    }

    /**
     * Bus event that links a tick of one list to the row whose adapter position equals tickIndex.
     */
    public static final class FlipTick {
        int viewHash;
        int tickIndex;

        public FlipTick(int viewHash, int tickIndex) {
            this.viewHash = viewHash;
            this.tickIndex = tickIndex;
        }

        public int getViewHash() {
            return viewHash;
        }

        public int getTickIndex() {
            return tickIndex;
        }
    }

    static class FlipKeytalkListAdapter extends BaseListAdapter<KeytalkModel, FlipKeytalkListAdapter.FlipKeytalkViewHolder> {
        protected int layoutRes = R.layout.viewholder_flip_keytalk_item;

        protected int viewHash;
        private String unit;

        public FlipKeytalkListAdapter(int viewHash, String unit) {
            this.viewHash = viewHash;
            this.unit = unit;
        }

        protected int wrapPosition(int position) {
            // Adapter positions run far past the list, so each one wraps. For example, 3 items at
            // position 7 gives 7 % 3 = 1. An empty items list would divide by zero, but setData
            // only sets an adapter for non-empty lists.
            return position % items.size();
        }

        @Override
        public void onBindViewHolder(FlipKeytalkViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The unwrapped position is passed on so that it matches the tick index, which keeps
            // counting up.
            holder.bindKeytalk(unit, items.get(wrapPosition(position)), position, viewHash);
        }

        @Override
        public FlipKeytalkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FlipKeytalkViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }

        @Override
        public int getItemCount() {
            // to create infinite scrolling effect
            return Integer.MAX_VALUE;
        }

        static class FlipKeytalkViewHolder extends DisposableViewHolder<KeytalkModel> {

            @BindView(R.id.ct_flip_keytalk)
            KeytalkView ct_flip_keytalk;

            @BindView(R.id.tv_flip_keytalk_desc)
            TextView tv_flip_keytalk_desc;

            protected int viewHash;
            private AnimatorSet flipAnimator;

            public FlipKeytalkViewHolder(View view) {
                super(view);
            }

            @Override
            public void onAttach() {
                super.onAttach();

                // Subscribes to every bus event while the row is attached. The subscription is
                // handed to addDisposable of the base holder.
                addDisposable(EventBus.getEvents()
                        .subscribe(this::onTickEvent));
            }

            private void onTickEvent(Object event) {
                if (event instanceof FlipTick && viewHash == ((FlipTick) event).getViewHash()) {
                    // Any tick for this list cancels the current pulse, so only the row that
                    // matches the tick index animates.
                    AnimationUtils.cancelAnimator(flipAnimator);
                    if (position == ((FlipTick) event).getTickIndex()) {
                        flipAnimator = AnimationUtils.playRotationPulse(ct_flip_keytalk, 400, null);
                    }
                }
            }

            public void bindKeytalk(String type, KeytalkModel movie, int position, int viewHash) {
                // The item and position fields read below and in onTickEvent come from bind.
                // viewHash must be set here so that recycled holders follow the list they are now
                // showing.
                bind(movie, position);
                this.viewHash = viewHash;

                ct_flip_keytalk.setName(item.getKeytalkName());
                // There are three text forms, chosen by which of rank and total are positive. If
                // neither is, the text is cleared.
                if ((item.getRank() > 0) && (item.getTotal() > 0)) {
                    // For example, rank 3 and total 10 fill the first format with 3, 10 and the
                    // plural label for type.
                    tv_flip_keytalk_desc.setText(String.format(
                            itemView.getContext().getString(R.string.flip_keytalk_list_rank_format_d_d_s),
                            item.getRank(), item.getTotal(), VerticalType.getPluralLabel(type)));

                } else if (item.getRank() > 0) {
                    tv_flip_keytalk_desc.setText(String.format(
                            itemView.getContext().getString(R.string.flip_keytalk_list_rank_format_d),
                            item.getRank()));

                } else if (item.getTotal() > 0) {
                    tv_flip_keytalk_desc.setText(String.format(
                            itemView.getContext().getString(R.string.flip_keytalk_list_rank_format_d_s),
                            item.getTotal(), VerticalType.getPluralLabel(type)));
                } else {
                    tv_flip_keytalk_desc.setText("");
                }
            }
        }
    }

}
