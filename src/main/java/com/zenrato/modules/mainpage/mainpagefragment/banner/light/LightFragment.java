/*
 * Provides a fragment that only inflates the fragment_advertise layout. It sets up no views and
 * has no presenter or snackbar anchor. Every caller shares one instance, which is created when the
 * class loads.
 */
package com.zenrato.modules.mainpage.mainpagefragment.banner.light;

import android.view.View;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.BasePresenter;
import com.zenrato.zenrato.R;

public class LightFragment extends BaseFragment {

    private static LightFragment lightFragment = new LightFragment();

    public static LightFragment getSingleInstance() {

        return lightFragment;
    }

    @Override
    public void initFragmentView(View view) {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_advertise;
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
