/*
 * Supplies the expandable list: each group row is a name from parentList, and its children are the
 * curtains childMap holds for that name. The list and map are the caller's own instances, so the
 * adapter reflects their contents whenever notifyDataSetChanged is called. Every row is wrapped in
 * a ZQView; group rows can slide to show edit and delete controls, which call back into the view
 * with the group's position, name and the IMEI of its first curtain. Child rows cannot slide or be
 * selected.
 */
package com.zenrato.modules.curtain.curtaingroup;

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

public class CurtainGroupAdapter extends BaseExpandableListAdapter {

    private Context context;
    private CurtainGroupContract.CurtainGroupView lightGroupView;
    private List<String> parentList;
    private Map<String, ArrayList<CurtainItemEn>> childMap;

    private LayoutInflater inflater;

    /**
     * Outer instance used only to create the inner ParentItem and ChildItem holders.
     */
    ViewHolder viewHolder = new ViewHolder();

    public CurtainGroupAdapter(Context context, CurtainGroupContract.CurtainGroupView lightGroupView, List<String> parentList, Map<String, ArrayList<CurtainItemEn>> childMap) {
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
        // Each name in parentList must have an entry in childMap for this lookup and for getChild.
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
        // Ids are positions, and hasStableIds reports false because positions shift whenever the
        // groups are rebuilt.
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

        // A recycled view is cast to ZQView because only ZQView rows are ever returned from here.
        ZQView view = (ZQView) convertView;
        ViewHolder.ParentItem parentItem = null;
        if (view == null) {
            parentItem = viewHolder.new ParentItem();
            View contentView = inflater.inflate(R.layout.light_group_parent_item, parent, false);
            view = new ZQView(context);
            view.setContentView(contentView);

            parentItem.room_ico_img = (ImageView) view.findViewById(R.id.room_ico_img);
            parentItem.room_name = (TextView) view.findViewById(R.id.room_name);
            parentItem.room_lights_id = (TextView) view.findViewById(R.id.room_lights_id);
            parentItem.room_img = (ImageView) view.findViewById(R.id.room_img);
            parentItem.edit = (RelativeLayout) view.findViewById(R.id.edit);
            parentItem.delete = (RelativeLayout) view.findViewById(R.id.delete);
            parentItem.parent_content = (LinearLayout) view.findViewById(R.id.parent_content);
            parentItem.go_group_operation_lin = (LinearLayout) view.findViewById(R.id.go_group_operation_lin);

            view.setTag(parentItem);
        }else {
            parentItem = (ViewHolder.ParentItem) view.getTag();
        }
        // Set on every bind: group rows slide to reveal edit and delete, while child rows turn
        // this off.
        view.setCanScroller(true);

        String groupName = parentList.get(groupPosition);
        parentItem.edit.setVisibility(View.VISIBLE);
        parentItem.delete.setVisibility(View.VISIBLE);
        parentItem.room_name.setText(groupName);
        parentItem.room_ico_img.setBackgroundResource(R.mipmap.curtain_list1_green);

        // Names are joined with ";" and the trailing separator is cut, so curtains A and B give
        // "A;B;" and then "A;B"; a group with no curtains leaves the text view untouched.
        String light_names = "";
        ArrayList<CurtainItemEn> curtainItemEns = childMap.get(parentList.get(groupPosition));
        for(CurtainItemEn en : curtainItemEns) {
            light_names += en.getCurtain_name()+";";
        }
        if(!TextUtils.isEmpty(light_names) && light_names.length()>1) {
            light_names = light_names.substring(0, light_names.length()-1);
            parentItem.room_lights_id.setText(light_names);
        }

        if (isExpanded) {
            parentItem.room_img.setImageResource(R.mipmap.icon1_jiantou_xia);
        }else {
            parentItem.room_img.setImageResource(R.mipmap.icon6_jiantou_right);
        }

        //        编辑窗帘分组
        parentItem.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group edit");
                String name = parentList.get(groupPosition);
                String device_imei = childMap.get(parentList.get(groupPosition)).get(0).getDevice_imei();
                lightGroupView.editCurtainGroup(groupPosition, name, device_imei);
            }
        });

//        删除窗帘分组
        parentItem.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group delete");
                String name = parentList.get(groupPosition);
                String device_imei = childMap.get(parentList.get(groupPosition)).get(0).getDevice_imei();
                lightGroupView.deleteCurtainGroup(device_imei, name, groupPosition);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ZQView view = (ZQView) convertView;
        ViewHolder.ChildItem childItem = null;
        if (view == null) {
            childItem = viewHolder.new ChildItem();
            View contentView = inflater.inflate(R.layout.light_group_child_item, parent, false);
            view = new ZQView(context);
            view.setContentView(contentView);

            childItem.child_name = (TextView) view.findViewById(R.id.child_name);

            view.setTag(childItem);
        }else {
            childItem = (ViewHolder.ChildItem) view.getTag();
        }
        CurtainItemEn en = childMap.get(parentList.get(groupPosition)).get(childPosition);
        view.setCanScroller(false);

        // String concatenation turns a null curtain name into the text "null" instead of failing.
        childItem.child_name.setText(""+en.getCurtain_name());

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only display names; opening a group is handled by the group click listener.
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
