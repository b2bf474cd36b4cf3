/*
 * Runs automatic login. It reads the saved phone number and password and, if both exist, sends a
 * login request with the hashed password and device details. A five-second timer and the isRecVret
 * flag report false to the view when no reply arrives in time. Replies reach modelToPresenter,
 * which maps the result code to true or false and, on success, saves the returned nick name and
 * head path under the phone number kept in user_id.
 */
package com.zenrato.modules.mainpage.welcome.autologin;

import android.content.Context;
import android.os.Build;

import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLoginPresenter implements AutoLoginContract.AutoLoginPresenter {
    private AutoLoginContract.AutoLoginView viewCallback;
    Context mContext;


   public AutoLoginPresenter(Context mContext, AutoLoginContract.AutoLoginView viewCallback) {
       this.viewCallback = viewCallback;
       this.mContext = mContext;
    }

    @Override
    public AutoLoginContract.AutoLoginModel getModel() {
        // Each call returns a new model. sendCmd stores the callback in the instance it is called
        // on, and that instance's listener then receives the reply.
        return  new AutoLoginModel();
    }

    @Override
    public void landPApp(Context mContext) {
        String phoneNo = StringUtil.parseStr(getModel().getPhoneNoFromSp(mContext.getApplicationContext()));
        String password = StringUtil.parseStr2(getModel().getPasswordFromSp(mContext.getApplicationContext()));
        // If either value is empty the flow ends at once with false, and no request or timer is
        // started.
        if (StringUtil.isEmpty(password) || StringUtil.isEmpty(phoneNo)) {
            viewCallback.autoLoginCallBack(false);
        } else {
            GoLandPApp(phoneNo, password);
        }
    }

    private String user_id;

    private void GoLandPApp(String userId, String password) {
        user_id = userId;
        // The timer starts before sending so that a fast reply cannot set isRecVret before
        // startTimer resets it to false.
        startTimer();
        getModel().sendCmd(getLandData(userId, Util.getMD5(password)), modelToPresenter);
    }

    private List<byte[]> getLandData(String userId, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", userId);
            jsonObject.put("user_password", password);
            jsonObject.put("user_imei", Util.googlegetIMEI(mContext));
            jsonObject.put("user_imsi", Util.googlegetIMSI(mContext));
            jsonObject.put("phone_model", Build.MODEL);
            jsonObject.put("phone_version",  Build.VERSION.RELEASE);
            jsonObject.put("app_version", Util.getVersionNumber(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put fails, the exception is only printed and the partly filled object is still
        // sent.
        return Util.sendData2("3F", "0011", jsonObject.toString());
    }


    boolean isRecVret = false;
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {


        @Override
        public void notifyFail() {
        }

        @Override
        public void sendDataFromModelToPresenter(String cmdId, String data) {
            // Set for every reply, so the timeout stays silent even when the reply maps to no
            // callback.
            isRecVret = true;
            if ("0011".equals(cmdId)) {
                try {
                    JSONObject obj = new JSONObject(data);
                    int resultCode = obj.optInt("result_code");
                    // Only 1 means success. For example, {"result_code":1,"nick_name":"A"} saves
                    // the profile and reports true. A missing result_code reads as 0 through
                    // optInt and reports false. A code such as 3 gives no callback at all.
                    switch (resultCode) {
                        case 0:
                            viewCallback.autoLoginCallBack(false);
                            break;
                        case 1:
                            String nickName = StringUtil.parseStr(obj.optString("nick_name"));
                            String headPath = StringUtil.parseStr(obj.optString("head_path"));
                            getModel().prefLandUserId(mContext, user_id, nickName, headPath);
                            viewCallback.autoLoginCallBack(true);
                            break;
                        case -2:
                            viewCallback.autoLoginCallBack(false);
                            break;
                        case -1:
                            viewCallback.autoLoginCallBack(false);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewCallback.autoLoginCallBack(false);
                }
            } else if ("0012".equals(cmdId)) {
                try {
                    JSONObject obj = new JSONObject(data);
                    int resultCode = obj.optInt("result_code");
                    // For this id only a code of 0 reports false; any other code gives no
                    // callback.
                    if (resultCode == 0) {
                        viewCallback.autoLoginCallBack(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewCallback.autoLoginCallBack(false);
                }
            } else {
                viewCallback.autoLoginCallBack(false);
            }
        }
    };

    Timer timer = new Timer();
    //开始倒计时
    private void startTimer() {
        isRecVret = false;
        // stopTimer cancels and nulls the field, and a cancelled Timer cannot schedule again, so a
        // fresh one is created for the next attempt.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the UI thread.
                if (!isRecVret) {
                    viewCallback.autoLoginCallBack(false);
                    stopTimer();
                }
            }
        }, 5000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
