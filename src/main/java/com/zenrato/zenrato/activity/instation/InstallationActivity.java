/*
 * Menu screen that sets its title, finds three clickable rows in the activity_instation layout and
 * routes taps on all of them through one shared onClick. The install-record row opens
 * InstallRecordActivity and the extend-warranty row opens ExtendsWarrantyActivity through the base
 * class's readyGo.
 */
package com.zenrato.zenrato.activity.instation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.instation.extendwarranty.ExtendsWarrantyActivity;
import com.zenrato.zenrato.activity.instation.installrecord.InstallRecordActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.common.BasePresenter;

public class InstallationActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout install_record,maintenance_record,extend_warranty;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText("安装维修");
        install_record = (LinearLayout) findViewById(R.id.install_record);
        maintenance_record = (LinearLayout) findViewById(R.id.maintenance_record);
        extend_warranty = (LinearLayout) findViewById(R.id.extend_warranty);
        // This runs only after all three findViewById lookups, because addListener calls
        // setOnClickListener on each row field.
        addListener();
    }

    private void addListener() {
        install_record.setOnClickListener(this);
        maintenance_record.setOnClickListener(this);
        extend_warranty.setOnClickListener(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_instation;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return install_record;
    }

    @Override
    public void onClick(View v) {
        // This activity is the single listener registered on all three rows, so the tapped row is
        // told apart by its view id.
        if(v.getId()==R.id.install_record){
            readyGo(InstallRecordActivity.class);
        }else if (v.getId()==R.id.maintenance_record){

        }else if (v.getId() == R.id.extend_warranty){
            readyGo(ExtendsWarrantyActivity.class);
        }
    }
}
