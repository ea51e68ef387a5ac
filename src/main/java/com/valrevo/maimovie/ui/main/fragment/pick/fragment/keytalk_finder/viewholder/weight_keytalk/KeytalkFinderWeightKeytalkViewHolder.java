/*
 * Shows one weighted keytalk: an optional header, a KeytalkView chip, and a seek bar with labels
 * for minimum, maximum and current weight. bind stores the model and tag and sets the header's
 * visibility, then bindKeytalk rebuilds the chip and bindWeight maps the weight onto the seek bar.
 * Seek bar progress is an offset from the minimum weight. Each drag step writes the new weight
 * into the model and its label, and a ModuleRefreshEvent is posted only when the touch ends.
 * Tapping the chip clears the model's select flag and posts a KeytalkSelectEvent with the tag.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.weight_keytalk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

import java.util.Locale;

public class KeytalkFinderWeightKeytalkViewHolder extends BaseViewHolder<KeytalkModel> {
    @BindView(R.id.tv_keytalk_finder_weight_keytalk_header)
    TextView tv_keytalk_finder_weight_keytalk_header;
    @BindView(R.id.ll_keytalk_finder_weight_keytalk_container)
    LinearLayout ll_keytalk_finder_weight_keytalk_container;
    @BindView(R.id.sb_keytalk_finder_weight_keytalk_weight)
    SeekBar sb_keytalk_finder_weight_keytalk_weight;
    @BindView(R.id.tv_keytalk_finder_weight_keytalk_weight)
    TextView tv_keytalk_finder_weight_keytalk_weight;
    @BindView(R.id.tv_keytalk_finder_weight_keytalk_weight_min)
    TextView tv_keytalk_finder_weight_keytalk_weight_min;
    @BindView(R.id.tv_keytalk_finder_weight_keytalk_weight_max)
    TextView tv_keytalk_finder_weight_keytalk_weight_max;

    private String keytalkTag;

    private KeytalkFinderWeightKeytalkViewHolder(View itemView) {
        super(itemView);
    }

    public static KeytalkFinderWeightKeytalkViewHolder create(ViewGroup viewGroup) {
        return new KeytalkFinderWeightKeytalkViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_keytalk_finder_weight_keytalk, viewGroup, false)
        );
    }

    /**
     * The arguments are ignored; the model is unselected first, so the event's receiver sees it
     * already deselected.
     */
    private void onKeytalkClick(View view, boolean status) {
        item.setSelect(false);
        EventBus.post(new PickPresenterImpl.KeytalkSelectEvent(keytalkTag, item, null, false));
    }

    private void bindKeytalk() {
        // Holders are reused, so the previous chip is removed before a new one is added.
        ll_keytalk_finder_weight_keytalk_container.removeAllViews();
        // 3040: KeytalkView type code used for weighted keytalks
        final KeytalkView keytalkView = KeytalkView.create(ll_keytalk_finder_weight_keytalk_container, 3040);
        keytalkView.setOnClickListener((view, status) -> onKeytalkClick(view, status));
        keytalkView.setName(item.getKeytalkName());

        ll_keytalk_finder_weight_keytalk_container.addView(keytalkView);
    }

    private void bindWeight() {
        // Minimum and maximum are printed as they are, and the current weight is rounded to a
        // whole number with English digits.
        tv_keytalk_finder_weight_keytalk_weight_min.setText(String.format("%s", item.getMinWeight()));
        tv_keytalk_finder_weight_keytalk_weight_max.setText(String.format("%s", item.getMaxWeight()));
        tv_keytalk_finder_weight_keytalk_weight.setText(String.format(Locale.ENGLISH, "%.0f", item.getWeight()));
        // The listener is detached first because setMax can clamp the current progress and
        // setProgress changes it. With a listener attached, each change would run
        // onProgressChanged and overwrite the model's weight with an in-between value.
        sb_keytalk_finder_weight_keytalk_weight.setOnSeekBarChangeListener(null);
        // For example, with minimum 1, maximum 5 and weight 3, the bar gets max 4 and progress 2.
        sb_keytalk_finder_weight_keytalk_weight.setMax(item.getMaxWeight() - item.getMinWeight());
        sb_keytalk_finder_weight_keytalk_weight.setProgress((int) item.getWeight() - item.getMinWeight());
        sb_keytalk_finder_weight_keytalk_weight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding the minimum undoes the offset: in that example, dragging to progress 4
                // gives weight 5.
                final float weight = progress + item.getMinWeight();

                tv_keytalk_finder_weight_keytalk_weight.setText(String.format(Locale.ENGLISH, "%.0f", weight));
                // The model is updated on every step, but nothing is posted until the drag ends.
                item.setWeight(weight);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // One refresh is posted per drag instead of one per progress step.
                EventBus.post(new PickPresenterImpl.ModuleRefreshEvent(keytalkTag, item));
            }
        });
    }

    /**
     * The model must be in place before the helpers below run, since both read item.
     */
    public void bind(KeytalkModel keytalkModel, String keytalkTag) {
        super.setItem(keytalkModel);
        this.keytalkTag = keytalkTag;

        // The header shows only at adapter position 0; it is set on every bind since a holder can be
        // bound again.
        tv_keytalk_finder_weight_keytalk_header.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);

        // The two helpers touch separate views, so they can run in either order.
        bindKeytalk();
        bindWeight();
    }
}
