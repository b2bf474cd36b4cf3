/*
 * Declares the three MVP roles for the personal info screen. The presenter supplies option lists
 * and commits the nickname. The model reads SQLite and preferences and sends socket commands. The
 * view exposes its nickname text and can close itself.
 */
package com.zenrato.modules.user.personal;

import android.content.Context;

import com.zenrato.common.BaseModelInterface;
import com.zenrato.common.BaseViewInterface;
import com.zenrato.db.entity.LandUserEn;

public interface PersonInfoContract {

    interface PersonInfoPresenter{
        String[] getSexstringArray();

        String[] getPicStringArray();

        LandUserEn getLandUser();

        void commitPersonInfo(String nickName);
    }

    interface PersonInfoModel extends BaseModelInterface{
        LandUserEn getLandUserFromSQLite(String phoneNumber);

        String getUserId(Context context);

        String getCurrentPhoneNumber(Context context);

        void updateSpNickName(Context context, String nickName);

        void updateLandUserInfo(LandUserEn landUserEn);
    }

    interface PersonInfoView extends BaseViewInterface{
        /**
         * The presenter calls this again when the server reply arrives, so it returns the label's
         * text at that moment.
         */
        String getNickName();

        void changeNickNameSuccess(String nickName);

        void backToLastActivity();
    }


}
