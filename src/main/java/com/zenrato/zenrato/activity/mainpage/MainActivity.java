/*
 * Main screen holding four tab fragments behind four bottom buttons. onCreate builds the views,
 * creates one fragment per tab, and then either shows the first tab or, after recreation, restores
 * the tab saved in onSaveInstanceState. Clicks go through MyListener, which records the tapped
 * index, hides the current fragment, shows or lazily adds the tapped one, and moves the selected
 * state between buttons. currentFragmentIndex, mFragments and btnListenerList share the same index
 * order 0 to 3, which every lookup relies on. A second back press within two seconds closes the
 * app.
 */
package com.zenrato.zenrato.activity.mainpage;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.mainpage.interlligentfragment.InterlligentSceneFragment;
import com.zenrato.zenrato.activity.mainpage.mainfragment.MainPageFragment;
import com.zenrato.zenrato.activity.mainpage.personalfragment.PersonalCenterFragment;
import com.zenrato.zenrato.activity.mainpage.sdfragment.SmartDeviceFragment;
import com.zenrato.zenrato.application.ZenratoApplication;
import com.zenrato.zenrato.common.BaseFragment;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity{

    private static final String SAVE_STATE_NAME = "current_fragment";
    private RelativeLayout main_content;
    private Button main_btn, main_smart_device_btn, main_intelligent_scene, main_personal_center;
    private ImageView main_yu_btn;
    private FragmentManager mFragmentManager;
    /**
     * Indexed like btnListenerList: 0 main page, 1 smart device, 2 intelligent scene, 3 personal
     * center.
     */
    private BaseFragment[] mFragments = new BaseFragment[4];
    private int currentFragmentIndex, clickIndex;
    private ArrayList<Button> btnListenerList = new ArrayList<Button>();

    /**
     * Time of the last back press; starting at 0 makes the first press always show the prompt.
     */
    private long mExitTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run before reopenFragment, which selects buttons from the list that
        // addListener fills.
        initView();
        mFragmentManager = getSupportFragmentManager();
        mFragments[0] = MainPageFragment.getInstance();
        mFragments[1] = SmartDeviceFragment.getInstance();
        mFragments[2] = InterlligentSceneFragment.getInstance();
        mFragments[3] = PersonalCenterFragment.getInstance();
        reopenFragment(savedInstanceState);
    }

    // 沉浸式状态栏与导航栏
    private void initState(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void initView(){
        main_content = (RelativeLayout) findViewById(R.id.main_content);
        main_btn = (Button) findViewById(R.id.main_btn);
        main_smart_device_btn = (Button) findViewById(R.id.main_smart_device_btn);
        main_intelligent_scene = (Button) findViewById(R.id.main_intelligent_scene);
        main_personal_center = (Button) findViewById(R.id.main_personal_center);
        main_yu_btn = (ImageView) findViewById(R.id.main_yu_btn);
        addListener();
    }

    /**
     * The add order fixes each button's index, matching the fragment array and the indices
     * MyListener assigns.
     */
    private void addListener(){
        btnListenerList.add(main_btn);
        btnListenerList.add(main_smart_device_btn);
        btnListenerList.add(main_intelligent_scene);
        btnListenerList.add(main_personal_center);
        MyListener mMyListener = new MyListener();
        for(Button btn:btnListenerList){
            btn.setOnClickListener(mMyListener);
        }
        main_yu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Shared by all four tab buttons; clickIndex is kept between clicks and only changes when a
     * known button id matches.
     */
    private class MyListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_btn:
                    clickIndex = 0;
                    changeTitleBarColor();
                    break;
                case R.id.main_smart_device_btn:
                    clickIndex = 1;
                    changeTitleBarColor();
                    break;
                case R.id.main_intelligent_scene:
                    clickIndex = 2;
                    changeTitleBarColor();
                    break;
                case R.id.main_personal_center:
                    clickIndex = 3;
                    personalFragmentChangeTitleBarColor();
                    break;
            }
            // Tapping the tab already shown does nothing. Example: on tab 0, tapping the smart
            // device button sets clickIndex to 1, hides fragment 0, shows fragment 1, selects
            // button 1, deselects button 0 and makes 1 current.
            if (clickIndex != currentFragmentIndex) {
                switchFragment(mFragments[currentFragmentIndex],mFragments[clickIndex]);
                btnListenerList.get(clickIndex).setSelected(true);
                btnListenerList.get(currentFragmentIndex).setSelected(false);
                currentFragmentIndex = clickIndex;
            }
        }
    }

    private void switchFragment(BaseFragment from,BaseFragment to){
        FragmentTransaction ftr = mFragmentManager.beginTransaction();
        // Fragments are added only on their first visit and tagged with their class name;
        // reopenFragment finds them again by that tag after recreation.
        if(!to.isAdded()){
            ftr.hide(from).add(R.id.main_content,to,to.getClass().getName()).show(to).commitAllowingStateLoss(); //使用commit 可能会出现IllegalStateException: Can not perform this action after onSaveInstanceState
        }else{
            ftr.hide(from).show(to).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the class name rather than the index; reopenFragment compares it with each
        // fragment's class name.
        outState.putString(SAVE_STATE_NAME,mFragments[currentFragmentIndex].getClass().getName());
        super.onSaveInstanceState(outState);
    }

    private void reopenFragment(Bundle saveInstanceState){
        if(saveInstanceState != null){
            // After recreation the FragmentManager already holds the earlier fragments, so they
            // replace the instances created in onCreate; later hide and show calls must act on the
            // fragments the manager actually holds.
            for (int i = 0; i < mFragments.length; i++) {
                BaseFragment restored = (BaseFragment) mFragmentManager.findFragmentByTag(mFragments[i].getClass().getName());
                if (restored != null) {
                    mFragments[i] = restored;
                }
            }
            String fragment_name = saveInstanceState.getString(SAVE_STATE_NAME);
            // A missing name falls back to the first tab; restored fragments are only shown here,
            // since they are already added.
            if(TextUtils.isEmpty(fragment_name) || fragment_name.equals(mFragments[0].getClass().getName())){
                changeTitleBarColor();
                mFragmentManager.beginTransaction().show(mFragments[0]).commit();
                btnListenerList.get(0).setSelected(true);
                currentFragmentIndex = 0;
            }else if(fragment_name.equals(mFragments[1].getClass().getName())){
                changeTitleBarColor();
                mFragmentManager.beginTransaction().show(mFragments[1]).commit();
                btnListenerList.get(1).setSelected(true);
                currentFragmentIndex = 1;
            }else if(fragment_name.equals(mFragments[2].getClass().getName())){
                changeTitleBarColor();
                mFragmentManager.beginTransaction().show(mFragments[2]).commit();
                btnListenerList.get(2).setSelected(true);
                currentFragmentIndex = 2;
            }else if(fragment_name.equals(mFragments[3].getClass().getName())){
                personalFragmentChangeTitleBarColor();
                mFragmentManager.beginTransaction().show(mFragments[3]).commit();
                btnListenerList.get(3).setSelected(true);
                currentFragmentIndex = 3;
            }
        }else{
            changeTitleBarColor();
            mFragmentManager.beginTransaction().add(R.id.main_content,mFragments[0],mFragments[0].getClass().getName()).show(mFragments[0]).commit();
            btnListenerList.get(0).setSelected(true);
        }
    }

    // 设置状态栏的系统UI标志
    private void changeTitleBarColor(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    // 设置个人中心页面状态栏的系统UI标志
    private void personalFragmentChangeTitleBarColor(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按两次返回退出
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Example: a press at 10000 ms shows the prompt and stores 10000; another at 11500 ms
            // is within 2000 ms and exits, while one at 12500 ms only prompts again.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Snackbar.make(main_content,getString(R.string.click_again),Snackbar.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                ZenratoApplication.getInstance().finishActivity();
                finish();
            }
            // Returning true consumes the back key, so the default handling does not finish the
            // screen on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
