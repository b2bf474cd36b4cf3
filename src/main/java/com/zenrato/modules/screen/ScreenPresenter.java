/*
 * Builds JSON requests (user name, device imei and per-command fields), packs them with
 * Util.sendData2 under a command code, and sends them through a ScreenModel. Requests use "0010"
 * to switch the device, "0012" to rename it and "0014" to query it. Replies return through
 * modelToPresenter, where their cmd code and result_code decide which view method runs. All three
 * public methods share that one callback, so the cmd code is the only thing that tells replies
 * apart.
 */
package com.zenrato.modules.screen;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.screen.bean.ScreenEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenPresenter extends BasePresenter<ScreenActivity, ScreenModel> implements ScreenContract.ScreenPresenter {
    private Context mContext;

    public ScreenPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected ScreenModel getModel() {
        // Each call creates a new ScreenModel, so each request's reply listener keeps its own
        // callback reference.
        return new ScreenModel();
    }

    private String getUserId() {
        // The stored user id is sent as user_name in every request.
        return getModel().getUserId(mContext);
    }

    @Override
    public void openScreen(String imei, String openValue) {
        getModel().sendCmd(openScreenData(imei, openValue), modelToPresenter);
    }

    @Override
    public void modifyScreenName(String imei, String screenName) {
        getModel().sendCmd(modifyScreenNameData(imei, screenName), modelToPresenter);
    }

    @Override
    public void getData(String imei) {
        getModel().sendCmd(getData_(imei), modelToPresenter);
    }

    private List<byte[]> modifyScreenNameData(String imei, String screenName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());//用户名
            jsonObject.put("device_imei", imei);//设备的imei
            jsonObject.put("projector_name", screenName);//投影仪的名字
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed; the partly filled object is still packed and sent.
        List<byte[]> data = Util.sendData2("39", "0012", jsonObject.toString());
        return data;
    }

    private List<byte[]> openScreenData(String deviceImei, String openValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());//用户名
            jsonObject.put("device_imei", deviceImei);//设备的imei
            /*设置投影仪的开关状态(数字)*/
            jsonObject.put("open_prop",Integer.parseInt(openValue));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<byte[]> data = Util.sendData2("39", "0010", jsonObject.toString());
        return data;
    }

    private List<byte[]> getData_(String deviceImei) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", getUserId());//用户名
            jsonObject.put("device_imei", deviceImei);//设备的imei
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<byte[]> data = Util.sendData2("39", "0014", jsonObject.toString());
        return data;
    }


    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt returns 0 when result_code is missing or not a number, so such a reply is
                // handled like a failure.
                int resultCode = jsonObject.optInt("result_code");
                // Maps the reply code to an internal case number; an unlisted cmd leaves -1 and
                // falls through to default, so it is ignored.
                int i = -1;
                switch (cmd) {
                    case "0010":
                        i = 3;
                        break;
                    case "0011":
                        i = 4;
                        break;
                    case "0012":
                        i = 0;
                        break;
                    case "0013":
                        i = 1;
                        break;
                    case "0014":
                        i = 2;
                        break;
                }
                switch (i) {
                    // A successful "0010" reply only confirms the command was sent. The loading
                    // view and status bar wait for a "0011" reply, handled in case 4.
                    case 3:
                        if (resultCode == 1) {
                            getView().showSuccessMsg("发送指令成功");
                        } else if (resultCode == 0) {
                            getView().openFail();
                            getView().showFailedMsg("发送指令失败");
                        } else if (resultCode == -1) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case 4:
                        if (resultCode == 1) {
                            getView().openSuccess();
                            getView().showSuccessMsg("操作成功");
                        } else if (resultCode == 0) {
                            getView().openFail();
                            getView().showFailedMsg("操作失败");
                        } else if (resultCode == -1) {
                            getView().openFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Query reply: builds a ScreenEn from projector_name and open_prop. A missing
                    // open_prop reads as 0, so the screen is shown as closed.
                    case 2:
                        if (resultCode == 1) {
                            String device_name = StringUtil.parseStr(jsonObject.optString("projector_name"));
                            int openProp = jsonObject.optInt("open_prop");
                            ScreenEn screenEn = new ScreenEn(device_name,openProp);
                            getView().getDataSuccess(screenEn);
                        }else if (resultCode == 0) {
                            getView().showFailedMsg("修改名称失败");
                        }else if (resultCode == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Result of a rename, reported under "0013".
                    case 1:
                        if (resultCode == 1) {
                            getView().showSuccessMsg("修改名称成功");
                        } else if (resultCode == 0) {
                            getView().showFailedMsg("修改名称失败");
                        } else if (resultCode == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case 0:
                        // Direct reply to the "0012" rename request; success is silent and only
                        // failures are shown.
                        if (resultCode == 1) {
                        } else if (resultCode == 0) {
                            getView().showFailedMsg("发送指令失败");
                        } else if (resultCode == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is printed and dropped with no view call, so an
                // open loading view stays up.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };


}
