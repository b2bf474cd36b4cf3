/*
 * Expandable-list adapter for named groups, each with a list of CurtainItemEn children looked up
 * in childMap by the group's name. parentList sets the group order and positions. Every name in it
 * needs an entry in childMap, because counts, child lookups and group rows all read that entry
 * directly. Group rows show the name, the children's names joined with semicolons, an arrow for
 * the expand state, and edit and delete buttons that report to the PlanListView. Child rows show
 * one name and are not selectable; both kinds of row reuse convertView, with their holders stored
 * as the view tag.
 */
package com.zenrato.modules.light.plan;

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
    private Context context;
    private List<String> parentList;/*用于存放父类名称的数据源*/
    /*用于存放对应子类名称的数据源(父类名称作为key)*/
    private Map<String, ArrayList<CurtainItemEn>> childMap;
    private LayoutInflater inflater;
    /**
     * Outer instance needed to create the inner ParentItem and ChildItem holders; it holds no row
     * data itself.
     */
    ViewHolder viewHolder = new ViewHolder();

    /**
     * Receives the group edit and delete clicks.
     */
    private PlanListContract.PlanListView lightGroupView;

    public PlanListAdapter(Context context, PlanListContract.PlanListView lightGroupView, List<String> parentList,
                           Map<String, ArrayList<CurtainItemEn>> childMap) {
        this.context = context;
        this.lightGroupView = lightGroupView;
        this.parentList = parentList;
        this.childMap = childMap;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 获取分组数
     */
    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    /**
     * 获取指定分组中的子选项的个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Groups are looked up by name, so two groups with the same name share one child list.
        return childMap.get(parentList.get(groupPosition)).size();
    }

    /**
     * 获取指定的分组数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    /**
     * 获取指定分组中的指定子选项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childMap.get(parentList.get(groupPosition)).get(
                childPosition);
    }

    /**
     * 获取指定分组的ID,这个ID必须是唯一的
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as IDs, which matches hasStableIds returning false, since these IDs
        // shift when groups are added or removed.
        return groupPosition;
    }

    /**
     * 获取子选项的ID,这个ID必须是唯一的
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are only unique within a group: child 1 of group 0 and child 1 of group 3 both
        // get 1.
        return childPosition;
    }

    /**
     * 获取组是否拥有唯一的id
     *
     * @return 组是否拥有唯一的id
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * 获取分组的视图
     * @param groupPosition 分组的索引值
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ZQView zqView = (ZQView) convertView;
        ViewHolder.ParentItem parentItem;
        // A new row is inflated and its subviews are looked up once, while a recycled row gets
        // them from its tag. This works only if convertView is a ZQView built here and carries a
        // ParentItem tag.
        if (zqView == null) {
            parentItem = viewHolder.new ParentItem();
            View contentView = inflater.inflate(R.layout.light_group_parent_item, parent, false);
            zqView = new ZQView(context);

            zqView.setContentView(contentView);
            parentItem.room_ico_img = (ImageView) zqView.findViewById(R.id.room_ico_img);
            parentItem.room_name = (TextView) zqView.findViewById(R.id.room_name);
            parentItem.room_lights_id = (TextView) zqView.findViewById(R.id.room_lights_id);
            parentItem.room_img = (ImageView) zqView.findViewById(R.id.room_img);
            parentItem.edit = (RelativeLayout) zqView.findViewById(R.id.edit);
            parentItem.delete = (RelativeLayout) zqView.findViewById(R.id.delete);
            parentItem.parent_content = (LinearLayout) zqView.findViewById(R.id.parent_content);
            parentItem.go_group_operation_lin = (LinearLayout) zqView.findViewById(R.id.go_group_operation_lin);
            zqView.setTag(parentItem);

        } else {
            parentItem = (ViewHolder.ParentItem) zqView.getTag();
        }
        zqView.setCanScroller(true);
        String groupName = parentList.get(groupPosition);
        // Both buttons are set visible again on every bind, because the row may be a reused one.
        parentItem.edit.setVisibility(View.VISIBLE);
        parentItem.delete.setVisibility(View.VISIBLE);
        /*给父目录项赋值*/
        parentItem.room_name.setText(groupName);

        String light_str = "";// 父目录下各子项的名称，以分号分隔

        parentItem.room_ico_img.setBackgroundResource(R.mipmap.curtain_list1_green);

        // Example: children "Lamp" and "Desk" build "Lamp;Desk;", and the trailing semicolon is
        // cut to give "Lamp;Desk". With no children the string stays empty, and a single child
        // with an empty name gives ";", whose length of 1 fails the check. In both cases
        // room_lights_id is not set.
        for (CurtainItemEn o : childMap.get(parentList.get(groupPosition))) {
            light_str += o.getCurtain_name() + ";";
        }
        if (!TextUtils.isEmpty(light_str) && light_str.length() > 1) {
            String room_str = light_str.substring(0,
                    light_str.length() - 1);
            parentItem.room_lights_id.setText(room_str);
        }


        if (isExpanded) {
            parentItem.room_img.setImageResource(R.mipmap.icon1_jiantou_xia);
        } else {
            parentItem.room_img.setImageResource(R.mipmap.icon6_jiantou_right);
        }



        // Listeners are set again on each bind so a recycled row reports its current
        // groupPosition, and the group name is read again at click time.
        parentItem.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group edit");
                String groupName = parentList.get(groupPosition);
                // The imei comes from the group's first child, or is null when the group has no
                // children.
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String imei = children.isEmpty() ? null : children.get(0).getDevice_imei();
                lightGroupView.editPlan(groupPosition, groupName, imei);

            }
        });
        parentItem.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group delete");
                String groupName = parentList.get(groupPosition);
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String imei = children.isEmpty() ? null : children.get(0).getDevice_imei();
                // The group name is passed as planId and the group position as parentId.
                lightGroupView.deletePlan(imei, groupName, groupPosition);

            }
        });
        return zqView;
    }


    /**
     * 获取一个视图对象，显示指定组中的指定子元素数据。
     * @param groupPosition 组位置。
     * @param childPosition 子元素位置。
     * @param isLastChild   子元素是否处于组中的最后一个。
     * @param convertView   重用已有的视图(View)对象。
     * @param parent        返回的视图(View)对象始终依附于的视图组。
     * @return 返回一个视图(View)对象。
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ZQView zqView = (ZQView) convertView;
        // 子目录中的ViewHolder
        ViewHolder.ChildItem childItem;

        // Uses the same reuse pattern as getGroupView but with a ChildItem tag. Group and child
        // rows use different layouts, so each convertView must come from the matching method.
        if (zqView == null) {
            childItem = viewHolder.new ChildItem();
            View contentView = inflater.inflate(R.layout.light_group_child_item, parent, false);
            zqView = new ZQView(context);

            zqView.setContentView(contentView);

            childItem.child_name = (TextView) zqView.findViewById(R.id.child_name);
            zqView.setTag(childItem);
        } else {
            childItem = (ViewHolder.ChildItem) zqView.getTag();
        }


        CurtainItemEn childData = childMap.get(
                parentList.get(groupPosition)).get(childPosition);
        zqView.setCanScroller(false);
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        childItem.child_name.setText(childData.getCurtain_name() + "");


        return zqView;
    }


    /**
     * 设置子列表是否可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selectable.
        return false;
    }

    class ViewHolder {
        protected class ParentItem {
            LinearLayout parent_content;
            ImageView room_ico_img;
            TextView room_name;
            TextView room_lights_id;
            ImageView room_img;
            RelativeLayout edit;
            RelativeLayout delete;
            LinearLayout go_group_operation_lin;
        }

        protected class ChildItem {
            TextView child_name;
        }
    }
}
