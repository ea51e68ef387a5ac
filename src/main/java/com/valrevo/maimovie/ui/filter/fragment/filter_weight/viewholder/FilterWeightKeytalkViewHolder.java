/*
 * One list row for a keytalk: its name, a slider, and labels for the current, minimum and maximum
 * weight. setItem fills the labels, normalizes the model's weight and then configures the slider,
 * whose change callback writes the new weight into the model and reports it to the listener. A
 * touch listener keeps the enclosing views from taking over drags on the slider.
 */
package com.valrevo.maimovie.ui.filter.fragment.filter_weight.viewholder;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.util.NullChecks;

public class FilterWeightKeytalkViewHolder extends BaseViewHolder<KeytalkModel> {
    @BindView(R.id.view_filter_weight_keytalk)
    KeytalkView view_filter_weight_keytalk;

    @BindView(R.id.sb_filter_weight)
    SeekBar sb_filter_weight;

    @BindView(R.id.tv_filter_weight_value)
    TextView tv_filter_weight_value;

    @BindView(R.id.tv_filter_weight_min)
    TextView tv_filter_weight_min;

    @BindView(R.id.tv_filter_weight_max)
    TextView tv_filter_weight_max;

    OnWeightChangedListener listener;

    public interface OnWeightChangedListener {
        void onWeightChanged(String keytalkName, int weight);
    }

    private FilterWeightKeytalkViewHolder(View itemView) {
        super(itemView);
        // All slider touches are consumed here and forwarded to the slider's own handler, after
        // the parent is asked not to intercept, so a drag is not taken over by list scrolling.
        sb_filter_weight.setOnTouchListener((vw, motionEvent) -> {
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Disallow RecyclerView to intercept touch events.
                    vw.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    // Keep RecyclerView from intercepting the release as well.
                    vw.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }

            // Handle SeekBar touch events.
            vw.onTouchEvent(motionEvent);
            return true;
        });
    }

    public static FilterWeightKeytalkViewHolder create(ViewGroup parent) {
        return new FilterWeightKeytalkViewHolder(
                LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_filter_weight_keytalk, parent,false)
        );
    }

    private void setupSeekBar() {
        // Slider progress is zero-based while weights start at 1: with a maximum weight of 5 the
        // slider runs from 0 to 4, and progress 2 stores weight 3.
        sb_filter_weight.setMax(item.getMaxWeight() - 1);
        // On a recycled row the previous bind's listener is still attached at this point; it reads
        // the current item field, so any callback triggered here writes the new item's own weight.
        sb_filter_weight.setProgress((int) item.getDefaultWeightIfWeightEmpty() - 1);
        sb_filter_weight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_filter_weight_value.setText(String.valueOf(progress + 1));
                item.setWeight(progress + 1);
                if (NullChecks.isPresent(listener)) {
                    listener.onWeightChanged(item.getKeytalkName(), (int) item.getWeight());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    @Override
    public void setItem(KeytalkModel item) {
        super.setItem(item);
        view_filter_weight_keytalk.setName(this.item.getKeytalkName());
        tv_filter_weight_value.setText(String.valueOf((int) this.item.getDefaultWeightIfWeightEmpty()));
        tv_filter_weight_min.setText(String.valueOf(this.item.getMinWeight()));
        tv_filter_weight_max.setText(String.valueOf(this.item.getMaxWeight()));
        // Storing the resolved weight, truncated to int, means a model that had no weight now
        // carries its default.
        this.item.setWeight((int) this.item.getDefaultWeightIfWeightEmpty());
        setupSeekBar();
    }

    public void setListener(OnWeightChangedListener listener) {
        this.listener = listener;
    }
}
