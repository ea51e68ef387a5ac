/*
 * Shows one keytalk string as a text label in the nested keytalk list of a linear result card.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;

public class ResultContentLinearKeytalkViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.tv_result_content_linear_keytalk_name)
    TextView tv_result_content_linear_keytalk_name;

    private ResultContentLinearKeytalkViewHolder(View itemView) {
        super(itemView);

        // Consumes taps so they don't reach the enclosing item.
        itemView.setOnClickListener(v -> {

        });
    }

    /**
     * The row is inflated with the parent for layout params but is not attached, because the
     * RecyclerView adds it itself.
     */
    public static ResultContentLinearKeytalkViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_result_content_linear_keytalk, parent, false);
        return new ResultContentLinearKeytalkViewHolder(itemView);
    }

    @Override
    public void setItem(String object) {
        super.setItem(object);

        // Text comes from item rather than object, so super.setItem must run first.
        tv_result_content_linear_keytalk_name.setText(item);
    }
}
