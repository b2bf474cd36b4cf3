/*
 * Shows one device's lights grouped by name in an expandable list and lets the user add, edit and
 * delete groups. The device comes from the launching intent's "device" extra. All of its lights
 * are read once through the presenter, and group data is replaced wholesale in notifyViewListView.
 * parentList and childMap are shared by reference with LightGroupAdapter, so every update changes
 * them in place and then notifies the adapter. Both dialogs tick lights through isSelected, keyed
 * by index into lightDeviceEnList, and the add and edit success callbacks rebuild a group from
 * those ticks, so the callbacks must come before the ticks are reset.
 */
package com.zenrato.modules.light.lightgroup;

import android.app.Dialog;
import android.content.Intent;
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
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrato.common.BaseActivity;
import com.zenrato.common.custview.sliderlistview.ZQExpandableListView;
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.light.lightgroup.groupoperation.LightGroupOperationActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LightGroupActivity extends BaseActivity<LightGroupPresenter, LightGroupActivity> implements LightGroupContract.LightGroupView, View.OnClickListener {

    // 所有灯列表
    private List<LightDeviceEn> lightDeviceEnList = new ArrayList<>();
    private LightGroupAdapter groupAdapter;
    private ZQExpandableListView expand_list;
    private SmartDeviceEn en;
    /**
     * Group names in display order. The adapter holds this same list, so it is cleared and
     * refilled but never reassigned. Its order follows childMap's HashMap key order, not the order
     * in which groups were created.
     */
    private List<String> parentList = new ArrayList<>();
    /**
     * Maps each group name to its lights and is shared with the adapter. Every name in parentList
     * must be a key here, or the adapter's lookups return null.
     */
    private Map<String, ArrayList<LightDeviceEn>> childMap = new HashMap<>();
    private final static String TAG = "LightGroupActivity";
    private Dialog remindDialog;
    /**
     * Reused buffer filled by getLightIds. Callers that keep the result past the next call copy it
     * first.
     */
    private ArrayList<LightDeviceEn> lightIds = new ArrayList<>();
    /**
     * Tick state for each row of the light dialogs, keyed by index into lightDeviceEnList. It must
     * hold an entry for every index before a dialog is shown, because the rows and getLightIds
     * unbox these values.
     */
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();
    /**
     * Name typed in the last confirmed add dialog. addLightGroupNotify files the ticked lights
     * under it.
     */
    private String groupName;
    /**
     * Index into parentList, saved by deleteLightGroup for deleteLightGroupSuccess to remove.
     */
    private int pos;//删除对应项
    private String editGroupName; // 被编辑组名

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // Confirmation dialog reused by every delete request.
        remindDialog = new Dialog(this, R.style.MyCommonDialog);
        title.setText("灯光分组");
        right_img.setImageResource(R.mipmap.icon2_main);
        right_img.setVisibility(View.VISIBLE);

        // Must run before getAllLightData and onStart, which both read the device IMEI from it.
        en = getSmartDeviceEn();

        expand_list = (ZQExpandableListView) findViewById(R.id.expand_list);
        expand_list.setGroupIndicator(null);
        // The adapter receives the same list and map instances that this activity later changes.
        groupAdapter = new LightGroupAdapter(this, this, parentList, childMap);
        expand_list.setAdapter(groupAdapter);
        addListener();
        // 获取所有灯
        getAllLightData();
    }

    // 获取所有灯
    private void getAllLightData() {
        // Cleared first so a repeated call does not duplicate lights. Dialog indexes depend on
        // this list's order.
        lightDeviceEnList.clear();
        // 从db获取所有灯
        lightDeviceEnList.addAll(presenter.queryAllLightEnP(en.getDevice_imei()));
        Log.e(TAG, "light device en list size : " + lightDeviceEnList.size());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so the groups are requested again when the
        // user returns from another screen.
        presenter.queryAllLightExpand(en.getDevice_imei());
    }

    private void addListener() {
        right_img.setOnClickListener(this);
        expand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Looks up the tapped group by name, then packs its light ids, the IMEI and a name
                // string for the operation screen. Example: lights named Desk and Lamp give
                // light_names "Desk; Lamp; ", with the trailing separator kept. device_imei is
                // taken from the last light and stays null for an empty group.
                ArrayList<LightDeviceEn> lightEn = childMap.get(parentList.get(groupPosition));
                ArrayList<String> lightIds = new ArrayList<>();
                String device_imei = null;
                String light_names = "";
                for (LightDeviceEn en : lightEn) {
                    lightIds.add(en.getLight_id());
                    device_imei = en.getDevice_imei();
                    light_names = light_names + en.getLight_name() + "; ";
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("light_ids", lightIds);
                bundle.putString("device_imei", device_imei);
                bundle.putString("light_names", light_names);
                readyGo(LightGroupOperationActivity.class, bundle);
                // Returning true marks the click as handled, so the group does not expand or
                // collapse; the tap opens the operation screen instead.
                return true;
            }
        });
    }

    /**
     * Returns null when there is no intent; otherwise reads the parcelable stored under "device".
     */
    private SmartDeviceEn getSmartDeviceEn() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        Bundle bundle = intent.getExtras();
        return bundle.getParcelable("device");
    }

    @Override
    public LightGroupPresenter getPresenter() {
        return new LightGroupPresenter(this);
    }

    @Override
    public View getSnackView() {
        return expand_list;
    }

    /**
    * @Title: showSuccessMsg
    * @Description: 显示信息
    **/
    @Override
    public void showSuccessMsg(String msg) {
        showSnackBarShort(msg);
    }

    /**
    * @Title: showFailedMsg
    * @Description: 显示信息
    **/
    @Override
    public void showFailedMsg(String msg) {
        showSnackBarLong(msg);
    }

    /**
    * @Title: showExceptionMsg
    * @Description: 显示信息
    **/
    @Override
    public void showExceptionMsg(String msg) {
        showSnackBarLong(msg);
    }

    /**
    * @Title: notifyViewListView
    * @Description: 刷新组界面
    **/
    @Override
    public void notifyViewListView(Map<String, ArrayList<LightDeviceEn>> groupMap) {
        // Cleared and refilled rather than replaced, so the adapter keeps seeing the same
        // instances. The lists change on the calling thread; only the adapter notification is
        // posted to the UI thread.
        parentList.clear();
        childMap.clear();
        childMap.putAll(groupMap);
        Set<String> keySet = groupMap.keySet();
        parentList.addAll(keySet);
        // 通知刷新数据
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_img) {
            // Every light starts unticked, with one entry per index, so the add dialog opens empty
            // and GroupAdapter and getLightIds find a value for each row.
            isSelected.clear();
            for (int i = 0; i < lightDeviceEnList.size(); i++) {
                isSelected.put(i, false);
            }
            Log.e(TAG, "light device on click size : " + lightDeviceEnList.size());
            chooseGroupDialog();
        }
    }

    private boolean checkIsCommonString(String src) {
        // Exact, case-sensitive match against the existing group names, so "Hall" and "hall" count
        // as different.
        Set<String> keys = childMap.keySet();
        for (String key : keys) {
            if (src.equals(key)) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<LightDeviceEn> getLightIds() {
        // Walks indexes 0 to isSelected.size()-1 and keeps the lights whose tick is true. Example:
        // {0=false, 1=true, 2=true} returns the lights at indexes 1 and 2. It returns the shared
        // field, which the next call clears.
        lightIds.clear();
        // 循环所有灯光列表，存储所有被勾选的灯
        for (int i = 0; i < isSelected.size(); i++) {
            if (isSelected.get(i)) {
                Log.e(TAG, "light id : " + lightDeviceEnList.get(i).getLight_id());
                lightIds.add(lightDeviceEnList.get(i));
            }
        }
        return lightIds;
    }

    /**
    * @Title: chooseGroupDialog
    * @Description: 选择灯组dialog
    **/
    private void chooseGroupDialog() {
        // Dialog for a new group: a name field plus a tickable list of all lights, backed by
        // GroupAdapter and isSelected.
        final Dialog ChooseDialog = new Dialog(this, R.style.MyCommonDialog);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_multi_choose_item, null, false);

        TextView group_title = (TextView) view.findViewById(R.id.group_title);
        final EditText name_edit = (EditText) view.findViewById(R.id.name_edit);
        final ListView name_list = (ListView) view.findViewById(R.id.name_list);
        Button ok = (Button) view.findViewById(R.id.ok);
        Button cancel = (Button) view.findViewById(R.id.cancel);

        group_title.setText("灯光分组");

        final GroupAdapter mGroupAdapter = new GroupAdapter();
        name_list.setAdapter(mGroupAdapter);
        name_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tick for the tapped row, then redraws so the checkbox matches it.
                if (isSelected.get(position)){
                    isSelected.put(position, false);
                } else {
                    isSelected.put(position, true);
                }
                mGroupAdapter.notifyDataSetChanged();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupName is stored before validation, so it holds the last typed text even when
                // the checks below reject it. The checks run in order: empty name, duplicate name,
                // no ticked light. The first failure shows a snackbar and leaves the dialog open.
                groupName = name_edit.getText().toString();
                List<LightDeviceEn> lightIds = getLightIds();
                if (TextUtils.isEmpty(groupName)) {
                    Snackbar.make(name_edit, "组名不能为空", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // 查询是否已存在同名组
                if (checkIsCommonString(groupName)) {
                    Snackbar.make(name_edit, "已存在相同组名", Snackbar.LENGTH_LONG).show();
                    return;
                }
                if (lightIds.size() <= 0) {
                    Snackbar.make(name_edit, "请选择灯光加入分组", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // 发送添加灯组命令
                presenter.addLightGroup(en.getDevice_imei(), lightIds, groupName);
                // Dismissed only after the request is handed to the presenter. isSelected is left
                // as it is for addLightGroupNotify.
                ChooseDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDialog.dismiss();
            }
        });
        ChooseDialog.setContentView(view);
        ChooseDialog.show();
        DialogUtils.setDialogMaxheightLayoutParams(this, ChooseDialog);
    }

    @Override
    public void addLightGroupNotify() {
        parentList.clear();
        // Copies the ticks into a new list because getLightIds returns a buffer that later calls
        // clear. This relies on groupName and isSelected still holding the values from the add
        // dialog. parentList is rebuilt from the key set, so the new group's position depends on
        // HashMap order.
        ArrayList<LightDeviceEn> lightIds = new ArrayList<>(getLightIds());
        childMap.put(groupName, lightIds);
        Set<String> keySet = childMap.keySet();
        parentList.addAll(keySet);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
    * @Title: deleteLightGroup
    * @Description: 删除灯组
    **/
    @Override
    public void deleteLightGroup(final String device_imei, final String group_name, int pos) {
        // Saved for deleteLightGroupSuccess. The request is sent only if the user confirms.
        this.pos = pos;
        DialogUtils.showRemindDialog(this, remindDialog, "是否删除\"" + group_name + "\"灯组?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteLightGroup(device_imei, group_name);
                remindDialog.dismiss();
            }
        });
    }

    @Override
    public void deleteLightGroupSuccess() {
        // Nothing to remove when no groups are shown.
        if (parentList.size() <= 0) {
            return;
        }
        // The key is read from parentList before that entry is removed, since the index is the
        // only link between the two.
        childMap.remove((String) parentList.get(pos));
        parentList.remove(pos);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void editLightGroupSuccess() {
        // Skips the update when no group has been opened for editing.
        if (TextUtils.isEmpty(editGroupName)) {
            return;
        }
        parentList.clear();
        // Replaces the edited group's lights with the lights that are currently ticked, copied out
        // of the reused buffer.
        ArrayList<LightDeviceEn> lightEns = new ArrayList<>(getLightIds());
        childMap.put(editGroupName, lightEns);
        Set<String> keySet = childMap.keySet();
        parentList.addAll(keySet);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
    * @Title: editLightGroup
    * @Description: 编辑灯组dialog
    **/
    @Override
    public void editLightGroup(int pos, String group_name, String device_imei) {
        this.editGroupName = group_name;
        // Gathers the light ids of the group at pos, then ticks each light in the full list whose
        // id is among them. Example: group ids [3, 7] over full-list ids [1, 3, 7] give {0=false,
        // 1=true, 2=true}. Matching uses String.equals on the ids, not entity identity.
        ArrayList<LightDeviceEn> lightIds = childMap.get(parentList.get(pos));
        ArrayList<String> lightId = new ArrayList<>();
        for (LightDeviceEn en : lightIds) {
            lightId.add(en.getLight_id());
        }
        // 显示当前选中的灯光，根据灯光id设置对应的勾选状态
        isSelected.clear();
        for (int i = 0; i < lightDeviceEnList.size(); i++) {
            if (lightId.contains(lightDeviceEnList.get(i).getLight_id())) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        editLightGroupDialog(group_name, device_imei);
    }

    private void editLightGroupDialog(final String group_name, final String device_imei) {
        final Dialog ChooseDialog = new Dialog(this, R.style.MyCommonDialog);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_multi_choose_item, null, false);

        TextView group_title = (TextView) view.findViewById(R.id.group_title);
        final EditText name_edit = (EditText) view.findViewById(R.id.name_edit);
        final ListView name_list = (ListView) view.findViewById(R.id.name_list);
        Button ok = (Button) view.findViewById(R.id.ok);
        Button cancel = (Button) view.findViewById(R.id.cancel);

        group_title.setText("编辑灯光分组");

        final GroupAdapter mEditGroupAdapter = new GroupAdapter();
        name_list.setAdapter(mEditGroupAdapter);
        name_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isSelected.get(position)){
                    isSelected.put(position, false);
                } else {
                    isSelected.put(position, true);
                }
                mEditGroupAdapter.notifyDataSetChanged();
            }
        });
        // The name is shown but locked, so editing changes only the member lights.
        name_edit.setText(group_name);
        name_edit.setClickable(false);
        name_edit.setEnabled(false);
        name_edit.setFocusable(false);
        
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives the group_name argument trimmed, not the field text;
                // groupName is only updated here.
                groupName = name_edit.getText().toString();
                List<LightDeviceEn> lightIds = getLightIds();
                if (lightIds.size() <= 0) {
                    Snackbar.make(name_edit, "请选择灯光加入分组", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // 发送编辑灯组命令
                presenter.editLightGroup(device_imei.trim(), lightIds, group_name.trim());
                ChooseDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseDialog.dismiss();
            }
        });
        ChooseDialog.setContentView(view);
        ChooseDialog.show();
        DialogUtils.setDialogMaxheightLayoutParams(this, ChooseDialog);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_light_group;
    }

    /**
     * Rows of the light-picking dialogs, one for each entry of lightDeviceEnList, with the
     * checkbox taken from isSelected at the same index.
     */
    private class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lightDeviceEnList.size();
        }

        @Override
        public Object getItem(int position) {
            return lightDeviceEnList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when none is recycled. The ViewHolder tag avoids repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(LightGroupActivity.this).inflate(R.layout.dialog_group_item, null, false);
                holder.dialog_light_checkBox = (CheckBox) convertView.findViewById(R.id.dialog_light_checkbox);
                holder.dialog_light_name = (TextView) convertView.findViewById(R.id.dialog_light_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LightDeviceEn en = lightDeviceEnList.get(position);
            holder.dialog_light_name.setText(en.getLight_name());
            holder.dialog_light_checkBox.setChecked(isSelected.get(position));

            return convertView;
        }

        class ViewHolder {
            CheckBox dialog_light_checkBox;
            TextView dialog_light_name;
        }
    }

}
