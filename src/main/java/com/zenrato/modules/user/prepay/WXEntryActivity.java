/*
 * Shows the current account's air-conditioning prepaid info and also acts as the WeChat SDK
 * callback handler. Each onResume asks the presenter for base info, and the reply comes back
 * through getBaseInfoSuccess. An app_charge of "0" opens a dialog that closes the screen; any
 * other value fills the text views, keeps the info and enables the charge button. The button then
 * passes that info as a Parcelable to SelectMoneyActivity. Separately, onCreateView and
 * onNewIntent hand intents to the WeChat API, which calls onReq or onResp, and both only show
 * toasts.
 */
package com.zenrato.modules.user.prepay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.commondialog.ConfirmDialog;
import com.zenrato.modules.user.prepay.entity.ChargeBaseInfo;
import com.zenrato.modules.user.prepay.selectmoney.SelectMoneyActivity;
import com.zenrato.zenrato.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 简述：微信入口
 */
public class WXEntryActivity extends BaseActivity<WXEntryPresenter, WXEntryActivity> implements WXEntryContract.WXEntryView,IWXAPIEventHandler {

    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Created in onCreateView; onNewIntent also dereferences it, so it relies on onCreateView
     * having run first.
     */
    private IWXAPI api;

    private TextView tv_cur_money, tv_ownername, tv_ownerphone, tv_owneraddress;
    private Button charge;
    /**
     * Last info accepted by refreshUI. It stays null until a reply with app_charge other than "0"
     * arrives, and the charge button checks it to choose between the failure dialog and the next
     * screen.
     */
    private ChargeBaseInfo chargeBaseInfo_;

    @Override
    public WXEntryPresenter getPresenter() {
        // Passes this activity as the Context the presenter uses for preferences and string
        // resources.
        return new WXEntryPresenter(this);
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the newest launch before the
        // SDK parses it and calls onReq or onResp here.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.jifeimanager));
        // The API is created and registered with the app id before the launch intent is handed to
        // it, so a WeChat callback that opened this screen reaches this handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than once at creation refetches the account info every
        // time the screen comes back to the foreground.
        getData();
    }

    private void initView() {
        tv_cur_money = findViewById(R.id.tv_cur_money);
        tv_ownername = findViewById(R.id.tv_ownername);
        tv_ownerphone = findViewById(R.id.tv_ownerphone);
        tv_owneraddress = findViewById(R.id.tv_owneraddress);
        charge = findViewById(R.id.charge);
        charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no info yet the user sees the failure dialog, whose OK button finishes the
                // screen; otherwise the info travels to SelectMoneyActivity under the key
                // "baseinfo".
                if (chargeBaseInfo_==null){
                    showCommonDialog();
                }else {
                    Bundle b = new Bundle();
                    b.putParcelable("baseinfo",chargeBaseInfo_);
                    readyGo(SelectMoneyActivity.class,b);
                }
            }
        });
        // Disabled until refreshUI stores data, so a click normally happens only after
        // chargeBaseInfo_ is set.
        charge.setEnabled(false);
    }

    private void getData(){
        presenter.getBaseInfo();
    }

    @Override
    public void getBaseInfoSuccess(final ChargeBaseInfo chargeBaseInfo) {
        // Both branches post to the UI thread because the presenter calls this from the model's
        // network response callback; only exactly "0" leads to the dialog.
        if(chargeBaseInfo.getApp_charge().equals("0")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCommonDialog();
                }
            });
        }else {
            refreshUI(chargeBaseInfo);
        }
    }

    private void refreshUI(final ChargeBaseInfo chargeBaseInfo){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stores the info and fills the four views; the "" + prefix turns a null field
                // into the text "null" instead of throwing.
                if (chargeBaseInfo!=null){
                    chargeBaseInfo_ = chargeBaseInfo;
                    tv_cur_money.setText(""+chargeBaseInfo.getOwn_balance());
                    tv_ownername.setText(""+chargeBaseInfo.getOwn_name());
                    tv_ownerphone.setText(""+chargeBaseInfo.getOwn_phone());
                    tv_owneraddress.setText(""+chargeBaseInfo.getOwn_address());
                    charge.setEnabled(true);
                }
            }
        });
    }

    private void showCommonDialog(){
        // Non-cancelable dialog with only OK visible; OK finishes the activity, so the user cannot
        // stay on a screen without account data.
        ConfirmDialog.newInstance()
                .setMargin(30)
                .setOutCancel(false)
                .setTitle("获取账户空调预付费信息")
                .setMsg("获取信息失败，请前往物业开通或核对当前手机号是否已开通移动充值空调费用的权限。")
                .setOkButtonName("确定")
                .setOkButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setCanceButtonVisible(false)
                .setCanceButtonName("取消")
                .setCancelButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(getSupportFragmentManager());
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
    public void onReq(BaseReq req) {
        // Shows the request's openid, and only a launch-by-WeChat request adds a second toast; the
        // other listed types do nothing more.
        Toast.makeText(this, "openid = " + req.openId, Toast.LENGTH_SHORT).show();
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
                Toast.makeText(this, "launch_from_wx", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResp(BaseResp resp) {
        // Shows the openid, the auth code when the response is a SendAuth one, then maps errCode
        // to one of four string resources, any unlisted code showing the unknown text.
        Toast.makeText(this, "openid = " + resp.openId, Toast.LENGTH_SHORT).show();

        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Toast.makeText(this, "code = " + ((SendAuth.Resp) resp).code, Toast.LENGTH_SHORT).show();
        }

        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    @Override
    public int getLayout() {
        return R.layout.entry;
    }
}
