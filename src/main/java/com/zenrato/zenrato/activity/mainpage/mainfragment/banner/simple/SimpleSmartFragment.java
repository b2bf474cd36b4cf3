/*
 * Banner page showing a circular indicator that starts switched on with angle 25. Each tap sets a
 * random angle from 0 to 49 and toggles the on/off state, tracked in the open field. The single
 * instance is created lazily, without locking, on the first getSingleInstance call.
 */
package com.zenrato.zenrato.activity.mainpage.mainfragment.banner.simple;

import android.view.View;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseFragment;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.widget.CircleIndicator;

import java.util.Random;

public class SimpleSmartFragment extends BaseFragment {
    private static SimpleSmartFragment mInstance;
    private CircleIndicator indicator;
    private boolean open;//是否开启

    public static SimpleSmartFragment getSingleInstance() {
        if (mInstance == null) {
            mInstance = new SimpleSmartFragment();
        }
        return mInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_smart;
    }

    @Override
    public void initFragmentView(View view) {
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        indicator.setOnOrOff(true);//开
        indicator.changeAngle(25);
        indicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indicator.changeAngle(new Random().nextInt(50));
                // Passes the negation of open and then flips open, so the value passed alternates
                // between true and false from one tap to the next.
                indicator.setOnOrOff(!open);
                open=!open;
            }
        });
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
