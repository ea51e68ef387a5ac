/*
 * Shows one keytalk as a row in a ranking list. Each holder builds a single KeytalkView inside its
 * bound FrameLayout when it is created. Each later setItem either refreshes only the selection
 * state or redraws the selection, name and image on that same view. A tap marks both the model and
 * the view selected, then reports the row view, model and adapter position to the listener when
 * one is set. The container field has to be bound by the time super(itemView) returns, because the
 * constructor uses it right after.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.keytalk_theme_ranking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.util.NullChecks;

public class HomeKeytalkThemeRankingKeyTalkViewHolder extends BaseViewHolder<KeytalkModel> {

    private HomeKeytalkThemeRankingKeyTalkViewHolder.OnItemClickListener itemClickListener;

    @BindView(R.id.fl_home_keytalk_theme_ranking_keytalk_container)
    FrameLayout fl_home_keytalk_theme_ranking_keytalk_container;

    private HomeKeytalkThemeRankingKeyTalkViewHolder(View itemView) {
        super(itemView);

        // Created once per holder and reused across binds; updateView and updateSelect find it
        // again as child 0 of the container.
        KeytalkView keytalkView = KeytalkView.create(fl_home_keytalk_theme_ranking_keytalk_container, 2020);

        // The lambda captures the holder's root itemView, and that is what the listener receives,
        // not the clicked view.
        keytalkView.setOnClickListener((view, b) -> onItemSelected(keytalkView, itemView, view, b));
        fl_home_keytalk_theme_ranking_keytalk_container.addView(keytalkView);
    }

    public static HomeKeytalkThemeRankingKeyTalkViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_keytalk_theme_ranking_keytalk, parent, false);

        return new HomeKeytalkThemeRankingKeyTalkViewHolder(view);
    }

    /**
     * Only this item is marked selected; nothing here clears the selection of other items.
     */
    private void onItemSelected(KeytalkView keytalkView, View view, View clickedView, boolean b) {
        item.setSelect(true);
        keytalkView.setSelect(true);

        if (NullChecks.isNotNull(itemClickListener)) {
            itemClickListener.onItemClick(view, item, getPosition());
        }
    }

    private void updateView() {
        // If child 0 of the container is not a KeytalkView, the bind leaves the view unchanged.
        if (fl_home_keytalk_theme_ranking_keytalk_container.getChildAt(0) instanceof KeytalkView) {
            KeytalkView keytalkView = (KeytalkView) fl_home_keytalk_theme_ranking_keytalk_container.getChildAt(0);

            keytalkView.setSelect(item.isSelect());
            keytalkView.setName(item.getKeytalkName());
            keytalkView.setImage(item.getImage());
        }
    }

    private void updateSelect() {
        if (fl_home_keytalk_theme_ranking_keytalk_container.getChildAt(0) instanceof KeytalkView) {
            KeytalkView keytalkView = (KeytalkView) fl_home_keytalk_theme_ranking_keytalk_container.getChildAt(0);

            keytalkView.setSelect(item.isSelect());
        }
    }

    /**
     * On the first bind item is null, so the full redraw runs; the equality check uses
     * KeytalkModel.equals.
     */
    @Override
    public void setItem(KeytalkModel model) {
        // Same item again: only the selection state needs refreshing
        if (NullChecks.isNotNull(item) && item.equals(model)) {
            super.setItem(model);

            updateSelect();
        } else {
            super.setItem(model);

            updateView();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, KeytalkModel item, int position);
    }

}
