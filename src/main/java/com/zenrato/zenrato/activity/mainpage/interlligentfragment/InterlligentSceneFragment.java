/*
 * Provides one shared instance of the intelligent scene page, built from the fragment_interlligent
 * layout. initFragmentView stores the top bar view; later, onActivityCreated makes that bar
 * visible and sets its height to the status bar height. This lets the content start below the
 * system status bar. It has no presenter and no Snackbar anchor.
 */
package com.zenrato.zenrato.activity.mainpage.interlligentfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseFragment;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.utils.Util;

/**
 * 智能场景主页
 */

public class InterlligentSceneFragment extends BaseFragment{
    private static InterlligentSceneFragment mInstance;
    private LinearLayout ll_bar;

    /**
     * Creates the single instance on the first call, taking the class lock only while it is still
     * null; later calls return the same object.
     */
    public static InterlligentSceneFragment getInstance(){
        if (mInstance == null){
            synchronized (InterlligentSceneFragment.class){
                if (mInstance == null){
                    mInstance =new InterlligentSceneFragment();
                }
            }
        }
        return mInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interlligent;
    }

    @Override
    public void initFragmentView(View view) {
        ll_bar= (LinearLayout) view.findViewById(R.id.ll_bar);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ll_bar.setVisibility(View.VISIBLE);
        int statusHeight=Util.getStatusBarHeight(getActivity());
        // The cast needs ll_bar's parent to be a LinearLayout, and ll_bar must already be set by
        // initFragmentView before this runs.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
        params.height=statusHeight;
        ll_bar.setLayoutParams(params);
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
