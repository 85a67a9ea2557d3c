/*
 * Runs the foreign-currency transfer form for both the ordinary and the direct login, with
 * directMode choosing the stored credentials, the account query service and the return screens.
 * onCreate wires the read-only picker fields and the buttons, then sends the account query tagged
 * "Tag". Its reply fills accountList and, on success, immediately sends the legal-type query
 * tagged "Tag1", whose reply fills legalTypeList and ends the loading view. Both replies go
 * through the same header check, where any MSG_CODE other than 0 stops the chain. The setters
 * write a chosen code and description back into the form, and logout clears only the credential
 * set in use.
 */
package com.selrovan.android.transaction;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.android.R;
import com.selrovan.android.account.DirectAccountInfo;
import com.selrovan.android.account.W_Direct_FRXTransfer;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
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

public class W_Transaction_FRXTransfer_FTF extends BaseActivity {
	EditText outAccountField;
	EditText inAccountField;
	EditText inCurrencyField;
	EditText amountField;
	EditText memoField;
	
	TextView cancelButton;
	TextView okButton;
	EditText legalCodeField;
	
	String title;
	String buttonLabel;	
	
	/**
	 * Filled from the "Tag" reply with one AccountInfo per account entry, and cleared at the start
	 * of each parse.
	 */
	ArrayList accountList = new ArrayList();
	ArrayList tempList = new ArrayList();
	Hashtable accountMap = new Hashtable();
	
	ArrayList currencyList=new ArrayList();
	Hashtable currencyMap= new Hashtable();
	ArrayList rateList= new ArrayList();
	Hashtable rateMap = new Hashtable();
	/**
	 * TransferPair entries from the "Tag1" reply, with first holding LEGL_CODE and second
	 * LEGL_DESC.
	 */
	ArrayList legalTypeList=new ArrayList();
	
	/**
	 * In this class these are set only through setCurrency and setLegalType; until a pick is made
	 * they stay empty.
	 */
	String currencyCode="";
	String currencyName="";
	String legalCode="";
	String legalDesc="";
	Boolean directMode=false;
	
	/**
	 * Returns to the list screen matching the mode and passes bFEDirectMode back, which
	 * W_Transaction_FRXTransfer.onCreate reads from its extras.
	 */
	final void goBack() {
		Bundle bdl = new Bundle();
		bdl.putBoolean("bFEDirectMode",directMode);
		if ( !directMode ) {
			navigateWithBundle("W_Transaction_FRXTransfer", W_Transaction_FRXTransfer.class, bdl, true);		
		} else {
			navigateWithBundle("W_Direct_FRXTransfer", W_Direct_FRXTransfer.class, bdl, true);					
		}
	}
	
	@Override
	protected void sendLogout() {
		// In direct mode, logout uses the direct customer id and session instead of the ordinary
		// ones.
		String strIdno = app.custId;
		String strSession=app.sessionId;
		if ( directMode ) {
			strIdno = app.directCustId;
			strSession=app.directSessionId;
		}
		String strXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>"
				+ "<h><d n=\"APPVERSION\">"
				+ app.getAppVersion()
				+ "</d><d n=\"TXSEQ\">"
				+ getTimestamp()
				+ "</d><d n=\"CUSTID\">"
				+ strIdno
				+ "</d><d n=\"SERVICE\">LOGOUT</d><d n=\"SESSION_ID\">"+strSession+"</d><d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d><d n=\"MAC\" /><d n=\"UDID\">"
				+ app.getUdid()
				+ "</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h>" + "</req></trx>";
		showLoadingView();
		startSoapRequest(strXml, RequestCodes.LOGOUT_TAG);
	}

