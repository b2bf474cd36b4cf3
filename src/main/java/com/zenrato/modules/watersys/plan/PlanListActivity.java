/*
 * Shows the timed plans of one device, whose imei comes from the "imei" extra, in a swipe-menu
 * list with pull-to-refresh. Plans are loaded through presenter.queryAllPlan on create and on
 * refresh. queryPlanSuccess replaces the list contents on the UI thread and switches between the
 * list and an empty page. Adding (header image) and editing (item click or green action) start
 * AddPlanActivity for a result with request codes 1 and 2. onActivityResult hands the returned
 * extras to parseRetIntentData, which builds or updates a PlanWindPipeEn, sends it to the
 * presenter and updates planList at once. The edit path relies on planEn and clikPosition, which
 * gotoEdit sets before the edit screen opens. The red action deletes the plan, and the toggle
 * switch changes task_power.
 */
package com.zenrato.modules.watersys.plan;

import android.app.Activity;
import android.content.Intent;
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
import com.zenrato.db.entity.PlanWindPipeEn;
import com.zenrato.modules.commom.plan.air.AddPlanActivity;
import com.zenrato.modules.commom.plan.air.AirOpEn;
import com.zenrato.modules.commom.timerepeat.TimeRepeatOpEn;
import com.zenrato.zenrato.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 定时计划
 */
