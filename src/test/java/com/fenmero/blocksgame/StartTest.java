/*
 * Starts the app from the manifest's launcher intent and checks the splash screen. On a first
 * start it must copy each level's default name, time and score arrays into the "blockcrush" table,
 * play the splash sound, schedule an alarm aimed at AlarmNotifire, and later open MenuActivity and
 * finish. A later start with a stored table and sound off must leave the table alone and stay
 * silent.
 */
package com.fenmero.blocksgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as a launcher does: the manifest's launcher activity, through to the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	Context context = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = context.getSharedPreferences("blockcrush", Context.MODE_PRIVATE);
	MediaPlayer splashSound;

	@Before
	public void knowTheSound() {
		// The host's part, as a device's decoder: it knows the splash sound's length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.menu),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		// Keeps the last MediaPlayer built so the tests can check whether it is playing.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> splashSound = player);
	}

	@SuppressWarnings("unchecked")
	ActivityController<Activity> launch() throws Exception {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
		// setup does not deliver window focus, so it is sent here for launch code that waits on
		// it.
		controller.windowFocusChanged(true);
		return controller;
	}

	@Test
	public void firstStartSeedsTablesPlaysSchedulesAndOpensTheMenu() throws Exception {
		Activity splash = launch().get();
		Resources res = context.getResources();
		String[] labels = { "Easy", "Medium", "Hard" };
		int[][] arrays = { { R.array.easy_array, R.array.easy_time_array, R.array.easy_score_array },
				{ R.array.medium_array, R.array.medium_time_array, R.array.medium_score_array },
				{ R.array.hard_array, R.array.hard_time_array, R.array.hard_score_array } };
		for (int l = 0; l < 3; l++)
			for (int rank = 1; rank <= 10; rank++) {
				assertEquals(res.getStringArray(arrays[l][0])[rank - 1], prefs.getString(labels[l] + "name" + rank, null));
				assertEquals(res.getStringArray(arrays[l][1])[rank - 1], prefs.getString(labels[l] + "time" + rank, null));
				assertEquals(res.getStringArray(arrays[l][2])[rank - 1], prefs.getString(labels[l] + "score" + rank, null));
			}
		assertTrue(splashSound.isPlaying());
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(AlarmNotifire.class.getName(), alarm.getComponent().getClassName());

		// The test sleeps 3.5 s of real time, then runs the looper. By then the splash must have
		// finished and started the menu.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		Intent menu = shadowOf(splash).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
		// Building the menu from that intent checks that it starts without error.
		Robolectric.buildActivity(MenuActivity.class, menu).setup();
	}

	@Test
	public void laterStartWithSoundOffKeepsTheTableAndStaysSilent() throws Exception {
		// With Easyname1 already stored, the start must not seed: Zed survives and Easyname2 stays
		// absent.
		prefs.edit().putString("Easyname1", "Zed").putBoolean("sound", false).commit();
		launch();
		assertEquals("Zed", prefs.getString("Easyname1", null));
		assertEquals(null, prefs.getString("Easyname2", null));
		// A player must still have been built, since this reads it, but it must not be playing.
		assertFalse(splashSound.isPlaying());
	}
}
