/*
 * Declares the three roles of the login screen: the model stores the logged-in user id, the view
 * adds field checks on top of BaseViewInter, and the presenter validates input and starts the
 * login request.
 */
package com.zenrato.zenrato.activity.login;

import android.content.Context;
import android.widget.EditText;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;

public interface LandContract {

    interface LandModel extends BaseModelInter {
        void prefLandUserId(Context context,String user_id);
    }

    interface LandView extends BaseViewInter{
        boolean checkPhoneNumber(String phoneNumber);
        boolean checkPassword(String password);
    }

    interface LandPresenter{
        boolean checkPPhoneNumber(String phoneNumber, EditText et);
        boolean checkPPassword(String password,EditText editText);
        void landPApp(String phoneNumber,String password);
    }
}
