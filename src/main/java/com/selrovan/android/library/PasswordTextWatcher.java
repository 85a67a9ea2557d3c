/*
 * Upper-cases text typed into the owner's numberInput while the owner's keyboardShown flag is set,
 * by rewriting the field after each edit. Android calls beforeTextChanged, onTextChanged and
 * afterTextChanged in that order for each change. onTextChanged builds lastText with just the
 * inserted characters upper-cased, and afterTextChanged writes it back with setText. That setText
 * fires the three callbacks again, and the changing flag makes those nested calls only log and
 * record the field's text. When keyboardShown is clear, the text is left as typed and lastText
 * just tracks it.
 */
package com.selrovan.android.library;

import android.text.Editable;
import android.text.TextWatcher;

import vc.android.log.Logger;

class PasswordTextWatcher implements TextWatcher {
    final KeyboardInputActivity owner;
    /**
     * True only during afterTextChanged's own rewrite, so the callbacks its setText raises do not
     * rewrite the field again.
     */
    boolean changing;
    /**
     * Text the field should hold next; it starts empty and is refreshed from the field at the end
     * of each outer afterTextChanged.
     */
    String lastText;

    PasswordTextWatcher(KeyboardInputActivity owner) {
        this.owner = owner;
        this.changing = false;
        this.lastText = "";
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Logger.logDebug("main afterTextChanged", "---------------------afterTextChanged 開始-------------------");
        Logger.logDebug("main afterTextChanged", "ischanged : " + this.changing);
        Logger.logDebug("main afterTextChanged", "afterTextChanged s : " + editable.length());
        Logger.logDebug("main afterTextChanged", "passwordEditText.getText().toString() : " + this.owner.numberInput.getText().toString().length());
        Logger.logDebug("main afterTextChanged", "lastWard : " + this.lastText.length());

        // Nested call raised by the setText below; the text is only recorded.
        if (this.changing) {
            Logger.logDebug("main afterTextChanged", "ischanged = true --> return");
            this.lastText = this.owner.numberInput.getText().toString();
            Logger.logDebug("main afterTextChanged", "lastWard XXX : " + this.lastText.length());
        } else {
            // Must be set before setText, or the nested afterTextChanged would call setText again
            // without end.
            this.changing = true;
            if (this.owner.keyboardShown) {
                Logger.logDebug("main afterTextChanged", "bisUpper = true --> 設定密碼值");
                // The cursor end is read before setText moves it.
                int selection = this.owner.numberInput.getSelectionEnd();
                this.owner.numberInput.setText(this.lastText);
                // setText leaves the cursor at the start, so it is moved back to where it was. For
                // example, "ab" plus typed "c" with shift on gives "abC" and selection 3.
                this.owner.numberInput.setSelection(Math.max(0, Math.min(selection, this.lastText.length())));
            }
            this.changing = false;
            // Refreshed from the field so the next onTextChanged starts from the text actually
            // shown, including edits made while keyboardShown was clear.
            this.lastText = this.owner.numberInput.getText().toString();

            Logger.logDebug("main afterTextChanged", "lastWard NNN : " + this.lastText.length());
            Logger.logDebug("main afterTextChanged", "---------------------afterTextChanged 結束-------------------");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Logger.logDebug("main beforeTextChanged", "---------------------beforeTextChanged 開始-------------------");
        Logger.logDebug("main beforeTextChanged", "ischanged : " + this.changing);
        Logger.logDebug("main beforeTextChanged", "CharSequence s : " + s.length());
        Logger.logDebug("main beforeTextChanged", "start : " + start);
        Logger.logDebug("main beforeTextChanged", "count : " + count);
        Logger.logDebug("main beforeTextChanged", "after : " + after);
        Logger.logDebug("main beforeTextChanged", "---------------------beforeTextChanged 結束-------------------");

        // beforeTextChanged only logs and never changes state.
        if (this.changing) {
            Logger.logDebug("main beforeTextChanged", "ischanged = true --> return");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.logDebug("main onTextChanged", "---------------------onTextChanged 開始-------------------");
        Logger.logDebug("main onTextChanged", "ischanged : " + this.changing);
        Logger.logDebug("main onTextChanged", "onTextChanged s : " + s.length());
        Logger.logDebug("main onTextChanged", "start : " + start);
        Logger.logDebug("main onTextChanged", "before : " + before);
        Logger.logDebug("main onTextChanged", "count : " + count);
        Logger.logDebug("main onTextChanged", "bisUpper : " + this.owner.keyboardShown);
        Logger.logDebug("main onTextChanged", "changed: [" + s.toString().substring(0, start).length() + "]  start: [" + s.toString().substring(start).length() + "]");
        Logger.logDebug("main onTextChanged", "lastWard AAA : " + this.lastText.length());

        // Skipped during the nested call, so lastText is not rebuilt from the text being written
        // back.
        if (this.changing) {
            Logger.logDebug("main onTextChanged", "ischanged = true --> return");
        } else {
            if (this.owner.keyboardShown) {
                // Only the newly entered characters are upper-cased; text before and after keeps its
                // case. For example, s = "aBcd" with start = 2 and count = 1 gives "aB" + "C" + "d".
                this.lastText = s.toString().substring(0, start) + s.toString().substring(start, start + count).toUpperCase() + s.toString().substring(start + count);
            }
            Logger.logDebug("main onTextChanged", "lastWard BBB : " + this.lastText.length());
            Logger.logDebug("main onTextChanged", "---------------------onTextChanged 結束-------------------");
        }
    }
}
