/*
 * Handles the home advertisement dialog. The close button only dismisses it. Tapping the image
 * dismisses it and opens AD_Web with a TransactionData carrying the stored ad item.
 */
package com.selrovan.android.home;

import android.os.Bundle;
import android.view.View;

import com.selrovan.android.R;
import com.selrovan.android.library.TransactionData;
import com.selrovan.android.service.RequestCodes;

class HomeAdClickListener implements android.view.View.OnClickListener {
    
    final Home home;
    
    HomeAdClickListener(Home fine) {
        home = fine;
    }
    
    public void onClick(View v)
    {
       switch(v.getId())
       {
       case R.id.btn_close:
           home.dialog.dismiss();
           break;
           
       case R.id.img_ad:
          home.dialog.dismiss();
          
          // accountName and account carry fixed labels for the home page and latest news. adItem
          // is the ad that Home keeps in adData.
          TransactionData data = new TransactionData();
          data.accountName = "首頁";
          data.account = "最新消息";
          data.adItem = home.adData;
          
          Bundle bundle = new Bundle();
          bundle.putParcelable(RequestCodes.EXTRA_TRANSACTION_DATA, data);
          home.app.navigateWithParcelable(null, "AD_Web", com.selrovan.android.news.AD_Web.class, data, false);
          break;
       }
    }
    
}
