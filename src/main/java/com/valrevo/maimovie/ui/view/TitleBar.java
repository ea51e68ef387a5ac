/*
 * Configurable app bar with a title, a logo, back, close and settings icons, text buttons for
 * edit, cancel, delete all and about, and a divider. The constructor reads each flag and resource
 * from XML attributes into fields, then inflates and binds the layout. refresh() pushes every
 * field to the views at once, and each visibility or resource setter changes one field and calls
 * refresh() again. Text-button clicks go to optional TitleBarAction callbacks, while back and
 * close can finish the hosting Activity found by unwrapping the context.
 */
package com.valrevo.maimovie.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Styleable;

public class TitleBar extends FrameLayout {

    /**
     * Parameterless callback run when a title-bar button is clicked; when none is set, the click
     * does nothing, except for back.
     */
    public interface TitleBarAction {
        void run();
    }

    @BindView(R.id.tv_titlebar_title)
    TextView tv_titlebar_title;
    @BindView(R.id.iv_titlebar_logo)
    ImageView iv_titlebar_logo;
    @BindView(R.id.iv_titlebar_back)
    ImageView iv_titlebar_back;
    @BindView(R.id.iv_titlebar_close)
    ImageView iv_titlebar_close;
    @BindView(R.id.iv_titlebar_settings)
    ImageView iv_titlebar_settings;
    @BindView(R.id.tv_titlebar_edit)
    TextView tv_titlebar_edit;
    @BindView(R.id.tv_titlebar_cancel)
    TextView tv_titlebar_cancel;
    @BindView(R.id.tv_titlebar_delete_all)
    TextView tv_titlebar_delete_all;
    @BindView(R.id.tv_titlebar_about)
    TextView tv_titlebar_about;
    @BindView(R.id.view_titlebar_divider)
    View view_titlebar_divider;

    private TitleBarAction backListener;
    private TitleBarAction settingsListener;
    private TitleBarAction editListener;
    private TitleBarAction cancelListener;
    private TitleBarAction deleteAllListener;
    private TitleBarAction aboutListener;

    private String title;
    private boolean showTitle;
    private boolean showLogo;
    private boolean showBack;
    private boolean showClose;
    private boolean showSettings;
    private boolean showEdit;
    private boolean showCancel;
    private boolean showDeleteAll;
    private boolean showAbout;
    private boolean showDivider;
    private int backgroundRes;
    private int logoRes;
    private int backRes;
    private int closeRes;
    private int settingsRes;
    private int titleColorRes;

    /**
     * Hosting Activity, found once in the constructor. It is null when the context chain holds no
     * Activity, and then both close and back without a listener do nothing.
     */
    private Activity activity;

    /**
     * There is no Context-only constructor, so code that builds the bar must pass an AttributeSet,
     * which may be null to take every default.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by their index in Styleable.TitleBar, so the indexes here must
        // follow that array's order. The defaults are a transparent background, a hidden title, a
        // visible logo, a hidden divider and hidden buttons, plus fallback drawables and a
        // fallback title colour.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.TitleBar);

        this.backgroundRes = typedArray.getResourceId(1, android.R.color.transparent);
        this.showTitle = typedArray.getBoolean(15, false);
        this.title = typedArray.getString(4);
        this.titleColorRes = typedArray.getResourceId(16, R.color.color_FF4A4A4A);
        this.showLogo = typedArray.getBoolean(13, true);
        this.logoRes = typedArray.getResourceId(3, R.drawable.logo_title_white);
        this.showBack = typedArray.getBoolean(7, false);
        this.backRes = typedArray.getResourceId(0, R.drawable.icon_back_arrow_white);
        this.showClose = typedArray.getBoolean(9, false);
        this.closeRes = typedArray.getResourceId(2, R.drawable.btn_close);
        this.showSettings = typedArray.getBoolean(14, false);
        this.settingsRes = typedArray.getResourceId(5, R.drawable.icon_yourpage_setting);
        this.showEdit = typedArray.getBoolean(12, false);
        this.showCancel = typedArray.getBoolean(8, false);
        this.showDeleteAll = typedArray.getBoolean(10, false);
        this.showAbout = typedArray.getBoolean(6, false);
        this.showDivider = typedArray.getBoolean(11, false);
        typedArray.recycle();
        this.activity = getActivity();
        init();
    }

    private void init() {
        View layout = FrameLayout.inflate(getContext(), R.layout.layout_titlebar, this);
        ButterKnife.bind(this, layout);
        // The width fills the parent, and the height comes from the titlebar_height dimension,
        // converted to whole pixels by truncation.
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.titlebar_height)
        ));
        refresh();
    }

    /**
     * Rewrites every view from the fields, so a change made by any setter takes effect together
     * with all the rest. It must run after bind() because it uses the bound views.
     */
    private void refresh() {
        setBackgroundResource(backgroundRes);

        tv_titlebar_title.setVisibility(toVisibility(showTitle));
        tv_titlebar_title.setText(title);
        // titleColorRes holds a color resource id that is resolved here, not a color value.
        tv_titlebar_title.setTextColor(getContext().getResources().getColor(titleColorRes, null));

        iv_titlebar_logo.setVisibility(toVisibility(showLogo));
        iv_titlebar_logo.setImageResource(logoRes);

        iv_titlebar_back.setVisibility(toVisibility(showBack));
        iv_titlebar_back.setImageResource(backRes);

        iv_titlebar_close.setVisibility(toVisibility(showClose));
        iv_titlebar_close.setImageResource(closeRes);

        iv_titlebar_settings.setVisibility(toVisibility(showSettings));
        iv_titlebar_settings.setImageResource(settingsRes);

        tv_titlebar_edit.setVisibility(toVisibility(showEdit));
        tv_titlebar_cancel.setVisibility(toVisibility(showCancel));
        tv_titlebar_delete_all.setVisibility(toVisibility(showDeleteAll));
        tv_titlebar_about.setVisibility(toVisibility(showAbout));
        view_titlebar_divider.setVisibility(toVisibility(showDivider));
    }

