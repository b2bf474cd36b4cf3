/*
 * Builds the after-sale service screen. onCreateView sets the title, binds the text field, image,
 * row and button from activity_after_sale, then registers this activity as the click listener of
 * all three clickable views. The presenter comes from getPresenter, and its messages appear as
 * snack bars: short for success, long for failures and exceptions.
 */
package com.zenrato.modules.user.set.aftersale;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrato.common.BaseActivity;
import com.zenrato.zenrato.R;

public class AfterSaleActivity extends BaseActivity<AfterSalePresenterImpl, AfterSaleActivity> implements View.OnClickListener, AfterSaleContract.AfterSaleView {

    private EditText after_sale_et;
    private ImageView after_sale_img;
    private LinearLayout after_sale_relative_lin;
    private Button after_sale_btn;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("售后服务");
        after_sale_et = findViewById(R.id.after_sale_et);
        after_sale_img = findViewById(R.id.after_sale_img);
        after_sale_relative_lin = findViewById(R.id.after_sale_relative_lin);
        after_sale_btn = findViewById(R.id.after_sale_btn);
        // Listeners are attached only after all four findViewById calls, because addListener
        // dereferences the fields those calls set.
        addListener();
    }

    private void addListener() {
        after_sale_img.setOnClickListener(this);
        after_sale_relative_lin.setOnClickListener(this);
        after_sale_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public AfterSalePresenterImpl getPresenter() {
        return new AfterSalePresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        // Returns null until onCreateView has bound the button.
        return after_sale_btn;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_after_sale;
    }
}
