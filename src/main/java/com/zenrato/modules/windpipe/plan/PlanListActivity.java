/*
 * Shows the timed plans of one device, identified by the imei from the launch bundle, in a
 * swipe-menu list backed by planList, and changes those plans through the presenter. Loading is
 * asynchronous: onCreateView and pull-to-refresh ask the presenter for all plans, and
 * queryPlanSuccess replaces the list contents on the UI thread. Adding and editing go through
 * AddPlanActivity with request codes 1 and 2, and parseRetIntentData turns its result into a
 * PlanWindPipeEn that is sent to the presenter and shown at once. Toggling and deleting act on a
 * list position and call the presenter directly.
 */
package com.zenrato.modules.windpipe.plan;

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
 * 定时列表页面
 */
public class PlanListActivity extends BaseActivity<PlanListPresenter, PlanListActivity>
        implements PlanListContract.PlanListView, SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = "PlanListActivity";
    /**
     * Shared by reference with the adapter built in initView, so it is changed in place (clear,
     * add, set, remove) and never reassigned; the adapter must be notified after each change.
     */
    private LinkedList<PlanWindPipeEn> planList = new LinkedList<PlanWindPipeEn>();
    /**
     * Starts empty and is replaced from the launch bundle; Bundle.getString returns null when the
     * key is absent, so a bundle without "imei" leaves this null.
     */
    private String imei = "";
    RVAdapter2 adapter;
    private LeftSwipeMenuRecyclerView2 rv;
    /**
     * Position of the row last clicked or swiped; an edit result is written back to this index.
     */
    private int clikPosition;
    /**
     * Plan most recently picked for editing or toggling; an edit result (request code 2) updates
     * this same object.
     */
    PlanWindPipeEn planEn;
    private SwipeRefreshLayout swipeLayout;
    private LinearLayout paln_null_page;

    /**
     * Order matters: the imei must be read before the first query, and the list, adapter, empty
     * page and swipe layout must all exist before the query result reaches queryPlanSuccess and
     * viewToggle.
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

    private void syncServerDate() {
        presenter.queryAllPlan(this.imei);
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner appears scaled and travels from 100 to 500 px from the top; a 300 px pull
        // triggers onRefresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            imei = bundle.getString("imei");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        rv = (LeftSwipeMenuRecyclerView2) findViewById(R.id.rv2);
        LinearLayoutManager manager  = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new RVAdapter2<PlanWindPipeEn>(this, planList);
        // The toggle in each row switches a plan on or off; the toggle callback on the item action
        // listener below has an empty body, so this adapter listener is the one that acts.
        adapter.setOnItemToggleBtnListener(new OnItemToggleBtnListener() {
            @Override
            public void OnOpenCheckedChangeListener(int index, boolean isChecked) {
                updateTaskPower(index, isChecked);
            }
        });
        rv.setAdapter(adapter);
        rv.setOnItemActionListener(new OnItemActionListener2() {
            // Tapping a row and tapping its green swipe button both open the editor; the red
            // button deletes.
            @Override
            public void OnItemClick(int position) {
                clikPosition = position;
                gotoEdit(position);
            }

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
            public void OnOpenCheckedChangeListener(int index, boolean isChecked) {

            }
        });
        paln_null_page = (LinearLayout) findViewById(R.id.paln_null_page);
    }

    /**
     * Writes "1" or "0" into task_power of the plan at index and sends the whole plan to the
     * presenter; the list keeps the same object, so the row's data already reflects the change.
     */
    private void updateTaskPower(int index, boolean isChecked) {
        planEn = planList.get(index);
        planEn.setTask_power(isChecked ? "1" : "0");
        planList.set(index, planEn);
        presenter.editPlan(imei, planEn);
    }

    /**
     * Asks the presenter to delete, then removes the row and redraws at once without waiting for
     * deletePlanSuccess, so the list shows the deletion before the server answers.
     */
    private void delete(int postion) {
        PlanWindPipeEn deletePlan = planList.get(postion);
        presenter.deletePlan(deletePlan);
        planList.remove(postion);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the plan's settings into an AirOpEn passed as the "plan" extra with request code 2;
     * the plan itself stays in planEn so parseRetIntentData can update it when the editor returns.
     */
    private void gotoEdit(int position) {
        planEn = planList.get(position);
        AirOpEn op =new AirOpEn();
        op.setPower(planEn.getPower());
        op.setRun_mode(planEn.getRun_mode());
        op.setTarget_temp(planEn.getTarget_temp());
        op.setTask_name(planEn.getTask_name());
        op.setTask_time(planEn.getTask_time());
        op.setWeek_mode(planEn.getWeek_mode());
        op.setWind_speed(planEn.getWind_speed());
        Bundle bundle = new Bundle();
        type = 2;
        bundle.putInt("type", 2);
        bundle.putInt("planType", 2);
        bundle.putSerializable("plan", op);
        this.readyGoForResult(AddPlanActivity.class, 2, bundle);
    }

    /**
     * Shows the list when it has rows and the empty page otherwise; for example zero plans hides
     * the swipe layout.
     */
    private void viewToggle() {
        if(planList.size() > 0){
            swipeLayout.setVisibility(View.VISIBLE);
            paln_null_page.setVisibility(View.GONE);
        }else{
            swipeLayout.setVisibility(View.GONE);
            paln_null_page.setVisibility(View.VISIBLE);
        }
    }

    private void addListener() {
        // The header image opens AddPlanActivity for a new plan with request code 1 and no "plan"
        // extra.
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                type = 1;
                bundle.putInt("type", 1);
                bundle.putInt("planType", 2);
                readyGoForResult(AddPlanActivity.class, 1, bundle);
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_plan_list;
    }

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
    public void queryPlanSuccess(final List<PlanWindPipeEn> plans) {
        // Replaces the list contents on the UI thread because the adapter reads planList while
        // drawing.
        PlanListActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result leaves the current list and the empty-page state unchanged.
                if (plans == null) {
                    return;
                }
                planList.clear();
                planList.addAll(plans);
                viewToggle();
                adapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void addPlanSuccess() {

    }

    @Override
    public void deletePlanSuccess() {

    }

    @Override
    public void editPlanSuccess() {

    }

    @Override
    public void editPlan(int position, String ftpGroup, String groupName) {

    }

    @Override
    public void deletePlan(String ftpGroup, String groupName, int position) {

    }

    /**
     * The spinner is stopped after a fixed 2000 ms, whether or not the query has answered by then.
     */
    @Override
    public void onRefresh() {
        syncServerDate();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    int type;


    /**
     * Code 1 is a new plan and code 2 an edit; a result other than RESULT_OK, such as a cancelled
     * editor, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    parseRetIntentData(1, data);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    parseRetIntentData(2, data);
                }
                break;
        }
    }

    /**
     * Packs the chosen weekdays into a bit mask, Monday in bit 0 up to Sunday in bit 6; for
     * example Monday and Friday give 1 | 16 = 17, and no days give 0. The highest bit is 0x40, so
     * none of the byte casts goes negative.
     */
    private int tans_week_mode(TimeRepeatOpEn op) {
        int week_mode = 0;
        if (op.isMonday()) {
            week_mode |= ((byte) (0x01));
        }
        if (op.isTuesday()) {
            week_mode |= ((byte) (0x01 << 1));
        }
        if (op.isWednesday()) {
            week_mode |= ((byte) (0x01 << 2));
        }
        if (op.isThursday()) {
            week_mode |= ((byte) (0x01 << 3));
        }
        if (op.isFriday()) {
            week_mode |= ((byte) (0x01 << 4));
        }
        if (op.isSaturday()) {
            week_mode |= ((byte) (0x01 << 5));
        }
        if (op.isSunday()) {
            week_mode |= ((byte) (0x01 << 6));
        }
        return week_mode;
    }

    /**
     * Missing extras fall back to defaults: temp 0, modle 0, windspeed 1, power 0, and null name,
     * time and repeat.
     */
    private void parseRetIntentData(int requestCode, Intent data) {
        if(data == null ) return;
        String task_name = data.getStringExtra("name");
        String time = data.getStringExtra("time");
        TimeRepeatOpEn op = (TimeRepeatOpEn) data
                .getSerializableExtra("timerepeat");
        int week_mode = tans_week_mode(op);
        Float temp = data.getFloatExtra("temp", 0);
        int modle = data.getIntExtra("modle", 0);
        int windspeed = data.getIntExtra("windspeed", 1);
        int power = data.getIntExtra("power", 0);
        if (requestCode == 1) {
            planEn = new PlanWindPipeEn();
        } else if (planEn == null) {
            // The activity was recreated, so the item opened for editing is no longer known.
            return;
        }
        planEn.setTask_name(task_name);
        planEn.setTask_time(time);
        planEn.setWeek_mode(week_mode);
        // temp is divided by 10 and truncated, so 265 becomes 26; negative quotients truncate
        // toward zero.
        planEn.setTarget_temp((int)(temp / 10));
        // Mode, wind speed and power arrive as ints and are stored as their decimal strings, e.g.
        // windspeed 3 becomes "3".
        planEn.setRun_mode(modle + "");
        planEn.setWind_speed(windspeed + "");
        planEn.setPower(power + "");
        // A new plan is appended to the end of the list and the empty page is hidden; an edit
        // replaces the row at clikPosition.
        if (requestCode == 1) {
            presenter.addPlan(imei, planEn);
            planList.add(planEn);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    viewToggle();
                }
            });
        } else {
            presenter.editPlan(imei, planEn);
            planList.set(clikPosition, planEn);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

}
