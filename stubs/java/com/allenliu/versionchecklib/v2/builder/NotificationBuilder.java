// Stand-in for the CheckVersionLib version-check library, which no registry serves: the look of
// the download notification.
package com.allenliu.versionchecklib.v2.builder;

public class NotificationBuilder {

    int icon = android.R.drawable.stat_sys_download;

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }
}
