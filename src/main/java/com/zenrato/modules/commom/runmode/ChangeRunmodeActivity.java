/*
 * Lets the user pick one run mode from a list of rows and returns its index to the calling screen.
 * The launching Intent supplies the current index, which decides which box starts checked, and a
 * type that hides some rows. Every row click goes through parse, which records the index and syncs
 * the checkboxes. setReslt then closes the screen at once, so one tap both selects a mode and
 * returns it.
 */
package com.zenrato.modules.commom.runmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenrato.common.BaseActivity;
import com.zenrato.zenrato.R;

public class ChangeRunmodeActivity extends BaseActivity<ChangeRunmodePresenter, ChangeRunmodeActivity> implements ChangeRunmodeContract.FreshAirSetWindSpeedView, View.OnClickListener {


    /**
     * Row containers; onClick maps each one to a fixed index.
     */
    RelativeLayout air_changemode_ll_zn, air_changemode_ll_qj,air_changemode_ll_sleep,air_changemode_ll_sf,
            air_changemode_ll_cs,air_changemode_ll_ss,air_changemode_ll_jn;
    /**
     * air_changemode_ll_zlzr only wraps the zl and zr rows so they can be hidden together; zl and
     * zr are the clickable rows, with indexes 5 and 6.
     */
    LinearLayout air_changemode_ll_zlzr,air_changemode_ll_zl,air_changemode_ll_zr;


    /**
     * There is one checkbox for each row except zl and zr, which have none.
     */
    CheckBox air_changemode_ll_zn_cb, air_changemode_ll_qj_cb,air_changemode_ll_ss_cb,air_changemode_ll_jn_cb,
            air_changemode_ll_sleep_cb,air_changemode_ll_sf_cb,air_changemode_ll_cs_cb;

