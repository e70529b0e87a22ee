/*
 * Shows a splash screen that, on first launch, writes default high score tables for three
 * difficulties into the "blockcrush" preferences, then plays the menu sound if sound is on. It
 * also re-registers the alarm and loads a banner ad. After three seconds a timer opens
 * MenuActivity, but only if this window still has focus, and then finishes the splash in either
 * case. The lifecycle methods pass resume, pause and destroy on to the ad view and stop or release
 * the sound.
 */
package com.fenmero.blocksgame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity 
{
	boolean isAppRunning=true;
	/**
	 * Label of the difficulty last loaded by saveScoreFirstTime, used as the prefix of each
	 * preference key.
	 */
	String difculity="";
	String[] userNames;
	 String[] userScores;
	 String[] userTimes ;
	 boolean isSound;
	 private AdView mAdView;
	 public static String deviceId="";
	 private MediaPlayer splashSound;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isAppRunning=true;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		splashSound=MediaPlayer.create(this, R.raw.menu);
			SharedPreferences getPrefs=getSharedPreferences("blockcrush", MODE_PRIVATE);
	        String user=getPrefs.getString("Easyname1", null);
	        // First run: seed the default high score tables for every difficulty
	        if(user==null)
	        {
	        	// The loop covers values 0 to 2 and relies on the LevelsActivity level constants
	        	// matching them; any other value leaves the arrays unchanged, so the previous
	        	// table would be written again.
	        	for(int i=0;i<=2;i++)
	        	{
	        		saveScoreFirstTime(i);
	        		// Row j is stored under the 1-based index j+1, so the first row becomes name1,
	        		// score1 and time1.
	        		for(int j=0;j<userNames.length;j++)
	        		{
	        			SharedPreferences.Editor editor=getPrefs.edit();
	        			editor.putString(difculity+"name"+(j+1), userNames[j]);
	        			editor.putString(difculity+"score"+(j+1), userScores[j]);
	        			editor.putString(difculity+"time"+(j+1), userTimes[j]);
	        			editor.commit();
	        		}
	        	}
	        }
	        isSound=getPrefs.getBoolean("sound", true);
	        if(!splashSound.isPlaying()&&isSound)
	        {
	        	playSounds(splashSound);
	        }
        	Timer timer=new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() 
			{
				// If the user has already left the splash, the menu is not opened over whatever
				// they switched to.
				if(hasWindowFocus())
				{
					Intent intent=new Intent(SplashActivity.this, MenuActivity.class);
					startActivity(intent);
				}
				finish();
				timer.cancel();
			}
		}, 3000);		
		AlarmScheduler.cancelAlarm(this);
		AlarmScheduler.setAlarm(this);
		   mAdView = (AdView) findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);
		    
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		mAdView.resume();
	}
	@Override
	protected void onDestroy() 
	{
		mAdView.destroy();
		splashSound.release();
		super.onDestroy();
	}
	/**
	 * Fills the shared fields that the first-run loop in onCreate reads right after this call.
	 */
	private void saveScoreFirstTime(int level)
	{
		switch(level)
		{
		case LevelsActivity.LEVEL_EASY:
		{
			 difculity=(String) getText(R.string.menu_easy);
			 userNames= getResources().getStringArray(R.array.easy_array);
			 userTimes = getResources().getStringArray(R.array.easy_time_array);
			 userScores = getResources().getStringArray(R.array.easy_score_array);
			
		}
			break;
		case LevelsActivity.LEVEL_MEDIUM:
		{
			 difculity=(String) getText(R.string.menu_medium);
			 userNames= getResources().getStringArray(R.array.medium_array);
			 userTimes = getResources().getStringArray(R.array.medium_time_array);
			 userScores = getResources().getStringArray(R.array.medium_score_array);
		}
			break;
		case LevelsActivity.LEVEL_HARD:
		{
			 difculity=(String) getText(R.string.menu_hard);
				userNames= getResources().getStringArray(R.array.hard_array);
				 userTimes = getResources().getStringArray(R.array.hard_time_array);
				 userScores = getResources().getStringArray(R.array.hard_score_array);
		}
			break;
		}
	}
	public void playSounds(MediaPlayer mp)
	{
		// Rewinds first, so a repeated play starts from the beginning.
		mp.seekTo(0);
		mp.start();
	}
@Override
public void onPause() {
	mAdView.pause();
	super.onPause();
	// Playback only starts when sound is enabled, so stopping is limited to that case.
	if(isSound)
	{
		splashSound.stop();
	}
	isAppRunning=false;
}
}
