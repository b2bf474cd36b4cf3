/*
 * Adapts a two-level list for an expandable list view: the groups are the names in parentList, and
 * each group's children are the CurtainItemEn list stored under that name in childMap. Group rows
 * are wrapped in a swipeable ZQView. Each shows the name, the children's curtain names joined with
 * ";" and an arrow for the expanded state, with edit and delete buttons that report the group's
 * position, its name and the first child's device_imei to the view interface. Child rows show only
 * the curtain name, cannot swipe and are not selectable. Every name in parentList needs an entry
 * in childMap, or the lookups here throw a NullPointerException.
 */
package com.zenrato.modules.floorheat.plan;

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
     * Serves only as the outer instance needed to create the inner ParentItem and ChildItem
     * holders.
     */
    ViewHolder viewHolder = new ViewHolder();
    private Context context;
    private LayoutInflater inflater;
    private PlanListContract.PlanListView lightGroupView;
    private List<String> parentList;
    /**
     * Keyed by the group names in parentList; the adapter reads both collections directly, so
     * whoever changes them must then call notifyDataSetChanged.
     */
    private Map<String, ArrayList<CurtainItemEn>> childMap;

    public PlanListAdapter(Context context, PlanListContract.PlanListView lightGroupView, List<String> parentList, Map<String, ArrayList<CurtainItemEn>> childMap) {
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
        // Ids are just positions, and hasStableIds returns false, so the list does not rely on
        // them surviving data changes.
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
        // A recycled view is taken to be a ZQView created below, carrying its holder in the tag.
        ZQView grouprView = (ZQView) convertView;
        ViewHolder.ParentItem parentItem;
        // On a row's first use the layout is inflated, wrapped in a ZQView, and the looked-up
        // views are cached in the tag so recycled rows skip findViewById.
        if (grouprView == null) {
            parentItem = viewHolder.new ParentItem();
            View view = inflater.inflate(R.layout.light_group_parent_item, parent, false);
            grouprView = new ZQView(context);
            grouprView.setContentView(view);
            parentItem.room_ico_img = (ImageView) grouprView.findViewById(R.id.room_ico_img);
            parentItem.room_name = (TextView) grouprView.findViewById(R.id.room_name);
            parentItem.room_lights_id = (TextView) grouprView.findViewById(R.id.room_lights_id);
            parentItem.room_img = (ImageView) grouprView.findViewById(R.id.room_img);
            parentItem.edit = (RelativeLayout) grouprView.findViewById(R.id.edit);
            parentItem.delete = (RelativeLayout) grouprView.findViewById(R.id.delete);
            parentItem.parent_content = (LinearLayout) grouprView.findViewById(R.id.parent_content);
            parentItem.go_group_operation_lin = (LinearLayout) grouprView.findViewById(R.id.go_group_operation_lin);
            grouprView.setTag(parentItem);
        } else {
            parentItem = (PlanListAdapter.ViewHolder.ParentItem) grouprView.getTag();
        }
        // Groups can be swiped to reveal edit and delete, whereas child rows set this to false.
        grouprView.setCanScroller(true);
        final String parentName = parentList.get(groupPosition);
        parentItem.edit.setVisibility(View.VISIBLE);
        parentItem.delete.setVisibility(View.VISIBLE);
        parentItem.room_name.setText(parentName);
        parentItem.room_ico_img.setBackgroundResource(R.mipmap.curtain_list1_green);
        //遍历当前组下面的子控件的名称

        String str = "";
        // Builds "A;B;" from the children's names, and the trailing separator is cut below to
        // leave "A;B".
        for (CurtainItemEn child : childMap.get(parentList.get(groupPosition))) {
            str += child.getCurtain_name() + ";";
        }

        // With no children str stays "" and the label is left as it was; a single child with an
        // empty name gives ";", which the length check also skips.
        if (!TextUtils.isEmpty(str) && str.length() > 1) {
            str = str.substring(0, str.length() - 1);
            parentItem.room_lights_id.setText(str);
        }

        if (isExpanded) {
            parentItem.room_img.setImageResource(R.mipmap.icon1_jiantou_xia);
        } else {
            parentItem.room_img.setImageResource(R.mipmap.icon6_jiantou_right);
        }

        // The listeners are set again on every bind so that they capture this row's groupPosition
        // rather than that of a recycled row.
        parentItem.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group edit");
                String pName = parentList.get(groupPosition);
                // Takes the first child's device_imei, or null when the group has no children.
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String childName = children.isEmpty() ? null : children.get(0).getDevice_imei();
                // The view's editPlan takes position, name and IMEI in that order, while
                // deletePlan below takes IMEI, name and position.
                lightGroupView.editPlan(groupPosition, pName, childName);
            }
        });

        parentItem.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group delete");
                String pName = parentList.get(groupPosition);
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String childName = children.isEmpty() ? null : children.get(0).getDevice_imei();
                lightGroupView.deletePlan(childName, pName, groupPosition);
            }
        });

        return grouprView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ZQView childView = (ZQView) convertView;
        ViewHolder.ChildItem childItem;
        if (childView == null) {
            childItem = viewHolder.new ChildItem();
            View view = inflater.inflate(R.layout.light_group_child_item, parent, false);
            childView = new ZQView(context);
            childView.setContentView(view);
            childItem.child_name = (TextView) childView.findViewById(R.id.child_name);
            childView.setTag(childItem);
        } else {
            childItem = (ViewHolder.ChildItem) childView.getTag();
        }
        // Looked up again from childMap by both positions on every bind.
        final CurtainItemEn childEntity = childMap.get(parentList.get(groupPosition)).get(childPosition);
        childView.setCanScroller(false);
        // Concatenating "" turns a null curtain name into the text "null".
        childItem.child_name.setText(childEntity.getCurtain_name() + "");
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ViewHolder {
        protected class ParentItem {
            ImageView room_ico_img;
            TextView room_name;
            TextView room_lights_id;
            ImageView room_img;
            RelativeLayout edit;
            RelativeLayout delete;
            LinearLayout parent_content;
            LinearLayout go_group_operation_lin;
        }

        protected class ChildItem {
            TextView child_name;
        }
    }
}
