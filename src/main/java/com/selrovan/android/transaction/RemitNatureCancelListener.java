/*
 * Button listener RemitNatureDialog attaches to its cancel button; onClick matches no button value
 * and keeps its owner without using it.
 */
package com.selrovan.android.transaction;

import android.content.DialogInterface;

class RemitNatureCancelListener implements DialogInterface.OnClickListener {

    final RemitNatureDialog owner;

    RemitNatureCancelListener(RemitNatureDialog e) {
        owner = e;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The button only closes the dialog.
        switch (i) {
        }
    }
}
