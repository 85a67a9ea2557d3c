/*
 * Keeps the mobile and email checkboxes from both being ticked: when one becomes checked, the
 * other is set to unchecked.
 */
package com.selrovan.android.creditcard;

import android.widget.CompoundButton;

import com.selrovan.android.R;

class EBillSelectCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final Account_Crd_EBill_Select select;

    EBillSelectCheckedListener(Account_Crd_EBill_Select select)
    {
        this.select = select;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        switch (buttonView.getId())
        {
        case R.id.cx_mobile:
            // Only a change to checked does anything here. Setting a box to a state it already has
            // triggers nothing, because CompoundButton notifies its listener only on a real
            // change.
            if(isChecked)
            {
                this.select.emailCheck.setChecked(false);
                this.select.mobileCheck.setChecked(true);
            }
            break;
        case R.id.cx_email:
            if(isChecked)
            {
                this.select.emailCheck.setChecked(true);
                this.select.mobileCheck.setChecked(false);
            }
            break;
        default:
            break;
        }
    }
}
