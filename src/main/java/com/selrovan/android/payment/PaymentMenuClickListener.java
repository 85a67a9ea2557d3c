/*
 * Runs the payment menu. On each tap it first checks the network, and with no connection it shows
 * an alert instead of acting. Otherwise positions 0 and 2 open K_Transaction_Pay_FET_Bill and
 * K_Transaction_Pay_CreditCard_Bill with the same two flags, while position 1 stays on the Payment
 * screen, resetting its navigation bar and switching the flipper to the tax view.
 */
package com.selrovan.android.payment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selrovan.android.R;

class PaymentMenuClickListener implements AdapterView.OnItemClickListener {
	final Payment	payment;

	PaymentMenuClickListener(final Payment payment) {
		this.payment = payment;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent,
			final View view,
			final int position,
			final long id) {
		if (!this.payment.isNetworkAvailable()) {
			// The alert uses the payment screen's getParent() as its context. Its message asks the
			// user to check the network settings and retry, and its OK button has no listener, so
			// it just closes.
			final AlertDialog.Builder builder = new AlertDialog.Builder(
				this.payment.getParent());
			builder.setMessage("目前無網路連線，請檢查您的網路連線設定後再試。");
			builder.setNeutralButton("確定", null);
			builder.show();
		}

		else {
			Bundle args;
			switch (position) {
				case 0: // FET bill
					// Both bill screens receive bFEDirectMode false and bTransactionMode true.
					args = new Bundle();
					args.putBoolean("bFEDirectMode", false);
					args.putBoolean("bTransactionMode", true);
					this.payment.navigateWithBundle(
						"K_Transaction_Pay_FET_Bill",
						K_Transaction_Pay_FET_Bill.class,
						args,
						false);
					break;

				case 1: // 繳稅
					// The navigation bar gets a back-to-main icon and a logout button before
					// onMenuAction and forwardToApp run; the flipper then shows its child at index
					// 9.
					this.payment.setupNavBar(
						R.drawable.backtomainpage,
						"繳費",
						true,
						true,
						"繳交稅款",
						R.drawable.btn_logout,
						"登出",
						true,
						true);

					this.payment.onMenuAction(2);
					this.payment.forwardToApp(5, 1003);
					this.payment.accountInfoFlipper
						.setDisplayedChild(9);
					break;

				case 2: // 信用卡繳費
					args = new Bundle();
					args.putBoolean("bFEDirectMode", false);
					args.putBoolean("bTransactionMode", true);
					this.payment.navigateWithBundle(
						"K_Transaction_Pay_CreditCard_Bill",
						K_Transaction_Pay_CreditCard_Bill.class,
						args,
						false);
					break;

				// Other positions do nothing, even when the network is available.
				default:
					break;
			}
		}
	}
}
