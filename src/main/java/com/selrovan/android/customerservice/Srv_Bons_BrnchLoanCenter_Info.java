/*
 * Lists the loan service centres returned by the server. onCreate binds LoanCenterInfoAdapter to
 * loanCenters, sends a header-only MB.LOAN_SVC_INFO request tagged "Tag" and hides the list.
 * onSoapResult checks MSG_CODE, turns each r record into a LoanBranchItem in loanCenters, then
 * shows the list and refreshes the adapter. Failures go through the overridden showToast, which
 * leaves for Customer_Service. Item taps are handled by LoanCenterItemClickListener.
 */
package com.selrovan.android.customerservice;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.library.BaseActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import vc.android.log.Logger;

public class Srv_Bons_BrnchLoanCenter_Info extends BaseActivity {

	ListView listView;
	
	/**
	 * This list is handed to the adapter in onCreate. onSoapResult appends to it and then calls
	 * notifyDataSetChanged.
	 */
	ArrayList loanCenters = new ArrayList();
	LoanCenterInfoAdapter adapter = new LoanCenterInfoAdapter(this);
	
	LoanBranchItem unusedInfo;
	
	/**
	 * Places a call through ACTION_CALL with a tel: URI; when no activity can handle it, the
	 * exception is dropped and nothing happens.
	 */
	final void dialPhone(String number)
	{
		try {
			Intent intent = new Intent(Intent.ACTION_CALL);
	
			intent.setData(Uri.parse("tel:" + number));
			startActivity(intent);
		} catch (ActivityNotFoundException exception) {
		}
	}
	
	@Override
	public void onOptionSelected(int position) {
		// Option 1 goes back to Customer_Service; option 2 does nothing.
		switch(position) {
			case 1:
				navigateWithBundle("Customer_Service", Customer_Service.class, null, true);
				break;
			case 2:
				break;
		}
	}
	
	@Override
	public void clearSoapTask(String taskId) {
		super.clearSoapTask(taskId);

		if(taskId.equals("Tag")) {
			Toast.makeText(this, "Fin_Info_Feint XML Canceled", Toast.LENGTH_LONG).show();
		} else if(taskId.equals("")) {
		}

		// Hidden for every tag, so a cancelled request never leaves the loading view up.
		hideLoadingView();
	}
	
