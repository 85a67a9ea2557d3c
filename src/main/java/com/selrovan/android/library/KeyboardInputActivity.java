/*
 * Base activity for screens that take digits through an on-screen keypad instead of the system
 * keyboard. setupKeyboard picks the path by platform level: from API 14 it wires numberInput's
 * touch, text and focus listeners to keyboardView in numeric mode, and below that it falls back to
 * setupLegacyInput. showKeyboardDialog instead shows a WebView keypad page in a dialog built on
 * hostContext, so setHostContext must be called first. numberInput must be set before either setup
 * or show runs.
 */
package com.selrovan.android.library;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import com.selrovan.android.R;
import com.selrovan.android.library.keyboard.BasicKeyboardActionListener;
import com.selrovan.android.library.keyboard.CustomKeyboardView;
import com.selrovan.android.library.keyboard.KeyboardActionCallback;
import com.selrovan.android.library.keyboard.KeyboardMode;
import com.selrovan.android.service.RequestCodes;

public class KeyboardInputActivity extends BaseActivity {
	/**
	 * Context for the keypad dialog and its inflater; it stays null until setHostContext runs, and
	 * showKeyboardDialog needs it.
	 */
	protected Context hostContext;
	public EditText primaryInput;
	protected EditText numberInput;
	protected EditText secondaryInput;
	protected boolean keyboardShown = false;
	protected CustomKeyboardView keyboardView;
	protected BasicKeyboardActionListener keyboardListener;
	protected Dialog keyboardDialog;
	protected View.OnTouchListener touchListener = new KeyboardTouchListener(this);
	protected TextWatcher textWatcher = new PasswordTextWatcher(this);
	/**
	 * These three listeners are created with the activity and shared by the API 14 path;
	 * keyboardEventListener is handed to the BasicKeyboardActionListener built in setupKeyboard.
	 */
	protected KeyboardActionCallback keyboardEventListener = new PasswordKeyboardListener(this);

	@SuppressLint("SetJavaScriptEnabled")
	void showKeyboardDialog() {
		LayoutInflater inflater = (LayoutInflater) hostContext.getSystemService(hostContext.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.k_virtual_keyboard, (ViewGroup) findViewById(R.id.vitual_keyboard_layout_root));
		WebView wv = (WebView) view.findViewById(R.id.webViewVirtualKeyboard);
		
		WebSettings settings = wv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		wv.setWebViewClient(new KeypadWebViewClient(this));
		wv.setWebChromeClient(new KeypadChromeClient(this));

		// Loads the bundled keypad page only when RequestCodes.isUrlAllowed allows it for this
		// WebView.
		if (RequestCodes.isUrlAllowed(getParent(), wv, "file:///android_asset/Html4/index.html")) {
			wv.loadUrl("file:///android_asset/Html4/index.html");
		}
		// Sets the WebView background to fully transparent, with alpha 0.
		wv.setBackgroundColor(0x00000000);

		// A new dialog is built only when none exists or the last one is no longer showing; if one
		// is still up, the view inflated above goes unused.
		if (keyboardDialog == null || keyboardDialog.isShowing() == false) {
			keyboardDialog = new Dialog(hostContext, R.style.CustomDialogTheme);
			keyboardDialog.setContentView(view);
			keyboardDialog.show();
		}
		// Moves the cursor after the last character of numberInput.
		numberInput.setSelection(numberInput.getText().length());
	}

	protected void setHostContext(Context con) {
		hostContext = con;
	}

	protected void setupKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the system soft keyboard with SHOW_FORCED before either keypad path is set up.
		manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		// API 14 is the split point: newer devices use keyboardView in numeric mode, older ones
		// use the legacy touch and focus listeners.
		if (Build.VERSION.SDK_INT >= 14) {
			keyboardListener = new BasicKeyboardActionListener(this, keyboardEventListener);
			numberInput.setOnTouchListener(touchListener);
			numberInput.addTextChangedListener(textWatcher);
			keyboardView.applyKeyMode(KeyboardMode.NUM);
			keyboardView.setOnKeyboardActionListener(keyboardListener);
			numberInput.setOnFocusChangeListener(new InputFocusListener(this, manager));
		} else {
			setupLegacyInput();
		}
	}
	
	protected void setupLegacyInput() {
		numberInput.setOnTouchListener(new KeypadTouchListener(this));
		numberInput.setOnFocusChangeListener(new PopupFocusListener(this));
	}
}
