/*
 * Feeds an ExpandableListView whose groups are the names in parentList, each holding the
 * CurtainItemEn list stored in childMap under that name. Every row is wrapped in a ZQView. Group
 * rows can swipe open to show edit and delete buttons, and child rows can't. A button tap passes
 * the group position, the group name and the first child's device imei to the PlanListView. Rows
 * are recycled through the view tag, which holds a ViewHolder item, so findViewById runs only when
 * a new ZQView is built.
 */
package com.zenrato.modules.curtain.plan;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 窗帘列表expandableListView的适配器
 */

public class PlanListAdapter extends BaseExpandableListAdapter{
    private Context context;
    private PlanListContract.PlanListView lightGroupView;
    private List<String> parentList;
    private Map<String, ArrayList<CurtainItemEn>> childMap;
    private LayoutInflater inflater;
    /**
     * ParentItem and ChildItem are non-static inner classes, so this instance is needed to create
     * them with viewHolder.new.
     */
    ViewHolder viewHolder = new ViewHolder();
    /**
     * Every name in parentList must have an entry in childMap, because the count, child and view
     * methods look up childMap by that name and then call size, get or iterator on the result.
     */
    public PlanListAdapter(Context c, PlanListContract.PlanListView view, List<String> parentList, Map<String, ArrayList<CurtainItemEn>> childMap) {
        context = c;
        this.lightGroupView = view;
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

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds reports false, so the list can't follow a row
        // after the data changes order.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder.ParentItem parentItem;
        // A recycled view is always a ZQView built below, so the cast holds.
        ZQView view = (ZQView) convertView;

        if(view == null) {
            parentItem = viewHolder.new ParentItem();
            // 第一层变
            View parentView = inflater.inflate(R.layout.light_group_parent_item, parent, false);
            // 第二层变
            view = new ZQView(context);
            // 第三层变
            view.setContentView(parentView);
            parentItem.room_ico_img = (ImageView) view.findViewById(R.id.room_ico_img);
            parentItem.room_name = (TextView) view.findViewById(R.id.room_name);
            parentItem.room_lights_id = (TextView) view.findViewById(R.id.room_lights_id);
            parentItem.room_img = (ImageView) view.findViewById(R.id.room_img);
            parentItem.edit = (RelativeLayout) view.findViewById(R.id.edit);
            parentItem.delete = (RelativeLayout) view.findViewById(R.id.delete);
            parentItem.parent_content = (LinearLayout) view.findViewById(R.id.parent_content);
            parentItem.go_group_operation_lin = (LinearLayout) view.findViewById(R.id.go_group_operation_lin);
            view.setTag(parentItem);
        } else {
            parentItem = (ViewHolder.ParentItem) view.getTag();
        }

        // Group rows can swipe to show the edit and delete buttons. getChildView turns swiping off
        // for children.
        view.setCanScroller(true);

        String roomName = parentList.get(groupPosition);
        parentItem.edit.setVisibility(View.VISIBLE);
        parentItem.delete.setVisibility(View.VISIBLE);
        parentItem.room_name.setText(roomName);
        parentItem.room_ico_img.setBackgroundResource(R.mipmap.curtain_list1_green);
        String tid = "";
        CurtainItemEn curtainItemEn;
        // 拼接分组内所有窗帘名称，以分号分隔
        for (Iterator<CurtainItemEn> iterator = childMap.get(parentList.get(groupPosition)).iterator(); iterator.hasNext();) {
            curtainItemEn = (CurtainItemEn) iterator.next();
            tid = tid + curtainItemEn.getCurtain_name() + ";";
        }
        if (!TextUtils.isEmpty(tid) && tid.length() > 1)
            parentItem.room_lights_id.setText(tid.substring(0, tid.length() - 1));

        // The arrow points down for an expanded group and right for a collapsed one.
        if (isExpanded) {
            parentItem.room_img.setImageResource(R.mipmap.icon1_jiantou_xia);
        } else {
            parentItem.room_img.setImageResource(R.mipmap.icon6_jiantou_right);
        }

        // groupPosition is final, so the listener reads the group at this row's position when
        // tapped. A new listener is set on each bind, which keeps recycled rows pointing at their
        // current group.
        parentItem.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group edit");
                String groupName = parentList.get(groupPosition);
                // The device imei comes from the group's first child, or is null when the group has
                // no children.
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String device_imei = children.isEmpty() ? null : children.get(0).getDevice_imei();
                lightGroupView.editPlan(groupPosition, groupName, device_imei);
            }
        });

        parentItem.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group delete");
                String groupName = parentList.get(groupPosition);
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String device_imei = children.isEmpty() ? null : children.get(0).getDevice_imei();
                // The argument order here is imei, name, position, while editPlan takes position,
                // name, imei.
                lightGroupView.deletePlan(device_imei, groupName, groupPosition);
            }
        });

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final CurtainItemEn en;
        ViewHolder.ChildItem childItem;
        ZQView view = (ZQView) convertView;
        if(view == null) {
            View childView = null;
            // 第一层变
            childItem = viewHolder.new ChildItem();
            childView = inflater.inflate(R.layout.light_group_child_item, parent, false);
            // 第二层变
            view = new ZQView(context);
            // 第三层变
            view.setContentView(childView);
            childItem.child_name = (TextView) view.findViewById(R.id.child_name);
            view.setTag(childItem);
        } else {
            childItem = (ViewHolder.ChildItem) view.getTag();
        }

        en = childMap.get(parentList.get(groupPosition)).get(childPosition);
        view.setCanScroller(false);

        // Concatenating with "" shows "null" rather than failing when the curtain name is null.
        childItem.child_name.setText("" + en.getCurtain_name());


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can't be selected, so child rows react to no clicks.
        return false;
    }

    class ViewHolder{

        protected class ParentItem{
            ImageView room_ico_img;
            LinearLayout parent_content;
            TextView room_name;
            TextView room_lights_id;
            ImageView room_img;
            RelativeLayout delete, edit;
            LinearLayout go_group_operation_lin;
        }

        protected class ChildItem{
            TextView child_name;
        }
    }
}
