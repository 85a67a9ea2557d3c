/*
 * Shows foreign-exchange rates from one MB.RATE_INFO request and a converter page. onCreate wires
 * the views, binds displayRates to a ForexListAdapter and sends the request tagged "Tag".
 * onSoapResult parses the XML reply into allRates and parsedRates, then fills displayRates with a
 * header row plus any USD, CNY and JPY rows. A ViewFlipper holds the list as child 0 and the
 * converter after it: showCurrencyDetail fills the converter and flips forward, and
 * onOptionSelected flips back or leaves for Home. updateSelectedRate puts a currency into either
 * converter side or into a shown list row, in every case looking it up in allRates.
 */
package com.selrovan.android.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HomeForex extends BaseActivity {
	ViewFlipper flipper;
	TextView    qryDateView;
	
	ImageView   fromFlagView;
	TextView    fromNameView;
	TextView    fromCodeView;
	TextView    fromRateView;
	TextView    fromAmountView;
	ImageView   toFlagView;
	TextView    toNameView;
	TextView    toCodeView;
	TextView    toRateView;
	TextView    calcButton;
	TextView    toAmountView;
	TextView    calcDateView;
	
	ForexListAdapter adapter;
	
	ListView listView;
	LinearLayout headerView;
	LinearLayout footerView;
	
	/**
	 * Every RateItem parsed from the last successful reply, in reply order; each lookup by
	 * currency code in updateSelectedRate searches this list.
	 */
	ArrayList allRates = new ArrayList();
	/**
	 * Rows the adapter shows: index 0 is the header item, followed by the USD, CNY and JPY items
	 * chosen in onSoapResult; updateSelectedRate can replace a row in place.
	 */
	ArrayList displayRates = new ArrayList();
    /**
     * Scratch copy used only while updateSelectedRate empties and refills displayRates; it is left
     * empty afterwards.
     */
    ArrayList tempRates = new ArrayList();
	/**
	 * Receives the same items as allRates, in the same order, while displayRates is rebuilt.
	 */
	ArrayList parsedRates = new ArrayList();
	/**
	 * Set from listView.getHeaderViewsCount() in onCreate before setAdapter, so it counts the
	 * header views present at that moment.
	 */
	int headerCount = 0;
	
	@Override
	public void onOptionSelected(int result){
    	switch (result){
    	// Option 1 acts as Back: on the rate list (child 0) it leaves for Home; on the converter
    	// page it restores the list's nav bar, hides the soft keyboard and flips back.
    	case 1:
    		if (flipper.getDisplayedChild() == 0){
    			app.navigateWithBundle(null, "Home", Home.class, null, true);
    		}else{
    	        setupNavBar(R.drawable.backtomainpage, "首頁", true, true,
    	                "匯率試算", R.drawable.logos, "", false, true);
    	        
    	        // The keyboard is hidden only when some view holds focus, because the window token
    	        // is taken from that view.
    	        View currentFocus = getWindow().getCurrentFocus();
    	        if (currentFocus != null)
    	        {
    	        	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        	        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    	        }
    	        
    			flipper.showPrevious();
    		}
    		break;
    	// Options 2 and 3 do nothing on this screen.
    	case 2:
    		break;
    	case 3:
    		break;
    	}
	}

	@Override
	public void clearSoapTask(String type){
		super.clearSoapTask(type);
		// Called when a request is cancelled; only the rate request ("Tag") shows a notice, but
		// the loading view is hidden for every type.
		if (type.equals("Tag")){
			Toast.makeText(this, "Fin_Info_Feint XML Canceled",
					Toast.LENGTH_LONG).show();
		}else if (type.equals("")){        		
		}
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String type){
		super.onSoapResult(result, type);
		// Only the rate request is parsed; any other type, including "Tag1", falls through to
		// hideLoadingView.
		if (type.equals("Tag")){
			byte[] xmlbuffer;
			// A null or empty reply goes through showToast, which also navigates back to Home.
			if (result == null || result.equals("")){
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			DocumentBuilderFactory factory;
			DocumentBuilder builder;
			Document document; 
			String rps_dtime;
			try {
				String msg_code = "";
				String msg = "";
				rps_dtime = "";
				
				// The three lists are cleared before parsing so a new reply replaces the old rates
				// instead of appending; if parsing then fails they stay empty.
				allRates.clear();
				displayRates.clear();
				parsedRates.clear();
				
	        	factory = DocumentBuilderFactory.newInstance();
	        	builder = factory.newDocumentBuilder();
	        	
	            xmlbuffer = result.getBytes();
	            document = builder.parse(new ByteArrayInputStream(xmlbuffer));
	            document.getDocumentElement().normalize();
	            
	            NodeList nlist = null;
	            Node node = null;
	            // getElementsByTagName searches the whole document, so this loop also visits the d
	            // elements inside each r record; only MSG_CODE, MSG and RPS_DTIME are kept, and if
	            // a name repeats, the last one with a child wins.
	            nlist = document.getElementsByTagName("d");
	            for(int i = 0; i < nlist.getLength(); i++){
	            	node = nlist.item(i);
	            	if (node instanceof Element){
        				String nText = ((Element) node).getAttribute("n");
        				if (nText != null){
        					if (nText.equals("MSG_CODE")) {
        						// A d element with no child node leaves the value at its
        						// empty-string default.
        						Node nNode = ((Element) node).getFirstChild();
        						if (nNode != null)
        							msg_code = nNode.getNodeValue().trim();
        					}
        					if (nText.equals("MSG")) {
        						Node nNode = ((Element) node).getFirstChild();
        						if (nNode != null)
        							msg = nNode.getNodeValue().trim();
        					}
        					if (nText.equals("RPS_DTIME")) {
        						Node nNode = ((Element) node).getFirstChild();
        						if (nNode != null)
        							rps_dtime = nNode.getNodeValue().trim();
        					}        				        				
        				}            		    
	            	}
	            }
	            // Any code but "0" ends handling, including an empty one when MSG_CODE is missing:
	            // codes starting with F show a dialog on the parent activity whose button runs
	            // ForexExitClickListener, others go through showToast and back to Home.
	            if (!msg_code.equals("0")){
					if (msg_code.startsWith("F")){
						DialogInterface.OnClickListener dialogListener = new ForexExitClickListener(this);
						AlertDialog dialog = new AlertDialog.Builder(getParent()).setMessage(msg).
								setNegativeButton("確定", dialogListener).show();	
					}else showToast(msg);
					return;
	            }
	            
				// Each r element becomes one RateItem using the ordinary row layout; only its
				// direct Element children are read, so whitespace text nodes are skipped, and
				// fields with no matching child keep RateItem's defaults.
				NodeList nlist2 = document.getElementsByTagName("r");
	            if (nlist2 != null) {
	            	for (int m = 0; m < nlist2.getLength(); m++) {
	            		Node node2 = nlist2.item(m);
	            		RateItem item = new RateItem(this);
	            		
	            		item.SetListIemLayoutID(R.layout.homeforex_listitem);
	    				item.SetListHeader(false);
	            		
	        			NodeList nlist3 = node2.getChildNodes();
	        			for (int n=0; n < nlist3.getLength(); n++){
	        				Node node3 = nlist3.item(n);
	            			
	            			if (node3 instanceof Element){
	            				String nText = ((Element) node3).getAttribute("n");
	            				if (nText.equals("CCYCD")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.currencyCode = nNode.getNodeValue().trim();
	            				}
	            				if (nText.equals("CCYNAME")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.currencyName = nNode.getNodeValue().trim();
	            				}
	            				if (nText.equals("BRATE")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.buyRate = nNode.getNodeValue().trim();
	            				}
	            				if (nText.equals("SRATE")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.sellRate = nNode.getNodeValue().trim();
	            				}
	            				if (nText.equals("CASHBRATE")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.cashBuyRate = nNode.getNodeValue().trim();	                    	    			
	            				}
	            				if (nText.equals("CASHBSRATE")) {
	            					Node nNode = ((Element) node3).getFirstChild();
	            					if (nNode != null)
	            						item.cashSellRate = nNode.getNodeValue().trim();	                    	    					            					
	            				}
	            			}
	        			}
	        			
	        			// Added even when no field matched, so every r element yields exactly one
	        			// entry.
	        			allRates.add(item);
	            	}
	            }
			
			} catch (Exception e) {
				// Any parse or DOM failure is logged and reported through showToast, which leaves
				// the screen.
				Logger.logDebug("Exception", e.getMessage());
	            showToast(getString(R.string.QuaryFailed));
		    	return;
			}
			
			// The list stays invisible from onCreate until a reply with code "0" parses.
			listView.setVisibility(View.VISIBLE);
			
			String sDate = "";
			// The header shows at most the first 10 characters of RPS_DTIME: a 19-character value
			// is cut to its characters 0 to 9, while a shorter or empty one is shown whole; the
			// converter's date line gets the full value.
			if (rps_dtime.length() >= 10) {
				sDate = rps_dtime.substring(0, 10);
			} else sDate = rps_dtime;
		
			qryDateView.setText(sDate);
			calcDateView.setText("3.資料更新日期:" + rps_dtime);
			
			// A header item is always placed at index 0, so rate rows start at index 1.
			RateItem hItem = new RateItem(this);
			hItem.SetListIemLayoutID(R.layout.homeforex_listheader);
			hItem.SetListHeader(true);
		
			displayRates.add(hItem);
			for (int i = 0; i < allRates.size(); i++){
				RateItem it = (RateItem)allRates.get(i);				
				// Only USD, CNY and JPY are shown, and CNY goes to index 2 when at least one row
				// already follows the header. Reply order USD, JPY, CNY gives header, USD, JPY,
				// then CNY inserted at 2: header, USD, CNY, JPY. If CNY comes first, the list
				// holds only the header (size 1), so CNY is appended and USD and JPY follow it.
				if (it.currencyCode.equals("USD") || it.currencyCode.equals("CNY") || it.currencyCode.equals("JPY")){
					if (it.currencyCode.equals("CNY")) {
						if (displayRates.size() >= 2) displayRates.add(2, it);
						else displayRates.add(it);
					} else
						displayRates.add(it);
				}
				parsedRates.add(it);
			}
		
			// The adapter was set up with displayRates itself, so notifying it after the rebuild
			// is what makes the new rows appear.
			adapter.notifyDataSetChanged();
			
		} //"Tag"
		
		if (type.equals("Tag1")){
			
		}
		// Reached after a successful parse and for every other type; the early returns above skip
		// it.
		hideLoadingView();
	}
	
	public void showCurrencyDetail(String code, String name, String rate, String amount){
		// Fills the converter page and flips forward; from then on option 1 in onOptionSelected
		// flips back instead of leaving, because the displayed child is no longer 0.
		setupNavBar(R.drawable.backtomainpage, "匯率試算", true, true,
                "匯率試算", R.drawable.logos, "", false, true);
		
		// From Setting
		int id = getResources().getIdentifier(code.toLowerCase(), "drawable", getPackageName());
		// The flag is a drawable named by the lowercased code, e.g. USD looks up usd;
		// getIdentifier returns 0 when no such drawable exists.
		fromFlagView.setImageResource(id);
		fromNameView.setText(name);
		fromCodeView.setText(code);
		fromRateView.setText(rate);
		// The rate is kept both as text and as the view's tag, the same way updateSelectedRate
		// writes the source side.
		fromRateView.setTag(rate);
		fromAmountView.setText("");
		
		// To Setting
		id = getResources().getIdentifier("NTD".toLowerCase(), "drawable", getPackageName());
		toFlagView.setImageResource(id);
		toNameView.setText("新臺幣");
		toCodeView.setText("NTD");
		toRateView.setText("");
		// The target side defaults to NTD with tag "1" and blank rate text; choosing another
		// target in updateSelectedRate puts that currency's sell rate in the tag, again with blank
		// text.
		toRateView.setTag("1");
		toAmountView.setText("");
		
		flipper.showNext();
	}
	
	/**
	 * Every error path in onSoapResult goes through here, so an error always ends the screen and
	 * returns to Home.
	 */
	@Override
	public void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
		app.navigateWithBundle(null, "Home", Home.class, null, true);
	}
	
	void updateSelectedRate(String fromRate, String where){
		// fromRate is matched against currencyCode, not against a rate. where selects the target:
		// "U" refills the source side with the buy rate, "D" the target side with the sell rate,
		// and any other value is taken as the code of a displayed row to replace. A code found in
		// neither list changes nothing.
		boolean found = false;
		if (where.equals("U") || where.equals("D")){
			RateItem item = null;
			if (where.equals("U")){
				for (int i = 0; i < allRates.size(); i++){
					RateItem it = (RateItem)allRates.get(i);
					if (it.currencyCode.equals(fromRate)){
						item = it;
						found = true;
						break;
					}
				}
				if (found){
					int id = getResources().getIdentifier(item.currencyCode.toLowerCase(), "drawable", getPackageName());
					fromFlagView.setImageResource(id);
					fromNameView.setText(item.currencyName);
					fromCodeView.setText(item.currencyCode);
					fromRateView.setText(item.buyRate);
					fromRateView.setTag(item.buyRate);
					// The old result is cleared because it was computed with the previous rate.
					toAmountView.setText("");
				}
			}else if (where.equals("D")){
				for (int i = 0; i < allRates.size(); i++){
					RateItem it = (RateItem)allRates.get(i);
					if (it.currencyCode.equals(fromRate)){
						item = it;
						found = true;
						break;
					}
				}
				if (found){
					int id = getResources().getIdentifier(item.currencyCode.toLowerCase(), "drawable", getPackageName());
					toFlagView.setImageResource(id);
					toNameView.setText(item.currencyName);
					toCodeView.setText(item.currencyCode);
					toRateView.setText("");
					// Only the tag receives the sell rate; the rate text stays blank, as in the
					// NTD default from showCurrencyDetail.
					toRateView.setTag(item.sellRate);
					toAmountView.setText("");
				}
			}
		}else {
			// Finds the first displayRates row whose code equals where; index is only used when
			// found is true.
			int index = 0;
			for (int i = 0; i < displayRates.size(); i++){
				RateItem it = (RateItem)displayRates.get(i);
				if (it.currencyCode.equals(where)){
					index = i;
					found = true;
					break;
				}
			}
			if (found){
				RateItem    item = null;
                // found is reset so the second search reports only whether fromRate exists in
                // allRates.
                found = false;                    
				for (int i = 0; i < allRates.size(); i++){
					RateItem it = (RateItem)allRates.get(i);
					if (it.currencyCode.equals(fromRate)){
						item = it;
						found = true;
						break;
					}
				}
				if (found){
	                // Example: with rows header, USD, CNY, JPY and EUR present in allRates,
	                // updateSelectedRate("EUR", "JPY") finds JPY at index 3 and replaces it,
	                // giving header, USD, CNY, EUR.
	                displayRates.set(index, item);
                    
	                // Empty and refill the list so the adapter redraws every row
	                tempRates.clear();
	                tempRates.addAll(displayRates);
                    displayRates.clear();
                    adapter.notifyDataSetChanged();                    
                    
                    displayRates.addAll(tempRates);
                    tempRates.clear();
   	                adapter.notifyDataSetChanged();
                    
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.homeforex);

        setupNavBar(R.drawable.backtomainpage, "首頁", true, true,
                "匯率試算", R.drawable.logos, "", false, true);
        onMenuAction(2);
        
        flipper = (ViewFlipper)findViewById(R.id.flipper);
       	
		fromFlagView = (ImageView)findViewById(R.id.UCCYICON);
		
		fromNameView = (TextView)findViewById(R.id.UCCYNAME);
		// Tapping the source name is handled by ForexBuyClickListener and the target name by
		// ForexSellClickListener; these and CalcClickListener each receive this activity.
		fromNameView.setOnClickListener(new ForexBuyClickListener(this));
		
		fromCodeView = (TextView)findViewById(R.id.UCCYCD);
		fromRateView = (TextView)findViewById(R.id.UBRATE);
		
		fromAmountView = (TextView)findViewById(R.id.UCCYAMOUNT);
		
		toFlagView  = (ImageView)findViewById(R.id.DCCYICON);
		
		toNameView = (TextView)findViewById(R.id.DCCYNAME);
		toNameView.setOnClickListener(new ForexSellClickListener(this));
		
		toCodeView = (TextView)findViewById(R.id.DCCYCD);
		toRateView = (TextView)findViewById(R.id.DSRATE);

		calcButton = (TextView)findViewById(R.id.CALC);
		calcButton.setOnClickListener(new CalcClickListener(this));
		
		toAmountView = (TextView)findViewById(R.id.DCCYAMOUNT);
		calcDateView = (TextView)findViewById(R.id.CALCDate);
		
		listView = (ListView)findViewById(R.id.list);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// Header and footer are inflated without a parent and handed to the adapter; qryDateView
		// lives in the header, so it must be found through headerView rather than the activity's
		// findViewById.
		headerView = (LinearLayout) inflater.inflate(R.layout.homeforex_header, null);
		footerView = (LinearLayout) inflater.inflate(R.layout.homeforex_footer, null);
		qryDateView = (TextView)headerView.findViewById(R.id.QryDate);
		
		adapter = new ForexListAdapter(this);
		// displayRates is the list the adapter is set up with. onSoapResult and
		// updateSelectedRate change it and then call notifyDataSetChanged.
		adapter.setup(this, 
				listView,
				displayRates,
				headerView, 
				footerView, 
				true);
		
		headerCount = listView.getHeaderViewsCount();
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new ForexItemClickListener(this));
    	
    	// Fine_INFO_Feint Query
    	
	  	String sAPPVERSION = app.getAppVersion();
	    // TXSEQ is the current local time as 14 digits, yyyyMMddHHmmss, so two requests in the
	    // same second carry the same value.
	    SimpleDateFormat formater = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = Calendar.getInstance().getTime();
	    String sTXSEQ = formater.format(curDate);
	    String sSERVICE = "MB.RATE_INFO";
      	String sCHANNEL_CODE = app.getChannelCode();
      	String sUDID = app.getUdid();
	    // MSG_CODE, MSG and RPS_DTIME are sent as empty elements; onSoapResult reads those same
	    // names back from the reply.
	    String soap = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h>" + 
	               "<d n=\"APPVERSION\">" + sAPPVERSION + "</d>" +
	               "<d n=\"TXSEQ\">" + sTXSEQ + "</d>" +
	               "<d n=\"CUSTID\" />" +
	               "<d n=\"SERVICE\">" + sSERVICE  + "</d>" +
	               "<d n=\"SESSION_ID\"/>" +
	               "<d n=\"CHANNEL_CODE\">" + sCHANNEL_CODE + "</d>" +
	               "<d n=\"MAC\"/>" +
	               "<d n=\"UDID\">" + sUDID + "</d>" +
	               "<d n=\"MSG_CODE\"/>" +
	               "<d n=\"MSG\"/>" +
	               "<d n=\"RPS_DTIME\"/>" +
	               "</h></req></trx>" ;
	    
    	// The loading view shown here is later hidden in onSoapResult, clearSoapTask or showToast.
    	showLoadingView();
	    // "Tag" is the type string that onSoapResult and clearSoapTask match on.
	    startSoapRequest(soap, "Tag");
    	listView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
}
