package com.selrovan.android.service;

import android.os.CountDownTimer;

/**
 * Breaks the remaining time into tens and ones digits of days, hours, minutes and seconds, and
 * hands them to a TransferMode listener on each tick and at the end.
 */
public class CountdownTimer extends CountDownTimer
{
	// tens and ones digits of the remaining days, hours, minutes and seconds
	public String dayTens, dayOnes;
	public String hourTens, hourOnes;
	public String minuteTens, minuteOnes;
	public String secondTens, secondOnes;
	public TransferMode listener;

	public CountdownTimer(long millisInFuture, long millisCountDownInterval, TransferMode listener)
	{
		super(millisInFuture, millisCountDownInterval);
		this.listener = listener;

		// The digits start at "0" so they are readable before the first tick.
		resetValues();
	}

	public void resetValues()
	{
		dayTens = "0";
		dayOnes = "0";
		hourTens = "0";
		hourOnes = "0";
		minuteTens = "0";
		minuteOnes = "0";
		secondTens = "0";
		secondOnes = "0";
	}

	@Override
	public void onFinish()
	{
		// At the finish every digit is "0", so the listener always gets a zeroed display.
		resetValues();

		if (listener != null)
		{
			listener.onFinish(dayTens, dayOnes, hourTens, hourOnes, minuteTens, minuteOnes, secondTens, secondOnes);
		}
	}

	@Override
	public void onTick(long millisUntilFinished)
	{
		// Milliseconds are truncated to whole seconds. For example 93,784,000 ms is 93784 s, which
		// is 1 day, 2 h, 3 min and 4 s, giving digits 0,1,0,2,0,3,0,4.
		int totalSeconds = (int) (millisUntilFinished / 1000L);
		int timeDays = totalSeconds / 86400;
		int dayRemainder = totalSeconds % 86400;
		int timeHours = dayRemainder / 3600;
		int hourRemainder = dayRemainder % 3600;
		int timeMinute = hourRemainder / 60;
		int timeSecond = hourRemainder % 60;

		// From 100 days upward, dayTens holds more than one digit; for example 123 days gives "12"
		// and "3".
		dayTens = String.valueOf(timeDays / 10);
		dayOnes = String.valueOf(timeDays % 10);
		hourTens = String.valueOf(timeHours / 10);
		hourOnes = String.valueOf(timeHours % 10);
		minuteTens = String.valueOf(timeMinute / 10);
		minuteOnes = String.valueOf(timeMinute % 10);
		secondTens = String.valueOf(timeSecond / 10);
		secondOnes = String.valueOf(timeSecond % 10);
		if (listener != null)
		{
			listener.onTick(dayTens, dayOnes, hourTens, hourOnes, minuteTens, minuteOnes, secondTens, secondOnes);
		}
	}

}
