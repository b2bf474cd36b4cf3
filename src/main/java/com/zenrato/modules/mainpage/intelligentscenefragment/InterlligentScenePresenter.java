/*
 * Builds JSON requests to list scenes (command "0041") and run one (command "0039"), frames them
 * with Util.sendData2 and sends them through a model. A single callback gets every reply and
 * dispatches it to the view by cmd and result_code. Each getModel call builds a new model, and
 * userId reads the stored id through another new one.
 */
package com.zenrato.modules.mainpage.intelligentscenefragment;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterlligentScenePresenter extends BasePresenter<InterlligentSceneFragment, InterlligentSceneModel> implements InterlligentSceneContract.SmartDevicePresenterInter {
    private static final String TAG = "InterlliPresenter";
    private Context mContext;

    public InterlligentScenePresenter(Context context) {
        mContext = context;
    }

    @Override
    protected InterlligentSceneModel getModel() {
        return new InterlligentSceneModel();
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonStr) {
            try {
                Log.e(TAG, "jsonstr == " + jsonStr);
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optInt returns 0 when result_code is missing or not numeric, so such a reply is
                // handled like code 0.
                int result_code = jsonObject.optInt("result_code");
                if (cmd.equals("0041")) {
                    if (result_code == 1) {
                        // scene_list arrives as a string and is parsed again here. If it is
                        // missing, optString gives an empty string, the JSONArray constructor
                        // throws, and the catch below only prints it, so the view gets no
                        // callback.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("scene_list"));
                        if (jsonArray.length() < 0) {
                            return;
                        }
                        SceneEn sceneEn;
                        JSONObject snObj;
                        List<SceneEn> sceneEns = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            snObj = (JSONObject) jsonArray.get(i);
                            sceneEn = new SceneEn();
                            // The user name comes from local preferences, not from the reply.
                            sceneEn.setUser_name(userId());
                            sceneEn.setScene_id(StringUtil.parseStr(snObj.optString("scene_id")));
                            sceneEn.setScene_name(StringUtil.parseStr(snObj.optString("scene_name")));
                            sceneEn.setScene_type(StringUtil.parseStr(snObj.optString("scene_type")));
                            // A missing scene_img gives 0, which SCItemAdapter shows as the
                            // default icon.
                            sceneEn.setImgIndex(snObj.optInt("scene_img"));
                            sceneEns.add(sceneEn);
                        }
                        getView().queryScenesSuccess(sceneEns);
                    } else if (result_code == 0) {
                        getView().showFailedMsg(mContext.getString(R.string.getscenedataerr));
                    } else if (result_code == -1) {
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }

                }
                // Each of the four handled codes closes the loading view first; any other code
                // leaves it open.
                if (cmd.equals("0039")) {
                    if (result_code == 1) {
                        getView().execSceneRet();
                        getView().showSuccessMsg(mContext.getString(R.string.zhixingSceneSuccss));
                    } else if (result_code == 0) {
                        getView().execSceneRet();
                        getView().showFailedMsg(mContext.getString(R.string.zhixingSceneFail));
                    } else if (result_code == -1) {
                        getView().execSceneRet();
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    } else if (2 == result_code) {
                        getView().execSceneRet();
                        // For code 2, an empty fail_devs counts as success; otherwise the dialog
                        // shows the failed devices exactly as returned.
                        String fails = jsonObject.optString("fail_devs");
                        if (StringUtil.isEmpty(fails)) {
                            getView().showSuccessMsg("执行场景成功！");
                        } else {
                            getView().showKdialog("执行场景", "执行场景任务失败的设备：" + fails);
                        }
                    }

                }
            } catch (JSONException e) {
                // JSON errors are only printed, so the view is not told, and a loading view opened
                // for execution stays up.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }

    };

    private String userId() {
        // Builds a new model on each call to read the stored user id.
        return getModel().getUserIdFromPref(mContext);
    }

    private List<byte[]> quertScene() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", userId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply handler matches on this same command string, "0041".
        return Util.sendData2("3F", "0041", jsonObject.toString());
    }

    private List<byte[]> execSceneNow(String sceneId, String sceneType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", userId());
            jsonObject.put("scene_id", sceneId);
            jsonObject.put("scene_type", sceneType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replies come back under "0039", where each handled code closes the loading view.
        return Util.sendData2("3F", "0039", jsonObject.toString());
    }

    @Override
    public void queryScenes() {
        // Both requests share one callback object; the reply's cmd tells them apart.
        getModel().sendCmd(quertScene(), modelToPresenter);
    }

    @Override
    public void execScene(String sceneId, String sceneType) {
        getModel().sendCmd(execSceneNow(sceneId, sceneType), modelToPresenter);
    }
}
