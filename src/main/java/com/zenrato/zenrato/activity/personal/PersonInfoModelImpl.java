/*
 * Local data access for the profile screen: the current phone number comes from Pref, and the
 * LandUser record keyed by that number is read and updated through the LandUser manager from
 * DaoUtils.
 */
package com.zenrato.zenrato.activity.personal;

import android.content.Context;

import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LandUser;
import com.zenrato.zenrato.entity.operation.DaoUtils;
import com.zenrato.zenrato.utils.Pref;

import java.util.List;

public class PersonInfoModelImpl implements PersonInfoContract.PersonInfoModel{
    @Override
    public void sendCmd(List<byte[]> list, ModelToPresenter modelToPresenter) {

    }

    @Override
    public LandUser getLandUserFromSQLite(String phoneNumber) {
        return DaoUtils.getLandUserManager().getLandUser(phoneNumber);
    }

    @Override
    public String getCurrentPhoneNumber(Context context) {
        return Pref.getInstance(context).getPhoneNumber();
    }

    @Override
    public void updateLandUserInfo(LandUser mLandUser) {
        DaoUtils.getLandUserManager().updateObject(mLandUser);
    }
}
