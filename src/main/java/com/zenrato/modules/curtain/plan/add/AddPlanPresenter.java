/*
 * Builds curtain-task commands for a device and reports the device's reply to the add-plan screen.
 * addLightTask and modifyLightTask each turn the task and the chosen curtains into a JSON payload,
 * split into byte arrays by Util.sendData2, and hand it to a model together with the shared
 * modelToPresenter callback. That callback reads result_code from the reply and, per command code,
 * closes the loading view and shows a message taken from string resources. The user name in both
 * payloads comes from the model through getUserId, which needs mContext.
 */
package com.zenrato.modules.curtain.plan.add;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.modules.curtain.plan.bean.CurainTask;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPlanPresenter extends BasePresenter<AddPlanActivity, AddPlanModel> implements AddPlanContract.AddPlanPresenter {

    /**
     * Used both to resolve the message strings in the callback and to look up the user id through
     * the model.
     */
    private Context mContext;

    public AddPlanPresenter(Context context) {
        this.mContext = context;
    }


    @Override
    public void addLightTask(String imei, List<CurtainItemEn> curtains, CurainTask curainTask) {
        // The payload is built before sendCmd runs, so getModel is called once for the user id and
        // again for the send, each time yielding a new AddPlanModel.
        getModel().sendCmd(addLightTaskData(imei, curtains, curainTask), modelToPresenter);
    }

    @Override
    public void modifyLightTask(String imei, List<CurtainItemEn> curtains, CurainTask curainTask) {
        getModel().sendCmd(modifyLightTaskData(imei, curtains, curainTask), modelToPresenter);
    }

    @Override
    protected AddPlanModel getModel() {
        // Returns a new model on every call, so no model state carries from one call to the next.
        return new AddPlanModel();
    }

    /**
     * Shared by add and modify sends; the reply's cmd, not which method sent it, picks the branch.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String result) {
            try {
                JSONObject resultjson = new JSONObject(result);
                // optInt yields 0 when result_code is absent or not numeric, so such a reply is
                // handled like code 0.
                int resultcode = resultjson.optInt("result_code");
                // Switching on a String needs cmd to be non-null. Codes outside the four cases,
                // and result codes with no branch (for example 2), leave the loading view open.
                switch (cmd) {

                    /** 添加灯光任务 */
                    case "0020":
                        if (resultcode == 0) {
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.addtaskfail));
                        } else if (resultcode == -1) {
                            getView().closeLoadingView_();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;

                    case "0021":
                        // Code 1 is the only value that shows the add-success text; 0 and -1 are
                        // handled as in case "0020".
                        if (resultcode == 1) {
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.addtasksucceess));
                        } else if (resultcode == 0) {
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.addtaskfail));
                        } else if (resultcode == -1) {
                            getView().closeLoadingView_();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;

                    /** 修改任务 */
                    case "0024":
                        if (resultcode == 0) {
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.changetaskfail));
                        } else if (resultcode == -1) {
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;

                    case "0025":
                        if (resultcode == 1) {
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.changetasksucceess));
                        } else if (resultcode == 0) {
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.changetaskfail));
                        } else if (resultcode == -1) {
                            getView().closeLoadingView_();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is only logged, leaving the loading view open.
                e.printStackTrace();
            }
        }

        // Left empty, so a failure reported by the model changes nothing on the view.
        @Override
        public void notifyFail() {
        }
    };

    private List<byte[]> addLightTaskData(String imei, List<CurtainItemEn> curtains, CurainTask curainTask) {
        String userId = getUserId();
        JSONObject js = new JSONObject();
        try {
            js.put("user_name", userId);
            js.put("device_imei", imei);
            // Fixed at 1 because task_data below always holds exactly one task object.
            js.put("task_num", 1);
            JSONArray ja = new JSONArray();
            JSONObject jo = new JSONObject();
            jo.put("task_id", curainTask.getTask_id());
            jo.put("task_name", curainTask.getTask_name());
            jo.put("task_power", curainTask.getTask_power());
            jo.put("task_time", curainTask.getTask_time());
            jo.put("week_mode", curainTask.getWeek_mode());
            // open_prop and transmittance both carry getProp(): a prop of 60 sends 60 in each.
            jo.put("open_prop", curainTask.getProp());
            jo.put("transmittance", curainTask.getProp());
            // Counts the task's light_ids, not the curtains list that fills curtain_data below.
            jo.put("curtain_num", curainTask.getLight_ids().size());
            JSONArray ja1 = new JSONArray();
            // One object per curtain, in list order: curtains with ids 3 and 7 give
            // [{"curtain_id":3},{"curtain_id":7}]; an empty list gives [].
            for (int i = 0; i < curtains.size(); i++) {
                JSONObject jo1 = new JSONObject();
                jo1.put("curtain_id", curtains.get(i).getCurtain_id());
                ja1.put(jo1);
            }
            jo.put("curtain_data", ja1);
            ja.put(jo);
            js.put("task_data", ja);
        } catch (JSONException e) {
            // A put that throws leaves js holding only the keys added so far, and that partial
            // object is still passed to sendData2 below.
            e.printStackTrace();
        }
        // Util.sendData2 gets "34" and command "0020" and returns the payload as a list of byte
        // arrays for the model.
        List<byte[]> datas = Util.sendData2("34", "0020", js.toString());
        return datas;
    }

    /**
     * Builds the same payload as addLightTaskData. Only the "0024" argument differs, so a
     * field change must be made in both builders.
     */
    private List<byte[]> modifyLightTaskData(String imei, List<CurtainItemEn> curtains, CurainTask curainTask) {
        // Declared outside the bare block below so it can be returned after it; the block only
        // limits where js is visible.
        List<byte[]> datas;
        String userId = getUserId();
        {
            JSONObject js = new JSONObject();
            try {
                js.put("user_name", userId);
                js.put("device_imei", imei);
                js.put("task_num", 1);
                JSONArray ja = new JSONArray();
                JSONObject jo = new JSONObject();
                jo.put("task_id", curainTask.getTask_id());
                jo.put("task_name", curainTask.getTask_name());
                jo.put("task_power", curainTask.getTask_power());
                jo.put("task_time", curainTask.getTask_time());
                jo.put("week_mode", curainTask.getWeek_mode());
                jo.put("open_prop", curainTask.getProp());
                jo.put("transmittance", curainTask.getProp());
                jo.put("curtain_num", curainTask.getLight_ids().size());
                JSONArray ja1 = new JSONArray();
                for (int i = 0; i < curtains.size(); i++) {
                    JSONObject jo1 = new JSONObject();
                    jo1.put("curtain_id", curtains.get(i).getCurtain_id());
                    ja1.put(jo1);
                }
                jo.put("curtain_data", ja1);
                ja.put(jo);
                js.put("task_data", ja);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            datas = Util.sendData2("34", "0024", js.toString());
        }
        return datas;
    }

    /**
     * Delegates to a fresh model from getModel, passing mContext.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }
}
