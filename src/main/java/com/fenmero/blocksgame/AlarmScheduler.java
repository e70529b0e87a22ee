/*
 * Registers and removes a daily repeating wake-up alarm that delivers a broadcast to
 * AlarmNotifire. Both methods build the same request code and intent, so cancelAlarm targets the
 * alarm that setAlarm scheduled.
 */
package com.fenmero.blocksgame;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmScheduler {
	public static void setAlarm(Context mContext) {
		AlarmManager service = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(mContext, AlarmNotifire.class);
		PendingIntent pending = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, 30);
		// The first firing comes one day plus 30 seconds from now, then roughly daily. Inexact
		// timing lets the system batch the alarm, and RTC_WAKEUP wakes the device.
		service.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pending);
	}

	public static void cancelAlarm(Context mContext) {
		AlarmManager service = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(mContext, AlarmNotifire.class);
		PendingIntent pending = PendingIntent.getBroadcast(mContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		// The alarm is matched by an equal intent rather than by object identity, so a freshly
		// built PendingIntent is enough to cancel it.
		service.cancel(pending);
	}
}
