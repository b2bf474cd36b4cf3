/*
 * An expandable-list adapter that groups CurtainItemEn children under string keys: parentList
 * gives the group order and childMap maps each key to its children. Each row is wrapped in a
 * ZQView; group rows are allowed to scroll sideways to reveal edit and delete buttons, which call
 * back the PlanListView with the group index, the key and the first child's device imei. A group
 * row also lists its children's names joined by ";". Every key in parentList needs a non-null list
 * in childMap, since counts, views and the click handlers all read from it.
 */
package com.zenrato.modules.freshair.plan;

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
    private PlanListContract.PlanListView lightGroupView;
    private List<String> parentList ;
    private Map<String, ArrayList<CurtainItemEn>> childMap;
    private LayoutInflater inflater;
    /**
     * Only used as the outer instance for creating ParentItem and ChildItem holders.
     */
    ViewHolder viewHolder = new ViewHolder();
    public PlanListAdapter(Context context, PlanListContract.PlanListView lightGroupView, List<String> parentList, Map<String, ArrayList<CurtainItemEn>> childMap) {
        this.context = context;
        this.lightGroupView = lightGroupView;
        this.parentList = parentList;
        this.childMap = childMap;
        inflater = LayoutInflater.from(context);

    }

    public int getGroupCount() {
        return parentList.size();
    }

    /**
     * Looks the group key up in childMap and returns the size of its child list.
     */
    public int getChildrenCount(int groupPosition) {
        return childMap.get(parentList.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return childMap.get(parentList.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is always a ZQView built below, and its holder is kept in the tag so the
        // views are not looked up again.
        ZQView view =(ZQView) convertView;
        ViewHolder.ParentItem item;
        if (view ==null ) {
            item = viewHolder.new ParentItem();
            convertView = inflater.inflate(R.layout.light_group_parent_item, parent, false);
            view = new ZQView(context);
            view.setContentView(convertView);
            item.room_ico_img = (ImageView) view.findViewById(R.id.room_ico_img);
            item.room_name =(TextView) view.findViewById(R.id.room_name);
            item.room_lights_id = (TextView)view.findViewById(R.id.room_lights_id);
            item.room_img = (ImageView)view.findViewById(R.id.room_img);
            item.edit = (RelativeLayout)view.findViewById(R.id.edit);
            item.delete = (RelativeLayout)view.findViewById(R.id.delete);
            item.parent_content = (LinearLayout)view.findViewById(R.id.parent_content);
            item.go_group_operation_lin = (LinearLayout) view.findViewById(R.id.go_group_operation_lin);
            view.setTag(item);
        }else {
            item = (ViewHolder.ParentItem) view.getTag();
        }
        // Group rows can be swiped to reveal their actions; child rows are set not to.
        view.setCanScroller(true);
        String building_name = parentList.get(groupPosition);

        //设置父Item的显示数据
        item.edit.setVisibility(View.VISIBLE);
        item.delete.setVisibility(View.VISIBLE);

        item.room_name.setText(building_name);
        item.room_ico_img.setBackgroundResource(R.mipmap.curtain_list1_green);

        // Joins the child names and drops the last ";", so children "A" and "B" give "A;B;" and
        // then "A;B".
        String ids = "";
        for (CurtainItemEn item1 :childMap.get(parentList.get(groupPosition))) {
            ids += item1.getCurtain_name()+";";
        }
        if (!TextUtils.isEmpty(ids) && ids.length()>1) {
            item.room_lights_id.setText(ids.substring(0,ids.length()-1));
        }

        // The arrow points down while the group is expanded and right while it is collapsed.
        if (isExpanded) {
            item.room_img.setImageResource(R.mipmap.icon1_jiantou_xia);
        }else {
            item.room_img.setImageResource(R.mipmap.icon6_jiantou_right);
        }

        //设置父Item监听事件
        item.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG","group edit");
                // The key and children are read again when clicked, using the groupPosition
                // captured when the row was bound.
                String building_name = parentList.get(groupPosition);
                // The imei comes from the group's first child, or is null when the group has no
                // children.
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String imei = children.isEmpty() ? null : children.get(0).getDevice_imei();
                lightGroupView.editPlan(groupPosition,building_name,imei);
            }
        });
        //设置父Item监听事件
        item.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG","group delete");
                String building_name = parentList.get(groupPosition);
                 ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                 String imei = children.isEmpty() ? null : children.get(0).getDevice_imei();
                // deletePlan takes (imei, name, position), while editPlan above takes (position,
                // name, imei).
                lightGroupView.deletePlan(imei,building_name,groupPosition);
            }
        });
        return view;
    }
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ZQView view =(ZQView) convertView;
        ViewHolder.ChildItem item ;
        if (view ==null ) {
            item = viewHolder.new ChildItem();
            convertView = inflater.inflate(R.layout.light_group_child_item, parent, false);
            view = new ZQView(context);
            view.setContentView(convertView);
            item.child_name = (TextView)view.findViewById(R.id.child_name);
            view.setTag(item);
        }else {
            item = (ViewHolder.ChildItem) view.getTag();
        }
        // Child row text is the curtain name; concatenating "" turns a null name into "null".
        CurtainItemEn bean = childMap.get(parentList.get(groupPosition)).get(childPosition);
        view.setCanScroller(false);
        String child_name = bean.getCurtain_name()+"";
        item.child_name.setText(child_name);
        return view;
    }

    /**
     * Child rows cannot be selected.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Holders for the views found in a group row and in a child row.
     */
    class ViewHolder {
        protected  class ParentItem{
            ImageView room_ico_img;
            TextView room_name;
            TextView room_lights_id;
            ImageView room_img;

            RelativeLayout edit;
            RelativeLayout delete;
            LinearLayout parent_content;
            LinearLayout go_group_operation_lin;
        }
        protected  class ChildItem {
            TextView child_name;
        }
    }

}
