/*
 * Lists the benefit entries for one card group chosen on the previous screen. onCreate reads
 * CardID, CardName, CardBanner and CardIcon from the intent extras and removes a fixed word from
 * the name. The resulting name serves both as the nav bar title and as the key that picks which
 * pair of ZG1CARD string arrays fills the lists. Only cardNames is passed to the adapter; cardIds
 * and cardIcons are filled in the same order, so index i refers to one entry in all three. Taps go
 * to BenefitItemDetailClickListener, and option 1 returns to Srv_Bons_Store_benefit.
 */
package com.selrovan.android.creditcard.offers;

import android.os.Bundle;
import android.widget.ListView;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.util.ArrayList;

public class Srv_Bons_Store_benefit_Item extends BaseActivity {
	
	/**
	 * These parallel lists share index i. They stay empty when the card name matches none of the
	 * branches in onCreate, which leaves the screen with an empty list.
	 */
	ArrayList cardIds = new ArrayList();
	ArrayList cardNames = new ArrayList();
	ArrayList cardIcons = new ArrayList();
	String cardId, cardName;
	int cardIcon, cardBanner;
	ListView listView;
	BenefitItemAdapter adapter;
	
	public Srv_Bons_Store_benefit_Item(){
		adapter = new BenefitItemAdapter(this);
	}

