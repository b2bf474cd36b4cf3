/*
 * Lists install records in a RecyclerView. onCreateView makes the toolbar's right-hand text open
 * CreateOrderActivity, attaches an InstallRecordAdapter backed by listRecord, wires a child-click
 * listener and then calls getData. getData fills listRecord with five locally built sample entries
 * and notifies the adapter, which reads that same list instance. Clicks on the four registered
 * child ids are only logged together with their position, and the three contract callbacks have
 * empty bodies.
 */
package com.zenrato.modules.user.instation.installrecord;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrato.common.BaseActivity;
import com.zenrato.db.entity.InstallRecordEn;
import com.zenrato.modules.user.instation.adapter.InstallRecordAdapter;
import com.zenrato.modules.user.instation.createorder.CreateOrderActivity;
import com.zenrato.zenrato.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InstallRecordActivity extends BaseActivity<InstallRecordPresenterImpl,InstallRecordActivity> implements InstallRecordContract.InstallRecordView {
    private final String TAG = getClass().getSimpleName();
    private RecyclerView install_recyclerview;
    /**
     * Shared with the adapter. Items are appended here and the adapter is then notified, so this
     * must remain the instance passed to the adapter's constructor.
     */
    private List<InstallRecordEn> listRecord = new ArrayList<>();
    private InstallRecordAdapter adapter;

    @Override
    public InstallRecordPresenterImpl getPresenter() {
        return new InstallRecordPresenterImpl(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_install_record;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("安装记录");
        tool_right_text.setText("创建订单");
        tool_right_text.setVisibility(View.VISIBLE);
        tool_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(CreateOrderActivity.class);
            }
        });

        install_recyclerview = (RecyclerView)findViewById(R.id.install_recyclerview);
        install_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InstallRecordAdapter(R.layout.recycler_install_record_item,listRecord);
        install_recyclerview.setAdapter(adapter);

        // The ids checked here are the four registered with addOnClickListener in
        // InstallRecordAdapter.convert, and any other child id is ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.install_more){
                    Log.e(TAG, "install more : "+position);
                }else if(view.getId() == R.id.install_map){
                    Log.e(TAG, "install map : "+position);
                }else if(view.getId() == R.id.install_call){
                    Log.e(TAG, "install call : "+position);
                }else if(view.getId() == R.id.install_msg){
                    Log.e(TAG, "install msg : "+position);
                }
            }
        });

        getData();
    }

    private String data(){
        // The pattern gives a two-digit month and day followed by 24-hour hours and minutes, using
        // the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
        return sdf.format(new Date());
    }
    private void getData() {
        // Runs for i from 0 to 4. The long literal plus i is concatenated onto an empty string, so
        // i = 2 gives the 11-digit phone text ending in 02.
        for(int i =0 ; i< 5;i++){
            InstallRecordEn en = new InstallRecordEn();
            en.setName("zhang"+i);
            en.setAddress("ShenZhen");
            en.setPhone(""+((long)13800000000L+i));
            // data() is called once per entry, so times can differ between entries if a minute
            // boundary passes during the loop.
            en.setTime(data());
            en.setDetail("modify ");
            listRecord.add(en);
        }
        // Tells the adapter that its backing list changed, since the entries were added to
        // listRecord directly and not through the adapter.
        adapter.notifyDataSetChanged();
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
