/*
 * Shows a fund redemption for confirmation and runs two server exchanges through the SOAP helpers
 * of BaseActivity. onCreate fills the summary views from intent extras and sends a fee-preview
 * request tagged "Tag". onSoapResult parses that reply's <d n="..."> elements into the parsed*
 * fields and shows the redemption fee and the short-term fee. It then either raises a fee dialog
 * or posts a ConfirmBackRunnable. A reply tagged "Tag1" is parsed into the result* fields and
 * forwarded to W_Transaction_Fund_Redeem_Result. The parsed* fields are shared state:
 * showShortTermNotice and the "Tag1" path read them, so they hold data only after a "Tag" reply.
 */
package com.selrovan.android.investment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import com.selrovan.android.R;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.BaseActivity;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

/**
 * Relies on BaseActivity for app, showLoadingView, hideLoadingView, startSoapRequest and
 * navigateWithBundle; every toast goes through the overridden showToast, which also hides the
 * loading view.
 */
public class W_Transaction_Fund_Redeem_Confirm extends BaseActivity {
	/**
	 * Boxed Boolean set once in onCreate from the bFEDirectMode extra; it picks the DIRECT or IB
	 * service code and the customer/session pair, and is copied into every bundle passed onward so
	 * the next screen keeps the same mode.
	 */
	Boolean directMode = false;
	
    TextView foundAcctIdView;
	TextView applyNoView;
	TextView mfNameView;
	TextView mfInvStampView;
	TextView amountView;
	TextView inAcctIdView;

	TextView returnFeesView;
	TextView shortTermRateView;
    
	EditText passwordEdit;

    TextView okButton;
    TextView cancelButton;
    
    /**
     * Request values read from the intent extras in onCreate; each becomes null when its extra is
     * absent, replacing the empty-string default.
     */
    String foundAcctId = "";
    String applyNo = "";
    String foundId = "";
    String amount = "";
    String inAcctId = "";
    String currencyId = "";
    String mfCurrencyId = "";
    String foundApplyStr = "";
    String mfType = "";
    String mfName = "";
    String mfInvStamp = "";

	LinearLayout returnFeesNoteLayout;
	LinearLayout shortTermRateNoteLayout;
	
    /**
     * Filled only by the "Tag" reply in onSoapResult. A field changes only when its element
     * arrives with a child node, so a reply that omits an element keeps the earlier value, or the
     * empty default on the first reply.
     */
    String parsedFoundAcctId = "";
    String parsedApplyNo = "";
    String parsedFoundId = "";
    String parsedOldMfAmt = "";
    String parsedAmount = "";
    String parsedReminderAmt = "";
    String parsedInAcctId = "";
    String parsedCny = "";
    String parsedCcyId = "";
    String parsedMfCcyId = "";
    String parsedShortTermAmt = "";
    String parsedShortTermRate = "";
    String parsedShortTermDay = "";
    String parsedPenalty = "";
    String parsedPjCode = "";
    String parsedFoundApplyStr = "";
    String parsedIsNextDayTrans = "";
    String parsedMfRiskNoticeUrl = "";
    String parsedMarketingName = "";
    String parsedMinSuccessTimes = "";
    String parsedReturnFeesNtd = "";
    
    /**
     * Filled only by the "Tag1" reply and copied into the result bundle; the same
     * keep-previous-value rule as the parsed* fields applies.
     */
    String resultFoundAcctId = "";
    String resultApplyNo = "";
    String resultFoundId = "";
    String resultOldMfAmt = "";
    String resultAmount = "";
    String resultReminderAmt = "";
    String resultInAcctId = "";
    String resultCny = "";
    String resultCcyId = "";
    String resultMfCcyId = "";
    String resultShortTermAmt = "";
    String resultShortTermRate = "";
    String resultShortTermDay = "";
    String resultPenalty = "";
    String resultPjCode = "";
    String resultFoundApplyStr = "";
	
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; onSoapResult
     * uses it to run ConfirmBackRunnable after the current callback has returned rather than
     * inside it.
     */
    Handler handler = new Handler();
	
	@Override
	public void onOptionSelected(int itemid) {
		// Every item id falls to the default branch, so menu selections on this screen do nothing
		// here.
		switch (itemid) {
		default:
			return;
		}
	}
	
