/*
 * Turns add, edit, delete and list requests for a device's timed tasks into JSON, passes that JSON
 * to Util.sendData2 with "33" and the codes 0020, 0024, 0022 or 0026, and hands the resulting byte
 * chunks, together with the shared modelToPresenter callback, to a model's sendCmd. Replies come
 * back through that callback, keyed by command code and result_code, and become view messages or a
 * list of PlanWindPipeEn. The device IMEI is stored only by queryAllPlan, so deletePlan(bean) and
 * the parsed list entries rely on that call having run first.
 */
package com.zenrato.modules.windpipe.plan;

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

public class PlanListPresenter extends BasePresenter<PlanListActivity, PlanListModel> implements
        PlanListContract.PlanListPresenter
{
    /**
     * Null until queryAllPlan sets it; deletePlan(bean) sends it, and every entry parsed from a
     * 0026 reply is stamped with it.
     */
    private String device_imei ;

    /**
     * Asks a freshly built model for the user id from mContext; the id goes into every request and
     * onto each parsed list entry.
     */
    private String getUserId()
    {
        return getModel().getUserId(mContext);
    }

    /**
     * Builds a new PlanListModel on each call, so every sendCmd and getUserId runs on its own
     * instance.
     */
    @Override
    protected PlanListModel getModel() {
        return new PlanListModel();
    }

    /**
     * The context is needed later to resolve message strings and to look up the user id.
     */
    public PlanListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Public and assigned only by the constructor.
     */
    public Context mContext;

    /**
     * Receives every reply from sendCmd; msg must be a JSON object whose result_code is read with
     * optInt, so a missing code reads as 0 and takes the failure branch, and an unknown cmd falls
     * through the switch with no effect.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {


        @Override
        public void notifyFail() {

        }

        @Override
        public void sendDataFromModelToPresenter(String cmd, String msg) {
            try {
                JSONObject object = new JSONObject(msg);
                int result_code = object.optInt("result_code");
                switch (cmd) {
                    case "0020":
                        // A result of 1 shows nothing here; the success message for an add only
                        // comes with a 0021 reply.
                        if (1 == result_code) {
                        } else if (result_code == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.addtaskfail));
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Codes 0021, 0023 and 0025 are not sent from this presenter but are still
                    // answered with success or failure messages.
                    case "0021":
                        if (result_code == 1) {
                            getView().showSuccessMsg(mContext.getString(R.string.addtasksucceess));
                        } else if (result_code == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.addtaskfail));
                        } else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0024":
                        if (1 == result_code) {
                        } else if (result_code == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.changetaskfail));
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    // Only this branch tells the view that an edit finished, through
                    // editPlanSuccess after the toast.
                    case "0025":
                        if (result_code == 1) {
                            getView().showSuccessMsg(mContext.getString(R.string.changetasksucceess));
                            getView().editPlanSuccess();
                        } else if (result_code == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.changetaskfail));
                        } else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0026":
                        if (result_code == 1) {
                            // task_data arrives as a string and is parsed again; if it is missing,
                            // optString gives "" and the parse throws, so the catch below runs and
                            // the view receives no list.
                            JSONArray array = new JSONArray(object.optString("task_data"));
                            if(array.length()<0){
                                return;
                            }
                            // Each element is copied field by field, with optInt and optString
                            // giving 0 or "" for absent keys.
                            List<PlanWindPipeEn> list = new ArrayList<PlanWindPipeEn>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject o= (JSONObject) array.get(i);
                                PlanWindPipeEn en = new PlanWindPipeEn();
                                en.setTask_id(o.optInt("task_id"));
                                en.setTask_name(o.optString("task_name")+"");
                                en.setTask_power(o.optString("task_power"));
                                en.setWeek_mode(o.optInt("week_mode"));
                                en.setTask_time(o.optString("task_time"));
                                en.setPower(o.optString("power"));

                                en.setTarget_temp(o.optInt("target_temp"));
                                en.setRun_mode(o.optString("run_mode"));
                                en.setWind_speed(o.optString("wind_speed"));
                                // The reply items carry no owner or device, so each entry is
                                // marked uploaded and takes the current user and the IMEI stored
                                // by queryAllPlan.
                                en.setIsUpload(true);
                                en.setUser_name(getUserId());
                                en.setDevice_imei(device_imei);
                                list.add(en);
                            }
                            // An empty list also reaches the view, so plans no longer on the
                            // device are cleared from it.
                            getView().queryPlanSuccess(list);
                        } else if (result_code == 0) {
                        } else if (result_code == -1) {
                            // A result of 0 is ignored for queries; only -1 reports a service
                            // error.
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0022":
                        if (1 == result_code) {
                        } else if (result_code == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                        } else if (-1 == result_code) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0023":
                        if (result_code == 1) {
                            getView().showSuccessMsg(mContext.getString(R.string.deletetasksuccess));
                        } else if (result_code == 0) {
                            getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                        } else if (result_code == -1) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                // A malformed reply is only printed, so the view stays as it was.
                e.printStackTrace();
            }

        }
    };

    /**
     * Uses the IMEI stored by the last queryAllPlan, not one carried by the bean.
     */
    @Override
    public void deletePlan(PlanWindPipeEn bean) {
        deletePlan(device_imei,bean);
    }
    @Override
    public void addPlan(String device_imei,PlanWindPipeEn planWindPipeEn) {
        // The reply to this request comes back as cmd 0020 to modelToPresenter.
        getModel().sendCmd(addPlanData(device_imei, planWindPipeEn), modelToPresenter);
    }
    /**
     * Overload with an explicit IMEI; the reply arrives as cmd 0022.
     */
    public void deletePlan(String device_imei,PlanWindPipeEn planWindPipeEn) {
        getModel().sendCmd(deleteData(device_imei, planWindPipeEn), modelToPresenter);
    }
    @Override
    public void editPlan(String device_imei,PlanWindPipeEn en) {
        getModel().sendCmd(editPlanData(device_imei, en), modelToPresenter);
    }

    @Override
    public void queryAllPlan(String devcie_imei) {
        // Stored before sending so that the 0026 reply handler can stamp the same IMEI on each
        // parsed plan.
        this.device_imei=devcie_imei;
        getModel().sendCmd(queryAllData(devcie_imei), modelToPresenter);
    }
    /**
     * 删除定时
     */
    private List<byte[]> deleteData(String deviceIMEL, PlanWindPipeEn planEn) {

        // Builds, for example,
        // {"user_name":u,"device_imei":d,"task_num":1,"task_data":[{"task_id":5}]}, in which only
        // the id identifies the task.
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", deviceIMEL);
            object.put("task_num", 1);//单个删除
            JSONArray taskarray = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("task_id", planEn.getTask_id());
            taskarray.put(json);
            object.put("task_data", taskarray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "add task_data : " + object.toString());
        // The same code 0022 is what the reply handler switches on.
        List<byte[]> list = Util.sendData2("33", "0022", object.toString());
        return list;
    }

    /**
     * 查询所有定时
     */
    private List<byte[]> queryAllData(String deviceIMEL) {

        // A list request carries only the user and the device, with no task_num or task_data.
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", deviceIMEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<byte[]> list = Util.sendData2("33", "0026", object.toString());
        return list;
    }

    /**
     * 编辑定时内容
     */
    private List<byte[]> editPlanData(String deviceIMEL, PlanWindPipeEn planEn) {
        JSONObject object = new JSONObject();

        try {
            // task_power goes out only as "0" or "1": any value whose StringUtil.parseStr form is
            // not "0" becomes "1", so "2" is sent as "1".
            String task_power = "0";
            if (!StringUtil.parseStr(planEn.getTask_power()).equals("0")) {
                task_power = "1";
            }

            object.put("user_name", getUserId());
            object.put("device_imei", deviceIMEL);
            object.put("task_num", 1);//单个任务
            JSONArray taskarray = new JSONArray();
            JSONObject json = new JSONObject();
            // Included only in edits, so the device knows which task to overwrite; addPlanData
            // leaves it out.
            json.put("task_id", planEn.getTask_id());//task_id 只用于编辑
            json.put("task_name", StringUtil.parseStr(planEn.getTask_name()));
            json.put("task_power", task_power);
            json.put("week_mode", planEn.getWeek_mode());
            json.put("task_time", planEn.getTask_time());
            json.put("power", planEn.getPower());
            json.put("target_temp", planEn.getTarget_temp());
            json.put("run_mode", planEn.getRun_mode());
            json.put("wind_speed", planEn.getWind_speed());
            taskarray.put(json);
            object.put("task_data", taskarray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ContentValues", "add task_data : " + object.toString());
        // Sent under 0024, whose reply only reports failures; success is shown for 0025.
        List<byte[]> list = Util.sendData2("33", "0024", object.toString());

        return list;
    }

    /**
     * 添加定时任务
     */
    private List<byte[]> addPlanData(String deviceIMEI, PlanWindPipeEn planEn) {
        // Same payload as editPlanData minus task_id, since a new task has no id until the device
        // lists it.
        JSONObject object = new JSONObject();
        try {
            String task_power = "0";
            if (!StringUtil.parseStr(planEn.getTask_power()).equals("0")) {
                task_power = "1";
            }

            object.put("user_name", getUserId());
            object.put("device_imei", deviceIMEI);
            object.put("task_num", 1);//单个任务
            JSONArray taskarray = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("task_name", StringUtil.parseStr(planEn.getTask_name()));
            json.put("task_power", task_power);
            json.put("week_mode", planEn.getWeek_mode());
            json.put("task_time", planEn.getTask_time());
            json.put("power", planEn.getPower());
            json.put("target_temp", planEn.getTarget_temp());
            json.put("run_mode", planEn.getRun_mode());
            json.put("wind_speed", planEn.getWind_speed());
            taskarray.put(json);
            object.put("task_data", taskarray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent under 0020; the reply handler shows nothing for a result of 1.
        List<byte[]> list = Util.sendData2("33", "0020", object.toString());
        return list;
    }

}
