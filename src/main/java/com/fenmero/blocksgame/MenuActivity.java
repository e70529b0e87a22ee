/*
 * Main menu with start, score board and help buttons, plus rate, share and a sound toggle. As in
 * LevelsActivity, each click spins the view and acts when the spin ends, and the static btn lets
 * onResume spin the last tapped view back. The sound setting is the boolean "sound" in the
 * "blockcrush" preferences: it is read on create, reread on every resume and written on each
 * toggle. Score board, help and rate also show the preloaded interstitial when it is ready.
 */
package com.fenmero.blocksgame;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MenuActivity extends Activity implements OnClickListener {
	Button startBtn, helpBtn, scoreBtn;
	ImageView soundBtn;
	/**
	 * Store web link, used both for rating and as the shared text.
	 */
	String appStore = "https://play.google.com/store/apps/details?id=com.fenmero.blocksgame";
	public static View btn;
	SharedPreferences prefrence;
	/**
	 * Cached copy of the "sound" preference; it defaults to true when nothing is stored yet.
	 */
	boolean isSound = true;
	private AdView mAdView;
	private InterstitialAd mInterstitial;
	AdRequest adInterRequest;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu);

		// The same preference file that AlarmNotifire and ScoreBoardActivity read.
		prefrence = MenuActivity.this.getSharedPreferences("blockcrush", MODE_PRIVATE);

		isSound = prefrence.getBoolean("sound", true);

		startBtn = (Button) findViewById(R.id.start_id);
		startBtn.setOnClickListener(this);

		helpBtn = (Button) findViewById(R.id.help_id);
		helpBtn.setOnClickListener(this);

		scoreBtn = (Button) findViewById(R.id.scoreboard_id);
		scoreBtn.setOnClickListener(this);

		ImageView rateBtn = (ImageView) findViewById(R.id.rating_id);
		rateBtn.setOnClickListener(this);

		ImageView shareBtn = (ImageView) findViewById(R.id.share_id);
		shareBtn.setOnClickListener(this);

		soundBtn = (ImageView) findViewById(R.id.sound_id);
		soundBtn.setOnClickListener(this);
		if (isSound)
			soundBtn.setBackgroundResource(R.drawable.sound_on);
		else
			soundBtn.setBackgroundResource(R.drawable.sound_off);

		soundBtn.setClickable(true);

		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitial = new InterstitialAd(MenuActivity.this);
        mInterstitial.setAdUnitId(getText(R.string.admob_full_id).toString());
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
			public void onAdFailedToLoad(int errorCode) {
			}
            
            @Override
            public void onAdClosed() {
            	mInterstitial.loadAd(adInterRequest);
            	}
        });
        adInterRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adInterRequest);
	}// oncreate

	/**
	 * Returns false instead of throwing when no app handles the intent, which lets the rating flow
	 * try a second link.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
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
	public void onClick(final View view) {
		// Kept for onResume; it is cleared only in onDestroy.
		btn = view;
		Animation anim = rotateRightAnimation(view);

		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				switch (view.getId()) {
				case R.id.start_id:
					Intent intent = new Intent(MenuActivity.this, LevelsActivity.class);
					// "startgame" makes LevelsActivity open a game; "scoreboard" below makes it
					// open the score board.
					intent.putExtra("ACTIVITY", "startgame");
					startActivity(intent);
					break;
				case R.id.scoreboard_id:
					intent = new Intent(MenuActivity.this, LevelsActivity.class);
					intent.putExtra("ACTIVITY", "scoreboard");
					startActivity(intent);
					 // The ad shows only if one has already loaded; otherwise the screen opens
					 // without it.
					 if(mInterstitial.isLoaded()) {
						 mInterstitial.show();
                      }
					break;
				case R.id.help_id:
					intent = new Intent(MenuActivity.this, HelpActivity.class);
					startActivity(intent);
					 if(mInterstitial.isLoaded()) {
						 mInterstitial.show();
                      }
					break;
				case R.id.sound_id:
					SharedPreferences.Editor edit = prefrence.edit();
					// Flips the cached flag, swaps the icon and commits synchronously, so a screen
					// opened next reads the new value.
					if (isSound) {
						isSound = false;
						soundBtn.setBackgroundResource(R.drawable.sound_off);
						edit.putBoolean("sound", false);
						edit.commit();
					} else {
						isSound = true;
						soundBtn.setBackgroundResource(R.drawable.sound_on);
						edit.putBoolean("sound", true);
						edit.commit();
					}
					break;
				case R.id.rating_id:

					// Tries the web store link first, then a market URI built from the running
					// package name, and shows a toast only when both fail.
					Intent goToMarket = new Intent(Intent.ACTION_VIEW);
					goToMarket.setData(Uri.parse(appStore));
					if (!MyStartActivity(goToMarket)) {
						goToMarket.setData(Uri.parse("market://details?id=" + getPackageName()));
						if (!MyStartActivity(goToMarket)) {
							Toast.makeText(MenuActivity.this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
						}
					}
					 if(mInterstitial.isLoaded()) {
						 mInterstitial.show();
                       }
					break;
				case R.id.share_id:
					Intent intentShare = new Intent(android.content.Intent.ACTION_SEND);
					intentShare.setType("text/plain");
					intentShare.putExtra(android.content.Intent.EXTRA_TEXT, appStore);
					// The chooser lets the user pick which app receives the plain-text link.
					startActivity(Intent.createChooser(intentShare, "Share..."));
					break;

				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reread on each resume so the icon matches the stored value even if it changed while this
		// screen was hidden.
		isSound = prefrence.getBoolean("sound", true);
		if (isSound)
			soundBtn.setBackgroundResource(R.drawable.sound_on);
		else
			soundBtn.setBackgroundResource(R.drawable.sound_off);

		if (btn == null) {
			rotateRightAnimation(startBtn);
			rotateRightAnimation(scoreBtn);
			rotateRightAnimation(helpBtn);
		} else
			rotateLeftAnimation(btn);
		mAdView.resume();
	}

	@Override
	public void onBackPressed() {
		// Always spins all three main buttons out, whatever btn holds, and finishes when the help
		// button's spin ends.
		rotateLeftAnimation(startBtn);
		rotateLeftAnimation(scoreBtn);
		rotateLeftAnimation(helpBtn).setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				MenuActivity.this.finish();
			}
		});
	}

	@Override
	public void onPause() {
		mAdView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clears the shared static so the next menu instance spins all buttons in on its first
		// resume.
		btn = null;
		mAdView.destroy();
		super.onDestroy();
	}
}
