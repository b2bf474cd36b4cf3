/*
 * Pager adapter that serves one fragment per banner page from a list supplied by the caller and
 * kept by reference.
 */
package com.zenrato.modules.mainpage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenrato.common.BaseFragment;

import java.util.List;

/**
 * 首页 Banner 的页面适配器，一页一个 Fragment
 */
public class BannerPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> list;

    public BannerPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem, which does not check for null, is never asked
        // for a page.
        return list == null ? 0 : list.size();
    }
}