	@Override
	public void clearSoapTask(String tag) {
	    // Calls the superclass first, then shows a toast only for the logout tag; whatever the
	    // tag, the loading view is hidden at the end so a cancelled request does not leave it
	    // showing.
	    super.clearSoapTask(tag);
	    
		if (tag.equals(RequestCodes.LOGOUT_TAG)) {
			Toast.makeText(this, "XML Canceled", Toast.LENGTH_LONG).show();
		}
		else if (tag.equals("")) {

		} else {

		}
		hideLoadingView();
	}

	
	
	@Override
	public void onSoapResult(String result, String tag) {
		super.onSoapResult(result, tag);
		// Two reply tags are handled: "Tag" for the fee preview sent from onCreate and "Tag1",
		// whose reply is forwarded to the result screen; any other tag does nothing after the
		// superclass call.
		if (tag.equals("Tag")) {
			// A null or empty reply skips parsing and shows the no-response toast in the else
			// branch.
			if ((result != null) && (!result.equals(""))) {
	            String msgCode = "";
	            String msg = "";
				try {
		            String rpsDtime = "";

		            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		            DocumentBuilder db = dbf.newDocumentBuilder();
		            InputStream is;
		            byte[] xmlByteArray = result.getBytes();
		            is = new ByteArrayInputStream(xmlByteArray);  
		            // Parses the whole reply into an in-memory DOM tree; a malformed reply throws
		            // and lands in the catch below, which logs it and shows the query-failed
		            // toast.
		            Document doc = db.parse(is);
		            // Merges adjacent text nodes so that getFirstChild below returns an element's
		            // full text as one node.
		            doc.getDocumentElement().normalize();
		            // Collects every d element in document order, header and body alike, so a name
		            // that appears twice is overwritten by its last occurrence.
		            NodeList nl = doc.getElementsByTagName("d");
		 
		            
		            for (int i = 0; i < nl.getLength(); i++) {
		                Node nobj = nl.item(i);
		                
		                if (nobj instanceof Element) {
		                    Element ele = (Element)nobj;
		                    // getAttribute returns an empty string for a d element without an n
		                    // attribute, and that matches none of the names below.
		                    String eleName = ele.getAttribute("n");
		 
		                    if (eleName != null) {
		                        // 返回代碼
		                        if (eleName.equals("MSG_CODE")) {
		                            // getFirstChild is null for an empty element, which leaves the
		                            // variable unchanged; if the first child is not a text node,
		                            // getNodeValue returns null and trim throws, sending the whole
		                            // reply to the catch. Every branch below follows this pattern.
		                            Node nobjTxt = ele.getFirstChild();
		                            if (nobjTxt != null) {
		                                msgCode = nobjTxt.getNodeValue().trim();
		                            }
		                        }
		                         
		                        // 錯誤訊息
		                        if (eleName.equals("MSG")) {
		                            Node nobjTxt = ele.getFirstChild();
		                            if (nobjTxt != null) {
		                                msg = nobjTxt.getNodeValue().trim();
		                            }
		                        }
		                         
		                        // 回傳日期時間
		                        if (eleName.equals("RPS_DTIME")) {
		                            Node nobjTxt = ele.getFirstChild();
		                            if (nobjTxt != null) {
		                                rpsDtime = nobjTxt.getNodeValue().trim();
		                            }
		                        }
		        		        
		        	            // 信託基金帳號
		        	            if (eleName.equals("FOUND_ACCTID")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedFoundAcctId = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 申購編號
		        	            if (eleName.equals("APPLY_NO")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedApplyNo = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 基金代碼
		        	            if (eleName.equals("FOUND_ID")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedFoundId = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 贖回金額
		        	            if (eleName.equals("AMOUNT")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	// The redemption amount that the short-term notice later
		        	                	// quotes after parsedCcyId.
		        	                	parsedAmount = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // OLD_MF_AMT
		        	            if (eleName.equals("OLD_MF_AMT")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedOldMfAmt = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 信託資產餘額
		        	            if (eleName.equals("REMINDER_AMT")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedReminderAmt = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 匯入帳號
		        	            if (eleName.equals("IN_ACCTID")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedInAcctId = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            if (eleName.equals("CNY")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedCny = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 幣別
		        	            if (eleName.equals("CCYID")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedCcyId = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 基金幣別
		        	            if (eleName.equals("MF_CCYID")) { 
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedMfCcyId = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 短線交易金額
		        	            if (eleName.equals("SHORT_TERM_AMT")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedShortTermAmt = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 短線交易費率
		        	            if (eleName.equals("SHORT_TERM_RATE")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	// Kept as text; it is parsed to a number only for the zero
		        	                	// checks and is otherwise shown with a percent sign
		        	                	// appended.
		        	                	parsedShortTermRate = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 短線交易截止日
		        	            if (eleName.equals("SHORT_TERM_DAY")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	// Compared as text against "0000/00/00" and the empty
		        	                	// string to decide whether a short-term deadline exists.
		        	                	parsedShortTermDay = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 贖回手續費
		        	            if (eleName.equals("PENALTY")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	// Drives the fee branch after the loop: when it parses to
		        	                	// a nonzero number, the fee view shows currency plus
		        	                	// amount and the fee dialog is raised.
		        	                	parsedPenalty = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 商品代碼
		        	            if (eleName.equals("PJCODE")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedPjCode = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 基金名稱
		        	            if (eleName.equals("FOUND_APPLY_STR")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	// Shown in the dialogs exactly as received, without the
		        	                	// Base64 decoding that the "Tag1" branch applies to its
		        	                	// own copy.
		        	                	parsedFoundApplyStr = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 次營業日交易旗標
		        	            if (eleName.equals("IS_NEXT_DAY_TRANS")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedIsNextDayTrans = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 風險預告
		        	            if (eleName.equals("MF_RISK_NOTICE_URL")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedMfRiskNoticeUrl = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 行銷名稱
		        	            if (eleName.equals("MARKETING_NAME")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedMarketingName = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 最少扣款成功次數
		        	            if (eleName.equals("MIN_SUCCESS_TIMES")) { 
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	parsedMinSuccessTimes = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 贖回手續費(新台幣)
		        	            if (eleName.equals("RETURN_FEES_NTD")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	// Read only in the non-NTD fee dialog and by the "Tag1"
		        	                	// success path as RETURN_FEES_NTD, which ties the result
		        	                	// bundle to this earlier reply.
		        	                	parsedReturnFeesNtd = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		                    }
		                }
		            }
		            
		            
		            // Any code other than "0" counts as failure, including an empty code when
		            // MSG_CODE is missing.
		            if (!msgCode.equals("0")) {
		            	if (msgCode.startsWith("F")) {
			            	// Codes starting with F get a modal dialog with the server message and
			            	// a single button wired to ConfirmCancelFinishListener; returning here
			            	// leaves the fee views untouched.
			            	ConfirmCancelFinishListener listener = new ConfirmCancelFinishListener(W_Transaction_Fund_Redeem_Confirm.this);
							// The dialog is built on getParent(), the activity that hosts this
							// screen, not on this activity itself.
							new AlertDialog.Builder(W_Transaction_Fund_Redeem_Confirm.this.getParent())
					    			.setMessage(msg)
					    			.setNegativeButton("確定", listener)
									.show();
							return;
		            	}
		        		// Other failures show the message, then go back to
		        		// W_Transaction_Fund_Redeem with the same direct-mode flag; the last
		        		// argument is true here but false on the result-screen paths below.
		        		showToast(msg);
		            	Bundle bundle = new Bundle();
		        		bundle.putBoolean("bFEDirectMode", directMode);
						navigateWithBundle("W_Transaction_Fund_Redeem", W_Transaction_Fund_Redeem.class, bundle, true);
		            	return;
		            }
		            
		        } catch (Exception e) {
	            	// Covers parser creation, malformed XML and a null node value; showToast also
	            	// hides the loading view, so returning here leaves it hidden.
	            	Logger.logDebug("Exception",e.getMessage());
		        	showToast(getString(R.string.QuaryFailed));
		        	return;
		        } 
				
				// Reached only when MSG_CODE was "0"; the loading view is hidden before the fee
				// results are shown.
				hideLoadingView();
            	
            	Double returnFees = 0.0;
            	try {
	            	// An empty or non-numeric penalty throws NumberFormatException, which is
	            	// caught, so returnFees stays 0.0 and the view shows a dash. Example:
	            	// parsedCcyId "NTD" and parsedPenalty "120" give 120.0 and display "NTD120";
	            	// "0.00" gives 0.0 and displays "-".
	            	returnFees = Double.parseDouble(parsedPenalty);
            	}
            	catch(Exception ex){
            		
            	}
            	
            	// Double unboxes and compares numerically against 0, so "0", "0.0" and "00" all
            	// count as no fee.
            	if (returnFees != 0) {
            		returnFeesView.setText(parsedCcyId+parsedPenalty);
            	}
            	else {
            		returnFeesView.setText("-");
            	}

            	Double shortTermAmount = 0.0;
            	Double shortTermRate = 0.0;
            	try {
	            	// Both parses share one try: if the amount fails, the rate is never parsed and
	            	// stays 0.0 even when its text is a valid number.
	            	shortTermAmount = Double.parseDouble(parsedShortTermAmt);
	            	shortTermRate = Double.parseDouble(parsedShortTermRate);
            	}
            	catch(Exception ex){
            		
            	}

            	// A dash appears only when both numbers are zero and the deadline is the all-zero
            	// placeholder or empty; a single nonzero value or a real date shows the rate.
            	// Example: amount "0", rate "0", day "0000/00/00" give "-", while rate "1" gives
            	// mfName followed by 現值 and "1%".
            	if ((shortTermAmount == 0) && (shortTermRate == 0) && (parsedShortTermDay.equals("0000/00/00") || parsedShortTermDay.equals(""))) { 
            		shortTermRateView.setText("-");
            	}
            	else {
					shortTermRateView.setText(mfName + "現值" + parsedShortTermRate + "%");
            	}

            	// A nonzero fee raises a dialog; without a fee the flow moves on at once through
            	// ConfirmBackRunnable.
            	if (returnFees != 0) {
	            	ModeChoiceDialogListener listener = new ModeChoiceDialogListener(W_Transaction_Fund_Redeem_Confirm.this);
	            	String alertStr = "";
	            	// NTD fees are shown on their own, while other currencies append the NTD
	            	// equivalent from parsedReturnFeesNtd. Example: parsedCcyId "USD",
	            	// parsedPenalty "5" and parsedReturnFeesNtd "150" end the message with
	            	// USD5(約當新臺幣150元).
	            	if (parsedCcyId.equals("NTD")) {
	            		alertStr = "依據本行「"+parsedMarketingName+"相關規定」，您於本日贖回申購號碼"+parsedApplyNo+"的"+parsedFoundApplyStr+"基金，"
									+"因該申購號碼累計扣款次數未達"+parsedMinSuccessTimes+"次，"
									+"申請全部贖回將於贖回款入帳時被收取"+parsedCcyId+parsedPenalty+"之贖回手續費。";
            		}
            		else {
	            		alertStr = "依據本行「"+parsedMarketingName+"相關規定」，您於本日贖回申購號碼"+parsedApplyNo+"的"+parsedFoundApplyStr+"基金，"
									+"因該申購號碼累計扣款次數未達"+parsedMinSuccessTimes+"次，"
									+"申請全部贖回將於贖回款入帳時被收取"+parsedCcyId+parsedPenalty
									+"(約當新臺幣"+parsedReturnFeesNtd+"元)之贖回手續費。";
            		}
					// The positive button carries the cancel label and the negative button carries
					// the confirm label; both share one ModeChoiceDialogListener, so only the
					// button argument it receives tells them apart.
					new AlertDialog.Builder(W_Transaction_Fund_Redeem_Confirm.this.getParent())
			    			.setMessage(alertStr)
			    			.setPositiveButton("取消", listener)
			    			.setNegativeButton("確定", listener)
							.show();
            	}
            	else {
            		// Posting instead of running the runnable directly lets onSoapResult and its
            		// superclass call finish first.
            		handler.post(new ConfirmBackRunnable(W_Transaction_Fund_Redeem_Confirm.this));
            	}
				
			} else {
                // Null or empty reply; this toast also hides the loading view.
                showToast("伺服器無回應！");
			}
		} else if (tag.equals("Tag1")) {
			// Same parsing scheme as the "Tag" branch, but into locals and the result* fields;
			// TXSEQ is read only here, and RETURN_FEES_NTD is not read at all.
			if ((result != null) && (!result.equals(""))) {
	            String msgCode = "";
	            String msg = "";
	            // rpsDtime and txSeq live outside the try so that the failure bundle and the
	            // success bundle after it can read them.
	            String rpsDtime = "";
	            String txSeq = "";
				try {
		            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		            DocumentBuilder db = dbf.newDocumentBuilder();
		            InputStream is;
		            byte[] xmlByteArray = result.getBytes();
		            is = new ByteArrayInputStream(xmlByteArray);  
		            Document doc = db.parse(is);
		            doc.getDocumentElement().normalize();
		            NodeList nl = doc.getElementsByTagName("d");
		 
		            
		            for (int i = 0; i < nl.getLength(); i++) {
		                Node nobj = nl.item(i);
		                
		                if (nobj instanceof Element) {
		                    Element ele = (Element)nobj;
		                    String eleName = ele.getAttribute("n");
		 
		                    if (eleName != null) {
		                        // 返回代碼
		                        if (eleName.equals("MSG_CODE")) {
		                            Node nobjTxt = ele.getFirstChild();
		                            if (nobjTxt != null) {
		                                msgCode = nobjTxt.getNodeValue().trim();
		                            }
		                        }
		                         
		                        // 錯誤訊息
		                        if (eleName.equals("MSG")) {
		                            Node nobjTxt = ele.getFirstChild();
		                            if (nobjTxt != null) {
		                                msg = nobjTxt.getNodeValue().trim();
		                            }
		                        }
		                         
		                        // 回傳日期時間
		                        if (eleName.equals("RPS_DTIME")) {
		                            Node nobjTxt = ele.getFirstChild();
		                            if (nobjTxt != null) {
		                                rpsDtime = nobjTxt.getNodeValue().trim();
		                            }
		                        }
		                        
		                        // 交易序號
		                        if (eleName.equals("TXSEQ")) {
		                            Node nobjTxt = ele.getFirstChild();
		                            if (nobjTxt != null) {
		                            	// The server's sequence value, forwarded only on the
		                            	// failure path as TXSEQ.
		                            	txSeq = nobjTxt.getNodeValue().trim();
		                            }
		                        }
		        		        
		                        // 信託基金帳號
		        	            if (eleName.equals("FOUND_ACCTID")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultFoundAcctId = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 申購編號
		        	            if (eleName.equals("APPLY_NO")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultApplyNo = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 基金代碼
		        	            if (eleName.equals("FOUND_ID")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultFoundId = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 贖回金額
		        	            if (eleName.equals("AMOUNT")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultAmount = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // OLD_MF_AMT
		        	            if (eleName.equals("OLD_MF_AMT")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultOldMfAmt = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 信託資產餘額
		        	            if (eleName.equals("REMINDER_AMT")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultReminderAmt = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 匯入帳號
		        	            if (eleName.equals("IN_ACCTID")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultInAcctId = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            if (eleName.equals("CNY")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultCny = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 基金幣別
		        	            if (eleName.equals("MF_CCYID")) { 
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultMfCcyId = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 幣別
		        	            if (eleName.equals("CCYID")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultCcyId = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 短線交易金額
		        	            if (eleName.equals("SHORT_TERM_AMT")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultShortTermAmt = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 短線交易費率
		        	            if (eleName.equals("SHORT_TERM_RATE")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultShortTermRate = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 短線交易截止日
		        	            if (eleName.equals("SHORT_TERM_DAY")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultShortTermDay = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 贖回手續費
		        	            if (eleName.equals("PENALTY")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultPenalty = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 商品代碼
		        	            if (eleName.equals("PJCODE")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	resultPjCode = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		        	            // 基金名稱
		        	            if (eleName.equals("FOUND_APPLY_STR")) {
		        	                Node nobjTxt = ele.getFirstChild();
		        	                if (nobjTxt != null) {
		        	                	// Kept as received here; it is decoded after the loop.
		        	                	resultFoundApplyStr = nobjTxt.getNodeValue().trim();
		        	                }
		        	            }
		            
		                    }
		                }
		            }
		            
		            // As in the "Tag" branch, anything but "0" fails, including a missing
		            // MSG_CODE.
		            if (!msgCode.equals("0")) {
		            	if (msgCode.startsWith("F")) {
			            	// F codes show the server message with ConfirmDismissFinishListener, a
			            	// different listener from the fee-preview failure, and stop here.
			            	ConfirmDismissFinishListener listener = new ConfirmDismissFinishListener(W_Transaction_Fund_Redeem_Confirm.this);
							new AlertDialog.Builder(W_Transaction_Fund_Redeem_Confirm.this.getParent())
					    			.setMessage(msg)
					    			.setNegativeButton("確定", listener)
									.show();
							return;
		            	}

						// Other failures still go to the result screen, carrying only the code,
						// message and server sequence instead of the redemption details.
						Bundle bundle = new Bundle();
						bundle.putBoolean("bFEDirectMode", directMode);
						bundle.putString("MSG_CODE", msgCode);
						bundle.putString("MSG", msg);
						bundle.putString("TXSEQ", txSeq);
						navigateWithBundle("W_Transaction_Fund_Redeem_Result", W_Transaction_Fund_Redeem_Result.class, bundle, false);
		            	// Hidden explicitly because this path does not go through showToast.
		            	hideLoadingView();
		            	return;
		            }
		            
		        } catch (Exception e) {
	            	Logger.logDebug("Exception",e.getMessage());
		        	// Uses a transport-error text instead of the query-failed text used by the
		        	// "Tag" branch; showToast hides the loading view.
		        	showToast("交易傳輸錯誤");
		        	return;
		        } 
				
        		// Falls back to the text as received when Base64Util.decodeString throws, so the
        		// bundle always carries some fund name.
        		String decodedFoundApplyStr = resultFoundApplyStr;
        		try {
        			decodedFoundApplyStr = Base64Util.decodeString(resultFoundApplyStr);
        		}
        		catch(Exception ex) {
        			
        		}

				// Success bundle for W_Transaction_Fund_Redeem_Result: the result* fields from
				// this reply, plus values taken from elsewhere.
				Bundle bundle = new Bundle();
				bundle.putBoolean("bFEDirectMode", directMode);
				bundle.putString("MSG_CODE", msgCode);
				bundle.putString("FOUND_ACCTID", resultFoundAcctId);
				bundle.putString("APPLY_NO", resultApplyNo);
				bundle.putString("FOUND_ID", resultFoundId);
				bundle.putString("OLD_MF_AMT", resultOldMfAmt);
				bundle.putString("AMOUNT", resultAmount);
				bundle.putString("REMINDER_AMT", resultReminderAmt);
				bundle.putString("IN_ACCTID", resultInAcctId);
				bundle.putString("CNY", resultCny);
				bundle.putString("CCYID", resultCcyId);
				bundle.putString("MF_CCYID", resultMfCcyId);
				bundle.putString("SHORT_TERM_AMT", resultShortTermAmt);
				bundle.putString("SHORT_TERM_RATE", resultShortTermRate);
				bundle.putString("SHORT_TERM_DAY", resultShortTermDay);
				bundle.putString("PENALTY", resultPenalty);
				bundle.putString("PJCODE", resultPjCode);
				bundle.putString("FOUND_APPLY_STR", decodedFoundApplyStr);
				// Taken from the earlier "Tag" reply because this branch never reads
				// RETURN_FEES_NTD; it stays empty if no "Tag" reply set it.
				bundle.putString("RETURN_FEES_NTD", parsedReturnFeesNtd);
				// rpsDtime is this reply's response time; mfName comes from the intent extras read
				// in onCreate.
				bundle.putString("RPS_DTIME", rpsDtime);
				bundle.putString("MFNAME", mfName);
				navigateWithBundle("W_Transaction_Fund_Redeem_Result", W_Transaction_Fund_Redeem_Result.class, bundle, false);
				hideLoadingView();
				
			} else {
                showToast("伺服器無回應！");
			}
		}
	}
	
	/**
	 * Raises the short-term trading dialog under the exact opposite of the dash condition in the
	 * "Tag" branch, so it appears when shortTermRateView shows a rate. It reads the parsed*
	 * fields: before any "Tag" reply they are empty strings, both numbers stay 0.0, and no dialog
	 * is shown.
	 */
	public void showShortTermNotice() {
		Double shortTermAmount = 0.0;
		Double shortTermRate = 0.0;
    	// Same shared try as in onSoapResult, so a failed amount parse leaves the rate at 0.0.
    	try {
    		shortTermAmount = Double.parseDouble(parsedShortTermAmt);
    		shortTermRate = Double.parseDouble(parsedShortTermRate);
    	}
    	catch(Exception ex){
    		
    	}

    	// By De Morgan this negates the dash test: a nonzero amount or rate, or a deadline that is
    	// neither "0000/00/00" nor empty, shows the notice.
    	if ((shortTermAmount != 0) || (shortTermRate != 0) || !(parsedShortTermDay.equals("0000/00/00") || parsedShortTermDay.equals(""))) {
        	DirectModeNavListener listener = new DirectModeNavListener(W_Transaction_Fund_Redeem_Confirm.this);
			// DirectModeNavListener handles both buttons, and as in the fee dialog the positive
			// button carries the cancel label. The message quotes the redemption amount, the
			// short-term portion, its rate with a percent sign and the deadline after which no
			// short-term fee applies.
			new AlertDialog.Builder(W_Transaction_Fund_Redeem_Confirm.this.getParent())
    			.setMessage("依據「"+parsedFoundApplyStr+"公開說明書」所載短線交易規範，"
    					+"您於本日贖回信託金額"+parsedCcyId + parsedAmount+"，"
    					+"申購號碼:"+parsedApplyNo+"的"+parsedFoundApplyStr
    					+"基金，其中"+parsedCcyId + parsedShortTermAmt + "因涉及短線交易，"
    					+"將被收取相當於贖回金額的"+parsedShortTermRate + "%之短線交易費，"
    					+"但若" + parsedShortTermDay + "後再贖回，將不會有短線交易費產生。")
    			.setPositiveButton("取消", listener)
    			.setNegativeButton("確定", listener)
				.show();
    	}
	}
	
	@Override
	public void showToast(String msg) {
		Toast.makeText(W_Transaction_Fund_Redeem_Confirm.this, msg, Toast.LENGTH_LONG).show();
		hideLoadingView();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// getExtras returns null when the intent has no extras, and the next line would then
    	// throw, so callers must supply extras. getBoolean yields false when bFEDirectMode is
    	// missing.
    	Bundle extras = getIntent().getExtras();
		directMode = extras.getBoolean("bFEDirectMode");
		// A missing extra becomes null, and a present value must be a String or the cast throws.
		foundAcctId = (String)extras.get("FOUND_ACCTID");
		applyNo = (String)extras.get("APPLY_NO");
		foundId = (String)extras.get("FOUND_ID");
		amount = (String)extras.get("AMOUNT");
		inAcctId = (String)extras.get("IN_ACCTID");
		currencyId = (String)extras.get("CCYID");
		mfCurrencyId = (String)extras.get("MF_CCYID");
		foundApplyStr = (String)extras.get("FOUND_APPLY_STR");
		mfType = (String)extras.get("MFTYPE");
		mfName = (String)extras.get("MFNAME");
		mfInvStamp = (String)extras.get("MFINVSTAMTX");

		// Views exist only after setContentView, so the findViewById calls below must follow it.
		setContentView(R.layout.w_tranction_fund_redeem_confirm);
		
		setupNavBar(R.drawable.logos, "", false, false, "基金贖回確認", 0, "", false, false);
		onMenuAction(2);
	
        foundAcctIdView = (TextView)findViewById(R.id.txtFOUND_ACCTID);
        applyNoView = (TextView)findViewById(R.id.txtAPPLY_NO); 
        mfNameView = (TextView)findViewById(R.id.txtMFNAME); 
        mfInvStampView = (TextView)findViewById(R.id.txtMFINVSTAMTX); 
        amountView = (TextView)findViewById(R.id.txtAMOUNT);
        inAcctIdView = (TextView)findViewById(R.id.txtIN_ACCTID);
        
        returnFeesNoteLayout = (LinearLayout)findViewById(R.id.ltRETURN_FEES_NTD_Note);
        returnFeesView = (TextView)findViewById(R.id.txtRETURN_FEES_NTD);

        shortTermRateNoteLayout = (LinearLayout)findViewById(R.id.ltSHORT_TERM_RATE_Note);
        shortTermRateView = (TextView)findViewById(R.id.txtSHORT_TERM_RATE);

        passwordEdit = (EditText)findViewById(R.id.edtIBPWD);
        
        cancelButton = (TextView)findViewById(R.id.BTNCANCEL);
    	cancelButton.setOnClickListener(new FundRedeemConfirmTransactionListener(this));
        okButton = (TextView)findViewById(R.id.BTNOK);
    	okButton.setOnClickListener(new RedeemConfirmSubmitListener(this));
        
        
        foundAcctIdView.setText(foundAcctId);
        applyNoView.setText(applyNo);
        // Joined with slashes; for example FOUND_ID "A1", name "N" and MF_CCYID "USD" give
        // "A1/N/USD".
        mfNameView.setText(foundId+"/"+foundApplyStr+"/"+mfCurrencyId);
        // Both amounts are prefixed with CCYID, not MF_CCYID; currency "NTD" with amount "1000"
        // shows "NTD1000".
        mfInvStampView.setText(currencyId+mfInvStamp);
        amountView.setText(currencyId+amount);
        inAcctIdView.setText(inAcctId);
        

		String appVersion = app.getAppVersion();
		// Local sequence made from the current time with pattern yyyyMMddHHmmss: 14 digits on a
		// 24-hour clock, so a request at 14:05:09 ends in 140509, and two requests in the same
		// second share one value.
		String txSeq = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
		
		// Direct mode swaps the service prefix from IB to DIRECT and, below, uses the direct
		// customer id and session.
		String serviceCode = "IB.MF_REDEEM_FEE";
		if (directMode) {
			serviceCode = "DIRECT.MF_REDEEM_FEE";
		}
    	
		String udid = app.getUdid();
		String customerId = "";
		String sessionId = "";
		if (!directMode){
			customerId = app.custId;
			sessionId = app.sessionId;
		} else {
			customerId = app.directCustId;
			sessionId = app.directSessionId;
		}
		
		// 將基金名稱逐字轉為 XML 字元參照
		String useFoundApplyStr = foundApplyStr;
		// Each UTF-16 char becomes a hex character reference, so 'A' (0x41) becomes &#x41;, and an
		// XML parser reads these back as the original characters. When foundApplyStr is null the
		// value stays null, and concatenation then writes the text null into the element.
		if (foundApplyStr != null) {
			useFoundApplyStr = "";
			for (int i = 0, len = foundApplyStr.length(); i < len; i++) {
				// Integer.toHexString gives lowercase hex without leading zeros, so a newline char
				// becomes &#xa;.
				useFoundApplyStr += "&#x" + Integer.toHexString(foundApplyStr.charAt(i)) + ";";
			}
		}
		
		// The header carries the version, sequence, identity and session values, with MAC,
		// MSG_CODE, MSG and RPS_DTIME sent as empty elements; the body carries the redemption
		// fields from the extras.
		String xmlRequest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<trx>" 
        			+ "<req>" 
        				+ "<h>" 
        				+ "<d n=\"APPVERSION\">" + appVersion + "</d>" 
        				+ "<d n=\"TXSEQ\">" + txSeq + "</d>" 
        				+ "<d n=\"CUSTID\">" + customerId + "</d>" 
        				+ "<d n=\"SERVICE\">" + serviceCode + "</d>" 
        				+ "<d n=\"SESSION_ID\">" + sessionId + "</d>" 
        				+ "<d n=\"CHANNEL_CODE\">" + app.getChannelCode() + "</d>" 
        				+ "<d n=\"MAC\"/>" 
        				+ "<d n=\"UDID\">" + udid + "</d>" 
        				+ "<d n=\"MSG_CODE\"/>" 
        				+ "<d n=\"MSG\"/>" 
        				+ "<d n=\"RPS_DTIME\"/>" 
        				+ "</h>" 
        				+ "<b>" 
    				+ "<d n=\"FOUND_ACCTID\">" + foundAcctId + "</d>"
    				+ "<d n=\"APPLY_NO\">" + applyNo + "</d>"
    				+ "<d n=\"FOUND_ID\">" + foundId + "</d>"
    				+ "<d n=\"AMOUNT\">" + amount + "</d>"
    				+ "<d n=\"IN_ACCTID\">" + inAcctId + "</d>"
    				+ "<d n=\"CCYID\">" + currencyId + "</d>"
    				+ "<d n=\"MF_CCYID\">" + mfCurrencyId + "</d>"
    				+ "<d n=\"FOUND_APPLY_STR\">" + useFoundApplyStr + "</d>"
    				+ "<d n=\"MFTYPE\">" + mfType + "</d>" 
                    + "</b>" 
                    + "</req>" 
                    + "</trx>";
		
		// The loading view is hidden by hideLoadingView in clearSoapTask, in showToast, or on the
		// success path of the "Tag" reply.
		showLoadingView();
        // The reply arrives in onSoapResult under tag "Tag" and fills the parsed* fields that the
        // rest of the screen reads.
        startSoapRequest(xmlRequest, "Tag");
        
	}
	
	
	@Override
	protected void onResume() {
        super.onResume();
	}
}
