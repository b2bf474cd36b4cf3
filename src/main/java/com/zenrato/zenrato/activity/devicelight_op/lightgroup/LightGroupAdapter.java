/*
 * Feeds the light-group screen's expandable list: each group row shows a group name, its lights'
 * names and an arrow, and each child row shows one light's name. The group names and the
 * name-to-lights map are the caller's own collections, held by reference, so the caller must
 * update them in place and then call notifyDataSetChanged. Group rows are wrapped in a ZQView with
 * scrolling enabled, child rows with it disabled. The edit and delete areas of a group row call
 * back into LightGroupView with the group's name, its position and the IMEI of its first light.
 */
package com.zenrato.zenrato.activity.devicelight_op.lightgroup;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.entity.LightDeviceEn;
import com.zenrato.zenrato.widget.sliderlistview.ZQView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightGroupAdapter extends BaseExpandableListAdapter {
    private List<String> parentList;
    private Map<String,ArrayList<LightDeviceEn>> childMap;

    private Context context;
    private LightGroupContract.LightGroupView lightGroupView;
    private LayoutInflater inflater;
    
    /**
     * One outer instance used only to create the ParentItem and ChildItem holders, which are inner
     * classes and need an enclosing object.
     */
    ViewHolder viewHolder = new ViewHolder();
    
    /**
     * Keeps the given list and map without copying, so the adapter always reflects the caller's
     * current contents.
     */
    public LightGroupAdapter(Context context, LightGroupContract.LightGroupView lightGroupView,List<String> parentList,Map<String,ArrayList<LightDeviceEn>> childMap) {
        this.context = context;
        this.lightGroupView = lightGroupView;
        this.parentList = parentList;
        this.childMap = childMap;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks groups up by name, so every name in parentList must be a key in childMap.
        return childMap.get(parentList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childMap.get(parentList.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds is false, so ids shift whenever groups are removed
     * or reordered.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ZQView groupItem = (ZQView) convertView;
        ViewHolder.ParentItem parentItem;
        // A new ZQView is built around the inflated layout only when no view is recycled;
        // otherwise the holder stored in the tag is reused.
        if (groupItem == null){
            parentItem = viewHolder.new ParentItem();
            View view = inflater.inflate(R.layout.light_group_parent_item,parent,false);
            groupItem = new ZQView(context);
            groupItem.setContentView(view);
            parentItem.room_name = (TextView) groupItem.findViewById(R.id.room_name);
            parentItem.room_lights_id = (TextView) groupItem.findViewById(R.id.room_lights_id);
            parentItem.room_img = (ImageView) groupItem.findViewById(R.id.room_img);
            parentItem.edit = (RelativeLayout) groupItem.findViewById(R.id.edit);
            parentItem.delete = (RelativeLayout) groupItem.findViewById(R.id.delete);
            parentItem.parent_content = (LinearLayout) groupItem.findViewById(R.id.parent_content);
            parentItem.go_group_operation_lin = (LinearLayout) groupItem.findViewById(R.id.go_group_operation_lin);
            groupItem.setTag(parentItem);
        }else {
            parentItem = (ViewHolder.ParentItem) groupItem.getTag();
        }
        // Set on every bind, together with the edit and delete visibility, so a reused row is
        // always put back into the same state.
        groupItem.setCanScroller(true);
        String groupName = parentList.get(groupPosition);
        parentItem.edit.setVisibility(View.VISIBLE);
        parentItem.delete.setVisibility(View.VISIBLE);
        parentItem.room_name.setText(groupName);
        ArrayList<LightDeviceEn> list = childMap.get(parentList.get(groupPosition));
        String lightIds = "";
        // Each step prepends a space to the whole string so far: lights A and B give " A;" and
        // then "  A;B;". The cut below drops the final semicolon, leaving "  A;B".
        for (LightDeviceEn le : list){
            lightIds = " " + lightIds + le.getLight_name() +";";
        }
        // For an empty group the loop leaves the string empty, and the text is not set at all.
        if (!TextUtils.isEmpty(lightIds) && lightIds.length()>1){
            parentItem.room_lights_id.setText(lightIds.substring(0,lightIds.length()-1));
        }
        // Down arrow when expanded, right arrow when collapsed.
        if (isExpanded){
            parentItem.room_img.setImageResource(R.mipmap.icon1_jiantou_xia);
        }else {
            parentItem.room_img.setImageResource(R.mipmap.icon6_jiantou_right);
        }
        // Listeners are replaced on every bind and capture this bind's groupPosition; the IMEI
        // comes from the group's first light, so the group must hold at least one light.
        parentItem.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","group edit");
                String group_name = parentList.get(groupPosition);
                String device_imei = childMap.get(parentList.get(groupPosition)).get(0).getDevice_imei();
                lightGroupView.editLightGroup(groupPosition,group_name,device_imei);
            }
        });

        parentItem.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","group delete");
                String group_name = parentList.get(groupPosition);
                String device_imei = childMap.get(parentList.get(groupPosition)).get(0).getDevice_imei();
                // The position is passed on so the activity can remove that same index once the
                // delete succeeds.
                lightGroupView.deleteLightGroup(device_imei, group_name, groupPosition);
            }
        });
        return groupItem;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ZQView cItem = (ZQView) convertView;
        ViewHolder.ChildItem childItem;
        if (cItem == null){
            childItem = viewHolder.new ChildItem();
            View view = inflater.inflate(R.layout.light_group_child_item,parent,false);
            cItem = new ZQView(context);
            cItem.setContentView(view);
            childItem.child_name = (TextView) cItem.findViewById(R.id.child_name);
            cItem.setTag(childItem);
        }else {
            childItem = (ViewHolder.ChildItem) cItem.getTag();
        }
        LightDeviceEn lightDeviceEn = childMap.get(parentList.get(groupPosition)).get(childPosition);
        // Child rows have scrolling turned off, unlike group rows.
        cItem.setCanScroller(false);
        childItem.child_name.setText(lightDeviceEn.getLight_name());
        return cItem;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are display-only and cannot be selected.
        return false;
    }
    
    /**
     * ParentItem caches the views of a group row, and ChildItem caches the name view of a child
     * row.
     */
    class ViewHolder{
        protected class ChildItem{
            TextView child_name;
        }

        protected class ParentItem{
            TextView room_name;
            TextView room_lights_id;
            ImageView room_img;
            RelativeLayout edit;
            RelativeLayout delete;
            LinearLayout go_group_operation_lin;
            LinearLayout parent_content;
        }
    }
}
