/*
 * Lists the user's devices so that one can be picked for a scene operation. onCreateView sets up
 * the pull-to-refresh container and the RecyclerView, shows a loading view and asks the presenter
 * for data. The presenter answers through askMh3DataSuccess or askMh3DataFail. On success the
 * devices are copied into mh3EnList, the same list the adapter holds, and the adapter is
 * refreshed. Tapping an online row opens DetailOpActivity with that device's imei, while an
 * offline row only shows a message. Pulling the list down sends the request again.
 */
package com.zenrato.modules.scene.selectdevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseActivity;
import com.zenrato.modules.room.bean.Mh3En;
import com.zenrato.modules.scene.detailoperation.DetailOpActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: com.zenrato.modules.scene.selectdevice
 * @Description: 选择设备
 */

public class SelectDeviceActivity extends BaseActivity<SelectDevicePresenter, SelectDeviceActivity>
        implements SelectDeviceContract.SelectDeviceView,View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {



    RecyclerView device_recyclerview;
    ItemAdapter itemAdapter;
    TextView tv_no_device;
    private SwipeRefreshLayout swipeLayout;

    /**
     * itemAdapter holds this same list by reference, so the list is updated in place with clear
     * and addAll and is never replaced.
     */
    private List<Mh3En> mh3EnList = new ArrayList<>();

    @Override
    public SelectDevicePresenter getPresenter() {
        // The presenter gets this activity as its context and uses it to read the user id.
        return new SelectDevicePresenter(this);
    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.addtaskjob));
        initView();
        showLoadingView();
        getData();
    }

    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The spinner starts 100 px lower and can travel down to 500. A pull of 300 px is needed
        // to start a refresh.
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    private void getData() {
        presenter.askMh3Data();
    }


    private void initView() {
        initSwipeRefresh();
        intRecView();
    }


    private void intRecView() {
        tv_no_device = (TextView) findViewById(R.id.tv_no_device);
        device_recyclerview = (RecyclerView) findViewById(R.id.device_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        device_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Changes to the items never resize the RecyclerView itself, so layout can skip measuring
        // it again.
        device_recyclerview.setHasFixedSize(true);
        itemAdapter = new ItemAdapter(R.layout.recycler_scene_device_item, mh3EnList);
        device_recyclerview.setAdapter(itemAdapter);

        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only an on_line value of "0" blocks the tap. Any other value, including an empty
                // one, is treated as online and opens the detail screen.
                if(mh3EnList.get(position).getOn_line().equals("0")){
                    showFailedMsg(getResources().getString(R.string.devOffLine));
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("imei", mh3EnList.get(position).getDevice_imei());
                    readyGo(DetailOpActivity.class, bundle);
                }
            }
        });
    }


    @Override
    public void askMh3DataSuccess(final List<Mh3En> Mh3Ens) {

        // The views are changed only on the main thread, whichever thread delivers the presenter's
        // reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // A null or empty result hides the list and shows the no-device text. The earlier
                // entries stay in mh3EnList.
                if(Mh3Ens == null || Mh3Ens.size() == 0){
                    tv_no_device.setVisibility(View.VISIBLE);
                    device_recyclerview.setVisibility(View.GONE);
                }else {
                    tv_no_device.setVisibility(View.GONE);
                    device_recyclerview.setVisibility(View.VISIBLE);
                    mh3EnList.clear();
                    mh3EnList.addAll(Mh3Ens);
                    itemAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void askMh3DataFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showFailedMsg(mContext.getString(R.string.getDataErr));
            }
        });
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
    public int getLayout() {
        return R.layout.activity_scene_addscene_selectdevice;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private void setReslt() {
        List<Mh3En> mDeList = new ArrayList<>();

        for(Mh3En en : mh3EnList){
            if (en.isChecked()) {
                mDeList.add(en);
            }
        }
        String json = "";

        if(mDeList.size() > 0){
            json = GsonUtil.list2JsonStr(mDeList);
        }


        Intent intent = new Intent();
        intent.putExtra("selectList",json);
        setResult(RESULT_OK,intent);
        this.finish();
    }

    @Override
    public void onRefresh() {
        getData();
        // The spinner stops after a fixed 2000 ms, whether or not the reply has arrived by then.
        // The reply itself updates the list when it comes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }
}
