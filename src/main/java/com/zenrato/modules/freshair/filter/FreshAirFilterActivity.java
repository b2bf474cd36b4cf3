/*
 * Shows the filter list of one fresh-air device. On creation it reads the device IMEI from the
 * launching intent, builds the RecyclerView with an adapter over a shared list, then asks the
 * presenter to query the filter info. The presenter's reply callback refills that same list in
 * place and posts an adapter refresh to the UI thread, while failure and error texts surface as
 * snackbars.
 */
package com.zenrato.modules.freshair.filter;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseActivity;
import com.zenrato.modules.freshair.bean.StrainerEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新风滤网信息界面
 */
public class FreshAirFilterActivity extends BaseActivity<FreshAirFilterPresenter, FreshAirFilterActivity>
        implements FreshAirFilterContract.FreshAirFilterView, View.OnClickListener {

    private RecyclerView device_recyclerview;
    /**
     * Stays empty if the activity was started without an intent, and the query is then sent with
     * the empty value.
     */
    String imei = "";
    private FreshAirFilterItemAdapter filterAdapter;
    /**
     * The adapter is handed this exact list object, so updates must change its contents rather
     * than replace the reference.
     */
    private List<StrainerEn> filterStrainerList = new ArrayList<StrainerEn>();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.filterName));
        // Must run before getData so the IMEI is set when the query is built; initView must also
        // come before getData, because a reply refreshes filterAdapter.
        getSmartDeviceEn();
        initView();
        getData();
    }

    private void initView() {
        device_recyclerview = (RecyclerView) findViewById(R.id.freshair_filter_recycler);
        device_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        device_recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        filterAdapter = new FreshAirFilterItemAdapter(R.layout.recyler_freshair_filter_item, filterStrainerList);
        device_recyclerview.setAdapter(filterAdapter);

        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void getSmartDeviceEn() {
        if (getIntent() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        imei = StringUtil.parseStr(bundle.getString("imei"));
    }

    private void getData() {
        presenter.queryFreshAirFilterInfo(imei);
    }

    @Override
    public FreshAirFilterPresenter getPresenter() {
        return new FreshAirFilterPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_freshair_filter;
    }

    @Override
    public View getSnackView() {
        // Snackbars shown by the message methods below are anchored on the title view.
        return title;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void queryFreshAirFilterInfoSuccees(List<StrainerEn> strainerList) {
        // Clearing and refilling keeps the list reference the adapter holds. The call is reached
        // from the socket response listener, possibly off the UI thread, so the adapter refresh is
        // posted to the UI thread.
        filterStrainerList.clear();
        filterStrainerList.addAll(strainerList);
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showSuccessMsg(String msg) {
        // Success texts use the short snackbar, while failure and exception texts use the long
        // one.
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
}
