/*
 * Builds custom TabLayout tabs: each static factory picks one of three layouts, and createTab
 * inflates it into a new CustomTabView, binds its child views, sets name, badge image and
 * indicator visibility, and wraps the view in a new Tab. The Tab is returned, not added to the
 * TabLayout. Only views made this way have their fields bound, since no constructor inflates
 * anything.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;

public class CustomTabView extends ConstraintLayout {

    @BindView(R.id.tv_custom_tab_name)
    TextView tv_custom_tab_name;
    @BindView(R.id.iv_custom_tab_badge)
    ImageView iv_custom_tab_badge;
    @BindView(R.id.iv_custom_tab_indicator)
    ImageView iv_custom_tab_indicator;

    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates into this view and binds the fields; the public setters dereference them, so this
     * must run first.
     */
    private void inflateContent(Integer layoutRes) {
        View v = ViewGroup.inflate(getContext(), layoutRes, this);
        ButterKnife.bind(this, v);
    }

    private static TabLayout.Tab createTab(final TabLayout tabLayout, final String name, final Integer layoutRes, final Integer drawableRes, boolean showIndicator) {
        CustomTabView view = new CustomTabView(tabLayout.getContext());
        view.inflateContent(layoutRes);
        // The params fill the tab slot and center the view in it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);

        if (name != null)
            view.setTabName(name);
        // The badge starts hidden even when drawableRes is given; only its image is set, and
        // callers show it with setVisibleBadge(true).
        view.setVisibleBadge(false);
        if (drawableRes != null)
            view.setBadge(drawableRes);
        view.setVisibleIndicator(showIndicator);

        // newTab creates the Tab without adding it to tabLayout; the caller adds it.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(view);

        return tab;
    }

    public static TabLayout.Tab createDarkVerticalTab(final TabLayout tabLayout, final String name, final Integer drawableRes) {
        return createTab(tabLayout, name, R.layout.layout_custom_tab_vertical_dark, drawableRes, false);
    }

    public static TabLayout.Tab createVerticalTab(final TabLayout tabLayout, final String name, final Integer drawableRes) {
        return createTab(tabLayout, name, R.layout.layout_custom_tab_vertical, drawableRes, false);
    }

    /**
     * Only this factory shows the indicator; the two vertical ones pass false.
     */
    public static TabLayout.Tab createIndicatorTab(final TabLayout tabLayout, final String name, final Integer drawableRes) {
        return createTab(tabLayout, name, R.layout.view_custom_tab, drawableRes, true);
    }

    /**
     * Throws if the view was not built through createTab, since the field is then null.
     */
    public String getTabName() {
        return tv_custom_tab_name.getText().toString();
    }

    public void setBadge(int drawableRes) {
        iv_custom_tab_badge.setImageResource(drawableRes);
    }

    public void setTabName(String name) {
        tv_custom_tab_name.setText(name);
    }

    public void setVisibleBadge(boolean visible) {
        iv_custom_tab_badge.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVisibleIndicator(boolean visible) {
        // The indicator is bound as optional, so a layout without it leaves the field null and
        // this call does nothing.
        if (iv_custom_tab_indicator != null)
            iv_custom_tab_indicator.setVisibility(visible ? VISIBLE : GONE);
    }
}
