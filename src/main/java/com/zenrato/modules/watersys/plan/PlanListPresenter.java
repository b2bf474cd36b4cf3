/*
 * Builds timed-task commands for one device, sends them through the model, and turns the replies
 * into view updates. Add, edit and delete each build a JSON body with the user id, the device IMEI
 * and a one-element task_data array; query sends only the user and IMEI. Each body is packed by
 * Util.sendData2 with code 0020, 0024, 0022 or 0026 and handed to the model together with the
 * shared modelToPresenter callback. That callback switches on the reply's command type and
 * result_code, and passes the view either a parsed plan list or a success or failure message.
 * queryAllPlan stores the IMEI that the single-argument deletePlan and the parsed plans reuse, so
 * it must run before them.
 */
package com.zenrato.modules.watersys.plan;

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

public class PlanListPresenter extends BasePresenter<PlanListActivity, PlanListModel> implements PlanListContract.PlanListPresenter {

    /**
     * Used to read the user id through the model and to load message strings for the view.
     */
    public Context mContext;

    public PlanListPresenter(Context context) {
        mContext = context;
    }

    /**
     * Asks a freshly created model for the current user id; every request body and every parsed
     * plan is stamped with it.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    protected PlanListModel getModel() {
        // Returns a new PlanListModel on every call, so each sendCmd and getUserId call works on
        // its own instance and no model state carries between commands.
        return new PlanListModel();
    }

    @Override
    public void deletePlan(PlanWindPipeEn planEn) {
        // Uses the IMEI stored by queryAllPlan; until a query has run, that field is still null
        // and null goes into the request.
        deletePlan(device_imei, planEn);
    }

    @Override
    public void addPlan(String device_imei, PlanWindPipeEn planEn) {
        // Every command shares modelToPresenter, so replies are told apart only by the
        // command_type the model passes back.
        getModel().sendCmd(addPlanData(device_imei, planEn), modelToPresenter);
    }

    public void deletePlan(String device_imei, PlanWindPipeEn planEn) {
        getModel().sendCmd(deleteData(device_imei, planEn), modelToPresenter);
    }

    @Override
    public void editPlan(String device_imei, PlanWindPipeEn planEn) {
        getModel().sendCmd(editPlanData(device_imei, planEn), modelToPresenter);
    }

    @Override
    public void queryAllPlan(String device_imei) {
        // Stored before sending, so the reply handler can tag each parsed plan with this device
        // and later single-argument deletes can target it.
        this.device_imei = device_imei;
        getModel().sendCmd(queryAllData(device_imei), modelToPresenter);
    }

    /**
     * Only task_id identifies the task to remove; task_num stays 1 to match the single element in
     * task_data.
     */
    private List<byte[]> deleteData(String device_imei, PlanWindPipeEn planEn) {
        JSONObject jsonDeleteData = new JSONObject();
        try {
            jsonDeleteData.put("user_name", getUserId());
            jsonDeleteData.put("device_imei", device_imei);
            jsonDeleteData.put("task_num", 1);
            JSONArray jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            obj.put("task_id", planEn.getTask_id());
            jsonArray.put(obj);
            jsonDeleteData.put("task_data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "add task_data : " + jsonDeleteData.toString());
        // Packed with code 0022; the reply handler reports failures under 0022 and success under
        // 0023.
        return Util.sendData2("30","0022",jsonDeleteData.toString());
    }

    /**
     * The query body has no task_data, because the user and device alone select the plans; the
     * reply is handled as command 0026.
     */
    private List<byte[]> queryAllData(String device_imei) {
        JSONObject jsonQueryData = new JSONObject();
        try {
            jsonQueryData.put("user_name", getUserId());
            jsonQueryData.put("device_imei", device_imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("30","0026",jsonQueryData.toString());
    }

    /**
     * 编辑定时
     * @param device_imei
     * @param planEn
     */
    private List<byte[]> editPlanData(String device_imei, PlanWindPipeEn planEn) {
        JSONObject jsonAddData = new JSONObject();
        try {
            // Any task_power other than "0" is sent as "1", so "2" becomes "1" and "0" stays "0",
            // giving a plain on/off flag.
            String task_power = (!StringUtil.parseStr(planEn.getTask_power()).equals("0"))?"1":"0";
            jsonAddData.put("user_name", getUserId());
            jsonAddData.put("device_imei", device_imei);
            jsonAddData.put("task_num", 1);
            JSONArray jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            // Unlike the add body, the edit body carries task_id so that an existing task is
            // changed rather than a new one made.
            obj.put("task_id", planEn.getTask_id());
            obj.put("task_name", StringUtil.parseStr(planEn.getTask_name()));
            obj.put("task_power", task_power);
            obj.put("week_mode",planEn.getWeek_mode());
            obj.put("task_time", planEn.getTask_time());
            obj.put("power", planEn.getPower());
            obj.put("target_temp", planEn.getTarget_temp());
            obj.put("run_mode", planEn.getRun_mode());
            obj.put("wind_speed", planEn.getWind_speed());
            jsonArray.put(obj);
            jsonAddData.put("task_data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "add task_data : " + jsonAddData.toString());
        // Sent as 0024; a 0024 reply reports only failures, while success arrives as 0025, which
        // also calls editPlanSuccess on the view.
        return Util.sendData2("30","0024",jsonAddData.toString());
    }

    /**
     * 添加定时
     * @param device_imei
     * @param planEn
     */
    private List<byte[]> addPlanData(String device_imei, PlanWindPipeEn planEn) {
        JSONObject jsonAddData = new JSONObject();
        try {
            String task_power = (!StringUtil.parseStr(planEn.getTask_power()).equals("0"))?"1":"0";
            jsonAddData.put("user_name", getUserId());
            jsonAddData.put("device_imei", device_imei);
            jsonAddData.put("task_num", 1);
            JSONArray jsonArray = new JSONArray();
            JSONObject obj = new JSONObject();
            // No task_id is sent here, since a task being added has none yet.
            obj.put("task_name", StringUtil.parseStr(planEn.getTask_name()));
            obj.put("task_power", task_power);
            obj.put("week_mode",planEn.getWeek_mode());
            obj.put("task_time", planEn.getTask_time());
            obj.put("power", planEn.getPower());
            obj.put("target_temp", planEn.getTarget_temp());
            obj.put("run_mode", planEn.getRun_mode());
            obj.put("wind_speed", planEn.getWind_speed());
            jsonArray.put(obj);
            jsonAddData.put("task_data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as 0020; failure is reported under 0020 and the success message under 0021.
        return Util.sendData2("30","0020",jsonAddData.toString());
    }

    /**
     * Set only by queryAllPlan; read by the single-argument deletePlan and when building parsed
     * plans.
     */
    private String device_imei;

    /**
     * Shared reply handler for every command this presenter sends, keyed on command_type and
     * result_code.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void notifyFail() {

        }

        @Override
        public void sendDataFromModelToPresenter(String command_type, String data) {
            try {
                // A JSONException from malformed data, a missing task_data or a bad element is
                // caught at the end, so nothing reaches the view for that reply.
                JSONObject jsonObject = new JSONObject(data);
                // optInt yields 0 when result_code is missing, so such a reply is handled as
                // result code 0.
                int result_code = jsonObject.optInt("result_code");
                switch (command_type) {
                    case "0026":
                        if (1 == result_code) {
                            // task_data is read as a string and parsed again; if the key is
                            // absent, the empty string fails to parse and the catch drops the
                            // reply.
                            JSONArray task_data = new JSONArray(jsonObject.optString("task_data"));
                            if (task_data.length() < 0)
                                return;
                            List<PlanWindPipeEn> planEns = new ArrayList<>();
                            for (int i = 0; i < task_data.length(); i++) {
                                // Each element must be a JSON object for this cast to hold;
                                // missing fields fall back to 0 for ints and to an empty string
                                // for strings.
                                JSONObject task = (JSONObject) task_data.get(i);
                                PlanWindPipeEn plan = new PlanWindPipeEn();
                                plan.setTask_id(task.optInt("task_id"));
                                plan.setTask_name(task.optString("task_name")+"");
                                plan.setTask_power(task.optString("task_power"));
                                plan.setWeek_mode(task.optInt("week_mode"));
                                plan.setTask_time(task.optString("task_time"));
                                plan.setPower(task.optString("power"));
                                plan.setTarget_temp(task.optInt("target_temp"));
                                plan.setRun_mode(task.optString("run_mode"));
                                plan.setWind_speed(task.optString("wind_speed"));
                                // Plans read from the device are marked as uploaded and given the
                                // current user and the IMEI from the last queryAllPlan.
                                plan.setIsUpload(true);
                                plan.setUser_name(getUserId());
                                plan.setDevice_imei(device_imei);
                                planEns.add(plan);
                            }
                            // An empty task_data array still reaches the view, as an empty list.
                            getView().queryPlanSuccess(planEns);
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // For the request codes 0020, 0022 and 0024, only result codes 0 and -1 show a
                    // message; success messages come only from 0021, 0023 and 0025.
                    case "0020":
                        if (0 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.addtaskfail));
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Result code 1 under this code is the add confirmation that follows a 0020
                    // request.
                    case "0021":
                        if (1 == result_code) {
                            getView().showSuccessMsg(mContext.getString(R.string.addtasksucceess));
                        } else if (0 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.addtaskfail));
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0024":
                        if (0 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.changetaskfail));
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Only this reply type calls a second view method on success, so the view can
                    // refresh after an edit.
                    case "0025":
                        if (1 == result_code) {
                            getView().showSuccessMsg(mContext.getString(R.string.changetasksucceess));
                            getView().editPlanSuccess();
                        } else if (0 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.changetaskfail));
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0022":
                        if (0 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0023":
                        if (1 == result_code) {
                            getView().showSuccessMsg(mContext.getString(R.string.deletetasksuccess));
                        } else if (0 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Command types not listed above are ignored without any view call.
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

}
