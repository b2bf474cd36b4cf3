/*
 * Feeds an expandable list from a list of group names and a map from each name to its curtains.
 * Both are held by reference, so the owner can change them and then call notifyDataSetChanged.
 * Group rows show the name and an icon that follows the expanded state, with their content wrapped
 * in a ZQView. Child rows show curtain names and cannot be selected. Ids are plain positions, and
 * hasStableIds reports false to match.
 */
package com.zenrato.zenrato.activity.devicecurtain_op.curtaingroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrato.zenrato.R;
import com.zenrato.zenrato.entity.CurtainItemEn;
import com.zenrato.zenrato.widget.sliderlistview.ZQView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CurtainGroupAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context cxt = null;
    private List<String> parentList = null;
    private Map<String, ArrayList<CurtainItemEn>> childMap = null;
    /**
     * Kept only as the enclosing instance that the inner ParentItem and ChildItem classes need
     * when they are created.
     */
    private ViewHolder viewHolder = new ViewHolder();

    public CurtainGroupAdapter(Context context, List<String> parentList, Map<String, ArrayList<CurtainItemEn>> childList) {
        this.cxt = context;
        this.parentList = parentList;
        this.childMap = childList;
        inflater = LayoutInflater.from(cxt);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each name in parentList needs an entry in childMap, because the lookup result is used
        // directly; e.g. a group "A" holding two curtains reports 2.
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
        // Child ids repeat across groups (the first child of every group is 0), which is
        // acceptable because ids are not declared stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled group views are ones this method returned, so the cast to ZQView holds; the
        // ParentItem is kept in the ZQView's tag.
        ZQView zqView = (ZQView)convertView;
        ViewHolder.ParentItem parentItem;
        if(zqView == null){
            parentItem=viewHolder.new ParentItem();
            View view = inflater.inflate(R.layout.light_group_parent_item, parent, false);
            zqView = new ZQView(cxt);
            zqView.setContentView(view);
            parentItem.room_name = (TextView) zqView.findViewById(R.id.room_name);
            parentItem.room_img = (ImageView) zqView.findViewById(R.id.room_img);
            zqView.setTag(parentItem);
        }else{
            parentItem=(ViewHolder.ParentItem) zqView.getTag();
        }

        String str = parentList.get(groupPosition);
        parentItem.room_name.setText(str);
        // The icon is set on every bind, because the same recycled view can show an expanded group
        // and later a collapsed one.
        if(isExpanded){//true is Expanded or false is not isExpanded
            parentItem.room_img.setImageResource(R.mipmap.icon);
        }else {
            parentItem.room_img.setImageResource(R.mipmap.icon6_jiantou_right);
        }

        return zqView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder.ChildItem childItem;
        if(convertView == null){
            childItem=viewHolder.new ChildItem();
            convertView = inflater.inflate(R.layout.light_group_child_item, parent, false);
            childItem.child_name= (TextView) convertView.findViewById(R.id.child_name);
            convertView.setTag(childItem);
        }else{
            childItem=(ViewHolder.ChildItem) convertView.getTag();
        }
        String key = parentList.get(groupPosition);
        CurtainItemEn curtainItemEn = childMap.get(key).get(childPosition);
        childItem.child_name.setText(curtainItemEn.getCurtain_name());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means child rows do not respond to taps.
        return false;
    }

    class ViewHolder{
        class ParentItem{
            TextView room_name;
            ImageView room_img;
        }
        class ChildItem{
            TextView child_name;
        }
    }
}
