/*
 * Full-screen pager of image URLs passed in the launch Intent, with an "n / total" indicator and
 * left and right arrow buttons. initViews creates the adapter and presenter arguments, builds the
 * presenter and registers it with the lifecycle. It then attaches the adapter to the pager, and
 * only after that calls attach, which reads the Intent and loads the URLs. A swipe reports the
 * selected page to the presenter, which updates the indicator. The arrows ask the presenter to
 * move, and it calls scrollToPage back on this view. releaseResources detaches the presenter.
 */
package com.valrevo.maimovie.ui.image_viewer;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.ui.image_viewer.adapter.ImageViewerAdapter;

import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity implements ImageViewerPresenter.ImageViewerView {

    @BindView(R.id.vp_image_viewer)
    ViewPager2 vp_image_viewer;
    @BindView(R.id.ll_image_viewer_controller)
    View ll_image_viewer_controller;
    @BindView(R.id.tv_image_viewer_indicator)
    TextView tv_image_viewer_indicator;

    private ImageViewerPresenter presenter;
    private ItemEventListener pagerAdapter;
    private ImageViewerAdapter adapter;

    /**
     * With both flags set, an existing instance of this activity is reused and activities above it
     * in the task are cleared, instead of a new copy being stacked.
     */
    public static void start(Context context, ArrayList<String> imageUrls, int initPage) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        intent.putExtra("initPage", initPage);
        context.startActivity(intent);
    }


    /**
     * Returns presenter arguments, not a presenter. The same ImageViewerAdapter instance serves as
     * the pager's adapter, as the refresh target, and as the presenter's ListModel, so the
     * presenter's setAll changes exactly the data the pager shows.
     */
    private ImageViewerPresenterArgs createPresenter() {

        adapter = new ImageViewerAdapter();
        pagerAdapter = adapter;

        ImageViewerPresenterArgs.Builder builder = new ImageViewerPresenterArgs.Builder();
        builder.view(this);
        builder.adapter(adapter);
        return builder.build();
    }


    @Override
    public void updateIndicator(int page, int size) {
        // The page received is already 1-based; page 1 of 3 images reads "1 / 3".
        tv_image_viewer_indicator.setText(String.format("%s / %s", page, size));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    public void hideControls() {
        ll_image_viewer_controller.setVisibility(View.GONE);
    }

    @Override
    public void showControls() {
        ll_image_viewer_controller.setVisibility(View.VISIBLE);
    }

    @Override
    protected void releaseResources() {
        presenter.detach();
    }

    @Override
    public void refreshAdapter() {
        pagerAdapter.onDataSetChanged();
    }

    @Override
    protected void initViews() {

        presenter = new ImageViewerPresenterImpl(createPresenter());

        getLifecycle().addObserver(presenter);
        // Must come before attach: attach calls refreshAdapter and scrollToPage, which need the
        // pager to already hold the adapter and the page callback.
        setupPager();

        presenter.attach();
    }

    public void setupPager() {

        vp_image_viewer.setAdapter(adapter);
        vp_image_viewer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                presenter.onPageChanged(position);
            }
        });
    }

    @Override
    public void scrollToPage(int page, boolean isSmooth) {
        vp_image_viewer.setCurrentItem(page, isSmooth);
    }

    /**
     * The binding class attaches this and onClickRight to the left and right button views by id.
     */
    @OnClick
    void onClickLeft() {
        presenter.previous();
    }

    @OnClick
    void onClickRight() {
        presenter.next();
    }

}
