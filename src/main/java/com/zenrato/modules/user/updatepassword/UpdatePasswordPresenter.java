/*
 * Drives the password change. changePassword reads the three entries and validates them in a fixed
 * order against the locally saved password. Only then does it build and send a "0015" request
 * carrying the user id and the MD5 of the new password. The reply returns through
 * modelToPresenter, which parses result_code and shows a message. Only code 1 saves the new
 * password locally, so the next change checks the old entry against it.
 */
package com.zenrato.modules.user.updatepassword;

import android.content.Context;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Pref;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordPresenter extends BasePresenter<UpdatePasswordActivity, UpdatePasswordModel> implements UpdatePasswordContract.UpdatePasswordPresenter {
    private Context mContext;
    private String oldPsw, newPsw, newPswAgain;

    public UpdatePasswordPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    protected UpdatePasswordModel getModel() {
        return new UpdatePasswordModel();
    }

    @Override
    public void changePassword() {
        oldPsw = StringUtil.parseStr(getView().getOldPassWord());
        newPsw = StringUtil.parseStr(getView().getNewPassWord());
        newPswAgain = StringUtil.parseStr(getView().getNewPassWordAquire());
        if (!cheackInput())
            return;
        // getModel() makes a fresh model on every call. Its only changing state is the callback
        // passed here, so the separate instances used for checking, sending and saving behave
        // alike.
        getModel().sendCmd(getChangePswData(), modelToPresenter);
    }

    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {

        @Override
        public void sendDataFromModelToPresenter(String fcs, String data) {
            // Replies with any other fcs are ignored.
            String cmd = "0015";
            if (cmd.equals(fcs)) {
                try {
                    JSONObject object = new JSONObject(data);
                    // optInt yields 0 when result_code is missing or not a number, so such a reply
                    // shows the failure message. Codes outside -2..1 show nothing.
                    int result_code = object.optInt("result_code");
                    switch (result_code) {
                        case -2:
                            getView().showFailedMsg(mContext.getString(R.string.land_unregister));
                            break;
                        case -1:
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case 0:
                            getView().showFailedMsg("密码修改失败");
                            break;
                        case 1:
                            getView().showSuccessMsg("密码修改成功");
                            // The new password is saved as typed, not hashed, which matches how
                            // cheackInput compares the old entry.
                            savePasswordToSp(mContext, newPsw);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getView().showFailedMsg(mContext.getString(R.string.service_data_error));
                }
            }
        }

        @Override
        public void notifyFail() {
        }
    };

    //保存用户修改的新密码
    private void savePasswordToSp(Context mContext, String newPsw) {
        getModel().savePasswordToSp(mContext, newPsw);
    }

    //生成上传数据
    private List<byte[]> getChangePswData() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", Pref.getInstance(mContext).getUserId());
            // Only the MD5 of the new password is sent; the old password is checked locally, not
            // in this request.
            object.put("new_password", Util.getMD5(newPsw));
        } catch (JSONException e) {
            // On failure the trace is printed and whatever was already put is still sent.
            e.printStackTrace();
        }
        return Util.sendData2("3F", "0015", object.toString());
    }

    // 检查密码是否符合规则
    private boolean cheackInput() {
        // Checks stop at the first failure with one message. For example, old "abc" matching saved
        // "abc", new "x1" and confirm "x2" pass the first four checks and stop at the mismatch.
        if (StringUtil.isEmpty(oldPsw)) {
            getView().showFailedMsg("原密码输入不能为空");
            return false;
        }
        String oldPswSaved = getModel().getPasswordFromSp(mContext);
        oldPswSaved = StringUtil.parseStr(oldPswSaved);
        //保存的密码为空时，无法进行密码的核对，不允许修改
        if (StringUtil.isEmpty(oldPswSaved) || !oldPsw.equals(oldPswSaved)) {
            getView().showFailedMsg("原密码错误");
            return false;
        }
        if (StringUtil.isEmpty(newPsw)) {
            getView().showFailedMsg("新密码输入不能为空");
            return false;
        }
        if (StringUtil.isEmpty(newPswAgain)) {
            getView().showFailedMsg("确认密码输入不能为空");
            return false;
        }
        if (!newPsw.equals(newPswAgain)) {
            getView().showFailedMsg("两次密码输入不一致");
            return false;
        }
        return true;
    }
}
