/*
 * Checks MenuActivity's buttons through Robolectric. Each tap runs the looper for two seconds and
 * returns the intent the menu started, if any. Start and score board open LevelsActivity with a
 * mode in "ACTIVITY", help opens HelpActivity, sound flips a stored flag, rate and share carry the
 * store address, and Back finishes only after a delay.
 */
package com.fenmero.blocksgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	MenuActivity menu;

	@Before
	public void openMenu() {
		// btn is static, so it is cleared before each test builds a menu.
		MenuActivity.btn = null;
		menu = Robolectric.setupActivity(MenuActivity.class);
	}

	/** Taps the view, lets its animation end and returns what the menu started. */
	Intent tap(int id) {
		menu.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void startScoreBoardAndHelpOpenTheirScreens() {
		Intent intent = tap(R.id.start_id);
		assertEquals(LevelsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("startgame", intent.getStringExtra("ACTIVITY"));
		intent = tap(R.id.scoreboard_id);
		assertEquals(LevelsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("scoreboard", intent.getStringExtra("ACTIVITY"));
		intent = tap(R.id.help_id);
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		// The help layout's root must be a ScrollView whose first child is the TextView holding
		// the rules.
		ScrollView rules = (ScrollView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(help.getString(R.string.help_text), ((TextView) rules.getChildAt(0)).getText().toString());
	}

	@Test
	public void soundFlipsTheStoredFlagAndItsIcon() {
		tap(R.id.sound_id);
		// The flag defaults to on, so one tap turns it off. The opposite defaults given to
		// getBoolean make each check fail if the key was never written.
		assertFalse(menu.getSharedPreferences("blockcrush", Context.MODE_PRIVATE).getBoolean("sound", true));
		// getCreatedFromResId reports which drawable resource built the button's background.
		assertEquals(R.drawable.sound_off, shadowOf(menu.findViewById(R.id.sound_id).getBackground()).getCreatedFromResId());
		tap(R.id.sound_id);
		assertTrue(menu.getSharedPreferences("blockcrush", Context.MODE_PRIVATE).getBoolean("sound", false));
		assertEquals(R.drawable.sound_on, shadowOf(menu.findViewById(R.id.sound_id).getBackground()).getCreatedFromResId());
	}

	@Test
	public void rateOpensTheStoreOrSaysItCannot() {
		Intent intent = tap(R.id.rating_id);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(menu.appStore, intent.getDataString());
		// With checkActivities on, Robolectric refuses to start an activity that no installed app
		// handles. The second tap must therefore start nothing and show the toast instead.
		shadowOf(menu.getApplication()).checkActivities(true);
		assertEquals(null, tap(R.id.rating_id));
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheStoreAddressAsText() {
		Intent intent = tap(R.id.share_id);
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(menu.appStore, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backFinishesAfterTheAnimation() {
		// Back does not finish at once. Finishing waits for the animation, which the idle lets
		// end.
		menu.onBackPressed();
		assertFalse(menu.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(menu.isFinishing());
	}
}
