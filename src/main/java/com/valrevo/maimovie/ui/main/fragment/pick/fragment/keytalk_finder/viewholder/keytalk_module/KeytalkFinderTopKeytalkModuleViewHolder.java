/*
 * Shows up to ten top keytalks as chips in a flow limited to five rows, with an arrow that expands
 * or collapses the rows and an about button that posts an event and shows one of two images. bind
 * stores the source and media type, builds the chips only while the flow is empty, and then syncs
 * the arrow and row limit. The click handler and updateMoreButton share maxRows and keytalkTotal;
 * the handler chooses the limit, and updateMoreButton applies it. AboutEvent carries the source
 * string to event-bus listeners.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.KeytalkModuleModel;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.view.TopKeytalkView;
import com.nex3z.flowlayout.FlowLayout;

public class KeytalkFinderTopKeytalkModuleViewHolder extends BaseViewHolder<KeytalkModuleModel> {

    @BindView(R.id.tv_keytalk_finder_top_keytalk_module_title)
    TextView tv_keytalk_finder_top_keytalk_module_title;
    @BindView(R.id.iv_keytalk_finder_top_keytalk_module_about)
    ImageView iv_keytalk_finder_top_keytalk_module_about;
    @BindView(R.id.iv_keytalk_finder_top_keytalk_module_about_dialog)
    ImageView iv_keytalk_finder_top_keytalk_module_about_dialog;
    @BindView(R.id.fl_keytalk_finder_top_keytalk_module_keytalks)
    FlowLayout fl_keytalk_finder_top_keytalk_module_keytalks;
    @BindView(R.id.iv_keytalk_finder_top_keytalk_module_more)
    ImageView iv_keytalk_finder_top_keytalk_module_more;

    /**
     * Passed to each chip and to AboutEvent.
     */
    private String keytalkSource;

    private String mediaType;

    /**
     * Row limit for the flow: 5 when collapsed and keytalkTotal when expanded.
     */
    private int maxRows;

    /**
     * Number of chips built, capped at 10 and set only on the first fill.
     */
    private int keytalkTotal;

    private KeytalkFinderTopKeytalkModuleViewHolder(View itemView) {
        super(itemView);
        maxRows = 5;
        keytalkTotal = 0;
    }

    public static KeytalkFinderTopKeytalkModuleViewHolder create(Context context) {
        View view = View.inflate(context, R.layout.viewholder_keytalk_finder_top_keytalk_module, null);
        return new KeytalkFinderTopKeytalkModuleViewHolder(view);
    }

    @OnClick
    void onClickAbout() {
        EventBus.post(new AboutEvent(keytalkSource));
        // About image for the movie vertical, otherwise the other one
        iv_keytalk_finder_top_keytalk_module_about_dialog.setImageResource(VerticalType.VERTICAL_MOVIE.getValue().equals(mediaType) ? 2131231609 : 2131231610);
        // The image stays visible until it is tapped, and onClickAboutDialog then hides it.
        iv_keytalk_finder_top_keytalk_module_about_dialog.setVisibility(View.VISIBLE);
    }

    @OnClick
    void onClickAboutDialog() {
        iv_keytalk_finder_top_keytalk_module_about_dialog.setVisibility(View.GONE);
    }

    @OnClick
    void onClickMore() {
        // Reads the flow's current limit rather than maxRows; e.g. with 8 chips collapsed at 5, a
        // click sets 8 and expands, and the next click finds 8 and sets 5 again.
        if (fl_keytalk_finder_top_keytalk_module_keytalks.getMaxRows() != 5) {
            maxRows = 5;
        } else {
            maxRows = keytalkTotal;
        }
        updateMoreButton();
    }

    /**
     * Rebinding a holder whose flow is already filled keeps the earlier chips and keytalkTotal.
     */
    public void bind(KeytalkModuleModel keytalkModuleModel, String mediaType, String keytalkSource) {
        super.setItem(keytalkModuleModel);
        this.keytalkSource = keytalkSource;
        this.mediaType = mediaType;
        fillKeytalkViews();
        updateMoreButton();
    }

    public void setKeytalkSelected(int index, boolean isSelect) {
        TopKeytalkView keytalkView = (TopKeytalkView) fl_keytalk_finder_top_keytalk_module_keytalks.getChildAt(index);
        if (NullChecks.isNotNull(keytalkView)) {
            keytalkView.setSelect(isSelect);
        }
    }

    private void updateMoreButton() {
        // With 5 or fewer chips the arrow is hidden and the row limit is not set here.
        if (keytalkTotal > 5) {
            iv_keytalk_finder_top_keytalk_module_more.setVisibility(View.VISIBLE);
            fl_keytalk_finder_top_keytalk_module_keytalks.setMaxRows(maxRows);
            // The arrow points up while expanded and down while collapsed.
            if (maxRows != 5) {
                iv_keytalk_finder_top_keytalk_module_more.setImageResource(R.drawable.arrow_up);
            } else {
                iv_keytalk_finder_top_keytalk_module_more.setImageResource(R.drawable.arrow_down);
            }
        } else {
            iv_keytalk_finder_top_keytalk_module_more.setVisibility(View.GONE);
        }
    }

    private void fillKeytalkViews() {
        if (fl_keytalk_finder_top_keytalk_module_keytalks.getChildCount() == 0) {
            keytalkTotal = item.getKeytalkModels().size();
            // Caps the chip count; e.g. 14 keytalks build 10 chips.
            if (keytalkTotal > 10) {
                keytalkTotal = 10;
            }
            // Visibility follows whether the full list is empty, not the capped count.
            fl_keytalk_finder_top_keytalk_module_keytalks.setVisibility(item.getKeytalkModels().isEmpty() ? View.GONE : View.VISIBLE);
            for (int index = 0; index < keytalkTotal; index++) {
                KeytalkModel keytalkModel = item.getKeytalkModels().get(index);
                TopKeytalkView keytalkView = TopKeytalkView.create(fl_keytalk_finder_top_keytalk_module_keytalks);
                // Each chip is given the title view's text as read at build time, together with
                // the model and source.
                keytalkView.bind(tv_keytalk_finder_top_keytalk_module_title.getText().toString(), keytalkModel, keytalkSource);
                fl_keytalk_finder_top_keytalk_module_keytalks.addView(keytalkView);
            }
        }
    }
    /**
     * Immutable event posted when the about button is tapped; its only state is the source passed
     * to bind.
     */
    public static final class AboutEvent {

        private final String source;

        public AboutEvent(String source) {
            this.source = source;
        }

        public String getSource() {
            return this.source;
        }
    }
}
