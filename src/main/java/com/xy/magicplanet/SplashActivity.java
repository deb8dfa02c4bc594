/*
 * Full-screen splash screen that waits for BaseActivity's permission check. SPLASH_LENGTH after
 * permission is granted, it runs an update check, then opens the main or the login screen
 * depending on getApp().isLogin() and finishes itself. handler also serves as a flag: goHome sets
 * it to null, so later permission callbacks post nothing and onDestroy has nothing to cancel.
 */
package com.xy.magicplanet;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.Bind;

import com.galnovex.base.BaseActivity;
import com.galnovex.base.Bus;
import com.galnovex.event.LogoutEvent;
import com.galnovex.vendor.UpdateChecker;

public class SplashActivity extends BaseActivity {

    /**
     * Delay in milliseconds, counted from onAllPermissionsGranted, not from launch.
     */
    private final long SPLASH_LENGTH = 1000;
    Handler handler = new Handler();

    @Bind(R.id.version)
    TextView version;


    @Override
    public void initView(Bundle savedInstanceState) {

        version.setText("v1.1.1");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvents(Bundle savedInstanceState) {

        registerOneTimeUpdateEvent(R.drawable.push);
        // The handler body is empty, so a LogoutEvent during the splash has no effect here.
        registerEventHandler(LogoutEvent.class, new Bus.Callback<LogoutEvent>() {
            @Override
            public void onEvent(LogoutEvent event) {
            }
        });
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isNeedCheckPermissions() {
        return true;
    }

    @Override
    protected void onAllPermissionsGranted() {

        if (handler!=null){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goHome();
                }
            }, SPLASH_LENGTH);
        }

    }

    private void goHome(){

        // Cleared before the update check starts, so a repeat permission grant cannot schedule a
        // second goHome.
        handler = null;

        UpdateChecker.checkUpdate(getApplicationContext(), "https://update.example/download/vinfo", new Runnable() {
            @Override
            public void run() {
                // This runs only as the update checker's completion callback. finish() follows
                // either route, so back navigation does not return to the splash.
                if (getApp().isLogin()){
                    Router.getInstance().startMainActivity(SplashActivity.this);
                }else {
                    Router.getInstance().startLoginActivity(SplashActivity.this);
                }

                finish();
            }
        });

    }



    /** Leaving within the splash delay cancels the pending update check and next screen. */
    @Override
    protected void onDestroy() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected boolean canExitApp() {
        return false;
    }



}
