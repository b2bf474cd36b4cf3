/*
 * Contract for the profile screen. The view reports the edited nickname and can close itself; the
 * presenter supplies the choice lists and the stored user and submits the nickname; the model
 * reads the current phone number and reads or updates the stored user.
 */
package com.zenrato.zenrato.activity.personal;

import android.content.Context;

import com.zenrato.zenrato.common.BaseModelInter;
import com.zenrato.zenrato.common.BaseViewInter;
import com.zenrato.zenrato.entity.LandUser;

public interface PersonInfoContract {
    //view
    interface PersonInfoView extends BaseViewInter {
        void backToLastActivity();
        String getNickName();
    }

    //P
    interface PersonInfoPresenter {
        void commitPersonInfo(String nickName);

        String[] getSexstringArray();

        String[] getPicStringArray();

        LandUser getLandUser();
    }

    //M
    interface PersonInfoModel extends BaseModelInter {
        LandUser getLandUserFromSQLite(String phoneNumber);
        String getCurrentPhoneNumber(Context context);
        void updateLandUserInfo(LandUser mLandUser);
    }

}
