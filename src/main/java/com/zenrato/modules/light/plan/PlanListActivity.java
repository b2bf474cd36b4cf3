/*
 * Shows the timed light tasks for one device, identified by the "imei" extra, in a swipe-menu list
 * with pull-to-refresh and an empty-state page. Each load, delete or power toggle shows the
 * loading view and sends a request through PlanListPresenter. The results come back on the
 * presenter's callbacks, which switch to the UI thread before touching planList or the adapter.
 * planList is the one list the adapter was built on, so it is only ever edited in place.
 * clikPosition records the row of the latest action, and the delete and edit callbacks read it
 * back.
 */
package com.zenrato.modules.light.plan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.leftswiperecview.LeftSwipeMenuRecyclerView2;
import com.zenrato.common.custview.leftswiperecview.OnItemActionListener2;
import com.zenrato.common.custview.leftswiperecview.OnItemToggleBtnListener;
import com.zenrato.common.custview.leftswiperecview.RVAdapter2;
import com.zenrato.modules.light.plan.add.AddPlanActivity;
import com.zenrato.modules.light.plan.bean.LightTask;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;

import java.util.LinkedList;
import java.util.List;

public class PlanListActivity extends BaseActivity<PlanListPresenter, PlanListActivity> implements PlanListContract.PlanListView, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = PlanListActivity.class.getSimpleName();
    /**
     * Backing list handed to RVAdapter2 in initView. Clear, add, set and remove are all applied to
     * this same instance, which the adapter was given.
     */
    private LinkedList<LightTask> planList;
    RVAdapter2 adapter;
    private LeftSwipeMenuRecyclerView2 rv;
    private String imei = "";
    /**
     * Row of the last delete, edit or toggle. deletePlanSuccess and editPlanFail apply their
     * change to this index, so it must still match the pending request when the reply arrives.
     */
    private int clikPosition;
    /**
     * Task most recently toggled or opened for editing.
     */
    LightTask planEn;
    /**
     * Set to 1 when AddPlanActivity is opened to add a task and 2 when it is opened to edit one,
     * then sent as the "type" extra.
     */
    int type;
    private SwipeRefreshLayout swipeLayout;
    private LinearLayout paln_null_page;

    public PlanListActivity() {
        planList = new LinkedList<LightTask>();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_plan_list;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.plan_list));
        right_img.setImageResource(R.mipmap.icon2_main);
        right_img.setVisibility(View.VISIBLE);
        getIntentData();
        initView();
        addListener();
        initSwipeRefresh();
        getData();
    }

    private void getData() {
        // The loading view shown here is closed by queryPlanSuccess or queryPlanFail.
        showLoadingView();
        presenter.queryAllPlan(imei);
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner scales in while moving from 100 px to 500 px from the top, and a pull of 300
        // px triggers onRefresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extras lack "imei", getString returns null and replaces the empty default.
            imei = bundle.getString("imei");

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {

        rv = (LeftSwipeMenuRecyclerView2) findViewById(R.id.rv2);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new RVAdapter2(this, planList);
        // Flipping a row's switch saves the new power state at once.
        adapter.setOnItemToggleBtnListener(new OnItemToggleBtnListener() {
            @Override
            public void OnOpenCheckedChangeListener(int position, boolean isChecked) {
                updateTaskPower(position, isChecked);
            }
        });
        rv.setAdapter(adapter);


        // The red swipe button deletes the row, while the green button and a plain tap both open
        // the editor.
        rv.setOnItemActionListener(new OnItemActionListener2() {

            @Override
            public void OnItemRed(int position) {
                clikPosition = position;
                delete(position);
            }

            @Override
            public void OnItemGreen(int position) {
                clikPosition = position;
                gotoEdit(position);
            }

            @Override
            public void OnItemClick(int position) {
                clikPosition = position;
                gotoEdit(position);
            }

            @Override
            public void OnOpenCheckedChangeListener(int position, boolean isChecked) {

            }
        });


        paln_null_page = (LinearLayout) findViewById(R.id.paln_null_page);
    }

    /**
     * Updates the row locally first ("1" for on, "0" for off) and then sends the edit. If the edit
     * fails, editPlanFail flips the same row back using clikPosition.
     */
    private void updateTaskPower(int position, boolean powerValue) {
        clikPosition = position;
        planEn = planList.get(position);
        planEn.setTask_power(powerValue ? "1" : "0");
        planList.set(position, planEn);
        showLoadingView();
        presenter.editPlan(imei, planEn);

    }

    private void delete(int position) {

        // Does not set clikPosition itself. OnItemRed stores it before calling, and
        // deletePlanSuccess removes that index.
        LightTask planEn = planList.get(position);
        showLoadingView();
        presenter.deletePlan(imei, planEn);
    }

    private void gotoEdit(int position) {
        // Opens AddPlanActivity in edit mode (type 2) with the whole task serialized. No result is
        // requested, and onResume reloads the list on return.
        planEn = planList.get(position);
        Bundle bundle = new Bundle();
        type = 2;
        bundle.putInt("type", type);
        bundle.putString("imei", imei);
        bundle.putSerializable("plan", planEn);
        readyGo(AddPlanActivity.class, bundle);
    }

    private void viewToggle() {
        // Shows the list when there is at least one task and the empty page otherwise.
        if (planList.size() > 0) {
            swipeLayout.setVisibility(View.VISIBLE);
            paln_null_page.setVisibility(View.GONE);

        } else {
            swipeLayout.setVisibility(View.GONE);
            paln_null_page.setVisibility(View.VISIBLE);
        }
    }


    private void addListener() {

        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Add mode uses type 1 and planType 1 and is started with request code 1.
                type = 1;
                bundle.putInt("type", type);
                bundle.putString("imei", imei);
                bundle.putInt("planType", 1);

                readyGoForResult(AddPlanActivity.class, 1, bundle);
            }
        });
    }

    @Override
    public PlanListPresenter getPresenter() {
        return new PlanListPresenter(this);
    }

    @Override
    public void showSuccessMsg(String successMsg) {
        showSnackBarShort(successMsg);
    }

    @Override
    public void showFailedMsg(String failedMsg) {
        showSnackBarLong(failedMsg);
    }

    @Override
    public void showExceptionMsg(String exceptionMsg) {
        showSnackBarLong(exceptionMsg);
    }

    @Override
    public View getSnackView() {
        // Snackbars are anchored to the title view.
        return title;
    }

    @Override
    public void deletePlan(String imei, String planId, int parentId) {
    }


    @Override
    public void editPlan(int parentId, String planId, String imei) {
    }

    @Override
    public void queryPlanSuccess(final List<LightTask> list) {

        // Every change to the list and views in these callbacks runs through runOnUiThread,
        // because adapters and views must only be touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // Runs again once new rows are copied in, so the empty page follows this result.
                viewToggle();
                // On a null or empty result the current rows are cleared and the empty page is
                // shown.
                planList.clear();
                if (!ListUtil.isEmpty(list)) {
                    planList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                viewToggle();
            }
        });

    }

    @Override
    public void queryPlanFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
            }
        });
    }

    @Override
    public void deletePlanSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // Removes the row stored in clikPosition. For example, deleting row 2 of five rows
                // leaves four, with the former rows 3 and 4 moved up.
                planList.remove(clikPosition);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void deletePlanFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
            }
        });
    }

    @Override
    public void editPlanSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
            }
        });
    }

    @Override
    public void editPlanFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // Reverts the local toggle: a task set to "1" by updateTaskPower goes back to "0",
                // and the reverse. Only that row is redrawn.
                planEn = planList.get(clikPosition);
                if (planEn.getTask_power().equals("1")) {
                    planEn.setTask_power("0");
                } else {
                    planEn.setTask_power("1");
                }
                planList.set(clikPosition, planEn);
                adapter.notifyItemChanged(clikPosition);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the front, which is how changes made in
        // AddPlanActivity show up.
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner is hidden after a fixed 2000 ms, whether or not the query has answered by
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);

    }
}
