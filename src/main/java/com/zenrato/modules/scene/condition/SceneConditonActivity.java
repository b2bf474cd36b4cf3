/*
 * Lets the user choose how a scene is triggered: by hand or at a time of day. The launching intent
 * supplies the current condition and, for timed scenes, the time, which is then shown on screen.
 * Tapping the manual row returns result type 1 and closes the screen. Tapping the time row opens
 * TimeSetActivity, starting from the shown time; when it returns, the picked time is displayed and
 * stored as a type 2 result. Both results use result code 7 and carry the type under the key
 * "type".
 */
package com.zenrato.modules.scene.condition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.common.custview.CleanableEditText;
import com.zenrato.modules.commom.timeset.TimeSetActivity;
import com.zenrato.modules.commom.timeset.TimeSetOpEn;
import com.zenrato.zenrato.R;
import com.zenrato.utils.StringUtil;

public class SceneConditonActivity extends BaseActivity implements View.OnClickListener {
    TextView item_tv_dev_time;
    LinearLayout ll_content_time;
    LinearLayout ll_content_buttom_hand;
    Button okBtn;
    //传感名称
    CleanableEditText sensorNameEditTV;
    InputMethodManager mInputMethodManager;
    //条件
    String condition = "0";

    //时间选择对象
    TimeSetOpEn timeSetOpEn;
    //时间
    String time = "00:00";

    Context mContxt;
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scene_conditon;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(R.string.scene_zhixing);
        mContxt= this;
        // getIntentData must run before initView, because initView writes the time field into the
        // text view; swapping them would always show "00:00".
        getIntentData();
        initView();
    }

    private void initView(){
        ll_content_buttom_hand = (LinearLayout)findViewById(R.id.ll_content_buttom_hand);
        ll_content_time = (LinearLayout)findViewById(R.id.ll_content_time);
        item_tv_dev_time = (TextView)findViewById(R.id.item_tv_dev_time);
        item_tv_dev_time.setText(time);
        ll_content_buttom_hand.setOnClickListener(this);
        ll_content_time.setOnClickListener(this);
    }
    private void getIntentData(){
        if(getIntent()==null)
            return;
        Bundle bundle = getIntent().getExtras();
        condition= bundle.getString("condition");
        // Condition "1" is the timed case, so only then is "time" read from the extras; any other
        // condition keeps the default "00:00".
        if(condition.equals("1")){//时间点执行
            time= bundle.getString("time");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_content_buttom_hand:
                setReslt(1);
                break;
            case R.id.ll_content_time:
                Bundle b = new Bundle();
                if (timeSetOpEn == null)
                    timeSetOpEn = new TimeSetOpEn();
                // The picker starts from whatever text is shown, so a time picked earlier is
                // reused; blank text falls back to "00:00".
                if(!StringUtil.isEmpty(StringUtil.parseStr(item_tv_dev_time.getText().toString()))){
                    timeSetOpEn.setTime(StringUtil.parseStr(item_tv_dev_time.getText().toString()));
                }else{
                    timeSetOpEn.setTime("00:00");
                }
                b.putSerializable("time", timeSetOpEn);
                // Request code 1 is the one onActivityResult checks for.
                readyGoForResult(TimeSetActivity.class, 1, b);
                break;
        }
    }

    /**
     * Type 1 returns only the type and finishes. Type 2 adds the current time but leaves the
     * screen open. Any other value sets no result.
     */
    private void setReslt(int returnType){
        if(returnType==1){
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putInt("type",returnType);
            intent.putExtras(b);
            setResult(7, intent);
            finish();
        }else if(returnType==2){
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putInt("type",returnType);
            b.putString("time",time);
            intent.putExtras(b);
            setResult(7, intent);
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent = new Intent();
        // -1 is Activity.RESULT_OK. The picker replies under the key "timeset", not the "time" key
        // used when launching it.
        if (requestCode == 1 && resultCode == -1) {
            Bundle bundle = data.getExtras();
            timeSetOpEn = (TimeSetOpEn) bundle.getSerializable("timeset");
            // Without a picked value, the shown time and the result stay as they were.
            if (timeSetOpEn == null) {
                return;
            }
            time=StringUtil.parseStrDefautTime(timeSetOpEn.getTime());
            item_tv_dev_time.setText(time);
            setReslt(2);
        }
    }
}
