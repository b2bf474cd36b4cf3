/*
 * Install-record list screen. onCreateView sets the title and shows a toolbar action that opens
 * CreateOrderActivity. It then wires a RecyclerView with a vertical LinearLayoutManager to an
 * InstallRecordAdapter over listRecord, and registers a child-click listener that logs which row
 * button was tapped and at what position. getData then fills listRecord with five generated
 * records and notifies the adapter. getPresenter builds a new InstallRecordPresenterImpl on each
 * call, with this activity as its context.
 */
package com.zenrato.zenrato.activity.instation.installrecord;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.instation.adapter.InstallRecordAdapter;
import com.zenrato.zenrato.activity.instation.createorder.CreateOrderActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.InstallRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InstallRecordActivity extends BaseActivity<InstallRecordPresenterImpl,InstallRecordActivity>
        implements InstallRecordContract.InstallRecordView {
    private final String TAG = getClass().getSimpleName();

    private RecyclerView install_recyclerview;
    /**
     * The adapter receives this list by reference, so records added here appear after
     * notifyDataSetChanged without a new list being handed over.
     */
    private List<InstallRecord> listRecord = new ArrayList<>();
    private InstallRecordAdapter adapter;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText("安装记录");
        tool_right_text.setText("创建订单");
        tool_right_text.setVisibility(View.VISIBLE);
        tool_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(CreateOrderActivity.class);
            }
        });
        install_recyclerview = (RecyclerView) findViewById(R.id.install_recyclerview);
        install_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InstallRecordAdapter(R.layout.recycler_install_record_item,listRecord);
        install_recyclerview.setAdapter(adapter);
        // This fires for the four ids the adapter registers. position is the row's adapter
        // position, so tapping the call button in the third row logs "install call : 2".
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.install_more){
                    Log.e(TAG,"install more : "+position);
                }else if(view.getId() == R.id.install_map){
                    Log.e(TAG,"install map : "+position);
                }else if(view.getId() == R.id.install_call){
                    Log.e(TAG,"install call : "+position);
                }else if(view.getId() == R.id.install_msg){
                    Log.e(TAG,"install msg : "+position);
                }
            }
        });
        // This must run after the adapter is created, because getData calls
        // adapter.notifyDataSetChanged.
        getData();
    }

    private String data() {
        // Formats the current time in the default locale and time zone as month/day followed by a
        // 24-hour hour:minute. A new formatter is made on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        return sdf.format(new Date());
    }

    private void getData() {
        for (int i = 0; i < 5; i++) {
            InstallRecord record = new InstallRecord();
            record.setName("zhang" + i);
            record.setAddress("ShenZhen");
            // The number is added as a long and then turned into a string, so i = 2 gives
            // "13000000002".
            record.setPhone("" + (13000000000L + i));
            record.setTime(data());
            record.setDetail("modify ");
            listRecord.add(record);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_install_record;
    }

    @Override
    public InstallRecordPresenterImpl getPresenter() {
        return new InstallRecordPresenterImpl(this);
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public void showSuccessMsg(String msg) {

    }

    @Override
    public void showFailedMsg(String msg) {

    }

    @Override
    public void showExceptionMsg(String msg) {

    }
}
