/*
 * Read-only detail screen for one common problem. It sets a fixed screen title, then fills the
 * title, time and content views from the launching Intent's extras under detail_title, detail_time
 * and detail_content. It has no presenter, and snackbars are anchored on the detail title view.
 */
package com.zenrato.modules.user.set.problem;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.zenrato.R;

/**
 * 常见问题详情：标题、时间、内容由 CommonProblemActivity 传入
 */
public class DetailProblemActivity extends BaseActivity {

    private TextView detail_title;

    @Override
    public int getLayout() {
        return R.layout.activity_detail_problem;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(R.string.common_problem_title);
        detail_title = (TextView) findViewById(R.id.detail_title);
        TextView detail_time = (TextView) findViewById(R.id.detail_time);
        TextView detail_content = (TextView) findViewById(R.id.detail_content);

        Bundle bundle = getIntent().getExtras();
        // Without extras the three views keep their layout text. A missing key gives null, which
        // setText shows as empty.
        if (bundle != null) {
            detail_title.setText(bundle.getString("detail_title"));
            detail_time.setText(bundle.getString("detail_time"));
            detail_content.setText(bundle.getString("detail_content"));
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Null because this screen only displays the text it was given and never calls a
        // presenter.
        return null;
    }

    @Override
    public View getSnackView() {
        return detail_title;
    }
}
