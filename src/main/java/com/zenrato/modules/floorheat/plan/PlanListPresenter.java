/*
 * Builds JSON payloads for adding, editing, deleting and listing a device's plans, turns each into
 * byte packets with Util.sendData2 under a command code, and hands them to a model through
 * sendCmd. Every reply comes back through the single modelToPresenter callback, which shows a
 * result message or passes the parsed plan list to the view. queryAllPlan stores the device IMEI,
 * and both the one-argument deletePlan and the plans built from a list reply reuse it, so it has
 * to run first. For add, edit and delete, the sent code only reports failures in the callback; the
 * success message appears only under the code one higher.
 */
package com.zenrato.modules.floorheat.plan;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.PlanWindPipeEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanListPresenter extends BasePresenter<PlanListActivity,PlanListModel> implements PlanListContract.PlanListPresenter{
    public Context mContext;
    /**
     * Set only in queryAllPlan; until that runs, the one-argument deletePlan and the parsed plans
     * get null here.
     */
    private String device_imei;
    public PlanListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected PlanListModel getModel() {
        // A new model is built on every call, so each sendCmd and each getUserId below works on
        // its own PlanListModel instance.
        return new PlanListModel();
    }

    /**
     * Shared by all four requests: the reply text is parsed as JSON, result_code is read, and the
     * branch is chosen by cmd; a cmd with no case is ignored, and a JSONException is only printed.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd,String dataStr) {
            try {
            JSONObject object = new JSONObject(dataStr);
            // optInt yields 0 when result_code is absent, so a reply without it takes the failure
            // branch; codes other than 1, 0 and -1 show nothing.
            int result_code = object.optInt("result_code");
            switch (cmd){
                // Success on the sent add code stays silent; the success message is shown under
                // 0021.
                case "0020":
                    if(1==result_code){
                    } else if(0==result_code){
                        getView().showFailedMsg(mContext.getString(R.string.addtaskfail));
                    }else if(-1==result_code){
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                    break;
                case "0021":
                    if(1==result_code){
                        getView().showSuccessMsg(mContext.getString(R.string.addtasksucceess));
                    } else if(0==result_code){
                        getView().showFailedMsg(mContext.getString(R.string.addtaskfail));
                    }else if(-1==result_code){
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                    break;
                case "0024":
                    if(1==result_code){
                    } else if(0==result_code){
                        getView().showFailedMsg(mContext.getString(R.string.changetaskfail));
                    }else if(-1==result_code){
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                    break;
                case "0025":
                    if(1==result_code){
                        getView().showSuccessMsg(mContext.getString(R.string.changetasksucceess));
                        // Runs after the success message so the view can react to a completed
                        // edit; failures do not call it.
                        getView().editPlanSuccess();
                    } else if(0==result_code){
                        getView().showFailedMsg(mContext.getString(R.string.changetaskfail));
                    }else if(-1==result_code){
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                    break;
                case "0022":
                    if(1 == result_code){
                    }else if(0 == result_code){
                        getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                    }else if(-1==result_code){
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                    break;
                case "0023":
                    if(1 == result_code){
                        getView().showSuccessMsg(mContext.getString(R.string.deletetasksuccess));
                    }else if(0 == result_code){
                        getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                    }else if(-1==result_code){
                        getView().showFailedMsg(mContext.getString(R.string.service_error));
                    }
                    break;
                case "0026":
                    if(1 == result_code){
                        // optString returns the array's text (or "" when absent), which is parsed
                        // again; "" throws JSONException, caught below, so no list reaches the
                        // view.
                        JSONArray task_data = new JSONArray(object.optString("task_data"));
                        if(task_data.length()<0){
                            return;
                        }

                        List<PlanWindPipeEn> dataList = new ArrayList<>();
                        for (int i=0;i< task_data.length();i++){
                            // Each element has to be a JSON object for this cast.
                            JSONObject obj = (JSONObject) task_data.get(i);
                            PlanWindPipeEn planEn = new PlanWindPipeEn();


                            planEn.setTask_id(obj.optInt("task_id"));
                            planEn.setTask_name("" + obj.optString("task_name"));
                            planEn.setTask_power(obj.optString("task_power"));
                            planEn.setWeek_mode(obj.optInt("week_mode"));
                            planEn.setTask_time(obj.optString("task_time"));
                            planEn.setPower(obj.optString("power"));
                            planEn.setTarget_temp(obj.optInt("target_temp"));
                            planEn.setRun_mode(obj.optString("run_mode"));
                            planEn.setWind_speed(obj.optString("wind_speed"));

                            // These three fields are not read from the reply item; each plan is
                            // marked uploaded and stamped with the current user and the IMEI
                            // stored by queryAllPlan.
                            planEn.setIsUpload(true);
                            planEn.setUser_name(getUserId());
                            planEn.setDevice_imei(device_imei);
                            dataList.add(planEn);
                        }
                        // An empty list also reaches the view, so plans no longer on the device
                        // are cleared from it.
                        ((PlanListActivity) getView()).queryPlanSuccess(dataList);

                    } else if(0==result_code){
                    }else if(-1 == result_code){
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
    public void deletePlan(PlanWindPipeEn planWindPipeEn) {
        // Uses the IMEI stored by queryAllPlan rather than one passed in.
        deletePlan(device_imei,planWindPipeEn);
    }
    @Override
    public void addPlan(String device_imei, PlanWindPipeEn planWindPipeEn) {
        // The packet list is built first, then sent; the outcome arrives later in modelToPresenter
        // as 0020 or 0021.
        getModel().sendCmd(addPlanData(device_imei,planWindPipeEn),modelToPresenter);
    }

    public void deletePlan(String  device_imei,PlanWindPipeEn planWindPipeEn) {
        getModel().sendCmd(deleteData(device_imei,planWindPipeEn),modelToPresenter);
    }

    @Override
    public void editPlan(String  device_imei,PlanWindPipeEn planWindPipeEn) {
        getModel().sendCmd(editPlanData(device_imei,planWindPipeEn),modelToPresenter);
    }

    @Override
    public void queryAllPlan(String device_imei) {
        this.device_imei = device_imei;
        // The IMEI is stored before sending so the reply handler can stamp it on every parsed
        // plan.
        getModel().sendCmd(queryAllData(device_imei),modelToPresenter);
    }

    /**
     * Payload carries one task holding only its id, e.g.
     * {"user_name":u,"device_imei":i,"task_num":1,"task_data":[{"task_id":5}]}, sent as command
     * 0022.
     */
    private List<byte[]> deleteData(String  device_imei,PlanWindPipeEn planWindPipeEn){
        JSONObject data = new JSONObject();
        try {
            data.put("user_name",getUserId());
            data.put("device_imei",device_imei);
            data.put("task_num",1);

            JSONArray array = new JSONArray();

            JSONObject objData = new JSONObject();
            objData.put("task_id",planWindPipeEn.getTask_id());
            array.put(objData);
            data.put("task_data",array);
        } catch (JSONException e) {
            // On failure the partly filled object is still sent below.
            e.printStackTrace();
        }
        Log.e("ContentValues","add task_data : "+data.toString());
        List<byte[]> addDataBytes = Util.sendData2("36", "0022", data.toString());

        return addDataBytes;
    }
    /**
     * Only user and device identify the request; no task_data is sent for command 0026.
     */
    private List<byte[]> queryAllData(String  device_imei){
        JSONObject data = new JSONObject();
        try {
            data.put("user_name",getUserId());
            data.put("device_imei",device_imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<byte[]> addDataBytes = Util.sendData2("36", "0026", data.toString());

        return addDataBytes;
    }

    private List<byte[]> editPlanData(String device_imei, PlanWindPipeEn planWindPipeEn){
        JSONObject data = new JSONObject();
        try {
            // task_power is reduced to "0" or "1": "0" stays "0", any other parsed value such as
            // "3" becomes "1".
            String power = "0";
            if(!StringUtil.parseStr(planWindPipeEn.getTask_power()).equals("0")){
                power = "1";
            }

            data.put("user_name",getUserId());
            data.put("device_imei",device_imei);
            data.put("task_num",1);

            JSONArray array = new JSONArray();

            JSONObject objData = new JSONObject();
            // The edit payload carries task_id; the add payload below leaves it out and is
            // otherwise built the same way.
            objData.put("task_id",planWindPipeEn.getTask_id());
            objData.put("task_name", StringUtil.parseStr(planWindPipeEn.getTask_name()));
            objData.put("task_power",power);
            objData.put("week_mode",planWindPipeEn.getWeek_mode());
            objData.put("task_time",planWindPipeEn.getTask_time());
            objData.put("power",planWindPipeEn.getPower());
            objData.put("target_temp",planWindPipeEn.getTarget_temp());
            objData.put("run_mode",planWindPipeEn.getRun_mode());
            objData.put("wind_speed",planWindPipeEn.getWind_speed());
            array.put(objData);
            data.put("task_data",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues","add task_data : "+data.toString());
        List<byte[]> addDataBytes = Util.sendData2("36", "0024", data.toString());

        return addDataBytes;
    }


    /**
     * Same single-task shape and task_power rule as the edit payload, without task_id, sent as
     * command 0020.
     */
    private List<byte[]> addPlanData(String device_imei, PlanWindPipeEn planWindPipeEn){
        JSONObject data = new JSONObject();
        try {
            String power = "0";
            if(!StringUtil.parseStr(planWindPipeEn.getTask_power()).equals("0")){
                power = "1";
            }
            data.put("user_name",getUserId());
            data.put("device_imei",device_imei);
            data.put("task_num",1);

            JSONArray array = new JSONArray();

            JSONObject objData = new JSONObject();
            objData.put("task_name", StringUtil.parseStr(planWindPipeEn.getTask_name()));
            objData.put("task_power",power);
            objData.put("week_mode",planWindPipeEn.getWeek_mode());
            objData.put("task_time",planWindPipeEn.getTask_time());
            objData.put("power",planWindPipeEn.getPower());
            objData.put("target_temp",planWindPipeEn.getTarget_temp());
            objData.put("run_mode",planWindPipeEn.getRun_mode());
            objData.put("wind_speed",planWindPipeEn.getWind_speed());
            array.put(objData);

            data.put("task_data",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        List<byte[]> addDataBytes = Util.sendData2("36", "0020", data.toString());

        return addDataBytes;
    }

    private String getUserId(){
        // Asked of a fresh model with the stored context on every call, so the value is not cached
        // here.
        return getModel().getUserId(mContext);
    }
}
