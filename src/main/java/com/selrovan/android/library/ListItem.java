/*
 * Describes one row for SimpleListAdapter: whether it is a header, which of two view types it
 * uses, and which layout to inflate for it.
 */
package com.selrovan.android.library;

public class ListItem
{
    
    public static final int LIST_HEADER_VIEWTYPE = 0;
    public static final int LIST_ITEM_VIEWTYPE = 1;
    public static final int LIST_VIEWTYPE_COUNT = LIST_ITEM_VIEWTYPE + 1;
    public boolean mbListHeader;
    public int mnListIemViewType;
    public int mnListIemLayoutID;
    
    public ListItem()
    {
        mbListHeader = false;
        mnListIemViewType = LIST_HEADER_VIEWTYPE;
        mnListIemLayoutID = 0;
    }
    public int GetListIemLayoutID()
    {
        return mnListIemLayoutID;
    }
    
    public int GetListIemViewType()
    {
        return mnListIemViewType;
    }

    public boolean IsListHeader()
    {
        return mbListHeader;
    }
    
    /**
     * The view type follows the flag: a header gives 0 and any other row gives 1. A new item
     * starts at 0 with the flag false, so this must be called for a non-header row to get type 1.
     */
    public void SetListHeader(boolean bListHeader)
    {
        mbListHeader = bListHeader;
        if (mbListHeader)
        {
            mnListIemViewType = LIST_HEADER_VIEWTYPE;
        }
        else
        {
            mnListIemViewType = LIST_ITEM_VIEWTYPE;
        }
    }    
    
    public void SetListIemLayoutID(int nListIemLayoutID)
    {
        mnListIemLayoutID = nListIemLayoutID;
    }
    
}
