/*
 * Banner page that inflates fragment_light, with an empty view setup. One instance is created when
 * the class loads and handed out by getLightFragment; it has no presenter and no Snackbar anchor.
 */
package com.zenrato.zenrato.activity.mainpage.mainfragment.banner.light;

import android.view.View;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseFragment;
import com.zenrato.zenrato.common.BasePresenter;

public class LightFragment extends BaseFragment {
    private static LightFragment lightFragment=new LightFragment();
    public static LightFragment getLightFragment(){
        return lightFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_light;
    }

    @Override
    public void initFragmentView(View view) {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }
}
