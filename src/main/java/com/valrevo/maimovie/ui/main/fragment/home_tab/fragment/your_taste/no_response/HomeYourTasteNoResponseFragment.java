/*
 * Shows a no-response image chosen by the vertical passed to newInstance: the movie image for the
 * movie vertical and the TV image otherwise.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.no_response;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.constant.VerticalType;

//응답이 없는경우 보여주는 화면
public class HomeYourTasteNoResponseFragment extends BaseFragment {

    public static HomeYourTasteNoResponseFragment newInstance(String vertical) {
        Bundle args = new Bundle();
        // The vertical goes into the arguments bundle, which Android restores when it recreates
        // the fragment.
        args.putString("vertical", vertical);

        HomeYourTasteNoResponseFragment fragment = new HomeYourTasteNoResponseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.iv_home_your_taste_no_response)
    ImageView iv_home_your_taste_no_response;

    @Override
    protected void initListeners() {
        if (getArguments() != null) {
            // A missing key reads as an empty string, which fails the movie comparison, so absent
            // or unrecognised verticals get the TV image.
            String vertical = getArguments().getString("vertical", "");
            iv_home_your_taste_no_response.setImageResource(vertical.equals(VerticalType.VERTICAL_MOVIE.value) ? R.drawable.img_main_content_no_response_movie : R.drawable.img_main_content_no_response_tv);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_your_taste_no_response;
    }

    @Override
    protected void releaseResources() {

    }
}
