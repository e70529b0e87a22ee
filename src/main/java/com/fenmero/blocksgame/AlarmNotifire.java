/*
 * Builds a reminder notification when its broadcast arrives, showing the player's rank on each of
 * the three difficulty boards. For each level it scans the ten stored name slots in the
 * "blockcrush" preferences for the entry "You", and falls back to "11th" when no slot matches. The
 * ranks are joined into the notification text, and tapping the notification opens the menu screen.
 */
package com.fenmero.blocksgame;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AlarmNotifire extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefrence = context.getSharedPreferences("blockcrush", Context.MODE_PRIVATE);
		String you = "Rank:-";
		String postion, difculity = "Easy",pos;
		// Indexes 0 to 9 match the ten board slots; index 10 means the player is not on the board.
		String[] postionArray = new String[] { "1st", "2nd", "3rd", "4th", "5th", "6th", "7th", "8th", "9th", "10th", "11th" };
		// j runs from 0 to 2, so each pass matches one level constant, and the localized level
		// name becomes the preference key prefix.
		for (int j = 0; j <= 2; j++) {
			switch (j) {
			case LevelsActivity.LEVEL_EASY:
				difculity = (String) context.getText(R.string.menu_easy);
				break;
			case LevelsActivity.LEVEL_MEDIUM:
				difculity = (String) context.getText(R.string.menu_medium);
				break;
			case LevelsActivity.LEVEL_HARD:
				difculity = (String) context.getText(R.string.menu_hard);
				break;
			default:
				break;
			}
			pos = postionArray[10];//it will show 11th postion when "you" is not in the score board
			for (int i = 0; i < 10; i++) {
				// Slot keys are 1-based: for i = 2 the key is the level name followed by "name3",
				// which maps to "3rd".
				postion = prefrence.getString(difculity + "name" + (i + 1), "BLANK");
				if (postion.equals("You")) {
					pos = postionArray[i];
					break;
				}
			}
			you += difculity + ":" + pos + ", ";
		}
		NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent1 = new Intent(context, MenuActivity.class);
		Notification notification = new Notification(R.drawable.icon, "Let's do play \"Block Crush\".", System.currentTimeMillis());
		intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.setLatestEventInfo(context, "Block Crush",you ,pendingNotificationIntent);
		// The fixed id 0 makes each new reminder replace the earlier one instead of stacking.
		mManager.notify(0, notification);
	}
}
