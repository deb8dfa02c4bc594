// Stand-in for the XG push SDK (com.tencent.android.tpush), which no registry serves: one
// notification message; doNotify shows it in the status bar.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class XGNotifaction {

    private static final String CHANNEL_ID = "push";

    private final Context context;
    private final int id;
    private final String title;
    private final String content;
    private final String customContent;

    public XGNotifaction(Context context, int id, String title, String content, String customContent) {
        this.context = context.getApplicationContext();
        this.id = id;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    /** Shows the message as a status-bar notification. */
    public boolean doNotify() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return false;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        nm.notify(id, builder.build());
        return true;
    }
}
