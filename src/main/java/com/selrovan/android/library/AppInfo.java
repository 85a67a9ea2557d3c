/*
 * Holds per-row state for a sectioned list: layout id, view type, group and item position,
 * selection, and which edge background the row gets. SectionedAdapter fills the position, view
 * type and edge fields when it rebuilds its rows, then reads them back to pick backgrounds and
 * decide which rows are enabled.
 */
package com.selrovan.android.library;

public class AppInfo
{
    public boolean selected = false;
    /**
     * Edge kinds: top is a group's first row, center is any later row, and none is a separator row
     * that gets no edge background.
     */
    public static final int EDGE_TOP = 0;
    public static final int EDGE_CENTER = 1;
    public static final int EDGE_NONE = 2;
    public int edgeType = EDGE_NONE;
    /**
     * Stays -1 until a view type is assigned.
     */
    public int viewType = -1;
    public int layoutId = 0;
    public int groupIndex = -1;
    public int itemIndex = -1;
    public boolean lastInGroup = false;    
    
    public int getLayoutId()
    {
        return layoutId;
    }
    public void setLayoutId(int layoutId)
    {
        this.layoutId = layoutId;
    }
    /**
     * Selecting a row also moves it to the top edge kind, and deselecting moves it to center.
     * Either way it overwrites any edge kind set before.
     */
    public void setSelected(boolean sel)
    {
        selected = sel;
        if (selected)
        {
            setEdgeType(EDGE_TOP);
        }
        else
        {
            setEdgeType(EDGE_CENTER );
        }
    }
    public int getEdgeType()
    {
        return edgeType;
    }
    public void setEdgeType(int edgeType)
    {
        this.edgeType = edgeType;
    }
    public void setLastInGroup(boolean lastInGroup)
    {
        this.lastInGroup = lastInGroup;
    }
    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }
    public boolean isSelected()
    {
        return selected;
    }
    public int getViewType()
    {
        return viewType;
    }
    public void setGroupIndex(int groupIndex)
    {
        this.groupIndex = groupIndex;
    }
    public int getGroupIndex()
    {
        return groupIndex;
    }
    public void setItemIndex(int itemIndex)
    {
        this.itemIndex = itemIndex;
    }
    public int getItemIndex()
    {
        return itemIndex;
    }
    public boolean isLastInGroup()
    {
        return lastInGroup;
    }
    
}
