/*
 * Wraps xUtils for images: two display presets, round center-cropped heads and stretched banners,
 * are applied when binding a URL to an ImageView. The upload path runs from compressImage, which
 * writes a Bitmap as a JPEG into the cache directory and returns the File or null, to uploadFile.
 * uploadFile posts that file and, on a success reply, stores the returned head path in Pref and
 * displays it.
 */
package com.zenrato.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.zenrato.common.Constants;
import com.zenrato.common.ZenratoApp;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;

/**
 * xUtils 图片加载、压缩与头像上传
 */
public class ImageUtilXutils {

    private static final String TAG = "ImageUtilXutils";

    public static ImageOptions Head_getImageOptions() {
        return new ImageOptions.Builder()
                .setCircular(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }

    public static ImageOptions Banner_getImageOptions() {
        return new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .build();
    }

    public static void displayImage(ImageView imageView, String url, ImageOptions options) {
        // Loading and caching are left to x.image(); the options decide the shape and scaling.
        x.image().bind(imageView, url, options);
    }

    /**
     * 把图片按质量压缩为 JPEG 文件，失败返回 null
     */
    public static File compressImage(Bitmap bitmap, String fileName, int quality) {
        // The file name is fixed by the caller inside the cache directory, so compressing again
        // with the same fileName overwrites the earlier file.
        File file = new File(ZenratoApp.getInstance().getCacheDir(), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // quality goes straight to Bitmap.compress, which accepts 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 上传头像，成功后保存并显示服务器返回的头像地址
     */
    public static void uploadFile(final Context context, File file, String userId,
                                  final ImageView imageView, final ImageOptions options) {
        // A null file, such as one from a failed compressImage, ends the call without sending
        // anything.
        if (file == null) {
            return;
        }
        RequestParams params = new RequestParams(Constants.headImagUploadUrl);
        // Multipart, so the image goes as a file part next to the user_name text field.
        params.setMultipart(true);
        params.addBodyParameter("user_name", userId);
        params.addBodyParameter("file", file);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only result_code 1 counts as success; optInt gives 0 when the key is
                    // missing. Any other code, or unparsable JSON, leaves the stored head path
                    // unchanged.
                    if (object.optInt("result_code") == 1) {
                        // The same parsed value is both saved in Pref and loaded into imageView,
                        // so the stored path and the picture shown match.
                        String headPath = StringUtil.parseStr(object.optString("head_path"));
                        Pref.getInstance(context).setHeadPath(headPath);
                        displayImage(imageView, headPath, options);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged: the caller gets no notice, and the image view keeps
                // its previous picture.
                Log.e(TAG, "upload failed: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
