/*
 * Checks the phone number and password typed on the login screen, then packs them with device
 * details into a JSON request and hands it to the model. The model's reply comes back through the
 * anonymous callback held in modelToPresenter, which maps the reply's result code to a success or
 * failure message on the view. landPApp stores the phone number in user_id before sending, so the
 * callback can save it as the user id on success.
 */
package com.zenrato.zenrato.activity.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.mainpage.MainActivity;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LandPresenterImpl extends BasePresenter<LandActivity,LandModelImpl> implements LandContract.LandPresenter{

    private final String TAG = getClass().getSimpleName();
    private Context mContext;

    /**
     * Phone number of the latest login attempt, read by the callback only when result_code is 1.
     */
    private String user_id;

    public LandPresenterImpl(Context context){
        this.mContext = context;
    }

    @Override
    protected LandModelImpl getModel() {
        // Each call builds a new LandModelImpl, so sending the request and saving the user id go
        // through separate instances.
        return new LandModelImpl();
    }

    @Override
    public boolean checkPPhoneNumber(String phoneNumber,EditText et) {
        boolean flag = true;
        Log.e(TAG,"check phone number");
        // Emptiness is tested first, so a blank field gets its own message rather than the format
        // message.
        if(TextUtils.isEmpty(phoneNumber)){
            flag = false;
            getView().showSnackBarLong(mContext.getResources().getString(R.string.land_inputed_phone_null));
        }else if (!Util.isMobileNO(phoneNumber)){
            flag = false;
            getView().showSnackBarLong(mContext.getResources().getString(R.string.land_inputed_phone));
        }
        return flag;
    }

    @Override
    public boolean checkPPassword(String password,EditText editText) {
        boolean flag = true;
        Log.e(TAG,"check password");
        if(TextUtils.isEmpty(password)){
            flag = false;
            getView().showSnackBarLong(mContext.getResources().getString(R.string.land_inputed_pwd_null));
        }else if(password.length() < 6){
            flag = false;
            getView().showSnackBarLong(mContext.getResources().getString(R.string.land_inputed_pwd));
        }
        return flag;
    }

    @Override
    public void landPApp(String phoneNumber, String password) {
        // The checks run through the view, and && stops after a failed phone check, so only one
        // snackbar appears.
        if(getView().checkPhoneNumber(phoneNumber) && getView().checkPassword(password)){
            Log.e(TAG,"check pass");
            user_id = phoneNumber;
            // The password is MD5-hashed before it is packed.
            getModel().sendCmd(getLandData(phoneNumber,Util.getMD5(password)),modelToPresenter);
        }

    }

    //获取登录所需数据
    private List<byte[]> getLandData(String phoneNumber,String password){
        JSONObject json = new JSONObject();
        try{
            json.put("user_name",phoneNumber);
            json.put("user_password",password);
            json.put("user_imei",Util.googlegetIMEI(mContext));
            json.put("user_imsi",Util.googlegetIMSI(mContext));
            json.put("phone_model",Build.MODEL);
            json.put("phone_version",Build.VERSION.RELEASE);
            json.put("app_version",Util.getVersionNumber(mContext));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is wrapped with the codes "3F" and "0011"; the callback matches replies on
        // the same "0011".
        return Util.sendData1("3F","0011",json.toString());
    }

    private ModelToPresenter modelToPresenter = new ModelToPresenter(){
        @Override
        public void sendDataFromModelToPresenter(String flag, String data) {
            // Replies carrying any other flag are ignored.
            if("0011".equals(flag)){
                try {
                    JSONObject json = new JSONObject(data);
                    // optInt gives 0 when result_code is missing, so such a reply shows the
                    // password-error message.
                    int result_code = json.optInt("result_code");
                    // Codes not listed here, such as 2, show no message.
                    switch (result_code){
                        case 0:  //登陆失败
                            getView().showFailedMsg(mContext.getString(R.string.land_pwd_error));
                            break;
                        case 1:   //登陆成功
                            getModel().prefLandUserId(mContext,user_id);
                            getView().showSuccessMsg(mContext.getString(R.string.land_success));
                            break;
                        case -1:    //服务器错误
                            getView().showFailedMsg(mContext.getString(R.string.service_error));
                            break;
                        case -2:   //未注册
                            getView().showFailedMsg(mContext.getString(R.string.land_unregister));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON is reported as a data error.
                    getView().showFailedMsg(mContext.getString(R.string.service_data_error));
                }
            }
        }

        @Override
        public void notifyFail() {
        }
    };
}
