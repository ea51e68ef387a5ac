/*
 * Full-screen overlay that shows a frame animation with a message and a description, and swallows
 * every touch so the content behind it cannot be used while it is up. The constructor inflates the
 * layout, binds the three child views, and may switch to the light colours from an XML flag.
 * start() always goes through stop() first, which drops the current drawable, so each start
 * reloads resDrawable and a value set through setResDrawable shows on the next start.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Styleable;

public class LoadingView extends FrameLayout {

    @BindView(R.id.iv_loading)
    AppCompatImageView iv_loading;
    @BindView(R.id.tv_loading_message)
    AppCompatTextView tv_loading_message;
    @BindView(R.id.tv_loading_message_description)
    AppCompatTextView tv_loading_message_description;

    private AnimationDrawable animation;
    /**
     * Drawable loaded into the image on each start; it animates only if it inflates to an
     * AnimationDrawable.
     */
    private int resDrawable = R.drawable.ani_loader;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = FrameLayout.inflate(getContext(), R.layout.view_loading, this);
        ButterKnife.bind(this, view);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Index 0 of Styleable.LoadingView is read as a boolean that defaults to false; when it is
        // true, the light colours replace whatever the layout defines. The array is recycled right
        // after reading it.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.LoadingView);
        boolean w_theme = typedArray.getBoolean(0, false);
        if (w_theme) {
            applyLightTheme();
        }
        typedArray.recycle();
        blockTouches();
    }

    private void blockTouches() {
        // Returning true consumes every touch event, so nothing beneath the overlay receives it.
        setOnTouchListener((view, motionEvent) -> true);
    }

    private void loadAnimation() {
        // Reuses the cached animation; after stop() it is null, so the resource is set again. If
        // the drawable is not an AnimationDrawable, animation stays null and start() only shows
        // the still image.
        if (animation == null) {
            iv_loading.setImageResource(resDrawable);
            Drawable d = iv_loading.getDrawable();
            if (d instanceof AnimationDrawable) {
                animation = (AnimationDrawable) d;
            }
        }
    }

    public void start() {
        stop();
        loadAnimation();
        if (animation != null) {
            animation.start();
        }
    }

    public void stop() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        // Clearing the image and the cached reference makes the next start() load resDrawable
        // again.
        iv_loading.setImageDrawable(null);
        animation = null;
    }

    public void applyDarkTheme() {
        setBackgroundResource(R.color.color_FF212529);
        tv_loading_message.setTextColor(getResources().getColor(R.color.color_FFFFFFFF, null));
        tv_loading_message_description.setTextColor(getResources().getColor(R.color.color_FFE9ECEF, null));
    }

    public void applyLightTheme() {
        setBackgroundResource(R.color.color_FFFFFFFF);
        tv_loading_message.setTextColor(getResources().getColor(android.R.color.black, null));
        tv_loading_message_description.setTextColor(getResources().getColor(R.color.color_FF4A4A4A, null));
    }

    public void setMessage(String message) {
        tv_loading_message.setText(message);
    }

    public void setMessageDesc(String message) {
        tv_loading_message_description.setText(message);
    }

    public void setMessageDescTextColor(int colorId) {
        tv_loading_message_description.setTextColor(colorId);
    }

    public void setMessageTextColor(int colorId) {
        tv_loading_message.setTextColor(colorId);
    }

    public void setResDrawable(int resDrawable) {
        this.resDrawable = resDrawable;
    }
}
