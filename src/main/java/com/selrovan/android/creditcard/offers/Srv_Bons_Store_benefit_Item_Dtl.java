/*
 * Shows one card benefit item by fetching two system parameters in sequence, then revealing the
 * benefit panel. onCreate reads the card and item from the intent, sends an MB.SYSPARA_QRY request
 * for cardItemId under tag "Tag", and hides the panel. The "Tag" reply fills wording and sends a
 * second query for ZERO_RATE_WORDING under "Tag1". That reply fills warning and finally shows the
 * banner, both texts and the panel. Failures other than F codes go through showToast, which leaves
 * this screen for Srv_Bons_Store_benefit_Item.
 */
package com.selrovan.android.creditcard.offers;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class Srv_Bons_Store_benefit_Item_Dtl extends BaseActivity {
	String cardId;
	/**
	 * Drawable resource id taken from the CardBanner extra; it is applied to bannerView only after
	 * both replies succeed.
	 */
	int cardBannerRes;
	String cardItemId;
	String cardItemName;
	LinearLayout benefitPanel;
	ImageView bannerView;
	TextView wordingView;
	TextView warningView;
	/**
	 * Filled from PARAVALUE of the "Tag" reply. It starts empty, so a reply without PARAVALUE
	 * shows blank text.
	 */
	public String wording;
	/**
	 * Filled from PARAVALUE of the "Tag1" reply, which is the ZERO_RATE_WORDING parameter.
	 */
	public String warning;
	
	public Srv_Bons_Store_benefit_Item_Dtl() {
		wording = "";
		warning = "";
	}
	
	@Override
	public void onOptionSelected(int index) {
		// Index 1 returns to the benefit item list; every other index does nothing.
		switch (index) {
		case 1:
			navigateWithBundle("Srv_Bons_Store_benefit_Item", Srv_Bons_Store_benefit_Item.class, null, true);
			break;
		}
	}
	
	
	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		
		// Only cancelling the first request shows a message, but every cancel still hides the
		// loading view.
		if (tag.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();
		} else if (tag.equals("")) {
			
		}
		
		hideLoadingView();
	}

	@Override
	public void onSoapResult(String msg, String tag) {
		super.onSoapResult(msg, tag);
		// Replies are told apart by tag: "Tag" answers the item query sent from onCreate, and
		// "Tag1" answers the ZERO_RATE_WORDING query sent below.
		if (tag.equals("Tag")){
 			if ((msg != null) && !msg.equals(""))
 			{
 				try
				{
 					String msgCode = "";
 					String xMsgCode = "";
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				    DocumentBuilder db = dbf.newDocumentBuilder();
				    InputStream is = new ByteArrayInputStream(msg.getBytes());
				    Document doc = db.parse(is);
				    doc.getDocumentElement().normalize();
					// Every d element anywhere in the reply is scanned, header and body alike. A
					// later element with the same n overwrites an earlier value, and an element
					// with no child leaves the earlier value in place.
					NodeList nodes = doc.getElementsByTagName("d");
					
					for (int i = 0; i < nodes.getLength(); i++) {
						Node node = nodes.item(i);
						if (node instanceof Element)
						{
							String name = ((Element) node).getAttribute("n");
							if (name != null)
							{
								if (name.equals("MSG_CODE")) {
									if ((((Element)node).getFirstChild() != null))
									{
										msgCode = ((Element)node).getFirstChild().getNodeValue().trim();
									}
								}
								if (name.equals("MSG")) {
									if ((((Element)node).getFirstChild() != null))
									{
										xMsgCode = ((Element)node).getFirstChild().getNodeValue().trim();
									}
								}
								if (name.equals("PARAVALUE")) {
									if ((((Element)node).getFirstChild() != null))
									{
										wording = ((Element)node).getFirstChild().getNodeValue().trim();
									}
								}
								
							}
						}
					}
					// MSG_CODE "0" means success, and a reply without MSG_CODE leaves msgCode
					// empty, which counts as failure. A code starting with F gets a modal dialog
					// showing MSG. Any other code, for example "E01", goes to showToast, which
					// leaves the screen.
					if (!msgCode.equals("0")) {
						if (msgCode.startsWith("F")) {
							ItemDetailDialogListener lsnr = new ItemDetailDialogListener(this);
							new AlertDialog.Builder(getParent())
									.setMessage(xMsgCode)
									.setNegativeButton("確定", lsnr)
									.show();
						} else {
							showToast(xMsgCode);
						}
						// Returning here keeps the second request from being sent.
						return;
					}
				} catch (Exception e) {
					// Any parse or DOM error ends in the generic QuaryFailed toast and navigation
					// away.
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
 					return;
				}
 			}
 			else
 			{
 				showToast(getString(R.string.QuaryFailed));
 				return;
 			}
 			
 			// The second request repeats the onCreate envelope but asks for the fixed parameter
 			// ZERO_RATE_WORDING. The loading view stays up until its reply is handled.
 			String servicename = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
			servicename += "<trx>";
			servicename += "<req>";
			servicename += "<h>";
			servicename += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
			// TXSEQ is a 14-digit yyyyMMddHHmmss timestamp, so two requests sent in the same
			// second share a TXSEQ.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String currTime = sdf.format(Calendar.getInstance().getTime());
			servicename += "<d n=\"TXSEQ\">" + currTime + "</d>";
			servicename += "<d n=\"CUSTID\"" + " />";
			servicename += "<d n=\"SERVICE\">MB.SYSPARA_QRY</d>";
			servicename += "<d n=\"SESSION_ID\"/>";
			servicename += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
			servicename += "<d n=\"MAC\"/>";
			String udid = app.getUdid();
			servicename += "<d n=\"UDID\">" + udid + "</d>";
			servicename += "<d n=\"MSG_CODE\"/>";
			servicename += "<d n=\"MSG\"/>";
			servicename += "<d n=\"RPS_DTIME\"/>";
			servicename += "</h>";
			servicename += "<b>";
			servicename += "<d n=\"SYSNAME\">" + "MB" + "</d>";
			servicename += "<d n=\"PARAMNAME\">" + "ZERO_RATE_WORDING" + "</d>";
			servicename += "</b>";
			servicename += "</req>";
			servicename += "</trx>";
			
			startSoapRequest(servicename, "Tag1");

 	    }
		else if (tag.equals("Tag1")){
 			if ((msg != null) && !msg.equals(""))
 			{
 				try
				{
 					String msgCode = "";
 					String xMsgCode = "";
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				    DocumentBuilder db = dbf.newDocumentBuilder();
				    InputStream is = new ByteArrayInputStream(msg.getBytes());
				    Document doc = db.parse(is);
				    doc.getDocumentElement().normalize();
					NodeList nodes = doc.getElementsByTagName("d");
					
					for (int i = 0; i < nodes.getLength(); i++) {
						Node node = nodes.item(i);
						if (node instanceof Element)
						{
							String name = ((Element) node).getAttribute("n");
							if (name != null)
							{
								if (name.equals("MSG_CODE")) {
									if ((((Element)node).getFirstChild() != null))
									{
										msgCode = ((Element)node).getFirstChild().getNodeValue().trim();
									}
								}
								if (name.equals("MSG")) {
									if ((((Element)node).getFirstChild() != null))
									{
										xMsgCode = ((Element)node).getFirstChild().getNodeValue().trim();
									}
								}
								if (name.equals("PARAVALUE")) {
									if ((((Element)node).getFirstChild() != null))
									{
										warning = ((Element)node).getFirstChild().getNodeValue().trim();
									}
								}
								
							}
						}
					}
					// Same success rule as the first reply, but the F-code dialog uses
					// ItemDetailAlertListener.
					if (!msgCode.equals("0")) {
						if (msgCode.startsWith("F")) {
							ItemDetailAlertListener lsnr = new ItemDetailAlertListener(this);
							new AlertDialog.Builder(getParent())
									.setMessage(xMsgCode)
									.setNegativeButton("確定", lsnr)
									.show();
						} else {
							showToast(xMsgCode);
						}
						return;
					}
				} catch (Exception e) {
					Logger.logDebug("Exception", e.getMessage());
					showToast(getString(R.string.QuaryFailed));
 					return;
				}
 			
 				// The panel becomes visible only here, after both queries succeed; until then it
 				// stays hidden from onCreate.
 				benefitPanel.setVisibility(View.VISIBLE);
 				bannerView.setImageResource(cardBannerRes);
				wordingView.setText(wording);
				warningView.setText(warning);
 				hideLoadingView();
 			}
 			else
 			{
 				// No separate hideLoadingView call is needed because showToast hides the loading
 				// view before navigating away.
 				showToast(getString(R.string.QuaryFailed));
 			}
 		}
	}
	
	/**
	 * Overridden so that every message shown this way also hides the loading view and leaves this
	 * screen for the benefit item list.
	 */
	@Override
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
		navigateWithBundle("Srv_Bons_Store_benefit_Item", Srv_Bons_Store_benefit_Item.class, null, true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras with String values CardID, CardItemID and
		// CardItemName and the int CardBanner. cardItemId becomes the PARAMNAME of the first
		// query.
		cardId = (String) bundle.get("CardID");
		cardBannerRes = bundle.getInt("CardBanner");
		cardItemId = (String) bundle.get("CardItemID");
		cardItemName = (String) bundle.get("CardItemName");
		setContentView(R.layout.srv_bons_store_benefit_item_dtl);
		setupNavBar(R.drawable.backtomainpage, "返回", true, true, cardItemName, R.drawable.logos, "", false, true);
		onMenuAction(2);
		
		benefitPanel = (LinearLayout)findViewById(R.id.CARDBENEFITSCROLLPANEL);
		bannerView = (ImageView)findViewById(R.id.CARDBANNERIMG);
		wordingView = (TextView)findViewById(R.id.txtCardWording);
		warningView = (TextView)findViewById(R.id.txtCardWarning);
		
		// Header fields carry the app version, the sequence time, the channel and the device id,
		// plus empty MSG_CODE, MSG and RPS_DTIME elements. The body names the MB system parameter
		// to read.
		String servicename = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		servicename += "<trx>";
		servicename += "<req>";
		servicename += "<h>";
		servicename += "<d n=\"APPVERSION\">" + app.getAppVersion() + "</d>";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String currTime = sdf.format(Calendar.getInstance().getTime());
		servicename += "<d n=\"TXSEQ\">" + currTime + "</d>";
		servicename += "<d n=\"CUSTID\"" + " />";
		servicename += "<d n=\"SERVICE\">MB.SYSPARA_QRY</d>";
		servicename += "<d n=\"SESSION_ID\"/>";
		servicename += "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>";
		servicename += "<d n=\"MAC\"/>";
		String udid = app.getUdid();
		servicename += "<d n=\"UDID\">" + udid + "</d>";
		servicename += "<d n=\"MSG_CODE\"/>";
		servicename += "<d n=\"MSG\"/>";
		servicename += "<d n=\"RPS_DTIME\"/>";
		servicename += "</h>";
		servicename += "<b>";
		servicename += "<d n=\"SYSNAME\">" + "MB" + "</d>";
		// cardItemId is inserted as raw text, so it must hold no XML markup characters.
		servicename += "<d n=\"PARAMNAME\">" + cardItemId + "</d>";
		servicename += "</b>";
		servicename += "</req>";
		servicename += "</trx>";
		
		showLoadingView();
 	    startSoapRequest(servicename, "Tag");
 	   // The panel is hidden right after the request starts and is only shown again once both
 	   // replies succeed.
 	   benefitPanel.setVisibility(View.INVISIBLE);
 	    
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
