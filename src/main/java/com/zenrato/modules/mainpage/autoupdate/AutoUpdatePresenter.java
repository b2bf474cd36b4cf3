/*
 * Sends three requests through the model (a version check "0016", a camera token request "0023"
 * and a camera list request "0022") and handles all their JSON replies in one shared callback that
 * dispatches on the command code. A version reply records an unseen version in the database and
 * broadcasts a permission-guarded intent to start a download or a patch check. A token reply
 * stores the token app-wide and chains straight into the camera list request. The list reply
 * replaces the app-wide serial list. versionCode is only set while the version request is built,
 * so loadApk must run before its reply is compared.
 */
package com.zenrato.modules.mainpage.autoupdate;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenrato.common.Constants;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.common.ZenratoApp;
import com.zenrato.db.entity.UpdateEn;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.Pref;
import com.zenrato.utils.StringUtil;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the context, the lazily created model and the state shared between a version reply and a
 * later installSuccess call.
 */
public class AutoUpdatePresenter implements AutoUpdateContract.AutoUpdatePresenter {
    private AutoUpdateContract.AutoUpdateView viewCallback;
    Context mContext;
    AutoUpdateContract.AutoLoginModel autoLoginModel;
    /**
     * Only overwritten when a reply contains download_path, so a reply without that key reuses the
     * previous reply's value.
     */
    String download_path;
    private String user_id;
    /**
     * Stays 0 until getVersionData runs, and at 0 any positive new_version_code counts as newer.
     */
    int versionCode;
    /**
     * Set only when a previously unseen version is saved; installSuccess consumes it and clears
     * it.
     */
    UpdateEn updateEn;

    /**
     * One instance serves every request; fileName is overwritten as a side effect of each
     * parseURL2GetType call.
     */
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        String fileName;

