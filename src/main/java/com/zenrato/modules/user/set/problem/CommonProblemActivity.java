/*
 * Shows the common-problem list and opens a detail screen for a tapped entry. onCreateView wires a
 * vertical RecyclerView to an adapter built on problemList and sets the click handler, then asks
 * the presenter for data. The presenter answers through displayProblemItem. A tap copies the
 * entry's title, time and content into a Bundle for DetailProblemActivity.
 */
package com.zenrato.modules.user.set.problem;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.CommonProblemEn;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 常见问题
 */

public class CommonProblemActivity extends BaseActivity<CommonProblemPresenterImpl, CommonProblemActivity> implements CommonProblemContract.CommonProblemView {

    private RecyclerView common_recycler;
    private CommonProblemAdapter commonProblemAdapter;
    /**
     * This list is handed to the adapter's constructor and indexed by the click handler, so rows
     * and list positions must stay in the same order.
     */
    private List<CommonProblemEn> problemList = new ArrayList<>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.common_problem_title));
        common_recycler = findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(this));
        commonProblemAdapter = new CommonProblemAdapter(R.layout.item_common_problem, problemList);
        common_recycler.setAdapter(commonProblemAdapter);
        commonProblemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes problemList directly, e.g. the third row reads
                // problemList.get(2).
                CommonProblemEn problemEn = problemList.get(position);
                bundle.putString("detail_title", problemEn.getTitle());
                bundle.putString("detail_time", problemEn.getProblemTime());
                bundle.putString("detail_content", problemEn.getContent());
                readyGo(DetailProblemActivity.class, bundle);
            }
        });
        // Requested last, after the adapter and click handler exist, because the presenter may
        // call displayProblemItem straight away with rows from the local database.
        presenter.getAllProblem();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_common_problem;
    }

    @Override
    public CommonProblemPresenterImpl getPresenter() {
        return new CommonProblemPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return common_recycler;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    /**
     * 展示常见问题列表
     */
    @Override
    public void displayProblemItem(final List<CommonProblemEn> list) {
        // Posting to the UI thread keeps the list change and the adapter refresh together on the
        // thread RecyclerView requires, whichever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appends rather than replaces, so a second call adds its items after the first
                // set.
                problemList.addAll(list);
                commonProblemAdapter.notifyDataSetChanged();
            }
        });
    }
}