    /**
     * Walks the base contexts through the ContextWrapper layers, because a view's context may be a
     * wrapper around the Activity. Returns the first Activity it meets, or null when the chain
     * ends.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    private int toVisibility(boolean value) {
        return value ? View.VISIBLE : View.GONE;
    }

    public String getTitle() {
        return title;
    }

    @OnClick(R.id.tv_titlebar_about)
    public void onAboutClick() {
        if (aboutListener != null) {
            aboutListener.run();
        }
    }

    /**
     * A back listener, once set, replaces the default; without one, back finishes the Activity
     * when one was found.
     */
    @OnClick(R.id.iv_titlebar_back)
    public void onBackClick() {
        if (backListener != null) {
            backListener.run();
        } else if (activity != null) {
            activity.finish();
        }
    }

    @OnClick(R.id.tv_titlebar_cancel)
    public void onCancelClick() {
        if (cancelListener != null) {
            cancelListener.run();
        }
    }

    /**
     * Close has no listener of its own; it finishes the Activity when one was found.
     */
    @OnClick(R.id.iv_titlebar_close)
    public void onCloseClick() {
        if (activity != null) {
            activity.finish();
        }
    }

    @OnClick(R.id.tv_titlebar_delete_all)
    public void onDeleteAllClick() {
        if (deleteAllListener != null) {
            deleteAllListener.run();
        }
    }

    @OnClick(R.id.tv_titlebar_edit)
    public void onEditClick() {
        if (editListener != null) {
            editListener.run();
        }
    }

    @OnClick(R.id.iv_titlebar_settings)
    public void onSettingsClick() {
        if (settingsListener != null) {
            settingsListener.run();
        }
    }

    public void setAboutButtonClickListener(TitleBarAction aboutListener) {
        this.aboutListener = aboutListener;
    }

    /**
     * Listener setters only store the callback. Passing null restores the default behaviour: no
     * action, or finishing the Activity for back.
     */
    public void setBackButtonClickListener(TitleBarAction backListener) {
        this.backListener = backListener;
    }

    /**
     * Icon and visibility setters store the value and redraw everything through refresh().
     */
    public void setBackRes(int res) {
        this.backRes = res;
        refresh();
    }

    /**
     * Takes a color value and passes it straight to FrameLayout. Unlike the other setters it
     * neither stores the value nor calls refresh(), so a later refresh() resets the background to
     * backgroundRes.
     */
    @Override
    public void setBackgroundColor(int bgRes) {
        super.setBackgroundColor(bgRes);
    }

    public void setCancelButtonClickListener(TitleBarAction cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setCloseRes(int res) {
        closeRes = res;
        refresh();
    }

    public void setDeleteAllButtonClickListener(TitleBarAction deleteAllListener) {
        this.deleteAllListener = deleteAllListener;
    }

    public void setEditButtonClickListener(TitleBarAction editListener) {
        this.editListener = editListener;
    }

    public void setLogoRes(int res) {
        logoRes = res;
        refresh();
    }

    public void setSettingsButtonClickListener(TitleBarAction settingsListener) {
        this.settingsListener = settingsListener;
    }

    public void setShowAbout(boolean show) {
        showAbout = show;
        refresh();
    }

    public void setShowBack(boolean show) {
        showBack = show;
        refresh();
    }

    public void setShowCancel(boolean show) {
        showCancel = show;
        refresh();
    }

    public void setShowClose(boolean show) {
        showClose = show;
        refresh();
    }

    public void setShowDeleteAll(boolean show) {
        showDeleteAll = show;
        refresh();
    }

    public void setShowDivider(boolean show) {
        showDivider = show;
        refresh();
    }

    public void setShowEdit(boolean show) {
        showEdit = show;
        refresh();
    }

    public void setShowLogo(boolean show) {
        showLogo = show;
        refresh();
    }

    public void setShowSetting(boolean show) {
        showSettings = show;
        refresh();
    }

    public void setShowTitle(boolean show) {
        showTitle = show;
        refresh();
    }

    /**
     * refresh() applies the new title text, but its visibility still depends on showTitle, which
     * defaults to false.
     */
    public void setTitle(String title) {
        this.title = title;
        refresh();
    }
}
