/*
 * On touch down and up, gives the touched view focus if it lacks it. Returning false leaves the
 * event unconsumed, so the view's own touch handling still runs.
 */
package com.selrovan.android.investment;

import android.view.MotionEvent;
import android.view.View;

/**
 * 觸控時取得焦點的監聽
 *
 */
class FocusOnTouchListener implements View.OnTouchListener {
	
	W_Transaction_Fund_FixedChg_Prospectus owner;
	
	//建構子
	FocusOnTouchListener(W_Transaction_Fund_FixedChg_Prospectus owner) {
		this.owner = owner;
	}
	
	//實作事件方法
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if(!v.hasFocus())
				v.requestFocus();
			break;
		}
		return false;
	}
}
