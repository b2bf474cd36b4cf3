/*
 * Adapts a list of group names and a map from each name to its CurtainItemEn children for an
 * expandable list, wrapping every group and child row in a ZQView. Group rows show the name, the
 * children's curtain names joined with ";", an arrow that follows the expanded state, and edit and
 * delete buttons that report to the PlanListContract.PlanListView given to the constructor. Child
 * rows show one curtain name each. Every group name in parentList must be a key in childMap, since
 * counts, rows and button handlers all look the name up there.
 */
package com.zenrato.modules.windpipe.plan;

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

/**
 * 处理可展开列表嵌套ZQView的适配器
 */
public class PlanListAdapter extends BaseExpandableListAdapter {

    /**
     * 加载布局
     */
    private LayoutInflater inflater;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 组view
     */
    private PlanListContract.PlanListView lightGroupView;
    
    private List<String> parentList;
    private Map<String, ArrayList<CurtainItemEn>> childMap;

    /**
     * A single outer instance used only to create the ParentItem and ChildItem holders, which as
     * non-static inner classes need an enclosing ViewHolder.
     */
    ViewHolder viewHolder = new ViewHolder();
    class ViewHolder {
        protected class ParentItem {
            ImageView room_ico_img;
            TextView room_name;

            TextView room_lights_id;
            ImageView room_img;
            RelativeLayout edit;
            RelativeLayout delete;
            LinearLayout go_group_operation_lin;
            LinearLayout parent_content;

        }

        protected class ChildItem {
            TextView child_name;

        }
    }

    /**
     * 组数量
     * @return
     */

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    /**
     * 获取指定group的子控件数量
     * @param groupPosition Group的位置
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks the group's children up by its name, so the count follows whatever list is stored
        // under that key.
        return childMap.get(parentList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int i) {
        return parentList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return childMap.get(parentList.get(i)).get(i1);
    }


    /**
     * Ids are positions and hasStableIds returns false, so ids change when groups or children
     * move.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }


    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * Child rows are never selectable, so tapping one produces no child click.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }


    /**
     * The list and map are kept by reference; changes to them show once the adapter is told with
     * notifyDataSetChanged.
     */
    public PlanListAdapter(Context context, PlanListContract.PlanListView lightGroupView, List<String> parentList, Map<String, ArrayList<CurtainItemEn>> childMap){
        this.context = context;
        this.lightGroupView = lightGroupView;
        this.parentList = parentList;
        this.childMap = childMap;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ZQView zqView;
        ViewHolder.ParentItem viewHolder;
        // A recycled row must be a ZQView carrying a ParentItem tag; new rows get one inflated
        // layout set as the ZQView's content, and the looked-up views are cached in the tag.
        zqView = (ZQView) convertView;
        if(zqView == null)
        {   
            viewHolder = PlanListAdapter.this.viewHolder.new ParentItem();
            View topView = inflater.inflate(R.layout.light_group_parent_item, parent, false);
            // 实例化zqview
            zqView = new ZQView(this.context);
            // 设置内容视图
            zqView.setContentView(topView);
            viewHolder.room_ico_img = (ImageView) zqView.findViewById(R.id.room_ico_img);
            viewHolder.room_name = (TextView) zqView.findViewById(R.id.room_name);
            viewHolder.room_lights_id = (TextView) zqView.findViewById(R.id.room_lights_id);
            viewHolder.room_img = (ImageView) zqView.findViewById(R.id.room_img);
            viewHolder.edit = (RelativeLayout) zqView.findViewById(R.id.edit);
            viewHolder.delete = (RelativeLayout) zqView.findViewById(R.id.delete);
            viewHolder.parent_content = (LinearLayout) zqView.findViewById(R.id.parent_content);

            viewHolder.go_group_operation_lin = (LinearLayout)zqView.findViewById(R.id.go_group_operation_lin);
            zqView.setTag(viewHolder);
        }
        else
        {
            viewHolder =  (ViewHolder.ParentItem) zqView.getTag();
        }
        // Group rows call setCanScroller(true) while child rows call it with false.
        zqView.setCanScroller(true);
        String groupName = parentList.get(groupPosition);
        viewHolder.edit.setVisibility(View.VISIBLE);
        viewHolder.delete.setVisibility(View.VISIBLE);
        viewHolder.room_name.setText(groupName);
        viewHolder.room_ico_img.setBackgroundResource(R.mipmap.curtain_list1_green);

        ArrayList<CurtainItemEn> curtainItemList = childMap.get(parentList.get(groupPosition));
        // Builds "a;b;" from the children's curtain names and drops the final separator, giving
        // "a;b"; a null name appears as "null".
        String names = "";
        for (CurtainItemEn curtainItem : curtainItemList) {
            names += "" + curtainItem.getCurtain_name() + ";";
        }
        if(!TextUtils.isEmpty(names) && names.length() > 1 ) {
            viewHolder.room_lights_id.setText(names.substring(0, names.length()-1));
        }
        if (isExpanded) {
            viewHolder.room_img.setImageResource(R.mipmap.icon1_jiantou_xia);
        }else {
            viewHolder.room_img.setImageResource(R.mipmap.icon6_jiantou_right);
        }
        // Handlers are re-bound on every call so they capture the current groupPosition rather
        // than the one the recycled row first showed.
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group edit");
                String groupName = parentList.get(groupPosition);
                // Takes the imei from the group's first child, or null when the group has no
                // children.
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String device_imei = children.isEmpty() ? null : children.get(0).getDevice_imei();
                lightGroupView.editPlan(groupPosition, groupName, device_imei);
            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group delete");
                String groupName = parentList.get(groupPosition);
                ArrayList<CurtainItemEn> children = childMap.get(parentList.get(groupPosition));
                String device_imei = children.isEmpty() ? null : children.get(0).getDevice_imei();
                // Uses the same imei rule as edit, but the contract's deletePlan takes the imei
                // first and the position last, the reverse of editPlan.
                lightGroupView.deletePlan(device_imei, groupName, groupPosition);
            }
        });
        return zqView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ZQView zqView;
        ViewHolder.ChildItem viewHolder;
        zqView = (ZQView) convertView;
        if (zqView == null) {
            viewHolder = PlanListAdapter.this.viewHolder.new ChildItem();
            View bottomView = inflater.inflate(R.layout.light_group_child_item, parent, false);
            zqView = new ZQView(this.context);

            zqView.setContentView(bottomView);
            viewHolder.child_name = (TextView) zqView.findViewById(R.id.child_name);
            zqView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder.ChildItem) zqView.getTag();
        }
        // Child rows cache only the name view; the text is reset on every bind so a recycled row
        // never keeps an old name.
        CurtainItemEn curtainItem = childMap.get(parentList.get(groupPosition)).get(childPosition);
        zqView.setCanScroller(false);
        viewHolder.child_name.setText("" + curtainItem.getCurtain_name());
        return zqView;
    }

}
