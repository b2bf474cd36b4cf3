/*
 * Shows the lights of the smart device passed in the Intent extras under "device", and asks the
 * presenter for them again on every onStart. The result arrives through notifyChangeDataForLight,
 * which replaces the contents of the list the adapter holds. The all-on and all-off buttons and
 * per-light switch events (LampMsgEvent, received over EventBus between onCreateView and
 * onDestroy) call presenter.openLight. Its callbacks turn result_code into snackbar messages and
 * refresh rows. Tapping a row opens LightOperationActivity with that light, and the group row
 * opens LightGroupActivity with the device.
 */
package com.zenrato.zenrato.activity.deviceitem.lightitem;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.deviceitem.adapter.LightItemAdapter;
import com.zenrato.zenrato.activity.devicelight_op.LightOperationActivity;
import com.zenrato.zenrato.activity.devicelight_op.lightgroup.LightGroupActivity;
import com.zenrato.zenrato.bean.LampMsgEvent;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.common.ModelToPresenter;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.entity.SmartDeviceEn;
import com.zenrato.zenrato.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LightItemActivity extends BaseActivity<LightPresenterImpl,LightItemActivity>
        implements LightItemContract.LightView,View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    private TextView sub_title ;
    private TextView all_light_title;
    private LinearLayout all_light_on;
    private LinearLayout all_light_off;
    private LinearLayout group_lin;
    private TextView single_light;
    private RecyclerView device_recyclerview;
    private SmartDeviceEn smartDeviceEn;
    private Dialog lightDialog;
    private LightItemAdapter lightItemAdapter;
    /**
     * The adapter is built over this same list object, so it is only ever mutated in place (clear,
     * addAll, add) and never reassigned.
     */
    private List<LightDeviceEn> lightDeviceEnList = new ArrayList<>();
    private SwipeRefreshLayout swipeLayout;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        lightDialog = new Dialog(this, R.style.MyCommonDialog);
        sub_title = (TextView) findViewById(R.id.sub_title);
        all_light_title = (TextView) findViewById(R.id.all_light_title);
        all_light_on = (LinearLayout) findViewById(R.id.all_light_on);
        all_light_off = (LinearLayout) findViewById(R.id.all_light_off);
        group_lin = (LinearLayout) findViewById(R.id.group_lin);
        single_light = (TextView) findViewById(R.id.single_light);

        //右上角文字
        sub_title.setVisibility(View.VISIBLE);

        //群组分组
        group_lin.setVisibility(View.VISIBLE);
        single_light.setVisibility(View.VISIBLE);

        //全开全关
        all_light_title.setVisibility(View.VISIBLE);
        all_light_on.setVisibility(View.VISIBLE);
        all_light_off.setVisibility(View.VISIBLE);


        // May be null when the activity has no intent; openOrCloseAllLight checks for this before
        // sending.
        smartDeviceEn = getSmartDeviceEn();
        title.setText("灯光");

        device_recyclerview = (RecyclerView) findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        device_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        device_recyclerview.setHasFixedSize(true);
        device_recyclerview.setNestedScrollingEnabled(false);

        lightItemAdapter = new LightItemAdapter(R.layout.recycler_light_item,lightDeviceEnList);
        // The Handler is created on the thread running onCreateView, so whatever the adapter posts
        // to it runs there.
        lightItemAdapter.setmHandler(new Handler());
        device_recyclerview.setAdapter(lightItemAdapter);

        lightItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The cast requires each LightDeviceEn to be Parcelable at runtime; otherwise a
                // ClassCastException is thrown on tap.
                bundle.putParcelable("light", (Parcelable) lightDeviceEnList.get(position));
                readyGo(LightOperationActivity.class,bundle);
            }
        });

        lightItemAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });

        addListener();

        // Registration is paired with the unregister call in onDestroy; between the two,
        // onMoonEvent receives every posted LampMsgEvent.
        EventBus.getDefault().register(this);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        // 为SwipeRefreshLayout设置监听事件
        swipeLayout.setOnRefreshListener(this);
        // 设置下拉时的圆圈的颜色
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void addListener() {
        right_img.setOnClickListener(this);
        sub_title.setOnClickListener(this);

        group_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("device",smartDeviceEn);
                readyGo(LightGroupActivity.class,bundle);
            }
        });

        all_light_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全开
                lightItemAdapter.setALL(true);
                // "1" is sent for all on and "0" for all off; on success the same string is
                // written into every light's power by refReshLightListUI.
                openOrCloseAllLight("1");
            }
        });

        all_light_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全关
                lightItemAdapter.setALL(true);
                openOrCloseAllLight("0");
            }
        });
    }

    /**
     * 全开全关
     * @param state
     */
    private void openOrCloseAllLight(final String state){
        // Without a device or its imei there is nothing to address, so no command is sent and no
        // message shown.
        if(smartDeviceEn == null || TextUtils.isEmpty(smartDeviceEn.getDevice_imei())){
            return;
        }
        // The request is posted on a Handler created on the clicking thread and runs 20 ms later
        // rather than inside the click handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The bulk call passes light id "100" and true, whereas onMoonEvent passes the
                // event's own light id and false.
                presenter.openLight(smartDeviceEn.getDevice_imei(), state, "100", true, new ModelToPresenter() {
                    @Override
                    public void sendDataFromModelToPresenter(String cmd, String jsonStr) {
                        try {
                            JSONObject allLightJson = new JSONObject(jsonStr);
                            int result = allLightJson.optInt("result_code");

                            // For "0034", only failures are reported and result 1 is ignored;
                            // success is acted on only when the "0035" reply carries result 1.
                            switch (cmd) {
                                case "0034":
                                    if (result == 0) {
                                        showFailedMsg("网络错误");
                                    } else if (result == -1) {
                                        showFailedMsg("服务器错误");
                                    }
                                    break;

                                case "0035":

                                    if (result == 1) {
                                        showSuccessMsg("操作成功");
                                        // The list rewrite and the row notifications run on the UI
                                        // thread because they touch the adapter.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                refReshLightListUI(state);
                                            }
                                        });
                                    } else if (result == 0) {
                                        showFailedMsg("设备未连接");
                                    } else if (result == -1) {
                                        showFailedMsg("服务器错误");
                                    }
                                    break;

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void notifyFail() {
                        showFailedMsg(getApplicationContext().getString(R.string.net_work_error));
                    }
                });

                Thread.interrupted();
            }
        },20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row each time the activity resumes.
        lightItemAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新灯光列表UI
     * @param state
     */
    private void refReshLightListUI(String state){

        // Every light's power is overwritten with the trimmed state; for example, all off sets
        // each entry to "0" regardless of its previous value.
        if(lightDeviceEnList != null && lightDeviceEnList.size() >0){
            for (LightDeviceEn ld : lightDeviceEnList){
                ld.setPower(state.trim());
            }
        }

        // Each row is notified separately, from 0 up to the adapter's item count, so every visible
        // row rebinds from the updated entities.
        int cout = lightItemAdapter.getItemCount();
        for(int i = 0 ; i < cout ; i++) {
            lightItemAdapter.notifyItemChanged(i);
        }

    }

    private SmartDeviceEn getSmartDeviceEn(){
        // Reads the "device" parcelable that the launching screen put into the extras.
        return getIntent() == null ? null : (SmartDeviceEn)getIntent().getExtras().getParcelable("device");
    }

    private void getData(){
        // Called from onStart, so the light list is requested again each time the activity becomes
        // visible.
        presenter.queryLights(smartDeviceEn.getDevice_imei());

    }

    @Override
    protected void onStart() {
        super.onStart();
        getData();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_device_item;
    }

    @Override
    public LightPresenterImpl getPresenter() {
        // The presenter receives this activity as its context.
        return new LightPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        // Snackbars are anchored to the sub_title view.
        return sub_title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success messages use the short snackbar, while failures and exceptions use the long one.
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
    public void notifyChangeDataForLight(final List<LightDeviceEn> lightDeviceEns) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // clear followed by addAll keeps the list identity the adapter holds, so
                // notifyDataSetChanged then shows exactly the new entries.
                lightDeviceEnList.clear();
                lightDeviceEnList.addAll(lightDeviceEns);
                Log.e("TAG","light size : "+lightDeviceEns.size());
                lightItemAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 添加灯
     * @param dialog
     */
    private void addLight(final Dialog dialog){

        View view = LayoutInflater.from(this).inflate(R.layout.edit_device_layout, null, false);
        LinearLayout lin_name = (LinearLayout) view.findViewById(R.id.lin_name);
        final EditText light_name = (EditText) view.findViewById(R.id.device_name_edit);
        final EditText light_id = (EditText) view.findViewById(R.id.device_imei_edit);
        ImageView device_scale_img = (ImageView) view.findViewById(R.id.device_scale_img);
        Button device_commit_btn = (Button) view.findViewById(R.id.device_commit_btn);
        Button device_cancel_btn = (Button) view.findViewById(R.id.device_cancel_btn);

        lin_name.setVisibility(View.VISIBLE);
        device_scale_img.setVisibility(View.GONE);

        device_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = light_name.getText().toString();
                String imei = light_id.getText().toString();

                if(TextUtils.isEmpty(name)){
                    showSnackBarLong(getString(R.string.light_name_null));
                }else if (TextUtils.isEmpty(imei) || imei.length() != 12){
                    showSnackBarLong(getString(R.string.light_id_error));
                }else {
                    presenter.addSingleLight(smartDeviceEn.getDevice_imei(),imei,name);
                    dialog.dismiss();
                }
            }
        });

        device_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

        //设置dialog大小
        DialogUtils.setDialoglayoutParams(this,dialog);
    }

    @Override
    public void addLightSuccess(LightDeviceEn lightDeviceEn) {
        // The entry is appended on the calling thread, and only the adapter notification is moved
        // to the UI thread.
        lightDeviceEnList.add(lightDeviceEn);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lightItemAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * 接收单个灯的开关事件并发送命令
     * @param msgEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMoonEvent(final LampMsgEvent msgEvent) {
        presenter.openLight(msgEvent.getImei(), msgEvent.getPower(), msgEvent.getLight_id(), false, new ModelToPresenter() {
            @Override
            public void sendDataFromModelToPresenter(String cmd, String jsonStr) {
                try {
                    JSONObject lightMsgJson = new JSONObject(jsonStr);
                    int result = lightMsgJson.optInt("result_code");
                    // Each failure branch rebinds the row at the event's position; the success
                    // call to refReshLightListUIItem passes true and so leaves the row as it is.
                    switch (cmd) {
                        case "0034":
                                    if (result == 0) {
                                        showFailedMsg("网络错误");
                                        refReshLightListUIItem(false, msgEvent.getPosition());
                                    } else if (result == -1) {
                                        showFailedMsg("服务器错误");
                                        refReshLightListUIItem(false, msgEvent.getPosition());
                                    }
                                break;

                        case "0035":
                                    if (result == 1) {
                                        showSuccessMsg("操作成功");
                                        refReshLightListUIItem(true, msgEvent.getPosition());
                                    } else if (result == 0) {
                                        showFailedMsg("设备未连接");
                                        refReshLightListUIItem(false, msgEvent.getPosition());
                                    }
                                    break;
                                }
                            } catch(JSONException e){
                                e.printStackTrace();
                            }
                     }

                    @Override
                    public void notifyFail () {
                        showFailedMsg(getApplicationContext().getString(R.string.net_work_error));
                    }
         });
    }


    /**
     * 操作失败时刷新对应条目
     * @param isSuccess
     */
    private void refReshLightListUIItem(boolean isSuccess,final int position){
        // Only failures rebind the row, which redraws it from its entity's data instead of the
        // state the user just toggled.
        if(!isSuccess){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The position is not checked against the list size; only an empty or null
                    // list skips the notification.
                    if(lightDeviceEnList != null &&  lightDeviceEnList.size() >0){
                        lightItemAdapter.notifyItemChanged(position);
                    }
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering LampMsgEvent to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    // 下拉刷新回调，3秒后结束刷新动画
    @Override
    public void onRefresh() {
        // Pulling down only shows the spinner and stops it after 3000 ms; no data is requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                            swipeLayout.setRefreshing(false);
            }
        }, 3000);
    }
}
