/*
 * Creates the main screen's pages for a FragmentPagerAdapter. getItem builds a new fragment each
 * time it is called, but the FragmentManager keeps the fragments it has created. As a result,
 * getItem is only asked for a page that has no fragment yet.
 */
package com.jalvidor.module_main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalvidor.module_main.ui.fragment.LifeFragment;
import com.jalvidor.module_main.ui.fragment.MineFragment;
import com.jalvidor.module_main.ui.fragment.ServiceFragment;

/**
 * 首页三个页面：服务、生活、我的（与底部菜单顺序一致）
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is Service, 1 is Life, and any other position is Mine.
        if (position == 0) {
            return new ServiceFragment();
        } else if (position == 1) {
            return new LifeFragment();
        }
        return new MineFragment();
    }

    @Override
    public int getCount() {
        // Must stay in step with the branches in getItem. Raising it without adding a branch would
        // show more Mine pages.
        return 3;
    }
}
