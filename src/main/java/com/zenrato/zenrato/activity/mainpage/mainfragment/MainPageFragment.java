/*
 * Builds the home page: a ViewPager banner of two child fragments, with a row of dot indicators
 * below it. initFragmentView finds the views and then fills fm_list through getListData, which
 * also calls addDotView to create one dot per page. The adapter is then attached, and a
 * page-change listener repaints the dots. dots is shared state between the dot builder and that
 * listener, so its length always matches the page count. onActivityCreated sizes the top bar to
 * the status bar height, and the banner pager is returned as the Snackbar anchor.
 */
package com.zenrato.zenrato.activity.mainpage.mainfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.mainpage.adapter.BannerPagerAdapter;
import com.zenrato.zenrato.activity.mainpage.mainfragment.banner.light.LightFragment;
import com.zenrato.zenrato.activity.mainpage.mainfragment.banner.simple.SimpleSmartFragment;
import com.zenrato.zenrato.common.BaseFragment;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页界面
 */

public class MainPageFragment extends BaseFragment {
    private static MainPageFragment mInstance;
    private LinearLayout ll_bar;
    private ViewPager main_banner_vp;
    private BannerPagerAdapter adapter;
    private LinearLayout dot_viewgroup;
    private ImageView dot_img;
    /**
     * One indicator per banner page, indexed the same as fm_list; this array is filled by
     * addDotView and read by the page listener.
     */
    private ImageView[] dots;

    /**
     * Banner pages in display order; the pager adapter and the dot array are both built from it.
     */
    private List<BaseFragment> fm_list=new ArrayList<>();

    public static MainPageFragment getInstance() {
        if (mInstance == null) {
            synchronized (MainPageFragment.class) {
                if (mInstance == null) {
                    mInstance = new MainPageFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_page;
    }

    @Override
    public void initFragmentView(View view) {
        ll_bar = (LinearLayout) view.findViewById(R.id.ll_bar);
        main_banner_vp= (ViewPager) view.findViewById(R.id.main_banner_vp);
        dot_viewgroup = (LinearLayout) view.findViewById(R.id.dot_viewgroup);
        // Has to run before the adapter is built, so the pager starts with both pages and the dot
        // row already in place.
        getListData(fm_list);
        adapter = new BannerPagerAdapter(getChildFragmentManager(), fm_list);
        main_banner_vp.setAdapter(adapter);
        main_banner_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the selected page's dot and clears the rest; for example, moving to page 1
                // shows the first dot as unselected and the second as selected.
                for (int i = 0; i < dots.length; i++) {
                    if (i==position){
                        dots[i].setBackgroundResource(R.drawable.dot_selected);
                    }else {
                        dots[i].setBackgroundResource(R.drawable.dot_unselected);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 获取fragment数据
     */
    private void getListData(List<BaseFragment> list) {
        // The order here sets the page order: the simple smart page is at index 0 and the light
        // page at index 1.
        list.add(SimpleSmartFragment.getSingleInstance());
        list.add(LightFragment.getLightFragment());
        addDotView(list);
    }

    /**
     * 动态添加dot的数量
     */
    private void addDotView(List<BaseFragment> list) {
        // With two pages this makes two dots, each with a left margin of common_10; only dot 0
        // starts as selected, to match the pager's first page.
        dots=new ImageView[list.size()];
        for (int i=0;i<list.size();i++){
            // dot_img holds only the most recent dot created; the dots array keeps a reference to
            // each one.
            dot_img=new ImageView(getActivity());
            LinearLayout.LayoutParams lin=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lin.setMargins((int) getResources().getDimension(R.dimen.common_10),0,0,0);
            dot_img.setLayoutParams(lin);
            dots[i]=dot_img;
            if (i==0){
                dots[i].setBackgroundResource(R.drawable.dot_selected);
            }else {
                dots[i].setBackgroundResource(R.drawable.dot_unselected);
            }
            dot_viewgroup.addView(dots[i]);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ll_bar.setVisibility(View.VISIBLE);
        int statusHeight = Util.getStatusBarHeight(getActivity());
        // The cast needs ll_bar's parent to be a LinearLayout, and ll_bar must already be found by
        // initFragmentView.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
        params.height = statusHeight;
        ll_bar.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View getSnackView() {
        // Snackbars shown by the base class are anchored to the banner pager.
        return main_banner_vp;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