    private int selectIndex=-1;/*-1：未选择*/
    /*-1：全部显示，其他值隐藏部分模式*/
    private int type=-1;
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // getIntentData must run before initView because the row hiding reads type. initView must
        // run before initShow because parse needs the checkboxes.
        title.setText(getString(R.string.addplan_setmode));
        getIntentData();
        initView();
        addListener();
        initShow();
    }

    /**
     * 获取上级页面传来的数据
     */
    private void getIntentData() {
        Bundle bundle=getIntent().getExtras();
        if(bundle != null){
            // Bundle.getInt returns 0 when the key is missing, so extras without selectIndex
            // pre-select mode 0; only a missing bundle leaves the index at -1.
            selectIndex = bundle.getInt("selectIndex");
            // type defaults to -1, which hides no rows.
            type = bundle.getInt("type",-1);
        }
    }

    @Override
    public ChangeRunmodePresenter getPresenter() {
        return new ChangeRunmodePresenter(this);
    }

    private void initView() {

        air_changemode_ll_zlzr =findViewById(R.id.air_changemode_ll_zlzr);
        air_changemode_ll_zl =findViewById(R.id.air_changemode_ll_zl);
        air_changemode_ll_zr=findViewById(R.id.air_changemode_ll_zr);
        air_changemode_ll_zn=findViewById(R.id.air_changemode_ll_zn);
        air_changemode_ll_qj=findViewById(R.id.air_changemode_ll_qj);
        air_changemode_ll_ss=findViewById(R.id.air_changemode_ll_ss);
        air_changemode_ll_jn=findViewById(R.id.air_changemode_ll_jn);
        air_changemode_ll_sleep=findViewById(R.id.air_changemode_ll_sleep);
        air_changemode_ll_sf=findViewById(R.id.air_changemode_ll_sf);
        air_changemode_ll_cs=findViewById(R.id.air_changemode_ll_cs);

        // Type 1 hides zlzr, qj, ss, sf and cs, so only zn, jn and sleep stay visible.
        if(type==1){
            air_changemode_ll_zlzr.setVisibility(View.GONE);
            air_changemode_ll_qj.setVisibility(View.GONE);
            air_changemode_ll_ss.setVisibility(View.GONE);
            air_changemode_ll_sf.setVisibility(View.GONE);
            air_changemode_ll_cs.setVisibility(View.GONE);
        }else if(type==2){
            air_changemode_ll_qj.setVisibility(View.GONE);
            air_changemode_ll_ss.setVisibility(View.GONE);
            air_changemode_ll_jn.setVisibility(View.GONE);
            air_changemode_ll_sleep.setVisibility(View.GONE);
        }else if(type==3){
            air_changemode_ll_qj.setVisibility(View.GONE);
            air_changemode_ll_ss.setVisibility(View.GONE);
            air_changemode_ll_jn.setVisibility(View.GONE);
            air_changemode_ll_sleep.setVisibility(View.GONE);
        }else if(type==4){
            air_changemode_ll_zn.setVisibility(View.GONE);
            air_changemode_ll_qj.setVisibility(View.GONE);
            air_changemode_ll_ss.setVisibility(View.GONE);
            air_changemode_ll_jn.setVisibility(View.GONE);
            air_changemode_ll_sleep.setVisibility(View.GONE);
        }


        // The checkboxes are looked up here, after the hiding step. They must exist before
        // initShow calls parse.
        air_changemode_ll_zn_cb=findViewById(R.id.air_changemode_ll_zn_cb);
        air_changemode_ll_qj_cb=findViewById(R.id.air_changemode_ll_qj_cb);
        air_changemode_ll_jn_cb=findViewById(R.id.air_changemode_ll_jn_cb);
        air_changemode_ll_sleep_cb=findViewById(R.id.air_changemode_ll_sleep_cb);
        air_changemode_ll_sf_cb=findViewById(R.id.air_changemode_ll_sf_cb);
        air_changemode_ll_ss_cb=findViewById(R.id.air_changemode_ll_ss_cb);
        air_changemode_ll_cs_cb=findViewById(R.id.air_changemode_ll_cs_cb);
    }
    private void addListener() {
        // zlzr gets no click listener because its zl and zr children take the clicks.
        air_changemode_ll_zn.setOnClickListener(this);
        air_changemode_ll_qj.setOnClickListener(this);
        air_changemode_ll_jn.setOnClickListener(this);
        air_changemode_ll_ss.setOnClickListener(this);
        air_changemode_ll_sleep.setOnClickListener(this);
        air_changemode_ll_zl.setOnClickListener(this);
        air_changemode_ll_zr.setOnClickListener(this);
        air_changemode_ll_sf.setOnClickListener(this);
        air_changemode_ll_cs.setOnClickListener(this);
    }

    private void initShow() {
        // With -1, parse returns without touching any box.
        parse(selectIndex);
    }

    @Override
    public View getSnackView() {
        return title;
    }

    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }


    @Override
    public void onClick(View view) {
        // Row ids map to indexes 0 to 8 in the order zn, qj, ss, jn, sleep, zl, zr, sf, cs. For
        // example, tapping the sleep row calls parse(4), checks only the sleep box, and returns 4
        // as selectIndex.
        switch (view.getId()){
            case R.id.air_changemode_ll_zn:
                parse(0);
                break;
            case R.id.air_changemode_ll_qj:
                parse(1);
                break;
            case R.id.air_changemode_ll_ss:
                parse(2);
                break;
            case R.id.air_changemode_ll_jn:
                parse(3);
                break;
            case R.id.air_changemode_ll_sleep:
                parse(4);
                break;
            case R.id.air_changemode_ll_zl:
                parse(5);
                break;
            case R.id.air_changemode_ll_zr:
                parse(6);
                break;
            case R.id.air_changemode_ll_sf:
                parse(7);
                break;
            case R.id.air_changemode_ll_cs:
                parse(8);
                break;
            default:
                break;
        }
        setReslt();/*全部都是返回上级页面*/
    }

    /*记录选中的模式并只勾选对应的选项*/
    private void parse(int index){
        // -1 returns before selectIndex is touched, so the "nothing chosen" marker is kept.
        // Indexes 5 and 6, like any other value without a branch, change selectIndex but leave the
        // boxes as they were. A box is checked even when type has hidden its row, because
        // visibility and checking are handled separately.
        if(-1==index){return;}
        selectIndex=index;
        // Each branch sets all seven boxes explicitly, so a box checked earlier is cleared.
        if(index==0){
            air_changemode_ll_zn_cb.setChecked(true);
            air_changemode_ll_qj_cb.setChecked(false);
            air_changemode_ll_ss_cb.setChecked(false);
            air_changemode_ll_jn_cb.setChecked(false);
            air_changemode_ll_sleep_cb.setChecked(false);
            air_changemode_ll_sf_cb.setChecked(false);
            air_changemode_ll_cs_cb.setChecked(false);
        }else if(index==1){
            air_changemode_ll_zn_cb.setChecked(false);
            air_changemode_ll_qj_cb.setChecked(true);
            air_changemode_ll_ss_cb.setChecked(false);
            air_changemode_ll_jn_cb.setChecked(false);
            air_changemode_ll_sleep_cb.setChecked(false);
            air_changemode_ll_sf_cb.setChecked(false);
            air_changemode_ll_cs_cb.setChecked(false);
        }else if(index==2){
            air_changemode_ll_zn_cb.setChecked(false);
            air_changemode_ll_qj_cb.setChecked(false);
            air_changemode_ll_ss_cb.setChecked(true);
            air_changemode_ll_jn_cb.setChecked(false);
            air_changemode_ll_sleep_cb.setChecked(false);
            air_changemode_ll_sf_cb.setChecked(false);
            air_changemode_ll_cs_cb.setChecked(false);
        }else if(index==3){
            air_changemode_ll_zn_cb.setChecked(false);
            air_changemode_ll_qj_cb.setChecked(false);
            air_changemode_ll_ss_cb.setChecked(false);
            air_changemode_ll_jn_cb.setChecked(true);
            air_changemode_ll_sleep_cb.setChecked(false);
            air_changemode_ll_sf_cb.setChecked(false);
            air_changemode_ll_cs_cb.setChecked(false);
        }else if(index==4){
            air_changemode_ll_zn_cb.setChecked(false);
            air_changemode_ll_qj_cb.setChecked(false);
            air_changemode_ll_ss_cb.setChecked(false);
            air_changemode_ll_jn_cb.setChecked(false);
            air_changemode_ll_sleep_cb.setChecked(true);
            air_changemode_ll_sf_cb.setChecked(false);
            air_changemode_ll_cs_cb.setChecked(false);
        }else if(index==7){
            air_changemode_ll_zn_cb.setChecked(false);
            air_changemode_ll_qj_cb.setChecked(false);
            air_changemode_ll_ss_cb.setChecked(false);
            air_changemode_ll_jn_cb.setChecked(false);
            air_changemode_ll_sleep_cb.setChecked(false);
            air_changemode_ll_sf_cb.setChecked(true);
            air_changemode_ll_cs_cb.setChecked(false);
        }else if(index==8){
            air_changemode_ll_zn_cb.setChecked(false);
            air_changemode_ll_qj_cb.setChecked(false);
            air_changemode_ll_ss_cb.setChecked(false);
            air_changemode_ll_jn_cb.setChecked(false);
            air_changemode_ll_sleep_cb.setChecked(false);
            air_changemode_ll_sf_cb.setChecked(false);
            air_changemode_ll_cs_cb.setChecked(true);
        }

    }

    /***
     * 带参数返回上级页面
     */
    private void setReslt(){
        Intent  intent =new Intent();
        intent.putExtra("selectIndex",selectIndex);
        // Result code 4 is used instead of RESULT_OK, so the caller must test for 4 to read
        // selectIndex from the returned Intent.
        setResult(4, intent);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_air_runmode;
    }

}
