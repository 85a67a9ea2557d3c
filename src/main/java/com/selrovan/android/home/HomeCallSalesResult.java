/*
 * Shows the user's advisors and VIP star details for the customer ID passed in the launching
 * intent. onCreate builds a list with a header view whose star table starts hidden, then calls
 * requestCoordinator. Its reply, tagged "Tag", reaches parseListXml. That method fills items with
 * a header entry plus one SalesItem per r element, refreshes the adapter and only then calls
 * requestVipStar. That reply, tagged "Tag1", reaches parseVipStarXml, which fills and reveals the
 * star table. So the two requests always run one after the other. Failures go through showToast,
 * which also navigates back to HomeCallSales.
 */
package com.selrovan.android.home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.VIPStarDataItem;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vc.android.log.Logger;

public class HomeCallSalesResult extends BaseActivity {
    TableLayout starTable;

	LinearLayout headerView;
	LinearLayout footerView;

	
	TextView starText;
	TextView starPeriodText;
	TextView previousStarText;
	TableRow previousStarRow;
	TableRow birthdayRow;
	TextView birthdayText;
	
	HomeCallSalesAdapter adapter;
	/**
	 * Shared with the adapter through setup; parseListXml rebuilds it in place and then calls
	 * notifyDataSetChanged.
	 */
	ArrayList items = new ArrayList();
	int headerViewCount = 0;
	
	/**
	 * Set from the CUSTID intent extra in onCreate and sent as CUSTID in both requests.
	 */
	String custId="";

