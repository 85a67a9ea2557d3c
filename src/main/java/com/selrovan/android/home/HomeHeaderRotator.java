/*
 * Steps the home header's right button through three images, then schedules home.pollTask to run
 * on that button after 3000 ms.
 */
package com.selrovan.android.home;

import com.selrovan.android.R;

class HomeHeaderRotator implements Runnable {
	final Home home;

	HomeHeaderRotator(final Home home) {

		this.home = home;
	}

	@Override
	public void run() {

		this.home.pageIndex += 1;

		// pageIndex wraps from 3 back to 1: a value of 3 becomes 4 above and is reset here, so the
		// images cycle 1, 2, 3, 1; a starting value of 0 shows image 1 first.
		if (this.home.pageIndex > 3) {
			this.home.pageIndex = 1;
		}

		switch (this.home.pageIndex) {
			case 1:
				this.home.navRightButton.setImageResource(R.drawable.headerright1);
				break;
			case 2:
				this.home.navRightButton.setImageResource(R.drawable.headerright2);
				break;
			case 3:
				this.home.navRightButton.setImageResource(R.drawable.headerright3);
				break;
		}

		this.home.navRightButton.postDelayed(this.home.pollTask, 3000);
	}
}
