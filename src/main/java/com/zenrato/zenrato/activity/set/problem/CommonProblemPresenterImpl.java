/*
 * Loads common problems: getAllProblem shows stored problems if any exist, otherwise it sends a
 * request carrying the user id and waits for modelToPresenter. That callback parses the JSON reply
 * for command 0018 and reports a failure message for result codes -1 and 0. For result code 1 it
 * turns the data array into CommonProblemEn objects, stores them and displays them. getModel
 * builds a new model on every call, so the instance that sent the request is the one holding the
 * callback.
 */
package com.zenrato.zenrato.activity.set.problem;

import android.content.Context;
import android.text.TextUtils;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.CommonProblemEn;
import com.zenrato.zenrato.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonProblemPresenterImpl extends BasePresenter<CommonProblemActivity, CommonProblemModelImpl> implements
        CommonProblemContract.CommonProblemPresenter{
    private Context mContext;

    public CommonProblemPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected CommonProblemModelImpl getModel() {
        return new CommonProblemModelImpl();
    }

    @Override
    public void getAllProblem() {
        List<CommonProblemEn> problem_list = getModel().queryProblems();
        // A non-empty store ends here without any request; only an empty store goes to the server.
        if (problem_list.size() > 0) {
            getView().displayProblemItem(problem_list);
        } else {
            getModel().sendCmd(problems(getModel().getUserId(mContext)),modelToPresenter);
        }
    }

    private List<byte[]> problems(String user_id) {
        JSONObject problem_json = new JSONObject();
        try {
            // A JSONException is only printed, and the request is still sent with whatever the
            // object holds.
            problem_json.put("user_name",user_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Util.sendData1("3F", "0018",problem_json.toString());
    }

    private ModelToPresenter modelToPresenter = new ModelToPresenter() {
        @Override
        public void sendDataFromModelToPresenter(String cmd, String jsonStr) {
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject pro = new JSONObject(jsonStr);
                    // optInt gives 0 when result_code is missing or not a number, so such a reply
                    // takes the failure branch for 0.
                    int resultCode = pro.optInt("result_code");
                    if (cmd.equals("0018")) {
                        switch (resultCode) {
                            case -1:
                                getView().showFailedMsg(mContext.getString(R.string.service_error));
                                break;
                            case 0:
                                getView().showFailedMsg(mContext.getString(R.string.common_problem_fail));
                                break;
                            case 1:
                                JSONArray pro_list = pro.optJSONArray("data");
                                // A null or empty data array stores and displays nothing and shows
                                // no message.
                                if (pro_list != null && pro_list.length() > 0) {
                                    List<CommonProblemEn> problemEns = new ArrayList<>();
                                    for (int i = 0; i < pro_list.length(); i++) {
                                        JSONObject pro_data = (JSONObject) pro_list.get(i);
                                        CommonProblemEn en = new CommonProblemEn();
                                        // optString gives an empty string for a missing key; for
                                        // example {problem: A, solution: B} becomes title A and
                                        // content B.
                                        en.setTitle(pro_data.optString("problem"));
                                        en.setContent(pro_data.optString("solution"));
                                        problemEns.add(en);
                                    }

                                    // Stored before display so the next getAllProblem finds them
                                    // locally instead of asking again.
                                    getModel().insertProblems(problemEns);

                                    getView().displayProblemItem(problemEns);
                                }
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void notifyFail() {

        }
    };
}
