/*
 * Validates the card-opening form on the owner screen and, when every check passes, sends it as
 * one XML request. The checks run in a fixed order and stop at the first failure, each failure
 * showing an alert on the parent activity. The order is: a card chosen, a birthday chosen, a
 * two-character expiry month from 1 to 12, a four-character expiry year not before the current
 * year, and a password entered. On success the password is DES-encrypted and Base64-encoded, a MAC
 * is computed over the body, and the header and body are joined. The loading view is shown before
 * the request starts.
 */
package com.selrovan.android.creditcard;

import android.view.View;

import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;

import java.util.Calendar;

class SubmitClickListener implements View.OnClickListener {
	final Account_Crd_Open owner;

	SubmitClickListener(final Account_Crd_Open owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		String cardNo = owner.cardNo;
		// owner.cardNo is compared with equals, so it must be non-null. An empty string means no
		// card has been picked yet.
		if (cardNo.equals(""))
		{
			CardNoMissingDialogListener listener = new CardNoMissingDialogListener(this);
			(new android.app.AlertDialog.Builder(owner.getParent())).setMessage("\u8ACB\u9078\u64C7\u4FE1\u7528\u5361\u865F\u3002").setNegativeButton("\u78BA\u5B9A", listener).show();
		}
		else
		{
			// The birthday arrives from BirthdayDateSetListener as year/MM/dd text, and only
			// emptiness is checked here.
			String birthday = owner.birthdayField.getText().toString();
			if (birthday.equals(""))
			{
				BirthdayMissingDialogListener listener = new BirthdayMissingDialogListener(this);
				(new android.app.AlertDialog.Builder(owner.getParent())).setMessage("\u8ACB\u9078\u64C7\u51FA\u751F\u5E74\u6708\u65E5\u3002").setNegativeButton("\u78BA\u5B9A", listener).show();
			}
			else
			{
				String expiryMonth = owner.expiryMonthField.getText().toString();
				if (expiryMonth.length() != 2)
				{
					ExpiryMonthLengthDialogListener listener = new ExpiryMonthLengthDialogListener(this);
					(new android.app.AlertDialog.Builder(owner.getParent())).setMessage("\u8ACB\u9078\u64C7\u6709\u6548\u671F\u9650\u6708\u4EFD(MM)\u3002").setNegativeButton("\u78BA\u5B9A", listener).show();
				}
				else
				{
					// The length is checked first, so "07" parses to 7 and passes. "00" or "13"
					// fails the range test and reaches the alert in the else branch below.
					int month = Integer.parseInt(expiryMonth);
					if (month > 0 && month < 13)
					{
						String expiryYear = owner.expiryYearField.getText().toString();
						if (expiryYear.length() != 4)
						{
							ExpiryYearLengthDialogListener listener = new ExpiryYearLengthDialogListener(this);
							(new android.app.AlertDialog.Builder(owner.getParent())).setMessage("\u8ACB\u9078\u64C7\u6709\u6548\u671F\u9650\u5E74\u4EFD(YYYY)\u3002").setNegativeButton("\u78BA\u5B9A", listener).show();
						}
						else
						{
							Calendar c = Calendar.getInstance();
							int year = c.get(Calendar.YEAR);
							// Only the year is compared. If the current year is Y, an expiry year
							// of Y passes whatever its month, while Y-1 is rejected.
							if (year > Integer.parseInt(expiryYear))
							{
								ExpiryYearPastDialogListener listener = new ExpiryYearPastDialogListener(this);
								(new android.app.AlertDialog.Builder(owner.getParent())).setMessage("\u8ACB\u9078\u64C7\u6709\u6548\u671F\u9650\u5E74\u4EFD(YYYY)\u3002").setNegativeButton("\u78BA\u5B9A", listener).show();
							}
							else
							{
								String pwd = owner.passwordField.getText().toString();
								if (pwd.equals(""))
								{
									PasswordMissingDialogListener listener = new PasswordMissingDialogListener(this);
									(new android.app.AlertDialog.Builder(owner.getParent())).setMessage("\u8ACB\u8F38\u5165\u7DB2\u9280\u5BC6\u78BC\u3002").setNegativeButton("\u78BA\u5B9A", listener).show();
								}
								else
								{
									String appVersion = owner.app.getAppVersion();
									String timestamp = owner.getTimestamp();
									String udid = owner.app.getUdid();
									String desKey = owner.app.getDesKey();
									// Only the encrypted, Base64-encoded form of the password goes
									// into the PWD element.
									String enc = Base64Util.encode(DesCipher.encrypt(desKey.getBytes(),pwd.getBytes()));										
									// The MAC below covers exactly these bytes, so any change to
									// the body content or order must happen before it is computed.
									// The slashes are stripped, so year/01/07 becomes year0107.
									// EXPIRY is year then month, so year Y with month "03" gives
									// Y03.
									String body = "<d n=\"" + "CARD_NO" + "\">" + cardNo + "</d>"+
												"<d n=\"" + "BIRTHDAY" + "\">" + birthday.replace("/", "") + "</d>"+
												"<d n=\"" + "EXPIRY" + "\">" + expiryYear+expiryMonth + "</d>"+
												"<d n=\"" + "PWD" + "\">" + enc + "</d>";
		
									// MAC over the request body, keyed with the session key and the sequence number
									String strtmp = Base64Util.encode(DesCipher.computeMac(desKey.getBytes(),body.getBytes(),timestamp.getBytes()));
									// TXSEQ carries the same timestamp that was fed to the MAC.
									// MSG_CODE, MSG and RPS_DTIME are sent as empty elements.
									String strHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<trx>" + "<req>" + "<h>"
											+ "<d n=\"" + "APPVERSION" + "\">" + appVersion + "</d>"
											+ "<d n=\"" + "TXSEQ"+ "\">" + timestamp + "</d>" 
											+ "<d n=\"" + "CUSTID" + "\">" + owner.app.custId + "</d>"
											+ "<d n=\"" + "SERVICE" + "\">" + "IB.CARD_OPEN" + "</d>" 
											+ "<d n=\"" + "SESSION_ID" + "\">" + owner.app.sessionId + "</d>" 
											+ "<d n=\"" + "CHANNEL_CODE" + "\">" + owner.app.getChannelCode() + "</d>"
											+ "<d n=\"" + "MAC" + "\">" + strtmp + "</d>" 
											+ "<d n=\"" + "UDID" +"\">" + udid + "</d>" 
											+ "<d n=\"" + "MSG_CODE" + "\"" + "/>"
											+ "<d n=\"" + "MSG" + "\"" + "/>" 
											+ "<d n=\"" + "RPS_DTIME" + "\"" +"/>" 
											+ "</h>"; 			
									String strRequest = strHeader + "<b>" + body + "</b></req></trx>";
									// The loading view is shown first. "Tag1" is then passed with
									// the request to startSoapRequest.
									owner.showLoadingView();
									owner.startSoapRequest(strRequest, "Tag1");
								}
							}
						}
					}
					else
					{
						ExpiryMonthRangeDialogListener listener = new ExpiryMonthRangeDialogListener(this);
						(new android.app.AlertDialog.Builder(owner.getParent())).setMessage("\u8ACB\u9078\u64C7\u6709\u6548\u671F\u9650\u6708\u4EFD(MM)\u3002").setNegativeButton("\u78BA\u5B9A", listener).show();
					}
				}
			}
		}
	}
}
