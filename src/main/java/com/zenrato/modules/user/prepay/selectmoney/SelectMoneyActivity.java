/*
 * Shows the balance passed in from the previous screen and offers fixed top-up amounts. Tapping
 * any amount button bundles that amount as a string with the same ChargeBaseInfo and opens
 * PayActivity. The ChargeBaseInfo is read once from the intent in onCreateView and reused
 * unchanged for every click, so the screen only relays data and has no presenter.
 */
package com.zenrato.modules.user.prepay.selectmoney;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.modules.user.prepay.entity.ChargeBaseInfo;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.wxapi.PayActivity;

public class SelectMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "baseinfo" intent extra and may be null. When it is null, the balance text
     * stays as the layout sets it and null is forwarded to PayActivity.
     */
    private ChargeBaseInfo chargeBaseInfo;
    private TextView tv_cur_money;
    private Button btn_001, btn_100, btn_200, btn_300, btn_400, btn_500, btn_1000, btn_2000, btn_3000;

    @Override
    public BasePresenter getPresenter() {
        // There are no model calls on this screen, so the base class gets no presenter.
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.entry_selectmoney;
    }

    @Override
    public View getSnackView() {
        // Snackbar messages from showSuccessMsg anchor to the title view inherited from
        // BaseActivity.
        return super.title;
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.jifeiyuecharge));
        // Must run before initView, which reads chargeBaseInfo to fill in the balance.
        chargeBaseInfo = getIntentData();
        initView();
    }

    private void initView() {
        tv_cur_money = (TextView) findViewById(R.id.tv_cur_money);
        if (null != chargeBaseInfo) {
            // Appending "" converts the balance value to its string form for display.
            tv_cur_money.setText(chargeBaseInfo.getOwn_balance() + "");
        }
        btn_001 = (Button) findViewById(R.id.btn_001);
        btn_100 = (Button) findViewById(R.id.btn_100);
        btn_200 = (Button) findViewById(R.id.btn_200);
        btn_300 = (Button) findViewById(R.id.btn_300);
        btn_400 = (Button) findViewById(R.id.btn_400);
        btn_500 = (Button) findViewById(R.id.btn_500);
        btn_1000 = (Button) findViewById(R.id.btn_1000);
        btn_2000 = (Button) findViewById(R.id.btn_2000);
        btn_3000 = (Button) findViewById(R.id.btn_3000);

        // All nine buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        btn_001.setOnClickListener(this);
        btn_100.setOnClickListener(this);
        btn_200.setOnClickListener(this);
        btn_300.setOnClickListener(this);
        btn_400.setOnClickListener(this);
        btn_500.setOnClickListener(this);
        btn_1000.setOnClickListener(this);
        btn_2000.setOnClickListener(this);
        btn_3000.setOnClickListener(this);
    }

    private ChargeBaseInfo getIntentData() {
        if (getIntent() == null) {
            return null;
        }
        // Reads the same "baseinfo" key that onClick uses when passing the object on, so
        // PayActivity receives it under the same name.
        return getIntent().getExtras().getParcelable("baseinfo");
    }


    @Override
    public void onClick(View v) {
        // A fresh bundle is built on each click, so an amount from an earlier tap never carries
        // over.
        Bundle bundle = new Bundle();
        bundle.putParcelable("baseinfo", chargeBaseInfo);
        // Amounts are passed as strings exactly as written and are not parsed here; for example
        // btn_001 sends "0.01" and btn_1000 sends "1000".
        switch (v.getId()) {
            case R.id.btn_001:
                bundle.putString("money", "0.01");
                break;
            case R.id.btn_100:
                bundle.putString("money", "100");
                break;
            case R.id.btn_200:
                bundle.putString("money", "200");
                break;
            case R.id.btn_300:
                bundle.putString("money", "300");
                break;
            case R.id.btn_400:
                bundle.putString("money", "400");
                break;
            case R.id.btn_500:
                bundle.putString("money", "500");
                break;
            case R.id.btn_1000:
                bundle.putString("money", "1000");
                break;
            case R.id.btn_2000:
                bundle.putString("money", "2000");
                break;
            case R.id.btn_3000:
                bundle.putString("money", "3000");
                break;

        }
        // Runs for any view routed here. An id outside the cases still opens PayActivity, with
        // only "baseinfo" in the bundle.
        readyGo(PayActivity.class, bundle);
    }
}
