/*
 * Order-entry form. onCreateView binds two EditTexts, five TextViews and a commit Button, creates
 * one Dialog with the MyCommonDialog style, and registers this activity as the click listener for
 * each tappable view. onClick dispatches by view id. The name and phone rows open an input dialog
 * through DialogUtils and pass the tapped TextView as its target view. Both rows reuse the single
 * selectedDialog instead of building a new Dialog on each tap.
 */
package com.zenrato.modules.user.instation.createorder;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogUtils;

public class CreateOrderActivity extends BaseActivity implements View.OnClickListener{

    private EditText order_address_et;
    private EditText order_remark_et;
    private TextView order_choose_device_text;
    private TextView order_appoint_time;
    private TextView order_name_text;
    private TextView order_phone_text;
    private TextView order_choose_question_text;
    private Button order_commit_btn;
    /**
     * Created once per activity instance in onCreateView and shared by every input dialog opened
     * from onClick.
     */
    private Dialog selectedDialog;


    @Override
    public int getLayout() {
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

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("创建订单");

        order_address_et = (EditText)findViewById(R.id.order_address_et);
        order_remark_et = (EditText)findViewById(R.id.order_remark_et);
        order_choose_device_text = (TextView)findViewById(R.id.order_choose_device_text);
        order_appoint_time = (TextView)findViewById(R.id.order_appoint_time);
        order_name_text = (TextView)findViewById(R.id.order_name_text);
        order_phone_text = (TextView)findViewById(R.id.order_phone_text);
        order_choose_question_text = (TextView)findViewById(R.id.order_choose_question_text);
        order_commit_btn = (Button)findViewById(R.id.order_commit_btn);
        // Must exist before addListener runs, because the name and phone handlers pass it to
        // DialogUtils.
        selectedDialog = new Dialog(CreateOrderActivity.this,R.style.MyCommonDialog);
        addListener();
    }

    /**
     * The two EditTexts are not registered here, so only the TextViews and the button send taps
     * through onClick.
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
            case R.id.order_choose_device_text:

                break;
            case R.id.order_appoint_time:

                break;
            case R.id.order_name_text:
                // order_name_text is the view passed for the name input. Its limit (5) differs
                // from the phone input's (11).
                DialogUtils.showInputDialog(CreateOrderActivity.this,selectedDialog,"请输入姓名",order_name_text,false,5);
                break;
            case R.id.order_phone_text:
                // Takes the same dialog and the same false flag as the name case; only the hint
                // text and the final int argument differ.
                DialogUtils.showInputDialog(CreateOrderActivity.this,selectedDialog,"请输入电话号码",order_phone_text,false,11);
                break;
            case R.id.order_choose_question_text:

                break;
            case R.id.order_commit_btn:

                break;
        }
    }

}
