/*
 * Routes a tap on the services menu to its screen by matching the row's label against fixed
 * labels. Each match navigates by screen name and class with no bundle, except the nearby store
 * search, which passes a bundle and first requires a known location. A label that matches none
 * does nothing.
 */
package com.selrovan.android.srvbons;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.creditcard.offers.Srv_Bons_Store_Search;
import com.selrovan.android.creditcard.offers.Srv_Bons_Store_Type;
import com.selrovan.android.creditcard.offers.Srv_Bons_Store_Type_NonAct;
import com.selrovan.android.creditcard.offers.Srv_Bons_Store_benefit;
import com.selrovan.android.customerservice.Index;
import com.selrovan.android.customerservice.Srv_Bons_ATM;
import com.selrovan.android.customerservice.Srv_Bons_Brnch;
import com.selrovan.android.investment.Srv_Bons_Call;
import com.selrovan.android.investment.Srv_Bons_News;

class SrvBonsItemClickListener implements AdapterView.OnItemClickListener
{
	final Srv_Bons bons;
	
	SrvBonsItemClickListener(Srv_Bons bons)
	{
		this.bons = bons;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) 
	{
		// Labels must equal the strings the menu screen adds, character for character; since all
		// are distinct, one tap triggers at most one navigation.
		if (bons.items.get(position).equals("好康報報"))
		{
			bons.navigateWithBundle("Srv_Bons_News", Srv_Bons_News.class, null, false);
		}
		
		if (bons.items.get(position).equals("信用卡卡友權益"))
		{
			bons.navigateWithBundle("Srv_Bons_Store_benefit", Srv_Bons_Store_benefit.class, null, false);
		}
		
		if (bons.items.get(position).equals("信用卡特店分類搜尋"))
		{
			bons.navigateWithBundle("Srv_Bons_Store_Type", Srv_Bons_Store_Type.class, null, false);
		}
		
		if (bons.items.get(position).equals("信用卡特店關鍵搜尋"))
		{
			bons.navigateWithBundle("Srv_Bons_Store_Search", Srv_Bons_Store_Search.class, null, false);
		}		

		if (bons.items.get(position).equals("信用卡特店鄰近搜尋"))
		{
         // nearby search needs a known position
         if(bons.app.location != null) {
            // The bundle tells the store type screen which screen called it and to use search
            // style "A".
            Bundle data = new Bundle();
            data.putString("CallerActivity", "Srv_Bons");
            data.putString("SEARCHSTYLE", "A");
	         bons.navigateWithBundle("Srv_Bons_Store_Type_NonAct", Srv_Bons_Store_Type_NonAct.class, data, false);
         } else {
	         // Without a location no navigation happens; a toast with the GPS failure message
	         // shows instead.
	         Toast.makeText(bons, bons.getString(R.string.GPSFailed), Toast.LENGTH_LONG).show();
         }
		}

        if (bons.items.get(position).equals("接通金融市場服務"))
        {
           bons.navigateWithBundle("Srv_Bons_Call", Srv_Bons_Call.class, null, false);
        }
        if (bons.items.get(position).equals("分行據點/客服中心"))
         {
            bons.navigateWithBundle("Srv_Bons_Brnch", Srv_Bons_Brnch.class, null, false);
         }
        if (bons.items.get(position).equals("ATM據點"))
         {
            bons.navigateWithBundle("Srv_Bons_ATM", Srv_Bons_ATM.class, null, false);
         }
        if (bons.items.get(position).equals("便利資訊"))
         {
            bons.navigateWithBundle("Index", Index.class, null, false);
         }
	}


}
