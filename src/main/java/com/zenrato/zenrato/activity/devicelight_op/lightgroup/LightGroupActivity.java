/*
 * Shows a device's light groups in an expandable list and lets the user create, edit and delete
 * groups through dialogs, passing each change to the presenter. The group names in parentList and
 * the name-to-lights map childMap are the same objects LightGroupAdapter reads, so every callback
 * changes them in place and then posts notifyDataSetChanged on the UI thread. All lights of the
 * device are loaded into lightDeviceEnList, and isSelected maps each index of that list to a
 * checkbox state. The create and edit dialogs reset or prefill isSelected, their rows toggle it,
 * and getLightIds turns it back into the chosen lights. Tapping a group opens
 * LightGroupOperationActivity with that group's light ids, device IMEI and joined names.
 */
package com.zenrato.zenrato.activity.devicelight_op.lightgroup;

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
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.activity.devicelight_op.groupoperation.LightGroupOperationActivity;
import com.zenrato.zenrato.common.BaseActivity;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.entity.SmartDeviceEn;
import com.zenrato.zenrato.utils.DialogUtils;
import com.zenrato.zenrato.widget.sliderlistview.ZQExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LightGroupActivity extends  BaseActivity<LightGroupPresenterImpl,LightGroupActivity> implements LightGroupContract.LightGroupView, View.OnClickListener {
    private static final String TAG = "LightGroupActivity";

    private ZQExpandableListView expand_list;
    private LightGroupAdapter groupAdapter;

    /**
     * Device taken from the "device" intent extra; its IMEI scopes the initial light load, the
     * grouped query and the add request.
     */
    private SmartDeviceEn en;
    /**
     * Group names in the order the adapter shows them, rebuilt from childMap's key set after each
     * change, so the order follows the HashMap rather than creation order.
     */
    private List<String> parentList = new ArrayList<>();
    /**
     * Group name to its lights, shared by reference with the adapter, so it is cleared and
     * refilled rather than replaced.
     */
    private Map<String, ArrayList<LightDeviceEn>> childMap = new HashMap<>();
    /**
     * Name confirmed in the last dialog; addLightGroupNotify uses it as the key of the new group.
     */
    private String groupName;
    /**
     * Position of the group whose delete is awaiting confirmation, read back by
     * deleteLightGroupSuccess.
     */
    private int pos;
    /**
     * Name of the group most recently opened for editing; editLightGroupSuccess stores the new
     * selection under it.
     */
    private String editGroupName;
    /**
     * One reminder dialog reused for every delete prompt.
     */
    private Dialog remindDialog;

    /**
     * Every light of the device; its indexes are the keys of isSelected and the rows of both
     * selection dialogs.
     */
    private List<LightDeviceEn> lightDeviceEnList = new ArrayList<>();
    /**
     * Buffer that getLightIds clears and refills on each call, so every caller receives this same
     * list object.
     */
    private ArrayList<LightDeviceEn> lightIds = new ArrayList<>();

    /**
     * Checked state per index of lightDeviceEnList; every index needs an entry before a dialog row
     * is drawn or toggled, because the value is unboxed directly.
     */
    private HashMap<Integer,Boolean> isSelected = new HashMap<>();

    @Override
    public void onCreateView(Bundle saveInstanceState) {
        remindDialog = new Dialog(this,R.style.MyCommonDialog);
        title.setText("灯光分组");
        right_img.setImageResource(R.mipmap.icon2_main);
        right_img.setVisibility(View.VISIBLE);
        en = getSmartDeviceEn();
        expand_list = (ZQExpandableListView) findViewById(R.id.expand_list);
        // Removes the built-in indicator, since the adapter draws its own arrow image for the
        // expanded and collapsed states.
        expand_list.setGroupIndicator(null);
        // The adapter gets the activity's list and map objects themselves, which is why later
        // updates change them in place.
        groupAdapter = new LightGroupAdapter(LightGroupActivity.this,LightGroupActivity.this,parentList,childMap);
        expand_list.setAdapter(groupAdapter);

        addListener();
        getAllLightData();
    }

    /**
     * Replaces the contents rather than the reference, because GroupAdapter reads this field every
     * time it counts or draws rows.
     */
    private void getAllLightData() {
        lightDeviceEnList.clear();
        lightDeviceEnList.addAll(presenter.queryAllLightEnP(en.getDevice_imei()));
        Log.e(TAG,"light device en list size : "+ lightDeviceEnList.size());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requests the grouped lights on every start, including when the user comes back from the
        // group operation screen.
        presenter.queryAllLightExpand(en.getDevice_imei());
    }

    private void addListener() {
        right_img.setOnClickListener(this);
        expand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Finds the tapped group's lights by name through parentList, so the list and the
                // map must agree at tap time.
                ArrayList<LightDeviceEn> list = childMap.get(parentList.get(groupPosition));
                ArrayList<String> lightIds = new ArrayList<>();
                String device_imei = null;
                String lightNames = "";
                // The IMEI ends up as that of the last light and stays null for an empty group;
                // names are joined with "; ", so lights A and B give "A; B; ".
                for (LightDeviceEn lightDeviceEn : list){
                    lightIds.add(lightDeviceEn.getLight_id());
                    device_imei = lightDeviceEn.getDevice_imei();
                    lightNames = lightNames + lightDeviceEn.getLight_name() + "; ";
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("light_ids",lightIds);
                bundle.putString("device_imei",device_imei);
                bundle.putString("light_names",lightNames);
                ((LightGroupActivity)LightGroupActivity.this).readyGo(LightGroupOperationActivity.class,bundle);
                // Returning true marks the click as handled, so tapping a group opens the
                // operation screen instead of expanding the group.
                return true;
            }
        });
    }

    private SmartDeviceEn getSmartDeviceEn() {
        // A null intent yields null; otherwise the extras must carry a parcelable under "device".
        return getIntent() == null ? null : (SmartDeviceEn) getIntent().getExtras().getParcelable("device");
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_light_group;
    }

    @Override
    public LightGroupPresenterImpl getPresenter() {
        return new LightGroupPresenterImpl(this);
    }


    @Override
    public View getSnackView() {
        return expand_list;
    }

    /**
     * Success messages use the short snackbar; failures and exceptions use the long one.
     */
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
    public void notifyViewListView(Map<String, ArrayList<LightDeviceEn>> map) {
        // Both shared collections are emptied before refilling, so groups missing from the new map
        // disappear; parentList takes the map's key order.
        parentList.clear();
        childMap.clear();
        childMap.putAll(map);
        Set<String> set = map.keySet();
        parentList.addAll(set);
        // Only the adapter notify is posted with runOnUiThread, so this callback can arrive on any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_img:
                // Resets every light to unchecked, one entry per index, before the create dialog
                // draws rows that unbox these values.
                isSelected.clear();
                for (int i = 0; i < lightDeviceEnList.size(); i++){
                        isSelected.put(i,false);
                }
                Log.e(TAG,"light device on click size : "+ lightDeviceEnList.size());
                chooseGroupDialog();
                break;
        }
    }

    /**
     * Exact, case-sensitive comparison against every existing group name; "Desk" and "desk" count
     * as different groups.
     */
    private boolean checkIsCommonString(String name){
        boolean flag = false;
        Set<String> set = childMap.keySet();
        for (String group : set){
            if (name.equals(group)){
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Walks indexes 0 to isSelected.size()-1 and collects checked lights in index order; for
     * {0:true, 1:false, 2:true} it returns lights 0 and 2. It relies on the keys being exactly
     * 0..n-1, as onClick and editLightGroup set them up.
     */
    private ArrayList<LightDeviceEn> getLightIds(){
        lightIds.clear();
        for (int i = 0; i < isSelected.size();i++){
            if (isSelected.get(i)){
                Log.e(TAG,"light id : " + lightDeviceEnList.get(i).getLight_id());
                lightIds.add(lightDeviceEnList.get(i));
            }
        }
        return lightIds;
    }

    /**
     * Builds the create dialog, where the user types a group name and ticks lights; nothing is
     * sent until OK passes its checks.
     */
    private void chooseGroupDialog() {
        final Dialog chooseDialog = new Dialog(this, R.style.MyCommonDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_multi_choose_item, null, false);
        TextView group_title = (TextView) view.findViewById(R.id.group_title);
        final EditText name_edit = (EditText) view.findViewById(R.id.name_edit);
        ListView name_list = (ListView) view.findViewById(R.id.name_list);
        Button ok = (Button) view.findViewById(R.id.ok);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        group_title.setText("灯光分组");
        // GroupAdapter keeps no data of its own; it reads lightDeviceEnList and isSelected, so
        // toggling isSelected and notifying is enough to redraw the checkboxes.
        final GroupAdapter mGroupAdapter = new GroupAdapter();
        name_list.setAdapter(mGroupAdapter);
        name_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the stored state for the clicked row index, then redraws the rows from
                // isSelected.
                if (isSelected.get(position)){
                    isSelected.put(position,false);
                }else {
                    isSelected.put(position,true);
                }
                mGroupAdapter.notifyDataSetChanged();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupName = name_edit.getText().toString();
                // Checks run in order: empty name, existing name, then no light chosen; only the
                // first failure is shown, and the dialog stays open on any failure.
                List<LightDeviceEn> ids = getLightIds();
                if (TextUtils.isEmpty(groupName)){
                    Snackbar.make(name_edit,"组名不能为空",Snackbar.LENGTH_LONG).show();
                }else if (checkIsCommonString(groupName)){
                    Snackbar.make(name_edit,"已存在相同组名",Snackbar.LENGTH_LONG).show();
                }else if (ids.size()<=0){
                    Snackbar.make(name_edit,"请选择灯光加入分组",Snackbar.LENGTH_LONG).show();
                }
                else{
                    // Passes the shared lightIds buffer itself; groupName keeps the typed name so
                    // addLightGroupNotify can key the new group.
                    presenter.addLightGroup(en.getDevice_imei(),ids, groupName);
                    chooseDialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
            }
        });
        chooseDialog.setContentView(view);
        chooseDialog.show();
        DialogUtils.setDialogMaxheightLayoutParams(this,chooseDialog);
    }

    @Override
    public void addLightGroupNotify() {
        // getLightIds rebuilds the selection from isSelected, which still holds the create
        // dialog's choices; after re-adding every key, the new group can land anywhere in the
        // HashMap's order.
        parentList.clear();
        // copy, since the shared selection list is cleared on the next selection
        childMap.put(groupName,new ArrayList<>(getLightIds()));
        Set<String> set = childMap.keySet();
        parentList.addAll(set);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groupAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void deleteLightGroup(final String device_imei, final String group_name, int position) {
        // Saved now because the success callback receives no arguments.
        pos = position;
        // Nothing is sent until the user confirms in the reused reminder dialog, whose message
        // includes the group name.
        DialogUtils.showRemindDialog(this,remindDialog,"是否删除\""+group_name+"\"灯组?",new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                presenter.deleteLightGroup(device_imei,group_name);
                remindDialog.dismiss();
            }
        });

    }

    @Override
    public void deleteLightGroupSuccess() {
        // Removes by the saved pos, so parentList must keep the same order between the prompt and
        // this callback; an empty list is left untouched.
        if (parentList.size() > 0){
            childMap.remove(parentList.get(pos));
            parentList.remove(pos);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    groupAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void editLightGroupSuccess() {
        // Acts only after a group has been opened for editing; put replaces that group's lights
        // under the unchanged name, because the edit dialog locks the name field.
        if (!TextUtils.isEmpty(editGroupName)){
            parentList.clear();
            childMap.put(editGroupName,new ArrayList<>(getLightIds()));
            Set<String> set = childMap.keySet();
            parentList.addAll(set);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    groupAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void editLightGroup(int groupPosition, String editGroupName, String deviceImei) {
        // Prefills the selection: for a group holding light ids "3" and "7", every index whose
        // light id is one of those gets true and all others get false. The local id list shadows
        // the field of the same name and is used only for this matching.
        this.editGroupName = editGroupName;
        ArrayList<LightDeviceEn> list = childMap.get(parentList.get(groupPosition));
        ArrayList<String> lightIds = new ArrayList<>();
        for (LightDeviceEn lightDeviceEn : list){
            lightIds.add(lightDeviceEn.getLight_id());
        }
        isSelected.clear();
        for (int i = 0; i < lightDeviceEnList.size();i++){
            LightDeviceEn lightDeviceEn = lightDeviceEnList.get(i);
            String id = lightDeviceEn.getLight_id();
            if (lightIds.contains(id)){
                isSelected.put(i,true);
            }else {
                isSelected.put(i,false);
            }
        }
        editLightGroupDialog(editGroupName,deviceImei);
    }

    /**
     * Uses the same layout as the create dialog, but the name field is prefilled and disabled, so
     * only membership changes, and OK only checks that at least one light is ticked.
     */
    private void editLightGroupDialog(final String editGroupName, final String deviceImei) {
        final Dialog chooseDialog = new Dialog(this, R.style.MyCommonDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_multi_choose_item, null, false);
        TextView group_title = (TextView) view.findViewById(R.id.group_title);
        final EditText name_edit = (EditText) view.findViewById(R.id.name_edit);
        ListView name_list = (ListView) view.findViewById(R.id.name_list);
        Button ok = (Button) view.findViewById(R.id.ok);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        group_title.setText("编辑灯光分组");
        final GroupAdapter mEditGroupAdapter = new GroupAdapter();
        name_list.setAdapter(mEditGroupAdapter);
        name_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isSelected.get(position)){
                    isSelected.put(position,false);
                }else {
                    isSelected.put(position,true);
                }
                mEditGroupAdapter.notifyDataSetChanged();
            }
        });
        name_edit.setText(editGroupName);
        name_edit.setClickable(false);
        name_edit.setEnabled(false);
        name_edit.setFocusable(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupName = name_edit.getText().toString();
                List<LightDeviceEn> ids = getLightIds();
                if (ids.size() <= 0){
                    Snackbar.make(name_edit,"请选择灯光加入分组",Snackbar.LENGTH_LONG).show();
                }else{
                    // Sends the trimmed IMEI and the group name passed in, trimmed, not the text
                    // read from the field.
                    presenter.editLightGroup(deviceImei.trim(),ids, editGroupName.trim());
                    chooseDialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDialog.dismiss();
            }
        });
        chooseDialog.setContentView(view);
        chooseDialog.show();
        DialogUtils.setDialogMaxheightLayoutParams(this,chooseDialog);
    }

    /**
     * Rows for both dialogs: one per light in lightDeviceEnList, with the checkbox taken from
     * isSelected at the same index.
     */
    private class GroupAdapter extends BaseAdapter{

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row brings its holder in the tag, so inflation and view lookups happen
            // only for new rows.
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(LightGroupActivity.this).inflate(R.layout.dialog_group_item,null,false);
                viewHolder.dialog_light_checkBox = (CheckBox) convertView.findViewById(R.id.dialog_light_checkbox);
                viewHolder.dialog_light_name = (TextView) convertView.findViewById(R.id.dialog_light_name);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            LightDeviceEn en = lightDeviceEnList.get(position);
            viewHolder.dialog_light_name.setText(en.getLight_name());
            // Unboxes the entry, so every index up to getCount()-1 must have one before the list
            // draws.
            viewHolder.dialog_light_checkBox.setChecked(isSelected.get(position));
            return convertView;
        }

        class ViewHolder{
            CheckBox dialog_light_checkBox;
            TextView dialog_light_name;
        }
    }
}
