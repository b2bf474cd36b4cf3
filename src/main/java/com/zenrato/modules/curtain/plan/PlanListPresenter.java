/*
 * Builds JSON requests to query, edit and delete the curtain plans of one device, sends them as
 * framed byte packets through the model, and turns the device's JSON replies into view callbacks.
 * Each public action fills a JSON body with the user id and the device IMEI. It wraps the body
 * with Util.sendData2 under a command code: 0026 for query, 0024 for edit and 0022 for delete. It
 * then hands the packets and the shared modelToPresenter callback to a new PlanListModel. Replies
 * come back through that callback, keyed by command code. Query replies become CurainTask objects
 * stamped with the IMEI saved by the latest queryAllPlan call.
 */
package com.zenrato.modules.curtain.plan;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.curtain.plan.bean.CurainTask;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanListPresenter extends BasePresenter<PlanListActivity,PlanListModel > implements PlanListContract.PlanListPresenter {

    /**
     * IMEI from the latest queryAllPlan call. Every task parsed from a 0026 reply gets this value
     * rather than one read from the reply, so it must be set before the reply arrives.
     */
    private String device_imei;
    public Context mContext;
    public PlanListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Looks up the user id through a newly built model on each call. The id goes into every
     * outgoing request and onto each parsed task.
     */
    private String getUserId(){
        return getModel().getUserId(mContext);
    }
    /**
     * One callback shared by all requests. It routes a reply by its command code and maps
     * result_code 1, 0 and -1 to success, failure and service-error views. Any other result code
     * leaves the view untouched.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void notifyFail() {
            // A network failure is reported to the view as a failed plan query, whichever request
            // was sent.
            getView().queryPlanFail();
            getView().showFailedMsg(mContext.getString(R.string.net_work_error));
        }

        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String data) {
            try {
                JSONObject json = new JSONObject(data);
                // optInt gives 0 when result_code is absent, so a reply without it takes the
                // failure branch of its command.
                int result_code = json.optInt("result_code");
                switch (cmdCode) {
                    case "0022":
                        // A result_code of 1 on 0022 triggers no view call. A successful delete is
                        // reported only when a 0023 reply with result_code 1 arrives.
                        if (1 == result_code) {
                        } else if (0 == result_code) {
                            getView().deletePlanFail();
                            getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                        } else if (-1 == result_code) {
                            getView().deletePlanFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }

                        break;
                    case "0023":
                        if (1 == result_code) {
                            getView().deletePlanSuccess();
                            getView().showSuccessMsg(mContext.getString(R.string.deletetasksuccess));
                        } else if (0 == result_code) {
                            getView().deletePlanFail();
                            getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                        } else if (-1 == result_code) {
                            getView().deletePlanFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }

                        break;
                    case "0024":
                        // As with 0022, success on 0024 makes no view call, and edit success is
                        // reported from 0025.
                        if (1 == result_code) {
                        } else if (0 == result_code) {
                            getView().editPlanFail();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.changetaskfail));
                        } else if (-1 == result_code) {
                            getView().editPlanFail();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case "0025":
                        if (1 == result_code) {
                            getView().editPlanSuccess();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.changetasksucceess));
                        } else if (0 == result_code) {
                            getView().editPlanFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.changetaskfail));
                        } else if (-1 == result_code) {
                            getView().editPlanFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case "0026":
                        if (1 == result_code) {
                            // task_data is read as a string and parsed again. If the key is
                            // absent, the empty string fails to parse and the catch below reports
                            // a failed query.
                            JSONArray taskDataArray = new JSONArray(json.optString("task_data"));
                            if (taskDataArray.length() < 0) {
                                return;
                            }
                            List<CurainTask> curainTasksArray = new ArrayList<>();
                            for (int i = 0; i < taskDataArray.length(); i++) {
                                JSONObject taskDataObj = (JSONObject) taskDataArray.get(i);
                                CurainTask curainTask = new CurainTask();
                                curainTask.setTask_id(taskDataObj.optInt("task_id"));
                                curainTask.setTask_name(taskDataObj.optString("task_name"));
                                curainTask.setTask_power(taskDataObj.optString("task_power"));
                                curainTask.setTask_time(taskDataObj.optString("task_time"));
                                curainTask.setDevice_imei(device_imei);
                                curainTask.setUser_name(getUserId());
                                curainTask.setWeek_mode(taskDataObj.optInt("week_mode"));
                                // open_prop sets the on/off flag. A value of 0 or below gives
                                // power "0", 1 to 100 gives "1" (for example, 50 gives "1"), and
                                // anything above 100 leaves power unset while prop still holds the
                                // raw value.
                                int open_prop = taskDataObj.optInt("open_prop");
                                curainTask.setProp(open_prop);
                                if(open_prop<=0){
                                    curainTask.setPower("0");
                                }else if(open_prop>0&&open_prop<=100){
                                    curainTask.setPower("1");
                                }

                                // A missing curtain_data makes optString return "", which new
                                // JSONArray rejects with JSONException. The catch then drops the
                                // whole reply and reports the query as failed.
                                JSONArray curtainDataArray=new JSONArray(taskDataObj.optString("curtain_data"));

                                // Collects the curtain_id of each curtain_data entry in reply
                                // order; the list is stored as the task's light ids.
                                List<String> lightIdsList=new ArrayList<>();
                                for(int a=0;a<curtainDataArray.length();a++)
                                {
                                    JSONObject curtainDataObj = (JSONObject) curtainDataArray.get(a);
                                    lightIdsList.add(curtainDataObj.optString("curtain_id"));
                                }
                                curainTask.setLight_ids(lightIdsList);
                                curainTasksArray.add(curainTask);

                            }
                            // The view receives the list only after every entry has parsed, so one
                            // bad entry means no list at all.
                            getView().queryPlanSuccess(curainTasksArray);
                        } else if (0 == result_code) {
                            getView().queryPlanFail();
                            getView().showFailedMsg(mContext.getString(R.string.getcurdataerr));
                        } else if (result_code == -1) {
                            getView().queryPlanFail();
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    default:
                        break;
                }

            } catch (JSONException e) {
                // Parse errors are mapped to the failure callback of the query or edit flow.
                // Delete replies that fail to parse only print the trace and leave the view as it
                // was.
                e.printStackTrace();
                if ("0026".equals(cmdCode)) {
                    getView().queryPlanFail();
                } else if ("0024".equals(cmdCode) || "0025".equals(cmdCode)) {
                    getView().editPlanFail();
                }
            }
        }
    };

    /**
     * Returns a new PlanListModel on every call, so each request and each user-id lookup uses its
     * own model instance.
     */
    @Override
    protected PlanListModel getModel() {
        return new PlanListModel();
    }



    @Override
    public void deletePlan(String imei, CurainTask curainTask) {
        // The delete request goes out under command 0022, and its outcome is handled in
        // modelToPresenter.
        List<byte[]> reqVlues = deleteData( imei,curainTask);
        List<byte[]> values = reqVlues;
        getModel().sendCmd(values, modelToPresenter);

    }

    /**
     * Builds a one-task delete body holding user_name, device_imei, task_num 1 and a task_data
     * list containing only the task id. If a put fails, the exception is printed and the body
     * built so far is still framed and sent.
     */
    private List<byte[]> deleteData(String imei,CurainTask curainTask){
        JSONObject json = new JSONObject();
        try {
            json.put("user_name",getUserId());//发送给设备的数据
            json.put("device_imei", imei);
            json.put("task_num",1);
            JSONArray jtasks_data=new JSONArray();
            JSONObject jtask_data=new JSONObject();
            jtask_data.put("task_id",curainTask.getTask_id());
            jtasks_data.put(jtask_data);
            json.put("task_data",jtasks_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("34", "0022",json.toString());
    }

    @Override
    public void editPlan(String imei ,CurainTask curainTask) {
        List<byte[]> values = modifyCurainTaskData(imei,curainTask);
        getModel().sendCmd(values, modelToPresenter);
    }

    /**
     * Serialises the whole edited task as a one-entry task_data list under command 0024. The same
     * prop value is written as both open_prop and transmittance. getLight_ids must not be null;
     * curtain_num is its size, so two ids give curtain_num 2 and two curtain_data objects.
     */
    private List<byte[]> modifyCurainTaskData(String imei ,CurainTask curainTask){
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());//发送给设备的数据
            json.put("device_imei",imei);   //设备ID
            json.put("task_num", 1);

            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("task_id",curainTask.getTask_id());
            object.put("task_name",curainTask.getTask_name());
            object.put("task_power",curainTask.getTask_power());
            object.put("task_time",curainTask.getTask_time());
            object.put("week_mode",curainTask.getWeek_mode());
            object.put("open_prop",curainTask.getProp());
            object.put("transmittance",curainTask.getProp());

            List<String> curtain_id_list =curainTask.getLight_ids();
            object.put("curtain_num",curtain_id_list.size());
            JSONArray array1 = new JSONArray();
            for(int i=0;i<curtain_id_list.size();i++){
                JSONObject object1 = new JSONObject();
                object1.put("curtain_id",curtain_id_list.get(i));
                array1.put(object1);
            }
            object.put("curtain_data",array1);
            array.put(object);
            json.put("task_data",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("34", "0024",json.toString());
    }

    @Override
    public void queryAllPlan(String imei) {
        // Saved before sending so that the reply parser can stamp this IMEI on the returned tasks.
        device_imei = imei;
        List<byte[]> reqVlues = lightsTaskData(imei);
        List<byte[]> values = reqVlues;
        getModel().sendCmd(values, modelToPresenter);
    }

    /**
     * A query body carries only user_name and device_imei, framed under command 0026.
     */
    private List<byte[]> lightsTaskData(String imei){
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", getUserId());
            json.put("device_imei",imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("34", "0026",json.toString());
    }
}
