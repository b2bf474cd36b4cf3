/*
 * Binds group names and their lights to an expandable list. It reads parentList and childMap by
 * reference, so it shows whatever the activity has put there once notifyDataSetChanged is called.
 * Each group row is wrapped in a ZQView with scrolling enabled and has edit and delete buttons
 * that call back into LightGroupView with the row's position. Child rows are ZQViews with
 * scrolling disabled that show one light name each.
 */
package com.zenrato.modules.light.lightgroup;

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
import com.zenrato.db.entity.LightDeviceEn;
import com.zenrato.zenrato.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LightGroupAdapter extends BaseExpandableListAdapter {

    private Context context;
    private Map<String, ArrayList<LightDeviceEn>> childMap;
    private List<String> parentList;
    private LayoutInflater inflater;
    /**
     * Single outer instance needed to create the ParentItem and ChildItem holders, which are
     * non-static inner classes.
     */
    ViewHolder viewHolder = new ViewHolder();
    private LightGroupContract.LightGroupView lightGroupView;

    public LightGroupAdapter(Context context, LightGroupContract.LightGroupView lightGroupView, List<String> parentList, Map<String, ArrayList<LightDeviceEn>> childMap) {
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
    public int getChildrenCount(int i) {
        // Resolves the name at index i, then that name's light list. Every name in parentList must
        // be a key in childMap.
        return childMap.get(parentList.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        return parentList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return childMap.get(parentList.get(i)).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are positions, which change when groups are added or removed; hasStableIds reports
        // false.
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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolder.ParentItem parentItem;
        ZQView z = (ZQView) view;
        // A new ZQView wraps the inflated layout only when no recycled view is passed in, and the
        // holder is kept as its tag.
        if (z == null) {
            parentItem = viewHolder.new ParentItem();
            View v = inflater.inflate(R.layout.light_group_parent_item, viewGroup, false);
            z = new ZQView(context);
            z.setContentView(v);

            parentItem.room_name = (TextView) z.findViewById(R.id.room_name);
            parentItem.room_lights_id = (TextView) z.findViewById(R.id.room_lights_id);
            parentItem.room_img = (ImageView) z.findViewById(R.id.room_img);
            parentItem.edit = (RelativeLayout) z.findViewById(R.id.edit);
            parentItem.delete = (RelativeLayout) z.findViewById(R.id.delete);
            parentItem.parent_content = (LinearLayout) z.findViewById(R.id.parent_content);
            parentItem.go_group_operation_lin = (LinearLayout) z.findViewById(R.id.go_group_operation_lin);

            z.setTag(parentItem);
        } else {
            parentItem = (ViewHolder.ParentItem) z.getTag();
        }

        // Group rows enable scrolling, while child rows set it to false.
        z.setCanScroller(true);
        final String room_name = parentList.get(groupPosition);
        parentItem.edit.setVisibility(View.VISIBLE);
        parentItem.delete.setVisibility(View.VISIBLE);
        parentItem.room_name.setText(room_name);
        // Joins the light names with ";" and then drops the last character. Example: Desk and Lamp
        // give "Desk;Lamp;", which is shown as "Desk;Lamp".
        String light_ids = "";
        for (LightDeviceEn lightDeviceEn : childMap.get(parentList.get(groupPosition))) {
            light_ids = light_ids + lightDeviceEn.getLight_name() + ";";
        }
        if (!TextUtils.isEmpty(light_ids) && light_ids.length() > 1) {
            // 删除最后的 ;
            parentItem.room_lights_id.setText(light_ids.substring(0, light_ids.length() - 1));
        }

        if (isExpanded) {
            parentItem.room_img.setImageResource(R.mipmap.icon1_jiantou_xia);
        } else {
            parentItem.room_img.setImageResource(R.mipmap.icon6_jiantou_right);
        }

        // Listeners are recreated on each bind so they capture this row's current position. The
        // IMEI comes from the group's first light, so the group must hold at least one light.
        parentItem.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group edit");
                String group_name = parentList.get(groupPosition);
                String device_imei = childMap.get(parentList.get(groupPosition)).get(0).getDevice_imei();
                lightGroupView.editLightGroup(groupPosition, group_name, device_imei);
            }
        });

        parentItem.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "group delete");
                String group_name = parentList.get(groupPosition);
                String device_imei = childMap.get(parentList.get(groupPosition)).get(0).getDevice_imei();
                lightGroupView.deleteLightGroup(device_imei, group_name, groupPosition);
            }
        });

        return z;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        ViewHolder.ChildItem childItem;
        ZQView z = (ZQView) view;
        if (z == null) {
            childItem = viewHolder.new ChildItem();
            View v = inflater.inflate(R.layout.light_group_child_item, viewGroup, false);
            z = new ZQView(context);
            z.setContentView(v);
            childItem.child_name = (TextView) z.findViewById(R.id.child_name);

            z.setTag(childItem);
        } else {
            childItem = (ViewHolder.ChildItem) z.getTag();
        }

        LightDeviceEn en = childMap.get(parentList.get(groupPosition)).get(childPosition);

        z.setCanScroller(false);
        childItem.child_name.setText(en.getLight_name());
        return z;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    class ViewHolder {
        protected class ParentItem {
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
