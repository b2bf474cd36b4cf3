/*
 * Drives the fresh-air plan list screen: it reads and stores plans through PlanListModel, and
 * builds JSON requests for adding, editing, deleting and listing plans on a device. The model
 * sends these requests with modelToPresenter as the reply callback. Each reply comes back keyed by
 * a command code, and the callback turns its result_code into a success or failure message on the
 * view or, for the listing reply, into PlanFreshAirEn objects passed to queryPlanSuccess. The
 * device IMEI is kept in a field set by either query method, so one of them must run before
 * saveOrUpdatePlan, deletePlan(en) or a listing reply, all of which read it.
 */
package com.zenrato.modules.freshair.plan;

import android.content.Context;
import android.util.Log;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.PlanFreshAirEn;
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
     * Used to resolve the string resources for view messages and passed to the model for the user
     * id lookup.
     */
    public Context mContext;
    PlanFreshAirEn planWaterSysEn;


    public PlanListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Not cached: every request and every parsed plan asks the model again, using mContext.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }


    /**
     * Each call builds a new PlanListModel, so the model keeps no state between calls and all
     * shared state lives in this presenter's fields.
     */
    @Override
    protected PlanListModel getModel() {
        return new PlanListModel();
    }


    @Override
    public List<PlanFreshAirEn> queryAllPlans(String device_imei) {
        // Stored so that later saves, single-argument deletes and the parsing of a listing reply
        // stamp plans with this same device.
        this.device_imei=device_imei;
        return getModel().queryAllPlans(getUserId(), device_imei);
    }

    @Override
    public void saveOrUpdatePlan(PlanFreshAirEn planWaterSysEn) {
        this.planWaterSysEn = planWaterSysEn;
        // The entity's device and user are overwritten with the presenter's own, so the stored
        // record belongs to the current device and user whatever the caller set; the device is
        // null if no query ran first.
        planWaterSysEn.setDevice_imei(device_imei);
        planWaterSysEn.setUser_name(getUserId());
        getModel().saveOrUpdatePlan(planWaterSysEn);
    }


    @Override
    public void deletePlan(PlanFreshAirEn en) {
        // Uses the IMEI from the last query instead of one supplied by the caller.
        deletePlan(device_imei,en);
    }

    @Override
    public void addPlan(String imei, PlanFreshAirEn en) {
        this.planWaterSysEn=planWaterSysEn;
        // The reply to this request arrives in modelToPresenter under "0020" and, per the note on
        // addPlanData, also "0021".
        getModel().sendCmd(addPlanData(imei, en), modelToPresenter);

    }

    public void deletePlan(String imei, PlanFreshAirEn en) {
        getModel().sendCmd(deleteData(imei, en), modelToPresenter);
    }

    @Override
    public void editPlan(String imei, PlanFreshAirEn en) {
        this.planWaterSysEn = planWaterSysEn;
        getModel( ).sendCmd(editPlanData(imei, en), modelToPresenter );
    }

    @Override
    public void queryAllPlan(String imei) {
        // Must be set before sending, because the "0026" reply stamps each parsed plan with this
        // field.
        this.device_imei=imei;
        getModel().sendCmd(queryAllData(imei), modelToPresenter);
    }



    //-------------------MVP回调--------------//
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String msg, String str) {
            try {
                JSONObject obj = new JSONObject(str);
                int result = obj.optInt("result_code");
                switch (msg) {
                    case "0020":
                        // On the request codes 0020, 0022 and 0024 success shows nothing; success
                        // messages appear only for 0021, 0023 and 0025.
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.addtaskfail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }

                        break;
                    case "0021":
                        if (result == 1) {
                            getView().showSuccessMsg(mContext.getString(R.string.addplansuccss));
                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.addtaskfail));
                        } else if (result == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0022":
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0023":
                        if (result == 1) {
                            getView().showSuccessMsg(mContext.getString(R.string.deletetasksuccess));
                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                        } else if (result == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0024":
                        if (1 == result) {

                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.changetaskfail));
                        } else if (-1 == result) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }

                        break;
                    case "0025":
                        if (result == 1) {
                            getView().showSuccessMsg(mContext.getString(R.string.changetasksucceess));
                            // Of all the replies, only a successful edit also tells the view
                            // through editPlanSuccess, besides showing the message.
                            getView().editPlanSuccess();
                        } else if (result == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.changetaskfail));
                        } else if (result == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0026":
                        if (result == 1) {
                            // task_data arrives as a string holding an array, so it is parsed a
                            // second time. If the key is missing, optString gives "" and new
                            // JSONArray("") throws a JSONException, which the catch below absorbs,
                            // so the view gets no list.
                            String task_str = obj.optString("task_data");
                            JSONArray task_arr = new JSONArray(task_str);
                            if (task_arr.length() < 0) {
                                return;
                            }
                            List<PlanFreshAirEn> plans = new ArrayList<>();
                            for (int k = 0; k < task_arr.length(); k++) {
                                JSONObject task_data = (JSONObject) task_arr.get(k);
                                PlanFreshAirEn planTimeEN = new PlanFreshAirEn();
                                planTimeEN.setTask_id(task_data.optInt("task_id"));
                                planTimeEN.setTask_name("" + task_data.optString("task_name"));
                                planTimeEN.setTask_power(task_data.optString("task_power"));
                                planTimeEN.setWeek_mode(task_data.optInt("week_mode"));
                                planTimeEN.setTask_time(task_data.optString("task_time"));
                                planTimeEN.setPower(task_data.optString("power"));
                                planTimeEN.setRun_mode(task_data.optString("run_mode")); // 运行模式
                                planTimeEN.setWind_speed(task_data.optString("wind_speed")); // 风速
                                // Plans read from the device are marked as uploaded, and user and
                                // device come from the presenter rather than from the reply.
                                planTimeEN.setIsUpload(true);
                                planTimeEN.setUser_name(getUserId());
                                planTimeEN.setDevice_imei(device_imei);
                                plans.add(planTimeEN);
                            }
                            // An empty list also reaches the view, so plans no longer on the
                            // device are cleared from it.
                            getView().queryPlanSuccess(plans);

                        } else if (result == 0) {

                        } else if (result == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                // A malformed body is only printed, so the view gets neither a message nor a list.
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };



    /**
     * Shared device IMEI, written only by the two query methods and read by saves, single-argument
     * deletes and listing replies.
     */
    private String device_imei;
    /**
     * Builds a one-task request that carries only task_id, with task_num 1. It is wrapped by
     * Util.sendData2 under "32" and command "0022".
     */
    private List<byte[]> deleteData(String imei, PlanFreshAirEn en) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_name", getUserId());
            obj.put("device_imei", imei);
            obj.put("task_num", 1);
            JSONArray jarray = new JSONArray();
            JSONObject task = new JSONObject();
            task.put("task_id", en.getTask_id());
            jarray.put(task);

            obj.put("task_data", jarray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "add task_data : " + obj.toString());
        List<byte[]> datas = Util.sendData2("32", "0022", obj.toString());
        return datas;
    }

    private List<byte[]> queryAllData(String imei) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_name", getUserId());
            obj.put("device_imei", imei);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "add task_data : " + obj.toString());
        List<byte[]> datas = Util.sendData2("32", "0026", obj.toString());
        return datas;
    }

    /**
     * Same request shape as addPlanData, but with task_id, so that the request names which
     * existing task it changes; it is sent as "0024".
     */
    private List<byte[]> editPlanData(String imei, PlanFreshAirEn en) {

        JSONObject obj = new JSONObject();
        try {
            // The power flag is reduced to two values: "0" stays "0", and any other value, such as
            // "2", is sent as "1".
            String task_power = StringUtil.parseStr(en.getTask_power()).equals("0") ? "0" : "1";
            obj.put("user_name", getUserId());
            obj.put("device_imei", imei);
            obj.put("task_num", 1);
            JSONArray jarray = new JSONArray();
            JSONObject task = new JSONObject();
            task.put("task_id", en.getTask_id());
            task.put("task_name", StringUtil.parseStr(en.getTask_name()));
            task.put("task_power", task_power);
            task.put("week_mode", en.getWeek_mode());
            task.put("task_time", en.getTask_time());
            task.put("power", en.getPower());
            // run_mode is always sent as "0" whatever the entity holds, although the listing reply
            // reads run_mode back into each plan.
            task.put("run_mode", "0");
            task.put("wind_speed", en.getWind_speed());
            jarray.put(task);

            obj.put("task_data", jarray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "add task_data : " + obj.toString());
        List<byte[]> datas = Util.sendData2("32", "0024", obj.toString());
        return datas;

    }

    // 0020添加计划，0021 添加计划指令
    private List<byte[]> addPlanData(String imei, PlanFreshAirEn en) {
        JSONObject obj = new JSONObject();
        try {
            String task_power = StringUtil.parseStr(en.getTask_power()).equals("0") ? "0" : "1";
            obj.put("user_name", getUserId());
            obj.put("device_imei", imei);
            obj.put("task_num", 1);
            JSONArray jarray = new JSONArray();
            JSONObject task = new JSONObject();
            task.put("task_name", StringUtil.parseStr(en.getTask_name()));
            task.put("task_power", task_power);
            task.put("week_mode", en.getWeek_mode());
            task.put("task_time", en.getTask_time());
            task.put("power", en.getPower());
            task.put("run_mode", "0");
            task.put("wind_speed", en.getWind_speed());
            jarray.put(task);

            obj.put("task_data", jarray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "add task_data : " + obj.toString());
        List<byte[]> datas = Util.sendData2("32", "0020", obj.toString());
        return datas;
    }


}
