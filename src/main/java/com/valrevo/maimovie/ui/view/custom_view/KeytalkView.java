/*
 * Renders a keyword chip as two stacked containers, one for the unselected look and one for the
 * selected look, and shows exactly one of them at a time. Instances come from XML attributes, from
 * a layout chosen by an integer type in createOfType and getLayoutId, or from views built in code
 * by the build methods. Every path fills the container, icon and label fields first and then calls
 * refresh, which attaches click handlers and applies the stored selection and name. A click
 * toggles the selection when selectable and reports the new state to SelectionListener. setColor
 * and setImage load content into the icons through Glide.
 */
package com.valrevo.maimovie.ui.view.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Styleable;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.NullChecks;

import timber.log.Timber;
public class KeytalkView extends FrameLayout {

    /**
     * Wrapper for the unselected look, either bound from the inflated layout or created in code.
     * setSelect toggles it against ll_keytalk_selected.
     */
    @BindView(R.id.ll_keytalk_unselected) View               ll_keytalk_unselected;
    @BindView(R.id.tv_keytalk_name_unselected) TextView      tv_keytalk_name_unselected;
    /**
     * Icons are optional in inflated layouts because the binding uses findOptionalViewAsType, so
     * this field may be null there; setColor and setImage check it before use.
     */
    @BindView(R.id.iv_keytalk_icon_unselected) ImageView     iv_keytalk_icon_unselected;

    @BindView(R.id.ll_keytalk_selected) View                 ll_keytalk_selected;
    @BindView(R.id.tv_keytalk_name_selected) TextView        tv_keytalk_name_selected;
    @BindView(R.id.iv_keytalk_icon_selected) ImageView       iv_keytalk_icon_selected;

    /**
     * When false, refresh attaches no click or long-click handlers, so taps are ignored and
     * neither listener ever fires.
     */
    private boolean                                          clickable;
    private boolean                                          selected;
    /**
     * Defaults to true for views built through the private constructors, which never read
     * attributes. When false, a click still reaches selectionListener but leaves the selection
     * unchanged.
     */
    private boolean                                          selectable    = true;
    /**
     * refresh applies this to the labels only when it is non-empty, so a null name keeps whatever
     * text the layout already has.
     */
    private String                                           name;
    private SelectionListener                                selectionListener;
    private View.OnLongClickListener                         longClickListener;
    /**
     * Held so that setImage can cancel the previous Glide request before it starts a new one.
     */
    private CustomTarget<Bitmap>                             imageTarget;

    public KeytalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeytalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute indices as read here: 0 feeds clickable, 1 the layout, 2 name, 3 selected and
        // 4 selectable; the layout falls back to the basic small chip.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleable.KeytalkView);
        int resId = ta.getResourceId(1, R.layout.layout_keytalk_filter_basic_small);
        this.clickable = ta.getBoolean(0, true);
        this.selectable = ta.getBoolean(4, true);
        this.selected = ta.getBoolean(3, false);
        this.name = ta.getString(2);
        ta.recycle();

