/*
 * Extended-warranty screen that chains two dialogs. Tapping the commit button shows an alarm
 * dialog in selectedDialog with the warranty title, a text resource and mOnClickListener. That
 * listener opens the success dialog and then dismisses the alarm dialog, and the success dialog's
 * own listener dismisses it. Both dialogs and both listeners are built once in onCreateView and
 * reused on every commit.
 */
package com.zenrato.zenrato.activity.instation.extendwarranty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.utils.DialogUtils;

public class ExtendsWarrantyActivity extends BaseActivity implements View.OnClickListener {
    private Button extend_commit_btn;
    private LinearLayout extend_choose_device_lin;
    private Dialog selectedDialog,successDialog;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mSuccessClickListener;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText(getString(R.string.extends_warranty_title));
        extend_commit_btn = (Button) findViewById(R.id.extend_commit_btn);
        extend_choose_device_lin = (LinearLayout) findViewById(R.id.extend_choose_device_lin);

        extend_commit_btn.setOnClickListener(this);
        extend_choose_device_lin.setOnClickListener(this);
        selectedDialog = new Dialog(this,R.style.MyCommonDialog);
        successDialog = new Dialog(this,R.style.MyCommonDialog);

        // The alarm action reads this field when it runs, so it has to be assigned before the user
        // can press commit.
        mSuccessClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        };

        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the success dialog and only then closes the alarm dialog. The two are
                // separate Dialog instances, each styled with MyCommonDialog.
                DialogUtils.showSuccessDialog(ExtendsWarrantyActivity.this,successDialog,
                        getString(R.string.extends_warranty_success),mSuccessClickListener);
                selectedDialog.dismiss();
            }
        };

    }

    @Override
    public int getResourceId() {
        return R.layout.activity_extends_warranty;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return extend_commit_btn;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.extend_choose_device_lin){

        }else if(v.getId() == R.id.extend_commit_btn){
            DialogUtils.showAlarmDialog(this,selectedDialog,getString(R.string.extends_warranty_title),
                    getString(R.string.lorem),mOnClickListener);
        }
        
    }
}
