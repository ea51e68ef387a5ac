/*
 * Turns an image view into a microphone button that implements Recognizer itself. A click toggles
 * between start and stop. Each of start, stop and reset first swaps the icon animation through a
 * Runnable under microphone permission, then forwards the same call to an optional Recognizer
 * listener. isListening and isLoading gate the calls: start works only when not listening, stop
 * only when listening, reset only while listening and not yet loading. Without permission nothing
 * runs and permission is requested instead; a grant then calls start().
 */
package com.valrevo.maimovie.manager.recognizer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.gun0912.tedpermission.PermissionListener;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Styleable;
import com.valrevo.maimovie.recognizer.control.Recognizer;
import com.valrevo.maimovie.util.PermissionUtils;
import com.valrevo.maimovie.util.NullChecks;

import java.util.List;

public class RecognizerView extends AppCompatImageView implements Recognizer {

    private View.OnClickListener startClickListener;
    private Recognizer recognizerListener;

    /**
     * Written only inside the animation runnables, so they change only when permission was held.
     */
    private boolean isListening = false;
    private boolean isLoading = false;

    private int iconRes;

    public RecognizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.RecognizerView);
        // The first styleable attribute is the idle icon, defaulting to voice_mic.
        iconRes = typedArray.getResourceId(0, R.drawable.voice_mic);
        typedArray.recycle();
        setupView();
    }

    // Runs the task only when the microphone permission is granted, otherwise requests it
    private boolean runWithPermission(Runnable r) {
        if (PermissionUtils.hasPermissions(getContext(), PermissionUtils.microphonePermissions)) {
            if (NullChecks.isNotNull(r)) {
                r.run();
            }
            return true;
        } else {
            PermissionUtils.requestMicrophonePermission(getContext(), new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    start();
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                }
            });
        }
        return false;
    }

    private void setupView() {
        int width = getResources().getDimensionPixelOffset(R.dimen.mic_size);
        int height = getResources().getDimensionPixelOffset(R.dimen.mic_size);
        // Replaces any layout params with a square of mic_size on each side.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        setImageResource(iconRes);
        setOnClickListener(view -> onMicClicked(view));
    }

    /**
     * startClickListener is notified before start(), even if start() is then held back for
     * permission.
     */
    private void onMicClicked(View view) {
        if (isListening) {
            stop();
        } else {
            if (NullChecks.isNotNull(startClickListener)) {
                startClickListener.onClick(this);
            }
            start();
        }
    }

    /**
     * A running AnimationDrawable is stopped first so start() begins again from the first frame; a
     * non-animation drawable makes the cast throw, which is only printed.
     */
    Runnable listeningAnimation = new Runnable() {
        @Override
        public void run() {
            isListening = true;
            isLoading = false;
            try {
                setImageResource(R.drawable.ani_voice_listneing);
                if (((AnimationDrawable) getDrawable()).isRunning()) {
                    ((AnimationDrawable) getDrawable()).stop();
                }
                ((AnimationDrawable) getDrawable()).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Stops the animation before the idle icon replaces it.
     */
    Runnable resetIconTask = new Runnable() {
        @Override
        public void run() {
            isListening = false;
            isLoading = false;
            try {
                ((AnimationDrawable) getDrawable()).stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            resetIcon();
        }
    };

    /**
     * isListening stays true, so stop() still works while loading shows.
     */
    Runnable loadingAnimation = new Runnable() {
        @Override
        public void run() {
            isLoading = true;
            try {
                setImageResource(R.drawable.ani_voice_loading);
                if (((AnimationDrawable) getDrawable()).isRunning()) {
                    ((AnimationDrawable) getDrawable()).stop();
                }
                ((AnimationDrawable) getDrawable()).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void resetIcon() {
        setImageResource(iconRes);
    }

    @Override
    public void start() {
        if (!isListening) {
            if (runWithPermission(listeningAnimation)) {
                if (NullChecks.isNotNull(recognizerListener)) {
                    recognizerListener.start();
                }
            }
        }
    }

    @Override
    public void stop() {
        if (isListening) {
            if (runWithPermission(resetIconTask)) {
                if (NullChecks.isNotNull(recognizerListener)) {
                    recognizerListener.stop();
                }
            }
        }
    }

    @Override
    public void reset() {
        if (isListening && !isLoading) {
            if (runWithPermission(loadingAnimation)) {
                if (NullChecks.isNotNull(recognizerListener)) {
                    recognizerListener.reset();
                }
            }
        }
    }

    /**
     * Applied at once, even over a running animation.
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        resetIcon();
    }

    public void setRecognizerViewActionListener(Recognizer recognizer) {
        this.recognizerListener = recognizer;
    }

    public void setStartClickListener(OnClickListener startClickListener) {
        this.startClickListener = startClickListener;
    }
}