        // The layout is inflated without attaching so ButterKnife can bind against the new view
        // before addView places it under this FrameLayout. refresh must come after the bind
        // because it reads the bound fields.
        View view = LayoutInflater.from(getContext()).inflate(resId, this, false);
        ButterKnife.bind(this, view);
        addView(view);
        refresh();

    }

    /**
     * Wraps a layout that is already inflated. selected stays false and name stays null, so
     * refresh shows the unselected container and leaves the layout's own label text.
     */
    private KeytalkView(View view, boolean clickable) {
        super(view.getContext());
        this.clickable = clickable;
        ButterKnife.bind(this, view);
        addView(view);
        refresh();
    }

    /**
     * Leaves the chip empty and does not call refresh. The caller must run one of the build
     * methods, which create the children and then call refresh; until then the view fields are
     * null.
     */
    private KeytalkView(Context context, boolean clickable) {
        super(context);
        this.clickable = clickable;
    }

    /**
     * Shortcut for createOfType with click handling turned on.
     */
    public static KeytalkView create(ViewGroup parent, int topic) {
        return createOfType(parent, topic, true);
    }

    /**
     * Builds the view in code for the pick filter, pick meta and custom filter types;
     * every other type is inflated from its layout.
     */
    public static KeytalkView createOfType(ViewGroup parent, int topic, boolean clickable) {
        KeytalkView view = null;
        switch (topic) {
            case 3000:
                view = new KeytalkView(parent.getContext(), clickable);
                view.buildBasicLayout(false);
                break;
            case 3001:
                view = new KeytalkView(parent.getContext(), clickable);
                view.buildBasicLayout(true);
                break;
            case 3020:
                view = new KeytalkView(parent.getContext(), clickable);
                view.buildCustomLayout();
                break;
            case 3010:
                view = new KeytalkView(parent.getContext(), clickable);
                view.buildMetaLayout(false);
                break;
            case 3011:
                view = new KeytalkView(parent.getContext(), clickable);
                view.buildMetaLayout(true);
                break;
            default:
                // Every type not listed above, including unknown ones, goes through getLayoutId.
                // parent only supplies layout params for the inflation, and the view is not
                // attached to it.
                view = new KeytalkView(LayoutInflater.from(parent.getContext())
                                                     .inflate(KeytalkView.getLayoutId(topic), parent, false), clickable);
                break;
        }
        return view;
    }

    /**
     * Maps a type code to its layout resource. Any code not listed, for example 9999, falls back
     * to the basic small filter layout.
     */
    private static int getLayoutId(int type) {
        int id;
        switch (type) {
            case 3030:
                id = R.layout.layout_keytalk_pick_selected_filter;
                break;
            case 3031:
                id = R.layout.layout_keytalk_pick_selected_meta;
                break;
            case 3040:
                id = R.layout.layout_keytalk_pick_weight_filter;
                break;
            case 3012:
                id = R.layout.layout_keytalk_pick_meta_image;
                break;
            case 3032:
                id = R.layout.layout_keytalk_pick_selected_custom_filter;
                break;
            case 2000:
                id = R.layout.layout_keytalk_meta_basic_xsmall;
                break;
            case 2001:
                id = R.layout.layout_keytalk_meta_basic_small;
                break;
            case 2002:
                id = R.layout.layout_keytalk_meta_basic_medium;
                break;
            case 2003:
                id = R.layout.layout_keytalk_meta_basic_large;
                break;
            case 1010:
                id = R.layout.layout_keytalk_filter_trans_small;
                break;
            case 1011:
                id = R.layout.layout_keytalk_filter_trans_medium;
                break;
            case 1012:
                id = R.layout.layout_keytalk_filter_trans_large;
                break;
            case 2011:
                id = R.layout.layout_keytalk_meta_trans_small;
                break;
            case 2012:
                id = R.layout.layout_keytalk_meta_trans_medium;
                break;
            case 1020:
                id = R.layout.layout_keytalk_filter_custom_small;
                break;
            case 1021:
                id = R.layout.layout_keytalk_filter_custom_medium;
                break;
            case 2020:
                id = R.layout.layout_keytalk_meta_streaming_image;
                break;
            case 2021:
                id = R.layout.layout_keytalk_meta_streaming_image_checkable;
                break;
            case 1030:
                id = R.layout.layout_keytalk_filter_suggestion_level_1;
                break;
            case 1031:
                id = R.layout.layout_keytalk_filter_suggestion_level_2;
                break;
            case 1032:
                id = R.layout.layout_keytalk_filter_suggestion_level_3;
                break;
            case 1033:
                id = R.layout.layout_keytalk_filter_suggestion_level_4;
                break;
            // The default label sits before the 1001 and 1002 cases, but Java matches case labels
            // regardless of their position. So 1001 and 1002 still reach their own layouts, and
            // the break keeps default from falling into them.
            default:
                id = R.layout.layout_keytalk_filter_basic_small;
                break;
            case 1001:
                id = R.layout.layout_keytalk_filter_basic_medium;
                break;
            case 1002:
                id = R.layout.layout_keytalk_filter_basic_large;
                break;
        }
        return id;
    }

    /**
     * Builds both states in code, each a 28 dp tall horizontal row holding a 16 dp icon and a 13
     * dp label, and adds them as overlapping children of this FrameLayout.
     */
    private KeytalkView buildCustomLayout() {
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                DisplayUtils.dpToPx(28));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(16),
                                                                             DisplayUtils.dpToPx(16));
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                              ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 4 dp gap between icon and label is set as a start margin, so it mirrors in
        // right-to-left layouts.
        labelParams.setMarginStart(DisplayUtils.dpToPx(4));

        ll_keytalk_unselected = createContainer(containerParams, R.drawable.bg_keytalk_filter_custom_unselected);
        iv_keytalk_icon_unselected = createIcon(iconParams, 2131231217);
        tv_keytalk_name_unselected = createLabel(labelParams, 13, getContext().getColor(R.color.color_FF5B3B0E));
        ((ViewGroup) ll_keytalk_unselected).addView(iv_keytalk_icon_unselected);
        ((ViewGroup) ll_keytalk_unselected).addView(tv_keytalk_name_unselected);

        ll_keytalk_selected = createContainer(containerParams, R.drawable.bg_keytalk_filter_custom_selected);
        iv_keytalk_icon_selected = createIcon(iconParams, 2131231217);
        tv_keytalk_name_selected = createLabel(labelParams, 13, getContext().getColor(R.color.color_FFFFFFFF));
        ((ViewGroup) ll_keytalk_selected).addView(iv_keytalk_icon_selected);
        ((ViewGroup) ll_keytalk_selected).addView(tv_keytalk_name_selected);

        // Both containers are added, and refresh then hides one of them through setSelect. refresh
        // has to come last because it attaches listeners to the fields set above.
        addView(ll_keytalk_unselected);
        addView(ll_keytalk_selected);
        refresh();
        return this;
    }

    /**
     * medium switches the unselected state to the dark backgrounds, white text and a different
     * icon id. The selected state always uses the same icon id and white text, and only its
     * background depends on the flag.
     */
    private KeytalkView buildBasicLayout(boolean medium) {
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                DisplayUtils.dpToPx(28));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(16),
                                                                             DisplayUtils.dpToPx(16));
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                              ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMarginStart(DisplayUtils.dpToPx(4));

        ll_keytalk_unselected = createContainer(containerParams,
                                                medium ? R.drawable.bg_keytalk_pick_filter_unselected_dark
                                                       : R.drawable.bg_keytalk_filter_basic_unselected);
        iv_keytalk_icon_unselected = createIcon(iconParams,
                                                medium ? 2131231215
                                                       : 2131231216);
        tv_keytalk_name_unselected = createLabel(labelParams,
                                                 13,
                                                 getContext().getColor(medium ? R.color.color_FFFFFFFF
                                                                              : R.color.color_FF343A40));
        ((ViewGroup) ll_keytalk_unselected).addView(iv_keytalk_icon_unselected);
        ((ViewGroup) ll_keytalk_unselected).addView(tv_keytalk_name_unselected);

        ll_keytalk_selected = createContainer(containerParams,
                                              medium ? R.drawable.bg_keytalk_pick_filter_selected_dark
                                                     : R.drawable.bg_keytalk_filter_basic_selected);
        iv_keytalk_icon_selected = createIcon(iconParams, 2131231215);
        tv_keytalk_name_selected = createLabel(labelParams, 13, getContext().getColor(R.color.color_FFFFFFFF));
        ((ViewGroup) ll_keytalk_selected).addView(iv_keytalk_icon_selected);
        ((ViewGroup) ll_keytalk_selected).addView(tv_keytalk_name_selected);

        addView(ll_keytalk_unselected);
        addView(ll_keytalk_selected);
        refresh();
        return this;
    }

    /**
     * Same structure as buildBasicLayout, except that each state has a fixed icon; medium changes
     * only the backgrounds and the unselected text colour.
     */
    private KeytalkView buildMetaLayout(boolean medium) {
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                                DisplayUtils.dpToPx(28));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(16),
                                                                             DisplayUtils.dpToPx(16));
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                              ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMarginStart(DisplayUtils.dpToPx(4));

        ll_keytalk_unselected = createContainer(containerParams,
                                                medium ? R.drawable.bg_keytalk_pick_meta_unselected_dark
                                                       : R.drawable.bg_keytalk_meta_basic_unselected);
        iv_keytalk_icon_unselected = createIcon(iconParams, R.drawable.ic_keytalk_pick_meta_unselected);
        tv_keytalk_name_unselected = createLabel(labelParams,
                                                 13,
                                                 getContext().getColor(medium ? R.color.color_FFFFFFFF
                                                                              : R.color.color_FF343A40));
        ((ViewGroup) ll_keytalk_unselected).addView(iv_keytalk_icon_unselected);
        ((ViewGroup) ll_keytalk_unselected).addView(tv_keytalk_name_unselected);

        ll_keytalk_selected = createContainer(containerParams,
                                              medium ? R.drawable.bg_keytalk_pick_meta_selected_dark

                                                     : R.drawable.bg_keytalk_meta_basic_selected);
        iv_keytalk_icon_selected = createIcon(iconParams, R.drawable.ic_keytalk_pick_meta_selected);
        tv_keytalk_name_selected = createLabel(labelParams, 13, getContext().getColor(R.color.color_FFFFFFFF));
        ((ViewGroup) ll_keytalk_selected).addView(iv_keytalk_icon_selected);
        ((ViewGroup) ll_keytalk_selected).addView(tv_keytalk_name_selected);

        addView(ll_keytalk_unselected);
        addView(ll_keytalk_selected);
        refresh();
        return this;
    }

    /**
     * Each state becomes a horizontal, vertically centred row with 8 dp padding on the left and
     * right and none on the top and bottom.
     */
    private LinearLayout createContainer(FrameLayout.LayoutParams containerParams, int drawable) {
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(containerParams);
        container.setBackgroundResource(drawable);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(8), 0);
        return container;
    }

    private ImageView createIcon(LinearLayout.LayoutParams iconParams, int drawable) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(iconParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(drawable);
        return imageView;
    }

    /**
     * Labels stay on one line with an end ellipsis, so long names are cut off inside the fixed 28
     * dp chip. setIncludeFontPadding(false) removes the extra font spacing for tighter centring.
     * The size is in dp, so it follows screen density but not the user's font scale.
     */
    private TextView createLabel(LinearLayout.LayoutParams lableParams, int textSize, int color) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(lableParams);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTextColor(color);
        return textView;
    }

    /**
     * Overrides the View method to store the listener rather than attach it to this view. It fires
     * only through the containers' long-click handlers, which exist only when clickable is true.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * This is an overload, not an override: it takes a SelectionListener, which fires only through
     * the handlers that refresh sets.
     */
    public void setOnClickListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Takes effect on the next click and leaves the current selection as it is.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Requires both container fields to be set, which holds once any construction path has called
     * refresh. One container is VISIBLE and the other GONE, so the FrameLayout measures only the
     * one shown.
     */
    public void setSelect(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            ll_keytalk_unselected.setVisibility(View.GONE);
            ll_keytalk_selected.setVisibility(View.VISIBLE);
        }
        else {
            ll_keytalk_unselected.setVisibility(View.VISIBLE);
            ll_keytalk_selected.setVisibility(View.GONE);
        }
    }

    /**
     * Turns each icon that exists into a circle of the given colour by loading a ColorDrawable
     * through Glide with circleCrop. Any exception is logged with Timber instead of being thrown.
     */
    public void setColor(int color) {
        try {
            ColorDrawable colorDrawable = new ColorDrawable(color);
            if (NullChecks.isNotNull(iv_keytalk_icon_unselected)) {
                GlideUtils.getRequestManager()
                          .load(colorDrawable)
                          .circleCrop()
                          .into(iv_keytalk_icon_unselected);
            }
            if (NullChecks.isNotNull(iv_keytalk_icon_selected)) {
                GlideUtils.getRequestManager()
                          .load(colorDrawable)
                          .circleCrop()
                          .into(iv_keytalk_icon_selected);
            }
        }
        catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Resets both states to show their labels first, so a null or empty URL leaves text only. A
     * non-empty URL replaces the label with the loaded bitmap once it arrives.
     */
    public void setImage(String imageUrl) {
        showLabels();
        // Clearing the old target stops an earlier, slower load from replacing the image chosen by
        // a later call.
        if (NullChecks.isNotNull(imageTarget)) {
            GlideUtils.getRequestManager().clear(imageTarget);
            imageTarget = null;
        }
        if (NullChecks.isStringNotEmpty(imageUrl)) {
            imageTarget = GlideUtils.getRequestManager()
                      .asBitmap()
                      .load(imageUrl)
                      .into(new CustomTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                              // Each state is changed only when both its icon and its label exist,
                              // since inflated layouts may lack the icon.
                              if (NullChecks.isNotNull(iv_keytalk_icon_unselected)
                                  && NullChecks.isNotNull(tv_keytalk_name_unselected)) {
                                  iv_keytalk_icon_unselected.setImageBitmap(bitmap);
                                  iv_keytalk_icon_unselected.setVisibility(View.VISIBLE);
                                  tv_keytalk_name_unselected.setVisibility(View.GONE);
                              }
                              if (NullChecks.isNotNull(iv_keytalk_icon_selected)
                                  && NullChecks.isNotNull(tv_keytalk_name_selected)) {
                                  iv_keytalk_icon_selected.setImageBitmap(bitmap);
                                  iv_keytalk_icon_selected.setVisibility(View.VISIBLE);
                                  tv_keytalk_name_selected.setVisibility(View.GONE);
                              }
                          }

                          @Override
                          public void onLoadCleared(Drawable errorDrawable) {
                          }

                      });
        }
    }

    /**
     * Writes the name to both labels so the text matches whichever state is visible. The labels
     * must be non-null; the binding requires them and the build methods create them.
     */
    public void setName(String name) {
        this.name = name;
        this.tv_keytalk_name_unselected.setText(this.name);
        this.tv_keytalk_name_selected.setText(this.name);
    }

    /**
     * Applies the stored fields to the views in order: listeners only when clickable, then the
     * selection, then the name if it is non-empty. Each construction path calls this once the
     * views exist.
     */
    private KeytalkView refresh() {
        if (this.clickable) {
            setListener(ll_keytalk_unselected);
            setListener(ll_keytalk_selected);
        }

        setSelect(this.selected);

        if (NullChecks.isStringNotEmpty(this.name)) {
            setName(this.name);
        }

        return this;
    }

    /**
     * Flips the selection when selectable, then reports the resulting state. For example, an
     * unselected, selectable chip gets setSelect(true) and onSelect(v, true), while an unselected
     * chip that is not selectable reports onSelect(v, false) and nothing changes.
     */
    private void handleClick(View v) {
        if (this.selectable) {
            setSelect(!this.selected);
        }

        if (NullChecks.isNotNull(this.selectionListener)) {
            this.selectionListener.onSelect(v, this.selected);
        }
    }

    /**
     * Requires all four icon and label fields to be non-null.
     */
    private void showLabels() {
        iv_keytalk_icon_unselected.setVisibility(GONE);
        tv_keytalk_name_unselected.setVisibility(VISIBLE);

        iv_keytalk_icon_selected.setVisibility(GONE);
        tv_keytalk_name_selected.setVisibility(VISIBLE);
    }

    /**
     * Returning true when a listener exists consumes the long press, so the container's click
     * handler does not also fire. With no listener, the touch is still handled as a normal click.
     */
    private boolean handleLongClick(View v) {
        if (NullChecks.isNotNull(this.longClickListener)) {
            this.longClickListener.onLongClick(v);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Both containers get the same handlers, so either state passes the container that was tapped.
     */
    private void setListener(View view) {
        view.setOnClickListener((v) -> handleClick(v));
        view.setOnLongClickListener((v) -> handleLongClick(v));
    }

    /**
     * onSelect receives the tapped container and the selection as it stands after any toggle.
     */
    public interface SelectionListener {
        void onSelect(View v, boolean isSelected);
    }
}
