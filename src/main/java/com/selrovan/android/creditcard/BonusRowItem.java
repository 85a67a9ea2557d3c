package com.selrovan.android.creditcard;

import com.selrovan.android.library.AppInfo;

/** Represents a row item used by {@link Account_Crd_Bonus}. */
class BonusRowItem extends AppInfo {
	final Account_Crd_Bonus owner;
    
    /**
     * Empty defaults matter here. BonusAdapter hides detail rows whose left is empty and footer
     * rows whose url is empty.
     */
    public String left = "";
    public String center = "";
    public String right = "";
    
    // link target for the url row
    public String url = "";
    
    
    /**
     * Constructs a new BonusRowItem with the given bonus detail activity.
     * 
     * @param activity the parent activity 
     */
    BonusRowItem(Account_Crd_Bonus activity) {
        super();
        owner = activity;
    }
}
