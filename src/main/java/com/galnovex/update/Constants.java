/*
 * Holds the package-private intent extra keys, display type flags, log tag and update URL shared
 * by the update classes.
 */
package com.galnovex.update;

public class Constants {
	
	static final String APK_VERSION_CODE="versionCode";
	static final String APK_UPDATE_CONTENT="updateMessage";
	static final String APK_DOWNLOAD_URL="url";
	static final String APK_NOTIFY_ICON="notifyIcon";
	static final String APK_FORCE_UPDATE="force";
	
	/**
	 * The two types are separate bits (1 and 2), so they can be combined with bitwise OR.
	 */
	static final int TYPE_DIALOG=1;
	static final int TYPE_NOTIFICATION=1<<1;
	
	static final String TAG="Update";
	
	final static String UPDATE_URL="";
}
