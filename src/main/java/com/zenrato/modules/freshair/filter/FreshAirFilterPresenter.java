/*
 * Builds the filter-info query for a device, sends it through the model, and parses the reply into
 * StrainerEn objects for the activity. queryFreshAirFilterInfo packages the user id and IMEI as
 * JSON into command packets. The model routes the reply to modelToPresenter, which acts only on
 * command code 001E and branches on result_code. Filter names and cleaning methods are swapped for
 * English labels when the English flag is set.
 */
package com.zenrato.modules.freshair.filter;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.Constants;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.freshair.bean.StrainerEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreshAirFilterPresenter extends BasePresenter<FreshAirFilterActivity, FreshAirFilterModel>
        implements FreshAirFilterContract.FreshAirFilterPresenter {
    private Context mContext;
    private String imei;

    private ModelCallbackPresenter modelToPresenter=new ModelCallbackPresenter(){

        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String data) {
            String cmd= cmdCode;
            try {
                JSONObject jb=new JSONObject(data);
                // optInt yields 0 when result_code is absent, so such a reply takes the failure
                // branch; codes other than 1, 0 and -1 are ignored.
                int res = jb.optInt("result_code");
                switch (cmd){

                    case "001E":
                        if (1 == res) {//成功
                            JSONArray array = jb.optJSONArray("strainer_data");
                            if(array.length()<0) return;
                            List<StrainerEn> strainerList = new ArrayList<StrainerEn>();
                            // Each array element becomes one StrainerEn; optInt leaves remain and
                            // service_life at 0, and optString gives an empty string when a key is
                            // missing.
                            for (int k = 0; k < array.length(); k++) {
                                JSONObject ee = array.getJSONObject(k);
                                StrainerEn en = new StrainerEn();
                                en.setStrainer_name(tranEngVersion(StringUtil.parseStr(ee.optString("strainer_name"))));
                                en.setRemain(ee.optInt("remain"));
                                en.setService_life(ee.optInt("service_life"));
                                en.setCleaning_method(tranEngVersion(StringUtil.parseStr(ee.optString("cleaning_method"))));
                                strainerList.add(en);
                            }
                            getView().queryFreshAirFilterInfoSuccees(strainerList);
                        } else if (0 == res) {//失败
                            // Both 0 and -1 report through showFailedMsg, but with different
                            // string resources.
                            getView().showFailedMsg(mContext.getString(R.string.fil_reqFail));
                        } else if (-1 == res) {//服务端异常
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

    public FreshAirFilterPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected FreshAirFilterModel getModel() {
        return new FreshAirFilterModel();
    }

    // 转换为英文版本
    private String tranEngVersion(String value) {
        // Takes effect only when the English flag is set. Prefixes are checked in the order
        // listed, so the first match decides the label; for example, any value starting with the
        // third prefix becomes "Replace". Unmatched text passes through unchanged.
        if (!Constants.isEngVersionQuick) return value;
        if (value.startsWith("粗效")) return "Pre-filter";
        if (value.startsWith("更")) return "Replace";
        if (value.startsWith("静电")) return "Electrostatic Precipitator";
        if (value.startsWith("水")) return "Wash";
        return value;
    }


    /**
     * 查询新风滤网信息命令
     */
    private List<byte[]> geneFreshInfo(String imei) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Util.sendData2 wraps the JSON payload with the "32" and "001E" arguments into the byte
        // packets the socket proxy sends; the reply is matched on the same 001E code.
        List<byte[]> cmd = Util.sendData2("32", "001E", json.toString());
        return cmd;
    }

    private String getUserId() {
         // The getModel override returns a new FreshAirFilterModel, so this lookup uses a fresh
         // model each time.
         return getModel().getUserId(mContext);
    }

    /**
     * 查询新风滤网信息
     */
    @Override
    public void queryFreshAirFilterInfo(String imei) {
        this.imei=imei;
        // The command is built from the IMEI before sending, and the single modelToPresenter
        // instance receives the reply for every query.
        getModel().sendCmd(geneFreshInfo(imei),modelToPresenter);
    }

}
