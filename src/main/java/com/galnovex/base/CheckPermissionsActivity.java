/*
 * Checks runtime permissions each time the screen resumes, for subclasses whose
 * isNeedCheckPermissions returns true. onResume collects the entries of needPermissions that are
 * not yet granted. If none are missing it calls onAllPermissionsGranted at once; otherwise it asks
 * the system for only the missing ones. The answer arrives in onRequestPermissionsResult, which
 * either calls onAllPermissionsGranted or turns off isNeedCheck and shows a dialog offering to
 * finish the screen or open this app's system settings page. Opening settings turns isNeedCheck
 * back on, so the next onResume checks again.
 */
package com.galnovex.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.CompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查。子类让 isNeedCheckPermissions 返回 true 后，每次 onResume 检查所需权限，
 * 全部授予时回调 onAllPermissionsGranted；被拒绝时提示去设置中打开，或退出。
 */
public abstract class CheckPermissionsActivity extends CompatActivity {

    /**
     * Tags this class's request so that onRequestPermissionsResult can ignore answers to other
     * requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x1a;

    /** 需要进行检测的权限 */
    protected String[] needPermissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /** 拒绝后不再自动申请，直到从设置页返回 */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions must hold: subclasses opt in through the override, and isNeedCheck stays
        // false after a denial, so a denied request is not asked again on every resume.
        if (isNeedCheckPermissions() && isNeedCheck) {
            checkPermissions(needPermissions);
        }
    }

    /**
     * Defaults to false, so no check runs unless a subclass overrides this.
     */
    protected boolean isNeedCheckPermissions() {
        return false;
    }

    /** 所需权限全部授予 */
    protected void onAllPermissionsGranted() {
    }

    private void checkPermissions(String... permissions) {
        List<String> denied = findDeniedPermissions(permissions);
        if (denied.isEmpty()) {
            onAllPermissionsGranted();
        } else {
            // Only the missing permissions are requested; for example, if only CAMERA is denied,
            // the array holds that one entry.
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        return denied;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass alone.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        if (verifyPermissions(grantResults)) {
            onAllPermissionsGranted();
        } else {
            // Stops automatic requests until startAppSettings sets the flag again.
            isNeedCheck = false;
            showMissingPermissionDialog();
        }
    }

    private boolean verifyPermissions(int[] grantResults) {
        // An empty result, which the platform delivers when the request is interrupted, counts as
        // not granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 缺少权限：去设置，或退出 */
    private void showMissingPermissionDialog() {
        // The dialog cannot be dismissed with back, so the user must either leave the screen or go
        // to settings.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"，打开所需权限。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void startAppSettings() {
        // Set before leaving, so the check runs again when the user comes back and the screen
        // resumes.
        isNeedCheck = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI opens the details page of this app rather than the general settings
        // list.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
