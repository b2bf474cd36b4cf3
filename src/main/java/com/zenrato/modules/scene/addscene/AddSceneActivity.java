/*
 * Screen for creating a new scene or editing an existing one, chosen by the "type" extra (1 add, 2
 * edit). It collects a name, an icon index, a trigger condition (manual "0" or timed "1" with a
 * time and a weekday bitmask) and a list of devices. On save it hands a SceneEn to the presenter.
 * In edit mode it first queries the scene and fills the screen from the result. Devices come back
 * from SelectDeviceActivity through the static Constants.roomSubDevMap, which onResume drains into
 * the adapter's list, and presenter results arrive through the AddSceneView callbacks, each run on
 * the UI thread.
 */
package com.zenrato.modules.scene.addscene;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.Constants;
import com.zenrato.common.custview.commondialog.ConfirmDialog;
import com.zenrato.modules.commom.timerepeat.TimeRepeatActivity;
import com.zenrato.modules.commom.timerepeat.TimeRepeatOpEn;
import com.zenrato.modules.mainpage.intelligentscenefragment.SceneEn;
import com.zenrato.modules.room.bean.RoomSubDev;
import com.zenrato.modules.room.custview.leftswiperecview.MyDividerItemDecoration;
import com.zenrato.modules.room.custview.leftswiperecview.OnItemActionListener;
import com.zenrato.modules.room.custview.leftswiperecview3.LeftSwipeRecyclerView3;
import com.zenrato.modules.room.custview.leftswiperecview3.RVAdapter3;
import com.zenrato.modules.scene.condition.SceneConditonActivity;
import com.zenrato.modules.scene.image.SceneImgSelectActivity;
import com.zenrato.modules.scene.selectdevice.SelectDeviceActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.ListUtil;
import com.zenrato.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * Acts as the presenter's view and as its own click and pull-to-refresh listener; every clickable
 * control is routed to the single onClick switch below.
 */
