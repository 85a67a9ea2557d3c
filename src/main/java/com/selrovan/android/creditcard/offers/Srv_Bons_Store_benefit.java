/*
 * Lists the card groups shown under card-holder benefits. onCreate fills four parallel lists from
 * the CardID, CardName, CardIcon and CardBanner string arrays, turning the icon and banner names
 * into drawable identifiers. The adapter, created in the constructor, displays cardNames, and taps
 * go to BenefitItemClickListener.
 */
package com.selrovan.android.creditcard.offers;

import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.util.ArrayList;

public class Srv_Bons_Store_benefit extends BaseActivity {
	
	ArrayList cardIds = new ArrayList();
	ArrayList cardNames = new ArrayList();
	ArrayList cardIcons = new ArrayList();
	ArrayList cardBanners = new ArrayList();
	ListView listView;
	BenefitAdapter adapter;
	
	public Srv_Bons_Store_benefit(){
		adapter = new BenefitAdapter(this);
	}

	@Override
	public void onOptionSelected(int optionSelected) {
		switch (optionSelected) {
			case 1:
				navigateWithBundle("CreditCard_Offers", CreditCard_Offers.class, null, true);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.srv_bons_atm);
		
		setupNavBar(R.drawable.backtomainpage, "信用卡優惠", true, true, "信用卡卡友權益", R.drawable.logos, "", false, true);
		onMenuAction(2);
		
		listView = (ListView)findViewById(R.id.list);
		// cardNames is handed to the adapter while still empty. It is filled below, and
		// notifyDataSetChanged then asks the list to redraw.
		adapter.setData(this, cardNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BenefitItemClickListener(this));
		
		String[] cardIdsArray = getResources().getStringArray(R.array.CardID);
		String[] cardNamesArray = getResources().getStringArray(R.array.CardName);
		String[] cardIconsArray = getResources().getStringArray(R.array.CardIcon);
		String[] cardBannersArray = getResources().getStringArray(R.array.CardBanner);
		
		// Index i is shared across all four arrays, so the other three must be at least as long as
		// CardID. getIdentifier yields 0 for a name with no matching drawable.
		for (int i = 0; i < cardIdsArray.length; i++)
		{
			cardIds.add(cardIdsArray[i]);
			cardNames.add(cardNamesArray[i]);
			cardIcons.add(new Integer(getResources().getIdentifier(cardIconsArray[i], "drawable", getPackageName())));
			cardBanners.add(new Integer(getResources().getIdentifier(cardBannersArray[i], "drawable", getPackageName())));
		}
		
		adapter.notifyDataSetChanged();
	}
	
	 @Override
     protected void onResume() {
         super.onResume();
     }

}
