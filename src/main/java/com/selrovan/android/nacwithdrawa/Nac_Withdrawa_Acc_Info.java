/*
 * Runs the no-card withdrawal screen inside a parent activity, with a ViewFlipper switching
 * between a login form, the mobile-banking enablement steps, a user-ID setup form, help web pages
 * and the service menu. Button handlers check input, DES-encrypt secrets with the app key, Base64
 * them into hand-built XML and send it through startSoapRequest under a tag. onSoapResult later
 * branches on that tag to parse the reply and move the flipper. State shared through this.app
 * (custId, sessionId, password, isLoggedIn) means login must succeed before the enable, user-ID
 * and query requests, which reuse its session.
 */
package com.selrovan.android.nacwithdrawa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.selrovan.android.R;
import com.selrovan.android.dataitem.NacWithdrawQryListDataItem;
import com.selrovan.android.dataitem.RspData;
import com.selrovan.android.dataitem.RspHeader;
import com.selrovan.android.home.Home;
import com.selrovan.android.service.Base64Util;
import com.selrovan.android.library.DesCipher;
import com.selrovan.android.library.KeyboardInputActivity;
import com.selrovan.android.library.keyboard.CustomKeyboardView;
import com.selrovan.android.service.AesCipher;
import com.selrovan.android.service.RequestCodes;
import vc.android.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Nac_Withdrawa_Acc_Info
  extends KeyboardInputActivity
{
  /**
   * Child indexes used across the class are 0 for the login form, 1 to 3 for the enablement steps,
   * 4 for the service menu, 5 for a web page and 6 for user-ID setup; 7 and 8 are also tested in
   * onResume and onOptionSelected.
   */
  private ViewFlipper flipper;
  /**
   * Holds the decrypted saved login ID, not the masked text shown in the field. loginButtonOnClick
   * sends it in place of the field text whenever it is non-null, and it is set to null when the
   * save-ID toggle is off.
   */
  String maskedUserId;
  /**
   * Menu list that stays hidden until a NAC_WITHDRAW_QRY reply reports status 1 or 2.
   */
  ListView functionListView;
  /**
   * One-entry menu used when the query reports status 1.
   */
  ArrayList functionNames;
  /**
   * Two-entry menu used when the query reports status 2.
   */
  ArrayList optionNames;
  /**
   * Items from the last successful query. They are replaced only when a reply carries at least one
   * row, so an empty reply keeps the earlier items.
   */
  ArrayList nacWithdrawList;
  /**
   * A single adapter serves both menus and is built anew on every status 1 or 2 reply.
   */
  MenuAdapter functionAdapter;

  /**
   * Resets the screen to the login form, restores a remembered login ID, then raises the soft
   * keyboard. onResume calls it whenever there is no session.
   */
  private void showKeyboardDialog()
  {
    // All three inputs are assigned together in onCreate, so checking one of them guards all
    // three.
    if (this.primaryInput != null) {
      this.primaryInput.setText("");
      this.secondaryInput.setText("");
      this.numberInput.setText("");
    }

    setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.btn_logout, "首頁", false, false);

    onMenuAction(2);
    forwardToApp(5, 1013);

    this.flipper.setDisplayedChild(0);

    // In test mode the three login fields are filled in so the flow can be run without typing.
    if (this.app.testMode)
    {
      // Prefill test credentials in debug builds
      EditText loginIDInput = (EditText)findViewById(R.id.loginIDEditText);
      EditText usernameInput = (EditText)findViewById(R.id.editTextUserName);
      EditText passwordInput = (EditText)findViewById(R.id.loginPasswordEditText);
      loginIDInput.setText("A100000001");
      usernameInput.setText("testuser01");
      passwordInput.setText("PASSWORD_PLACEHOLDER");
    }

    ToggleButton tbSaveID = (ToggleButton)findViewById(R.id.toggleButtonSaveUSerID);
    SharedPreferences sp = getSharedPreferences("FEIBAndroid", Context.MODE_PRIVATE);
    // With no stored choice the toggle defaults to on, so a first run treats the ID as one to
    // remember.
    boolean isChecked = sp.getBoolean("bIBSaveUserID", true);
    tbSaveID.setChecked(isChecked);
    if (isChecked)
    {
      String ibLoginName = sp.getString("IBLoginName", "");
      // A remembered ID is restored only when a non-empty encrypted value is stored and an AES key
      // can be derived from the base-key resource. Otherwise the field and maskedUserId are left
      // as they were.
      if ((ibLoginName != null) && (!"".equals(sp.getString("IBLoginName", ""))) && (RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)) != null)) {
        try {
          this.maskedUserId = AesCipher.decrypt(RequestCodes.getAesKey(getParent()
            .getResources().getString(R.string.aes_base_key)), sp.getString("IBLoginName", ""));
        }
        catch (Exception localException1) {
          // A failed decryption is only logged; maskAccount then masks whatever maskedUserId
          // holds, which gives an empty field when it is null.
          Logger.logDebug("Exception", localException1.getMessage());
        }

        // The field shows only the masked form, for example "A12*****89", while the full ID stays
        // in maskedUserId for the login request.
        String tempStr = maskAccount(this.maskedUserId);
        this.primaryInput.setText(tempStr);

        try
        {
          this.maskedUserId = AesCipher.decrypt(RequestCodes.getAesKey(getParent()
            .getResources().getString(R.string.aes_base_key)), sp.getString("IBLoginName", ""));
        } catch (Exception localException2) {
          Logger.logDebug("Exception", localException2.getMessage());
        }
      }

      // Puts the cursor after the restored text so typing continues at the end.
      this.primaryInput.setSelection(this.primaryInput.getText().length());
    }
    else
    {
      // Clearing it makes loginButtonOnClick use the typed ID instead of a remembered one.
      this.maskedUserId = null;
    }

    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    // Sets up the custom keyboard only after the inputs have been reset and the soft keyboard
    // toggled.
    setupKeyboard();
    // Posting to the current view defers the focus request until the view has been laid out.
    this.flipper.getCurrentView().post(new FocusRequestRunnable(this));
  }

  /**
   * Asks the server for the withdrawal status under the current session. The reply comes back to
   * onSoapResult under the NAC_WITHDRAW_QRY tag, which builds the menu.
   */
  private void queryNacWithdraw()
  {
    String APPVERSION = this.app.getAppVersion();
    // TXSEQ is a 14-digit local timestamp, year first and down to the second.
    String TXSEQ = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    String UDID = this.app.getUdid();

    String XMLString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" +
      APPVERSION +
      "</d>" +
      "<d n=\"TXSEQ\">" +
      TXSEQ +
      "</d>" +
      "<d n=\"CUSTID\">" +
      this.app.custId +
      "</d>" +
      "<d n=\"SERVICE\">IB.NAC_WITHDRAW_QRY</d>" +
      "<d n=\"SESSION_ID\">" +
      this.app.sessionId +
      "</d>" +
      "<d n=\"CHANNEL_CODE\">" +
      this.app.getChannelCode() +
      "</d>" +
      "<d n=\"MAC\"/>" +
      "<d n=\"UDID\">" +
      UDID +
      "</d>" +
      "<d n=\"MSG_CODE\"/>" +
      "<d n=\"MSG\"/>" +
      "<d n=\"RPS_DTIME\"/>" +
      "</h></req></trx>";

    showLoadingView();
    startSoapRequest(XMLString, "NAC_WITHDRAW_QRY");
  }

  /**
   * Keeps the first three and last two characters and puts one star in place of each character
   * between them, so the length is kept. A 10-character ID gives 3 + 5 stars + 2. Input of one to
   * four characters becomes a fixed ten stars, which hides its length, and null or empty input
   * gives an empty string.
   */
  final String maskAccount(String accountStr) {
    String ret = "";

    if ((accountStr == null) || (accountStr.length() == 0)) {
      ret = "";
    }
    else if (accountStr.length() >= 5)
    {
      ret = accountStr.substring(0, 3);

      // Runs length - 5 times, which is the count of characters not kept. An input of exactly 5
      // gets no stars.
      for (int i = 0; i < accountStr.length() - 5; i++) {
        ret = ret + "*";
      }
      ret = ret + accountStr.substring(accountStr.length() - 2, accountStr.length());
    }
    else
    {
      ret = "**********";
    }

    return ret;
  }

  private void refreshVerifyCode()
  {
  }

  /**
   * Attached to the error dialogs of the query reply for every error code except E99999.
   */
  DialogInterface.OnClickListener errorDialogListener = new HomeDialogClickListener(this);

  @Override
  protected void sendLogout() {
    // Cleared before the reply arrives, so onResume will not rebuild the menu while the logout is
    // still in flight. The reply handler then clears custId, password and sessionId and goes Home.
    this.app.isLoggedIn = false;

    String XMLString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" +
      this.app.getAppVersion() +
      "</d>" +
      "<d n=\"TXSEQ\">" +
      getTimestamp() +
      "</d>" +
      "<d n=\"CUSTID\">" +
      this.app.custId +
      "</d>" +
      "<d n=\"SERVICE\">LOGOUT</d>" +
      "<d n=\"SESSION_ID\">" +
      this.app.sessionId +
      "</d>" +
      "<d n=\"CHANNEL_CODE\">" +
      this.app.getChannelCode() +
      "</d>" +
      "<d n=\"MAC\" />" +
      "<d n=\"UDID\">" +
      this.app.getUdid() +
      "</d>" +
      "<d n=\"MSG_CODE\"/>" +
      "<d n=\"MSG\"/>" +
      "<d n=\"RPS_DTIME\"/>" +
      "</h></req></trx>";

    showLoadingView();
    startSoapRequest(XMLString, RequestCodes.LOGOUT_TAG);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Dialogs are built on getParent() because this activity is hosted inside a parent.
    setHostContext(getParent());
    setContentView(R.layout.nac_withdrawa);

    setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.backtomainpage, "首頁", false, false);

    onMenuAction(2);
    forwardToApp(5, 1013);
    this.flipper = ((ViewFlipper)findViewById(R.id.flipperAcc_Info));
    this.flipper.setDisplayedChild(0);
    refreshVerifyCode();

    this.functionListView = ((ListView)findViewById(R.id.functionMainListView));
    // Hidden until the query reply says which menu applies.
    this.functionListView.setVisibility(View.GONE);

    this.primaryInput = ((EditText)findViewById(R.id.loginIDEditText));
    // The focus and text listeners are attached before the other inputs are looked up; the other
    // handlers rely on primaryInput, secondaryInput and numberInput being set here.
    this.primaryInput.setOnFocusChangeListener(new UpperCaseFocusListener(this));
    this.primaryInput.addTextChangedListener(new InputTextWatcher(this));
    this.secondaryInput = ((EditText)findViewById(R.id.editTextUserName));
    this.numberInput = ((EditText)findViewById(R.id.loginPasswordEditText));
    this.keyboardView = ((CustomKeyboardView)findViewById(R.id.keyboard_view));
  }

  public void refreshVerifyCodeButtonOnClick(View v)
  {
    refreshVerifyCode();
  }

  /**
   * Validates the login form and sends IB.LOGIN. The reply, tagged "Login", decides whether to
   * show enablement, user-ID setup or the menu.
   */
  public void loginButtonOnClick(View v) {
    String strId = null;

    if (!isNetworkAvailable()) {
      AlertDialog.Builder dlg = new AlertDialog.Builder(getParent());
      dlg.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
      dlg.setNeutralButton("確定", null);
      dlg.show();
    } else {
      EditText usernameInput = (EditText)findViewById(R.id.loginIDEditText);
      EditText accountInput = (EditText)findViewById(R.id.editTextUserName);
      EditText passwordInput = (EditText)findViewById(R.id.loginPasswordEditText);

      // Checks run in order and stop at the first failure: ID present, password present, password
      // 8 to 20 characters. A 7-character password gets the length message.
      if (usernameInput.getText().toString().length() == 0) {
        Toast.makeText(this, "請輸入身分證號", Toast.LENGTH_LONG).show();
      } else if (passwordInput.getText().toString().length() == 0) {
        Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
      } else if ((passwordInput.getText().toString().length() < 8) || (passwordInput.getText().toString().length() > 20))
      {
        Toast.makeText(this, "網銀密碼長度需介於8至20個字", Toast.LENGTH_LONG).show();
      } else {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getWindow().getCurrentFocus();
        if (currentFocus != null) {
          imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        // A saved, decrypted login ID takes precedence over the masked text in the field
        if (this.maskedUserId != null) {
          strId = this.maskedUserId;
        } else {
          // A typed ID is upper-cased, so "a100" is sent as "A100".
          strId = usernameInput.getText().toString().toUpperCase();
        }

        String strPwd = passwordInput.getText().toString();

        // Stored before the reply so that the save-ID step and the later enable, user-ID and query
        // requests reuse the same ID.
        this.app.custId = strId;
        this.app.password = strPwd;

        String strLoginKey = this.app.getDesKey();
        // The password is DES-encrypted with the app's DES key and Base64-encoded; user name and
        // user ID are handled the same way elsewhere.
        String strPwdOutput = Base64Util.encode(DesCipher.encrypt(strLoginKey.getBytes(), strPwd.getBytes()));

        String strUserName;
        String strUserNameOutput;
        if (accountInput.getText().toString().length() > 0)
        {
          strUserName = accountInput.getText().toString();
          strUserNameOutput = Base64Util.encode(DesCipher.encrypt(strLoginKey.getBytes(), strUserName.getBytes()));
        }
        else
        {
          // A blank user name is sent as an empty USERID element rather than encrypting an empty
          // string.
          strUserNameOutput = "";
        }

        // SESSION_ID is sent empty because a session exists only after this login succeeds.
        String XMLString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" +
          this.app.getAppVersion() +
          "</d>" +
          "<d n=\"TXSEQ\">" +
          getTimestamp() +
          "</d>" +
          "<d n=\"CUSTID\">" +
          strId +
          "</d>" +
          "<d n=\"SERVICE\">IB.LOGIN</d>" +
          "<d n=\"SESSION_ID\" />" +
          "<d n=\"CHANNEL_CODE\">" +
          this.app.getChannelCode() +
          "</d>" +
          "<d n=\"MAC\" />" +
          "<d n=\"UDID\">" +
          this.app.getUdid() +
          "</d></h>" +
          "<b><d n=\"USERID\">" +
          strUserNameOutput +
          "</d>" +
          "<d n=\"PWD\">" +
          strPwdOutput +
          "</d></b></req></trx>";

        showLoadingView();
        startSoapRequest(XMLString, "Login");
      }
    }
  }

  /**
   * Abandons the user-ID login by ending the session on the server and going back to the login
   * form.
   */
  public void inputIBUserNameCancelButtonOnClick(View v)
  {
    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(this.numberInput.getWindowToken(), 0);

    sendLogout();
    this.flipper.setDisplayedChild(0);

    setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.backtomainpage, "首頁", false, false);

    onMenuAction(2);
    forwardToApp(5, 1013);
  }

  /**
   * Only checks that the user ID is non-empty before sending IB.UID_LOGIN; any further rules are
   * left to the server's reply.
   */
  public void inputIBUserNameDoneButtonOnClick(View v)
  {
    if (!isNetworkAvailable()) {
      AlertDialog.Builder dlg = new AlertDialog.Builder(getParent());
      dlg.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
      dlg.setNeutralButton("確定", null);
      dlg.show();
    } else {
      EditText inputUserID = (EditText)findViewById(R.id.inputUserIDEditText);
      if (inputUserID.getText().toString().length() == 0) {
        Toast.makeText(this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
      } else {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getWindow().getCurrentFocus();
        if (currentFocus != null) {
          imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        loginWithUserId(inputUserID.getText().toString());
      }
    }
  }

  /**
   * Leaving user-ID setup ends the session and clears both entry fields so a later visit starts
   * empty.
   */
  public void setupIBUserNameCancelButtonOnClick(View v)
  {
    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    View currentFocus = getWindow().getCurrentFocus();
    if (currentFocus != null) {
      imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    sendLogout();

    EditText setupUserIDEditText1 = (EditText)findViewById(R.id.setupUserIDEditText1);
    EditText setupUserIDEditText2 = (EditText)findViewById(R.id.setupUserIDEditText2);
    setupUserIDEditText1.setText("");
    setupUserIDEditText2.setText("");

    this.flipper.setDisplayedChild(0);

    setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "繳款", R.drawable.backtomainpage, "首頁", false, false);

    onMenuAction(2);
    forwardToApp(5, 1013);
  }

  /**
   * Applies the user-ID rules in order and stops at the first failure: both fields filled, equal,
   * 6 to 20 characters, letters and digits only with at least one of each, no character used more
   * than four times, no ascending run of five letters or digits, and no copy of the customer ID.
   */
  public void setupIBUserNameDoneButtonOnClick(View v)
  {
    if (!isNetworkAvailable()) {
      AlertDialog.Builder dlg = new AlertDialog.Builder(getParent());
      dlg.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
      dlg.setNeutralButton("確定", null);
      dlg.show();
    } else {
      EditText setupUserIDEditText1 = (EditText)findViewById(R.id.setupUserIDEditText1);
      EditText setupUserIDEditText2 = (EditText)findViewById(R.id.setupUserIDEditText2);

      if (this.app.testMode) {
        setupUserIDEditText1.setText("testuser01");
        setupUserIDEditText2.setText("testuser01");
      }

      if (setupUserIDEditText1.getText().toString().length() == 0)
      {
        Toast.makeText(this, "請輸入使用者代號", Toast.LENGTH_LONG).show();
      } else if (setupUserIDEditText2.getText().toString().length() == 0)
      {
        Toast.makeText(this, "請輸入確認的使用者代號", Toast.LENGTH_LONG).show();
      } else if (!setupUserIDEditText1.getText().toString().equals(setupUserIDEditText2.getText().toString()))
      {
        Toast.makeText(this, "兩次輸入的使用者代號不一致", Toast.LENGTH_LONG).show();
      } else if ((setupUserIDEditText1.getText().toString().length() < 6) || (setupUserIDEditText1.getText().toString().length() > 20))
      {
        Toast.makeText(this, "使用者代號需為6~20位英數字夾雜的內容", Toast.LENGTH_LONG).show();
      } else {
        // Digits only; the next line keeps only ASCII letters.
        String temp = setupUserIDEditText1.getText().toString().replaceAll("[^0-9]", "");
        String temp1 = setupUserIDEditText1.getText().toString().replaceAll("[^a-zA-Z]", "");
        // Letters and digits together must account for every character, so "abc12$" fails because
        // 3 + 2 is not 6. An ID with no digit or no letter also fails.
        if ((temp1.length() == 0) || (temp.length() == 0) || (temp1.length() + temp.length() != setupUserIDEditText1.getText().toString().length()))
        {
          Toast.makeText(this, "使用者代號需為英數字混合，不可以含特殊符號", Toast.LENGTH_LONG).show();
        }
        else {
          // No character may occur more than four times
          for (int i = 0; i < setupUserIDEditText1.getText().toString().length(); i++) {
            // The count of a character is the length lost when all copies are removed: "aaaaa1"
            // loses 5 of 6 and is rejected. Using the character inside a regex class is possible
            // only because the check above has already left letters and digits alone.
            String s = setupUserIDEditText1.getText().toString().substring(i, i + 1);
            if (setupUserIDEditText1.getText()
              .toString()
              .length() - setupUserIDEditText1
              .getText()
              .toString()
              .replaceAll("[" + s + "]", "")
              .length() > 4) {
              Toast.makeText(this, "使用者代號字元重複不可超過4次", Toast.LENGTH_LONG).show();

              return;
            }
          }
          // No run of five consecutive letters
          for (int i = 0; i <= "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 5; i++) {
            // Tries the 22 windows ABCDE to VWXYZ against the upper-cased ID. "xAbCdEy" contains
            // ABCDE once upper-cased, so removing it shortens the string and the ID is rejected.
            // Only ascending runs are matched.
            String tempString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(i, i + 5);
            if (setupUserIDEditText1.getText()
              .toString()
              .toUpperCase()
              .replace(tempString, "")
              .length() != setupUserIDEditText1
              .getText()
              .toString()
              .length()) {
              Toast.makeText(this, "使用者代號連續字母不可超過4位", Toast.LENGTH_LONG).show();

              return;
            }
          }
          // No run of five consecutive digits
          for (int i = 0; i <= "0123456789".length() - 5; i++) {
            // Tries the six windows 01234 to 56789, so "a12345b" is rejected.
            String tempString = "0123456789".substring(i, i + 5);
            if (setupUserIDEditText1.getText()
              .toString()
              .toUpperCase()
              .replace(tempString, "")
              .length() != setupUserIDEditText1
              .getText()
              .toString()
              .length()) {
              Toast.makeText(this, "使用者代號連續數字不可超過4位", Toast.LENGTH_LONG).show();

              return;
            }
          }
          // The customer ID is matched case-insensitively anywhere inside the user ID, so an ID of
          // A100 rejects "xa100yz1".
          if (setupUserIDEditText1.getText()
            .toString()
            .toUpperCase()
            .replace(this.app.custId.toUpperCase(), "")
            .length() != setupUserIDEditText1
            .getText()
            .toString()
            .length()) {
            Toast.makeText(this, "使用者代號不可與身分証字號相同或是含有身分証字號", Toast.LENGTH_LONG).show();

            return;
          }

          InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
          View currentFocus = getWindow().getCurrentFocus();
          if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
          }

          // The value is read before the fields are cleared, because setupUserId needs the text
          // after they are emptied.
          String userIDString = setupUserIDEditText1.getText().toString();
          setupUserIDEditText1.setText("");
          setupUserIDEditText2.setText("");
          setupUserId(userIDString);
        }
      }
    }
  }

  /**
   * Cancelling the first enablement step ends the session and returns to the login form.
   */
  public void enableAccountStep1CancelButtonOnClick(View v)
  {
    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(this.numberInput.getWindowToken(), 0);

    sendLogout();
    this.flipper.setDisplayedChild(0);

    setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.backtomainpage, "首頁", false, false);

    onMenuAction(2);
    forwardToApp(5, 1013);
  }

  /**
   * Moves on to step 2 only when the agreement box is ticked. Otherwise it logs out and goes back
   * to the login form.
   */
  public void enableAccountStep1DoneButtonOnClick(View v)
  {
    CheckBox mCheckBox = (CheckBox)findViewById(R.id.checkBoxAgreeEnableAccount);
    if (mCheckBox.isChecked()) {
      this.flipper.setDisplayedChild(2);

      setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);

      onMenuAction(2);
      forwardToApp(5, 1013);
    }
    else {
      sendLogout();

      this.flipper.setDisplayedChild(0);

      setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "無卡提款", R.drawable.backtomainpage, "首頁", false, false);

      onMenuAction(2);
      forwardToApp(5, 1013);
    }
  }

  /**
   * Cancelling step 2 also ends the session, so enablement has to start again from login.
   */
  public void enableAccountStep2CancelButtonOnClick(View v)
  {
    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(this.numberInput.getWindowToken(), 0);

    sendLogout();
    this.flipper.setDisplayedChild(0);

    setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "無卡提款", R.drawable.backtomainpage, "首頁", false, false);

    onMenuAction(2);
    forwardToApp(5, 1013);
  }

  /**
   * Sends IB.SVC_START with the re-entered, encrypted password under the session from login. The
   * "EnableAccount" reply moves to step 3 on success.
   */
  public void enableAccountStep2DoneButtonOnClick(View v)
  {
    if (!isNetworkAvailable()) {
      AlertDialog.Builder dlg = new AlertDialog.Builder(getParent());
      dlg.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
      dlg.setNeutralButton("確定", null);
      dlg.show();
    } else {
      EditText enableAcountPasswordEditText = (EditText)findViewById(R.id.EditTextPassword);
      if (enableAcountPasswordEditText.getText().toString().length() == 0) {
        Toast.makeText(this, "請輸入網銀密碼", Toast.LENGTH_LONG).show();
      } else {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getWindow().getCurrentFocus();
        if (currentFocus != null) {
          imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        String strId = this.app.custId;

        String strPwd = enableAcountPasswordEditText.getText().toString();
        String strSessionId = this.app.sessionId;

        String strLoginKey = this.app.getDesKey();
        String strPwdOutput = Base64Util.encode(DesCipher.encrypt(strLoginKey.getBytes(), strPwd.getBytes()));

        String XMLString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" +
          this.app.getAppVersion() +
          "</d>" +
          "<d n=\"TXSEQ\">" +
          getTimestamp() +
          "</d>" +
          "<d n=\"CUSTID\">" +
          strId +
          "</d>" +
          "<d n=\"SERVICE\">IB.SVC_START</d>" +
          "<d n=\"SESSION_ID\">" +
          strSessionId +
          "</d>" +
          "<d n=\"CHANNEL_CODE\">" +
          this.app.getChannelCode() +
          "</d>" +
          "<d n=\"MAC\"/>" +
          "<d n=\"UDID\">" +
          this.app.getUdid() +
          "</d>" +
          "<d n=\"MSG_CODE\"/>" +
          "<d n=\"MSG\"/>" +
          "<d n=\"RPS_DTIME\"/>" +
          "</h>" +
          "<b><d n=\"PWD\">" +
          strPwdOutput +
          "</d></b></req></trx>";

        showLoadingView();
        startSoapRequest(XMLString, "EnableAccount");
      }
    }
  }

  /**
   * The last enablement step counts as a full login: it marks the app logged in, shows the menu
   * and loads the withdrawal status.
   */
  public void enableAccountStep3DoneButtonOnClick(View v)
  {
    this.flipper.setDisplayedChild(4);
    setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.btn_logout, "登出", true, true);

    onMenuAction(2);
    forwardToApp(5, 1013);
    this.app.isLoggedIn = true;

    queryNacWithdraw();
  }

  /**
   * Shows the privacy page in the web-view child. Zoom controls are switched on after the load
   * call, which still applies to the page.
   */
  public void privacyButtonOnClick(View v)
  {
    if (!isNetworkAvailable()) {
      AlertDialog.Builder dlg = new AlertDialog.Builder(getParent());
      dlg.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
      dlg.setNeutralButton("確定", null);
      dlg.show();
    } else {
      this.flipper.setDisplayedChild(5);

      setupNavBar(R.drawable.backtomainpage, "無卡提款", true, true, "隱私權政策", R.drawable.logos, "", false, true);

      onMenuAction(2);
      forwardToApp(5, 1013);

      WebView myWebView = (WebView)findViewById(R.id.theWebView);

      myWebView.loadUrl("https://www.bank.example/UpFiles/mobile/info.html");

      myWebView.getSettings().setBuiltInZoomControls(true);

      myWebView.setWebChromeClient(new SilentChromeClient(this));
    }
  }

  /**
   * Uses the same web-view child as the privacy page with a different page and title; option 1
   * returns both to the login form.
   */
  public void howToUseButtonOnClick(View v)
  {
    if (!isNetworkAvailable()) {
      AlertDialog.Builder dlg = new AlertDialog.Builder(getParent());
      dlg.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
      dlg.setNeutralButton("確定", null);
      dlg.show();
    } else {
      this.flipper.setDisplayedChild(5);

      setupNavBar(R.drawable.backtomainpage, "無卡提款", true, true, "如何使用", R.drawable.logos, "", false, true);

      onMenuAction(2);
      forwardToApp(5, 1013);

      WebView myWebView = (WebView)findViewById(R.id.theWebView);

      myWebView.loadUrl("https://www.bank.example/UpFiles/mobile/use.html");

      myWebView.getSettings().setBuiltInZoomControls(true);
    }
  }

  @Override
  public void onOptionSelected(int option) {
    InputMethodManager imm;
    switch (option) {
    case 1:
      // On the login form or the menu, option 1 leaves to Home. On the web page it returns to the
      // login form, and from child 8 it returns to the menu and queries again. Other children
      // ignore it.
      if ((this.flipper.getDisplayedChild() != 0) && (this.flipper.getDisplayedChild() != 4)) {
        if (this.flipper.getDisplayedChild() == 5) {
          setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.btn_logout, "首頁", false, false);

          onMenuAction(2);

          forwardToApp(5, 1013);

          this.flipper.setDisplayedChild(0);
        } else if (this.flipper.getDisplayedChild() == 8) {
          this.flipper.setDisplayedChild(4);

          setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.btn_logout, "登出", true, true);

          onMenuAction(2);

          forwardToApp(5, 1013);

          queryNacWithdraw();
        }
      }
      else {
        // The soft keyboard is hidden before leaving, so it does not stay open over the Home
        // screen.
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getWindow().getCurrentFocus();
        if (currentFocus != null) {
          imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        navigateWithBundle("Home", Home.class, null, true);
      }
      break;

    case 3:
      // Logout is offered only from the menu and from child 8, the screens reached after a full
      // login.
      if ((this.flipper.getDisplayedChild() == 4) || (this.flipper.getDisplayedChild() == 8)) {
        sendLogout();
      }
      break;
    default:
      break;
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    // No session means a logout or no login yet, so the screen is reset to the login form.
    if (this.app.sessionId == null)
    {
      this.app.isLoggedIn = false;

      showKeyboardDialog();
    } else if (this.flipper.getDisplayedChild() != 8)
    {
      if (!this.app.isLoggedIn)
      {
        // While not fully logged in on an enablement or setup child, only forwardToApp(4, 1013) is
        // called and the current step stays in place.
        switch (this.flipper.getDisplayedChild()) {
        case 1:
        case 2:
        case 3:
        case 7:
          forwardToApp(4, 1013);
        }
      } else { this.flipper.setDisplayedChild(4);

        setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.btn_logout, "登出", true, true);

        onMenuAction(2);

        forwardToApp(5, 1013);

        queryNacWithdraw();
      }
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();

    // Clearing focus on pause prevents an input from keeping focus, and the keyboard with it, when
    // the screen returns.
    View currentFocus = getWindow().getCurrentFocus();
    if (currentFocus != null) {
      currentFocus.clearFocus();
    }
  }

  @Override
  public void clearSoapTask(String Tag) {
    super.clearSoapTask(Tag);

    if (Tag.equals("Login")) {
      Toast.makeText(this, "Login XML Canceled", Toast.LENGTH_LONG).show();
    } else if (Tag.equals("")) {
    }

    hideLoadingView();
  }

  @Override
  public void onSoapResult(String response, String Tag)
  {
    super.onSoapResult(response, Tag);

    // An empty or null reply only shows a toast and then falls through to hiding the loading view.
    if ((response == null) || (response.length() == 0)) {
      Toast.makeText(this, "伺服器無回應！", Toast.LENGTH_LONG).show();
    }
    else if (Tag.equals("Login")) {
      try {
        String strMsg = "";
        String strMsgCode = "";
        String strSessionId = "";
        String strIsSetUid = "";
        String strIsStartMb = "";

        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();

        byte[] bytes = response.getBytes();
        InputStream is = new ByteArrayInputStream(bytes);

        Document doc = db.parse(is);
        doc.getDocumentElement().normalize();

        // All d elements in header and body are scanned as one flat list keyed by their n
        // attribute; if a name repeats, the later value wins.
        NodeList nodeList = doc.getElementsByTagName("d");

        for (int i = 0; i < nodeList.getLength(); i++) {
          Node node = nodeList.item(i);
          String attValue = ((Element)node).getAttribute("n");
          if (attValue.compareTo("MSG") == 0) {
            // An empty element has no child node, so the value keeps its default of "".
            Node c = ((Element)node).getFirstChild();
            if (c != null) {
              strMsg = c.getNodeValue();
            }
          } else if (attValue.compareTo("MSG_CODE") == 0) {
            Node c = ((Element)node).getFirstChild();
            if (c != null) {
              strMsgCode = c.getNodeValue();
            }
          } else if (attValue.compareTo("SESSION_ID") == 0) {
            Node c = ((Element)node).getFirstChild();
            if (c != null) {
              strSessionId = c.getNodeValue();
            }
          } else if (attValue.compareTo("IS_SET_UID") == 0) {
            Node c = ((Element)node).getFirstChild();
            if (c != null) {
              strIsSetUid = c.getNodeValue();
            }
          } else if (attValue.compareTo("IS_START_MB") == 0) {
            Node c = ((Element)node).getFirstChild();
            if (c != null) {
              strIsStartMb = c.getNodeValue();
            }
          }
        }

        // MSG_CODE "0" is success; any other code shows the server's MSG instead.
        if (strMsgCode.equals("0"))
        {
          // The new session is stored first, because every later request of this flow sends it.
          this.app.sessionId = strSessionId;

          ToggleButton tbSaveID = (ToggleButton)findViewById(R.id.toggleButtonSaveUSerID);
          SharedPreferences sp = getSharedPreferences("FEIBAndroid", Context.MODE_PRIVATE);
          // With the toggle on, the upper-cased ID is AES-encrypted and stored for
          // showKeyboardDialog to restore. With it off, the stored ID is blanked.
          if (tbSaveID.isChecked())
          {
            if ((this.app.custId.toUpperCase() != null) && (getParent().getResources().getString(R.string.aes_base_key) != null)) {
              sp.edit()
                .putString(
                "IBLoginName",
                AesCipher.encrypt(
                RequestCodes.getAesKey(getParent().getResources().getString(R.string.aes_base_key)), this.app.custId.toUpperCase()))
                .commit();
            }
          }
          else {
            sp.edit().putString("IBLoginName", "").commit();
          }

          // The toggle state is saved on every successful login, so the next visit starts with the
          // same choice.
          sp.edit().putBoolean("bIBSaveUserID", tbSaveID.isChecked()).commit();

          // IS_SET_UID of X or Y goes on to the enablement check. IS_START_MB of N means mobile
          // banking is not yet enabled, so enablement step 1 is shown; any other value goes to the
          // menu.
          if ((strIsSetUid.equals("X")) || (strIsSetUid.equals("Y"))) {
            if (strIsStartMb.equals("N")) {
              this.flipper.setDisplayedChild(1);

              setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);

              onMenuAction(2);
              forwardToApp(4, 1013);
            }
            else
            {
              this.flipper.setDisplayedChild(4);

              setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.btn_logout, "登出", true, true);

              onMenuAction(2);
              forwardToApp(5, 1013);
              this.app.isLoggedIn = true;

              queryNacWithdraw();
            }
          }
          else if (strIsSetUid.equals("N")) {
            this.flipper.setDisplayedChild(6);

            setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "設定使用者代號", R.drawable.btn_logout, "登出", false, false);

            onMenuAction(2);
            forwardToApp(4, 1013);
          }
        }
        else
        {
          Toast.makeText(this, strMsg, Toast.LENGTH_LONG).show();
        }
      } catch (Exception e) {
        // Parse failures are only logged, and the screen stays where it was.
        Logger.logDebug("Exception", e.getMessage());
      }
    } else if (Tag.equals("EnableAccount"))
    {
      String msg = "";
      String msgCode = "";

      try
      {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();

        byte[] bytes = response.getBytes();
        InputStream is = new ByteArrayInputStream(bytes);

        Document doc = db.parse(is);
        doc.getDocumentElement().normalize();

        NodeList nodeList = doc.getElementsByTagName("d");

        for (int i = 0; i < nodeList.getLength(); i++) {
          Node node = nodeList.item(i);
          String attValue = ((Element)node).getAttribute("n");
          if (attValue.compareTo("MSG") == 0) {
            Node c = ((Element)node).getFirstChild();
            if (c != null) {
              msg = c.getNodeValue();
            }
          } else if (attValue.compareTo("MSG_CODE") == 0) {
            Node c = ((Element)node).getFirstChild();
            if (c != null) {
              msgCode = c.getNodeValue();
            }
          }
        }

        if (msgCode.equals("0")) {
          this.flipper.setDisplayedChild(3);

          setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);

          onMenuAction(2);
          forwardToApp(4, 1013);
        } else {
          Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
      } catch (Exception e) {
        Logger.logDebug("Exception", e.getMessage());
      }
    } else if (Tag.equals(RequestCodes.LOGOUT_TAG)) {
      // The stored credentials and session are cleared so that onResume treats the next visit as
      // logged out.
      this.app.custId = null;
      this.app.password = null;
      this.app.sessionId = null;

      setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.btn_logout, "登出", true, true);

      onMenuAction(2);

      forwardToApp(5, 1013);

      this.flipper.setDisplayedChild(0);

      navigateWithBundle("Home", Home.class, null, true);
    } else if ((Tag.equals("SetupUserID")) || (Tag.equals("LoginUserID")))
    {
      String msg = "";
      String msgCode = "";
      String isStartMb = "";

      try
      {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();

        byte[] bytes = response.getBytes();
        InputStream is = new ByteArrayInputStream(bytes);

        Document doc = db.parse(is);
        doc.getDocumentElement().normalize();

        NodeList nodeList = doc.getElementsByTagName("d");

        for (int i = 0; i < nodeList.getLength(); i++) {
          Node node = nodeList.item(i);
          String attValue = ((Element)node).getAttribute("n");
          if (attValue.compareTo("MSG") == 0) {
            Node c = ((Element)node).getFirstChild();
            if (c != null) {
              msg = c.getNodeValue();
            }
          } else if (attValue.compareTo("MSG_CODE") == 0) {
            Node c = ((Element)node).getFirstChild();
            if (c != null) {
              msgCode = c.getNodeValue();
            }
          } else if (attValue.compareTo("IS_START_MB") == 0) {
            Node c = ((Element)node).getFirstChild();
            if (c != null) {
              isStartMb = c.getNodeValue();
            }
          }
        }
      } catch (Exception e) {
        // After a parse failure msgCode stays "", so the toast branch below runs with whatever MSG
        // was read, possibly empty.
        Logger.logDebug("Exception", e.getMessage());
      }

      if (msgCode.equals("0")) {
        // IS_START_MB of N sends the user to enablement step 1; otherwise the user is logged in
        // and the menu is loaded.
        if (isStartMb.equals("N"))
        {
          this.flipper.setDisplayedChild(1);

          setupNavBar(R.drawable.backtomainpage, "首頁", false, false, "開通行動銀行", R.drawable.backtomainpage, "首頁", false, false);

          onMenuAction(2);
          forwardToApp(4, 1013);
        }
        else
        {
          this.flipper.setDisplayedChild(4);

          setupNavBar(R.drawable.backtomainpage, "首頁", true, true, "無卡提款", R.drawable.btn_logout, "登出", true, true);

          onMenuAction(2);
          forwardToApp(5, 1013);
          this.app.isLoggedIn = true;

          queryNacWithdraw();
        }
      } else {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
      }
    } else if (Tag.equals("NAC_WITHDRAW_QRY")) {
      String CWDMOBILE = "";
      String CWDSTUS = "";
      String RESP_MSG = "";
      ArrayList NacWithdrawList = new ArrayList();
      try {
        // The header and rows come from RequestCodes.parseResponse, while the status fields below
        // are read straight from the raw reply by tag name.
        RspData responseObj = RequestCodes.parseResponse(response, new NacWithdrawQryListDataItem());
        RspHeader rspHeader = responseObj.getRspHeader();
        String sMSG_CODE = rspHeader.sMSG_CODE;
        String sMSG = rspHeader.sMSG;
        ArrayList DataList = responseObj.getDataList();

        if (sMSG_CODE.equals("0")) {
          // The list is rebuilt only when rows exist, so a reply with none keeps the earlier list.
          if ((DataList != null) && (DataList.size() > 0)) {
            this.nacWithdrawList = new ArrayList();
            for (int pos = 0; pos < DataList.size(); pos++) {
              this.nacWithdrawList.add((NacWithdrawQryListDataItem)DataList.get(pos));
            }
          }

          if (this.nacWithdrawList != null) {
            for (int i = 0; i < this.nacWithdrawList.size(); i++) {
              Logger.logDebug("NacWithdrawQryList.get(" + i + ").sCWDACTNO : ", new StringBuilder().append(((NacWithdrawQryListDataItem)this.nacWithdrawList.get(i)).sCWDACTNO).toString());
            }
          }

          CWDMOBILE = RequestCodes.getTagValue(response, "CWDMOBILE");
          CWDSTUS = RequestCodes.getTagValue(response, "CWDSTUS");
          RESP_MSG = RequestCodes.getTagValue(response, "RESP_MSG");

          Logger.logDebug("sCWDMOBILE============" + CWDMOBILE);
          Logger.logDebug("sCWDSTUS============" + CWDSTUS);
          Logger.logDebug("sRESP_MSG============" + RESP_MSG);
          // Status 1 shows a one-entry menu to start the service, and status 2 shows the two-entry
          // menu.
          if (CWDSTUS.equals("1")) {
            this.functionListView.setVisibility(View.VISIBLE);
            this.functionNames = new ArrayList();
            this.functionNames.add("開通無卡提款服務");
            this.functionAdapter = new MenuAdapter(this);
            this.functionAdapter.setData(this, this.functionNames);
            this.functionListView.setAdapter(this.functionAdapter);
          } else if (CWDSTUS.equals("2")) {
            this.functionListView.setVisibility(View.VISIBLE);
            this.optionNames = new ArrayList();
            this.optionNames.add("無卡提款交易");
            this.optionNames.add("變更無卡提款密碼");

            this.functionAdapter = new MenuAdapter(this);
            this.functionAdapter.setData(this, this.optionNames);
            this.functionListView.setAdapter(this.functionAdapter);
          } else if ((CWDSTUS.equals("0")) || (CWDSTUS.equals("3")) || (CWDSTUS.equals("4"))) {
            this.functionListView.setVisibility(View.GONE);
            DialogInterface.OnClickListener cancelListener = new CancelDialogListener(this);
            AlertDialog.Builder updateDialog = new AlertDialog.Builder(getParent());
            updateDialog.setMessage(RESP_MSG).setNegativeButton("確定", cancelListener).show();
          }
          if (this.functionAdapter != null) {
            this.functionAdapter.notifyDataSetChanged();
          }
          // The click listener is attached on every successful reply, even when no menu was built.
          this.functionListView.setOnItemClickListener(new MenuItemClickListener(this));
        }
        else if (sMSG_CODE.startsWith("F")) {
          AlertDialog.Builder updateDialog = new AlertDialog.Builder(getParent());
          updateDialog.setMessage(sMSG).setNegativeButton("確定", this.errorDialogListener).show();
          hideLoadingView();
          return;
        }
        else if (sMSG_CODE.equals("E99999")) {
          showToast(sMSG);
          hideLoadingView();
          return;
        }
        else {
          AlertDialog.Builder updateDialog = new AlertDialog.Builder(getParent());
          updateDialog.setMessage(sMSG).setNegativeButton("確定", this.errorDialogListener).show();
          hideLoadingView();
          return;
        }
      } catch (Exception e) {
        // Any failure, such as a null MSG_CODE making equals throw, is logged and only hides the
        // loading view.
        Logger.logDebug("Exception", e.getMessage());
        hideLoadingView();
        return;
      }
    }

    // Reached by every branch that did not return early, including empty replies and the other
    // tags.
    hideLoadingView();
  }

  /**
   * Sends IB.UID_SET with the encrypted new user ID under the current session. The reply arrives
   * as "SetupUserID".
   */
  public void setupUserId(String userIdString) {
    String custId = this.app.custId;
    String sessionId = this.app.sessionId;
    String loginKey = this.app.getDesKey();
    String userIdOutput = Base64Util.encode(DesCipher.encrypt(loginKey.getBytes(), userIdString.getBytes()));

    String XMLString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" +
      this.app.getAppVersion() +
      "</d>" +
      "<d n=\"TXSEQ\">" +
      getTimestamp() +
      "</d>" +
      "<d n=\"CUSTID\">" +
      custId +
      "</d>" +
      "<d n=\"SERVICE\">IB.UID_SET</d>" +
      "<d n=\"SESSION_ID\">" +
      sessionId +
      "</d>" +
      "<d n=\"CHANNEL_CODE\">" +
      this.app.getChannelCode() +
      "</d>" +
      "<d n=\"MAC\"/>" +
      "<d n=\"UDID\">" +
      this.app.getUdid() +
      "</d>" +
      "<d n=\"MSG_CODE\"/>" +
      "<d n=\"MSG\"/>" +
      "<d n=\"RPS_DTIME\"/>" +
      "</h><b><d n=\"USERID\">" + userIdOutput + "</d></b></req></trx>";

    showLoadingView();
    startSoapRequest(XMLString, "SetupUserID");
  }

  /**
   * Sends IB.UID_LOGIN with the encrypted user ID under the current session. The reply arrives as
   * "LoginUserID" and is handled together with SetupUserID.
   */
  public void loginWithUserId(String userIdString) {
    String custId = this.app.custId;
    String sessionId = this.app.sessionId;
    String loginKey = this.app.getDesKey();
    String userIdOutput = Base64Util.encode(DesCipher.encrypt(loginKey.getBytes(), userIdString.getBytes()));

    String XMLString = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><trx><req><h><d n=\"APPVERSION\">" +
      this.app.getAppVersion() +
      "</d>" +
      "<d n=\"TXSEQ\">" +
      getTimestamp() +
      "</d>" +
      "<d n=\"CUSTID\">" +
      custId +
      "</d>" +
      "<d n=\"SERVICE\">IB.UID_LOGIN</d>" +
      "<d n=\"SESSION_ID\">" +
      sessionId +
      "</d>" +
      "<d n=\"CHANNEL_CODE\">" +
      this.app.getChannelCode() +
      "</d>" +
      "<d n=\"MAC\"/>" +
      "<d n=\"UDID\">" +
      this.app.getUdid() +
      "</d>" +
      "<d n=\"MSG_CODE\"/>" +
      "<d n=\"MSG\"/>" +
      "<d n=\"RPS_DTIME\"/>" +
      "</h><b><d n=\"USERID\">" + userIdOutput + "</d></b></req></trx>";

    showLoadingView();
    startSoapRequest(XMLString, "LoginUserID");
  }
}
