/*
 * Expandable-list adapter whose groups are the names in parentList and whose children are the
 * CurtainItemEn lists stored in childMap under each name. Each row is wrapped in a ZQView. Group
 * rows can scroll to reveal edit and delete buttons, and child rows cannot. A group row shows its
 * name, its children's curtain names joined with ";", and an arrow that follows its expanded
 * state. Edit and delete report the group position, group name and first child's imei to the
 * PlanListView. Every name in parentList needs an entry in childMap, because counting and binding
 * read it without a null check.
 */
package com.zenrato.modules.watersys.plan;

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

import com.zenrato.common.custview.sliderlistview.ZQView;
import com.zenrato.db.entity.CurtainItemEn;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanListAdapter extends BaseExpandableListAdapter {

    /**
     * ChildItem and ParentItem are non-static inner classes, so this one instance serves only as
     * the enclosing object for creating them.
     */
    ViewHolder viewHolder = new ViewHolder();
    private Context context;
    /**
     * Receives the edit and delete callbacks from group rows.
     */
    private PlanListContract.PlanListView lightGroupView;
    private LayoutInflater inflater;
    /**
     * Group positions follow the order of this list; the list and the map are held by reference,
     * so changes show after the next notify.
     */
    private List<String> parentList;
    private Map<String, ArrayList<CurtainItemEn>> childMap;

    public PlanListAdapter(Context context, PlanListContract.PlanListView lightGroupView, List<String> parentList, Map<String, ArrayList<CurtainItemEn>> childMap) {
        this.context = context;
        this.lightGroupView = lightGroupView;
        this.parentList = parentList;
        this.childMap = childMap;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    /**
     * Throws if the group name has no entry in childMap.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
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
     * Ids are plain positions and hasStableIds is false, so the list does not track rows across
     * changes.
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

    /**
     * A recycled convertView is expected to be a ZQView carrying a ParentItem tag. A fresh view is
     * inflated, wrapped and tagged once, then rebound on every call.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ZQView parentZQView = (ZQView) convertView;
        ViewHolder.ParentItem parentItem = null;

        if (parentZQView == null) {
            parentItem=viewHolder.new ParentItem();
            View parentView = inflater.inflate(R.layout.light_group_parent_item, parent, false);
            parentZQView = new ZQView(context);
            parentZQView.setContentView(parentView);
            parentItem.room_ico_img = (ImageView) parentZQView.findViewById(R.id.room_ico_img);
            parentItem.room_name = (TextView) parentZQView.findViewById(R.id.room_name);
            parentItem.room_lights_id = (TextView) parentZQView.findViewById(R.id.room_lights_id);
            parentItem.room_img = (ImageView) parentZQView.findViewById(R.id.room_img);
            parentItem.edit =(RelativeLayout) parentZQView.findViewById(R.id.edit);
            parentItem.delete = (RelativeLayout) parentZQView.findViewById(R.id.delete);
            parentItem.parent_content = (LinearLayout) parentZQView.findViewById(R.id.parent_content);
            parentItem.go_group_operation_lin = (LinearLayout) parentZQView.findViewById(R.id.go_group_operation_lin);
            parentZQView.setTag(parentItem);
        }else {
            parentItem= (ViewHolder.ParentItem) parentZQView.getTag();
        }



        parentZQView.setCanScroller(true);
        String parentName =  parentList.get(groupPosition);
        parentItem.edit.setVisibility(View.VISIBLE);
        parentItem.delete.setVisibility(View.VISIBLE);
        parentItem.room_name.setText(parentName);
        parentItem.room_ico_img.setBackgroundResource(R.mipmap.curtain_list1_green);
        // Builds "name;" for each child and then drops the trailing ";". For example, children A
        // and B give "A;B;", which is shown as "A;B". With no children the string stays empty and
        // setText is skipped.
        String lightIds = "";
        //拼接组内各项名称
        ArrayList<CurtainItemEn> childIds =  childMap.get(parentList.get(groupPosition));
        for (CurtainItemEn child :childIds) {
            String lightName = child.getCurtain_name();
            lightIds += lightName +";";
        }
        if (!TextUtils.isEmpty(lightIds)&&lightIds.length()>1) {

            parentItem.room_lights_id.setText(lightIds.substring(0,lightIds.length()-1));
        }
        // Arrow down when the group is expanded, arrow right otherwise.
        if (isExpanded) {
            parentItem.room_img.setImageResource(R.mipmap.icon1_jiantou_xia);
        }else {
            parentItem.room_img.setImageResource(R.mipmap.icon6_jiantou_right);
        }

        // Listeners are set again on every bind, so a recycled row reports the group it currently
        // shows.
        parentItem.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG","group edit");
                String parentName =  parentList.get(groupPosition);
                // Reads the imei of the first child, or null when the group has no children.
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String deviceImei = children.isEmpty() ? null : children.get(0).getDevice_imei();
                // Passes position, group name and imei, in the order PlanListView.editPlan
                // declares.
                lightGroupView.editPlan(groupPosition,parentName,deviceImei);
            }
        });

        parentItem.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Log.e("TAG","group delete");
                String parentName =  parentList.get(groupPosition);
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String deviceImei = children.isEmpty() ? null : children.get(0).getDevice_imei();
                // Passes the imei first and the group name second.
                lightGroupView.deletePlan(deviceImei,parentName,groupPosition);
            }
        });

        return parentZQView;
    }


    /**
     * Child rows reuse a ZQView tagged with a ChildItem and cannot scroll. A null curtain name is
     * shown as the text "null" because of the string concatenation.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ZQView childZQView = (ZQView) convertView;
        ViewHolder.ChildItem childItem = null;
        if (childZQView == null) {
            childItem=viewHolder.new ChildItem();
            View childView = inflater.inflate(R.layout.light_group_child_item, parent, false);
            childZQView = new ZQView(context);
            childZQView.setContentView(childView);
            childItem.child_name = (TextView) childZQView.findViewById(R.id.child_name);
            childZQView.setTag(childItem);
        }else {
            childItem= (ViewHolder.ChildItem) childZQView.getTag();
        }

        CurtainItemEn childEn = (CurtainItemEn) ((ArrayList<CurtainItemEn>)childMap.get(parentList.get(groupPosition))).get(childPosition);//Useing the child position to gain corresponds child text
        childZQView.setCanScroller(false);
        String childItemEnName = childEn.getCurtain_name();
        childItem.child_name.setText(""+childItemEnName);

        return childZQView;

    }

    /**
     * Children cannot be selected, so taps on child rows produce no selection.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    /**
     * Holds the cached views of a row so binding avoids repeated findViewById lookups.
     */
    class ViewHolder{

         protected   class ChildItem{
            TextView child_name;
        }

        protected class ParentItem{
            ImageView room_ico_img;
            TextView room_name;
            TextView room_lights_id;
            ImageView room_img;
            RelativeLayout edit;
            RelativeLayout delete;
            LinearLayout parent_content;
            LinearLayout go_group_operation_lin;
        }
    }
}
