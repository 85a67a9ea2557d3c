/*
 * Editor for the order of the home icons. onCreate builds the default list, then initViews finds
 * the two swap views, and loadSettings swaps in the saved order when one exists and inflates one
 * view per item. Leaving through option 1 or the back key runs saveAndFinish, which writes the ids
 * from swapButtons' final list into the slots, sets app.tabOrderChanged and closes the screen. The
 * items list is the state shared by the two loaders and addItemViews, and the last loader to run
 * decides what addItemViews draws.
 */
package com.selrovan.android.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.Item;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.personalui.SwapButtonPerent;
import com.selrovan.android.personalui.SwapButtons;
import com.selrovan.android.personalui.SwapItem;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


/**
 * Lets the user reorder the home icons; the order is kept as item ids under RequestCodes.iconKeys,
 * one key per slot.
 */
public class Personality_Setting extends BaseActivity {


	Activity activity;
	Context context;
	SwapButtonPerent buttonParent;
	/**
	 * Raw list of Item, replaced outright by each loader call. addItemViews reads it in index
	 * order.
	 */
	List items;
	private SwapButtons    swapButtons;
	private View.OnClickListener clickListener = new PersonalitySettingClickListener(this);

	private void loadItemsFromPrefs(SharedPreferences preferences) {
		items = new ArrayList();
		 // Slots are read in key order, so the list follows the saved order. Unknown ids are
		 // logged and skipped, so the list can be shorter than iconKeys. A repeated id adds the
		 // same item twice.
		 for (int i = 0; i < RequestCodes.iconKeys.length; i++) {
			
			 int prefKey = preferences.getInt(RequestCodes.iconKeys[i], RequestCodes.defaultIconId);
			 
			 // Example: slots holding 1003 and then 1001 give a list that starts with the pay
			 // item, followed by the account item.
			 switch (prefKey) {
				
			 case 1001:
				 items.add(new Item(1001, "帳戶明細", R.drawable.icon_001_acc_info));
				 break;
			 case 1002:
				 items.add(new Item(1002, "　轉  帳　", R.drawable.icon_002_transfer));
				 break;
			 case 1003:
				 items.add(new Item(1003, "　繳  費　", R.drawable.icon_003_pay));
				 break;
			case 1004:
				items.add(new Item(1004, "理財投資", R.drawable.icon_004_finance));
				break;
			case 1013:
				items.add(new Item(1013, "無卡提款", R.drawable.icon_008_nac_withdrawa));
				break;
			case 1005:
				items.add(new Item(1005, "信用卡優惠", R.drawable.icon_005_crd_offers));
				break;
			case 1006:
				items.add(new Item(1006, "範例i兌換", R.drawable.icon_006_bonus));
				break;
			case 1007:
				items.add(new Item(1007, "最新活動", R.drawable.icon_007_news));
				break;
			case 1009:
				items.add(new Item(1009, "集團優惠", R.drawable.icon_009_group_offers));
				break;
			case 1010:			
				items.add(new Item(1010, "基金資訊", R.drawable.icon_010_fund));
				break;
			case 1011:
				items.add(new Item(1011, "利/匯率", R.drawable.icon_011_rate));
				break;
			case 1012:
				items.add(new Item(1012, "分行/ATM", R.drawable.icon_012_branch_atm));
				break;
			
			 default:
				 Logger.logDebug("IconAdpater setSharedReferenceRecord ", "iniIcon001 : " + prefKey);
				Logger.logDebug("IconAdpater setSharedReferenceRecord ", "沒有設定 !!");				 
			 		break;				 
			 }	
		 }
		
	}



	/**
	 * Builds the same twelve items in the same order as the switch above, with 1013 between 1004
	 * and 1005. Neither list has an entry for 1008, so that id can never appear as an icon.
	 */
	private void loadDefaultItems() {
		items = new ArrayList();
		items.add(new Item(1001, "帳戶明細", R.drawable.icon_001_acc_info));
		items.add(new Item(1002, "　轉  帳　", R.drawable.icon_002_transfer));
		items.add(new Item(1003, "　繳  費　", R.drawable.icon_003_pay));
		items.add(new Item(1004, "理財投資", R.drawable.icon_004_finance));
		items.add(new Item(1013, "無卡提款", R.drawable.icon_008_nac_withdrawa));
		items.add(new Item(1005, "信用卡優惠", R.drawable.icon_005_crd_offers));
		items.add(new Item(1006, "範例i兌換", R.drawable.icon_006_bonus));
		items.add(new Item(1007, "最新活動", R.drawable.icon_007_news));
		items.add(new Item(1009, "集團優惠", R.drawable.icon_009_group_offers));
		items.add(new Item(1010, "基金資訊", R.drawable.icon_010_fund));
		items.add(new Item(1011, "利/匯率", R.drawable.icon_011_rate));
		items.add(new Item(1012, "分行/ATM", R.drawable.icon_012_branch_atm));
	}

