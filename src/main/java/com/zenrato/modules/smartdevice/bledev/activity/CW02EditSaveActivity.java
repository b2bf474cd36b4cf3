/*
 * Single-field editor that CW02EditActivity opens for one name. It reads the row index and the
 * current name from the launch extras, titles the screen after that row and prefills the input.
 * When the button is pressed, a non-empty entry is returned with the same index under RESULT_OK
 * and the screen closes. An empty entry only shows a snackbar message and keeps the screen open.
 */
package com.zenrato.modules.smartdevice.bledev.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenrato.common.BaseActivity;
import com.zenrato.modules.room.roomlist.RoomListPresenter;
import com.zenrato.utils.StringUtil;
import com.zenrato.zenrato.R;

public class CW02EditSaveActivity extends BaseActivity {

    EditText itemEvCw02Name;
    Button itemBtnCw02Name;

   /**
    * Stays -1 only when the launch carried no extras at all.
    */
   private int selectIndex=-1;//选中第几项，1表示第一项，2表示第二项，3表示第三项

    private  String name;

    @Override
    public View getSnackView() {
        return title;
    }

    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }


     @Override
    public void onCreateView(Bundle savedInstanceState) {

    }

    private void getIntentData(){
        Bundle extras= getIntent().getExtras();
        if (extras!=null){
            // Bundle.getInt returns 0 for a missing key, so extras without selectIndex give 0,
            // which initView titles like an unknown index.
            selectIndex = extras.getInt("selectIndex");
            name=StringUtil.parseStr(extras.getString("name"));
        }
    }

    private void initView() {

        // For example, 1 maps to name, 2 to channel1_name, 3 to channe2_name, -1 to edit, and any
        // other value to name.
        if(selectIndex==-1){
             title.setText(getString(R.string.edit));
        }else {
            if(selectIndex==1){
                title.setText(getString(R.string.name));
            }else if(selectIndex==2){
                title.setText(getString(R.string.channel1_name));
            }else if(selectIndex==3){
                title.setText(getString(R.string.channe2_name));
            }else{
                title.setText(getString(R.string.name));
            }
        }

        if(!StringUtil.isEmpty(name)){
            itemEvCw02Name.setText(name);
            int length=name.length();
            // Puts the cursor after the prefilled text so that typing appends to it.
            itemEvCw02Name.setSelection(length);
        }

    }

    private void setReslt(){

        Intent result = new Intent();
       result.putExtra("selectIndex",selectIndex);
        String name =StringUtil.parseStr(itemEvCw02Name.getText().toString());
        // Returns early without setResult, so no result reaches the caller and the user can retry.
        if(StringUtil.isEmpty(name)){
            showSuccessMsg(getString(R.string.nameisNull));
            return;
        }
        result.putExtra("name",name);
        setResult(RESULT_OK, result);
        finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first, then the views are bound, and initView runs last because it
        // writes into the bound EditText.
        getIntentData();
        ButterKnife.bind(this);
        initView();
    }


    public void onViewClicked() {
        setReslt();
    }

     @Override
    public int getLayout() {
        return R.layout.activity_smartdevice_cw02_edit_save;
    }

    @Override
    public RoomListPresenter getPresenter() {
        return null;
    }

}
