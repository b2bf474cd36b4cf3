/*
 * Shows one device's curtains sorted into named groups in an expandable list, and lets the user
 * create, edit, delete and open groups. The activity owns parentList (group names) and childMap
 * (name to curtains) and hands both to CurtainGroupAdapter by reference, so each change is
 * followed by notifyDataSetChanged on the UI thread. onCreateView loads the flat curtain list
 * once, and onStart asks the presenter for the grouped map, which arrives through
 * notifyViewListView. The create and edit dialogs share isSelected, a row-index-to-checked map
 * over curtainDeviceEnList, and the groupName and editGroupName fields that the add and edit
 * success callbacks read back.
 */
package com.zenrato.modules.curtain.curtaingroup;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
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
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.db.entity.SmartDeviceEn;
import com.zenrato.modules.curtain.curtaingroup.groupoperation.CurtainGroupOperationActivity;
import com.zenrato.zenrato.R;
import com.zenrato.utils.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CurtainGroupActivity  extends BaseActivity<CurtainGroupPresenter, CurtainGroupActivity>
        implements CurtainGroupContract.CurtainGroupView, View.OnClickListener {

    private static final String TAG = "PlanListActivity";

    /**
     * Device read from the launching intent's "device" extra; its IMEI is passed to every
     * presenter query and change.
     */
    private SmartDeviceEn en;

    private ZQExpandableListView expand_list;
    private CurtainGroupAdapter curtainItemAdapter;

    /**
     * parentList is rebuilt from childMap's keySet, so group order follows HashMap order, not the
     * order groups were created; both collections are shared with the adapter and are only cleared
     * and refilled, never reassigned.
     */
    private List<String> parentList = new ArrayList<>();
    private Map<String, ArrayList<CurtainItemEn>> childMap = new HashMap<>();

    private Dialog remindDialog;
    /**
     * Index of the group awaiting delete confirmation, set in deleteCurtainGroup and read in
     * deleteCurtainGroupSuccess.
     */
    private int pos;

    private String groupName;//新建分组名称

    /**
     * Every curtain of the device, one dialog row each; isSelected is keyed by row index into this
     * list, and curtainIds is a reused buffer that getLightIds refills.
     */
    private List<CurtainItemEn> curtainDeviceEnList = new ArrayList<>();
    private ArrayList<CurtainItemEn> curtainIds = new ArrayList<>();
    private HashMap<Integer, Boolean> isSelected = new HashMap<>();

    private String editGroupName;//修改分组名称

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        title.setText("窗帘分组");
        // Created once and reused for every delete prompt.
        remindDialog = new Dialog(this, R.style.MyCommonDialog);
        right_img.setImageResource(R.mipmap.icon2_main);
        right_img.setVisibility(View.VISIBLE);

        en = getSmartDeviceEn();

        expand_list = (ZQExpandableListView) findViewById(R.id.expand_list);
        expand_list.setGroupIndicator(null);
        // The adapter receives these same list and map instances, which lets later in-place
        // changes show up.
        curtainItemAdapter = new CurtainGroupAdapter(this, this, parentList, childMap);
        expand_list.setAdapter(curtainItemAdapter);
        addListener();
        // The flat curtain list is loaded only here, while the grouped view is reloaded in
        // onStart.
        getAllCurtainData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each return to this screen, so groups are re-read, for example after coming back
        // from the group operation screen.
        presenter.queryAllCurtainExpand(en.getDevice_imei());
    }

    private void getAllCurtainData() {
        curtainDeviceEnList.clear();
        curtainDeviceEnList.addAll(presenter.queryAllCurtainItemEns(en.getDevice_imei()));
    }

    private void addListener() {
        right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row starts unchecked, and the map is sized to curtainDeviceEnList so each
                // dialog lookup finds an entry; with 3 curtains it becomes {0:false, 1:false,
                // 2:false}.
                isSelected.clear();
                for(int i=0; i<curtainDeviceEnList.size(); i++) {
                    isSelected.put(i, false);
                }
                chooseGroupDialog();
            }
        });

        expand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Gathers the group's curtain ids, the IMEI of its last curtain and its names
                // joined with "; " (curtains A and B give "A; B; "), then opens the group
                // operation screen; returning true consumes the click so the group does not
                // expand.
                ArrayList<CurtainItemEn> childs = childMap.get(parentList.get(groupPosition));
                ArrayList<String> list = new ArrayList<>();
                String imei = null;
                String light_names = "";
                for (CurtainItemEn child : childs) {
                    list.add(child.getCurtain_id());
                    imei = child.getDevice_imei();
                    light_names += child.getCurtain_name()+"; ";
                }

                Bundle bundle = new Bundle();
                bundle.putStringArrayList("light_ids", list);
                bundle.putString("device_imei", imei);
                bundle.putString("light_names", light_names);
                readyGo(CurtainGroupOperationActivity.class, bundle);
                return true;
            }
        });
    }

    private SmartDeviceEn getSmartDeviceEn() {
        if(getIntent()==null) return null;
        return getIntent().getExtras().getParcelable("device");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_light_group;
    }

    @Override
    public CurtainGroupPresenter getPresenter() {
        return new CurtainGroupPresenter(this);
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

    //检查本地已有分组名称处理
    private boolean checkIsCommonString(String str) {
        // Exact, case-sensitive match against existing group names with no trimming, so "Room" and
        // "Room " count as different.
        boolean contains = false;
        Set<String> strings = childMap.keySet();
        for (String common_str : strings) {
            if (str.equals(common_str)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    //选中的窗帘
    private ArrayList<CurtainItemEn> getLightIds() {
        // Walks indices 0 to isSelected.size()-1 and copies the checked curtains, which assumes
        // the keys are exactly the row indices; {0:true, 1:false, 2:true} yields curtains 0 and 2.
        // The shared curtainIds buffer is cleared and refilled, so an earlier result changes on
        // the next call.
        curtainIds.clear();
        for (int i = 0; i < isSelected.size(); i++) {
            if (isSelected.get(i)) {
                curtainIds.add(curtainDeviceEnList.get(i));
            }
        }
        return curtainIds;
    }

    private void chooseGroupDialog() {
        final Dialog chooseDialog = new Dialog(this, R.style.MyCommonDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_multi_choose_item, null, false);
        TextView groupTitle = (TextView) view.findViewById(R.id.group_title);
        final EditText name_edit = (EditText) view.findViewById(R.id.name_edit);
        ListView nameList = (ListView) view.findViewById(R.id.name_list);
        Button okButton = (Button) view.findViewById(R.id.ok);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);

        groupTitle.setText(" 窗帘分组");
        final GroupAdapter mGroupAdapter = new GroupAdapter();
        nameList.setAdapter(mGroupAdapter);
        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the row's checked state, then redraws so its checkbox matches.
                if(isSelected.get(position)) {
                    isSelected.put(position, false);
                }else {
                    isSelected.put(position, true);
                }
                mGroupAdapter.notifyDataSetChanged();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is stored in the field before validation because addCurtainGroupNotify
                // later uses it as the new map key.
                groupName = name_edit.getText().toString();
                List<CurtainItemEn> list = getLightIds();

                // Checks run in order: empty name, then a name already in childMap, then no
                // curtain checked; the first failure shows a snackbar and leaves the dialog open.
                if(TextUtils.isEmpty(groupName)) {
                    Snackbar.make(name_edit,"组名不能为空", Snackbar.LENGTH_LONG).show();
                    return;
                }else if(checkIsCommonString(groupName)) {
                    Snackbar.make(name_edit,"已存在相同组名", Snackbar.LENGTH_LONG).show();
                    return;
                }else if(list.size()<=0) {
                    Snackbar.make(name_edit,"请选择窗帘加入分组", Snackbar.LENGTH_LONG).show();
                    return;
                }
                // The dialog closes as soon as the request is sent; the local list changes only
                // when addCurtainGroupNotify is called.
                presenter.addCurtainItemGroup(en.getDevice_imei(), list, groupName);
                chooseDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
            }
        });

        chooseDialog.setContentView(view);
        chooseDialog.show();
        DialogUtils.setDialogMaxheightLayoutParams(this, chooseDialog);
    }

    @Override
    public void notifyViewListView(Map<String, ArrayList<CurtainItemEn>> allCurtainExpand) {
        // Replaces all local group data with the presenter's map, then rebuilds the names from its
        // keys; the redraw is posted with runOnUiThread so this also works when called from a
        // background thread.
        parentList.clear();
        childMap.clear();

        childMap.putAll(allCurtainExpand);
        Set<String> strings = allCurtainExpand.keySet();
        parentList.addAll(strings);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curtainItemAdapter.notifyDataSetChanged();
            }
        });
    }

    //，所有分组信息更新
    @Override
    public void addCurtainGroupNotify() {
        parentList.clear();

        // Adds the new group under groupName with a copy of the current selection; the copy is
        // needed because getLightIds returns the reused curtainIds buffer.
        childMap.put(groupName, new ArrayList<>(getLightIds()));
        Set<String> strings = childMap.keySet();
        parentList.addAll(strings);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curtainItemAdapter.notifyDataSetChanged();
            }
        });
    }

    //    删除分组处理
    @Override
    public void deleteCurtainGroup(final String device_imei, final String group_name, int position) {
        // Only one deletion can be pending; a second prompt overwrites pos before the first is
        // confirmed.
        pos = position;
        DialogUtils.showRemindDialog(this, remindDialog, "是否删除\"" + group_name + "\"窗帘组?", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.deleteCurtaintGroup(device_imei, group_name);
                remindDialog.dismiss();
            }
        });
    }

    @Override
    public void deleteCurtainGroupSuccess() {
        // Removes the confirmed group by the stored position; the size check stops removal from an
        // empty list.
        if(parentList.size() <= 0) return;
        childMap.remove(parentList.get(pos));
        parentList.remove(pos);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curtainItemAdapter.notifyDataSetChanged();
            }
        });
    }

    //    编辑分组处理
    @Override
    public void editCurtainGroup(int groupPosition, String groupName, String device_imei) {
        // Marks as checked each row whose curtain id belongs to the edited group, matching by
        // getCurtain_id, so the dialog opens with the current members selected.
        editGroupName = groupName;//分组名称保持不变

        ArrayList<CurtainItemEn> lists = childMap.get(parentList.get(groupPosition));
        ArrayList<String> light_id = new ArrayList<>();
        for (CurtainItemEn light : lists) {
            light_id.add(light.getCurtain_id());
        }
        isSelected.clear();
        for (int i = 0; i < curtainDeviceEnList.size(); i++) {
            if (light_id.contains(curtainDeviceEnList.get(i).getCurtain_id())) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }
        editLightGroupDialog(groupName, device_imei);
    }

    @Override
    public void editCurtainGroupSuccess() {
        // Replaces the members stored under the unchanged name with a copy of the final selection;
        // when no edit name is set, nothing happens.
        if(TextUtils.isEmpty(editGroupName)) return;
        parentList.clear();
        childMap.put(editGroupName, new ArrayList<>(getLightIds()));
        Set<String> strings = childMap.keySet();
        parentList.addAll(strings);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curtainItemAdapter.notifyDataSetChanged();
            }
        });
    }

    private void editLightGroupDialog(final String groupName, final String device_imei) {
        final Dialog chooseDialog = new Dialog(this, R.style.MyCommonDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_multi_choose_item, null, false);
        TextView groupTitle = (TextView) view.findViewById(R.id.group_title);
        final EditText name_edit = (EditText) view.findViewById(R.id.name_edit);
        ListView nameList = (ListView) view.findViewById(R.id.name_list);
        Button okButton = (Button) view.findViewById(R.id.ok);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);

        groupTitle.setText("编辑窗帘分组");
        final GroupAdapter mEditGroupAdapter = new GroupAdapter();
        nameList.setAdapter(mEditGroupAdapter);
        nameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if(isSelected.get(position)) {
                    isSelected.put(position, false);
                }else {
                    isSelected.put(position, true);
                }
                mEditGroupAdapter.notifyDataSetChanged();
            }
        });
        // The name is shown but disabled, so the edit keeps the same map key that
        // editCurtainGroupSuccess writes to.
        name_edit.setText(groupName);
        name_edit.setClickable(false);
        name_edit.setEnabled(false);
        name_edit.setFocusable(false);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the outer field; the parameter groupName shadows it, so the trimmed name
                // sent to the presenter is the parameter.
                CurtainGroupActivity.this.groupName = name_edit.getText().toString();
                List<CurtainItemEn> list = getLightIds();
                if(list.size()<=0) {
                    Snackbar.make(name_edit,"请选择窗帘加入分组", Snackbar.LENGTH_LONG).show();
                    return;
                }
                presenter.editCurtainGroup(device_imei.trim(), list, groupName.trim());
                chooseDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
            }
        });

        chooseDialog.setContentView(view);
        chooseDialog.show();
        DialogUtils.setDialogMaxheightLayoutParams(this, chooseDialog);
    }

    /**
     * Dialog rows over curtainDeviceEnList whose checkboxes read isSelected; it uses the
     * activity's fields directly, so both dialogs share one selection state.
     */
    private class GroupAdapter extends BaseAdapter {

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if(convertView==null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CurtainGroupActivity.this).inflate(R.layout.dialog_group_item, null, false);
                holder.dialog_light_checkBox = (CheckBox) convertView.findViewById(R.id.dialog_light_checkbox);
                holder.dialog_light_name = (TextView) convertView.findViewById(R.id.dialog_light_name);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            CurtainItemEn curtainDeviceEn = curtainDeviceEnList.get(position);
            holder.dialog_light_name.setText(curtainDeviceEn.getCurtain_name());
            // Set on each bind because row views are recycled and would otherwise keep another
            // row's state.
            holder.dialog_light_checkBox.setChecked(isSelected.get(position));

            return convertView;
        }

        class ViewHolder {
            CheckBox dialog_light_checkBox;
            TextView dialog_light_name;
        }
    }
}
