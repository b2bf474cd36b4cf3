/*
 * Loads common problems for the list screen, preferring the local database over a server request.
 * getAllProblem shows stored entries directly; when none exist, it sends the request built by
 * problems. The modelToPresenter callback then parses the JSON reply, stores the entries and shows
 * them, so later visits load from the database. getModel builds a new CommonProblemModelImpl on
 * every call, so the query, the send and the insert each use a separate instance.
 */
package com.zenrato.modules.user.set.problem;

import android.content.Context;
import android.text.TextUtils;

import com.zenrato.common.BasePresenter;
import com.zenrato.common.ModelCallbackPresenter;
import com.zenrato.db.entity.CommonProblemEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonProblemPresenterImpl extends BasePresenter<CommonProblemActivity, CommonProblemModelImpl> implements CommonProblemContract.CommonProblemPresenter {

    private Context mContext;

    public CommonProblemPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    protected CommonProblemModelImpl getModel() {
        return new CommonProblemModelImpl();
    }

    /**
     * 获取常见问题（本地存在则加载本地，本地不存在发送请求）
     */
    @Override
    public void getAllProblem() {
        List<CommonProblemEn> queryProblems = getModel().queryProblems();
        // Any stored entry skips the network; an empty table triggers the request.
        if (queryProblems.size() > 0) {
            //从本地数据库加载常见问题
            getView().displayProblemItem(queryProblems);
        } else {
            //发送请求获取常见问题
            getModel().sendCmd(problems(getModel().getUserId(mContext)), modelToPresenter);
        }
    }

    /**
     * 获取常见问题
     *
     * @param userName 用户名
     */
    private List<byte[]> problems(String userName) {
        // The value from getUserId arrives as userName and is sent under the key user_name, giving
        // a body such as {"user_name":"42"}.
        JSONObject object = new JSONObject();
        try {
            object.put("user_name", userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text goes with the strings "3F" and "0018" to Util.sendData1, whose byte arrays
        // the model sends; the reply handler below switches on that same "0018" string.
        return Util.sendData1("3F", "0018", object.toString());
    }

    //Model -> Presenter
    private ModelCallbackPresenter modelToPresenter = new ModelCallbackPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String resultString) {
            // A null or empty reply is dropped without any message to the view.
            if (TextUtils.isEmpty(resultString)) return;
            try {
                JSONObject object = new JSONObject(resultString);
                // optInt yields 0 when result_code is missing or not a number, so such a reply is
                // reported like a failed fetch; other cmd values and codes other than -1, 0 and 1
                // are ignored.
                int result_code = object.optInt("result_code");
                switch (cmd) {
                    case "0018":
                        switch (result_code) {
                            case -1:
                                //服务器异常
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                                break;
                            case 0:
                                //获取失败
                                getView().showFailedMsg(mContext.getString(R.string.common_problem_fail));
                                break;
                            case 1:
                                //获取成功
                                JSONArray jsonArray = object.optJSONArray("data");
                                // A missing or empty data array ends the success case without
                                // storing or showing anything.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    JSONObject jsonObject;
                                    List<CommonProblemEn> list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        jsonObject = (JSONObject) jsonArray.get(i);
                                        CommonProblemEn problemEn = new CommonProblemEn();
                                        // optString gives an empty string for a missing key, so an
                                        // entry lacking problem or solution is still added.
                                        problemEn.setTitle(jsonObject.optString("problem"));
                                        problemEn.setContent(jsonObject.optString("solution"));
                                        list.add(problemEn);
                                    }
                                    // Stored first, so the next getAllProblem finds rows and skips
                                    // the request.
                                    getModel().insertProblems(list);
                                    getView().displayProblemItem(list);
                                }
                                break;
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyFail() {

        }
    };


}
