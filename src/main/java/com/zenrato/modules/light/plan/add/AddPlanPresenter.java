/*
 * Builds add-task and modify-task requests for a lighting plan and routes the replies back to the
 * add-plan screen. addLightTask and modifyLightTask each turn a LightTask and its chosen lights
 * into one JSON payload. Util.sendData2 turns that payload into byte packets, which the model
 * sends with the shared modelToPresenter callback. When a reply arrives, the callback maps its
 * command code to a case, reads result_code, closes the loading view and shows a message from
 * string resources. The two payloads differ only in the task_id field and the code passed to
 * sendData2.
 */
package com.zenrato.modules.light.plan.add;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.modules.light.plan.bean.LightTask;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPlanPresenter extends BasePresenter<AddPlanActivity, AddPlanModel> implements AddPlanContract.AddPlanPresenter {

    /**
     * The reply callback reads string resources through this context, so it is still used after
     * sendCmd has returned.
     */
    private Context mContext;
    private String device_imei;

    public AddPlanPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void addLightTask(String device_imei, List<LightDeviceEn> lightDeviceEnList, LightTask lightTask) {
        // The payload is built synchronously before sending, and the outcome arrives later on
        // modelToPresenter rather than as a return value.
        getModel().sendCmd(addLightTaskData(device_imei, lightDeviceEnList, lightTask), modelToPresenter);
    }

    @Override
    public void modifyLightTask(String device_imei, List<LightDeviceEn> lightDeviceEnList, LightTask lightTask) {
        // Same flow as addLightTask, except that the payload also carries the task's task_id.
        getModel().sendCmd(modifyLightTaskData(device_imei, lightDeviceEnList, lightTask), modelToPresenter);
    }

    /**
     * Always produces exactly one task: task_num is fixed at 1 and task_data is a one-element
     * array. light_num equals the list size, and light_data holds each light's id in list order,
     * so two selected lights give light_num 2 and two light_id entries. An empty list gives
     * light_num 0 and an empty light_data array. If a put throws JSONException, the trace is
     * printed and whatever was added so far is still sent.
     */
    private List<byte[]> addLightTaskData(String device_imei, List<LightDeviceEn> lightDeviceEnList, LightTask lightTask) {
        JSONObject allData = new JSONObject();
        try {
            // getUserId goes through getModel(), which creates a fresh AddPlanModel each time it
            // is called.
            allData.put("user_name", getUserId());
            allData.put("device_imei", device_imei);
            allData.put("task_num", 1);

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("task_name", lightTask.getTask_name());
            jsonObject.put("task_power", lightTask.getTask_power());
            jsonObject.put("power", lightTask.getPower());
            // brightness and colour are always these fixed strings, whatever the LightTask holds.
            jsonObject.put("brightness", "1111");
            jsonObject.put("colour", "111111");
            jsonObject.put("task_time", lightTask.getTask_time());
            jsonObject.put("week_mode", lightTask.getWeek_mode());
            jsonObject.put("light_num", lightDeviceEnList.size());

            JSONArray light_data = new JSONArray();
            for (int i = 0; i < lightDeviceEnList.size(); i++) {
                JSONObject LightIds = new JSONObject();
                LightIds.put("light_id", lightDeviceEnList.get(i).getLight_id());
                light_data.put(LightIds);
            }
            jsonObject.put("light_data", light_data);
            jsonArray.put(jsonObject);
            allData.put("task_data", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replies with code "0020" or "0021" are handled by the add branches, cases 0 and 1, of
        // modelToPresenter.
        return Util.sendData2("35", "0020", allData.toString());
    }

    /**
     * Same layout as addLightTaskData, plus task_id in the task object.
     */
    private List<byte[]> modifyLightTaskData(String device_imei, List<LightDeviceEn> lightDeviceEnList, LightTask lightTask) {
        JSONObject allData = new JSONObject();
        try {
            allData.put("user_name", getUserId());
            allData.put("device_imei", device_imei);
            allData.put("task_num", 1);

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("task_id", lightTask.getTask_id());
            jsonObject.put("task_name", lightTask.getTask_name());
            jsonObject.put("task_power", lightTask.getTask_power());
            jsonObject.put("power", lightTask.getPower());
            jsonObject.put("brightness", "1111");
            jsonObject.put("colour", "111111");
            jsonObject.put("task_time", lightTask.getTask_time());
            jsonObject.put("week_mode", lightTask.getWeek_mode());
            jsonObject.put("light_num", lightDeviceEnList.size());

            JSONArray light_data = new JSONArray();
            for (int i = 0; i < lightDeviceEnList.size(); i++) {
                JSONObject LightIds = new JSONObject();
                LightIds.put("light_id", lightDeviceEnList.get(i).getLight_id());
                light_data.put(LightIds);
            }
            jsonObject.put("light_data", light_data);
            jsonArray.put(jsonObject);
            allData.put("task_data", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replies with code "0024" or "0025" are handled by the modify branches, cases 2 and 3.
        return Util.sendData2("35", "0024", allData.toString());
    }
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    protected AddPlanModel getModel() {
        // Returns a new AddPlanModel on every call, so no model state is carried from one call to
        // the next.
        return new AddPlanModel();
    }

    /**
     * One callback serves both send paths and is the only route by which results reach the view.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optInt gives 0 when result_code is missing or not numeric, so such a reply is
                // handled as result 0.
                int resultCode = jsonObject.optInt("result_code");
                // Stays -1 for any cmdCode not listed below, which matches no case, so that reply
                // leaves the view untouched.
                int command = -1;

                switch (cmdCode) {
                    case "0020":
                        command = 0;
                        break;
                    case "0021":
                        command = 1;
                        break;
                    case "0024":
                        command = 2;
                        break;
                    case "0025":
                        command = 3;
                        break;
                }

                switch (command) {
                    case 0:
                        // Each branch closes the loading view only for the result codes it lists;
                        // for example, a "0020" reply with result_code 1 matches nothing here and
                        // leaves the loading view open.
                        if(resultCode == 0){
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.addtaskfail));
                        }else if(resultCode == -1){
                            getView().closeLoadingView_();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case 1:
                        if(resultCode == 1){
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.addtasksucceess));
                        }else if(resultCode == 0){
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.addtaskfail));
                        }else if(resultCode == -1){
                            getView().closeLoadingView_();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case 2:
                        if(resultCode == 0){
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.changetaskfail));
                        }else if(resultCode == -1){
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case 3:
                        if(resultCode == 1){
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.changetasksucceess));
                        }else if(resultCode == 0){
                            getView().closeLoadingView_();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.changetaskfail));
                        }else if(resultCode == -1){
                            getView().closeLoadingView_();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is only logged, and the loading view stays open.
                e.printStackTrace();
            }

        }

        // Failures reported by the model produce no callback to the view.
        @Override
        public void notifyFail() {

        }
    };
}
