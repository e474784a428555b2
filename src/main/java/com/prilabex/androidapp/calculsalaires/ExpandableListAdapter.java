/*
 * Feeds an ExpandableListView from parallel data. Group labels and group icons are read by group
 * position. Child labels and child icons come from two maps keyed by the group's label. Both row
 * views reuse convertView when one is given, and otherwise inflate a built-in row made of a single
 * TextView. They then set the text and put the icon at the start of it. Each header label needs an
 * entry in both maps, and the two lists for a label must have the same length.
 */
package com.prilabex.androidapp.calculsalaires;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the main menu: a group row per ministry and a child row per staff category, each with
 * its label and icon. Children and their icons are keyed by the group's label.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> listDataHeader;
    private final HashMap<String, List<String>> listHashMap;
    /**
     * Child icon resource ids, keyed like listHashMap. Each list is read at the same child
     * position as the label list.
     */
    private final HashMap<String, List<Integer>> listImage;
    /**
     * Group icon resource ids, read by group position in step with listDataHeader.
     */
    private final List<Integer> listImageHeader;

    public ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<String>> listHashMap,
                                 HashMap<String, List<Integer>> listImage, List<Integer> listImageHeader) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listHashMap = listHashMap;
        this.listImage = listImage;
        this.listImageHeader = listImageHeader;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return listHashMap.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listHashMap.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids restart at 0 in each group, so they are unique only within one group, and
     * hasStableIds reports false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        // The cast holds because the root of the built-in layout is itself a TextView.
        TextView tvGroupe = (TextView) convertView;
        tvGroupe.setText(listDataHeader.get(groupPosition));
        // Puts the icon on the start side, which is the left, or the right in right-to-left
        // languages such as Arabic. The zeros leave the other three sides empty.
        tvGroupe.setCompoundDrawablesRelativeWithIntrinsicBounds(listImageHeader.get(groupPosition), 0, 0, 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        TextView tvEnfant = (TextView) convertView;
        tvEnfant.setText((String) getChild(groupPosition, childPosition));
        tvEnfant.setCompoundDrawablesRelativeWithIntrinsicBounds(listImage.get(listDataHeader.get(groupPosition)).get(childPosition), 0, 0, 0);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list pass taps on child rows to its child-click listener.
        return true;
    }
}
