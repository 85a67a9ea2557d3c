/*
 * Hosts child activities as views inside a single ViewAnimator. Each start method detaches the
 * current view and, in clean mode, destroys the current child activity. It then starts the new one
 * through the LocalActivityManager under a tag and adds that window's decor view. The three entry
 * points differ only in how extras reach the new intent. onCreate binds the container before
 * initViews, so subclasses may switch views from there.
 */
package com.selrovan.android.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ViewAnimator;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivityGroup;
import com.selrovan.android.service.RequestCodes;

/**
 * View切換activity
 */
public class ViewSwitchActivity extends BaseActivityGroup{

	/**
	 * The single display slot for child windows; it stays null until onCreate binds it, so no
	 * start method may run before that.
	 */
	private ViewAnimator container = null;
	Context context;
	Activity activity;
	
	/**
	 * 使用Intent切換View
	 */
    public void startActivityWithIntent(String strTag, Class sClass, Intent intent, boolean bClean){
	    int nFlag;
	    // In every start method, clean mode destroys the running child activity so that a later
	    // start builds a fresh instance; otherwise that activity stays alive in the manager and
	    // only its view is detached.
	    if (bClean) {
	        String oldTid = getLocalActivityManager().getCurrentId ();
	        if (oldTid != null && getLocalActivityManager().getActivity (oldTid) != null) {
	            View view = container.getCurrentView ();
	            if (view != null) container.removeView (view);
	            getLocalActivityManager ().destroyActivity (oldTid, true);
	        }
	        // Runs even when no child activity existed, so the container holds no earlier view
	        // when the new decor view is added.
	        View view = container.getCurrentView ();
			if (view != null) container.removeView (view);
			nFlag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
		} else {
			View view = container.getCurrentView ();
			if (view != null) container.removeView (view);
			nFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		}
		Intent i = new Intent ();
		i.setClass (context, sClass);
		i.addFlags (nFlag);

		//-- Intent里的值拿出来，放在新的intent里
		Bundle b = intent.getExtras ();
		// Only the extras are carried over; the caller's action, flags and target are replaced by
		// sClass and nFlag.
		if (b != null) i.putExtras (b);

		// The tag is the child's id in the manager; if no window comes back, the container stays
		// empty after the removal above.
		Window w = getLocalActivityManager ().startActivity (strTag, i);
		
		if (w != null) {
			View wd = w.getDecorView ();
			if (wd != null) {
				// The decor view carries the same string as its child activity id.
				wd.setTag (strTag);
				container.addView (wd);
			}
		}
	}

	/**
	 * 使用Bundle來切換 View
	 */
	public void startActivityWithBundle(String strTag, Class sClass, Bundle b, boolean bClean){
		int nFlag;

		if (bClean) {
			String oldTid = this.getLocalActivityManager ().getCurrentId ();

			if (oldTid != null && getLocalActivityManager ().getActivity (oldTid) != null) {
				View view = container.getCurrentView ();
				if (view != null) container.removeView (view);
				this.getLocalActivityManager ().destroyActivity (oldTid, true);
			}

			//將整個畫面清空
			View view = container.getCurrentView ();
			if (view != null) container.removeView (view);
			nFlag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
		} else {
			//將整個畫面清空
			View view = container.getCurrentView ();
			if (view != null) container.removeView (view);
			nFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		}
		Intent i = new Intent ();
		i.setClass (context, sClass);
		i.addFlags (nFlag);

		if (b != null) i.putExtras (b);

		Window w = this.getLocalActivityManager ().startActivity (strTag, i);
		
		if (w != null) {
			View wd = w.getDecorView ();
			if (wd != null) {
				wd.setTag (strTag);
				container.addView (wd);
			}
		}
	}
	
	/**
	 * 使用Parcelable來切換 View
	 */
	public void startActivityWithParcelable(String strTag, Class sClass, Parcelable p, boolean bClean) {
		int nFlag;
		if (bClean) {
			//-- 取得現行View的ID
			String oldTid = getLocalActivityManager().getCurrentId();
			
			//-- 當現行View的ID不為空，且其View不為空，則先將該View移除，之後在將該Activity銷毀
			if (oldTid != null && getLocalActivityManager().getActivity (oldTid) != null) {
				View view = container.getCurrentView ();
				if (view != null)  container.removeView(view);
				getLocalActivityManager().destroyActivity(oldTid, true);
			}
			
			//-- 將現行的View移除
			View view = container.getCurrentView();
			if (view != null) container.removeView(view);
			nFlag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
		} else {
			View view = container.getCurrentView();
			if (view != null) container.removeView(view);
			//-- 效果為若新開的Activity已在Task堆疊內，則會將之前的Activity移除，而將此新開的Activity放置於堆疊最上層
			nFlag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		}
		Intent i = new Intent();
		i.setClass (context, sClass);
		i.addFlags (nFlag);
		
		// The Parcelable travels under EXTRA_TRANSACTION_DATA, the key that
		// Nac_Withdrawa_Openning_Input reads back with getParcelableExtra.
		if (p != null) i.putExtra (RequestCodes.EXTRA_TRANSACTION_DATA, p);
		
		//-- 開啟Activity成為Window
		Window w = getLocalActivityManager().startActivity(strTag, i);
		
		if(w != null) {
			View wd = w.getDecorView();
			if (wd != null) {
				wd.setTag(strTag);
				container.addView(wd);
			}
		}
	}
	
	/**
	 * Called at the end of onCreate; subclasses override it.
	 */
	protected void initViews() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields alias this activity; context is what the start methods pass when building
		// intents.
		context = this;
		activity = this;
		setContentView(R.layout.main_accinfo);

		// Bound before initViews, which subclasses override and which may call the start methods.
		container = (ViewAnimator) findViewById(R.id.main_container);
		initViews();
	}
	
	/**
	 * 監聽 Key Event
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent msg) {
		//consume the first press of search and back
		if (keyCode == KeyEvent.KEYCODE_SEARCH && msg.getRepeatCount () == 0) {
		} else if (keyCode == KeyEvent.KEYCODE_BACK && msg.getRepeatCount () == 0) {
			
		}
		else{
			return super.onKeyDown (keyCode, msg);
		}
		// The first press of search or back returns false without reaching super, so the base
		// class's default handling, such as finishing on back, never runs for it; repeated presses
		// and all other keys go to super.
		return false;
	}
}
