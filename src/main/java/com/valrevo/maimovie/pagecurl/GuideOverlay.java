/*
 * Adds the MeshRevealView to the activity's content layer unless it is already shown, then starts
 * the curl from a point near the anchor's top-right corner: 40 dp in from its right edge and 40 dp
 * down from its top, measured relative to the reveal view.
 */
package com.valrevo.maimovie.pagecurl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valrevo.maimovie.util.DisplayUtils;

public class GuideOverlay {

    public static void show(Activity activity, MeshRevealView revealView, View anchor, boolean isFixAnchorRight, GuideListener listener){

        if ( !revealView.isShown() ) {

            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            rootView.addView(revealView);

        }

        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Posted so the newly added view is laid out before its own screen position is read.
        revealView.post(() -> {

            revealView.setIsDebug(true);
            final int[] origin = new int[2];
            revealView.getLocationOnScreen(origin);
            revealView.show(anchor,
                            location[0] - origin[0] + anchor.getWidth() - DisplayUtils.dpToPx(40.0F),
                            location[1] - origin[1] + DisplayUtils.dpToPx(40.0F),
                            isFixAnchorRight,
                            listener);

        });

    }

}