	@Override
	public void onOptionSelected(int optionSelected) {
		switch (optionSelected) {
			case 1:
				navigateWithBundle("Srv_Bons_Store_benefit", Srv_Bons_Store_benefit.class, null, true);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		// The extras must be present and contain CardName, since replace is called on it. getInt
		// returns 0 for a missing CardBanner or CardIcon.
		cardId = (String) extras.get("CardID");
		cardName = (String) extras.get("CardName");
		cardBanner = extras.getInt("CardBanner");
		cardIcon = extras.getInt("CardIcon");
		
		// Every occurrence of the word is removed. The names compared below are therefore the
		// stripped forms, and the same stripped name becomes the nav bar title.
		cardName = cardName.replace("專屬", "");
		
		setContentView(R.layout.srv_bons_atm);
		
		setupNavBar(R.drawable.backtomainpage, "卡友權益", true, true, cardName, R.drawable.logos, "", false, true);
		onMenuAction(2);
		
		listView = (ListView)findViewById(R.id.list);
		// cardNames is still empty here. It is filled by the matching branch below and refreshed
		// by notifyDataSetChanged at the end.
		adapter.setData(this, cardNames);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BenefitItemDetailClickListener(this));
		
		String[] cardIdsArray;
		String[] cardNamesArray;
		
		// An exact string match on the stripped name selects the array pair. Each branch copies
		// IDs and names index by index, so the name array must be at least as long as the ID
		// array.
		if (cardName.equals("世界卡/無限卡權益")){
			cardIdsArray = getResources().getStringArray(R.array.ZG1CARD2CardID);
			cardNamesArray = getResources().getStringArray(R.array.ZG1CARD2CardName);
			for (int i = 0; i < cardIdsArray.length; i++)
			{
				cardIds.add(cardIdsArray[i]);
				cardNames.add(cardNamesArray[i]);
				// The drawable lookup uses the decimal text of cardIcon as the resource name. It
				// gives the same result for every row, so all entries in a set share one icon
				// value, and getIdentifier returns 0 when no drawable has that name.
				int res = getResources().getIdentifier(Integer.toString(cardIcon), "drawable", getPackageName());
				cardIcons.add(new Integer(res));
			}
		}
		else if (cardName.equals("御璽卡權益")){
			cardIdsArray = getResources().getStringArray(R.array.ZG1CARD3CardID);
			cardNamesArray = getResources().getStringArray(R.array.ZG1CARD3CardName);
			for (int i = 0; i < cardIdsArray.length; i++)
			{
				cardIds.add(cardIdsArray[i]);
				cardNames.add(cardNamesArray[i]);
				int res = getResources().getIdentifier(Integer.toString(cardIcon), "drawable", getPackageName());
				cardIcons.add(new Integer(res));
			}
		}
		else if (cardName.equals("白金卡權益")){
			cardIdsArray = getResources().getStringArray(R.array.ZG1CARD4CardID);
			cardNamesArray = getResources().getStringArray(R.array.ZG1CARD4CardName);
			for (int i = 0; i < cardIdsArray.length; i++)
			{
				cardIds.add(cardIdsArray[i]);
				cardNames.add(cardNamesArray[i]);
				int res = getResources().getIdentifier(Integer.toString(cardIcon), "drawable", getPackageName());
				cardIcons.add(new Integer(res));
			}
		}
		else if (cardName.equals("南山認同卡權益")){
			cardIdsArray = getResources().getStringArray(R.array.ZG1CARD6CardID);
			cardNamesArray = getResources().getStringArray(R.array.ZG1CARD6CardName);
			for (int i = 0; i < cardIdsArray.length; i++)
			{
				cardIds.add(cardIdsArray[i]);
				cardNames.add(cardNamesArray[i]);
				int res = getResources().getIdentifier(Integer.toString(cardIcon), "drawable", getPackageName());
				cardIcons.add(new Integer(res));
			}
		}
		else if (cardName.equals("ESPRIT聯名卡權益")){
			cardIdsArray = getResources().getStringArray(R.array.ZG1CARD7CardID);
			cardNamesArray = getResources().getStringArray(R.array.ZG1CARD7CardName);
			for (int i = 0; i < cardIdsArray.length; i++)
			{
				cardIds.add(cardIdsArray[i]);
				cardNames.add(cardNamesArray[i]);
				int res = getResources().getIdentifier(Integer.toString(cardIcon), "drawable", getPackageName());
				cardIcons.add(new Integer(res));
			}
		}
		else if (cardName.equals("伊甸愛心卡權益")){
			cardIdsArray = getResources().getStringArray(R.array.ZG1CARD8CardID);
			cardNamesArray = getResources().getStringArray(R.array.ZG1CARD8CardName);
			for (int i = 0; i < cardIdsArray.length; i++)
			{
				cardIds.add(cardIdsArray[i]);
				cardNames.add(cardNamesArray[i]);
				int res = getResources().getIdentifier(Integer.toString(cardIcon), "drawable", getPackageName());
				cardIcons.add(new Integer(res));
			}
		}
		else if (cardName.equals("遠銀全卡友權益")){
			cardIdsArray = getResources().getStringArray(R.array.ZG1CARD1CardId);
			cardNamesArray = getResources().getStringArray(R.array.ZG1CARD1CardName);
			for (int i = 0; i < cardIdsArray.length; i++)
			{
				cardIds.add(cardIdsArray[i]);
				cardNames.add(cardNamesArray[i]);
				int res = getResources().getIdentifier(Integer.toString(cardIcon), "drawable", getPackageName());
				cardIcons.add(new Integer(res));
			}
		}
		else if (cardName.equals("我的卡白金卡權益")) {
			cardIdsArray = getResources().getStringArray(R.array.ZG1CARD9CardId);
			cardNamesArray = getResources().getStringArray(R.array.ZG1CARD9CardName);
			for (int i = 0; i < cardIdsArray.length; i++)
			{
				cardIds.add(cardIdsArray[i]);
				cardNames.add(cardNamesArray[i]);
				int res = getResources().getIdentifier(Integer.toString(cardIcon), "drawable", getPackageName());
				cardIcons.add(new Integer(res));
			}
		}
		
		// Redraws the list once the chosen arrays have been copied. If no branch matched, the list
		// stays empty.
		adapter.notifyDataSetChanged();
	}
	
	 @Override
     protected void onResume() {
         super.onResume();
     }

}