public class AddSceneActivity extends BaseActivity<AddScenePresenter, AddSceneActivity> implements AddSceneContract.AddSceneView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    EditText et_scene_name;
    ImageView imgv_edit;
    ImageView imgv_img;
    LinearLayout ll_content_buttom_devname;
    LinearLayout ll_content_buttom_repeat;
    TextView item_tv_dev_name;
    TextView item_tv_dev_repeat;
    ImageView imv_sece_add_task;
    Button bt_save;

    LeftSwipeRecyclerView3 device_recyclerview;
    RVAdapter3<RoomSubDev> adapter;

    /**
     * This same list object is handed to the adapter, so the code edits it in place and then calls
     * notifyDataSetChanged rather than replacing it.
     */
    List<RoomSubDev> selectedMh3EnList = new ArrayList<>();

    InputMethodManager mInputMethodManager;

    int type=1;   // 1 场景添加 2 智能编辑

    String scene_id;
    String scene_name;
    String scene_type;


    //自动执行时间
    String condition = "0";//0 手动  1 自动
    String time = "00:00";//当自动执行时，开始默认时间为00：00
    /**
     * Bits 0x01 through 0x40 mark Monday through Sunday, as built by tans_week_mode and read back
     * by geneTimeRepeatOpEnByWeekMode.
     */
    int week_mode = 0;//一周重复的模式，0表示无效
    /**
     * Created lazily when the repeat row is opened or a loaded timed scene is decoded; while it
     * stays null, saving sends week_mode unchanged.
     */
    TimeRepeatOpEn timeRepeatOpEn;//自动执行的对象

    SwipeRefreshLayout swipeLayout;

    @Override
    public AddScenePresenter getPresenter() {
        return new AddScenePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scene_addscene;
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText(getString(R.string.addScene));
        getIntentData();
        initView();
        addListenner();
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Edit mode loads the existing scene and shows a delete action in the toolbar, which
        // onClick handles under tool_right_text.
        if(type==2){
            getData();
            title.setText(getString(R.string.editScene));
            tool_right_text.setVisibility(View.VISIBLE);
            tool_right_text.setText("删除");
            tool_right_text.setOnClickListener(this);
        }

        // A pull only re-queries in edit mode; see onRefresh.
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);

        swipeLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setProgressViewOffset(true, 100, 500);
        swipeLayout.setDistanceToTriggerSync(300);
    }

    /**
     * 查询场景
     */
    private void getData() {
        // The query needs both id and type; with either one empty nothing is sent and no loading
        // view appears.
        if(!StringUtil.isEmpty(scene_id) && !StringUtil.isEmpty(scene_type)){
            showLoadingView();
            presenter.queryScene(scene_id,scene_type);
        }
    }

    /**
     * 删除场景
     */
    private void deleteScene() {
        // Without an id and type the toolbar delete action does nothing.
        if(!StringUtil.isEmpty(scene_id) && !StringUtil.isEmpty(scene_type)) {
            showLoadingView();
            presenter.deleteScene(scene_id,scene_type);
        }
    }

    private void getIntentData() {
        // Without extras the fields keep their defaults: type 1 (add) and null id, name and scene
        // type.
        if(getIntent()==null)return;
        Bundle bundle =  getIntent().getExtras();
        if(bundle!=null){
            type   =  bundle.getInt("type"); //1 场景添加  2 编辑 ；
            scene_id =  StringUtil.parseStr(bundle.getString("scene_id"));
            scene_name =  StringUtil.parseStr(bundle.getString("scene_name"));
            scene_type =  StringUtil.parseStr(bundle.getString("scene_type"));
        }
    }

    private void initView(){
        //场景设置
        et_scene_name = (EditText) findViewById(R.id.et_room_name);

        imgv_edit = (ImageView) findViewById(R.id.imgv_edit);
        imgv_img = (ImageView) findViewById(R.id.imgv_img);
        imgv_img.setOnClickListener(this);
        // Field initialisers run at construction, before onCreateView, so imgIndex already holds
        // its default 7 here.
        imgv_img.setImageResource(getImgResIdFromIndex(imgIndex));

        ll_content_buttom_devname=(LinearLayout) findViewById(R.id.ll_content_buttom_devname);
        item_tv_dev_name = (TextView) findViewById(R.id.item_tv_dev_name);
        ll_content_buttom_devname.setOnClickListener(this);

        ll_content_buttom_repeat=(LinearLayout) findViewById(R.id.ll_content_buttom_repeat);
        item_tv_dev_repeat = (TextView) findViewById(R.id.item_tv_dev_repeat);
        ll_content_buttom_repeat.setOnClickListener(this);
        // The weekly-repeat row only applies to timed scenes, so it starts hidden and is shown
        // once condition becomes "1".
        ll_content_buttom_repeat.setVisibility(View.GONE);

        imv_sece_add_task =(ImageView)findViewById(R.id.imv_sece_add_task);
        imv_sece_add_task.setOnClickListener(this);
        bt_save=(Button)findViewById(R.id.bt_save);
        intRecView();
        hideInputMethod();//点击空白区域隐藏键盘

    }

    /**
     * 初始化recyclerView
     */
    private void intRecView(){
        device_recyclerview = (LeftSwipeRecyclerView3) findViewById(R.id.device_recycler);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        device_recyclerview.setLayoutManager(mLayoutManager);
        //添加分割线
        device_recyclerview.addItemDecoration(new MyDividerItemDecoration(this, 1));

        device_recyclerview.setHasFixedSize(true);
        //创建我们的recyclerview的适配器
        adapter = new RVAdapter3<>(this, selectedMh3EnList);
        //为recyclerview设置适配器
        device_recyclerview.setAdapter(adapter);
    }

    private void addListenner(){
        imgv_edit.setOnClickListener(this);
        bt_save.setOnClickListener(this);

        device_recyclerview.setOnItemActionListener(new OnItemActionListener() {
            @Override

            public void OnItemClick(int position) {
            }
            @Override
            public void OnItemDelete(int position) {
                //点击删除按钮的回调
                selectedMh3EnList.remove(position);
                adapter.notifyDataSetChanged();
            }
        });

        et_scene_name.setOnClickListener(this);
    }
    /**
     * 点击空白区域隐藏键盘
     */
    private void hideInputMethod() {
        findViewById(R.id.rl_room_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(et_scene_name.getWindowToken(), 0);
                }
            }
        });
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_room_name:         //编辑场景名
            case R.id.imgv_edit:                 //修改场景名
                // The name field and the pencil icon both make the field editable, focus it, force
                // the keyboard and move the cursor to the end; the character filter watcher is
                // attached here.
                et_scene_name.setFocusable(true);
                et_scene_name.setFocusableInTouchMode(true);
                et_scene_name.requestFocus();
                et_scene_name.findFocus();
                mInputMethodManager.showSoftInput(et_scene_name, InputMethodManager.SHOW_FORCED);
                if (!TextUtils.isEmpty(et_scene_name.getText())) {
                    //设置光标移到文字末尾
                    et_scene_name.setSelection(et_scene_name.getText().length());
                }
                et_scene_name.addTextChangedListener(textWatcher);
                break;
            case R.id.bt_save:           //存储
                // Saving first hides the keyboard and locks the field, then validates: an empty
                // name or an empty device list shows an error and stops before any request.
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(et_scene_name.getWindowToken(), 0);
                }
                et_scene_name.setFocusable(false);
                et_scene_name.setFocusableInTouchMode(false);
                if (StringUtil.isEmpty(et_scene_name.getText().toString())) {
                    showFailedMsg(mContext.getString(R.string.sceneNameIsNull));
                    return;
                }
                if (ListUtil.isEmpty(selectedMh3EnList)) {
                    showFailedMsg(mContext.getString(R.string.plsAddaddjob));
                    return;
                }
                showLoadingView(mContext.getString(R.string.asking));
                // Only edit mode carries the id and type; a new scene is sent without them.
                SceneEn sceneEn = new SceneEn();
                sceneEn.setScene_name(StringUtil.parseStr(et_scene_name.getText().toString()));
                if(type == 2) {
                    //修改
                    sceneEn.setScene_id(scene_id);
                    sceneEn.setScene_type(scene_type);
                }
                sceneEn.setImgIndex(imgIndex);
                sceneEn.setCondition(condition);//0 手动  1 自动
                // Manual scenes only set the hand flag. Timed scenes send the time and a weekday
                // mask, recomputed from timeRepeatOpEn when it exists, otherwise the loaded value
                // or the default 0. For example Monday, Wednesday and Friday give 0x01|0x04|0x10 =
                // 0x15, which is 21.
                if(condition.equals("0")){
                    sceneEn.setHand(true);
                }else if(condition.equals("1")){
                    sceneEn.setTime(time);//当自动执行时，开始默认时间为00：00
                    if(timeRepeatOpEn!=null)
                    week_mode = tans_week_mode(timeRepeatOpEn);
                    sceneEn.setWeek_mode(week_mode);//一周重复的模式，0表示无效
                }
                sceneEn.setSceneEnList(selectedMh3EnList);
                // Type 1 adds and type 2 edits; the outcome comes back through
                // addSceneSuccess/addSceneFail or editSceneSuccess/editSceneFail.
                if(type==1){
                    presenter.addScene(sceneEn);
                }else if(type==2){
                    presenter.editScene(sceneEn);
                }
                break;

            case R.id.imgv_img:                 //选择场景图标
                // Request code 1 is read in onActivityResult, which expects result code 8 with an
                // "index" extra.
                readyGoForResult(SceneImgSelectActivity.class,1);
                break;

            case R.id.imv_sece_add_task:                 //添加任务

                // The shared map is reset before leaving so onResume merges only what is selected
                // on this visit.
                if(Constants.roomSubDevMap==null){
                    Constants.roomSubDevMap = new HashMap<>();
                }else{//清空列表
                    Constants.roomSubDevMap.clear();
                }
                readyGo(SelectDeviceActivity.class);
                break;
            case R.id.ll_content_buttom_devname:
                // Request code 3; the current condition, plus the time when timed, is passed so
                // the condition screen starts from it.
                Bundle bundle = new Bundle();
                bundle.putString("condition",condition);
                if(condition.equals("1")) {
                    bundle.putString("time", time);
                }
                readyGoForResult(SceneConditonActivity.class,3,bundle);
                break;
            case R.id.ll_content_buttom_repeat:
                bundle = new Bundle();
                // Request code 2; the current day selections are sent, and on RESULT_OK the
                // returned object replaces timeRepeatOpEn.
                if(timeRepeatOpEn==null) {
                    timeRepeatOpEn = new TimeRepeatOpEn();
                }
                bundle.putSerializable("timerepeat",timeRepeatOpEn);
                readyGoForResult(TimeRepeatActivity.class,2,bundle);
                break;

            case R.id.tool_right_text:         //删除场景
                deleteScene();
                break;
            default:
                break;

        }
    }

    /**
     * 将TimeRepeatOpEn中 各项选择结果赋给week_mode
     */
    private int tans_week_mode(TimeRepeatOpEn timeRepeatOpEn){
        // Builds the mask in a byte with one bit per day, Monday 0x01 up to Sunday 0x40, so the
        // result lies in 0 to 127 and widens to a non-negative int.
        byte _week_mode = (byte) 0x00;
        if(timeRepeatOpEn.isMonday()) {
            _week_mode = (byte) (_week_mode | (byte) 0x01);
        }
        if(timeRepeatOpEn.isTuesday()) {
            _week_mode = (byte) (_week_mode | (byte) 0x02);
        }
        if(timeRepeatOpEn.isWednesday()) {
            _week_mode = (byte) (_week_mode | (byte) 0x04);
        }
        if(timeRepeatOpEn.isThursday()) {
            _week_mode = (byte) (_week_mode | (byte) 0x08);
        }
        if(timeRepeatOpEn.isFriday()) {
            _week_mode = (byte) (_week_mode | (byte) 0x10);
        }
        if(timeRepeatOpEn.isSaturday()) {
            _week_mode = (byte) (_week_mode | (byte) 0x20);
        }
        if(timeRepeatOpEn.isSunday()) {
            _week_mode = (byte) (_week_mode | (byte) 0x40);
        }
        return _week_mode;
    }

    /**
     * Values 1 to 6 pick a specific icon; 7 and any other value fall back to the normal icon in
     * getImgResIdFromIndex.
     */
    private int imgIndex = 7;   // 默认选择的图标下标
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only result code 8 from the icon picker is used, carrying the chosen "index";
                // any other result leaves the icon unchanged.
                if (resultCode == 8) {
                    int index = data.getExtras().getInt("index");
                    imgIndex = index;
                    imgv_img.setImageResource(getImgResIdFromIndex(imgIndex));

                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Assigned before the null check, so a result without a "timerepeat" extra
                    // clears any earlier day selection and leaves the label as it was.
                    timeRepeatOpEn = (TimeRepeatOpEn) bundle.getSerializable("timerepeat");
                    if(timeRepeatOpEn==null) {
                        return;
                    }
                    item_tv_dev_repeat.setText(""+ timeRepeatOpEn.getSelectedDayDescribe(this));
                }
                break;
            case 3:
                if (resultCode == 7) {
                    Bundle bundle = data.getExtras();
                    // This local type is the condition choice from the result and shadows the
                    // add/edit field, which stays untouched: 1 means manual (condition "0"), 2
                    // means timed (condition "1") with a "time" extra; other values change
                    // nothing.
                    int type = bundle.getInt("type");
                    switch (type){
                        case 1:
                            condition = "0";
                            ll_content_buttom_repeat.setVisibility(View.GONE);
                            item_tv_dev_name.setText(getResources().getString(R.string.scene_condition_hanxd));
                            break;
                        case 2:
                            condition = "1";
                            ll_content_buttom_repeat.setVisibility(View.VISIBLE);
                            time = data.getExtras().getString("time");
                            // The label shows the time after StringUtil.parseStrDefautTime, while
                            // time keeps the raw extra that is sent on save.
                            String currTime = StringUtil.parseStrDefautTime(time);
                            item_tv_dev_name.setText(""+currTime);
                            break;
                        default:
                            break;
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新设备选择
        refreshSelectedDeviceFromRoomSubDevMap();
    }

    //将选择的执行任务rsd从Constants.roomSubDevMap移到selectedMh3EnList
    private void refreshSelectedDeviceFromRoomSubDevMap() {
        // A null or empty map means no selection is pending, so the current list is left as it is.
        if (Constants.roomSubDevMap == null) {
            return;
        }
        if (Constants.roomSubDevMap.size() == 0) {
            return;
        }
        List<RoomSubDev> newSelectedMh3EnList=new ArrayList<>();
        for (String key : Constants.roomSubDevMap.keySet()) {
            RoomSubDev rsd = Constants.roomSubDevMap.get(key);
            // Only entries flagged as scene-selected are taken; the rest are dropped when the map
            // is cleared below.
            if (rsd.isSceneSelected()) {
                newSelectedMh3EnList.add(rsd);
            }
        }
        //合并到selectedMh3EnList并刷新列表
        refreshSelectedDevListView(newSelectedMh3EnList);

        // Clearing and nulling the map makes later onResume calls no-ops until onClick creates it
        // again.
        Constants.roomSubDevMap.clear();
        Constants.roomSubDevMap = null;
    }
    

    //添加、删除动作后 刷新列表
    private void refreshSelectedDevListView(List<RoomSubDev> list) {
        // Merges by equals: an incoming item equal to one already listed replaces it in place,
        // otherwise it is appended. With [A, B] listed and [B2, C] incoming, where B2 equals B,
        // the list becomes [A, B2, C].
        if(selectedMh3EnList.size()==0){
            selectedMh3EnList.addAll(list);
        }else{
            for (int i = 0; i < list.size(); i++) {
                int position = -1;
                boolean isTrue = false;
                for (int j = 0; j < selectedMh3EnList.size(); j++) {
                    if (selectedMh3EnList.get(j).equals(list.get(i))) {
                        position = j;
                        isTrue = true;
                        break;
                    }
                }
                if (isTrue) {
                    if (position != -1) {
                        selectedMh3EnList.set(position, list.get(i));
                    }
                }else {
                    selectedMh3EnList.add(list.get(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onBackPress() {
        super.onBackPress();
        // Leaving by back discards any pending device selection still held in the shared map.
        if (Constants.roomSubDevMap != null) {
            Constants.roomSubDevMap.clear();
            Constants.roomSubDevMap = null;
        }
    }


    @Override
    public void addSceneSuccess() {
        // Callbacks post to the UI thread before touching views; a successful add only closes the
        // screen, which fires the refresh broadcast from onDestroy.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Every close, whether after save, delete or back, broadcasts a scene refresh.
        super.onDestroy();
        refresh();
    }

    private void refresh(){
        // The same intent with data "refresh_scene" is sent both through LocalBroadcastManager and
        // as a normal broadcast, so receivers registered either way get it.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data", "refresh_scene");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        this.sendBroadcast(intent);
    }

    @Override
    public void addSceneFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showFailedMsg(mContext.getString(R.string.addSceneFail));
            }
        });
    }

    @Override
    public void querySceneSuccess(final SceneEn sceneEn) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // A null scene leaves the screen with its defaults.
                if(sceneEn == null){
                    return;
                }
                fillViewAndData(sceneEn);
            }
        });
    }

    @Override
    public void querySceneFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
            }
        });
    }

    @Override
    public void editSceneSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A successful edit only closes the loading view; the screen stays open.
                closeLoadingView();
            }
        });
    }

    @Override
    public void editSceneFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showSuccessMsg(mContext.getString(R.string.editSceneFail));

            }
        });
    }

    @Override
    public void deleteSceneSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                // Delete success shows a message and closes the screen, which also fires the
                // refresh broadcast.
                showSuccessMsg(mContext.getString(R.string.deleteSceneSuccess));
                finish();
            }
        });
    }

    @Override
    public void deleteSceneFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeLoadingView();
                showSuccessMsg(mContext.getString(R.string.deleteSceneFail));
            }
        });
    }

    @Override
    public void showKdialog(final String title, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The dialog shows only an OK button, cannot be dismissed by touching outside, and
                // both button listeners are empty.
                showCommonDialog(title, message);
            }
        });
    }

    private void showCommonDialog(final String title, String msg) {
        ConfirmDialog.newInstance()
                .setMargin(30)
                .setOutCancel(false)
                .setTitle(title)
                .setMsg(msg)
                .setOkButtonName("确定")
                .setOkButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setCanceButtonVisible(false)
                .setCanceButtonName("取消")
                .setCancelButtonLisenner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 用查询到的场景填充界面和数据
     * @param sceneEn
     */
    private void fillViewAndData(SceneEn sceneEn) {
        // The name comes from the "scene_name" intent extra, not from the queried scene; icon,
        // condition, time, repeat days and devices come from the result.
        et_scene_name.setText(scene_name);
        imgIndex = sceneEn.getImgIndex();
        imgv_img.setImageResource(getImgResIdFromIndex(imgIndex));
        condition = sceneEn.getCondition();
        // A condition other than "0" or "1" leaves the condition label and the repeat row as they
        // were.
        if(condition.equals("0")){
            //0 手动
            condition = "0";
            ll_content_buttom_repeat.setVisibility(View.GONE);
            item_tv_dev_name.setText(getResources().getString(R.string.scene_condition_hanxd));
        }else if(condition.equals("1")){
            //1 自动
            condition = "1";
            ll_content_buttom_repeat.setVisibility(View.VISIBLE);
            time = sceneEn.getTime();
            String currTime = StringUtil.parseStrDefautTime(time);
            item_tv_dev_name.setText(""+currTime);

            //week_mode：周重复
            week_mode = sceneEn.getWeek_mode();
            // The mask is decoded into timeRepeatOpEn before the repeat label is drawn from it.
            geneTimeRepeatOpEnByWeekMode(week_mode);
            item_tv_dev_repeat.setText(""+ timeRepeatOpEn.getSelectedDayDescribe(this));

        }

        // Loaded devices go through the same merge as fresh selections, so a re-query by
        // pull-to-refresh replaces equal items instead of adding them twice.
        if(sceneEn!=null && sceneEn.getSceneEnList().size() > 0){
            refreshSelectedDevListView(sceneEn.getSceneEnList());
        }
    }

    //根据week_mode设置timeRepeatOpEn中各天的选择
    private void geneTimeRepeatOpEnByWeekMode(int week_mode) {
        if(timeRepeatOpEn==null) {
            timeRepeatOpEn = new TimeRepeatOpEn();
        }
        // Only the low byte is kept, then each bit from 0x01 to 0x40 switches on one day; 0x15,
        // for example, turns on Monday, Wednesday and Friday. Days are only set to true, so days
        // already on in an existing object stay on.
        byte _week_mode = (byte)(week_mode & 0x000000ff);
        if((_week_mode & (byte) 0x01) != 0) {
            timeRepeatOpEn.setMonday(true);
        }
        if((_week_mode & (byte) 0x02) != 0) {
            timeRepeatOpEn.setTuesday(true);
        }
        if((_week_mode & (byte) 0x04) != 0) {
            timeRepeatOpEn.setWednesday(true);
        }
        if((_week_mode & (byte) 0x08) != 0) {
            timeRepeatOpEn.setThursday(true);
        }
        if((_week_mode & (byte) 0x10) != 0) {
            timeRepeatOpEn.setFriday(true);
        }
        if((_week_mode & (byte) 0x20) != 0) {
            timeRepeatOpEn.setSaturday(true);
        }
        if((_week_mode & (byte) 0x40) != 0) {
            timeRepeatOpEn.setSunday(true);
        }
    }

    /**
     * 只允许输入数字、中文、大小写字母、下划线和连字符
     *@param str
     *@return
     *@throws PatternSyntaxException
     */
    private String stringFilter(String str) throws PatternSyntaxException {
        // 只允许字母、数字、汉字、下划线和连字符
        String regEx  = "^[\\u4E00-\\u9FA50-9a-zA-Z_-]{0,}$";
        // When the whole string fails the pattern, only its last character is dropped, so "ab!"
        // becomes "ab"; a null input becomes an empty string.
        if (str != null) {
            if(!str.matches(regEx)){
                str =str.substring(0,str.length()-1);
            }
        } else {
            str = "";
        }
        return str;
    }


    /**
     * 监听输入内容变化
     */
    TextWatcher textWatcher = new TextWatcher() {
        String str;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When filtering changes the text, setText writes the shorter value back and fires
            // this watcher again, so trimming repeats one character at a time until the text
            // matches; the cursor is then put at the end.
            String stringNickName = et_scene_name.getText().toString();
            str = stringFilter(stringNickName.toString());
            if(!stringNickName.equals(str)){
                et_scene_name.setText(str);
                //设置新的光标所在位置
                et_scene_name.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    //keycode==66 为回车键，按下时隐藏键盘
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // On Enter the name field is made unfocusable and the keyboard is hidden, and the event
        // still goes on to normal dispatch.
        if(event.getKeyCode()==66){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_scene_name.setFocusable(false);
                    if (mInputMethodManager.isActive()) {
                        mInputMethodManager.hideSoftInputFromWindow(et_scene_name.getWindowToken(), 0);
                    }
                }
            });

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRefresh() {
        // Edit mode queries the scene again; in every mode the spinner stops after a fixed 2000
        // ms, not when the query answers.
        if(type == 2) {
            getData();
        }
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    private int getImgResIdFromIndex(int index){
        // Indexes 1 to 6 map to specific icons; 0, 7 and any other value keep the normal icon.
        int resid = R.mipmap.scense_btn_nomal;
        switch (index){
            case 1:
                resid = R.mipmap.scense_btn_close;
                break;
            case 2:
                resid = R.mipmap.scense_btn_time;
                break;
            case 3:
                resid = R.mipmap.scense_btn_gps;
                break;
            case 4:
                resid = R.mipmap.scense_btn_gohome;
                break;
            case 5:
                resid = R.mipmap.scense_btn_out;
                break;
            case 6:
                resid = R.mipmap.scense_btn_sleep;
                break;

        }
        return resid;
    }


}