        @Override
        public void sendDataFromModelToPresenter(String cmdCode, String data) {
            if ("0016".equals(cmdCode)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.optInt("result_code") == 1) {
                        // A successful reply without a version number means no new package, so it
                        // asks listeners to check for a patch instead.
                        if (!jsonObject.has("new_version_code")) {
                            Intent intent1 = new Intent();
                            intent1.setAction("cheakPatch");
                            mContext.sendBroadcast(intent1, Constants.APP_BROADCAST_PERMISSION);
                            return;
                        }
                        int new_version_code = jsonObject.optInt("new_version_code");
                        final String code = jsonObject.optString("info");
                        final String msg = jsonObject.optString("new_version_msg");
                        if (jsonObject.has("download_path")) {
                            download_path = jsonObject.optString("download_path");
                        }
                        try {
                            // If this version is already recorded and its file is a patch (type
                            // 2), nothing is announced. A known version with a full package still
                            // falls through to the version comparison below.
                            UpdateEn updateEn1 = querySingle(new_version_code);
                            // An unseen version is saved as not installed and kept in updateEn so
                            // that installSuccess can later mark it installed.
                            if (updateEn1 == null) {
                                UpdateEn en = new UpdateEn();
                                en.setVersionId(new_version_code);
                                en.setIsInstalled(false);
                                saveVersion(en);
                                updateEn = en;
                            } else {
                                if (parseURL2GetType(download_path) == 2)
                                    return;
                            }

                            // The download is announced only for a strictly higher server version:
                            // for example, installed 12 and server 13 broadcasts, while 13 against
                            // 13 does nothing.
                            if (versionCode < new_version_code) {
                                Log.e("update", "发现新版本，通知下载");
                                Intent intent = new Intent();
                                intent.setAction("autoupdateAction");
                                String s = StringUtil.parseStr(download_path);
                                intent.putExtra("url", s);
                                intent.putExtra("code", code);
                                intent.putExtra("msg", transdiscribe(msg));
                                // "0" marks that the database lookup and save went through; the
                                // catch branch below sends "1" instead.
                                intent.putExtra("dberror", "0");
                                intent.putExtra("type", parseURL2GetType(download_path));
                                mContext.sendBroadcast(intent, Constants.APP_BROADCAST_PERMISSION);

                            }
                        } catch (Exception e) {
                            // When the database step throws, the download is still announced, but
                            // only for full packages (type 1), never for patches.
                            if (parseURL2GetType(download_path) == 1) {
                                if (versionCode < new_version_code) {
                                    Log.e("update", "发现新版本，通知下载");
                                    Intent intent = new Intent();
                                    intent.setAction("autoupdateAction");
                                    String s = StringUtil.parseStr(download_path);
                                    intent.putExtra("url", s);
                                    intent.putExtra("code", code);
                                    intent.putExtra("msg", transdiscribe(msg));
                                    intent.putExtra("dberror", "1");
                                    intent.putExtra("type", parseURL2GetType(download_path));
                                    mContext.sendBroadcast(intent, Constants.APP_BROADCAST_PERMISSION);
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (cmdCode.equals("0023")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int result_code = jsonObject.optInt("result_code");
                    // Only result 1 leads anywhere; -3 to 0 and any other code are just logged
                    // under separate messages.
                    switch (result_code) {
                        case -3:
                        case -2:
                        case -1:
                        case 0:
                            Log.e("camera", "get camera token1 error," + "resultCode:" + result_code);
                            break;
                        case 1:
                            String token = jsonObject.optString("accees_token");
                            if (!StringUtil.isEmpty(token)) {
                                // The token must be stored before getCameraListData runs, because
                                // getCameListData reads it from ZenratoApp; otherwise the old
                                // token would be sent.
                                ZenratoApp.mAccessToken = StringUtil.parseStr(token);
                                getCameraListData();
                            }
                            break;
                        default:
                            Log.e("camera", "get camera token2 error, resultCode:" + result_code);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (cmdCode.equals("0022")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int result_code = jsonObject.optInt("result_code");
                    switch (result_code) {
                        case -3:
                        case -2:
                        case -1:
                        case 0:
                            Log.e("camera", "get camera list error2," + " resultCode:" + result_code);
                            break;
                        case 1:
                            // The array arrives as a string under "data" and is parsed a second
                            // time here.
                            JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
                            if (jsonArray.length() < 0) {
                                Log.e("camera", "get camera list error1, jsonArray.length() < 0");
                                return;
                            }
                            List<String> cameraDeviceSerialList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                cameraDeviceSerialList.add(StringUtil.parseStr(jsonObject1.optString("deviceSerial")));
                            }
                            // An empty reply leaves the previous global list untouched. A
                            // non-empty one replaces the contents in place, so code already
                            // holding the list sees the new serials.
                            if (!ListUtil.isEmpty(cameraDeviceSerialList)) {
                                if (ZenratoApp.cameraDeviceSerialList == null) {
                                    ZenratoApp.cameraDeviceSerialList = new ArrayList<>();
                                }
                                ZenratoApp.cameraDeviceSerialList.clear();
                                ZenratoApp.cameraDeviceSerialList.addAll(cameraDeviceSerialList);
                                Log.e("camera", "get camera list:" + ZenratoApp.cameraDeviceSerialList.toString());
                            }
                            break;
                        default:
                            Log.e("camera", "get camera list error3, resultCode:" + result_code);
                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // Takes the text after the last "/" as the file name, so "a/b/Patch_2.zip" gives
        // "Patch_2.zip" and type 2. An empty or null URL, or any exception, yields -1.
        int parseURL2GetType(String url) {
            try {
                if (StringUtil.isEmpty(url))
                    return -1;
                String[] split = url.split("/");
                fileName = split[split.length - 1];
                return parseType(fileName);
            } catch (Exception e) {
                return -1;
            }
        }

        // The prefix match is case-sensitive: 1 for a full package, 2 for a patch, -1 for anything
        // else.
        int parseType(String fileName) {
            if (fileName.startsWith("Zenrato"))
                return 1;
            if (fileName.startsWith("Patch"))
                return 2;
            return -1;
        }

        // Left empty, so a failed request produces no reaction from this presenter.
        @Override
        public void notifyFail() {

        }
    };

    public AutoUpdatePresenter(Context mContext, AutoUpdateContract.AutoUpdateView viewCallback) {
        this.viewCallback = viewCallback;
        this.mContext = mContext;
    }

    /**
     * Creates the model on first use and returns the same instance afterwards, so every request
     * shares it.
     */
    @Override
    public AutoUpdateContract.AutoLoginModel getModel() {
        if (autoLoginModel == null)
            autoLoginModel = new AutoUpdateModel();
        return autoLoginModel;
    }

    /**
     * Only starts the version request; the reply is handled asynchronously in modelToPresenter.
     */
    @Override
    public void loadApk(Context mContext) {
        getAppVersion(mContext);
    }

    @Override
    public UpdateEn querySingle(int versionId) {
        return getModel().querySingle(versionId);
    }

    @Override
    public void saveVersion(UpdateEn updateEn) {
        getModel().saveVersion(updateEn);
    }

    /**
     * Does nothing unless a newly seen version is pending. Otherwise it marks that version
     * installed, stores the file name (a null name becomes "null" through the concatenation),
     * saves it and clears the field so the same version is not saved twice.
     */
    @Override
    public void installSuccess(String fileName) {
        Log.e("update", "111");
        if (updateEn == null)
            return;
        Log.e("update", "222");

        updateEn.setIsInstalled(true);
        updateEn.setFileName(fileName + "");
        saveVersion(updateEn);
        Log.e("update", "333");
        updateEn = null;
    }

    @Override
    public void getCameraBaseInfo(Context context) {
        // Starts the camera chain: a successful token reply triggers the list request on its own.
        getModel().sendCmd(getCameTokenData(context), modelToPresenter);
    }

    private List<byte[]> getCameTokenData(Context context) {
        JSONObject allData = new JSONObject();
        try {
            allData.put("user_name", getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back to modelToPresenter under the same command code "0023".
        return Util.sendData2("51", "0023", allData.toString());
    }

    public void getCameraListData() {
        getModel().sendCmd(getCameListData(), modelToPresenter);
    }

    private List<byte[]> getCameListData() {
        JSONObject allData = new JSONObject();
        try {
            allData.put("user_name", getUserId(mContext));
            // Before any token reply, mAccessToken may be null, and JSONObject.put with a null
            // value leaves the key out.
            allData.put("access_token", ZenratoApp.mAccessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData2("51", "0022", allData.toString());
    }

    private void getAppVersion(Context mContext) {
        getModel().sendCmd(getVersionData(mContext), modelToPresenter);
    }

    private List<byte[]> getVersionData(Context mContext) {
        JSONObject allData = new JSONObject();
        try {
            allData.put("user_name", getUserId(mContext));
            // The version is read through the field mContext, not the parameter, and kept for the
            // comparison made when the reply arrives.
            versionCode = Util.getVersionNumber(this.mContext);
            allData.put("version_code", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Util.sendData2("3F", "0016", allData.toString());
    }

    //    获取当前用户id
    public String getUserId(Context context) {
        // The stored user id is sent as user_name in all three requests.
        return Pref.getInstance(context).getUserId();
    }

    /**
     * Puts each ";"-separated part on its own line after a leading newline, keeping the semicolons
     * on all but the last part. For example, "a; b;c" becomes "\na;\nb;\nc". A trailing ";" is
     * lost because split drops the empty last part. Empty or null input gives "", and text without
     * ";" gives "\n" followed by the text.
     */
    private String transdiscribe(String disrcibe) {
        String after = "\n";
        if (StringUtil.isEmpty(disrcibe))
            return "";
        try {
            if (disrcibe.contains(";")) {
                String[] split = disrcibe.split(";");
                for (int i = 0; i < split.length - 1; i++) {
                    after = after + split[i].trim() + ";\n";
                }
                after = after + split[split.length - 1].trim();
            } else {
                after = "\n" + disrcibe;
            }
            return after;
        } catch (Exception e) {
            // On failure, the raw text is appended to whatever has been built so far.
            after = after + disrcibe;
        }
        return after;
    }
}
