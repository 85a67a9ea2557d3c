/*
 * Screen for a foreign-currency-to-NT-dollar transfer; it loads its data through a chain of three
 * server requests before the user acts. onCreate sends the account and rate query under tag "Tag".
 * onSoapResult parses that reply into rateList, then sends the remittance-nature query under
 * "Tag1", fills legalList and finally sends the VIPStar query, whose FX message is shown in a
 * dialog. The directMode flag, read from the launching intent, picks both the service names and
 * which credential pair (custId/sessionId or directCustId/directSessionId) goes into every request
 * header, including logout.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_FRXTransfer;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.dataitem.VIPStarDataItem;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//外幣轉臺幣交易
public class W_Transaction_FRXTransfer_FTN extends BaseActivity {
	
	/**
	 * One RateItem per account entry found under a "tp" element of the "Tag" reply; cleared before
	 * each parse so a repeated reply does not append duplicates.
	 */
	ArrayList rateList = new ArrayList();
	ArrayList currencyList = new ArrayList();
	Hashtable currencyTable = new Hashtable();
	ArrayList unusedList = new ArrayList();
	Hashtable unusedTable = new Hashtable();
	/**
	 * Holds TransferItem entries that showSelectedAccount scans for a balance.
	 */
	ArrayList accountList = new ArrayList();
	Hashtable legalTable = new Hashtable();
	/**
	 * One ExchangeNatureItem per "r" element of the "Tag1" reply; cleared before each parse.
	 */
	ArrayList legalList = new ArrayList();
	/**
	 * Account id chosen in showSelectedAccount; matched as a suffix of each TransferItem's
	 * accountNo.
	 */
	String selectedAcct = "";
	/**
	 * Set together with legalDesc in setLegalType: the code is kept here while only the
	 * description is shown in legalCodeInput.
	 */
	String legalCode = "";
	String legalDesc = "";
	/**
	 * Taken from the "bFEDirectMode" extra in onCreate and passed on under the same key by
	 * openNextPage, so the next page stays in the same mode.
	 */
	Boolean directMode = false;
	/**
	 * Built once in onCreate with the timestamp of that moment and sent later by
	 * sendVipStarRequest, so onCreate must run before that call.
	 */
	String vipStarRequestXml = "";
	String vipStarService = ""; 
	
	/**
	 * Sample VIPStar reply that onSoapResult parses instead of the real server result when
	 * app.testMode is set.
	 */
	String t2 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><res><h><d n=\"APPVERSION\">2.3</d><d n=\"TXSEQ\">20120921113819</d><d n=\"CUSTID\">A123456789</d><d n=\"SERVICE\">IB.VIPSTAR_Q</d>" +
			"<d n=\"SESSION_ID\">MB_A1234567890ef741e8e-ee19-5443-9b45-180a1379853430240MB_I</d><d n=\"CHANNEL_CODE\">MB_I</d><d n=\"MAC\"/><d n=\"UDID\">00000000-0000-0000-0000-000000000000</d><d n=\"MSG_CODE\">0</d>" +
			"<d n=\"MSG\">交易成功</d><d n=\"RPS_DTIME\">2012/09/21 11:38:24</d><d n=\"APPURL\"/></h><b><d n=\"STAR\">4星VIP</d><d n=\"STAR_PEROID\">2014/10/09</d>" +
			"<d n=\"PREVIOUS_STAR_MSG\">您&lt;font color=&quot;red&quot;&gt;2014&lt;/font&gt;年&lt;font color=&quot;red&quot;&gt;8&lt;/font&gt;月為&lt;font color=&quot;red&quot;&gt;3&lt;/font&gt;星VIP &lt;br&gt;&lt;br&gt;※提醒您記得升等，以免影響您優惠權益</d>" +
			"<d n=\"BIRTHDAY_MSG\">&lt;font color=&quot;red&quot;&gt;親愛的王小明君：&lt;br&gt;生日快樂！您是示範行4星VIP客戶，獻上生日禮&lt;br&gt;&lt;br&gt;1. 「於9月申購單筆基金享手續費3.5折」&lt;br&gt;&lt;br&gt;2.「於大紅利平台生日專區可兌換生日禮【CORELLE康寧】花漾派對5件式餐具組」&lt;/font&gt;</d>" +
			"<d n=\"FUND_MSG\">生日快樂！本月為您的生日，享申購基金單筆手續費3.5折。</d><d n=\"FX_MSG\">電子通路換匯匯率將依據您本月星等提供優於牌告之專屬優惠匯率。</d>" +
			"</b></res></trx>";
		
	
	/**
	 * Third request of the load chain, called only after the "Tag1" reply has been handled; its
	 * reply arrives in onSoapResult under "VIPStar".
	 */
	private void sendVipStarRequest()
    {
        this.showLoadingView();
        Logger.logDebug("sendSoapByVIPStar strXML_VIPStar : ", "" + this.vipStarRequestXml);
        this.startSoapRequest(this.vipStarRequestXml, "VIPStar");
    }

	
	//跳頁
	final void openNextPage()
	{
		// The mode flag goes into the bundle and also picks the target screen: the regular
		// transfer page when false, the direct-deposit page when true.
		Bundle bundle = new Bundle();
		bundle.putBoolean("bFEDirectMode", directMode);
		if (!directMode)
			this.navigateWithBundle("W_Transaction_FRXTransfer", W_Transaction_FRXTransfer.class, bundle ,true);
		else
			this.navigateWithBundle("W_Direct_FRXTransfer", W_Direct_FRXTransfer.class, bundle,true);
	}
	
	/**
	 * Shows the VIPStar FX message only when the reply header code is "0" and the first data item
	 * has a non-blank sFX_MSG; any other outcome shows nothing and just hides the loading view.
	 */
	private void parseVipStarResponse(String paramString)
    {
        Logger.logDebug("parseXMLVIPStar sFEIBResXML : ", "" + paramString);
        ArrayList localArrayList = new ArrayList();
        String sMSG_CODE = "";
        String sMSG_TEXT = "";

        try
        {
            // RequestCodes.parseResponse splits the reply into a header, read for the code and
            // message, and a data list typed by the VIPStarDataItem passed in.
            RspData localRspData = RequestCodes.parseResponse(paramString, new VIPStarDataItem());
            RspHeader localRspHeader = localRspData.getRspHeader();
            sMSG_CODE = localRspHeader.sMSG_CODE;
            sMSG_TEXT = localRspHeader.sMSG;
            ArrayList dataList = localRspData.getDataList();

            // A success code with an empty data list makes get(0) throw, which lands in the catch
            // below and only logs.
            if (sMSG_CODE.equals("0"))
            {
                VIPStarDataItem item = (VIPStarDataItem)dataList.get(0);
                if ((item.sFX_MSG != null) && (item.sFX_MSG.trim().length() > 0))
                {
                    showMessageDialog(item.sFX_MSG, true);
                }
            }
        }
        catch (Exception localException)
        {
            Logger.logDebug("Exception", localException.getMessage());
            hideLoadingView();
        }
        
        hideLoadingView();
    }
	
	/**
	 * Logs out the session of the current mode; the reply comes back to onSoapResult under
	 * RequestCodes.LOGOUT_TAG, where the matching credentials are cleared.
	 */
	@Override
	protected void sendLogout()
	{
		String sUserId = "";
		String sSessionId = "";
		if(!directMode)
		{
			sUserId = app.custId;
			sSessionId = app.sessionId;
		}else
		{
			sUserId = app.directCustId;
			sSessionId = app.directSessionId;
		}
		// The header carries the LOGOUT service name; MAC, MSG_CODE, MSG and RPS_DTIME go out as
		// empty elements.
		String tranStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				"<req><h><d n=\"APPVERSION\">" +
				app.getAppVersion()+"</d><d n=\"TXSEQ\">" +
				this.getTimestamp()+"</d><d n=\"CUSTID\">" +
				sUserId+"</d><d n=\"SERVICE\">" +
				"LOGOUT" + "</d><d n=\"SESSION_ID\">" +
				sSessionId+"</d><d n=\"CHANNEL_CODE\">" +
				app.getChannelCode()+"</d><d n=\"MAC\" /><d n=\"UDID\">" +
				app.getUdid()+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
		this.showLoadingView();
		startSoapRequest(tranStr, RequestCodes.LOGOUT_TAG);
	}
	
	@Override
	public void onOptionSelected(int option)
	{
		// Option 1 moves on to the next transfer page and option 3 logs out; any other value is
		// ignored.
		switch (option)
		{
			case 1:
				openNextPage();
				break;
			case 3:
				sendLogout();
				break;
			default:
				break;
		}
	}

	/**
	 * Runs when a request is cancelled; only the logout request gets a notice, and that notice
	 * uses a plain Toast, not the dialog that the overridden showToast opens.
	 */
	@Override
	public void clearSoapTask(String tag)
	{
		super.clearSoapTask(tag);

		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(W_Transaction_FRXTransfer_FTN.this,
					"XML Canceled", Toast.LENGTH_LONG).show();
		} else if (tag.equals("")) 
		{
		}
		
		// Runs for every tag, so a cancelled request never leaves the loading view on screen.
		hideLoadingView();
	}
		
	@Override
	public void onSoapResult(String result, String tag)
	{
		// The base class sees the result first; the branches below then dispatch on the tag the
		// request was started with.
		super.onSoapResult(result, tag);
		//交易回傳結果
		if(tag.equals("Tag"))
		{
			// A null or empty reply skips parsing and the follow-up request, so the chain stops
			// here with a "no response" message.
			if(result != null && !result.equals("")) 
			{
				try
				{
					
					String ms_code = "";
					String message = "";
					rateList.clear();
					
					DocumentBuilderFactory dBF = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = dBF.newDocumentBuilder();
					byte[] bytes = result.getBytes();
					InputStream xml = new ByteArrayInputStream(bytes);
					Document doc = builder.parse(xml);
					doc.getDocumentElement().normalize();
					
					//回傳結果
					NodeList nodeLst2 = doc.getElementsByTagName("d");
					// Every "d" element in the document is scanned, header and body alike, so if
					// MSG_CODE or MSG appears more than once the last one wins.
					for(int i = 0 ; i < nodeLst2.getLength() ; i ++)
					{
						Node fstNode = nodeLst2.item(i);
						if (fstNode instanceof Element)
						{
							Element fstE = (Element)fstNode;
							String fstElmt = fstE.getAttribute("n");
							if(fstElmt != null)
							{
								if(fstElmt.equals("MSG_CODE"))
								{
									Node fstNodeE = (Node) fstE.getFirstChild();
									if(fstNodeE != null)ms_code = fstNodeE.getNodeValue().trim();
								}
								if(fstElmt.equals("MSG"))
								{
									Node fstNodeE = (Node) fstE.getFirstChild();
									if (fstNodeE != null)message = fstNodeE.getNodeValue().trim();
								}
							}	
						}
					}
					
					//交易失敗
					if(!ms_code.equals("0"))
					{
						// With no MSG_CODE element ms_code stays "", which is not "0" and does not
						// start with "F", so the reply takes the showToast path with whatever
						// message was found.
						if(ms_code.startsWith("F"))
						{
							CloseDialogClickListener clickListener = new CloseDialogClickListener(W_Transaction_FRXTransfer_FTN.this);
							new AlertDialog.Builder(getParent())
									.setMessage(message)
									.setNegativeButton("確定", clickListener).show();
						}
						else showToast(message);
						// Returning here ends the chain: no remittance-nature or VIPStar request
						// is sent after a failed account query.
						return;
					}
					//交易成功
					else
					{
						// Each "tp" element stands for one source account, identified by its "id"
						// attribute; each element child of it becomes one RateItem.
						NodeList nodeLst = doc.getElementsByTagName("tp");
						if (nodeLst != null) 
						{
							for (int i = 0; i < nodeLst.getLength(); i++) //bank
							{
								Node fstNode = nodeLst.item(i);
								if (fstNode instanceof Element)
								{
									Element fstE = (Element)fstNode;
									String fstElmt = fstE.getAttribute("id");
									if(fstElmt != null)
									{
										NodeList nodeLst1 = fstNode.getChildNodes();
										if(nodeLst1 != null)
										{
											for(int j = 0 ; j < nodeLst1.getLength() ; j ++) //acct
											{
												Node fstNode1 = nodeLst1.item(j);
												if (fstNode1 != null && fstNode1 instanceof Element)
												{
													RateItem tmpListener = new RateItem(W_Transaction_FRXTransfer_FTN.this);
													// Every RateItem built from the same "tp" shares
													// that element's id as its outAccount, while
													// inAccount comes from the child's ACCTID field.
													tmpListener.outAccount = fstElmt;
													
													NodeList nodeLst3 = fstNode1.getChildNodes();
													// Fields are matched by the "n" attribute; a field
													// that is absent or empty leaves that RateItem
													// property unset.
													for(int k = 0 ; k < nodeLst3.getLength() ; k ++)
													{
														Node fstNode2 = nodeLst3.item(k);
														if (fstNode2 instanceof Element)
														{
															Element fstE2 = (Element)fstNode2;
															String fstElmt2 = fstE2.getAttribute("n");
															if(fstElmt2.equals("BANK_ID"))
															{
																Node fstNodeElmnt1 = (Node) fstE2.getFirstChild();
																if(fstNodeElmnt1 != null)tmpListener.bankId = fstNodeElmnt1.getNodeValue().trim();
															}
															if(fstElmt2.equals("ACCTID"))
															{
																Node fstNodeElmnt1 = (Node) fstE2.getFirstChild();
																if(fstNodeElmnt1 != null)tmpListener.inAccount = fstNodeElmnt1.getNodeValue().trim();
															}
															if(fstElmt2.equals("BANK_NAME"))
															{
																Node fstNodeElmnt1 = (Node) fstE2.getFirstChild();
																if(fstNodeElmnt1 != null)tmpListener.bankName = fstNodeElmnt1.getNodeValue().trim();
															}
															if(fstElmt2.equals("CCYCD"))
															{
																Node fstNodeElmnt1 = (Node) fstE2.getFirstChild();
																if(fstNodeElmnt1 != null)tmpListener.ccyCode = fstNodeElmnt1.getNodeValue().trim();
															}
															if(fstElmt2.equals("CCYNAME"))
															{
																Node fstNodeElmnt1 = (Node) fstE2.getFirstChild();
																if(fstNodeElmnt1 != null)tmpListener.ccyName = fstNodeElmnt1.getNodeValue().trim();
															}
															if(fstElmt2.equals("CCYID"))
															{
																Node fstNodeElmnt1 = (Node) fstE2.getFirstChild();
																if(fstNodeElmnt1 != null)tmpListener.ccyId = fstNodeElmnt1.getNodeValue().trim();
															}
															if(fstElmt2.equals("SELL_RATE"))
															{
																Node fstNodeElmnt1 = (Node) fstE2.getFirstChild();
																if(fstNodeElmnt1 != null)tmpListener.sellRate = fstNodeElmnt1.getNodeValue().trim();
															}
															if(fstElmt2.equals("BUY_RATE"))
															{
																Node fstNodeElmnt1 = (Node) fstE2.getFirstChild();
																if(fstNodeElmnt1 != null)tmpListener.buyRate = fstNodeElmnt1.getNodeValue().trim();
															}
														}
													}
													// Items are added in document order, which is the
													// order in which later code reads rateList.
													rateList.add(tmpListener);
												}
											}
										}
									}
								}
							}
						}
					}
				}
				catch(Exception ex)
				{ 
					// A parse error shows the query-failed message and returns before the "Tag1"
					// request is built, so the chain stops.
					Logger.logDebug("Exception", ex.getMessage());
					showToast(getString(R.string.QuaryFailed));
					return;
				}
				
				String appVersion = app.getAppVersion();
				SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				Calendar cal = Calendar.getInstance();
				String tranSeq = sdFormat.format( cal.getTime() );
				
				String sUserId = "";
				String sSessionId = "";
				
				if(!directMode)
				{
				}

				String udid = app.getUdid();
				// Second request of the chain, with TRNS_TYPE 2 in the body; the account query in
				// onCreate sends 3.
				String service = "MB.FRGN_LEGL_TYPE_Q";
				if(!directMode)
				{
					sUserId = app.custId;
					sSessionId = app.sessionId;
				}else
				{
					sUserId = app.directCustId;
					sSessionId = app.directSessionId;
				}	

				
				// Unlike the VIPStar request, this header carries the session id of the current
				// mode.
				String tranStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
						"<trx>" +
						"<req><h><d n=\"APPVERSION\">" +
						appVersion+"</d><d n=\"TXSEQ\">" +
						tranSeq+"</d><d n=\"CUSTID\">" +
						sUserId+"</d><d n=\"SERVICE\">" +
						service + "</d><d n=\"SESSION_ID\">" +
						sSessionId+"</d><d n=\"CHANNEL_CODE\">" +
						app.getChannelCode()+"</d><d n=\"MAC\"/><d n=\"UDID\">" +
						udid+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" +
						"<b><d n=\"TRNS_TYPE\">2</d></b></req></trx>";
					
					// The loading view stays up from onCreate; it is hidden only after the "Tag1"
					// reply is handled.
					startSoapRequest(tranStr, "Tag1");
			}
			else
			{
				showToast("伺服器無回應！");
			}	
		}else
		{
			// The "Tag1" reply fills legalList; a failure code starting with "F" opens a dialog
			// using ExitDialogClickListener, unlike the CloseDialogClickListener used for the
			// account query.
			if(tag.equals("Tag1"))
			{
				if(result != null && !result.equals("")) 
				{
					try
					{
						
						String ms_code = "";
						String message = "";
						// Cleared before parsing, so a failed or partial parse leaves only what
						// was read from this reply.
						legalList.clear();
						
						DocumentBuilderFactory dBF = DocumentBuilderFactory.newInstance();
						DocumentBuilder builder = dBF.newDocumentBuilder();
						byte[] bytes = result.getBytes();
						InputStream xml = new ByteArrayInputStream(bytes);
						Document doc = builder.parse(xml);
						doc.getDocumentElement().normalize();
						
						//回傳結果
						NodeList nodeLst2 = doc.getElementsByTagName("d");
						for(int i = 0 ; i < nodeLst2.getLength() ; i ++)
						{
							Node fstNode = nodeLst2.item(i);
							if (fstNode instanceof Element)
							{
								Element fstE = (Element)fstNode;
								String fstElmt = fstE.getAttribute("n");
								if(fstElmt != null)
								{
									if(fstElmt.equals("MSG_CODE"))
									{
										Node fstNodeE = (Node) fstE.getFirstChild();
										if(fstNodeE != null)ms_code = fstNodeE.getNodeValue().trim();
									}
									if(fstElmt.equals("MSG"))
									{
										Node fstNodeE = (Node) fstE.getFirstChild();
										if (fstNodeE != null)message = fstNodeE.getNodeValue().trim();
									}
								}	
							}
						}
						
						//交易失敗
						if(!ms_code.equals("0"))
						{
							// Same code rules as the account query: "0" is success, a code
							// starting with "F" gets a modal dialog and any other code goes to
							// showToast.
							if(ms_code.startsWith("F"))
							{
								ExitDialogClickListener clickListener = new ExitDialogClickListener(W_Transaction_FRXTransfer_FTN.this);
								new AlertDialog.Builder(getParent())
										.setMessage(message)
										.setNegativeButton("確定", clickListener).show();
							}
							else showToast(message);
							return;
						}
						//交易成功
						else
						{
							// Each "r" element becomes one ExchangeNatureItem whose code and name
							// come from its LEGL_CODE and LEGL_DESC fields.
							NodeList nodeLst = doc.getElementsByTagName("r");
							if (nodeLst != null) 
							{
								for (int i = 0; i < nodeLst.getLength(); i++)
								{
									// The "r" node itself is not type-checked; only its element
									// children are read.
									Node fstNode = nodeLst.item(i);
									
									ExchangeNatureItem item = new ExchangeNatureItem(W_Transaction_FRXTransfer_FTN.this);
									NodeList nodeLst3 = fstNode.getChildNodes();
									for(int k = 0 ; k < nodeLst3.getLength() ; k ++)
									{
										Node fstNode2 = nodeLst3.item(k);
										if (fstNode2 instanceof Element)
										{
											Element fstE2 = (Element)fstNode2;
											String fstElmt2 = fstE2.getAttribute("n");
											if(fstElmt2.equals("LEGL_CODE"))
											{
												Node fstNodeElmnt1 = (Node) fstE2.getFirstChild();
												if(fstNodeElmnt1 != null)item.code = fstNodeElmnt1.getNodeValue().trim();
											}
											if(fstElmt2.equals("LEGL_DESC"))
											{
												Node fstNodeElmnt1 = (Node) fstE2.getFirstChild();
												if(fstNodeElmnt1 != null)item.name = fstNodeElmnt1.getNodeValue().trim();
											}
										}
									}
									// An "r" without either field is still added, with both
									// properties unset.
									legalList.add(item);
								}
								
							}
						}
					}
					catch(Exception ex)
					{ 
						Logger.logDebug("Exception", ex.getMessage());
						showToast(getString(R.string.QuaryFailed));
					}
					
					// Reached after a successful parse and also after a caught exception, so a
					// parse error does not stop the VIPStar request; only a failure code or an
					// empty reply does.
					hideLoadingView();
					// sendVipStarRequest shows the loading view again right after it is hidden
					// here.
					sendVipStarRequest();
				}
				else
				{
					showToast("伺服器無回應！");
					return;
				}
				
			}
			
			// Any non-empty reply counts as a completed logout; its content is not checked.
			if(tag.equals(RequestCodes.LOGOUT_TAG))
			{
				if(result != null && !result.equals("")) 
				{
					hideLoadingView();
					// Only the credentials of the active mode are cleared, so a session in the
					// other mode stays logged in.
					if(!directMode)
					{
						app.custId = null; 
						app.password = null; 
						app.sessionId = null;
					}else
					{
						app.directCustId = null; 
						app.directPassword = null; 
						app.directSessionId = null;
					}
					
					// The landing screen after logout also depends on the mode: K_Transaction for
					// the regular mode, DirectAccountInfo for direct mode.
					if(!directMode)this.navigateWithBundle("K_Transaction", K_Transaction.class, null, true);
					else this.navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
				else
				{
					showToast("伺服器無回應！");
				}				
			}else if ("VIPStar".equals(tag))
	        {
				// In test mode the server result is replaced by the fixed t2 reply before parsing.
				result = app.testMode ? t2 : result;
	            parseVipStarResponse(result);
	        }
		}
	}

	
	/**
	 * Every showToast call in this class, including failure messages and "no response", opens a
	 * confirm dialog with FtnRefreshListener instead of a toast.
	 */
	@Override
	public void showToast(String text)
	{
		this.showConfirmDialogWithLoading(text, new FtnRefreshListener(W_Transaction_FRXTransfer_FTN.this), true);
	}
	
	
	EditText outAcctInput;
	EditText inAcctInput;
	EditText inCcyInput;
	TextView rateText;
	Button ntdButton;
	Button forexButton;
	TextView ccyText;
	EditText amountInput;
	EditText legalCodeInput;
	EditText memoInput;
	TextView okButton;
	TextView cancelButton;
	Boolean ntdSelected;
	String transferTitle;
	String title;
	/**
	 * Shows the chosen account name, resets the amount and swaps the currency button backgrounds
	 * back to the layout set in onCreate.
	 */
	void showSelectedAccount(String id , String name)
	{
		inCcyInput.setText(name);
		selectedAcct =  id;
		
		// Shown when no TransferItem matches the selected id.
		String balance = "--.--";
		for(int i=0; i<accountList.size(); i++){
			TransferItem item = (TransferItem)accountList.get(i);
			// The first item whose accountNo ends with the id wins; for example, id "1234" matches
			// accountNo "0012001234". An empty id matches the first item, since every string ends
			// with "".
			if(item.accountNo.endsWith(selectedAcct)){
				balance = item.balance;
				break;
			}
		}
		
		// These are the same backgrounds onCreate gives the two buttons, so each new selection
		// restores that look.
		ntdButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		forexButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		ccyText.setText(selectedAcct);
		
		rateText.setText(balance);
		amountInput.setText("");
		
	}
	
	void setOutAccount(String id)
	{
		outAcctInput.setText(id);
	}
	
	void setInAccount(String id)
	{
		inAcctInput.setText(id);
	}
	
	/**
	 * Keeps the code and the description apart: the field shows the description, and the code
	 * stays in legalCode.
	 */
	void setLegalType(String id , String name)
	{
		legalCodeInput.setText(name);
		this.legalCode = id;
		this.legalDesc = name;
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The intent must carry extras; getExtras() returning null would throw here before the
		// layout is set.
		directMode = this.getIntent().getExtras().getBoolean("bFEDirectMode");
		transferTitle = "外幣轉臺幣";
		if(!directMode) title = "外幣轉帳/結匯";
		else title = "外幣存款";
		
		setContentView(R.layout.w_tranction_frxtransfer_ftn);
		setupNavBar(R.drawable.backtomainpage, title, true, true, transferTitle, R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		//轉出帳號
		outAcctInput = (EditText) findViewById(R.id.edtOUT_ACCT);
		// These fields take no focus or cursor, so taps reach their click listeners and open
		// pickers instead of the keyboard.
		outAcctInput.setCursorVisible(false);
		outAcctInput.setFocusable(false);
		outAcctInput.setFocusableInTouchMode(false);
		outAcctInput.setOnClickListener(new ResetClickListener(W_Transaction_FRXTransfer_FTN.this));
		
		//轉入帳號
		inAcctInput = (EditText) findViewById(R.id.edtIN_ACCT);
		inAcctInput.setCursorVisible(false);
		inAcctInput.setFocusable(false);
		inAcctInput.setFocusableInTouchMode(false);
		inAcctInput.setOnClickListener(new OutAccountPickerClickListener(W_Transaction_FRXTransfer_FTN.this));
		
		//轉入帳號幣別
		inCcyInput = (EditText) findViewById(R.id.edtIN_CCYCD);
		inCcyInput.setCursorVisible(false);
		inCcyInput.setFocusable(false);
		inCcyInput.setFocusableInTouchMode(false);
		inCcyInput.setOnClickListener(new InAccountPickerClickListener(W_Transaction_FRXTransfer_FTN.this));
		
		//匯率
		rateText = (TextView) findViewById(R.id.txtRATE);
		
		//轉出帳號幣別
		ntdButton = (Button) findViewById(R.id.btnCCY_NTD);
		ntdButton.setBackgroundResource(R.drawable.btn_round_lightblue_bg);
		ntdButton.setOnClickListener(new TwdModeClickListener(W_Transaction_FRXTransfer_FTN.this));
		// Only ntdSelected is set here; the button backgrounds are set on their own, and
		// showSelectedAccount later sets them again.
		ntdSelected = true;
		
		forexButton = (Button) findViewById(R.id.btnCCY_FOREX);
		forexButton.setBackgroundResource(R.drawable.btn_round_blue_bg);
		forexButton.setOnClickListener(new FxModeClickListener(W_Transaction_FRXTransfer_FTN.this));
		
		ccyText = (TextView) findViewById(R.id.txtCCY);
		
		//轉帳金額
		amountInput = (EditText) findViewById(R.id.edtTRF_AMT);
		amountInput.setOnTouchListener(new NoOpTouchListener(W_Transaction_FRXTransfer_FTN.this));
		
		//匯款性質
		legalCodeInput = (EditText) findViewById(R.id.edtLEGL_CODE);
		legalCodeInput.setCursorVisible(false);
		legalCodeInput.setFocusable(false);
		legalCodeInput.setFocusableInTouchMode(false);
		legalCodeInput.setOnClickListener(new OptionPickerClickListener(W_Transaction_FRXTransfer_FTN.this));
		
		//備註
		memoInput = (EditText) findViewById(R.id.edtMEMO);
		
		//取消
		cancelButton = (TextView) findViewById(R.id.BTNCANCEL);
		cancelButton.setOnClickListener(new ModeSwitchClickListener(W_Transaction_FRXTransfer_FTN.this));
		
		//確定
		okButton = (TextView) findViewById(R.id.BTNOK);
		okButton.setOnClickListener(new SubmitClickListener(W_Transaction_FRXTransfer_FTN.this));
		
		// The TXSEQ timestamp uses yyyyMMddHHmmss, giving for example 20120921113819, and is
		// shared by the account request and the stored VIPStar request.
		String appVersion = app.getAppVersion();
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar cal = Calendar.getInstance();
		String tranSeq = sdFormat.format( cal.getTime() );
		
		String sUserId = "";
		String sSessionId = "";
		
		//帳戶列表
		String service = "IB.Q_FRGN_ACCT";//網銀
		// Direct mode swaps the service prefix from IB to DIRECT; the VIPStar service below
		// follows the same rule.
		if(directMode) service = "DIRECT.Q_FRGN_ACCT";//銀存
		
		String udid = app.getUdid();

		if(!directMode)
		{
			sUserId = app.custId;
			sSessionId = app.sessionId;
			vipStarService = "IB.VIPSTAR_Q";
		}else
		{
			sUserId = app.directCustId;
			sSessionId = app.directSessionId;
			// vipStarRequestXml is built after this block so it gets the matching customer id; its
			// SESSION_ID element is sent empty.
			vipStarService = "DIRECT.VIPSTAR_Q";
		}
	    //VIPStar
		vipStarRequestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">"+appVersion+"</d><d n=\"TXSEQ\">"+tranSeq+"</d>"+
				"<d n=\"CUSTID\">"+sUserId+"</d><d n=\"SERVICE\">"+vipStarService+"</d><d n=\"SESSION_ID\"/><d n=\"CHANNEL_CODE\">"+app.getChannelCode()+"</d><d n=\"MAC\"/><d n=\"UDID\">"+udid+"</d>"+
				"<d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h></req></trx>";
		
		// First request of the chain, with TRNS_TYPE 3 in the body; its reply arrives in
		// onSoapResult under "Tag".
		String tranStr = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
				"<trx>" +
				"<req><h><d n=\"APPVERSION\">" +
				appVersion+"</d><d n=\"TXSEQ\">" +
				tranSeq+"</d><d n=\"CUSTID\">" +
				sUserId+"</d><d n=\"SERVICE\">" +
				service + "</d><d n=\"SESSION_ID\">" +
				sSessionId+"</d><d n=\"CHANNEL_CODE\">" +
				app.getChannelCode()+"</d><d n=\"MAC\"/><d n=\"UDID\">" +
				udid+"</d><d n=\"MSG_CODE\"/><d n=\"MSG\"/><d n=\"RPS_DTIME\"/></h>" +
				"<b><d n=\"TRNS_TYPE\">3</d></b></req></trx>";
			// The loading view shown here stays up through the account and remittance-nature
			// replies until the "Tag1" handling hides it.
			this.showLoadingView();	
			startSoapRequest(tranStr, "Tag");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
