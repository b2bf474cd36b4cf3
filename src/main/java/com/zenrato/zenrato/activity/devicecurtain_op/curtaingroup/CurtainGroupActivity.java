/*
 * Lets the user gather one device's curtains into named groups shown in an expandable list. The
 * device arrives in the intent under "device", and its curtains are fetched from the presenter
 * once at creation. Tapping the top-right icon resets the selection map to all unchecked and opens
 * a dialog listing those curtains with checkboxes and a name field. A valid confirm sends the
 * group to the presenter and at once adds it to parentList and childMap, which CurtainGroupAdapter
 * reads by reference, before refreshing the list.
 */
package com.zenrato.zenrato.activity.devicecurtain_op.curtaingroup;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.CurtainItemEn;
import com.zenrato.zenrato.entity.SmartDeviceEn;
import com.zenrato.zenrato.utils.DialogUtils;
import com.zenrato.zenrato.widget.sliderlistview.ZQExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:窗帘分组
 */

public class CurtainGroupActivity extends BaseActivity<CurtainGroupPresenterImpl,CurtainGroupActivity> implements CurtainGroupContract.CurtainGroupView, View.OnClickListener{
    private static final String TAG="CurtainGroupActivity";
    private ZQExpandableListView expand_list;
    /**
     * Group names in display order, and each name's curtains; both objects are passed to
     * CurtainGroupAdapter by reference, so changes made here appear after notifyDataSetChanged.
     */
    private List<String> parentList = new ArrayList<String>();
    private Map<String, ArrayList<CurtainItemEn>> childMap = new HashMap();
    private CurtainGroupAdapter curtainItemAdapter;
    private SmartDeviceEn en;
    /**
     * The device's curtains in the order the dialog lists them; dialog positions index into this
     * list.
     */
    private List<CurtainItemEn> curtainDeviceEnList = new ArrayList<>();
    /**
     * A reused buffer that getLightIds clears and refills, so any caller must copy it before
     * keeping it.
     */
    private ArrayList<CurtainItemEn> curtainIds = new ArrayList<>();
    /**
     * Checked state per dialog position, filled with one false entry per curtain each time the
     * dialog opens.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();
    private String groupName;

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        title.setText("窗帘分组");
        right_img.setImageResource(R.mipmap.icon2_main);
        right_img.setVisibility(View.VISIBLE);
        en = getSmartDeviceEn();
        expand_list = (ZQExpandableListView) findViewById(R.id.expand_list);
        curtainItemAdapter = new CurtainGroupAdapter(this, parentList, childMap);
        expand_list.setAdapter(curtainItemAdapter);
        addListener();
        getAllLightData();
    }

    private void getAllLightData() {
        // Cleared first so that a repeated load replaces the list instead of appending to it.
        curtainDeviceEnList.clear();
        curtainDeviceEnList.addAll(presenter.queryAllCurtainItemEns(en.getDevice_imei()));
    }

    private void addListener() {
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt on every open, so a new dialog starts unchecked and the keys 0..n-1
                // match the current curtain list, which getLightIds and GroupAdapter rely on.
                isSelected.clear();
                for (int i = 0; i < curtainDeviceEnList.size(); i++) {
                    isSelected.put(i, false);
                }
                chooseGroupDialog();
            }
        });
    }

    private SmartDeviceEn getSmartDeviceEn() {
        // Returns null only when there is no intent; onCreateView then reads device_imei from the
        // result, so the caller must supply a SmartDeviceEn under "device".
        return getIntent() == null ? null : (SmartDeviceEn) getIntent().getExtras().getParcelable("device");
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_light_group;
    }

    @Override
    public CurtainGroupPresenterImpl getPresenter() {
        return new CurtainGroupPresenterImpl(this);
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

    }

    /**
     * 检查是否有相同字符串
     *
     * @param name 名字
     * @return true 有同名 false 无同名
     */
    private boolean checkIsCommonString(String name) {
        // A linear scan of the existing group names using case-sensitive equals, e.g. "Bedroom"
        // blocks a second "Bedroom" but not "bedroom".
        boolean flag = false;
        Set<String> set = childMap.keySet();
        for (String str : set) {
            if (name.equals(str)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 获取选中的窗帘对象集合
     *
     * @return 窗帘对象集合
     */
    private ArrayList<CurtainItemEn> getLightIds() {
        curtainIds.clear();
        // Walks positions 0..size-1 of isSelected, so it assumes contiguous keys, and returns the
        // selected curtains in list order; e.g. with positions 0 and 2 checked out of 3, it
        // returns the first and third curtains.
        for (int i = 0; i < isSelected.size(); i++) {
            if (isSelected.get(i)) {
                Log.e(TAG, "light id : " + curtainDeviceEnList.get(i).getCurtain_id());
                curtainIds.add(curtainDeviceEnList.get(i));
            }
        }
        return curtainIds;
    }

    /**
     * 分组多选对话框
     */
    private void chooseGroupDialog() {
        final Dialog chooseDialog = new Dialog(this, R.style.MyCommonDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_multi_choose_item, null, false);
        TextView group_title = (TextView) view.findViewById(R.id.group_title);
        final EditText name_edit = (EditText) view.findViewById(R.id.name_edit);
        ListView name_list = (ListView) view.findViewById(R.id.name_list);
        Button ok = (Button) view.findViewById(R.id.ok);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        group_title.setText(" 窗帘分组");
        final GroupAdapter mGroupAdapter = new GroupAdapter();
        name_list.setAdapter(mGroupAdapter);
        name_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped position and redraws, so the checkbox matches the map.
                if (isSelected.get(position)) {
                    isSelected.put(position, false);
                } else {
                    isSelected.put(position, true);
                }
                mGroupAdapter.notifyDataSetChanged();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupName = name_edit.getText().toString();
                // Collected before validation, so the buffer is refreshed even when a check fails.
                List<CurtainItemEn> ids = getLightIds();
                // Checks run in order: empty name, name already used, no curtain selected; only
                // the first failing check is reported.
                if (TextUtils.isEmpty(groupName)) {
                    Snackbar.make(name_edit, "组名不能为空", Snackbar.LENGTH_LONG).show();
                } else if (checkIsCommonString(groupName)) {
                    Snackbar.make(name_edit, "已存在相同组名", Snackbar.LENGTH_LONG).show();
                } else if (ids.size() <= 0) {
                    Snackbar.make(name_edit, "请选择窗帘加入分组", Snackbar.LENGTH_LONG).show();
                } else {
                    // The local group is added right after the request, without waiting for any
                    // reply.
                    presenter.addCurtainItemGroup(en.getDevice_imei(), ids, groupName);
                    // Copied because curtainIds is the reused buffer that the next getLightIds
                    // call would clear.
                    childMap.put(groupName, new ArrayList<CurtainItemEn>(ids));
                    parentList.add(groupName);
                    curtainItemAdapter.notifyDataSetChanged();
                    chooseDialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDialog.dismiss();
            }
        });
        chooseDialog.setContentView(view);
        chooseDialog.show();
        DialogUtils.setDialogMaxheightLayoutParams(this, chooseDialog);
    }

    /**
     * Backs the dialog's list with curtainDeviceEnList and takes each row's checkbox state from
     * isSelected at the same position.
     */
    private class GroupAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return curtainDeviceEnList.size();
        }

        @Override
        public Object getItem(int position) {
            return curtainDeviceEnList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Row views are recycled through a ViewHolder tag, so the name and checkbox are set on
            // every call; otherwise a reused row would show a previous row's state.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(CurtainGroupActivity.this).inflate(R.layout.dialog_group_item, null, false);
                viewHolder.dialog_light_checkBox = (CheckBox) convertView.findViewById(R.id.dialog_light_checkbox);
                viewHolder.dialog_light_name = (TextView) convertView.findViewById(R.id.dialog_light_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CurtainItemEn en = curtainDeviceEnList.get(position);
            viewHolder.dialog_light_name.setText(en.getCurtain_name());
            viewHolder.dialog_light_checkBox.setChecked(isSelected.get(position));
            return convertView;
        }

        class ViewHolder {
            CheckBox dialog_light_checkBox;
            TextView dialog_light_name;
        }
    }
}
