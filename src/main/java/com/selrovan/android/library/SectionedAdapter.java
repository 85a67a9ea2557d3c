/*
 * Shows groups of AppInfo rows as one flat ListView with rounded group edges. setup stores the
 * list of groups and attaches the header and footer views. rebuild flattens the groups into items,
 * puts a separator row between consecutive groups, and gives each row its edge kind, its position
 * and a view type per distinct layout id. getView inflates by layout id, sets the edge background
 * and passes content rows to getChildView, which subclasses override to fill in the view.
 */
package com.selrovan.android.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selrovan.android.R;

import java.util.ArrayList;

public class SectionedAdapter extends BaseAdapter
{
    ListView listView;
    /**
     * Each entry is an ArrayList of AppInfo. This is the caller's own list, held by reference.
     */
    protected ArrayList groups;
    /**
     * Flattened rows built by rebuild. Every position an adapter method receives indexes this
     * list, not the groups.
     */
    ArrayList items = new ArrayList();
    View headerView, footerView;
    LayoutInflater inflater;
    boolean selectable;
    int layoutMode = 0;
    /**
     * Distinct layout ids in first-seen order. A row's view type is its layout's index in this
     * list.
     */
    ArrayList viewTypes = new ArrayList();
    
    /**
     * Hook for subclasses. It gets the row's group and item index plus the inflated or recycled
     * view, and returns the view to show. The base version returns the view unchanged.
     */
    public View getChildView(int groupIndex, int itemIndex, View target, ViewGroup parent)
    {
        return target;
    }
    
    /**
     * Returns -1 past the end. Separator rows also give -1, because their indexes are never set.
     */
    public int getGroupIndex(int position)
    { 
        if (position >= getCount())
        {
            return -1;
        }
        AppInfo inf = (AppInfo) items.get(position);
        return inf.groupIndex;
    }
    
    public int getItemIndex(int position)
    {
        if (position >= getCount())
        {
            return -1;
        }
        AppInfo inf = (AppInfo) items.get(position);
        return inf.itemIndex;
    }
    // group list will not refresh if rebuild has not be invoked 
    public void rebuild()
    {
        // Example: groups [[X, X], [Y]] by layout id give rows X top, X last, separator, Y top and
        // last. viewTypes becomes [X, separator, Y], so the view types are 0, 0, 1, 2. viewTypes
        // is kept across rebuilds, so a layout keeps its view type.
        items.clear();
        int groupCnt = groups.size();
        for(int i=0; i< groupCnt; i++)
        {
            ArrayList group = (ArrayList) groups.get(i);
            int itemCnt = group.size();
            for(int j=0; j< itemCnt; j++)
            {
                AppInfo inf = (AppInfo) group.get(j);
                int viewType = 0;
                int resId = inf.getLayoutId();
                if (viewTypes.size() > 0 && viewTypes.indexOf(resId) > -1)
                {
                    viewType = viewTypes.indexOf(resId);                    
                }
                else
                {
                    viewTypes.add(resId);
                    viewType = viewTypes.size() - 1;
                }
                if (j == 0)
                {
                    inf.setEdgeType(AppInfo.EDGE_TOP);
                }
                else
                {
                    inf.setEdgeType(AppInfo.EDGE_CENTER);
                }
                inf.setViewType(viewType);
                inf.setGroupIndex(i);
                inf.setItemIndex(j);
                if (j == itemCnt - 1)
                {
                    inf.setLastInGroup(true);
                }                
                items.add(group.get(j));
            }
            // No separator follows the last group, so a single group gets none.
            if (groupCnt == 1 || i == groupCnt - 1)
            {
                continue;
            }
            
            // Separator rows carry EDGE_NONE, so getView gives them no edge background and
            // isEnabled disables them.
            AppInfo info = new AppInfo();
            info.setLayoutId(R.layout.lib_group_seperator);
            info.setEdgeType(AppInfo.EDGE_NONE);
            int resId = info.getLayoutId();
            int viewType = 0;
            if (viewTypes.size() > 0 && viewTypes.indexOf(resId) > -1)
            {
                viewType = viewTypes.indexOf(resId);
            }
            else
            {
                viewTypes.add(resId);
                viewType = viewTypes.size() - 1;
            }
            info.setViewType(viewType);
            items.add(info);
        }
    }
    /**
     * Header and footer are added on every call, and viewTypes is emptied, so rebuild must run
     * afterwards. rcvCorner is only read by getViewTypeCount while no layouts have been collected.
     */
    public void setup(Context mainContext, ListView lstv, ArrayList dataList, View listHeader, View listFooter, boolean isListSelectable, int rcvCorner)
    { 
        listView = lstv;    
        groups = dataList;
        headerView = listHeader;
        footerView = listFooter;
        inflater = LayoutInflater.from(mainContext);
        if (headerView != null)
        {
            listView.addHeaderView(headerView, null, false);
        }
        if (footerView != null)
        {
            listView.addFooterView(footerView, null, false);
        }        
        selectable = isListSelectable;
        layoutMode = rcvCorner;
        items.clear();
        viewTypes.clear();
    }
    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return (position >= getCount() ? null : items.get(position));
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
           
