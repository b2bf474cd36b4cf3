/*
 * Shows, adds, edits, deletes and switches on or off the timed plans of one device, whose IMEI
 * comes from the launching intent's "imei" extra. The list is fetched through the presenter at
 * start and on pull-to-refresh, and queryPlanSuccess replaces planList wholesale on the UI thread.
 * Adding and editing go through AddPlanActivity with request codes 1 and 2, and onActivityResult
 * hands the returned extras to parseRetIntentData. That method builds or updates a PlanWindPipeEn,
 * sends it to the presenter and updates planList at once, without waiting for a reply. An edit
 * result depends on planEn and clikPosition being set by the click that opened the editor.
 */
package com.zenrato.modules.floorheat.plan;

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

public class PlanListActivity extends BaseActivity<PlanListPresenter, PlanListActivity> implements PlanListContract.PlanListView, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "PlanListActivity";

    private LeftSwipeMenuRecyclerView2 rv;
    /**
     * Backs the adapter and the empty-page check in viewToggle; the changes made in delete,
     * queryPlanSuccess and parseRetIntentData are each followed by adapter.notifyDataSetChanged so
     * the rows match.
     */
    private LinkedList<PlanWindPipeEn> planList = new LinkedList<>();
    RVAdapter2 adapter;
    /**
     * Stays "" when the activity is started without extras; Bundle.getString returns null when
     * extras exist but carry no "imei" key.
     */
    private String imei = "";
    private SwipeRefreshLayout swipeLayout;
    private LinearLayout paln_null_page;
    /**
     * The plan last toggled, opened for editing or newly added; parseRetIntentData writes an edit
     * result into this same object.
     */
    PlanWindPipeEn planEn;
    int type;

    @Override
    public int getLayout() {
        return R.layout.activity_plan_list;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

        title.setText(getString(R.string.plan_list));
        right_img.setImageResource(R.mipmap.icon2_main);
        right_img.setVisibility(View.VISIBLE);
        // Order matters: imei must be read before syncServerDate sends it, and initSwipeRefresh
        // must set swipeLayout before any query result reaches viewToggle.
        getIntentData();
        initView();
        addListener();
        initSwipeRefresh();
        syncServerDate();
    }

    /**
     * 请求服务器端的计划列表。
     */
    private void syncServerDate() {
        presenter.queryAllPlan(imei);
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeLayout.setProgressViewOffset(true, 100, 500);// 设置indicator显示的位置
        swipeLayout.setDistanceToTriggerSync(300);// 设置手指向下滑动多少像素范围内松手可触发刷新
    }

    private void getIntentData() {
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            imei = bd.getString("imei");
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
        adapter = new RVAdapter2<PlanWindPipeEn>(this, planList);
        // The switch on each row changes that plan's task_power through updateTaskPower.
        adapter.setOnItemToggleBtnListener(new OnItemToggleBtnListener() {
            @Override
            public void OnOpenCheckedChangeListener(int position, boolean isChecked) {
                updateTaskPower(position, isChecked);
            }
        });
        rv.setAdapter(adapter);

        rv.setOnItemActionListener(new OnItemActionListener2() {
            @Override
            public void OnItemClick(int position) {
                //点击编辑
                clikPosition = position;
                // clikPosition is recorded before the editor opens so that the returned edit
                // replaces the item at that index.
                gotoEdit(position);
            }

            @Override
            public void OnItemRed(int position) {

                //删除
                clikPosition = position;
                // Deletes straight from the swipe menu, with no confirmation step.
                delete(position);
            }

            @Override
            public void OnOpenCheckedChangeListener(int position, boolean isChecked) {

            }

            @Override
            public void OnItemGreen(int position) {
                // The green swipe action opens the same editor as a plain click.
                clikPosition = position;
                gotoEdit(position);
            }
        });
        paln_null_page = (LinearLayout) findViewById(R.id.paln_null_page);
    }

    /**
     * Stores "1" for on and "0" for off in task_power, writes the item back and sends the whole
     * plan to the presenter; it also replaces planEn, the object an edit result would modify.
     */
    private void updateTaskPower(int position, boolean isChecked) {
        planEn = planList.get(position);
        planEn.setTask_power(isChecked ? "1" : "0");
        planList.set(position, planEn);
        presenter.editPlan(imei, planEn);
    }

    /**
     * Index of the plan opened by OnItemClick or OnItemGreen; parseRetIntentData reads it for
     * request code 2, so it must still point at the same item when the editor returns.
     */
    private int clikPosition;

    /**
     * The presenter is told first, then the row is removed locally at once; the list does not wait
     * for deletePlanSuccess, which does nothing here.
     */
    private void delete(int position) {

        PlanWindPipeEn planEn = planList.get(position);
        presenter.deletePlan(planEn);
        planList.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the fields the editor shows into an AirOpEn and passes it as the "plan" extra with
     * type 2 and planType 4; the result comes back to onActivityResult under request code 2.
     */
    private void gotoEdit(int position) {
        planEn = planList.get(position);
        AirOpEn editPlanItem = new AirOpEn();
        editPlanItem.setPower(planEn.getPower());
        editPlanItem.setRun_mode(planEn.getRun_mode());
        editPlanItem.setTarget_temp(planEn.getTarget_temp());
        editPlanItem.setTask_name(planEn.getTask_name());
        editPlanItem.setTask_time(planEn.getTask_time());
        editPlanItem.setWeek_mode(planEn.getWeek_mode());
        editPlanItem.setWind_speed(planEn.getWind_speed());

        Bundle bd = new Bundle();
        type = 2;
        bd.putInt("type", 2);
        bd.putInt("planType", 4);
        bd.putSerializable("plan", editPlanItem);
        readyGoForResult(AddPlanActivity.class, 2, bd);
    }

    /**
     * Shows the list when planList has items and the empty placeholder otherwise.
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

        // Opens AddPlanActivity for a new plan with type 1 and no "plan" extra; the result returns
        // under request code 1.
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bd = new Bundle();
                type = 1;
                bd.putInt("type", 1);
                bd.putInt("planType", 4);
                readyGoForResult(AddPlanActivity.class, 1, bd);
            }
        });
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
    public void addPlanSuccess() {

    }

    @Override
    public void deletePlan(String deviceImeI, String item, int position) {

    }

    @Override
    public void deletePlanSuccess() {

    }

    @Override
    public void editPlan(int position, String item, String deviceImeI) {


    }

    @Override
    public void editPlanSuccess() {

    }


    /**
     * Can arrive off the main thread, so the list and views are only touched inside runOnUiThread;
     * a null list leaves the current rows as they are, while an empty list clears them and shows
     * the empty page.
     */
    @Override
    public void queryPlanSuccess(final List<PlanWindPipeEn> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (list == null) {
                    return;
                }
                planList.clear();
                planList.addAll(list);
                viewToggle();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The spinner stops after a fixed 2000 ms, whether or not queryPlanSuccess has arrived yet.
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
     * Request codes 1 and 2 match those used by the add button and gotoEdit; any result other than
     * RESULT_OK changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent retIntent = new Intent();
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    //添加计划的返回数据
                    parseRetIntentData(1, data);
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    //编辑计划的返回数据
                    parseRetIntentData(2, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Packs the seven repeat days into a bit mask, from Monday as bit 0 (1) up to Sunday as bit 6
     * (64). Example: Monday, Wednesday and Sunday give 1 | 4 | 64 = 69, and all seven give 127,
     * which still fits a positive byte, so the returned int lies between 0 and 127.
     */
    private int tans_week_mode(TimeRepeatOpEn timerepeat) {

        byte tans_week_mode_byte = 0;
        if (timerepeat.isMonday()) {
            // Plain assignment is enough here because Monday is the first bit set into a value
            // that starts at zero.
            tans_week_mode_byte = 1;
        }

        if (timerepeat.isTuesday()) {
            tans_week_mode_byte |= 2;
        }

        if (timerepeat.isWednesday()) {
            tans_week_mode_byte |= 4;
        }

        if (timerepeat.isThursday()) {
            tans_week_mode_byte |= 8;
        }

        if (timerepeat.isFriday()) {
            tans_week_mode_byte |= 16;
        }

        if (timerepeat.isSaturday()) {
            tans_week_mode_byte |= 32;
        }

        if (timerepeat.isSunday()) {
            tans_week_mode_byte = (byte) (tans_week_mode_byte | 64);
        }

        return tans_week_mode_byte;

    }

    /**
     * Reads the editor's extras and stores them on the plan, falling back to temp 0, mode 0, wind
     * speed 1 and power 0 when a key is absent; type 1 creates a new plan, while type 2 updates
     * planEn in place.
     */
    private void parseRetIntentData(int type, Intent data) {

        if (data == null) return;

        String name = data.getStringExtra("name");
        String time = data.getStringExtra("time");
        TimeRepeatOpEn timerepeat = (TimeRepeatOpEn) data.getSerializableExtra("timerepeat");

        int weekmode = tans_week_mode(timerepeat);

        Float temp = data.getFloatExtra("temp", 0);
        int model = data.getIntExtra("modle", 0);
        int windspeed = data.getIntExtra("windspeed", 1);
        int power = data.getIntExtra("power", 0);
        if (type == 1) {
            planEn = new PlanWindPipeEn();
        } else if (planEn == null) {
            // The activity was recreated, so the item opened for editing is no longer known.
            return;
        }
        planEn.setTask_name(name);
        planEn.setTask_time(time);
        planEn.setWeek_mode(weekmode);
        // The returned temp is divided by 10 and truncated toward zero, so 265.0 becomes 26.5 and
        // is stored as 26.
        planEn.setTarget_temp((int) (temp / 10));
        planEn.setRun_mode(model + "");
        planEn.setWind_speed(windspeed + "");
        planEn.setPower(power + "");
        if (type == 1) {
            // Sent to the presenter and appended locally at once; the list refresh and the
            // empty-page toggle then run on the UI thread.
            presenter.addPlan(imei, planEn);
            planList.add(planEn);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    viewToggle();
                }
            });
        } else {
            presenter.editPlan(imei, planEn);
            // Replaces the item at clikPosition with planEn, the same object gotoEdit took from
            // that index.
            planList.set(clikPosition, planEn);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

}
