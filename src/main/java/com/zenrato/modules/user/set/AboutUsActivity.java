/*
 * Fills in the BaseActivity hooks for the about page: a layout id, a title string and a click
 * listener on one row.
 */
package com.zenrato.modules.user.set;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrato.zenrato.R;
import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;

/**
 * Static about page with no presenter, so getPresenter returns null and no snackbar anchor is
 * given.
 */
public class AboutUsActivity extends BaseActivity{

    @Override
    public int getLayout() {
        // This layout must contain about_us_relative_method, because onCreateView looks that view
        // up.
        return R.layout.activity_about_us;
    }

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(R.string.set_about_us);
        // The cast needs that view to be a LinearLayout, or a ClassCastException is thrown; if the
        // id is absent, findViewById returns null and setOnClickListener throws.
        LinearLayout about_us_relative_method = (LinearLayout) findViewById(R.id.about_us_relative_method);
        about_us_relative_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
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
