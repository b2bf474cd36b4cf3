/*
 * Sends a registration request for a phone number and hashed password through the model, then
 * handles the model's reply to command 0010. The anonymous callback reads the reply's result_code.
 * On success it stores a local user built from the view's phone number and password and tells the
 * view; otherwise it shows a matching failure string. Control runs from view to commitRegister,
 * then to the model's sendCmd, back through the callback and on to the view.
 */
package com.zenrato.modules.user.register.registercommit;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.LandUserEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class RegisterCommitPresenterImpl extends BasePresenter<RegisterCommitActivity,RegisterCommitModelImpl> implements RegisterCommitContract.RegisterCommitPresenter{
    private Context mContext;
    public RegisterCommitPresenterImpl(Context ctx) {
        super();
        mContext = ctx;
    }

    @Override
    protected RegisterCommitModelImpl getModel() {
        // Builds a new model on every call, so the request in commitRegister and the insert after
        // success run on separate instances.
        return new RegisterCommitModelImpl();
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd,String dataString) {
            try {
                // Only replies tagged with the same command code that commitRegister sends are
                // handled; any other reply is ignored.
                if ("0010".equals(cmd)){
                    JSONObject json = new JSONObject(dataString);
                    // optInt yields 0 when result_code is absent or not numeric, so such a reply
                    // shows the registration-failed message; codes other than 1, 0, -1 and -2
                    // match no case and nothing is shown.
                    int resultCode = json.optInt("result_code");
                    String userId;
                    switch (resultCode){
                        case 1 :{//注册成功
                            userId = json.optString("user_id");
                            LandUserEn user = new LandUserEn();
                            user.setUserId(userId);
                            user.setPhoneNumber(getView().getPhoneNumber());
                            user.setPassword(getView().getPassword());
                            // The new local record gets fixed defaults for age and sex, and its
                            // nickname starts as the server-issued user id.
                            user.setAge(25);
                            user.setNickName(userId);
                            user.setSex("男");
                            getModel().insertLandUserInfo(user);
                            getView().registerSuccess();
                            break;
                        }
                        case 0 :{//注册失败
                            getView().showFailedMsg(mContext.getString(R.string.register_fail));
                            break;
                        }
                        case -1 :{//服务器错误
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        }
                        case -2 :{//重复注册
                            getView().showFailedMsg(mContext.getString(R.string.register_double));
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };

    //注册提交
    @Override
    public void commitRegister(String phoneNumber, String password) {
        // Nothing is sent unless the view's password check passes.
        if (getView().checkPassword()){
            JSONObject bodyJson = new JSONObject();
            try {
                bodyJson.put("user_name",phoneNumber);
                // Only the MD5 digest of the password goes into the request body.
                bodyJson.put("user_password", Util.getMD5(password));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<byte[]> bodyList = Util.sendData2("3F","0010",bodyJson.toString());
            // The callback passed here is how the reply reaches sendDataFromModelToPresenter
            // above.
            getModel().sendCmd(bodyList,modelToPresenter);
        }
    }
}