public class PlanListActivity extends BaseActivity<PlanListPresenter,PlanListActivity>
        implements PlanListContract.PlanListView,SwipeRefreshLayout.OnRefreshListener{


    private static final String TAG = "PlanListActivity";
    /**
     * Index of the row last clicked or deleted; the edit result writes the updated plan back at
     * this index.
     */
    private int clikPosition;
    /**
     * The same LinkedList object is handed to the adapter, so it is only changed in place (clear,
     * addAll, add, set, remove), never reassigned, or the adapter would keep showing the old list.
     */
    private LinkedList<PlanWindPipeEn> planList = new LinkedList<PlanWindPipeEn>();
    /**
     * Shared by gotoEdit, updateTaskPower and parseRetIntentData; for an edit it is the list
     * element that gets modified in place.
     */
    PlanWindPipeEn planEn;
    /**
     * Stays "" when the activity has no extras; if extras exist without an "imei" key,
     * Bundle.getString sets it to null.
     */
    private String imei = "";
    /*
    * 刷新设置
    * */
    private SwipeRefreshLayout swipeLayout;
    /*
    * 空布线
    * */
    private LinearLayout paln_null_page;

    private LeftSwipeMenuRecyclerView2 rv;
    RVAdapter2 adapter;
    //1增加；2修改
    int type;

    /**
     * Order matters: imei must be read before syncServerDate queries with it, and the list views
     * and swipeLayout must exist before a query result reaches viewToggle and the adapter.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.plan_list));

        right_img.setImageResource(R.mipmap.icon2_main);
        right_img.setVisibility(View.VISIBLE);
        getIntentData();
        initView();
        addListener();
        initSwipeRefresh();
        syncServerDate();

    }

    /**
     * Only starts the query; the plans arrive later through queryPlanSuccess.
     */
    private void syncServerDate() {
        presenter.queryAllPlan(imei);
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,               //颜色设置
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setProgressViewOffset(true, 100, 500);//SwipeRefreshLayout 中圆圈消失时的位置
        // Pull distance, in pixels, that triggers onRefresh.
        swipeLayout.setDistanceToTriggerSync(300);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            imei = bundle.getString("imei");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        rv = (LeftSwipeMenuRecyclerView2) findViewById(R.id.rv2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        // The adapter reads planList directly, so notifyDataSetChanged after any change to
        // planList is what refreshes the rows.
        adapter = new RVAdapter2<PlanWindPipeEn>(this, planList);
        // Switch toggles on a row come through the adapter's listener; the recycler view's own
        // OnOpenCheckedChangeListener below is left empty.
        adapter.setOnItemToggleBtnListener(new OnItemToggleBtnListener() {
            @Override
            public void OnOpenCheckedChangeListener(int position, boolean ischecked) {
                updateTaskPower(position,ischecked);
            }
        });
        rv.setAdapter(adapter);

        //点击事件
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
            public void OnOpenCheckedChangeListener(int position, boolean ischecked) {
            }

            @Override
            public void OnItemRed(int position) {
                clikPosition = position;
                delete(position);
            }
        });

        paln_null_page = (LinearLayout) findViewById(R.id.paln_null_page);
    }

    /**
     * Stores "1" for checked and "0" otherwise on the list element, then sends the whole plan to
     * presenter.editPlan.
     */
    private void updateTaskPower(int position,boolean ischecked) {
        planEn = planList.get(position);
        planEn.setTask_power(ischecked?"1":"0");
        planList.set(position,planEn);
        presenter.editPlan(imei,planEn);
    }

    /**
     * Takes the plan before removing it, then asks the presenter to delete it and drops it from
     * the list without waiting for a reply.
     */
    private void delete(int position) {
        PlanWindPipeEn en = planList.get(position);
        presenter.deletePlan(en);
        planList.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the editable fields into an AirOpEn passed as the "plan" extra, with "type" 2 and
     * "planType" 3. Request code 2 routes the result to the edit branch of onActivityResult, and
     * the list element stays in planEn for that branch.
     */
    private void gotoEdit(int position) {
        planEn = planList.get(position);
        AirOpEn en = new AirOpEn();
        en.setPower(planEn.getPower());
        en.setRun_mode(planEn.getRun_mode());
        en.setTarget_temp(planEn.getTarget_temp());
        en.setTask_name(planEn.getTask_name());
        en.setTask_time(planEn.getTask_time());
        en.setWeek_mode(planEn.getWeek_mode());
        en.setWind_speed(planEn.getWind_speed());
        Bundle bundle = new Bundle();
        type = 2;
        bundle.putInt("type", type);
        bundle.putInt("planType", 3);
        bundle.putSerializable("plan",en);
        readyGoForResult(AddPlanActivity.class, 2,bundle);
    }

    /**
     * Shows the refreshable list when there is at least one plan, otherwise only the empty-state
     * layout.
     */
    private void viewToggle() {
        if(planList.size()>0){
            swipeLayout.setVisibility(View.VISIBLE);
            paln_null_page.setVisibility(View.GONE);
        }
        else {
            swipeLayout.setVisibility(View.GONE);
            paln_null_page.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The header image opens the editor for a new plan with "type" 1 and request code 1, without a
     * "plan" extra.
     */
    private void addListener() {
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                type =1;
                bundle.putInt("type", type);
                bundle.putInt("planType", 3);
                readyGoForResult(AddPlanActivity.class, 1,bundle);
            }
        });
    }

    /**
     * Builds the presenter bound to this view.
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
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void addPlanSuccess() {


    }

    @Override
    public void deletePlan(String imei, String roomName, int groupPosition) {

    }


    @Override
    public void editPlan(int clikPosition, String planName, String imei) {

    }

    /**
     * The parameter shadows the field, hence PlanListActivity.this.planList. runOnUiThread makes
     * the list and view updates happen on the main thread whatever thread calls this. A null list
     * leaves the current contents and views untouched.
     */
    @Override
    public void queryPlanSuccess(final List<PlanWindPipeEn> planList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(planList==null){
                    return;
                }
                PlanListActivity.this.planList.clear();
                PlanListActivity.this.planList.addAll(planList);

                viewToggle();
                adapter.notifyDataSetChanged();
            }
        });
    }



    @Override
    public void deletePlanSuccess() {

    }

    @Override
    public void editPlanSuccess() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_plan_list;
    }

    /**
     * The spinner is hidden after a fixed 2000 ms, whether or not the query result has arrived by
     * then.
     */
    @Override
    public void onRefresh() {
        syncServerDate();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * Code 2 is the edit result and code 1 the add result; any other code, or a result other than
     * RESULT_OK, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    //编辑计划返回参数
                    parseRetIntentData(2,data);
                }
                break;
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    //新增计划返回参数
                    parseRetIntentData(1,data);
                }
                break;
        }
    }

    /**
     * Packs the chosen weekdays into a bitmask with Monday as 0x01 up to Sunday as 0x40. For
     * example, Monday and Friday give 0x01|0x10 = 0x11 = 17, and all seven days give 0x7F = 127.
     * en must not be null.
     */
    private int tans_week_mode(TimeRepeatOpEn en){
        int week_mode = 0;
        if(en.isMonday()){
            week_mode |=(byte)0X01;
        }
        if(en.isTuesday()){
            week_mode |=(byte)0X02;
        }
        if(en.isWednesday()){
            week_mode |=(byte)0X04;
        }
        if(en.isThursday()){
            week_mode |=(byte)0X08;
        }
        if(en.isFriday()){
            week_mode |=(byte)0X10;
        }
        if(en.isSaturday()){
            week_mode |=(byte)0X20;
        }
        if(en.isSunday()){
            week_mode |=(byte)0X40;
        }
        return week_mode;
    }

    /**
     * Reads the extras "name", "time", "timerepeat", "temp", "modle", "windspeed" and "power".
     * Missing numeric extras default to temp 0, mode 0, wind speed 1 and power 0. act 1 adds a new
     * plan, and any other value edits planEn.
     */
    private void parseRetIntentData(int act, Intent data) {
        if(data==null){
            return;
        }
        String planName = data.getStringExtra("name");
        String planTime = data.getStringExtra("time");
        TimeRepeatOpEn timeRepeatOpEn = (TimeRepeatOpEn) data.getSerializableExtra("timerepeat");
        int week_mode =tans_week_mode(timeRepeatOpEn) ;

        Float temp = data.getFloatExtra("temp", 0F);
        int model = data.getIntExtra("modle",0);
        int windspeed = data.getIntExtra("windspeed", 1);
        int power = data.getIntExtra("power",0);

        // For an edit, planEn is the object set in gotoEdit; after recreation there is none.
        if (act == 1)
            planEn = new PlanWindPipeEn();
        else if (planEn == null)
            return;

        planEn.setTask_name(planName);
        planEn.setTask_time(planTime);
        planEn.setWeek_mode(week_mode);
        // The returned temperature is divided by 10 and truncated, e.g. 255.0 gives 25.5 and is
        // stored as 25.
        planEn.setTarget_temp((int) (temp / 10));
        // Mode, wind speed and power are stored as decimal strings, e.g. mode 2 becomes "2".
        planEn.setRun_mode("" + model);
        planEn.setWind_speed("" + windspeed);
        planEn.setPower(""+power);


        // The new plan is sent to the presenter and appended locally straight away, so it shows
        // before any server reply.
        if (act == 1) {
            presenter.addPlan(imei,planEn);
            planList.add(planEn);
            // onActivityResult already runs on the main thread, so runOnUiThread executes this
            // refresh immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    viewToggle();
                }
            });
        }
        else {
            presenter.editPlan(imei,planEn);
            // Replaces the element at clikPosition, the index recorded when the edit was opened.
            planList.set(clikPosition,planEn);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
