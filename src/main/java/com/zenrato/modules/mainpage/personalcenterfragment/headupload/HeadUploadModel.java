/*
 * Each getter reads the nickname, head path or user id from the Pref instance for the given
 * context; this class keeps no copy, so every call returns the value stored at that moment.
 */
package com.zenrato.modules.mainpage.personalcenterfragment.headupload;

import android.content.Context;

import com.zenrato.utils.Pref;

public class HeadUploadModel implements HeadUploadContract.HeadUploadModel {
    private final String TAG = getClass().getSimpleName();


    @Override
    public String getNickNameFromSp(Context context) {
        return Pref.getInstance(context).getNickName();
    }

    @Override
    public String getHeadUrlFromSp(Context context) {
        // The presenter passes this stored head path on as the URL to load.
        return Pref.getInstance(context).getHeadPath();
    }

    @Override
    public String getUserId(Context context) {
        return Pref.getInstance(context).getUserId();
    }
}
