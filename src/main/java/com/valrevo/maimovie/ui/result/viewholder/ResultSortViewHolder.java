/*
 * Renders one sort or filter chip from a KeytalkModel: its label, a selected or unselected
 * background, and for two special names a badge. setItem fills the label, then calls
 * updateBackground and updateBadge. A tap on the row toggles the model's selection and refreshes
 * the background, except when the name is "Filter by Streaming". It then tells the optional
 * listener, with the layout position, and refreshes the badge last, so the badge reflects the new
 * selection.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.NullChecks;

public class ResultSortViewHolder extends BaseViewHolder<KeytalkModel> {
    @BindView(R.id.cl_result_sort_bg)
    ConstraintLayout cl_result_sort_bg;

    @BindView(R.id.tv_result_sort_keytalk_name)
    TextView tv_result_sort_keytalk_name;

    @BindView(R.id.tv_result_sort_badge)
    TextView tv_result_sort_badge;

    @BindView(R.id.iv_result_sort_arrow_down)
    ImageView iv_result_sort_arrow_down;

    private OnSortClickListener clickListener;

    private ResultSortViewHolder(View itemView) {
        super(itemView);
        // Wired once at construction; the handler reads item at click time, so a click before
        // setItem has nothing to toggle.
        itemView.setOnClickListener(view -> onItemClick(itemView, view));
    }

    public static ResultSortViewHolder create(ViewGroup parent) {
        return new ResultSortViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_result_sort, parent, false));
    }

    private void updateBackground() {
        cl_result_sort_bg.setBackgroundResource(item.isSelect() ? R.drawable.bg_keytalkresult_filter_selected : R.drawable.bg_keytalkresult_filter_unselected);
    }

    private void onItemClick(View parent, View view) {
        // The model holds the selection; the background and badge are both derived from it
        // afterwards.
        item.setSelect(!item.isSelect());

        // The streaming chip keeps the background it got in setItem, whatever its selection
        // becomes.
        if (!item.getKeytalkName().equals("Filter by Streaming"))
            updateBackground();

        if (NullChecks.isNotNull(clickListener))
            clickListener.onSortClick(parent, item, getLayoutPosition());

        updateBadge();
    }

    private void updateBadge() {
        // Both indicators are hidden first, so a recycled holder shows neither for ordinary names.
        tv_result_sort_badge.setVisibility(View.GONE);
        iv_result_sort_arrow_down.setVisibility(View.GONE);

        if (item.getKeytalkName().equals("Filter by Streaming")) {
            tv_result_sort_badge.setTextColor(itemView.getContext().getResources().getColor(R.color.color_FF07C08F));
            tv_result_sort_badge.setText(R.string.str_new);
            tv_result_sort_badge.setVisibility(View.VISIBLE);

            iv_result_sort_arrow_down.setVisibility(View.VISIBLE);
        } else if (item.getKeytalkName().equals("free")) {
            tv_result_sort_badge.setTextColor(itemView.getContext().getResources().getColor(R.color.color_FFE44B42));
            tv_result_sort_badge.setText(R.string.str_hot);
            tv_result_sort_badge.setVisibility(item.isSelect() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setItem(KeytalkModel item) {
        super.setItem(item);

        // The raw name "free" is swapped for a string resource; every other name is shown as it
        // is.
        if (this.item.getKeytalkName().equals("free"))
            tv_result_sort_keytalk_name.setText(R.string.filter_by_free_content);
        else
            tv_result_sort_keytalk_name.setText(this.item.getKeytalkName());

        updateBackground();
        updateBadge();
    }

    public void setOnSortClickListener(OnSortClickListener listener) {
        clickListener = listener;
    }

    public interface OnSortClickListener {
        void onSortClick(View view, KeytalkModel model, int pos);
    }
}
