/*
 * Holds the details of an app update as plain values: release note, download address, a
 * force-update flag and a show-dialog flag, plus version name, version code and notification icon.
 * Only the version fields and icon have setters; the other four are set only through a
 * constructor.
 */
package com.galnovex.event;

public class UpdateEvent {
    //升级版本号
    String versionName;
    //升级版本标识
    String versionCode;
    String releaseNote;
    //是否强制升级
    boolean forceUpdate;
    //是否显示升级对话框
    boolean showDialog;
    //升级包下载地址
    String url;
    //下载通知栏图标
    int notifyIcon;

    /**
     * Leaves versionName and versionCode null and notifyIcon 0 until their setters are called.
     */
    public UpdateEvent(String releaseNote, String url, boolean forceUpdate, boolean showDialog) {
        this.forceUpdate = forceUpdate;
        this.releaseNote = releaseNote;
        this.showDialog = showDialog;
        this.url = url;
    }

    /**
     * The argument order differs from the field order: url comes before the two flags, and
     * versionCode is taken as a String.
     */
    public UpdateEvent(String versionName, String versionCode, String releaseNote, String url, boolean forceUpdate, boolean showDialog, int notifyIcon) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.forceUpdate = forceUpdate;
        this.releaseNote = releaseNote;
        this.showDialog = showDialog;
        this.url = url;
        this.notifyIcon = notifyIcon;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getNotifyIcon() {
        return notifyIcon;
    }

    public void setNotifyIcon(int notifyIcon) {
        this.notifyIcon = notifyIcon;
    }
}
