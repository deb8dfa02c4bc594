/*
 * Shows an update prompt whose download button starts DownloadService with the given URL. A forced
 * update removes every way to dismiss it.
 */
package com.galnovex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.galnovex.update.DownloadService;

public class UpdateDialog extends CustomDialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    public static void show(final Activity activity, String message, final String url, boolean forceUpdate) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("发现新版本")
                .setMessage(message)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadService.startMe(activity, url);
                    }
                });
        // A forced update cannot be cancelled and gets no negative button. Otherwise a "later"
        // button is added with no listener of its own. Touching outside the dialog never closes
        // it.
        if (forceUpdate) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("以后再说", null);
        }

        builder.create().show();
    }
}
