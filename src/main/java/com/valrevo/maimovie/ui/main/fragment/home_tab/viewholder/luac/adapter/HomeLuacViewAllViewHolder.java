/*
 * Builds the trailing view-all cell of the movie row. It inflates the layout, sizes the cell to a
 * fraction of the screen width, passes taps on the button area to an optional listener, and writes
 * the count into a formatted label.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.util.DisplayUtils;

public class HomeLuacViewAllViewHolder extends BaseViewHolder<JsonObject> {

    @BindView(R.id.tv_home_luac_view_all)
    TextView tv_home_luac_view_all;

    @BindView(R.id.cl_home_luac_view_all_button)
    ConstraintLayout cl_home_luac_view_all_button;

    private HomeLuacViewAllViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);

        cl_home_luac_view_all_button.setOnClickListener(v -> {
            // A null listener is allowed; taps then do nothing.
            if (clickListener != null) clickListener.onClick(v);
        });
    }

    public static HomeLuacViewAllViewHolder create(ViewGroup parent, View.OnClickListener clickListener) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_luac_view_all, parent, false);
        // The cast holds because inflating with the RecyclerView as parent and attach set to false
        // gives the view RecyclerView layout params.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
        // Item takes 40% of the screen width.
        params.width = (int) (DisplayUtils.getScreenSize().x * 0.4);
        // On a 1080 px wide screen the width is (int) 432.0 = 432 px; any fraction is truncated.
        v.setLayoutParams(params);

        return new HomeLuacViewAllViewHolder(v, clickListener);
    }

    public void setCount(int count) {
        // The count is put into the string resource with String.format under the default locale.
        String viewAll = String.format(itemView.getResources().getString(R.string.main_home_luac_view_all_format_d), count);
        tv_home_luac_view_all.setText(viewAll);
    }

}
