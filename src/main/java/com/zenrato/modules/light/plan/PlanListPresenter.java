/*
 * Builds JSON requests to list, edit and delete a device's light plans, packs each with
 * Util.sendData2 into byte packets, and passes them to the model along with the shared
 * modelToPresenter callback. Every reply arrives in that callback, which switches on the command
 * code and result_code to drive the PlanListActivity view. queryAllPlan records the IMEI so the
 * list reply can stamp it onto each parsed LightTask. The callback handles "0026" as the list
 * reply. For delete ("0022") and edit ("0024") a result of 1 is ignored, and the view hears of
 * success only on "0023" and "0025".
 */
package com.zenrato.modules.light.plan;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.modules.light.plan.bean.LightTask;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanListPresenter extends BasePresenter<PlanListActivity, PlanListModel> implements PlanListContract.PlanListPresenter {
    /**
     * Used only to resolve string resources for view messages and to look up the user id through
     * the model.
     */
    public Context mContext;
    /**
     * IMEI from the latest queryAllPlan call; the "0026" handler copies it into every LightTask it
     * builds, and it stays null until a query has been sent.
     */
    private String device_imei;

    public PlanListPresenter(Context c) {
        this.mContext = c;
    }

    /**
     * Fetches the user id through a fresh model on each call; it fills user_name in every request
     * and in each parsed task.
     */
    private String getUserId() {
        return getModel().getUserId(mContext);
    }

    @Override
    protected PlanListModel getModel() {
        // Returns a new model instance on every call, so the presenter keeps no model between
        // requests and each send passes modelToPresenter explicitly.
        return new PlanListModel();
    }

    @Override
    public void deletePlan(String imei, LightTask lightTask) {
        List<byte[]> datas = deleteData(imei, lightTask);
        // Replies to this request are handled under "0022" and "0023"; only a 1 on "0023" reports
        // success.
        getModel().sendCmd(datas, modelToPresenter);
    }

    @Override
    public void editPlan(String imei, LightTask lightTask) {
        List<byte[]> datas = modifyLightTaskData(imei, lightTask);
        // Replies are handled under "0024" and "0025"; only a 1 on "0025" calls editPlanSuccess.
        getModel().sendCmd(datas, modelToPresenter);
    }

    private List<byte[]> modifyLightTaskData(String imei, LightTask lightTask) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", imei);
            // task_num is fixed at 1 to match the single entry placed in task_data.
            object.put("task_num", 1);// 默认修改一个
            JSONArray tasks = new JSONArray();
            JSONObject task = new JSONObject();
            task.put("task_id", lightTask.getTask_id());
            task.put("task_name", lightTask.getTask_name());
            task.put("task_power", lightTask.getTask_power());
            task.put("power", lightTask.getPower());
            // brightness and colour are sent as fixed literals rather than being taken from
            // lightTask.
            task.put("brightness", "1111");
            task.put("colour", "111111");
            task.put("task_time", lightTask.getTask_time());
            task.put("week_mode", lightTask.getWeek_mode());
            List<String> light_ids = lightTask.getLight_ids();
            // light_num mirrors the number of light_data entries: ids ["a","b"] give light_num 2
            // and two objects of the form {"light_id": id}.
            task.put("light_num", light_ids.size());
            JSONArray lights = new JSONArray();
            for (int i = 0; i < light_ids.size(); i++) {
                JSONObject light = new JSONObject();
                light.put("light_id", light_ids.get(i));
                lights.put(light);
            }
            task.put("light_data", lights);
            tasks.put(task);
            object.put("task_data", tasks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The command code and JSON text are turned by Util.sendData2 into the list of byte
        // packets that the model sends.
        return Util.sendData2("35", "0024", object.toString());
    }

    @Override
    public void queryAllPlan(String imei) {
        // Stored before sending so the "0026" handler can attach it to each task it parses.
        device_imei = imei;
        List<byte[]> datas = lightsTaskData(imei);
        getModel().sendCmd(datas, modelToPresenter);
    }

    /**
     * 查询所有计划任务
     */
    private List<byte[]> lightsTaskData(String imei) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("35", "0026", object.toString());
    }

    /**
     * 删除指定计划任务
     */
    private List<byte[]> deleteData(String imei, LightTask lightTask) {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", getUserId());
            object.put("device_imei", imei);
            // Only task_id is sent for the task; task_num 1 matches the single entry.
            object.put("task_num", 1);// 只删除一个
            JSONArray tasks = new JSONArray();
            JSONObject task = new JSONObject();
            task.put("task_id", lightTask.getTask_id());
            tasks.put(task);
            object.put("task_data", tasks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("35", "0022", object.toString());
    }

    /**
     * 数据回调
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        // Parses data as a JSON object and reads result_code with optInt, so a missing or
        // non-numeric code becomes 0 and is handled as a failure. Values other than 1, 0 and -1,
        // and any unlisted command code, are ignored. A JSONException from malformed data or from
        // the nested arrays drops the whole reply with only a printed trace.
        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int resultCode = jsonObject.optInt("result_code");
                switch (cmdCode) {
                    case "0022":
                        // A 1 here is ignored; the view is told of success only when the "0023"
                        // reply arrives.
                        if (1 == resultCode) {
                            // 成功时不做处理
                        } else if (0 == resultCode) {// 删除计划任务失败
                            getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                        } else if (-1 == resultCode) {// 服务器异常
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0023":
                        if (1 == resultCode) {// 删除计划任务成功
                            // Only this branch calls deletePlanSuccess; each delete failure path
                            // only shows a message.
                            getView().deletePlanSuccess();
                            getView().showSuccessMsg(mContext.getString(R.string.deletetasksuccess));
                        } else if (0 == resultCode) {  // 删除计划任务失败
                            getView().showFailedMsg(mContext.getString(R.string.deletetaskfial));
                        } else if (-1 == resultCode) {// 服务器异常
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                    case "0024":
                        // As with delete, a 1 here is ignored and success waits for "0025".
                        if (1 == resultCode) {
                            // 成功时不做处理
                        } else if (0 == resultCode) {
                            getView().editPlanFail();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.changetaskfail));
                        } else if (-1 == resultCode) {
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case "0025":// 修改灯光计划任务
                        if (1 == resultCode) {
                            getView().editPlanSuccess();
                            getView().showSuccessMsg(mContext.getResources().getString(R.string.changetasksucceess));
                        } else if (0 == resultCode) {
                            getView().editPlanFail();
                            getView().showFailedMsg(mContext.getResources().getString(R.string.changetaskfail));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getResources().getString(R.string.service_error));
                        }
                        break;
                    case "0026":// 查询灯光计划任务
                        if (1 == resultCode) {
                            // task_data is read as a string and parsed again, so it may arrive as
                            // a nested array or as a string holding one; a missing key yields ""
                            // and a JSONException.
                            String alltask = jsonObject.optString("task_data");
                            JSONArray jsonTasks = new JSONArray(alltask);
                            if (jsonTasks.length() < 0) break;

                            List<LightTask> lightTaskList = new ArrayList<>();
                            for (int i = 0; i < jsonTasks.length(); i++) {
                                JSONObject task = (JSONObject) jsonTasks.get(i);
                                LightTask lightTask = new LightTask();
                                // Missing fields fall back to optInt's 0 and optString's ""
                                // instead of failing.
                                lightTask.setTask_id(task.optInt("task_id"));
                                lightTask.setTask_name(task.optString("task_name"));
                                lightTask.setTask_power(task.optString("task_power"));
                                lightTask.setTask_time(task.optString("task_time"));

                                // device_imei and user_name are not read from the reply; they come
                                // from the last query and from the stored user.
                                lightTask.setDevice_imei(device_imei);
                                lightTask.setUser_name(getUserId());
                                lightTask.setPower(task.optString("power"));
                                lightTask.setWeek_mode(task.optInt("week_mode"));
                                List<String> lightids = new ArrayList<>();
                                String lightstr = task.optString("light_data");
                                // light_data is parsed again in the same way as task_data; each
                                // element must be a JSON object for the cast to succeed.
                                JSONArray lights = new JSONArray(lightstr);
                                for (int j = 0; j < lights.length(); j++) {
                                    JSONObject o = (JSONObject) lights.get(j);
                                    String light_id = o.optString("light_id");
                                    lightids.add(light_id);
                                }
                                lightTask.setLight_ids(lightids);
                                lightTaskList.add(lightTask);
                            }

                            // The view gets the full list in one call, including an empty list
                            // when task_data is an empty array.
                            getView().queryPlanSuccess(lightTaskList);

                        } else if (0 == resultCode) {
                            getView().queryPlanFail();
                            getView().showFailedMsg(mContext.getString(R.string.getlightdataerr));
                        } else if (-1 == resultCode) {
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Transport failures are not reported to the view.
        @Override
        public void notifyFail() {
        }
    };
}
