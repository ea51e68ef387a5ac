/*
 * Shows an empty-state screen that cycles through paired title and content images every three
 * seconds, fading each pair in. On the last pair it also plays a tail animation. The cycle is an
 * RxJava interval subscription started in onResume and disposed in onStop and releaseResources.
 * contentIndex is the shared state read by the first display and by every tick. A tap on the
 * rankings view is forwarded to an optional OnRankingClickListener set by the host.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.no_like;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

//좋아요가 하나도 없는경우 보여주는 화면
public class HomeYourTasteNoLikeFragment extends BaseFragment {

    @BindView(R.id.iv_home_your_taste_no_like_contents_title)
    ImageView iv_home_your_taste_no_like_contents_title;
    @BindView(R.id.iv_home_your_taste_no_like_contents)
    ImageView iv_home_your_taste_no_like_contents;
    @BindView(R.id.iv_home_your_taste_no_like_ani_tail)
    ImageView iv_home_your_taste_no_like_ani_tail;

    private int contentIndex = 0; //cycle될때 현재 카테고리 index저장

    /**
     * titleImages and contentImages are indexed by the same contentIndex, so they must have equal
     * length; the wrap point is titleImages.length.
     */
    private final int[] titleImages = new int[]{
            R.drawable.main_your_taste_no_like_title_1,
            R.drawable.main_your_taste_no_like_title_2
    }; //메세지(title) drawable resource을 배열로 저장

    private final int[] contentImages = new int[]{
            R.drawable.main_your_taste_no_like_1,
            R.drawable.main_your_taste_no_like_2
    }; //이미지 drawable resource을 배열로 저장

    /**
     * The live interval subscription, or null after stopCycle has disposed it.
     */
    private Disposable subscription;

    private OnRankingClickListener rankingClickListener;

    public interface OnRankingClickListener {
        void onRankingClicked();
    }

    public static HomeYourTasteNoLikeFragment newInstance() {
        HomeYourTasteNoLikeFragment fragment = new HomeYourTasteNoLikeFragment();
        return fragment;
    }

    private void stopCycle() {
        // Disposes and clears the subscription only while it is still active; the tail animation
        // is stopped either way.
        if (NullChecks.isPresent(subscription) && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        stopTailAnimation();
    }

    private void startCycle() {
        // Resets to the first pair and shows it at once, because the interval's first tick arrives
        // only after three seconds. Ticks are moved to the main thread because showNextContent
        // updates views.
        contentIndex = 0;
        showContent();
        //3초의 간격을 갖고 반복되는 cycle subscription
        subscription = Observable.interval(3L, 3L, TimeUnit.SECONDS)
                .doOnError(Throwable::printStackTrace)
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(aLong -> showNextContent(aLong));
    }

    private void showTailAnimation() {
        // The views are null once the bindings are cleared, so this returns early instead of
        // touching a released view.
        if (iv_home_your_taste_no_like_ani_tail == null) {
            return;
        }
        // Sets the tail drawable fresh and starts it only if the resource loads as an
        // AnimationDrawable.
        iv_home_your_taste_no_like_ani_tail.setImageResource(R.drawable.ani_pink_tail);

        if (iv_home_your_taste_no_like_ani_tail.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) iv_home_your_taste_no_like_ani_tail.getDrawable()).start();
        }
    }

    private void stopTailAnimation() {
        if (iv_home_your_taste_no_like_ani_tail == null) {
            return;
        }
        if (iv_home_your_taste_no_like_ani_tail.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_your_taste_no_like_ani_tail.getDrawable();
            // The drawable is removed only when a running animation was stopped, so the tail
            // disappears off the last pair.
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                iv_home_your_taste_no_like_ani_tail.setImageDrawable(null);
            }
        }
    }

    private void showNextContent(Long aLong) {
        // Advances and wraps. With two pairs, the index goes 0, 1, 0, 1, ... one step per tick;
        // the tick value itself is not used.
        contentIndex ++;
        if (contentIndex >= titleImages.length) {
            contentIndex = 0;
        }
        showContent();
    }

    //이미지 설정
    private void showContent() {
        // contentIndex is 0..length-1 here, set to 0 by startCycle or wrapped by showNextContent.
        iv_home_your_taste_no_like_contents_title.setImageResource(titleImages[contentIndex]);
        iv_home_your_taste_no_like_contents.setImageResource(contentImages[contentIndex]);
        Techniques animateTechnique = Techniques.FadeIn;
        YoYo.with(animateTechnique).playOn(iv_home_your_taste_no_like_contents_title);
        YoYo.with(animateTechnique).playOn(iv_home_your_taste_no_like_contents);

        // The tail animation runs only on the last pair (index 1 of 2) and is stopped on every
        // other pair.
        if (contentIndex == titleImages.length - 1) {
            showTailAnimation();
        } else {
            stopTailAnimation();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_your_taste_no_like;
    }

    @Override
    protected void releaseResources() {
        // Disposes the interval so no tick updates views after the fragment releases its
        // resources.
        stopCycle();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stopping first keeps a repeated onResume from leaving two interval subscriptions alive.
        stopCycle();
        startCycle();
    }

    @Override
    public void onStop() {
        super.onStop();

        stopCycle();
    }

    public void setRankingClickListener(OnRankingClickListener rankingClickListener) {
        this.rankingClickListener = rankingClickListener;
    }

    //랭킹보기 클릭
    @OnClick
    public void onRankingClick() {
        if (rankingClickListener != null) {
            rankingClickListener.onRankingClicked();
        }
    }
}
