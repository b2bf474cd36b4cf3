/*
 * Extend-warranty screen with a two-step dialog flow. Tapping the commit button shows an alarm
 * dialog, and its confirm listener asks for a success dialog and then dismisses the alarm dialog.
 * Two MyCommonDialog-styled Dialog instances and two anonymous listeners are built in onCreateView
 * and kept as fields, so every later tap reuses them. The title and message texts come from string
 * resources.
 */
package com.zenrato.modules.user.instation.extendwarranty;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogUtils;

public class ExtendsWarrantyActivity extends BaseActivity implements View.OnClickListener{

    private Button extend_commit_btn;
    private LinearLayout extend_choose_device_lin;
    private Dialog successDialog;
    private Dialog selectedDialog;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mSuccessClickListener;


    @Override
    public int getLayout() {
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
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.extends_warranty_title));

        extend_commit_btn = (Button)findViewById(R.id.extend_commit_btn);
        extend_choose_device_lin = (LinearLayout)findViewById(R.id.extend_choose_device_lin);
        extend_commit_btn.setOnClickListener(this);
        extend_choose_device_lin.setOnClickListener(this);
        selectedDialog = new Dialog(ExtendsWarrantyActivity.this,R.style.MyCommonDialog);
        successDialog = new Dialog(ExtendsWarrantyActivity.this, R.style.MyCommonDialog);

        // Both listeners read the dialog fields when they run, so the dialogs are assigned above
        // before either listener is created or handed out.
        mSuccessClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the success dialog is the last step of the flow, and no further action
                // follows it.
                successDialog.dismiss();
            }
        };
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success dialog is requested before selectedDialog is dismissed, and both
                // calls go through the fields set in onCreateView.
                DialogUtils.showSuccessDialog(ExtendsWarrantyActivity.this,successDialog,getString(R.string.extends_warranty_success),mSuccessClickListener);
                selectedDialog.dismiss();
            }
        };


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.extend_choose_device_lin:

                break;
            case R.id.extend_commit_btn:
                // Passes the warranty title resource and the lorem string as the two text
                // arguments, and mOnClickListener as the action that continues the flow.
                DialogUtils.showAlarmDialog(ExtendsWarrantyActivity.this,selectedDialog,
                        getString(R.string.extends_warranty_title),
                        getString(R.string.lorem),
                        mOnClickListener);
                break;
        }
    }

}
