/*
 * Shows three difficulty buttons that open either a game or a score board for the chosen level,
 * depending on the "ACTIVITY" extra the caller passed. A click spins the tapped button right and
 * acts only when the spin ends, sending the level constant under the R.string.level key. The
 * static btn keeps the last tapped button so onResume and onBackPressed can spin just that one
 * back. A banner ad loads on create, and an interstitial is preloaded and reloaded after each
 * close.
 */
package com.fenmero.blocksgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LevelsActivity extends Activity implements OnClickListener {
	Button easyBtn, mediumBtn, hardBtn;
	/**
	 * Static, so it is shared by every instance and lives with the process; null means no button
	 * has been tapped since the last back press.
	 */
	public static View btn;
	private AdView mAdView;
	AdRequest adInterRequest;
	private InterstitialAd mInterstitial;
	/**
	 * These byte values also serve as switch labels in AlarmNotifire and are read back with
	 * getByteExtra in ScoreBoardActivity, so they stay byte and keep the order 0 to 2.
	 */
	public static final byte LEVEL_EASY = 0;
	public static final byte LEVEL_MEDIUM = 1;
	public static final byte LEVEL_HARD = 2;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.levels);
		easyBtn = (Button) findViewById(R.id.id_easy_level);
		easyBtn.setOnClickListener(this);

		mediumBtn = (Button) findViewById(R.id.id_medium_level);
		mediumBtn.setOnClickListener(this);

		hardBtn = (Button) findViewById(R.id.id_hard_level);
		hardBtn.setOnClickListener(this);
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		mInterstitial = new InterstitialAd(LevelsActivity.this);
        mInterstitial.setAdUnitId(getText(R.string.admob_id).toString());
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
			public void onAdFailedToLoad(int errorCode) {
			}
            
            @Override
            public void onAdClosed() {
            	// Loads again after each close so the next isLoaded check can succeed.
            	mInterstitial.loadAd(adInterRequest);
            	}
        });
        adInterRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adInterRequest);
	}

	/**
	 * Loads a fresh animation on each call and returns it so the caller can attach a listener.
	 */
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
		// Stored before the spin starts so onResume can spin this button back when the user
		// returns.
		btn = view;
		Animation anim = rotateRightAnimation(view);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			// Navigation waits for the spin to finish, so the animation is visible before the next
			// screen covers it.
			@Override
			public void onAnimationEnd(Animation arg0) {
				switch (view.getId()) {
				case R.id.id_easy_level:
					Intent intent;
					// MenuActivity sends "scoreboard" or "startgame"; any value other than
					// "scoreboard" starts a game.
					if (getIntent().getCharSequenceExtra("ACTIVITY").equals("scoreboard")) {
						intent = new Intent(LevelsActivity.this, ScoreBoardActivity.class);
						 // The ad shows only if a load has already finished; otherwise the score
						 // board opens with no ad.
						 if(mInterstitial.isLoaded()) {
							 mInterstitial.show();
	                      }
					}
					else
						 intent = new Intent(LevelsActivity.this, BlocksGame.class);
					// The constant is a byte, so the receiver has to read it with getByteExtra.
					intent.putExtra((String) getText(R.string.level), LEVEL_EASY);
					startActivity(intent);
					break;
				case R.id.id_medium_level:
					if (getIntent().getCharSequenceExtra("ACTIVITY").equals("scoreboard")) {
						intent = new Intent(LevelsActivity.this, ScoreBoardActivity.class);
						 if(mInterstitial.isLoaded()) {
							 mInterstitial.show();
	                      }
					}
					else
						 intent = new Intent(LevelsActivity.this, BlocksGame.class);
					intent.putExtra((String) getText(R.string.level), LEVEL_MEDIUM);
					startActivity(intent);
					break;
				case R.id.id_hard_level:
					if (getIntent().getCharSequenceExtra("ACTIVITY").equals("scoreboard")) {
						intent = new Intent(LevelsActivity.this, ScoreBoardActivity.class);
						 if(mInterstitial.isLoaded()) {
							 mInterstitial.show();
	                      }
					}
					else
						 intent = new Intent(LevelsActivity.this, BlocksGame.class);
					intent.putExtra((String) getText(R.string.level), LEVEL_HARD);
					startActivity(intent);
					break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();

		// On the first visit all three buttons spin in; on return from a launched screen only the
		// tapped button spins back.
		if (btn == null) {
			rotateRightAnimation(easyBtn);
			rotateRightAnimation(mediumBtn);
			rotateRightAnimation(hardBtn);
		} else
			rotateLeftAnimation(btn);
	}

	@Override
	public void onPause() {
		mAdView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// With no tapped button all three spin out, and the listener on the last one finishes the
		// activity; otherwise only the tapped one spins out. Both paths clear btn so the next
		// instance starts fresh.
		if (btn == null) {
			rotateLeftAnimation(easyBtn);
			rotateLeftAnimation(mediumBtn);
			rotateLeftAnimation(hardBtn).setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					btn = null;
					LevelsActivity.this.finish();
				}
			});
		} else {
			rotateLeftAnimation(btn).setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					btn = null;
					LevelsActivity.this.finish();
				}
			});
		}
	}
}
