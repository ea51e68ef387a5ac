package com.valrevo.maimovie.ui.image_viewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Screens;
import com.valrevo.maimovie.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Job 36: the photo viewer pages through imageUrls with swipes and the left/right buttons. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void buttonsAndSwipesStopAtTheEnds() {
        // hosted as MainActivity leaves the app (the bridge's way here is in WebBridgeJobTest)
        App.getInstance().setInitialized(true);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String img = host.getString(R.string.server_url) + "img/";
        ImageViewerActivity.start(host, new ArrayList<>(Arrays.asList(img + "1.png", img + "2.png", img + "3.png")), 1);
        ImageViewerActivity viewer = Screens.build(ImageViewerActivity.class, shadowOf(host).getNextStartedActivity());
        View left = viewer.findViewById(R.id.iv_image_viewer_left_button);
        View right = viewer.findViewById(R.id.iv_image_viewer_right_button);
        assertEquals(3, viewer.vp_image_viewer.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, viewer.ll_image_viewer_controller.getVisibility());
        assertPage(viewer, 1);

        right.performClick();
        assertPage(viewer, 2);
        right.performClick();                       // the last page: stays
        assertPage(viewer, 2);
        viewer.vp_image_viewer.setCurrentItem(0);   // a swipe back to the first page
        assertPage(viewer, 0);
        left.performClick();                        // the first page: stays
        assertPage(viewer, 0);
        right.performClick();                       // the buttons go on from where the swipe left off
        assertPage(viewer, 1);

        ImageViewerActivity.start(host, new ArrayList<>(Arrays.asList(img + "1.png")), 0);   // one photo: no arrows
        View one = Screens.build(ImageViewerActivity.class, shadowOf(host).getNextStartedActivity()).findViewById(R.id.iv_image_viewer_left_button);
        assertEquals(false, Screens.shown(one));
    }

    private static void assertPage(ImageViewerActivity viewer, int page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(page, viewer.vp_image_viewer.getCurrentItem());
        assertEquals((page + 1) + " / 3", viewer.tv_image_viewer_indicator.getText().toString());
    }
}
