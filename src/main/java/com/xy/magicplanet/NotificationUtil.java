/*
 * Posts system notifications with a custom layout that shows a title, the text, the current time
 * as HH:mm and the app icon. showNotification builds that view and a PendingIntent that launches
 * the app, then posts the notification under the static counter CurNotificationID. The counter
 * advances after every post, so each notification and its PendingIntent get their own number.
 * clearNotification removes all of the app's notifications, but only when it is passed "1".
 */
package com.xy.magicplanet;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationUtil {
	private NotificationManager mNotificationManager = null;
	private Context mContext = null;
	/**
	 * Static, so every instance shares one sequence. The value serves both as the PendingIntent
	 * request code and as the notification ID.
	 */
	static int CurNotificationID = 0;
	private PendingIntent pIntent;
	String title;
	String info;
	String type;
	String id;

	public NotificationUtil(Context context) {
		mContext = context;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}


	public void showNotification(final String title, final String info,final String type,String id) {
		this.title = title;
		this.info = info;
		this.type = type;
		this.id = id;
		DateFormat format = new SimpleDateFormat("HH:mm");
		format.format(new Date());
		RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
				R.layout.notification);

		contentView.setTextViewText(R.id.title, this.title);
		contentView.setTextViewText(R.id.content, this.info);
		contentView.setTextViewText(R.id.time, format.format(new Date()));
		contentView.setImageViewResource(R.id.icon, R.mipmap.ic_launcher);
		// Tapping the notification opens the app.
		pIntent = PendingIntent.getActivity(mContext, CurNotificationID,
				mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new NotificationCompat.Builder(mContext)
				.setContent(contentView).setContentTitle("Title")
				.setContentText("Content").setWhen(System.currentTimeMillis())
				.setSmallIcon(R.drawable.push)
				.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
				.build();

		notification.tickerText = this.title;
		
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentIntent = pIntent;
		notification.contentView = contentView;

		mNotificationManager.notify(CurNotificationID++, notification);
	}

	public void clearNotification(String clearType) {
		// Comparing from the literal side means a null clearType does nothing. Any value other
		// than "1" leaves notifications in place.
		if ("1".equals(clearType)) {
			mNotificationManager.cancelAll();
		}
	}
}