    @Override
    public int getItemViewType(int position)
    {
        AppInfo item = (AppInfo) getItem(position);
        return item.getViewType();     
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {        
        View itemView = convertView;
        // A recycled convertView is reused as is. ListView only offers one of the same view type,
        // and rebuild ties each view type to one layout id, so the recycled view came from the
        // same layout.
        AppInfo item = (AppInfo) getItem(position);
        if (convertView == null)
        {
            itemView = inflater.inflate(item.getLayoutId(), null);
        }
        
        // Top rows get the rounded-top background. Center rows get the plain or the rounded-bottom
        // one, chosen by lastInGroup. Separators keep whatever background their layout defines.
        switch (item.getEdgeType())
        {
        case AppInfo.EDGE_TOP:
            itemView.setBackgroundResource(R.drawable.mt_lstv_blue_round_top_edge_bg);
            break;
        case AppInfo.EDGE_CENTER:
            if (!item.isLastInGroup())
            {
                itemView.setBackgroundResource(R.drawable.mt_lstv_white_blue_rect_sel_bg);
            }
            else
            {
                itemView.setBackgroundResource(R.drawable.mt_lstv_white_blue_round_bottom_sel_bg);
            }
            break;
        }
        
        switch (item.getEdgeType())
        {
        case AppInfo.EDGE_NONE: // Group Seperator
            break;
        default:
            itemView = getChildView(item.getGroupIndex(), item.getItemIndex(), itemView, parent);
            break;
        }
        
        return itemView;
    }
    
    @Override
    public int getViewTypeCount()
    {
        // ListView reads this when the adapter is set, so rebuild first for the count to cover
        // every layout. With no rows, layoutMode 1 gives 3 and any other mode gives layoutMode * 3
        // + 1, e.g. 0 gives 1.
        // A slot is kept for the separator layout even before a second group brings one in.
        return viewTypes.size() > 0 ? viewTypes.size() + (viewTypes.indexOf(R.layout.lib_group_seperator) > -1 ? 0 : 1) : (layoutMode == 1 ? layoutMode * 3 : layoutMode * 3 + 1);
    }
    
    @Override
    public boolean isEnabled(int position)
    {
        // Only center rows can be enabled, and only when the list was set up as selectable. The
        // first row of each group is always disabled, even when it is its group's only row.
        boolean result = false;
        AppInfo inf = (AppInfo) getItem(position);
        switch(inf.getEdgeType())
        {
        case AppInfo.EDGE_NONE: // GRP_SEP
            result = false;
            break;
        case AppInfo.EDGE_TOP: // GRP_HDR
            result = false;
            break;
        case AppInfo.EDGE_CENTER: // Item
            result = selectable;
            break;
        default:
            result = false;            
            break;
        }
        return result;
    }

}
