/*
 * Shows seven scene pictures and hands the one the user taps back to the calling screen.
 * onCreateView sets the title and makes this activity the click listener of every ImageView.
 * onClick maps the tapped view's id to an index from 1 to 7. setReslt puts that index into the
 * result Intent and closes the screen. The screen uses no presenter and no snackbar view.
 */
package com.zenrato.modules.scene.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.BasePresenter;
import com.zenrato.zenrato.R;

/**
 * package: com.zenrato.modules.scene.image
 * Description:选择场景图片
 */

public class SceneImgSelectActivity  extends BaseActivity  implements View.OnClickListener{


    Context mContxt;
    ImageView scece_img_select_1;
    ImageView scece_img_select_2;
    ImageView scece_img_select_3;
    ImageView scece_img_select_4;
    ImageView scece_img_select_5;
    ImageView scece_img_select_6;
    ImageView scece_img_select_7;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(R.string.scene_select_img);
        mContxt = this;
        initView();
    }

    /**
     * These ids must exist in activity_scene_img_select; otherwise findViewById returns null and
     * the setOnClickListener calls below throw.
     */
    private void initView() {
        scece_img_select_1 = (ImageView) findViewById(R.id.scece_img_select_1);
        scece_img_select_2 = (ImageView) findViewById(R.id.scece_img_select_2);
        scece_img_select_3 = (ImageView) findViewById(R.id.scece_img_select_3);
        scece_img_select_4 = (ImageView) findViewById(R.id.scece_img_select_4);
        scece_img_select_5 = (ImageView) findViewById(R.id.scece_img_select_5);
        scece_img_select_6 = (ImageView) findViewById(R.id.scece_img_select_6);
        scece_img_select_7 = (ImageView) findViewById(R.id.scece_img_select_7);
        scece_img_select_1.setOnClickListener(this);
        scece_img_select_2.setOnClickListener(this);
        scece_img_select_3.setOnClickListener(this);
        scece_img_select_4.setOnClickListener(this);
        scece_img_select_5.setOnClickListener(this);
        scece_img_select_6.setOnClickListener(this);
        scece_img_select_7.setOnClickListener(this);

    }

    @Override
    public BasePresenter getPresenter() {
        // The screen only picks a value and loads no data, so it needs no presenter.
        return null;
    }

    @Override
    public View getSnackView() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scene_img_select;
    }


    /**
     * Each image id maps to its position, so tapping the third image returns index 3. A click from
     * any other view matches no case and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scece_img_select_1:
                setReslt(1);
                break;
            case R.id.scece_img_select_2:
                setReslt(2);
                break;
            case R.id.scece_img_select_3:
                setReslt(3);
                break;
            case R.id.scece_img_select_4:
                setReslt(4);
                break;
            case R.id.scece_img_select_5:
                setReslt(5);
                break;
            case R.id.scece_img_select_6:
                setReslt(6);
                break;
            case R.id.scece_img_select_7:
                setReslt(7);
                break;
        }
    }

    /**
     * 设置结果返回选中的场景图片索引
     * @param index
     */
    private void setReslt(int index){
        // The caller reads the choice from the extra "index". It must check for result code 8, not
        // RESULT_OK. finish() then returns the result.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("index",index);
        intent.putExtras(bundle);
        setResult(8,intent);
        this.finish();
    }
}
