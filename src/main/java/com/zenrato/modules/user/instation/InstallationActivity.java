/*
 * Menu screen for the install-and-repair section. onCreateView sets the title, looks up three
 * LinearLayout rows and registers this activity as the click listener they all share. onClick then
 * sends each tap, by view id, to readyGo with a target activity class. No presenter is supplied,
 * so getPresenter returns null. The rows must be looked up before addListener runs, because
 * addListener dereferences each field.
 */
package com.zenrato.modules.user.instation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.modules.user.instation.extendwarranty.ExtendsWarrantyActivity;
import com.zenrato.modules.user.instation.installrecord.InstallRecordActivity;
import com.zenrato.zenrato.R;

public class InstallationActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout install_record;
    private LinearLayout maintenance_record;
    private LinearLayout extend_warranty;

    @Override
    public int getLayout() {
        return R.layout.activity_instation;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * install_record also serves as the snack anchor view, and it stays null until onCreateView
     * assigns it.
     */
    @Override
    public View getSnackView() {
        return install_record;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {

        title.setText("安装维修");

        install_record = (LinearLayout)findViewById(R.id.install_record);
        maintenance_record = (LinearLayout)findViewById(R.id.maintenance_record);
        extend_warranty = (LinearLayout)findViewById(R.id.extend_warranty);
        addListener();
    }

    private void addListener() {
        install_record.setOnClickListener(this);
        maintenance_record.setOnClickListener(this);
        extend_warranty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id that matches no case leaves the switch without any action.
        switch (v.getId()){
            case R.id.install_record:
                readyGo(InstallRecordActivity.class);
                break;
            case R.id.maintenance_record:

                break;
            case R.id.extend_warranty:
                // The install-record and extend-warranty rows open screens; maintenance_record has none.
                readyGo(ExtendsWarrantyActivity.class);
                break;
        }
    }
}
