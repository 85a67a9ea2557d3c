/*
 * Opens the inbound-account picker for the selected outgoing account. It rebuilds tempList with
 * one AccountOption per distinct accountId among the banks records whose accountNo matches, then
 * shows AccountPickerDialog2 over it. Without an outgoing account it only shows a toast.
 */
package com.selrovan.android.transaction;

import android.view.View;
import android.widget.Toast;

class SearchAccountClickListener implements View.OnClickListener {
  final W_Transaction_FRXTransfer_NTF owner;

  SearchAccountClickListener(W_Transaction_FRXTransfer_NTF paramW_Transaction_FRXTransfer_NTF) {
    this.owner = paramW_Transaction_FRXTransfer_NTF;
  }

  public void onClick(View paramView)
  {
    String str = this.owner.outAcctField.getText().toString();
    if (!str.equals("")) {
      this.owner.tempList.clear();
      this.owner.tempTable.clear();
      for (int i = 0; i < this.owner.banks.size(); i++) {
        AccountRecord localAccountRecord = (AccountRecord)this.owner.banks.get(i);
        // tempTable stores each id as both key and value, so this check catches repeats. Records
        // (A,x), (A,x), (A,y) and (B,z) with A chosen yield x and y.
        if ((localAccountRecord.accountNo.equals(str)) && (!this.owner.tempTable.contains(localAccountRecord.accountId))) {
          AccountOption localAccountOption = new AccountOption(this.owner);
          localAccountOption.accountNo = localAccountRecord.accountId;
          this.owner.tempList.add(localAccountOption);
          this.owner.tempTable.put(localAccountRecord.accountId, localAccountRecord.accountId);
        }
      }
      new AccountPickerDialog2(this.owner.getParent(), this.owner, this.owner.tempList).showAccountPicker();
    }
    else {
      Toast.makeText(this.owner, "請選擇轉出帳號", Toast.LENGTH_LONG).show();
    }
  }
}
