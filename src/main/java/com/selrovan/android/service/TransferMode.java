/*
 * Receives countdown digits as strings, tens then ones for days, hours, minutes and seconds, on
 * each tick and at finish.
 */
package com.selrovan.android.service;

public interface TransferMode
{
	void onTick(String dayTens, String dayOnes, String hourTens, String hourOnes, String minuteTens, String minuteOnes, String secondTens, String secondOnes);

	void onFinish(String dayTens, String dayOnes, String hourTens, String hourOnes, String minuteTens, String minuteOnes, String secondTens, String secondOnes);
}