	@Override
	public void onOptionSelected(int nIndex) {
		// Index 1 goes back through goBack and 3 logs out; other indexes are ignored.
		switch (nIndex) {
		case 1:
			goBack();
			break;
		case 3:
			this.sendLogout();
			break;
		}
	}
	@Override
	public void clearSoapTask(String strLabel) {
		super.clearSoapTask(strLabel);
		// Only a cancelled logout gets a message, but the loading view is hidden for any cancelled
		// label, including "Tag" and "Tag1".
		if ( strLabel.equals( RequestCodes.LOGOUT_TAG) ) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		} else if ( strLabel.equals(""))  {
		}
		hideLoadingView();
	}
	@Override
	public void onSoapResult(String strResult, String strLabel) {
		super.onSoapResult(strResult, strLabel);
		if ( strLabel.equals("Tag" ) ) {
			if ( strResult != null 
				&& !strResult.equals("") ) {
				try {
					String strCode = "";
					String strMsg = "";
					// Cleared before parsing, so an error reply or a parse failure leaves it empty
					// rather than holding accounts from an earlier reply.
					accountList.clear();
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();   
	    	        DocumentBuilder db = dbf.newDocumentBuilder();  
	    	        Document doc = db.parse(new ByteArrayInputStream(strResult.getBytes()));  
	    	        // normalize merges adjacent text nodes, so each getFirstChild below yields the
	    	        // element's whole text.
	    	        doc.getDocumentElement().normalize(); 
					// Every d in the document is scanned, including those inside the account
					// entries, so a later MSG_CODE or MSG overrides an earlier one.
					NodeList nl = doc.getElementsByTagName("d");
					for ( int x = 0; x < nl.getLength(); x++ ) {
						Node node = nl.item(x);
						if ( node instanceof Element ) {
							String strName = ((Element)node).getAttribute("n");
							
							if ( strName != null ) {
								if ( strName.equals("MSG_CODE") ) {
									Node nodeV = ((Element)node).getFirstChild();
									
									if ( nodeV != null ) {
										strCode = nodeV.getNodeValue().trim();
									}
								}
								if ( strName.equals("MSG") ) {
									Node nodeV = ((Element)node).getFirstChild();
									
									if ( nodeV != null ) {
										strMsg = nodeV.getNodeValue().trim();
									}
								}
							}
						}
					}
					// A missing MSG_CODE leaves strCode empty and counts as an error. F codes show
					// a dialog with FtfExitDialogListener and other codes go to showToast;
					// returning here means the legal-type query is never sent.
					if ( !strCode.equals("0") ) {
						if ( strCode.startsWith("F") ) {
							FtfExitDialogListener clExit = new FtfExitDialogListener(this);
							
							new AlertDialog.Builder(getParent())
							.setMessage(strMsg)
							.setNegativeButton("確定", clExit)
							.show();
						} else {
							showToast(strMsg);
						}
						return;
					}
					// Each tp supplies the account number through its id attribute. Every child
					// element of a tp becomes one AccountInfo, filled from that child's own
					// elements according to their n attribute.
					NodeList nlAcct = doc.getElementsByTagName("tp");
					if ( nlAcct != null ) {
						for ( int x = 0; x < nlAcct.getLength(); x++ ) {
							Node node = nlAcct.item(x);
							if ( node instanceof Element ) {
								// getAttribute returns an empty string, not null, for a missing
								// attribute, so a tp without an id still yields entries, each with
								// an empty accountNo.
								String strID = ((Element)node).getAttribute("id");
								if ( strID != null ) {
									NodeList nl2 = node.getChildNodes();
									if ( nl2 != null ) {
										for ( int y = 0; y < nl2.getLength(); y++ ) {
											Node node2 = nl2.item(y);
											if ( node2 != null ) {
												// The instanceof check skips whitespace text nodes
												// between elements; the child's tag name itself is
												// never checked.
												if ( node2 instanceof Element ) {
													AccountInfo info = new AccountInfo(this);
													info.accountNo = strID;
													NodeList nl3 = node2.getChildNodes();
													for ( int z = 0; z < nl3.getLength(); z++ ) {
														Node node3 = nl3.item(z);

														if ( node3 instanceof Element ) {
															Element element3 = ((Element)node3);
															// Unknown n values are ignored, and a field with no
															// text or no matching element keeps the value
															// AccountInfo starts with.
															String strE = element3.getAttribute("n");
															if ( strE.equals("BANK_ID") ) {
																Node nodeV = ((Element)node3).getFirstChild();
																if ( nodeV != null ) {
																	info.bankId = nodeV.getNodeValue().trim();
																}
															}
															if ( strE.equals("ACCTID") ) {
																Node nodeV = ((Element)node3).getFirstChild();
																if ( nodeV != null ) {
																	// ACCTID goes into counterAccountNo, while accountNo
																	// comes from the enclosing tp, so several entries
																	// can share one accountNo.
																	info.counterAccountNo = nodeV.getNodeValue().trim();
																}
															}
															if ( strE.equals("BANK_NAME") ) {
																Node nodeV = ((Element)node3).getFirstChild();
																if ( nodeV != null ) {
																	info.bankName = nodeV.getNodeValue().trim();
																}
															}
															if ( strE.equals("CCYCD") ) {
																Node nodeV = ((Element)node3).getFirstChild();
																if ( nodeV != null ) {
																	info.currencyCode = nodeV.getNodeValue().trim();
																}
															}
															if ( strE.equals("CCYNAME") ) {
																Node nodeV = ((Element)node3).getFirstChild();
																if ( nodeV != null ) {
																	info.currencyName = nodeV.getNodeValue().trim();
																}
															}
															if ( strE.equals("CCYID") ) {
																Node nodeV = ((Element)node3).getFirstChild();
																if ( nodeV != null ) {
																	info.currencyId = nodeV.getNodeValue().trim();
																}
															}
															if ( strE.equals("SELL_RATE") ) {
																Node nodeV = ((Element)node3).getFirstChild();
																if ( nodeV != null ) {
																	info.sellRate = nodeV.getNodeValue().trim();
																}
															}
															if ( strE.equals("BUY_RATE") ) {
																Node nodeV = ((Element)node3).getFirstChild();
																if ( nodeV != null ) {
																	info.buyRate = nodeV.getNodeValue().trim();
																}
															}
															
														}
													}
													// Added even when none of the named fields were
													// present.
													accountList.add(info);
												}
											}
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					Logger.logDebug("Exception", e.getMessage());
	                showToast(getString(R.string.QuaryFailed));
					return;
				}
				
				
				// Success on the account query leads straight into the legal-type query; nothing
				// in this class hides the loading view between the two requests.
				final String strVersion = app.getAppVersion();
				// TXSEQ is a 14-digit local timestamp to the second, so two requests in the same
				// second carry the same value.
				final String strTxseq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
				// Unlike the account query, this service name does not change with directMode;
				// only the customer id and session do.
				String strService = "MB.FRGN_LEGL_TYPE_Q";
				final String strUdid = app.getUdid();
				String strIdno = app.custId;
				String strSession=app.sessionId;
				if ( directMode ) {
					strIdno = app.directCustId;
					strSession=app.directSessionId;
				}
				// The int 3 is concatenated into the body as TRNS_TYPE 3, where the account query
				// in onCreate sends 4.
				String strXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>"
						+ "<h><d n=\"APPVERSION\">"
						+ strVersion
						+ "</d><d n=\"TXSEQ\">"
						+ strTxseq
						+ "</d><d n=\"CUSTID\">"
						+ strIdno
						+ "</d><d n=\"SERVICE\">"
						+ strService + "</d><d n=\"SESSION_ID\">"+strSession+"</d>"
						+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
						+ "<d n=\"MAC\"/>"
						+ "<d n=\"UDID\">"
						+ strUdid
						+ "</d>"
						+ "<d n=\"MSG_CODE\"/>"
						+ "<d n=\"MSG\"/>"
						+ "<d n=\"RPS_DTIME\"/>"
						+ "</h>"
	        			+ "<b>"
	        			+ "<d n=\"TRNS_TYPE\">"
	        			+3
	        			+ "</d>"
	        			+ "</b>"
	        			+ "</req></trx>";
				
				// The "Tag1" label routes the reply to the next branch of onSoapResult.
				startSoapRequest(strXml, "Tag1");
			} else {
				showToast("伺服器無回應！");
			}
		}else if (strLabel.equals("Tag1" ) ) {
			// This branch runs only after the account query succeeded, since that branch is the
			// only sender of "Tag1" in this class.
			if ( strResult != null 
					&& !strResult.equals("") ) {
					try {
						String strCode = "";
						String strMsg = "";
						// Cleared first, so an error reply leaves no stale legal types.
						legalTypeList.clear();
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();   
		    	        DocumentBuilder db = dbf.newDocumentBuilder();  
		    	        Document doc = db.parse(new ByteArrayInputStream(strResult.getBytes()));  
		    	        doc.getDocumentElement().normalize(); 
						NodeList nl = doc.getElementsByTagName("d");
						for ( int x = 0; x < nl.getLength(); x++ ) {
							Node node = nl.item(x);
							if ( node instanceof Element ) {
								String strName = ((Element)node).getAttribute("n");
								
								if ( strName != null ) {
									if ( strName.equals("MSG_CODE") ) {
										Node nodeV = ((Element)node).getFirstChild();
										
										if ( nodeV != null ) {
											strCode = nodeV.getNodeValue().trim();
										}
									}
									if ( strName.equals("MSG") ) {
										Node nodeV = ((Element)node).getFirstChild();
										
										if ( nodeV != null ) {
											strMsg = nodeV.getNodeValue().trim();
										}
									}
								}
							}
						}
						if ( !strCode.equals("0") ) {
							if ( strCode.startsWith("F") ) {
								// F codes here use FtfCancelDialogListener, not the
								// FtfExitDialogListener used for the account query.
								FtfCancelDialogListener clExit = new FtfCancelDialogListener(this);
								
								new AlertDialog.Builder(getParent())
								.setMessage(strMsg)
								.setNegativeButton("確定", clExit)
								.show();
							} else {
								showToast(strMsg);
							}
							return;
						}
						// Every r element in the document becomes one TransferPair, read from its
						// child elements by n attribute. A row lacking LEGL_CODE or LEGL_DESC is
						// still added, with that side left at its default.
						NodeList nl2 = doc.getElementsByTagName("r");
						if ( nl2 != null ) {
							for ( int x = 0; x < nl2.getLength(); x++ ) {
								Node node = nl2.item(x);
								TransferPair pair = new TransferPair(this);
								NodeList nl_ = node.getChildNodes();
								for ( int y = 0; y < nl_.getLength(); y++ ) {
									Node item = nl_.item(y);
									if ( item instanceof Element ) {
										String strName = ((Element)item).getAttribute("n");
										if ( strName.equals("LEGL_CODE") ) {
											Node nodeV = ((Element)item).getFirstChild();
											
											if ( nodeV != null ) {
												pair.first = nodeV.getNodeValue().trim();
											}
										}
										if ( strName.equals("LEGL_DESC") ) {
											Node nodeV = ((Element)item).getFirstChild();
											
											if ( nodeV != null ) {
												pair.second = nodeV.getNodeValue().trim();
											}
										}
									}
								}
								legalTypeList.add(pair);
							}
						}
					} catch (Exception e) {
						Logger.logDebug("Exception", e.getMessage());
		                showToast(getString(R.string.QuaryFailed));
		                
						return;
					}
					// On success this is the only place the loading view from onCreate is hidden,
					// after both replies are parsed.
					hideLoadingView();
			} else {
				showToast("伺服器無回應！");
			}
		}
		else if (strLabel.equals(RequestCodes.LOGOUT_TAG)) {
			if ( strResult != null 
					&& !strResult.equals("") ) {
				hideLoadingView();
				// Only the credential set for the current mode is cleared, so the other login
				// stays intact, and navigation then follows the same mode.
				if ( !directMode ) {
					app.custId = null;
					app.password = null;
					app.sessionId = null;
				} else {
					app.directCustId = null;
					app.directPassword = null;
					app.directSessionId = null;
				}
				if ( !directMode ) {
					navigateWithBundle(K_Transaction.class.getSimpleName(), K_Transaction.class, null, true);
				} else {
					navigateWithBundle("K_Direct_Acc_Info", DirectAccountInfo.class, null, true);
				}
			} else {
				showToast("伺服器無回應！");
			}
		}
	}
	@Override
	public void showToast(String strMsg) {
		// Error paths in this class therefore show a confirm dialog through
		// showConfirmDialogWithLoading with an FtfRefreshCallback instead of a Toast.
		showConfirmDialogWithLoading(strMsg, new FtfRefreshCallback(
				W_Transaction_FRXTransfer_FTF.this), true);
	}
	/**
	 * The field shows only the description, while the code and name are kept in currencyCode and
	 * currencyName.
	 */
	void setCurrency(String strCode,String strDesc) {
		inCurrencyField.setText(strDesc);
		this.currencyCode=strCode;
		this.currencyName=strDesc;
	}
	void setOutAccount(String account) {
		outAccountField.setText(account);
	}
	void setInAccount(String account) {
		inAccountField.setText(account);
	}
	/**
	 * Same split as setCurrency: legalCodeField shows the description while legalCode keeps the
	 * code.
	 */
	void setLegalType(String strCode,String strDesc) {
		legalCodeField.setText(strDesc);
		legalCode=strCode;
		legalDesc=strDesc;
	}
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();		
		// getExtras is used without a null check, so the screen must be started with a bundle; a
		// missing bFEDirectMode key reads as false.
		directMode = bundle.getBoolean("bFEDirectMode");
		title = "外幣轉帳";
		// The back label depends on the mode because goBack returns to a different screen in each.
		if ( !directMode ) {
			buttonLabel = "返回";
		} else {
			buttonLabel = "外幣存款";
		}
		setContentView(R.layout.w_tranction_frxtransfer_ftf);
		setupNavBar(R.drawable.backtomainpage, buttonLabel, true, true, title,
				R.drawable.btn_logout, "登出", true, true);
		onMenuAction(2);
		
		// Picker-backed fields get no cursor and no focus, so they cannot be typed into and a tap
		// goes to the click listener.
		outAccountField = (EditText)findViewById(R.id.edtOUT_ACCT);
		outAccountField.setCursorVisible(false);
		outAccountField.setFocusable(false);
		outAccountField.setFocusableInTouchMode(false);
		FtfClearClickListener clClear = new FtfClearClickListener(this);
		outAccountField.setOnClickListener(clClear);

		inAccountField = (EditText)findViewById(R.id.edtIN_ACCT);
		inAccountField.setCursorVisible(false);
		inAccountField.setFocusable(false);
		inAccountField.setFocusableInTouchMode(false);
		FtfOutAccountClickListener clInAcctClick = new FtfOutAccountClickListener(this);
		inAccountField.setOnClickListener(clInAcctClick);

		inCurrencyField = (EditText)findViewById(R.id.edtIN_CCYCD);
		inCurrencyField.setCursorVisible(false);
		inCurrencyField.setFocusable(false);
		inCurrencyField.setFocusableInTouchMode(false);
		FtfInAccountClickListener clInAccount = new FtfInAccountClickListener(this);
		inCurrencyField.setOnClickListener(clInAccount);

		// Unlike the picker fields, the amount stays focusable for typing and only receives a
		// touch listener.
		amountField = (EditText)findViewById(R.id.edtTRF_AMT);		
		FtfNoopTouchListener clNoop = new FtfNoopTouchListener(this);
		amountField.setOnTouchListener(clNoop);

		legalCodeField = (EditText)findViewById(R.id.edtLEGL_CODE);
		legalCodeField.setCursorVisible(false);
		legalCodeField.setFocusable(false);
		legalCodeField.setFocusableInTouchMode(false);		
		FtfCurrencyPickClickListener clCurrency = new FtfCurrencyPickClickListener(this);
		legalCodeField.setOnClickListener(clCurrency);
		
		// The memo field is left as an ordinary editable field with no listener.
		memoField = (EditText)findViewById(R.id.edtMEMO);
		
		cancelButton = (TextView)findViewById(R.id.BTNCANCEL);		
		FtfModeSwitchClickListener clCancel = new FtfModeSwitchClickListener(this);
		cancelButton.setOnClickListener(clCancel);
		
		okButton = (TextView)findViewById(R.id.BTNOK);
		FtfSubmitClickListener clSubmit = new FtfSubmitClickListener(this);
		okButton.setOnClickListener(clSubmit);
		
		
		final String strVersion = app.getAppVersion();
		final String strTxseq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		// The account query service follows the mode, so direct logins query a different service
		// than ordinary ones.
		String strService = "IB.Q_FRGN_ACCT";
		if ( directMode ) {
			strService = "DIRECT.Q_FRGN_ACCT";
		}
		final String strUdid = app.getUdid();
		String strIdno = app.custId;
		String strSession=app.sessionId;
		if ( directMode ) {
			strIdno = app.directCustId;
			strSession=app.directSessionId;
		}
		// The body sends TRNS_TYPE 4, and the "Tag" label routes the reply to the account branch
		// of onSoapResult.
		String strXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req>"
				+ "<h><d n=\"APPVERSION\">"
				+ strVersion
				+ "</d><d n=\"TXSEQ\">"
				+ strTxseq
				+ "</d><d n=\"CUSTID\">"
				+ strIdno
				+ "</d><d n=\"SERVICE\">"
				+ strService + "</d>"
				+ "<d n=\"SESSION_ID\">"+strSession+"</d>"
				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>"
				+ "<d n=\"MAC\"/>"
				+ "<d n=\"UDID\">"
				+ strUdid
				+ "</d>"
				+ "<d n=\"MSG_CODE\"/>"
				+ "<d n=\"MSG\"/>"
				+ "<d n=\"RPS_DTIME\"/>"
				+ "</h>"
    			+ "<b>"
    			+ "<d n=\"TRNS_TYPE\">"
    			+4
    			+ "</d>"
    			+ "</b>"
    			+ "</req></trx>";
		
		// Nothing in this class hides this loading view before the "Tag1" reply is parsed or an
		// error path ends the chain.
		showLoadingView();
		startSoapRequest(strXml, "Tag");
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
