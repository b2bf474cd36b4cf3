/*
 * Receives WeChat Open SDK payment callbacks for an activity that has no presenter. The launching
 * intent and any later one are passed to IWXAPI.handleIntent, which calls back into onResp. A
 * cancelled payment shows a snackbar and closes the screen, while success and failure update an
 * icon and a text view.
 */
package com.zenrato.zenrato.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.zenrato.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    ImageView imgV_pay_result;

    TextView tV_pay_result;

    @Override
    public View getSnackView() {
        // Snackbars are anchored to the title view.
        return title;
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.pay_result;
    }

    @Override
    public BasePresenter getPresenter() {
        // Returning null means this screen makes no model requests.
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.payresult));
        // 视图需在 handleIntent 之前获取，onResp 可能在其中被回调
        imgV_pay_result = (ImageView) findViewById(R.id.imgV_pay_result);
        tV_pay_result = (TextView) findViewById(R.id.tV_pay_result);
        // api must exist before onNewIntent can run, since that method uses it without a null
        // check.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the
        // launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other command type are ignored.
        if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){

            // The SDK codes are 0 for success, -1 for a general error and -2 for user cancel; any
            // other code leaves the layout unchanged.
            if (resp.errCode == -2) {
                showSuccessMsg("支付已取消");
                finish();
            } else if (resp.errCode == 0) {
                imgV_pay_result.setImageResource(R.mipmap.pay_yes);
                tV_pay_result.setText(getString(R.string.paysuccess));
                // The colour is set on each branch because the same views can be reused when a new
                // intent delivers a second result.
                tV_pay_result.setTextColor(Color.BLACK);
            } else if(resp.errCode == -1) {
                imgV_pay_result.setImageResource(R.mipmap.pay_no);
                tV_pay_result.setText(getString(R.string.payfail));
                tV_pay_result.setTextColor(Color.RED);
            }
        }
    }
}