	/**
	 * Sets the context that saveAndFinish uses and finds both swap views before loadSettings,
	 * because addItemViews adds its views to swapButtons.
	 */
	private void initViews() {
		activity = this;
		context = this;
		buttonParent = (SwapButtonPerent) this.findViewById(R.id.wall);
		swapButtons = (SwapButtons) this.findViewById(R.id.stone);
		loadSettings();

	}

	/**
	 * Both branches replace items, so the list built in onCreate is always rebuilt before
	 * addItemViews runs.
	 */
	private void loadSettings() {
		SharedPreferences sharedPreferences = getSharedPreferences(RequestCodes.iconPrefsName, MODE_PRIVATE);	
		
		// a stored first slot means the user has saved a custom order
		if (sharedPreferences.getInt(RequestCodes.iconKeys[0], RequestCodes.defaultIconId)!=RequestCodes.defaultIconId){ 
			loadItemsFromPrefs(sharedPreferences);
		}else{
			loadDefaultItems();
			}
		
		addItemViews();
	}

	/**
	 * Turns editing off and redraws before reading the final order from swapButtons, and only then
	 * writes the slots.
	 */
	final void saveAndFinish() {
		buttonParent.setEditable(false);
		buttonParent.invalidate();

		
		ArrayList finalbricklist = swapButtons.getFinalbricklist();
		SharedPreferences sharedPreferences =  context.getSharedPreferences(RequestCodes.iconPrefsName, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		Logger.logDebug("main", "get child count:" + buttonParent.getChildCount() + "brick child count:" + swapButtons.getChildCount());


		// A list longer than iconKeys is not saved at all. Keys past a shorter list's length keep
		// their earlier values.
		if (finalbricklist.size() <= RequestCodes.iconKeys.length) {
			int i = 0;
			for (Iterator iter = finalbricklist.iterator(); iter.hasNext(); i++) {
				SwapItem item = (SwapItem) iter.next();
				Logger.logDebug("main", "get brick index:" + buttonParent.getChildAt(i + 1).getId() + ",item id:" + item.initialIndex + "item id:" + item.item.getId());
				// Slot i gets the item id, not the view position; e.g. putting 1003 first stores
				// 1003 under iconKeys[0].
				editor.putInt(RequestCodes.iconKeys[i], item.item.getId());
				// Committing inside the loop writes each slot as soon as it is set, not once after
				// all slots are set.
				editor.commit();
			}

		}
		// tabOrderChanged is set whether or not the order was written.
		app.tabOrderChanged = true;
		finish();
	}

	@Override
	public void onOptionSelected(int btnSelected) {
		// Only option 1 saves and closes; any other option leaves the screen as it is.
		switch (btnSelected) {
		case 1:	

			saveAndFinish();
			break;
		default:
			break;
		}
	}	

	/**
	 * Each view gets its item's drawable as background and its list index as id, so the third item
	 * gets id 2. setItem is called just before the matching addView, keeping item and view in
	 * step.
	 */
	public void addItemViews() {
		for (int i = 0; i < items.size(); ++i) {
			View frameView = LayoutInflater.from(this).inflate(R.layout.pic, null);
			frameView.setBackgroundResource(((Item) items.get(i)).getDrawable());
			frameView.setId(i);
			swapButtons.setItem((Item) items.get(i));
			swapButtons.addView(frameView);

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personality_setting);
		
		setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "個人化首頁", R.drawable.backtomainpage, "首頁", false, false) ;

		
		// Fills items before initViews runs; loadSettings then replaces it with either the saved
		// list or a fresh default list.
		loadDefaultItems();
		initViews();
	}


	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		// A first back press saves the order and returns false instead of passing the key on. A
		// first search press returns true. Held keys, meaning a repeat count above 0, and all
		// other keys go to the superclass.
		boolean flag = true;		
		if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
			flag = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			saveAndFinish();
			flag = false;
		} else {		
			flag = super.onKeyDown(keyCode, event);
		}		
		return flag;
	}
	
	
}
