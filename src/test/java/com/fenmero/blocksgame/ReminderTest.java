/*
 * Checks the daily reminder. AlarmScheduler.setAlarm schedules a PendingIntent that, when sent,
 * posts notification 0, titled Block Crush, listing the best rank held by "You" in each level;
 * tapping it opens MenuActivity.
 */
package com.fenmero.blocksgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	@Test
	public void theDailyAlarmPostsYourRanksAndOpensTheMenu() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Each level reports its lowest rank named exactly "You". Easy has ranks 3 and 5, so it
		// shows 3rd. Medium's "you" differs in case, so it shows 11th. Hard shows 1st.
		app.getSharedPreferences("blockcrush", Context.MODE_PRIVATE).edit().putString("Easyname3", "You").putString("Easyname5", "You")
				.putString("Mediumname2", "you").putString("Hardname1", "You").commit();
		AlarmScheduler.setAlarm(app);
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		// Sending the PendingIntent queues work on the main looper, which idle runs before the
		// notification is read.
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("Block Crush", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Rank:-Easy:3rd, Medium:11th, Hard:1st, ", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MenuActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
