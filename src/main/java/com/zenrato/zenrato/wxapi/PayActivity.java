/*
 * Payment screen that reads the charge info and amount from the launching intent and shows them.
 * On a button tap it checks that the installed WeChat supports payment, then asks the presenter
 * for prepay data. When that data comes back through getPrePayInfoSuccess, its fields are copied
 * into a PayReq and sent through the IWXAPI created in onCreateView. Messages appear as snackbars
 * anchored to the title view.
 */
package com.zenrato.zenrato.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.commondialog.ConfirmDialog;
import com.zenrato.modules.scene.selectdevice.PrePayInfo;
import com.zenrato.modules.user.prepay.entity.ChargeBaseInfo;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayActivity extends BaseActivity<PayPresenter, PayActivity> implements PayContract.PayView {

    private TextView tv_ownername;//业主姓名
    private TextView tv_ownerphone;//业主电话
    private TextView tv_owneraddress;//业主地址
    private TextView tv_jiaofeijine;//用户输入的交费金额
    private Button createOrder;
    private IWXAPI api;
    private ChargeBaseInfo chargeBaseInfo;
    private String money;

    @Override
    public PayPresenter getPresenter() {
        return new PayPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.pay;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.createOrder));
        // Intent data must be read before initView fills the text views from it, and the API
        // object must exist before the button can be tapped.
        getIntentData();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        initView();
    }

    private void initView() {
        tv_ownername = (TextView) findViewById(R.id.tv_ownername);
        tv_ownerphone = (TextView) findViewById(R.id.tv_ownerphone);
        tv_owneraddress = (TextView) findViewById(R.id.tv_owneraddress);
        tv_jiaofeijine = (TextView) findViewById(R.id.tv_jiaofeijine);
        createOrder = (Button) findViewById(R.id.createOrder);

        if (chargeBaseInfo != null) {
            // Concatenating with an empty string turns each value into text, a null one included.
            tv_ownername.setText("" + chargeBaseInfo.getOwn_name());
            tv_ownerphone.setText("" + chargeBaseInfo.getOwn_phone());
            tv_owneraddress.setText("" + chargeBaseInfo.getOwn_address());
        }
        // The amount is shown only when non-empty, with the currency string appended.
        if (!StringUtil.isEmpty(money)) {
            tv_jiaofeijine.setText(money + getString(R.string.cny));
        }

        createOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled during the check and the request call, then enabled again on both
                // paths.
                createOrder.setEnabled(false);
                //判断已安装的微信版本是否支持支付
                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                if (!isPaySupported) {
                    showCommonDialog();
                    createOrder.setEnabled(true);
                    return;
                }
                showSuccessMsg("获取订单中...");
                presenter.getPrepayInfo(chargeBaseInfo, money);
                createOrder.setEnabled(true);
            }
        });
    }


    /**
     * 显示一个确认对话框，手机未安装微信或微信版本不支持支付时用这个dialog
     */
    private void showCommonDialog() {
        // Single-button notice: both click listeners do nothing extra, and the cancel button is
        // hidden.
        ConfirmDialog.newInstance()
                .setMargin(30)
                .setOutCancel(false)
                .setTitle("微信版本验证")
                .setMsg("您手机未安装微信或安装的版本尚不支持支付，请安装微信最新版本后再试。")
                .setOkButtonName("确定")
                .setOkButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setCanceButtonVisible(false)  //决定是否显示取消按钮
                .setCanceButtonName("取消")
                .setCancelButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show(getSupportFragmentManager());
    }

    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        // Expects extras carrying a parcelable under baseinfo and the amount string under money.
        Bundle bundle = getIntent().getExtras();
        chargeBaseInfo = (ChargeBaseInfo) bundle.getParcelable("baseinfo");
        money = bundle.getString("money");
    }


    @Override
    public View getSnackView() {
        // Snackbars are anchored to the title view.
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success messages are short snackbars; failures and exceptions are long ones.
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
    public void getPrePayInfoSuccess(final PrePayInfo prePayInfo) {

        // Posts to the UI thread, so the presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null result is reported as a failure, and nothing is sent to WeChat.
                    if (prePayInfo == null) {
                        showFailedMsg("prePayInfo == null , 获取订单信息失败!");
                        return;
                    }
                    PayReq request = new PayReq();
                    request.appId = prePayInfo.getAppId();
                    request.partnerId = prePayInfo.getPartnerId();
                    request.packageValue = prePayInfo.getPackageValue();
                    request.prepayId = prePayInfo.getPrepayId();
                    request.nonceStr = prePayInfo.getNonceStr();
                    request.timeStamp = prePayInfo.getTimeStamp();
                    request.sign = prePayInfo.getSign();
                    showSuccessMsg("开始调起支付");
                    // Hands WeChat the request, with fields copied unchanged from the presenter's
                    // data.
                    api.sendReq(request);
                } catch (Exception e) {
                    // Errors while building or sending are logged and shown as a short snackbar
                    // through showSuccessMsg.
                    Log.e("net", "异常：" + e.getMessage());
                    showSuccessMsg("异常：" + e.getMessage());

                }
            }
        });
    }
}
