/*
 * Order-creation form. onCreateView looks up two edit texts, five text views and a commit button,
 * creates one dialog with the MyCommonDialog style, and then registers this activity as the click
 * listener for the text views and the button. onClick handles the name and phone views by calling
 * DialogUtils.showInputDialog on that same dialog. It passes the view to be filled plus a boolean
 * and a number, which differ between the two calls.
 */
package com.zenrato.zenrato.activity.instation.createorder;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.common.BasePresenter;
import com.zenrato.zenrato.utils.DialogUtils;

public class CreateOrderActivity extends BaseActivity implements View.OnClickListener {
    private EditText order_address_et,order_remark_et;
    private TextView order_choose_device_text,order_appoint_time,order_name_text,
            order_phone_text,order_choose_question_text;
    private Button order_commit_btn;
    private Dialog selectedDialog;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText("创建订单");
        order_address_et = (EditText) findViewById(R.id.order_address_et);
        order_remark_et= (EditText) findViewById(R.id.order_remark_et);
        order_choose_device_text = (TextView) findViewById(R.id.order_choose_device_text);
        order_appoint_time = (TextView) findViewById(R.id.order_appoint_time);
        order_name_text = (TextView) findViewById(R.id.order_name_text);
        order_phone_text = (TextView) findViewById(R.id.order_phone_text);
        order_choose_question_text = (TextView) findViewById(R.id.order_choose_question_text);
        order_commit_btn = (Button) findViewById(R.id.order_commit_btn);

        // A single Dialog instance is created here and reused by every input prompt, so it must
        // exist before any click can reach onClick.
        selectedDialog = new Dialog(this,R.style.MyCommonDialog);
        addListener();
    }

    /**
     * This runs after every view field is assigned in onCreateView, so each setOnClickListener
     * call has a view to attach to.
     */
    private void addListener() {
        order_choose_device_text.setOnClickListener(this);
        order_appoint_time.setOnClickListener(this);
        order_name_text.setOnClickListener(this);
        order_phone_text.setOnClickListener(this);
        order_choose_question_text.setOnClickListener(this);
        order_commit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.order_name_text:
                // For the name prompt the dialog writes into order_name_text with false and 5,
                // where the phone prompt below passes true and 11.
                DialogUtils.showInputDialog(this,selectedDialog,"请输入姓名",
                        order_name_text,false,5);
                break;
            case R.id.order_phone_text:

                DialogUtils.showInputDialog(this,selectedDialog,"请输入电话号码",
                        order_phone_text,true,11);
                break;
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_create_order;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getSnackView() {
        return order_choose_device_text;
    }
}
