/*
 * Builds JSON requests for a prepay order (flag "0011") and a payment result query ("0013").
 * Util.sendData2 turns each request into byte packets, and a PayModel sends them. Replies return
 * through modelToPresenter, which switches on the flag string and on result_code 1, 0 or -1 to
 * call the PayActivity view. The user name in each request comes from the model, looked up with
 * the stored context.
 */
package com.zenrato.zenrato.wxapi;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.scene.selectdevice.PrePayInfo;
import com.zenrato.modules.user.prepay.entity.ChargeBaseInfo;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter extends BasePresenter<PayActivity,PayModel> implements PayContract.PayPresenter {

    private Context mContext;

    public PayPresenter(Context context) {
        mContext=context;
    }

    /**
     * A new PayModel is created on every call, so each request and each getUserId lookup uses its
     * own instance.
     */
    @Override
    protected PayModel getModel() {
        return new PayModel();
    }

    @Override
    public void getPrepayInfo(ChargeBaseInfo baseInfo,String money) {
        // The request body is built first, which itself calls getModel for the user name, and only
        // then is it sent.
        getModel().sendCmd(getPrePayInfo(baseInfo,money),modelToPresenter);
    }

    @Override
    public void getPrepayResult() {
        getModel().sendCmd(getPrePayResult(),modelToPresenter);
    }

    /**
     * A JSONException from put is only logged, and the fields added before it are still sent.
     */
    private List<byte[]> getPrePayInfo(ChargeBaseInfo baseInfo,String money){
        JSONObject object=new JSONObject();
        try {
            object.put("user_name",getUserId());
            object.put("money",money);
            object.put("custom_id",baseInfo.getCustom_id());
            object.put("own_id",baseInfo.getOwn_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The flag passed here is the same string the reply callback switches on.
        List<byte[]> sendBytes = Util.sendData2("52", "0011", object.toString());
        return  sendBytes;
    }

    private List<byte[]> getPrePayResult(){
        JSONObject object=new JSONObject();
        try {
            object.put("user_name",getUserId());
            object.put("appid","WX_APP_ID_PLACEHOLDER");
            object.put("mch_id","MCH_ID_PLACEHOLDER");
            object.put("out_trade_no","2019080511005749072");  //假数据
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<byte[]> sendBytes = Util.sendData2("52", "0013", object.toString());
        return  sendBytes;
    }

    private String getUserId(){
        return getModel().getUserId(mContext);
    }


    /**
     * strResult must be JSON; otherwise the JSONException is logged and no view method runs.
     * optInt gives 0 when result_code is missing or not a number, so such a reply takes the
     * failure branch.
     */
    private ModelCallbackPresenter modelToPresenter=new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String paramFlag, String strResult) {
            try {
                JSONObject object=new JSONObject(strResult);
                int resultCode=object.optInt("result_code");
                switch (paramFlag){
                    case "0011":  //预支付信息下单获取结果回调
                        // A success reply without a wx_res object passes a null PrePayInfo to the
                        // view.
                        if (1==resultCode){
                            JSONObject jsonObject=object.optJSONObject("wx_res");
                            PrePayInfo prePayInfo=null;
                            if (jsonObject!=null){
                                prePayInfo=new PrePayInfo();
                                // getString throws JSONException for any missing key, which ends
                                // the callback with no view call at all, whereas the 0013 branch
                                // uses optString.
                                String msg= StringUtil.parseStr(jsonObject.getString("msg"));
                                // The JSON key "package" is stored as packageValue because package
                                // is a Java keyword.
                                String packageValue= StringUtil.parseStr(jsonObject.getString("package"));
                                String out_trade_no= StringUtil.parseStr(jsonObject.getString("out_trade_no"));
                                String code= StringUtil.parseStr(jsonObject.getString("code"));
                                String appid= StringUtil.parseStr(jsonObject.getString("appid"));
                                String partnerid= StringUtil.parseStr(jsonObject.getString("partnerid"));
                                String prepayid= StringUtil.parseStr(jsonObject.getString("prepayid"));
                                String noncestr= StringUtil.parseStr(jsonObject.getString("noncestr"));
                                String timestamp= StringUtil.parseStr(jsonObject.getString("timestamp"));
                                String sign= StringUtil.parseStr(jsonObject.getString("sign"));

                               // All ten parsed fields are copied; setters run only when wx_res
                               // was present.
                               prePayInfo.setAppId(appid);
                               prePayInfo.setPartnerId(partnerid);
                               prePayInfo.setPackageValue(packageValue);
                               prePayInfo.setPrepayId(prepayid);
                               prePayInfo.setNonceStr(noncestr);
                               prePayInfo.setTimeStamp(timestamp);
                               prePayInfo.setSign(sign);
                               prePayInfo.setOutTradeNo(out_trade_no);
                               prePayInfo.setMsg(msg);
                               prePayInfo.setCode(code);
                            }
                            getView().getPrePayInfoSuccess(prePayInfo);
                        }else if (0==resultCode){
                            getView().showFailedMsg("请求预支付信息失败");
                        }else if (-1==resultCode){
                            getView().showFailedMsg("服务器错误");
                        }
                        // A result_code other than 1, 0 or -1 reaches here without any view call.
                        break;

                    // No request built in this class uses 0012; the branch handles that flag
                    // whenever the model delivers it.
                    case "0012":  //微信支付结果通知接口
                        if (1==resultCode){
                            getView().showSuccessMsg("支付成功");
                        }else if (0==resultCode){
                            getView().showFailedMsg("接收服务器微信支付结果回调失败");
                        }else if (-1==resultCode){
                            getView().showFailedMsg("服务器错误");
                        }
                        break;

                    case "0013":  //查询微信支付结果
                        if (1==resultCode){
                            JSONObject jsonObject=object.optJSONObject("wx_res");
                            // optString returns "" for missing keys, so a reply without them shows
                            // "code:    msg: ".
                            String code=jsonObject.optString("code");
                            String msg=jsonObject.optString("msg");
                            getView().showSuccessMsg("code: "+code+"   msg: "+msg);
                        }else if (0==resultCode){
                            getView().showFailedMsg("查询微信支付结果失败");
                        }else if (-1==resultCode){
                            getView().showFailedMsg("服务器错误");
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Failures reported through this method show nothing to the user.
        @Override
        public void notifyFail() {

        }
    };

}
