/*
 * Declares the presenter and model for the profile head image: the presenter reads nickname, head
 * URL and user id through the model and loads the head image into an ImageView.
 */
package com.zenrato.modules.mainpage.personalcenterfragment.headupload;

import android.content.Context;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;

public interface HeadUploadContract {
    interface HeadUploadPresenter {
        HeadUploadModel getModel();
        String getNickName(Context context);
        String[] getPicStringArray(Context context);
        String getHeadURL(Context context);
        String getUserId(Context context);
        void displayHeadImage(ImageView imageView, ImageOptions options);
    }
    interface HeadUploadModel{
        String getNickNameFromSp(Context context);
        String getHeadUrlFromSp(Context context);
        String getUserId(Context context);
    }
}
