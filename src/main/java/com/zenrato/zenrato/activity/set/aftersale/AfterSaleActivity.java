/*
 * After-sale service screen: onCreateView sets the title, binds the text field, image, row and
 * submit button, and makes the activity their click listener. It is paired with
 * AfterSalePresenterImpl, built with this activity as its Context, and reports results through the
 * three view callbacks as snackbars anchored on the button.
 */
package com.zenrato.zenrato.activity.set.aftersale;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;

public class AfterSaleActivity extends BaseActivity<AfterSalePresenterImpl,AfterSaleActivity> implements View.OnClickListener,
        AfterSaleContract.AfterSaleView{
    private EditText after_sale_et;
    private ImageView after_sale_img;
    private LinearLayout after_sale_relative_lin;
    private Button after_sale_btn;

    @Override
    public int getResourceId() {
        return R.layout.activity_after_sale;
    }

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText("售后服务");

        /** 初始化控件 */
        after_sale_et = (EditText) findViewById(R.id.after_sale_et);
        after_sale_img = (ImageView) findViewById(R.id.after_sale_img);
        after_sale_relative_lin = (LinearLayout) findViewById(R.id.after_sale_relative_lin);
        after_sale_btn = (Button) findViewById(R.id.after_sale_btn);

        addListener();
    }

    private void addListener() {
        after_sale_img.setOnClickListener(this);
        after_sale_relative_lin.setOnClickListener(this);
        after_sale_btn.setOnClickListener(this);
    }

    @Override
    public AfterSalePresenterImpl getPresenter() {
        return new AfterSalePresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars need an attached view; the submit button is used as their anchor.
        return after_sale_btn;
    }

    @Override
    public void showSuccessMsg(String success) {
        // Success uses the short snackbar; failures and exceptions below use the long one so
        // errors stay visible longer.
        showSnackBarShort(success);
    }

    @Override
    public void showFailedMsg(String fail) {
        showSnackBarLong(fail);
    }

    @Override
    public void showExceptionMsg(String exception) {
        showSnackBarLong(exception);
    }

    @Override
    public void onClick(View v) {

    }
}