	@Override
	public void onOptionSelected(int messageId) {
		switch (messageId) {
		case 1:
			// Option 1, the back action, returns to the HomeCallSales form.
			app.navigateWithBundle(null, "HomeCallSales", HomeCallSales.class, null, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void clearSoapTask(String tag) {
		super.clearSoapTask(tag);
		// The toast is shown only when the advisor-list request ("Tag") is cancelled, but the
		// loading view is hidden for any cancelled tag.
		if (tag.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG)
			.show();
		} else if (tag.equals("")) {

		}
		this.hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String ResponseXml, String tag) {
		super.onSoapResult(ResponseXml, tag);
		if (tag.equals("Tag")) {
			parseListXml(ResponseXml);
		}else if (tag.equals("Tag1")) {
			// In test mode the server reply is ignored and the fixed sampleXml is parsed instead.
			parseVipStarXml(this.app.testMode ? sampleXml : ResponseXml);
		}
	}

	@Override
	public void showToast(String message) {
		Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		toast.show();
		this.hideLoadingView();
		// Every caller is a failure path, so a message here always ends with the user sent back to
		// HomeCallSales.
		this.app.navigateWithBundle(null, "HomeCallSales", HomeCallSales.class, null, true);
	}
	
	private void requestCoordinator() {
		String APPVERSION = app.getAppVersion();//App版本
		String TXSEQ = (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());//交易序號
		String UDID = app.getUdid();//IOS手機序號
		String CHANNEL_CODE = app.getChannelCode();//交易通路代號
		String SERVICE = "MB.MY_COORDINATOR";//交易代號
		// The header carries CUSTID but the request has no body element.
		String CUSTID = custId;
		
		// 組合API
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<trx>");
		
			sb.append("<req>");
				sb.append("<h>");
					sb.append("<d n=\"APPVERSION\">").append(APPVERSION).append("</d>" );//App版本
					sb.append("<d n=\"TXSEQ\">").append(TXSEQ).append("</d>" );//交易序號
					sb.append("<d n=\"CUSTID\">").append(CUSTID).append("</d>" );//身分證或統編
					sb.append("<d n=\"SERVICE\">").append(SERVICE).append("</d>" );//交易代號
					sb.append("<d n=\"SESSION_ID\"/>" );//Session ID
					sb.append("<d n=\"CHANNEL_CODE\">").append(CHANNEL_CODE).append("</d>" );//交易通路代號
					sb.append("<d n=\"MAC\"/>" );//MAC
					sb.append("<d n=\"UDID\">").append(UDID).append("</d>" );//IOS手機序號(約定帳戶用)
					sb.append("<d n=\"MSG_CODE\"/>" );//錯誤訊息代碼
					sb.append("<d n=\"MSG\"/>" );//完整錯誤訊息
					sb.append("<d n=\"RPS_DTIME\"/>" );//Response時間
				sb.append("</h>");
			sb.append("</req>");		
		
		sb.append("</trx>");
		String PostXMLString = sb.toString();

		this.showLoadingView();
		this.startSoapRequest(PostXMLString, "Tag");
	} 
	/**
	 * Same header layout as requestCoordinator, but for service IB.VIPSTAR_Q; it is sent only
	 * after the advisor list parsed successfully.
	 */
	private void requestVipStar() {
		String APPVERSION = app.getAppVersion();//App版本
		String TXSEQ = (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());//交易序號
		String UDID = app.getUdid();//IOS手機序號
		String CHANNEL_CODE = app.getChannelCode();//交易通路代號
		String SERVICE = "IB.VIPSTAR_Q";//交易代號
		String CUSTID = custId;
		
		// 組合API
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<trx>");
		
			sb.append("<req>");
				sb.append("<h>");
					sb.append("<d n=\"APPVERSION\">").append(APPVERSION).append("</d>" );//App版本
					sb.append("<d n=\"TXSEQ\">").append(TXSEQ).append("</d>" );//交易序號
					sb.append("<d n=\"CUSTID\">").append(CUSTID).append("</d>" );//身分證或統編
					sb.append("<d n=\"SERVICE\">").append(SERVICE).append("</d>" );//交易代號
					sb.append("<d n=\"SESSION_ID\"/>" );//Session ID
					sb.append("<d n=\"CHANNEL_CODE\">").append(CHANNEL_CODE).append("</d>" );//交易通路代號
					sb.append("<d n=\"MAC\"/>" );//MAC
					sb.append("<d n=\"UDID\">").append(UDID).append("</d>" );//IOS手機序號(約定帳戶用)
					sb.append("<d n=\"MSG_CODE\"/>" );//錯誤訊息代碼
					sb.append("<d n=\"MSG\"/>" );//完整錯誤訊息
					sb.append("<d n=\"RPS_DTIME\"/>" );//Response時間
				sb.append("</h>");
			sb.append("</req>");		
		
		sb.append("</trx>");
		String PostXMLString = sb.toString();

		this.showLoadingView();
		// The tag "Tag1" makes onSoapResult route the reply to parseVipStarXml.
		this.startSoapRequest(PostXMLString, "Tag1");
	}   
	
	private void parseListXml(String SoapServiceResXML) {
		if (SoapServiceResXML != null && !SoapServiceResXML.equals("")) {
			try {
				String MSG_CODE = "";
				String MSG = "";

				// The list is reset on each reply, and the header entry always comes first, so on
				// success the advisors follow it in the order of their r elements.
				items.clear();
				SalesItem header = new SalesItem(this);
				header.SetListIemLayoutID(R.layout.homecallsalesresult_listheader);
				header.SetListHeader(true);
				items.add(header);
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(new ByteArrayInputStream(
						SoapServiceResXML.getBytes()));
				doc.getDocumentElement().normalize();
				// This returns every d element, including those inside r rows, but only MSG_CODE
				// and MSG are taken from it; later duplicates overwrite earlier ones.
				NodeList nList = doc.getElementsByTagName("d");
				for (int i = 0; i < nList.getLength(); i++) {
					Node n = nList.item(i);
					if (n instanceof Element) {

						Element e = (Element) n;
						String name = e.getAttribute("n");

						if (name == null) {
							continue;
						}
						if (name.equals("MSG_CODE")) {
							Node fn = e.getFirstChild();
							if (fn != null) {
								MSG_CODE = fn.getNodeValue().trim(); // 資料
							}
						}
						if (name.equals("MSG")) {
							Node fn = e.getFirstChild();
							if (fn != null) {
								MSG = fn.getNodeValue().trim(); // 錯誤訊息
							}
						}
						
					}
				}
				
				// The code selects the outcome. "0" builds the rows. A code starting with "F"
				// shows a dialog built on the parent context with
				// HomeCallSalesResultDialogListener. Any other code, including "" when the reply
				// had no MSG_CODE text, shows MSG through showToast. The two error branches return
				// before the adapter refresh and before requestVipStar.
				if (!MSG_CODE.equals("0")) {

					if (MSG_CODE.startsWith("F")) {

						HomeCallSalesResultDialogListener OKListner = new HomeCallSalesResultDialogListener(this);
						AlertDialog.Builder notOutlayAsk = new AlertDialog.Builder(
								this.getParent());
						notOutlayAsk.setMessage(MSG)
								.setNegativeButton("確定", OKListner).show();
						return;
					} else {
						
						showToast(MSG);
						return;
					}
				}else
				{				
					// Each r element becomes one SalesItem; only its direct child elements are
					// checked.
					NodeList list = doc.getElementsByTagName("r");
					if(list != null){
						for (int i = 0; i < list.getLength(); i++) {
							
							Node n = list.item(i);
														
							SalesItem item = new SalesItem(HomeCallSalesResult.this);
							item.SetListIemLayoutID(R.layout.homecallsalesresult_listitem);
							item.SetListHeader(false);
							
							NodeList nList1 = n.getChildNodes();
							for (int j = 0; j < nList1.getLength(); j++) {
								Node n1 = nList1.item(j);
								
								if (n1 instanceof Element) {
									Element e = (Element) n1;
									String name = e.getAttribute("n");
									// TEL, EXT, CNAME and BRANCHNAME fill the item; a missing or
									// empty one leaves that field as SalesItem set it.
									if (name.equals("TEL")) {
										Node fn = e.getFirstChild();
										if (fn != null) {
											item.tel = fn.getNodeValue().trim();  //資料
										}
									}
									if (name.equals("EXT")) {
										Node fn = e.getFirstChild();
										if (fn != null) {
											item.ext = fn.getNodeValue().trim();  //資料
										}
									}
									
									if (name.equals("CNAME")) {
										Node fn = e.getFirstChild();
										if (fn != null) {
											item.customerName = fn.getNodeValue().trim();  //資料
										}
									}

									if (name.equals("BRANCHNAME")) {
										Node fn = e.getFirstChild();
										if (fn != null) {
											item.branchName = fn.getNodeValue().trim();  //資料
										}
									}
									
								}
							}
														
							items.add(item);
						}
					}
					
				}								
	    			
			} catch (Exception e) {
				// Any parse or DOM error ends here: it is logged, the user is told the query
				// failed and is sent back, and no VIP request is made.
				Logger.logDebug("Exception", e.getMessage());
				//顯示警告訊息
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			this.adapter.notifyDataSetChanged();
			this.hideLoadingView();
			// Chaining the VIP query here keeps the two requests from overlapping and skips it
			// when the list failed.
			this.requestVipStar();
		} else {
			
			showToast(getString(R.string.QuaryFailed));
		}
		
	}

	/**
	 * Canned success reply in the IB.VIPSTAR_Q format: a header with MSG_CODE "0" and a body with
	 * STAR, STAR_PEROID, PREVIOUS_STAR_MSG, BIRTHDAY_MSG, FUND_MSG and FX_MSG, with HTML escaped
	 * as entities.
	 */
	String sampleXml = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
			"<trx>"+
			  "<res>"+
			    "<h>"+
			      "<d n=\"APPVERSION\">2.3</d>"+
			      "<d n=\"TXSEQ\">20120921113819</d>"+
			      "<d n=\"CUSTID\">A100000000</d>"+
			      "<d n=\"SERVICE\">IB.VIPSTAR_Q</d>"+
			      "<d n=\"SESSION_ID\">MB_A1000000000ef741e8e-ee19-5443-9b45-180a1379853430240MB_I</d>"+
			      "<d n=\"CHANNEL_CODE\">MB_I</d>"+
			      "<d n=\"MAC\"/>"+
			      "<d n=\"UDID\">FD4AD78C-1E19-5043-944A-534C5F839FB3</d>"+
			      "<d n=\"MSG_CODE\">0</d>"+
			      "<d n=\"MSG\">交易成功</d>"+
			      "<d n=\"RPS_DTIME\">2012/09/21 11:38:24</d>"+
			      "<d n=\"APPURL\"/>"+
			    "</h>"+
			    "<b>"+
			      "<d n=\"STAR\">&lt;a href='http://203.0.113.10/wealthmanagement/Detail.aspx?id=822' target='_blank'&gt;６星尊榮會員&lt;/a&gt;</d>"+
			      "<d n=\"STAR_PEROID\">2014/10/09</d>"+
			      "<d n=\"PREVIOUS_STAR_MSG\">您2015年8月為&lt;a href=&apos;http://203.0.113.10/wealthmanagement/Detail.aspx?id=819&apos; target=&apos;_blank&apos;&gt;３星尊榮會員&lt;/a&gt;&lt;br&gt;&lt;font size=&apos;1&apos;&gt;※提醒您記得升等,以免影響您優惠權益&lt;/font&gt;</d>"+
			      "<d n=\"BIRTHDAY_MSG\">親愛的陳大文君：\n生日快樂！您是範例公司4星VIP客戶，獻上生日禮物\n\n1. 「於9月申購單筆基金享手續費3.5折」\n\n2.「於大紅利平台生日專區可兌換生日禮【CORELLE康寧】花漾派對5件式餐具組」</d>"+
			      "<d n=\"FUND_MSG\">生日快樂！本月為您的生日，享申購基金單筆手續費3.5折。</d>"+
			      "<d n=\"FX_MSG\">電子通路換匯匯率將依據您本月星等提供優於牌告之專屬優惠匯率。</d>"+
			    "</b>"+
			  "</res>"+
			"</trx>";	
	
	private void parseVipStarXml(String SoapServiceResXML) {		
		Logger.logDebug("parseVipStarXml sFEIBResXML : ", "" + SoapServiceResXML);
		
		ArrayList rspDataList = new ArrayList();;
			
		try {
			// RequestCodes.parseResponse gets the reply and a fresh VIPStarDataItem and returns
			// the header fields plus the parsed data list.
			RspData rspDataHandler = RequestCodes.parseResponse(SoapServiceResXML, new VIPStarDataItem());

			RspHeader rspHeader = rspDataHandler.getRspHeader();
			String sMSG_CODE = rspHeader.sMSG_CODE;
			String sMSG = rspHeader.sMSG;
			rspDataList = rspDataHandler.getDataList();
			
			// Any code other than "0" falls through silently: the star table stays hidden and only
			// the loading view is cleared.
			if (sMSG_CODE.equals("0")){
			
						
				// An empty data list makes get(0) throw, which the catch below logs.
				VIPStarDataItem vipStarDataItem = (VIPStarDataItem) rspDataList.get(0);
				
				Logger.logDebug("vipStarDataItem : ", "" + vipStarDataItem);
				Logger.logDebug("vipStarDataItem.sSTAR : ", "" + vipStarDataItem.sSTAR);
				Logger.logDebug("vipStarDataItem.sSTAR_PEROID : ", "" + vipStarDataItem.sSTAR_PEROID);
				Logger.logDebug("vipStarDataItem.sPREVIOUS_STAR_MSG : ", "" + vipStarDataItem.sPREVIOUS_STAR_MSG);
				Logger.logDebug("vipStarDataItem.sBIRTHDAY_MSG : ", "" + vipStarDataItem.sBIRTHDAY_MSG);
				Logger.logDebug("vipStarDataItem.sFUND_MSG : ", "" + vipStarDataItem.sFUND_MSG);
				Logger.logDebug("vipStarDataItem.sFX_MSG : ", "" + vipStarDataItem.sFX_MSG);
								
				// The whole star table is shown only when STAR has non-blank text; otherwise it
				// stays hidden, as onCreate set it.
				if (vipStarDataItem.sSTAR != null && vipStarDataItem.sSTAR.trim().length() > 0){
					// The value is unescaped first, because the HTML arrives as entities;
					// Html.fromHtml then renders it, and LinkMovementMethod makes its links
					// tappable.
					this.starText.setText(Html.fromHtml(RequestCodes.unescapeHtml(vipStarDataItem.sSTAR)));
					this.starText.setMovementMethod(LinkMovementMethod.getInstance());

				  starPeriodText.setText(vipStarDataItem.sSTAR_PEROID);
				  previousStarText.setText(Html.fromHtml(RequestCodes.unescapeHtml(vipStarDataItem.sPREVIOUS_STAR_MSG)));
				  previousStarText.setMovementMethod(LinkMovementMethod.getInstance());

				  if (vipStarDataItem.sBIRTHDAY_MSG != null && vipStarDataItem.sBIRTHDAY_MSG.trim().length() > 0) {
					  // The server can send the two characters backslash and n; they become real
					  // line breaks. For example, "a\nb" shows as two lines.
					  String sBIRTHDAY_MSG = vipStarDataItem.sBIRTHDAY_MSG.replace("\\n", "\n");//將字面的 \n 轉為換行
					  birthdayText.setText(sBIRTHDAY_MSG);
					  birthdayRow.setVisibility(View.VISIBLE);
				  } else {
					  // With no birthday message, the birthday row stays hidden and the
					  // previous-star row gets the round_box_border_2_bottom_white background.
					  previousStarRow.setBackgroundResource(R.drawable.round_box_border_2_bottom_white);
				  }
				  this.starTable.setVisibility(View.VISIBLE);
					
				}
	            			
			} 
			
		} catch (Exception e) {
			Logger.logDebug("Exception", e.getMessage());
			this.hideLoadingView();
		}
		// Reached on every path, including after the catch, so the loading view started by
		// requestVipStar is always cleared.
		this.hideLoadingView();		
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homecallsalesresult);
		this.setupNavBar(R.drawable.backtomainpage, "返回",
				true, true, "接通我的理財專員", R.drawable.logos, "", false, true);
		this.onMenuAction(2);
		// The activity must be started with extras holding CUSTID; getExtras returns null when the
		// intent has none, and this line would then throw.
		this.custId = this.getIntent().getExtras().getString("CUSTID");
		
		// get views
		ListView listView = (ListView) this.findViewById(R.id.list);
        
        // The header view holds the star table; its views are looked up here once so
        // parseVipStarXml can fill them later.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.homecallsalesresult_header, null);
        this.starTable = (TableLayout) headerView.findViewById(R.id.tablelayout);
        this.starText = (TextView) headerView.findViewById(R.id.STAR);
        this.starPeriodText = (TextView) headerView.findViewById(R.id.STAR_PEROID);
        this.previousStarText = (TextView) headerView.findViewById(R.id.PREVIOUS_STAR_MSG);
        this.previousStarRow = (TableRow) headerView.findViewById(R.id.tablerow_PREVIOUS_STAR_MSG);
        this.birthdayRow = (TableRow) headerView.findViewById(R.id.tablerow_BIRTHDAY_MSG);
        this.birthdayText = (TextView) headerView.findViewById(R.id.BIRTHDAY_MSG);
          
        // Both the table and the birthday row start hidden and are revealed only by a successful
        // VIP reply.
        this.starTable.setVisibility(View.GONE);
        this.birthdayRow.setVisibility(View.GONE);
        
        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.homecallsalesresult_footer, null);
        
		// set adapter
		this.adapter = new HomeCallSalesAdapter(this);
		this.adapter.setup(this, listView, this.items, headerView,
				footerView, false);
		
		// The count is read after adapter.setup has been given the header and footer views, and
		// before setAdapter.
		headerViewCount = listView.getHeaderViewsCount();
        listView.setAdapter(adapter);
        
		// The request starts only after the adapter and header views exist, because its result
		// handlers write into them.
		this.requestCoordinator();
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

	final void dialPhone(String phoneNumber){
        Intent intent;
        try {
        // ACTION_CALL places the call directly, with the number sent as a tel: URI; if no activity
        // can handle it, the error is only logged.
        intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.logDebug("Exception", e.getMessage());
            Logger.logDebug("helloandroid dialing exampleCall failed", e.toString());
        }
	}
}
