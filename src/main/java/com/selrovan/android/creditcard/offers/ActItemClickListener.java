package com.selrovan.android.creditcard.offers;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 活动项目清单的项目点击监听器。
 * Click handler for the activity item list.
 */
class ActItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * 拥有活动项目清单的父作业。
	 * Represent the parent activity which own's the activity list.
	 */
	final Srv_Bons_Store_Type_Act act;
	
	/**
	 * 建构活动项目清单的项目点击监听器。
	 * Create an item click handler for the activity list.
	 * @param act 拥有活动项目清单的父作业。 Represent the parent activity which own's the activity list.
	 */
	ActItemClickListener(Srv_Bons_Store_Type_Act act) {
		this.act = act;
	}
	
	/**
     * 当活动项目清单的项目被点击时呼叫此方法。
     * Processes click for the ACT item in the activity list.
     * @param parent 清单项目的表示view容器。 The parent widget of the item in the activity list. 
     * @param view 被点击到的项目的view。 The view associated with the item in the activity list. 
     * @param position 被点击到的项目在清单中的编号。 The position of the item in the activity list.
     * @param id 被点击到清单项目id。 The id of the item in the activity list.
     */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes the parent's offers list, which must follow the order of the rows
		// shown. Each element must be an ActivityEntry, or the cast throws.
		ActivityEntry a = (ActivityEntry) this.act.offers.get(position);
		//创建作业间传递的资料结构，放入活动参考号码。
		//Create the bundle passed between activities carrying the activity number.
		Bundle bundle = new Bundle();
		// Only the activity number is passed on. The caption and dates in the entry are not
		// carried to the detail screen.
		bundle.putString("ACTIVNO", a.activityNo); 
		//导航到所点击的活动项目的详情显示作业。
		//Navigate to the detail display activity of the clicked ACT item in the activity list.
		this.act.navigateWithBundle("Srv_Bons_Store_Type_Act_Dtl", Srv_Bons_Store_Type_Act_Dtl.class, bundle, false);
	}
}
