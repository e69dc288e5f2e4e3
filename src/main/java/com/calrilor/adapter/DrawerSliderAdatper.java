/*
 * Feeds an ExpandableListView with drawer menu groups and their string children. Groups come from
 * the DrawerMenu list, and each group's children are looked up in the map under that group's name,
 * so the names must match the map keys. Each group row shows the menu icon and name, coloured by
 * position from a fixed colour table. Only the group whose name equals the purchase_mat string
 * shows an expand indicator. Child and group views are inflated once and then reused through
 * convertView.
 */
package com.calrilor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrilor.R;
import com.calrilor.model.DrawerMenu;

import java.util.HashMap;
import java.util.List;

public class DrawerSliderAdatper extends BaseExpandableListAdapter {

    private Context _context;
    private List<DrawerMenu> _listDataHeader;
    private HashMap<String, List<String>> _listDataChild;

    public int selectedposition;

    public DrawerSliderAdatper(Context context, List<DrawerMenu> listDataHeader, HashMap<String, List<String>> listDataChild, int selectedposition) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listDataChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the child list by the group's name. This throws if the map has no entry for
        // that name, but getChildrenCount reports such a group as having 0 children, and the list
        // only requests children below that count.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getName()).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String childText = (String) getChild(groupPosition, childPosition);

        // Inflated only when there is no recycled view; a recycled view keeps its layout and only
        // its text is replaced.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_child, null);
        }

        TextView textView = convertView.findViewById(R.id.tv_subTitle);
        textView.setText(childText);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose name has no key in the map has 0 children instead of failing.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getName()) != null
                ? this._listDataChild.get(this._listDataHeader.get(groupPosition).getName()).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Thirteen colours indexed directly by group position, so the header list can hold at most 13
     * groups; position 13 or higher is out of the array's range.
     */
    String colorArray[] = {"#9b5de5", "#f15bb5", "#06d288", "#00e1c2", "#5071ff","#00bbf9","#f02967","#e95b2b","#9b5de5","#f15bb5","#06d288","#00e1c2","#5071ff"};

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        DrawerMenu group = (DrawerMenu) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_item_parent, null);
        }

        ImageView imageView = convertView.findViewById(R.id.iv_icon);
        TextView tv_tit = convertView.findViewById(R.id.tv_title);
        ImageView expandCollapseIndicator =  convertView.findViewById(R.id.iv_expendeIndicator);
        imageView.setImageResource(group.getIcon());
        tv_tit.setText(group.getName());
        // Compared against the string resource, so the match follows the group name as resolved
        // for the current locale.
        if(group.getName().equals(_context.getResources().getString(R.string.purchase_mat))){
            expandCollapseIndicator.setVisibility(View.VISIBLE);
        }else{
            expandCollapseIndicator.setVisibility(View.GONE);
        }
        // For example, the group at position 2 gets the third entry in colorArray.
        tv_tit.setTextColor(Color.parseColor(colorArray[groupPosition]));


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which change when the list changes, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows be delivered as child clicks.
        return true;
    }
}
