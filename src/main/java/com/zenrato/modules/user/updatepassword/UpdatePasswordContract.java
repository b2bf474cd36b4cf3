/*
 * Declares the three roles of the password change: a model that can also read and write the saved
 * password, a presenter with one changePassword action, and a view that supplies the three typed
 * entries.
 */
package com.zenrato.modules.user.updatepassword;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;

//提供MVP各层接口组建
public interface UpdatePasswordContract {

    interface UpdatePasswordModel extends BaseModelInterface {
        //读取、保存密码
        String getPasswordFromSp(Context context);
        void savePasswordToSp(Context context, String password);
    }

    interface UpdatePasswordPresenter {
        void changePassword();
    }

    interface UpdatePasswordView extends BaseViewInterface {
        String getOldPassWord();
        String getNewPassWord();
        String getNewPassWordAquire();
    }
}
