package com.selrovan.android.library;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class KeypadWebViewClient extends WebViewClient {
    final KeyboardInputActivity owner;

    KeypadWebViewClient(KeyboardInputActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String key = url.replace("http://q=", "");

        // "Finsh" dismisses the keyboard dialog and takes focus off the field, leaving its text
        // unchanged.
        if (key.equals("Finsh")) {
            this.owner.keyboardDialog.dismiss();
            this.owner.numberInput.clearFocus();
        } else if (key.equals("del")) {
            String _pText = this.owner.numberInput.getText().toString();
            // Deleting from an empty field does nothing.
            if (_pText.length() > 0) {
                this.owner.numberInput.setText(_pText.substring(0, _pText.length() - 1));
            }
        } else {
            String _pText = this.owner.numberInput.getText().toString();
            this.owner.numberInput.setText(_pText + key);
        }

        this.owner.numberInput.setSelection(this.owner.numberInput.getText().length());
        // Returning true stops the WebView from actually loading the URL.
        return true;
    }
}
