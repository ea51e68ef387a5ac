/*
 * Feeds the main view pager two fixed pages: position 0 is the home tab fragment and position 1
 * the web profile fragment. Both are created once in the constructor, and getItem returns those
 * same instances.
 */
package com.valrevo.maimovie.ui.main.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeTabFragment;
import com.valrevo.maimovie.ui.main.fragment.web_profile.WebProfileFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter For Main View Pager
 */

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private int pageCount = 2;

    public MainPagerAdapter(FragmentManager fm) {
        // 1: resume only the current fragment
        super(fm, 1);
        initFragments();
    }

    private void initFragments() {
        fragments.add(HomeTabFragment.newInstance());
        fragments.add(WebProfileFragment.newInstance());
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Does not call the base class, so the base detach never runs and a page that scrolls off
     * keeps its fragment attached along with its views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Intentionally left empty
    }
}
