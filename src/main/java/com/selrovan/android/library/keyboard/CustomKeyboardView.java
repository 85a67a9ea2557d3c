/*
 * Keyboard view that loads the R.xml.keyboard layout and can randomize where keys appear.
 * applyKeyMode shuffles labels and codes into the existing digit slots, letter slots or both, then
 * reinstalls the keyboard. Digits "0" to "9" carry codes 7 to 16 and letters "a" to "z" carry
 * codes 29 to 54, so each label keeps its own code wherever it lands. show slides the view in from
 * the bottom when it is hidden.
 */
package com.selrovan.android.library.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrovan.android.R;

import java.util.ArrayList;
import java.util.Collections;

public class CustomKeyboardView extends KeyboardView {
    /**
     * Changed in place by each shuffle, so key positions differ from one applyKeyMode call to the
     * next.
     */
    private Keyboard currentKeyboard;   // 使用 xml 檔的 keyboard layout 為基底

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentKeyboard = new Keyboard(context, R.xml.keyboard);
    }


    /**
     * Treats the first ten keys of the layout as the digit slots: key i gets the label and code of
     * the i-th shuffled entry.
     */
    private Keyboard fillNumberKeys(Keyboard currentKeyboard) {
        ArrayList entry = shuffledNumbers();
        for (int i = 0; i <= 9; i++) {
            currentKeyboard.getKeys().get(i).label = ((KeyEntry) entry.get(i)).label;
            currentKeyboard.getKeys().get(i).codes[0] = ((KeyEntry) entry.get(i)).keyCode;
        }
        return currentKeyboard;
    }

    /**
     * Pairs each label with startCode plus its index before shuffling, so the pairing survives the
     * shuffle; with startCode 7, label "3" always carries code 10.
     */
    private ArrayList buildKeyList(String[] labels, int startCode) {
        ArrayList keys = new ArrayList();
        for (int i = 0; i < labels.length; i++) {
            KeyEntry entry = new KeyEntry(this);
            entry.label = labels[i];
            entry.keyCode = startCode + i;
            keys.add(entry);
        }

        Collections.shuffle(keys);
        return keys;
    }

    /**
     * Writes the 26 shuffled letters from key index 10 on, but only into keys whose current code
     * is a letter code from 29 to 54. For example, if key 20 holds another code, letter 10 goes
     * into key 21 and every later letter lands one key further on.
     */
    private Keyboard fillLetterKeys(Keyboard currentKeyboard) {
        ArrayList entry = shuffledLetters();

        int offset = 0;
        for (int i = 0; i < 26; i++) {
            int keyIndex = offset + i + 10;
            if (currentKeyboard.getKeys().get(keyIndex).codes[0] >= 29 && currentKeyboard.getKeys().get(keyIndex).codes[0] <= 54) {
                currentKeyboard.getKeys().get(keyIndex).label = ((KeyEntry)entry.get(i)).label;
                currentKeyboard.getKeys().get(keyIndex).codes[0] = ((KeyEntry)entry.get(i)).keyCode;
            } else {
                // key outside the letter code range: move on past it
                offset++;
                currentKeyboard.getKeys().get(keyIndex + 1).label = ((KeyEntry)entry.get(i)).label;
                currentKeyboard.getKeys().get(keyIndex + 1).codes[0] = ((KeyEntry)entry.get(i)).keyCode;
            }
        }
        return currentKeyboard;
    }

    private ArrayList shuffledNumbers() {
        return buildKeyList(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}, 7);
    }

    private ArrayList shuffledLetters() {
        return buildKeyList(new String[]{
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
            "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
            "u", "v", "w", "x", "y", "z"
        }, 29);
    }

    // show keyboard view with animation
    public void show() {
        // Only a GONE view is animated; a VISIBLE or INVISIBLE view is left as it is.
        if (getVisibility() == GONE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
            showWithAnimation(animation);
        }
    }

    /**
     * The view is made VISIBLE first, since a GONE view is never drawn and its animation would never
     * start; VisibleOnAnimationEnd sets it VISIBLE again when the animation ends.
     */
    public void showWithAnimation(Animation animation) {
        animation.setAnimationListener(new VisibleOnAnimationEnd(this));
        setVisibility(VISIBLE);
        setAnimation(animation);
    }

    /**
     * NUM reshuffles only the digits, CHAR only the letters and BOTH both, each time in a fresh
     * random order; setKeyboard then makes the view show the new labels.
     */
    public void applyKeyMode(KeyboardMode mode) {
        if(mode == KeyboardMode.NUM || mode == KeyboardMode.BOTH) {
            currentKeyboard = fillNumberKeys(currentKeyboard);
        }
        if(mode == KeyboardMode.CHAR || mode == KeyboardMode.BOTH) {
            currentKeyboard = fillLetterKeys(currentKeyboard);
        }
        this.setKeyboard(currentKeyboard);
    }
}
