/*
 * Provides a shared fragment whose circle indicator starts switched on at angle 25. On each tap,
 * the indicator jumps to a random angle and flips its on/off state.
 */
package com.zenrato.modules.mainpage.mainpagefragment.banner.simple;

import android.view.View;

import com.zenrato.common.BaseFragment;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.custview.CircleIndicator;
import com.zenrato.zenrato.R;

import java.util.Random;

public class SimpleSmartFragment extends BaseFragment {

    private static SimpleSmartFragment mInstance;

    private CircleIndicator indicator;
    private boolean open;

    /**
     * Created on the first call; the null check is not synchronized.
     */
    public static SimpleSmartFragment getSingleInstance() {
        if (mInstance == null) {
            mInstance = new SimpleSmartFragment();
        }
        return mInstance;
    }

    @Override
    public void initFragmentView(View view) {
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        indicator.setOnOrOff(true);
        indicator.changeAngle(25);
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(50) yields an angle from 0 to 49.
                indicator.changeAngle(new Random().nextInt(50));
                // The open flag starts false while the indicator was switched on above, so the
                // first tap passes true again; later taps alternate false, true, and so on.
                indicator.setOnOrOff(!open);
                open = !open;

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_simple_smart;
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