	@Override
	public void onSoapResult(String result, String taskId) {
		// The base class receives the result before this screen parses it.
		super.onSoapResult( result, taskId );

		if(taskId.equals("Tag")) {
			// An empty reply is treated as a failed query; showToast hides the loading view and
			// navigates away.
			if(result == null || result.equals("")) {
				showToast(getString(R.string.QuaryFailed));
				return;
			}

			try {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();
				// Never resolve external entities referenced by the response
				db.setEntityResolver(new EntityResolver() {
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				byte[] b1 = result.getBytes();
				InputStream is = new ByteArrayInputStream(b1);
				Document dom = db.parse(is);
				Element element = dom.getDocumentElement();
				element.normalize();

				String sMsgCode = "";
				String sMsg = "";

				// / Error Code Parsing
				NodeList nlDs = dom.getElementsByTagName("d");
				// Collects MSG_CODE and MSG from every d element in the document, with later
				// matches overwriting earlier ones. With no MSG_CODE text the code stays empty and
				// is handled as an error.
				for (int i = 0; i < nlDs.getLength(); i++) {
					Node nDs = nlDs.item(i);

					if (nDs instanceof Element) {
						String sParaName = ((Element) nDs).getAttribute("n");

						if (sParaName != null) {
							if (sParaName.equals("MSG_CODE")) {
								Node nodeD = ((Element) nDs).getFirstChild();

								if (nodeD != null) {
									sMsgCode = nodeD.getNodeValue().trim();
								}
							}

							if (sParaName.equals("MSG")) {
								Node nodeD = ((Element) nDs).getFirstChild();

								if (nodeD != null) {
									sMsg = nodeD.getNodeValue().trim();
								}
							}
						}
					}
				}

				// Only "0" continues. F codes raise a one-button dialog whose click
				// LoanCenterExitListener handles. Other codes show the message and leave through
				// showToast. Either way the return skips the list update below.
				if (!sMsgCode.equals("0")) {
					if (sMsgCode.startsWith("F")) {
						LoanCenterExitListener callback = new LoanCenterExitListener(this);
						new AlertDialog.Builder(getParent())
						.setMessage(sMsg)
						.setNegativeButton("確定",callback)
						.show();
					} else {
						showToast(sMsg);
					}
					return;
				}

				// Response Parameters
				NodeList nlRs = dom.getElementsByTagName("r");
				if (nlRs != null) {
					// Each r element becomes one LoanBranchItem built from its direct children by
					// their n attribute. Coordinates stay strings exactly as sent. A child with no
					// text leaves its field untouched.
					for (int i = 0; i < nlRs.getLength(); i++) {
						
						Node nRs = nlRs.item(i);
						LoanBranchItem loanBranch = new LoanBranchItem(this);

						NodeList nlNDs =nRs.getChildNodes();

						for (int j = 0; j < nlNDs.getLength(); j++) {
							Node nNDs = nlNDs.item(j);

							if (nNDs instanceof Element) {

								String sParaName = ((Element) nNDs).getAttribute("n");

								if (sParaName.equals("LOANSITE")) {

									Node nodeD = ((Element) nNDs).getFirstChild();

									if (nodeD != null) {
										loanBranch.site = nodeD.getNodeValue().trim();
									}
								}

								if (sParaName.equals("TEL")) {

									Node nodeD = ((Element) nNDs).getFirstChild();

									if (nodeD != null) {
										loanBranch.tel = nodeD.getNodeValue().trim();
									}
								}

								if (sParaName.equals("ZIPCODE")) {

									Node nodeD = ((Element) nNDs).getFirstChild();

									if (nodeD != null) {
										loanBranch.zipCode = nodeD.getNodeValue().trim();
									}
								}

								if (sParaName.equals("ADDRESS")) {

									Node nodeD = ((Element) nNDs).getFirstChild();

									if (nodeD != null) {
										loanBranch.address = nodeD.getNodeValue().trim();
									}
								}

								if (sParaName.equals("LONGITUDE")) {

									Node nodeD = ((Element) nNDs).getFirstChild();

									if (nodeD != null) {
										loanBranch.longitude = nodeD.getNodeValue().trim();
									}
								}

								if (sParaName.equals("LATITUDE")) {

									Node nodeD = ((Element) nNDs).getFirstChild();

									if (nodeD != null) {
										loanBranch.latitude = nodeD.getNodeValue().trim();
									}
								}

								if (sParaName.equals("MEMO")) {

									Node nodeD = ((Element) nNDs).getFirstChild();

									if (nodeD != null) {
										loanBranch.memo = nodeD.getNodeValue().trim();
									}
								}

								if (sParaName.equals("BUSINESSTIME")) {

									Node nodeD = ((Element) nNDs).getFirstChild();

									if (nodeD != null) {
										loanBranch.businessTime = nodeD.getNodeValue().trim();
									}
								}
							}
						}

						loanCenters.add(loanBranch);
					}
				}
			} catch (Exception e) {
				// Any parse or DOM exception is logged and ends in showToast, which hides the
				// loading view and leaves the screen.
				Logger.logDebug("Exception", e.getMessage());
				showToast(getString(R.string.QuaryFailed));
				return;
			}
			
			// Shown only after a parse without exceptions; notifyDataSetChanged makes the adapter
			// redraw with the items just appended.
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		} else if(taskId.equals("Tag1")) {
		}
		
		hideLoadingView();
	}
	
	@Override
	public void showToast( String messgae )
	{
		Toast.makeText(this, messgae, Toast.LENGTH_LONG).show();
		hideLoadingView();
		navigateWithBundle("Customer_Service", Customer_Service.class, null, true);		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.srv_bons_brnch_info);
		setupNavBar(R.drawable.backtomainpage, "客戶服務", 
				true, true,
				"貸款客服中心 ", R.drawable.logos, "", false, true);

		onMenuAction(2);

		listView = (ListView)findViewById( R.id.list );
		
		adapter.setData(this, loanCenters); 
		listView.setAdapter(adapter);
		// Taps on a list item are handled by LoanCenterItemClickListener, which is given this
		// activity.
		listView.setOnItemClickListener( new LoanCenterItemClickListener(this) );
		
		String appVersion = app.getAppVersion();
		// TXSEQ stamps each request with the current local time as 14 digits.
		String TXSEQ = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		String UDID = app.getUdid();
		// Unlike the other requests this one has no b section; the service is chosen only by
		// SERVICE in the header.
		String soapRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
					"<req>" +
					"<h>" +
						"<d n=\"APPVERSION\">"+appVersion+"</d>" +
						"<d n=\"TXSEQ\">"+TXSEQ+"</d>" +
						"<d n=\"CUSTID\" />" + 
						"<d n=\"SERVICE\">MB.LOAN_SVC_INFO</d>" +
						"<d n=\"SESSION_ID\"/>" +
						"<d n=\"CHANNEL_CODE\">"+ app.getChannelCode() +"</d>" +
						"<d n=\"MAC\"/>" +
						"<d n=\"UDID\">"+ UDID +"</d>" +
						"<d n=\"MSG_CODE\"/>" +
						"<d n=\"MSG\"/>" +
						"<d n=\"RPS_DTIME\"/>" +
					"</h>" +
					"</req>" +
					"</trx>";
		// The list stays invisible until a parse succeeds. The loading view stays up until the
		// parse finishes, a cancel reaches clearSoapTask, or showToast runs.
		showLoadingView();
				startSoapRequest( soapRequest , "Tag");
				listView.setVisibility(View.INVISIBLE);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}	
}
