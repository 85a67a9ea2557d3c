/*
 * A clickable span in the confirm screen's text that calls queryApplyStatus on that screen when it
 * is tapped.
 */
package com.selrovan.android.creditcard;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class EBillMobileConfirmLinkSpan extends ClickableSpan
{
    final Account_Crd_EBill_Mobile_Confirm confirm;

    EBillMobileConfirmLinkSpan(Account_Crd_EBill_Mobile_Confirm confirm)
    {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v)
    {
        this.confirm.queryApplyStatus();
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        // Calling super first keeps the span's link colour. This line then turns off the underline
        // that super sets.
        ds.setUnderlineText(false);
    }
}
