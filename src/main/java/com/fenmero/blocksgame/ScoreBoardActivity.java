/*
 * Shows the top-ten board for one difficulty level, chosen by the byte extra under R.string.level
 * and defaulting to easy. On create it reads name, time and score strings for slots 1 to 10 from
 * the "blockcrush" preferences. Keys are prefixed with the localized level name, and the values
 * fill three parallel rows of text views; empty slots show "BLANK". The scroll view spins in on
 * create and spins out on back, and the activity finishes when that spin ends.
 */
package com.fenmero.blocksgame;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ScoreBoardActivity extends Activity implements OnClickListener {
	View view;
	String difculity = "";
	/**
	 * Parallel arrays: index i holds slot i + 1 for name, time and score.
	 */
	String[] userNames = new String[10], userTimes = new String[10], userScores = new String[10];
	/**
	 * The three id arrays line up by row, so index i in each one addresses the same layout row.
	 */
	int[] name_ids = { R.id.id_user_text_1, R.id.id_user_text_2, R.id.id_user_text_3, R.id.id_user_text_4, R.id.id_user_text_5,
			R.id.id_user_text_6, R.id.id_user_text_7, R.id.id_user_text_8, R.id.id_user_text_9, R.id.id_user_text_10 };
	int[] time_ids = { R.id.id_user_time_1, R.id.id_user_time_2, R.id.id_user_time_3, R.id.id_user_time_4, R.id.id_user_time_5,
			R.id.id_user_time_6, R.id.id_user_time_7, R.id.id_user_time_8, R.id.id_user_time_9, R.id.id_user_time_10 };
	int[] score_ids = { R.id.id_user_score_1, R.id.id_user_score_2, R.id.id_user_score_3, R.id.id_user_score_4, R.id.id_user_score_5,
			R.id.id_user_score_6, R.id.id_user_score_7, R.id.id_user_score_8, R.id.id_user_score_9, R.id.id_user_score_10 };
	int level;
	private AdView mAdView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.score_layout);
		view = findViewById(R.id.scrollViewId);
		rotateRightAnimation(view);
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// getByteExtra matches the byte that LevelsActivity puts; when the extra is absent, easy
		// is used.
		level = getIntent().getByteExtra((String) getText(R.string.level), LevelsActivity.LEVEL_EASY);
		switch (level) {
		case LevelsActivity.LEVEL_EASY:
			difculity = (String) getText(R.string.menu_easy);
			break;
		case LevelsActivity.LEVEL_MEDIUM:
			difculity = (String) getText(R.string.menu_medium);
			break;
		case LevelsActivity.LEVEL_HARD:
			difculity = (String) getText(R.string.menu_hard);
			break;
		// An unknown level leaves difculity empty, so the keys become just "name1" and so on.
		default:
			break;
		}

		SharedPreferences prefrence = getSharedPreferences("blockcrush", MODE_PRIVATE);
		for (int i = 0; i < userNames.length; i++) {
			// For example, the level name followed by "score3" holds slot 3's score; AlarmNotifire
			// scans the "name" keys built the same way for "You".
			userNames[i] = prefrence.getString(difculity + "name" + (i + 1), "BLANK");
			userTimes[i] = prefrence.getString(difculity + "time" + (i + 1), "BLANK");
			userScores[i] = prefrence.getString(difculity + "score" + (i + 1), "BLANK");
		}
		((TextView) findViewById(R.id.id_user_diffeculty)).setText(difculity);
		setData();
	}// oncreate

	private void setData() {
		for (int i = 0; i < score_ids.length; i++) {
			// Guards against id arrays longer than the data arrays; both hold ten entries, so
			// every row is filled.
			if (i < userNames.length) {
				((TextView) findViewById(name_ids[i])).setText(userNames[i]);
				((TextView) findViewById(time_ids[i])).setText(userTimes[i]);
				((TextView) findViewById(score_ids[i])).setText(userScores[i]);
			}
		}
	}

	private Animation rotateRightAnimation(View view) {
		Animation RotateRightAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_right);
		view.startAnimation(RotateRightAnimation);
		return RotateRightAnimation;
	}

	private Animation rotateLeftAnimation(View view) {
		Animation RotateLeftAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_left);
		view.startAnimation(RotateLeftAnimation);
		return RotateLeftAnimation;
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();

	}// onResume

	@Override
	public void onPause() {
		mAdView.pause();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Finishing waits for the spin-out, so the animation is seen before the screen closes.
		rotateLeftAnimation(view).setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				ScoreBoardActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}
}
