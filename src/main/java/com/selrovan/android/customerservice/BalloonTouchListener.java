/*
 * Removes the ATM balloon as soon as a finger goes down on it, through the screen's
 * removeInfoView.
 */
package com.selrovan.android.customerservice;

import android.view.MotionEvent;
import android.view.View;

class BalloonTouchListener  implements View.OnTouchListener
{
	final AtmOverlay overlay;

	BalloonTouchListener(AtmOverlay overlay)
	{
		this.overlay = overlay;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) 
    {
        boolean result = false;

        // Only ACTION_DOWN is handled and reported as consumed; every other action returns false
        // without doing anything.
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) 
        {                
        	overlay.near.removeInfoView();
            result = true;
        }

        return result;
    }
    
}
