/*
 * Shows the three names kept for one CW02 record (the device name and two channel names) and lets
 * the user edit each one. On every resume, initView reads the row for deviceAdress and fills the
 * three labels, falling back to Constans.deviceName and string resources when a name is empty or
 * no row exists. A row click snapshots all three shown labels and opens CW02EditSaveActivity with
 * that row's index and text. onActivityResult writes the returned name into the entity and saves
 * it.
 */
package com.zenrato.modules.smartdevice.bledev.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrato.common.BaseActivity;
import com.zenrato.db.DbUtil;
import com.zenrato.db.entity.CW02En;
import com.zenrato.modules.room.roomlist.RoomListPresenter;
import com.zenrato.modules.smartdevice.bledev.utils.Constans;
import com.zenrato.utils.StringUtil;
import com.zenrato.zenrato.R;

public class CW02EditActivity extends BaseActivity {

    TextView itemTvCw02DevName;
    TextView itemTvCw02Channe1Name;
    TextView itemTvCw02Channe2Name;
    LinearLayout itemLlCw02Edit1;
    LinearLayout itemLlCw02Edit2;
    LinearLayout itemLlCw02Edit3;

    /**
     * All three rows share this request code, and the selectIndex sent back with the result tells
     * them apart.
     */
    public final int CW02_CHANGE_NAME_REQUESTCODE=1;
    /**
     * Filled in onViewClicked so that onActivityResult can put the two unedited rows back as they
     * were shown.
     */
    private  String oldName;
    private  String oldChannel1Name;
    private  String oldChannel2Name;

    /**
     * Read once when the activity object is built, so a later change to Constans.deviceAdress does
     * not reach this screen.
     */
    String deviceAdress= StringUtil.parseStr( Constans.deviceAdress);
    CW02En cw02En;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.edit));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than only on create. Android calls onActivityResult just
        // before onResume, so labels are re-read from the database right after an edit has been
        // saved.
        initView();
    }

    private void initView(){
       // Replaces any entity kept from an earlier pass with the stored row, or with null when none
       // exists.
       cw02En= DbUtil.getCW02Dao().queryCW02Single(deviceAdress);
        if(cw02En!=null){
            if(!StringUtil.isEmpty(cw02En.getCw_name())){
                //备注名字
                itemTvCw02DevName.setText(""+cw02En.getCw_name());
            }else{
                itemTvCw02DevName.setText(""+Constans.deviceName);
            }
            if(!StringUtil.isEmpty(cw02En.getChnnel1_name())){
                itemTvCw02Channe1Name.setText(""+cw02En.getChnnel1_name());
            }else{
                itemTvCw02Channe1Name.setText(getString(R.string.channel1_name1));
            }
            if(!StringUtil.isEmpty(cw02En.getChnnel2_name())){
                itemTvCw02Channe2Name.setText(""+cw02En.getChnnel2_name());
            }else{
                itemTvCw02Channe2Name.setText(getString(R.string.channel1_name2));
            }

        }else{
            //备注名字
            itemTvCw02DevName.setText(""+Constans.deviceName);
            itemTvCw02Channe1Name.setText(getString(R.string.channel1_name1));
            itemTvCw02Channe2Name.setText(getString(R.string.channel1_name2));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the views up in the window, so it must come after super.onCreate has the
        // layout in place.
        ButterKnife.bind(this);

    }


    public void onViewClicked(View v) {
        // Read before the switch so every branch, and the later result, sees the labels as they
        // stood at the moment of the click.
        oldName=StringUtil.parseStr(itemTvCw02DevName.getText().toString());
        oldChannel1Name=StringUtil.parseStr(itemTvCw02Channe1Name.getText().toString());
        oldChannel2Name=StringUtil.parseStr(itemTvCw02Channe2Name.getText().toString());
        // For example, tapping the second row sends selectIndex 2 with the shown channel-1 text,
        // which is the channel1_name1 string when nothing has been saved yet.
        switch (v.getId()) {
            case R.id.item_ll_cw02_edit1:{
                Bundle bundle=new Bundle();
                bundle.putInt("selectIndex",1);
                bundle.putString("name",oldName);
                readyGoForResult(CW02EditSaveActivity.class,CW02_CHANGE_NAME_REQUESTCODE,bundle);
                break;}
            case R.id.item_ll_cw02_edit2:{
                Bundle bundle=new Bundle();
                bundle.putInt("selectIndex",2);
                bundle.putString("name",oldChannel1Name);
                readyGoForResult(CW02EditSaveActivity.class,CW02_CHANGE_NAME_REQUESTCODE,bundle);
                break;}
            case R.id.item_ll_cw02_edit3:{
                Bundle bundle=new Bundle();
                bundle.putInt("selectIndex",3);
                bundle.putString("name",oldChannel2Name);
                readyGoForResult(CW02EditSaveActivity.class,CW02_CHANGE_NAME_REQUESTCODE,bundle);
                break;}
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit comes back without RESULT_OK and leaves the record untouched.
        if (requestCode == CW02_CHANGE_NAME_REQUESTCODE && resultCode == RESULT_OK) {
            // Defaults to -1 if the extra is missing; that value matches no branch below, so the
            // entity is saved with its names unchanged.
            int selectIndex=data.getIntExtra("selectIndex",-1);
            String name=data.getStringExtra("name");
            // On the first edit for an address with no row, the new entity holds only the address
            // and the one edited name, so initView keeps showing fallbacks for the other two.
            if(cw02En==null){
                cw02En=new CW02En();
                cw02En.setCw_address(deviceAdress);
            }
            if(selectIndex==1){
                cw02En.setCw_name(name);
                itemTvCw02DevName.setText(name);
                itemTvCw02Channe1Name.setText(oldChannel1Name);
                itemTvCw02Channe2Name.setText(oldChannel2Name);
            }else if(selectIndex==2) {
                cw02En.setChnnel1_name(name);
                itemTvCw02Channe1Name.setText(name);
                itemTvCw02DevName.setText(oldName);
                itemTvCw02Channe2Name.setText(oldChannel2Name);
            }else if(selectIndex==3)  {
                cw02En.setChnnel2_name(name);
                itemTvCw02Channe2Name.setText(name);
                itemTvCw02DevName.setText(oldName);
                itemTvCw02Channe1Name.setText(oldChannel1Name);
            }
            // Saves once per returned edit, whichever of the three fields changed.
            DbUtil.getCW02Dao().saveOrUpdateCW02(cw02En);
        }
    }
    @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_cw02_edit;
    }

    @Override
    public RoomListPresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }
}
