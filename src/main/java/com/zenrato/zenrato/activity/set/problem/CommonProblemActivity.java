/*
 * Common-problem list screen: problemList is shared with CommonProblemAdapter, so
 * displayProblemItem only appends to it and notifies the adapter. Loading starts with
 * presenter.getAllProblem, which answers either at once from stored problems or later from a
 * server reply, both through displayProblemItem. Tapping a row copies that problem's title, time
 * and content into a Bundle and opens DetailProblemActivity.
 */
package com.zenrato.zenrato.activity.set.problem;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.CommonProblemEn;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemActivity extends BaseActivity<CommonProblemPresenterImpl,CommonProblemActivity> implements CommonProblemContract.CommonProblemView{
    private RecyclerView common_recycler;

    /**
     * This same list object is the adapter's data, so it must be changed in place, never
     * reassigned.
     */
    private List<CommonProblemEn> problemList = new ArrayList<>();
    private CommonProblemAdapter commonProblemAdapter;

    @Override
    public int getResourceId() {
        return R.layout.activity_common_problem;
    }

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(getString(R.string.common_problem_title));

        common_recycler = (RecyclerView) findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(this));
        commonProblemAdapter = new CommonProblemAdapter(R.layout.item_common_problem,problemList);
        common_recycler.setAdapter(commonProblemAdapter);

        commonProblemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes problemList directly because it is the adapter's data list.
                CommonProblemEn cpe = problemList.get(position);
                bundle.putString("detail_title",cpe.getTitle());
                bundle.putString("detail_time",cpe.getProblemTime());
                bundle.putString("detail_content",cpe.getContent());
                readyGo(DetailProblemActivity.class,bundle);
            }
        });

        // Called last because a cached result reaches displayProblemItem synchronously, which
        // needs commonProblemAdapter already set up.
        presenter.getAllProblem();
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
    public void showSuccessMsg(String success) {
        showSnackBarShort(success);
    }

    @Override
    public void showFailedMsg(String fail) {
        showSnackBarLong(fail);
    }

    @Override
    public void showExceptionMsg(String exception) {
        showSnackBarLong(exception);
    }

    @Override
    public void displayProblemItem(List<CommonProblemEn> problemEns) {
        // Each call appends, so two calls with three problems each show six rows.
        problemList.addAll(problemEns);
        commonProblemAdapter.notifyDataSetChanged();
    }
}
