/*
 * Fetches the address of the fund information page from the server and shows it in this activity's
 * web view. initNavigation builds an MB.SYSPARA_QRY request for the SYSJUST_APPURL parameter,
 * shows the loading view and sends it tagged "Tag". onSoapResult reads MSG_CODE, MSG and PARAVALUE
 * from the reply. A code of "0" loads PARAVALUE as the URL. Codes starting with "F" show a dialog
 * whose button finishes the activity. Other codes go to Fin_Info, and an empty reply goes to Home.
 * FundWebViewClient calls back into this activity when a page finishes loading.
 */
package com.selrovan.android.fundinfo;

import android.app.AlertDialog;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.home.Home;
import com.selrovan.android.library.NavWebActivity;
import com.selrovan.android.rate.Fin_Info;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class Fin_Info_Fund extends NavWebActivity {

	@Override
	protected void onNavBack() {
		this.navigateWithBundle("Home", Home.class, null, true);
	}

	@Override
	protected void onNavForward() {
		//do nothing
	}

	@Override
	protected void onSetup() {
		this.onMenuAction(2);
		this.forwardToApp(2, 1010);
	}

	@Override
	protected void onViewsReady() {
		// The client keeps a reference to this activity so that, after each page load, it can call
		// bindTouchFocus and hideLoadingView here.
		this.webClient = new FundWebViewClient(this, app);
		this.webView.setWebViewClient(this.webClient);
	}

	@Override
	protected void onLoadContent() {
		this.initNavigation();
	}

	@Override
	protected void onPrepare() {
		this.setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "基金資訊", R.drawable.logos, "", false, true);
	}	

	private void initNavigation() {
		String APPVERSION = app.getAppVersion();//App版本
		// The pattern gives 14 digits down to the second, so two requests sent within the same
		// second carry the same TXSEQ.
		String TXSEQ = (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());//交易序號
		String UDID = app.getUdid();//IOS手機序號
		String CHANNEL_CODE = app.getChannelCode();//交易通路代號
		String SERVICE = "MB.SYSPARA_QRY";//交易代號
		// Values are appended as-is into the XML text; header fields left empty are the ones the
		// reply fills in.
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<trx>");
		
			sb.append("<req>");
				sb.append("<h>");
					sb.append("<d n=\"APPVERSION\">").append(APPVERSION).append("</d>" );//App版本
					sb.append("<d n=\"TXSEQ\">").append(TXSEQ).append("</d>" );//交易序號
					sb.append("<d n=\"CUSTID\" />" );//身分證或統編
					sb.append("<d n=\"SERVICE\">").append(SERVICE).append("</d>" );//交易代號
					sb.append("<d n=\"SESSION_ID\"/>" );//Session ID
					sb.append("<d n=\"CHANNEL_CODE\">").append(CHANNEL_CODE).append("</d>" );//交易通路代號
					sb.append("<d n=\"MAC\"/>" );//MAC
					sb.append("<d n=\"UDID\">").append(UDID).append("</d>" );//IOS手機序號(約定帳戶用)
					sb.append("<d n=\"MSG_CODE\"/>" );//錯誤訊息代碼
					sb.append("<d n=\"MSG\"/>" );//完整錯誤訊息
					sb.append("<d n=\"RPS_DTIME\"/>" );//Response時間
				sb.append("</h>");
				sb.append("<b>");
					sb.append("<d n=\"SYSNAME\">").append("MB").append("</d>");//系統代號
					// The body asks system MB for one parameter; its value comes back in the
					// PARAVALUE element and is used below as the page URL.
					sb.append("<d n=\"PARAMNAME\">").append("SYSJUST_APPURL").append("</d>");
				sb.append("</b>");
			sb.append("</req>");		
		
		sb.append("</trx>");
		String PostXMLString = sb.toString();
		this.showLoadingView();
		// The tag "Tag" is what onSoapResult checks to route this reply to its parsing branch.
		this.startSoapRequest(PostXMLString, "Tag");		

	}
	
	@Override
	public void onSoapResult(String SoapServiceResXML, String tag) {
		super.onSoapResult(SoapServiceResXML, tag);		
		if (SoapServiceResXML != null && !SoapServiceResXML.equals(""))
		{
			if (tag.equals("Tag")) {
				String MSG_CODE = "";
				String MSG = "";
				String PARAVALUE = "";
				try {
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document doc = db.parse(new ByteArrayInputStream(SoapServiceResXML.getBytes()));
					doc.getDocumentElement().normalize();
					// Every d element in the reply, header and body alike, is visited in document
					// order, so a name that appears twice keeps the later value.
					NodeList nList = doc.getElementsByTagName("d");
										
					for (int i = 0; i < nList.getLength(); i++) {
						Node n = nList.item(i);
						if (n instanceof Element) {
							Element e = (Element) n;
							String name = e.getAttribute("n");
							if (name == null) {
								continue;
							}
							
							if (name.compareTo("MSG_CODE") == 0) {
								// Only the first child node is read; a self-closing element has
								// none and leaves the variable at its "" default.
								Node fn = e.getFirstChild();
								if (fn != null) {
									MSG_CODE = fn.getNodeValue(); //資料
								}
							
							}
							
							if (name.compareTo("MSG") == 0) {
								Node fn = e.getFirstChild();
								if (fn != null) {
									MSG = fn.getNodeValue(); //錯誤訊息
								}
							
							}
							
							if (name.compareTo("PARAVALUE") == 0) {
								Node fn = e.getFirstChild();
								if (fn != null) {
									PARAVALUE = fn.getNodeValue(); //資料
								}
							
							}
							
						}
					}
				} catch (Exception e) {
					// A parse failure is only logged, and the variables keep whatever was read so
					// far. For example, if nothing was read, MSG_CODE stays "", which is neither
					// "0" nor starts with "F", so the toast-and-Fin_Info branch runs.
					Logger.logDebug("Exception", e.getMessage());
				}
				
				if (!MSG_CODE.equals("0"))
				{
					
					if (MSG_CODE.startsWith("F")) {
						FundExitListener OKListner = new FundExitListener(this);
				        // The dialog is built on the parent activity's context; its single button
				        // is wired to FundExitListener, which finishes this activity.
				        AlertDialog.Builder notOutlayAsk = new AlertDialog.Builder(this.getParent());
				        notOutlayAsk.setMessage(MSG)
				                    .setNegativeButton("確定", OKListner)
				                    .show();								
					} else {
						
						//顯示查詢失敗						
						Toast toast = Toast.makeText(this, getString(R.string.QuaryFailed), Toast.LENGTH_LONG);
						toast.show();
						this.hideLoadingView();
						// Any other non-zero code, including the empty code left by a parse
						// failure, returns the user to Fin_Info.
						this.navigateWithBundle("Fin_Info", Fin_Info.class, null, true);
						
					}
				}
				else
				{
					this.hideLoadingView();
					// PARAVALUE is "" if the reply had no such element or it was empty.
					this.webView.loadUrl(PARAVALUE);
				}
				
			} else if (tag.equals("")) {

			}
		}
		else
		{
			//顯示查詢失敗						
			Toast toast = Toast.makeText(this, getString(R.string.QuaryFailed), Toast.LENGTH_LONG);
			toast.show();
			this.hideLoadingView();
			// A null or empty reply goes to Home, unlike a failed code, which goes to Fin_Info.
			this.navigateWithBundle("Home", Home.class, null, true);
			
		}
	}
}
