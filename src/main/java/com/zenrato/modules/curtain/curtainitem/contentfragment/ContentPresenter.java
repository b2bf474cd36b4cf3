/*
 * Serves ContentFragment. openCurtain and modifyCurtainName build JSON bodies for one curtain,
 * frame them with Util.sendData2 under command "0010" or "0014", and send them through a fresh
 * ContentModel with the shared modelToPresenter callback. Replies arrive in that callback keyed by
 * head, which reads result_code. For heads "0010" and "0011" it calls openSuccess or openFail on
 * the fragment along with a message, while "0014" and "0037" only show change messages.
 */
package com.zenrato.modules.curtain.curtainitem.contentfragment;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentPresenter extends BasePresenter<ContentFragment, ContentModel> implements ContentContract.ContentPresenter {

    private Context mContext;
    private static final String TAG = "ContentPresenter";
    /**
     * Replies that do not parse are only logged. Other heads, and codes other than 1, 0 and -1,
     * fall through without touching the view. A missing result_code reads as 0.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String msg) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(msg);
                int result_code = jsonObject.optInt("result_code");
                switch (cmd){
                    case "0010":
                        // success is reported through "0011"
                        if(result_code==0){
                            getView().openFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        }else if (result_code == -1) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case "0011":
                        if(result_code==1){
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opsuccess));
                            getView().openSuccess();
                        }else if(result_code==0){
                            getView().openFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.opfail));
                        }else if (result_code == -1) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case "0014":
                        if(result_code==0){
                            getView().showSuccessMsg(mContext.getString(R.string.changefail));
                        }else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0037":
                        if(result_code==1){
                            getView().showSuccessMsg(mContext.getString(R.string.changesuccess));
                        }else if(result_code==0){
                            getView().showSuccessMsg(mContext.getString(R.string.changefail));
                        }else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {
        }
    };

    @Override
    protected ContentModel getModel() {
        // A new ContentModel per call, so each request and each user id lookup uses its own
        // instance.
        return new ContentModel();
    }

    public ContentPresenter(Context context) {
        this.mContext = context;
    }

    private String getUserId(){
        return getModel().getUserId(mContext);
    }


    @Override
    public void openCurtain(String deviceImei, String curtainId,String open_prop) {
        getModel().sendCmd(openCurtainData(deviceImei,curtainId,open_prop), modelToPresenter);
    }

    @Override
    public void modifyCurtainName(String deviceImei, String curtainId, String curtainName) {
        getModel().sendCmd(modifyCurtainNameData(deviceImei, curtainId, curtainName), modelToPresenter);
    }

    /**
     * Example: curtainId "3" and value "Bedroom" give curtain_num 1 and curtain_data
     * [{"curtain_id":"3","curtain_name":"Bedroom"}], next to user_name and device_imei.
     */
    private List<byte[]> modifyCurtainNameData(String imei, String curtainId, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
            jsonObject.put("curtain_num", 1);

            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("curtain_id", curtainId);
            object.put("curtain_name", value);
            jsonArray.put(object);

            jsonObject.put("curtain_data", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("34", "0014", jsonObject.toString());
    }

    /**
    * 打开窗帘
     * imei 设备imei
     * open_prop  开合度
    * */
    private List<byte[]> openCurtainData(String imei, String curtainId,String open_prop) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());
            jsonObject.put("device_imei", imei);
            // Sent as a number, so "100" becomes 100; CurtainItemPresenter sends this field as
            // text instead. A non-numeric string throws NumberFormatException, which the
            // JSONException catch does not handle. Callers must therefore pass digits only, as
            // ContentFragment does with "100", "150" and "0".
            jsonObject.put("open_prop", Integer.parseInt(open_prop));
            jsonObject.put("curtain_num", 1);

            JSONArray jsonArray = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("curtain_id", curtainId);
            jsonArray.put(object);

            // curtain_num 1 matches the single entry placed in curtain_data.
            jsonObject.put("curtain_data", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("34", "0010", jsonObject.toString());
    }
}
