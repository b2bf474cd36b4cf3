/*
 * Shows the timer plans of one curtain device, whose imei comes from the intent extras, in a
 * left-swipe list where the user can add, edit, delete or switch plans. Each data request goes
 * through getData or a row action: it shows the loading view and calls the presenter, which later
 * calls back the matching success or fail method. The callbacks switch to the UI thread, close the
 * loading view and update planList. clikPosition links each callback to the row that started the
 * request. Adding and editing both open AddPlanActivity, and onResume reloads the list when the
 * screen comes back.
 */
package com.zenrato.modules.curtain.plan;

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
import com.zenrato.modules.curtain.plan.add.AddPlanActivity;
import com.zenrato.modules.curtain.plan.bean.CurainTask;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;

import java.util.LinkedList;
import java.util.List;

/***************************************************************************
 * 窗帘定时计划列表界面
 * */
public class PlanListActivity extends BaseActivity<PlanListPresenter, PlanListActivity>
        implements PlanListContract.PlanListView, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "PlanListActivity";
    private LeftSwipeMenuRecyclerView2 rv;
    /**
     * Passed to RVAdapter2 in initView. Later callbacks change it in place and then call
     * notifyDataSetChanged or notifyItemChanged, so the field is never reassigned.
     */
    private LinkedList<CurainTask> planList = new LinkedList<>();
    /**
     * Overwritten by the "imei" extra when the intent has extras, and sent with every presenter
     * request.
     */
    private String imei = "";
    /**
     * Set by each row click, button or toggle handler, and read by deletePlanSuccess and
     * editPlanFail when the async reply arrives.
     */
    private int clikPosition;//点击位置
    private LinearLayout paln_null_page;
    private SwipeRefreshLayout swipeLayout;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.plan_list));
        right_img.setImageResource(R.mipmap.icon2_main);
        right_img.setVisibility(View.VISIBLE);
        // Must run before getData, because the query needs imei. initView and initSwipeRefresh
        // must also come first, since the callbacks use the adapter, swipeLayout and the empty
        // page.
        getIntentData();
        initView();
        addListener();
        initSwipeRefresh();
        getData();
    }

    private void getData() {
        showLoadingView();
        presenter.queryAllPlan(imei);
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner scales in and travels from 100 px to 500 px from the top.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        // The user must pull 300 px before onRefresh fires.
        swipeLayout.setDistanceToTriggerSync(300);
    }


    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imei = bundle.getString("imei");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_plan_list;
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
        adapter.setOnItemToggleBtnListener(new OnItemToggleBtnListener() {
            @Override
            public void OnOpenCheckedChangeListener(int position, boolean isChecked) {
                updateTaskPower(position, isChecked);
            }
        });
        rv.setAdapter(adapter);
        // A row tap and the green swipe button both open the editor. The red swipe button deletes
        // the plan.
        rv.setOnItemActionListener(new OnItemActionListener2() {
            @Override
            public void OnItemClick(int position) {
                clikPosition = position;
                gotoEdit(position);
            }

            @Override
            public void OnItemGreen(int position) {
                clikPosition = position;
                gotoEdit(position);
            }

            @Override
            public void OnItemRed(int position) {
                clikPosition = position;
                delete(position);
            }

            @Override
            public void OnOpenCheckedChangeListener(int position, boolean isChecked) {
            }
        });
        paln_null_page = (LinearLayout) findViewById(R.id.paln_null_page);
    }

    /**
     * Updates the plan optimistically before the server replies. Turning the switch on stores "1"
     * and sends it; if editPlanFail follows, "1" is flipped back to "0" for the same clikPosition.
     */
    private void updateTaskPower(int position, boolean isChecked) {
        clikPosition = position;
        planEn = planList.get(position);
        planEn.setTask_power(isChecked ? "1" : "0");
        planList.set(position, planEn);
        showLoadingView();
        presenter.editPlan(imei, planEn);
    }

    /**
     * The row stays in planList until deletePlanSuccess removes the entry at clikPosition.
     */
    private void delete(int position) {
        CurainTask task = planList.get(position);
        showLoadingView();
        presenter.deletePlan(imei, task);
    }

    /**
     * 前往编辑
     */
    int type;
    CurainTask planEn;
    /**
     * Opens AddPlanActivity with type 2 and the chosen plan as a Serializable. It is not started
     * for a result, so changes show up through the reload in onResume.
     */
    private void gotoEdit(int position) {
        planEn = planList.get(position);
        Bundle bundle = new Bundle();
        type = 2;
        bundle.putInt("type", 2);
        bundle.putString("imei", imei);
        bundle.putSerializable("plan", planEn);
        readyGo(AddPlanActivity.class, bundle);
    }

    RVAdapter2 adapter;

    /**
     * The pull-to-refresh list is shown only when planList has entries; otherwise the empty-plan
     * page replaces it.
     */
    private void viewToggle() {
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
                // Type 1 opens AddPlanActivity in add mode with request code 1 and no plan
                // attached.
                Bundle bundle = new Bundle();
                type = 1;
                bundle.putInt("type", 1);
                bundle.putString("imei", imei);
                readyGoForResult(AddPlanActivity.class, 1, bundle);
            }
        });
    }

    /**
     * 构造P层，处理层间交互数据
     */
    @Override
    public PlanListPresenter getPresenter() {
        return new PlanListPresenter(this);
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String failedMsg) {
        showSnackBarLong(failedMsg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void queryPlanSuccess(final List<CurainTask> list) {
        // Switches to the UI thread, because planList, the adapter and the views are all changed
        // here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                viewToggle();
                // A null or empty result clears the list and adapter.
                planList.clear();
                if (!ListUtil.isEmpty(list)) {
                    planList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Runs after the refill, so the choice between list and empty page is based on the
                // new size.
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
                // Removes by index the row whose red button started the delete.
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
    public void deletePlan(String imei, String name, int position) {

    }

    @Override
    public void editPlan(int position, String name, String imei) {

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
                // Reverts the optimistic switch made in updateTaskPower. The stored "1" becomes
                // "0" and any other value becomes "1", and then only that row is redrawn.
                planEn = planList.get(clikPosition);
                if (planEn.getTask_power().equals("1")) {
                    planEn.setTask_power("0");
                }else{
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
        // Runs after onCreateView too, and again each time the user returns from AddPlanActivity,
        // so new or edited plans are fetched.
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner is hidden 2000 ms after the pull, whether or not the query has answered by
        // then.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }
}
