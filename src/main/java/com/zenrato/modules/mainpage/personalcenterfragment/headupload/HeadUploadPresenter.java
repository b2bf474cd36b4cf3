/*
 * Serves the head image screen by passing nickname, head URL and user id lookups to a model,
 * reading the picture-choice labels from resources, and loading the stored head URL into an image
 * view. Lookups use the context passed to each call, while displayHeadImage uses the context given
 * to the constructor.
 */
package com.zenrato.modules.mainpage.personalcenterfragment.headupload;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.zenrato.zenrato.R;
import com.zenrato.utils.ImageUtilXutils;
import com.zenrato.utils.StringUtil;

import org.xutils.image.ImageOptions;

public class HeadUploadPresenter implements HeadUploadContract.HeadUploadPresenter {
    Context context;
    public HeadUploadPresenter(Context context) {
        this.context = context;
    }

    @Override
    public HeadUploadContract.HeadUploadModel getModel() {
        return new HeadUploadModel();
    }

    @Override
    public String getNickName(Context context) {
        return getModel().getNickNameFromSp(context);
    }

    @Override
    public String[] getPicStringArray(Context context) {
        // The labels come from the choose_pic string array resource, read through the caller's
        // context.
        return context.getResources().getStringArray(R.array.choose_pic);
    }

    @Override
    public String getHeadURL(Context context) {
        return getModel().getHeadUrlFromSp(context);
    }

    @Override
    public String getUserId(Context context) {
        return getModel().getUserId(context);
    }

    @Override
    public void displayHeadImage(ImageView imageView, ImageOptions options) {
        // Uses the constructor's context rather than a parameter, so the presenter must be built
        // with a usable context before this is called.
        String headURL = getHeadURL(context);
        // When StringUtil.isEmpty reports the URL as empty, the view is left untouched and keeps
        // whatever it already shows.
        if(!StringUtil.isEmpty(headURL)){
            Log.e("head", "开始加载图片 url："+headURL);
            ImageUtilXutils.displayImage(imageView, headURL, options);
        }
    }
}
