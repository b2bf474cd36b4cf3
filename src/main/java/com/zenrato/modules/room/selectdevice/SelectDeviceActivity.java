/*
 * Lets the user pick devices from a list fetched through the presenter and hands the picks back to
 * the caller as JSON. onCreateView adds the "完成" toolbar action, sets up pull-to-refresh and the
 * list, then shows loading and requests data. askMh3DataSuccess refills mh3EnList, the list
 * instance held by ItemAdapter, in place. Tapping a row flips that item's checked flag. Tapping
 * "完成" collects the checked items into the "selectList" extra and finishes with RESULT_OK.
 */
package com.zenrato.modules.room.selectdevice;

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
import com.zenrato.zenrato.R;
import com.zenrato.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceActivity extends BaseActivity<SelectDevicePresenter, SelectDeviceActivity> implements SelectDeviceContract.SelectDeviceView,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView device_recyclerview;
    TextView tv_no_device;
    private SwipeRefreshLayout swipeLayout;
    ItemAdapter itemAdapter;
    /**
     * The same instance is passed to ItemAdapter. It must be changed in place, as it is here, not
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<Mh3En> mh3EnList = new ArrayList<>();


    @Override
    public int getLayout() {
        return R.layout.activity_room_addroom_selectdevice;
    }

    @Override
    public SelectDevicePresenter getPresenter() {
        return new SelectDevicePresenter(this);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.selectDevice));
        tool_right_text.setVisibility(View.VISIBLE);
        tool_right_text.setText("完成");
        tool_right_text.setOnClickListener(this);
        initView();
        showLoadingView();
        getData();
    }

    /**
     * The spinner scales in and travels from 100 px to 500 px. A pull of 300 px is needed to
     * trigger onRefresh.
     */
    private void initSwipeRefresh() {
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(
                android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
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
        device_recyclerview.setHasFixedSize(true);
        itemAdapter = new ItemAdapter(R.layout.recycler_room_device_item, mh3EnList);
        device_recyclerview.setAdapter(itemAdapter);
        // Toggle the selection of the tapped device
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The flag is flipped on the stored item itself. notifyItemChanged then rebinds
                // just that row, so convert redraws its checkbox from the new flag.
                Mh3En item = mh3EnList.get(position);
                item.setChecked(!item.isChecked());
                mh3EnList.set(position, item);
                itemAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void askMh3DataSuccess(final List<Mh3En> Mh3Ens) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                if (Mh3Ens == null || Mh3Ens.size() == 0) {
                    tv_no_device.setVisibility(View.VISIBLE);
                    device_recyclerview.setVisibility(View.GONE);
                } else {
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

    /**
     * Only the toolbar's right text is handled; it finishes the selection.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tool_right_text:
                setReslt();
                break;
        }
    }

    /**
     * Example: two checked items become a JSON array of those two. With none checked, "selectList"
     * is an empty string rather than an array, and the result is still RESULT_OK.
     */
    private void setReslt() {
        List<Mh3En> seletdList = new ArrayList<>();
        for (Mh3En item : mh3EnList) {
            if (item.isChecked()) {
                seletdList.add(item);
            }
        }
        String jsonLists = "";
        if (seletdList.size() > 0) {
            jsonLists = GsonUtil.list2JsonStr(seletdList);
        }
        Intent intent = new Intent();
        intent.putExtra("selectList", jsonLists);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onRefresh() {
        getData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

}
