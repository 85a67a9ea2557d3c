/*
 * Touch listener for the W_Transaction_Fund_Fixed_ImportantInfo screen that gives the touched view
 * focus on press or release if it does not already have it.
 */
package com.selrovan.android.investment;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener2 implements android.view.View.OnTouchListener
{
    final W_Transaction_Fund_Fixed_ImportantInfo info;

    FocusOnTouchListener2(W_Transaction_Fund_Fixed_ImportantInfo w_transaction_fund_fixed_importantinfo)
    {
        super();
        info = w_transaction_fund_fixed_importantinfo;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag = false;
        // Actions 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; returning false leaves the
        // event unconsumed, so the view's own touch handling still runs.
        switch(motionevent.getAction())
        {
        case 0:
        case 1:
            if(!view.hasFocus())
                view.requestFocus();
            break;
        }
        return flag;
    }
}
