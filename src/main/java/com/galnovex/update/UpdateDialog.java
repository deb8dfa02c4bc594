/*
 * Shows an update prompt and, once the user picks download, starts DownloadService with the URL,
 * notification icon and force flag. For a forced update it also shows a blocking progress dialog
 * and registers a local receiver for DownloadService.UPD_PROGRESS broadcasts. That receiver moves
 * the bar, offers retry or exit on failure, and offers an install button on completion. The static
 * pd field is shared between showProgressDlg and the receiver, so only one progress dialog exists
 * at a time.
 */
package com.galnovex.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.galnovex.base.R;
import com.galnovex.base.ScreenManager;
import com.galnovex.util.StorageUtil;
import com.galnovex.util.ThreadUtil;

public class UpdateDialog {
	
	/**
	 * Created in showProgressDlg and set back to null by the receiver on success or failure, so
	 * the next attempt builds a fresh dialog.
	 */
	static ProgressDialog pd;
	
	/**
	 * 更新
	 */
	public static void show(final Activity activity,final String version,final String content,final String downUrl,final boolean isForceUpdate,final int notifyIcon){
		// No prompt is shown when the activity is already finishing.
		if (isContextValid(activity)) { 
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.android_auto_update_dialog_title) + version);
			builder.setMessage(Html.fromHtml(content))
			.setPositiveButton(R.string.android_auto_update_dialog_btn_download, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							doDownload(activity,version,content,downUrl,isForceUpdate,notifyIcon);
						}
			});
			// A forced update has no cancel button and ignores back, so the only way forward is
			// downloading.
			if (!isForceUpdate) {
				builder.setNegativeButton(R.string.android_auto_update_dialog_btn_cancel, null);
			} else {
				builder.setCancelable(false);
			}
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}		
	}
	
	
	private static void doDownload(final Activity activity,final String version,final String content,final String downUrl,final boolean isForceUpdate,final int notifyIcon){
		
		//如果是强制更新的还需要绑定一个广播
		if (isForceUpdate) {
			final BroadcastReceiver br = new BroadcastReceiver() {
				public void onReceive(final Context context, Intent intent) {
					// Extra P is a percentage: -2 means the download failed, -1 (also the default
					// when P is missing) is ignored, 100 means done, and any other value moves the
					// bar.
					float progress = intent.getFloatExtra("P", -1);
					if(progress==-2){
						pd.dismiss();
						pd=null;
						// Unregistering before the retry prompt matters: retry calls doDownload
						// again, which registers a new receiver, so keeping this one would handle
						// every broadcast twice.
						LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
						DialogInterface.OnClickListener retryDownloadListener=new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Retry reruns doDownload on the UI thread, which shows a new
								// progress dialog; the other button leaves through popAllActivity.
								if(which==DialogInterface.BUTTON_POSITIVE){
									ThreadUtil.runInUIThread(new Runnable() {
										
										@Override
										public void run() {
											doDownload(activity,version,content,downUrl,isForceUpdate,notifyIcon);
										}
									});
								}else{
									ScreenManager.getScreenManager().popAllActivity();
								}
							}
						};
						AlertDialog.Builder b=new  AlertDialog.Builder(activity);
						b.setMessage("下载失败");
						b.setPositiveButton("重试", retryDownloadListener);
						b.setNegativeButton("退出", retryDownloadListener);
						b.setCancelable(false);
						b.show();
						return;
					}
					if (progress == -1)
						return;
					if (progress!=100) {
						// Fractional values are truncated, for example 42.9 shows as 42.
						pd.setProgress((int)progress);
						return;
					}
					final String fileName = intent.getStringExtra("APK");
					pd.dismiss();
					pd=null;
					LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
					// Without a file name the progress dialog just closes and nothing is offered
					// for install.
					if(TextUtils.isEmpty(fileName))
						return;
					AlertDialog.Builder b=new  AlertDialog.Builder(activity);
					b.setMessage("下载完毕，请点击\"安装\"按钮完成更新");
					b.setPositiveButton("安装", null);
					b.setCancelable(false);
					// The listener is set on the button itself, not through setPositiveButton, so
					// a click does not dismiss the dialog and the user can tap install again.
					b.show().getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							StorageUtil.installApk(activity, fileName);
						}
					});
				}
			};
			// The dialog is shown before the receiver is registered and the service started, so
			// the first broadcast finds pd set.
			showProgressDlg(activity);
			// in-process only: no other app can send progress or a file name
			LocalBroadcastManager.getInstance(activity).registerReceiver(br, new IntentFilter(DownloadService.UPD_PROGRESS));
		}
		
		// Optional updates also start the service, but only forced ones are tracked by a receiver
		// here.
		goToDownload(activity,downUrl,notifyIcon,isForceUpdate);
	}
	
	private static void showProgressDlg(final Activity act){
		if(pd==null){
			pd =  new ProgressDialog(act);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setIndeterminate(false);//false 进度条显示具体的下载进度
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("正在下载更新文件，稍后请点击\"安装\"按钮完成更新");
		}
		// An existing dialog is reused and shown only if hidden, so repeat calls do not stack
		// dialogs.
		if(!pd.isShowing())
			pd.show();
	}
	
	private static boolean isContextValid(Context context){
		// A non-Activity context counts as invalid, as does a finishing activity.
		return ((context instanceof Activity) && !((Activity)context).isFinishing());
	}
	
	/**
	 * 通过intent传递数据到service，通知去下载
	 * @param context
	 * @param downUrl 下载地址
	 * @param notifyIcon 图标
	 * @param isForceUpdate 是否强制更新
	 */
	private static void goToDownload(final Context context,final String downUrl,final int notifyIcon,final boolean isForceUpdate){
		Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
		intent.putExtra(Constants.APK_DOWNLOAD_URL, downUrl);
		intent.putExtra(Constants.APK_NOTIFY_ICON, notifyIcon);
		intent.putExtra(Constants.APK_FORCE_UPDATE, isForceUpdate);
		// Each retry starts the service again with the same URL, icon and force flag.
		context.startService(intent);
	}
}
