/*
 * Connects YourPageFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the matching fragment field. It also attaches a debounced click on the
 * coach-mark image that calls onClickCoachMarkFirstLike. unbind() sets every field back to null,
 * which is why the fragment checks its views for null before touching them.
 */
package com.valrevo.maimovie.ui.main.fragment.your_page;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.CollapseLayout;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.TitleBar;

/**
 * Binds the fragment's view fields and the coach-mark click. unbind() undoes every binding made here.
 */
public class YourPageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(), so it also records whether the bindings
     * are still live.
     */
    private YourPageFragment target;
    /**
     * Holds the coach-mark image only so that unbind() can still reach it after the fragment field
     * has been nulled.
     */
    private View coachMarkFirstLikeView;

    public YourPageFragment_ViewBinding(YourPageFragment yourPageFragment, View view) {
        this.target = yourPageFragment;
        // Each Butter Knife lookup throws IllegalStateException if the id is absent or the view
        // has the wrong type. The quoted description names the field in that message.
        yourPageFragment.ct_your_page_title_bar = Utils.findRequiredViewAsType(view, R.id.ct_your_page_title_bar, "field 'ct_your_page_title_bar'", TitleBar.class);
        yourPageFragment.ct_your_page_collapse = Utils.findRequiredViewAsType(view, R.id.ct_your_page_collapse, "field 'ct_your_page_collapse'", CollapseLayout.class);
        yourPageFragment.ct_your_page_web_view = Utils.findRequiredViewAsType(view, R.id.ct_your_page_web_view, "field 'ct_your_page_web_view'", CustomWebView.class);
        yourPageFragment.iv_your_page_profile_image = Utils.findRequiredViewAsType(view, R.id.iv_your_page_profile_image, "field 'iv_your_page_profile_image'", ImageView.class);
        yourPageFragment.tv_your_page_user_name = Utils.findRequiredViewAsType(view, R.id.tv_your_page_user_name, "field 'tv_your_page_user_name'", TextView.class);
        yourPageFragment.iv_your_page_taste_search_badge = Utils.findRequiredViewAsType(view, R.id.iv_your_page_taste_search_badge, "field 'iv_your_page_taste_search_badge'", ImageView.class);
        yourPageFragment.iv_your_page_recommended_badge = Utils.findRequiredViewAsType(view, R.id.iv_your_page_recommended_badge, "field 'iv_your_page_recommended_badge'", ImageView.class);
        yourPageFragment.ll_your_page_taste_search_button = Utils.findRequiredViewAsType(view, R.id.ll_your_page_taste_search_button, "field 'll_your_page_taste_search_button'", LinearLayout.class);
        yourPageFragment.ll_your_page_recommended_button = Utils.findRequiredViewAsType(view, R.id.ll_your_page_recommended_button, "field 'll_your_page_recommended_button'", LinearLayout.class);
        yourPageFragment.ll_your_page_liked_button = Utils.findRequiredViewAsType(view, R.id.ll_your_page_liked_button, "field 'll_your_page_liked_button'", LinearLayout.class);
        yourPageFragment.ll_your_page_search_history_button = Utils.findRequiredViewAsType(view, R.id.ll_your_page_search_history_button, "field 'll_your_page_search_history_button'", LinearLayout.class);
        yourPageFragment.fl_your_page_coach_mark_first_like_container = Utils.findRequiredViewAsType(view, R.id.fl_your_page_coach_mark_first_like_container, "field 'fl_your_page_coach_mark_first_like_container'", FrameLayout.class);
        // One view serves as both the field and the click target. Keeping it in
        // coachMarkFirstLikeView lets unbind() remove the listener even after the fragment field is
        // cleared.
        View coachMarkView = Utils.findRequiredView(view, R.id.iv_your_page_coach_mark_first_like, "field 'iv_your_page_coach_mark_first_like' and method 'onClickCoachMarkFirstLike'");
        yourPageFragment.iv_your_page_coach_mark_first_like = Utils.castView(coachMarkView, R.id.iv_your_page_coach_mark_first_like, "field 'iv_your_page_coach_mark_first_like'", ImageView.class);
        this.coachMarkFirstLikeView = coachMarkView;
        // Butter Knife's DebouncingOnClickListener suppresses repeated clicks in quick succession
        // and hands each accepted click to doClick.
        coachMarkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                yourPageFragment.onClickCoachMarkFirstLike();
            }
        });
        // All lookups search the same root view, so their order does not matter; the loading view
        // simply comes last.
        yourPageFragment.ct_your_page_loading_view = Utils.findRequiredViewAsType(view, R.id.ct_your_page_loading_view, "field 'ct_your_page_loading_view'", LoadingView.class);
    }

    @Override
    public void unbind() {
        // target is cleared before any field, so a second call finds null and reaches the
        // exception below.
        YourPageFragment yourPageFragment = this.target;
        if (yourPageFragment != null) {
            this.target = null;
            yourPageFragment.ct_your_page_title_bar = null;
            yourPageFragment.ct_your_page_collapse = null;
            yourPageFragment.ct_your_page_web_view = null;
            yourPageFragment.iv_your_page_profile_image = null;
            yourPageFragment.tv_your_page_user_name = null;
            yourPageFragment.iv_your_page_taste_search_badge = null;
            yourPageFragment.iv_your_page_recommended_badge = null;
            yourPageFragment.ll_your_page_taste_search_button = null;
            yourPageFragment.ll_your_page_recommended_button = null;
            yourPageFragment.ll_your_page_liked_button = null;
            yourPageFragment.ll_your_page_search_history_button = null;
            yourPageFragment.fl_your_page_coach_mark_first_like_container = null;
            yourPageFragment.iv_your_page_coach_mark_first_like = null;
            yourPageFragment.ct_your_page_loading_view = null;
            // Removing the listener drops the anonymous listener that holds the fragment, so the
            // image no longer keeps the fragment reachable.
            this.coachMarkFirstLikeView.setOnClickListener(null);
            this.coachMarkFirstLikeView = null;
            return;
        }
        // Reached only when unbind() runs again after bindings were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
