/*
 * Shows the fresh-air schedules for the device named by the "imei" extra, loading them from the
 * server through the presenter on create and on pull-to-refresh, and replacing the rows when
 * queryPlanSuccess is called. The header icon opens AddPlanActivity to add a plan (request code
 * 1), while tapping an item or its green swipe action opens it to edit one (request code 2).
 * onActivityResult passes the returned extras to parseRetIntentData, which builds or updates a
 * PlanFreshAirEn, hands it to the presenter and changes the local list. The fields planEn and
 * clikPosition carry the item chosen in gotoEdit over to that result, so an edit result depends on
 * gotoEdit having run first. viewToggle switches between the list and the empty page.
 */
package com.zenrato.modules.freshair.plan;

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
import com.zenrato.db.entity.PlanFreshAirEn;
import com.zenrato.modules.commom.plan.air.AddPlanActivity;
import com.zenrato.modules.commom.plan.air.AirOpEn;
import com.zenrato.modules.commom.timerepeat.TimeRepeatOpEn;
import com.zenrato.zenrato.R;

import java.util.LinkedList;
import java.util.List;

public class PlanListActivity extends BaseActivity<PlanListPresenter,PlanListActivity> implements PlanListContract.PlanListView,SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "PlanListActivity";
    private LinearLayout paln_null_page;
    private SwipeRefreshLayout swipeLayout;
    private LeftSwipeMenuRecyclerView2 rv;
    RVAdapter2 adapter;
    int type;
    PlanFreshAirEn planEn ;
    /**
     * Backing list given to the adapter in initView; it is changed in place and followed by
     * notifyDataSetChanged, so assigning a new list here would leave the adapter showing the old
     * one.
     */
    private LinkedList<PlanFreshAirEn> planList = new LinkedList<>();
    /**
     * Index of the item last opened for edit or delete; an edit result writes its plan back at
     * this index.
     */
    private int clikPosition;
    /**
     * Stays "" only when the activity starts without extras.
     */
    private String imei ="";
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
        // Must follow initView: viewToggle uses both swipeLayout, set here, and paln_null_page,
        // set in initView.
        initSwipeRefresh();

        syncServerDate(); //从服务器同步日程
    }



    /**
     * 从服务器查询所有日程
     */

    private void syncServerDate() {
        // Only starts the query; rows are filled later when queryPlanSuccess is called.
        presenter.queryAllPlan(imei);
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                   android.R.color.holo_green_light,
                   android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Progress circle is scaled and moves from 100 px to 500 px from the top.
        swipeLayout.setProgressViewOffset(true, 100, 500); // 设置刷新进度圈的位置
        // The list must be pulled 300 px before onRefresh fires.
        swipeLayout.setDistanceToTriggerSync(300);
    }

    private void getIntentData(){
        Bundle ext =getIntent().getExtras();
        if (ext!=null) {
            // Bundle.getString gives null when the key is absent, so imei can become null here.
            imei  = ext.getString("imei");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void initView() {
        rv = (LeftSwipeMenuRecyclerView2) this.findViewById(R.id.rv2);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter keeps the planList reference, so later edits to planList show after a
        // notify.
        adapter = new RVAdapter2<PlanFreshAirEn>(PlanListActivity.this,planList);
        // Flipping an item's switch saves the new on/off state right away through updateTaskPower.
        adapter.setOnItemToggleBtnListener(new OnItemToggleBtnListener() {
            @Override
            public void OnOpenCheckedChangeListener(int position, boolean isChecked) {
                updateTaskPower(position,isChecked);
            }
        });
        rv.setAdapter(adapter);

        // A plain click and the green swipe action both open the editor; the red swipe action
        // deletes.
        rv.setOnItemActionListener(new OnItemActionListener2() {
            @Override
            public void OnItemClick(int position) {
                clikPosition = position;
                gotoEdit(position);
            }

            @Override
            public void OnOpenCheckedChangeListener(int position, boolean isChecked) {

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
        });
       // Empty-state page that viewToggle shows in place of the list.
       paln_null_page = (LinearLayout) this.findViewById(R.id.paln_null_page);
    }

    /**
     * Stores the switch as "1" or "0"; it also sets the shared planEn, which an edit result
     * started before this would then overwrite.
     */
    private void updateTaskPower(int position,boolean isChecked) {
         planEn = planList.get(position);
        planEn.setTask_power(isChecked?"1":"0");
        planList.set(position,planEn);
        presenter.editPlan(imei,planEn);
    }
    private void delete(int position) {
        // The entity is read before removal, because remove shifts every later index down by one.
        PlanFreshAirEn planEn = planList.get(position);
        presenter.deletePlan(planEn);
        planList.remove(position);
        adapter.notifyDataSetChanged();
    }



    /**
     * Copies the entity's fields into an AirOpEn and opens the editor with type 2 and request code
     * 2, so the result goes to the edit case of onActivityResult.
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

        Bundle b = new Bundle();
        type= 2;
        b.putInt("type", 2);
        b.putInt("planType",1);
        b.putSerializable("plan",en);

        readyGoForResult(AddPlanActivity.class,2,b);
    }

    /**
     * More than zero plans shows the list; zero shows the empty page.
     */
    private void viewToggle() {
        if (planList.size()>0) {
            swipeLayout.setVisibility(View.VISIBLE);
            paln_null_page.setVisibility(View.GONE);
        }else {
            swipeLayout.setVisibility(View.GONE);
            paln_null_page.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 从数据库查询所有日程列表
     */

    private void SyncDb(){
        viewToggle();
        List<PlanFreshAirEn> allPlans = presenter.queryAllPlans(imei);
        if (allPlans ==null ) {
            return;
        }
        if(allPlans.size() == 0)
            return;
        planList.clear();
        planList.addAll(allPlans);
        viewToggle();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void addListener() {
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                // Type 1 and request code 1 select the add path in onActivityResult and
                // parseRetIntentData.
                type= 1;
                b.putInt("type", 1);
                b.putInt("planType",1);
                readyGoForResult(AddPlanActivity.class,1,b);
            }
        });
    }

    @Override
    public PlanListPresenter getPresenter() {
        return new PlanListPresenter(this);
    }
    @Override
    public View getSnackView() {
        return this.title;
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
    public void editPlanSuccess() {

    }

    @Override
    public void deletePlanSuccess() {

    }

    /**
     * 查询服务器所有列表的回调
     */
    @Override
    public void queryPlanSuccess(final List<PlanFreshAirEn> planList) {
        // The list and views are changed only inside this Runnable on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null server reply keeps the current list and view unchanged.
                if (planList ==null ) {
                    return;
                }
                // The parameter hides the field of the same name, so the field is reached through
                // PlanListActivity.this.
                PlanListActivity.this.planList.clear();
                PlanListActivity.this.planList.addAll(planList);
                viewToggle();
                adapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * 下拉刷新时重新从服务器同步
     */

    @Override
    public void onRefresh() {
        syncServerDate();
        // The spinner is hidden after a fixed 2000 ms, whether or not the server has replied.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void deletePlan(String imei, String planName, int position) {

    }

    @Override
    public void editPlan(int position, String curtainName, String imei) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent i = new Intent();
        // Only request codes 1 and 2 are handled, and only with RESULT_OK; a cancelled editor
        // changes nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    parseRetIntentData(1,data);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    parseRetIntentData(2,data);
                }
                break;
        }
    }

    /**
     * Packs the chosen days into one bit each, Monday 0x01 up to Sunday 0x40; Monday, Wednesday
     * and Friday give 0x01|0x04|0x10 = 0x15 = 21. The top bit is never set, so the byte stays
     * positive when widened to int.
     */
    private int tans_week_mode(TimeRepeatOpEn mode) {
        byte d = 0;

        if (mode.isMonday())
            d |= 0x01;
        if (mode.isTuesday())
            d |= 0x02;
        if (mode.isWednesday())
            d |= 0x04;
        if (mode.isThursday())
            d |= 0x08;
        if (mode.isFriday())
            d |= 0x10;
        if (mode.isSaturday())
            d |= 0x20;
        if (mode.isSunday())
            d |= 0x40;
        return d;
    }

    private void parseRetIntentData(int type,Intent data) {
        if (data == null )
            return;
        String name = data.getStringExtra("name");
        String time = data.getStringExtra("time");
        TimeRepeatOpEn timeRepeatEn = (TimeRepeatOpEn) data.getSerializableExtra("timerepeat");
        int week_mode = tans_week_mode(timeRepeatEn);
        Float temp = data.getFloatExtra("temp", 0);
        int modle = data.getIntExtra("modle", 0);
        // A missing windspeed extra defaults to 1 and a missing power to 0.
        int windspeed = data.getIntExtra("windspeed", 1);
        int power = data.getIntExtra("power",0);

        // The add path builds a new entity; the edit path changes the planEn chosen in gotoEdit.
        if (type ==1) {
            planEn = new PlanFreshAirEn();
        } else if (planEn == null) {
            // The activity was recreated, so the item opened for editing is no longer known.
            return;
        }

        planEn.setTask_name(name);
        planEn.setTask_time(time);
        planEn.setWeek_mode(week_mode);
        // Wind speed and power are stored as text, so a wind speed of 3 becomes "3".
        planEn.setWind_speed("" + windspeed);
        planEn.setPower(""+power);

        if (type ==1) {
            presenter.addPlan(imei,planEn);
            // The new plan is appended to the end of the list; viewToggle then swaps out the empty
            // page if this was the first plan.
            planList.add(planEn);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    viewToggle();
                }
            });
        }else {
            presenter.editPlan(imei,planEn);
            // Replaces the row at clikPosition, the index recorded when the editor was opened.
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
