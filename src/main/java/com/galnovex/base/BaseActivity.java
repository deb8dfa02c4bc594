/*
 * Provides a shared base for the app's screens. On creation it inflates the subclass layout,
 * pushes the activity onto the Application's stack and registers a logout handler that finishes
 * it; after creation it binds views and runs initView, initData and initEvents in that order. The
 * remaining members are helpers for subclasses: event posting and registration through a lazily
 * created EventManager, one-shot intent parameters held on the Application, toasts, loading
 * dialogs tracked in a tag-keyed map, confirm and custom-view dialogs whose settings reach
 * onPrepareDialog through static builder contexts, fragment switching, image picking and
 * compression, broadcast receiving and a double-press exit guard. onDestroy releases event
 * handlers, open loading dialogs and the receiver before removing the activity from the stack.
 */
package com.galnovex.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.galnovex.Application;
import com.galnovex.event.ImgSelEvent;
import com.galnovex.event.LogoutEvent;
import com.galnovex.event.UpdateEvent;
import com.galnovex.net.LoadingListener;
import com.galnovex.update.UpdateDialog;
import com.galnovex.util.ActivityUtil;
import com.galnovex.util.ImageUtils;
import com.galnovex.util.LogUtil;
import com.galnovex.util.StorageUtil;
import com.galnovex.util.ThreadUtil;
import com.galnovex.util.ToastUtil;
import com.galnovex.widget.BottomPopupOption;
import com.galnovex.widget.R;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.image_selector.MultiImageSelectorActivity;

/**基类Activity
 */
public abstract class BaseActivity extends CheckPermissionsActivity implements InitListener,LoadingListener {
	
	/** 屏幕宽度 */
    protected int screenWidth;
    /** 屏幕高度 */
    protected int screenHeight;
    /**
     * Set by initScreenDimen; the width and height getters compute both values on first use and
     * reuse them afterwards.
     */
    boolean isInitScreenDimen = false;
    /** 上下文对象 */
    protected AppCompatActivity mContext;
    /** 连按退出时间按间隔 */
    long lastPressed;
    //网络加载框
    public static final int LOADING_DIALOG_SHOW_SUCCESS = 1;
	public static final int LOADING_DIALOG_SHOW_REPEATED = 2;
	/** 网络请求是否正在加载 */
	protected boolean isLoading=false;
	/**
	 * Request code for the image picker started by selectOneImage; onActivityResult acts only on
	 * results with this code and RESULT_OK.
	 */
	static final int REQ_CODE_SINGLE_PHOTO = 1828;
	
	/*************************** Activity 生命周期****************************/
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // setContentView is the final override below, so any full-screen flags from isFullScreen
        // are applied before the layout from getLayoutId is inflated.
        setContentView(getLayoutId());
        // Stores this as mContext and pushes the activity onto the Application's stack; finish and
        // onDestroy pop it again.
        initBase(savedInstanceState);
        // 设置强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every activity derived from this class finishes itself on LogoutEvent, so one posted
        // logout closes each live screen that registered here; the handler is released with
        // eventManager in onDestroy.
        registerEventHandler(LogoutEvent.class, new Bus.Callback<LogoutEvent>() {
			@Override
			public void onEvent(LogoutEvent logoutEvent) {
				BaseActivity.this.finish();
			}
		});
        
    }

    @Override
    protected void onStart() {
		super.onStart();
	}
    
    @Override
    protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics agent can time this
		// screen's session.
		MobclickAgent.onResume(this);
	}
    
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
        // Binding runs here, after setContentView has placed the layout, so views are bound before
        // the three hooks run: views first, then data, then event listeners that may rely on both.
        ButterKnife.bind(this);
        initView(savedInstanceState);
        initData(savedInstanceState);
        initEvents(savedInstanceState);
	}
    
    @Override
    protected void onPause() {
		super.onPause();
		// Hides the soft keyboard when leaving so it does not stay over the next screen; this
		// happens only when a view has focus.
		hideImm();
		MobclickAgent.onPause(this);
	}
    
    @Override
    protected void onStop() {
		super.onStop();
	}
    
    @Override
    protected void onDestroy() {
        // eventManager exists only once a handler has been registered; its onDestroy releases what
        // was registered through registerEventHandler.
        if (eventManager != null) {
            eventManager.onDestroy();
        }
        //消除对话框
        for (DialogInterface dialog : dialogs.values()) {
            // Dismisses every loading dialog still recorded under its tag so none outlives the
            // window it belongs to.
            dialog.dismiss();
        }
        // Unregisters the broadcast receiver only if startReceiveMessage registered it, as tracked
        // by mIsReceiveMessage.
        cancelReceiveMessage();
        super.onDestroy();

        // Cleared after super.onDestroy so the destroyed activity is no longer reachable through
        // this field.
        mContext = null;
        // Removes the activity from the Application's stack; finish does this too, so a finished
        // activity goes through popActivity twice.
        getApp().popActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK) {
			//图片选择结果
            if (requestCode == REQ_CODE_SINGLE_PHOTO) {
                // The picker returns the chosen paths as a string list under "select_result"; it
                // is forwarded as an ImgSelEvent, so any handler registered for that type receives
                // it without overriding this method.
                ArrayList<String> backList = data.getStringArrayListExtra("select_result");
                postEvent(new ImgSelEvent(backList));
            }
		}
    }
    
    protected boolean canExitApp() {
        // True when this activity is the last one on the Application's stack; subclasses can
        // override it to enable or suppress the exit prompt.
        return getApp().isLastActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键清除toast
            if (cancelToast()) return true;
            if (canExitApp()) {
                long now = System.currentTimeMillis();
                // Two presses within 1000 ms open the exit confirmation. With lastPressed at 5000,
                // a press at 5600 gives 6000 > 5600, so the dialog shows; a press at 6200 instead
                // stores 6200 and waits for the next one. lastPressed is not reset after the
                // dialog, so another quick press shows it again.
                if (lastPressed + 1000 > now) {
                    showConfirmDialog(true, "确定要退出吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button finishes; the cancel button dismisses the
                            // dialog itself in onPrepareDialog.
                            if (which == DialogInterface.BUTTON_POSITIVE) BaseActivity.this.finish();
                        }
                    });
                } else {
                    lastPressed = now;
                }
                // On the last activity every back press is consumed, so the default back behaviour
                // never finishes it directly.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /***************************start other****************************/

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the newest one when the activity is
        // reused through onNewIntent.
        setIntent(intent);
    }

    /**
     * Hook called from onPrepareDialog for any dialog id other than the two built-in layouts.
     */
    protected void onDialogCreated(int id, Dialog dialog) {

    }

    protected void showNetLoadingDialog(String loadingMsg, DialogInterface.OnCancelListener listener) {
    }

    /**
     * Called for each broadcast delivered to mMessageReceiver after startReceiveMessage; it does
     * nothing unless a subclass overrides it.
     */
    protected void onMessageReceive(Intent intent) {

    }
	
	/**
	 * Callback used by showOptionMenu; which is the index of the clicked entry in the items passed
	 * there.
	 */
	public interface OptionMenuClickListener {
		/**
		 * 菜单点击
		 *
		 * @param which 点击
		 * @param item 内容
		 */
		void onOptionMenuClick(int which, String item);
	}

    @Override
    public void finish() {
        // Popping before super.finish keeps the Application's stack current before onDestroy runs
        // later.
        getApp().popActivity(this);
        super.finish();
    }

    /** 初始化基本信息 */
    private void initBase(Bundle savedInstanceState) {
        mContext = this;
        getApp().pushActivity(this);
    }

    @Override
    public final void setContentView(int layoutId) {
        // requestWindowFeature must run before content is set, so both window changes come before
        // super.setContentView.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Inflates with a null parent, so the layout file's root layout_* attributes are not used
        // and the platform sizes the view to fill the content area.
        super.setContentView(getLayoutInflater().inflate(layoutId, null));
    }

    /**
     * Subclasses return true to hide the status bar and title; setContentView reads it once.
     */
    public boolean isFullScreen() {
        return false;
    }
	
	/*************************** 事件注册相关 ****************************/

    private EventManager eventManager;

    /**
     * Each overload creates eventManager on first use and hands the registration to it; onDestroy
     * releases everything registered here.
     */
    protected <T> void registerEventHandler(Class eventType, Bus.Callback<T> callback) {
        if (eventManager == null) {
            eventManager = new EventManager();
        }
        eventManager.registerEventHandler(eventType, callback);
    }

    protected <T> void registerEventHandler(Class eventType, Bus.Callback<T> callback, boolean isSticky) {
        if (eventManager == null) {
            eventManager = new EventManager();
        }
        eventManager.registerEventHandler(eventType, callback, isSticky);
    }

    /**
     * isSticky and autoUnRegister pass to EventManager unchanged; registerOneTimeUpdateEvent uses
     * this form with both set to true.
     */
    protected <T> void registerEventHandler(Class eventType, Bus.Callback<T> callback, boolean isSticky, boolean autoUnRegister) {
        if (eventManager == null) {
            eventManager = new EventManager();
        }
        eventManager.registerEventHandler(eventType, callback, isSticky, autoUnRegister);
    }

    protected void postEvent(final Object event) {
        // Posts on the default bus at once, on the calling thread.
        Bus.getDefault().postEvent(event);
    }

    protected void postEvent(final Object event, long delayMillis) {
        // Defers the post by delayMillis and runs it on the UI thread through ThreadUtil, so
        // handlers see it later than directly posted events.
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Bus.getDefault().postEvent(event);
            }
        }, delayMillis);
    }

    protected void postEvent(final Object event, final boolean isSticky) {
        // Sticky events go through postStickyEvent; otherwise this is the same as
        // postEvent(event).
        if (isSticky) {
            Bus.getDefault().postStickyEvent(event);
        } else {
            Bus.getDefault().postEvent(event);
        }
    }

    protected void postEvent(final Object event, long delayMillis, final boolean isSticky) {
        // Combines the delay of the two-argument form with the sticky choice; the post happens
        // only when the runnable runs.
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isSticky) {
                    Bus.getDefault().postStickyEvent(event);
                } else {
                    Bus.getDefault().postEvent(event);
                }
            }
        }, delayMillis);
    }

    protected void registerOneTimeUpdateEvent(final int notifyIconResId) {
        registerEventHandler(UpdateEvent.class, new Bus.Callback<UpdateEvent>() {
            @Override
            public void onEvent(UpdateEvent event) {
                // Unregistering and consuming the sticky UpdateEvent before showing the dialog
                // keeps a later or repeated UpdateEvent from reaching this handler again.
                eventManager.unregisterEventHandler(UpdateEvent.class);
                eventManager.consumeStickyEvent(UpdateEvent.class); // only pop up once.
                // notifyIconResId is passed to UpdateDialog along with the event's version name,
                // release note, URL and force-update flag.
                UpdateDialog.show(BaseActivity.this, event.getVersionName(), event.getReleaseNote(), event.getUrl(), event.isForceUpdate(), notifyIconResId);
            }
        }, true, true);
    }

    /*************************** 事件注册相关 ****************************/
	
	/*************************** 上下文 Context 相关****************************/
	
	public Application getApp() {
        // Every context helper below reads and writes state on the Application singleton, which
        // all activities share.
        return Application.getInstance();
    }
    
    public void setIntentParam(String key, Object value) {
        // Stores a value on the Application for the next screen to read with getIntentParam.
        getApp().setIntentParams(key, value);
    }

    public void setIntentParam(String key, Object value, String genre) {
        getApp().setIntentParams(key, value, genre);
    }

    public Object getIntentParam(String key) {
        Object params = getApp().getIntentParams(key);
        //用完之后自动设null反回值，如果需要重复取.应该在本地变量保留值
        setIntentParam(key, null);
        return params;
    }

    public Object getIntentParam(String key, String genre) {
        // Same one-shot read as the one-key form; the clear goes through setIntentParam with the
        // same key and genre.
        Object params = getApp().getIntentParams(key, genre);
        //用完之后自动设null反回值，如果需要重复取.应该在本地变量保留值
        setIntentParam(key, null, genre);
        return params;
    }

    /**
     * 参数校验 自动finish
     * @param param
     */
    public void checkParam(Object param) {
        // A null parameter finishes the screen, but finish does not stop execution, so code after
        // the call still runs with the null value.
        if (param == null) finish();
    }

    public void checkParam(Object param, Object param2) {
        // Finishes if either value is null.
        if (param == null || param2 == null) finish();
    }

	/*************************** 上下文 Context 相关****************************/

	/*************************** 界面 View 相关****************************/
	
	void initScreenDimen() {
        // Both dimensions are read together, and the flag is set so later getter calls skip this
        // step.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        isInitScreenDimen = true;
    }

    public int getScreenWidth() {
        // Computed on the first call and cached; later calls return the stored pixel width.
        if (!isInitScreenDimen) initScreenDimen();
        return screenWidth;
    }

    public int getScreenHeight() {
        if (!isInitScreenDimen) initScreenDimen();
        return screenHeight;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int viewId) {
        // Unchecked cast to whatever type the caller assigns to, so a mismatched type fails with
        // ClassCastException at the call site rather than here.
        return (T) super.findViewById(viewId);
    }

    /** 单位转换  dp -> px */
    public int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.0 gives 20.5, which
        // is cast to 20 and then passed through getDimension.
        float scale = getResources().getDisplayMetrics().density;
        return getDimension((int) (dpValue * scale + 0.5f));
    }
    
	/*************************** 界面 View 相关****************************/
	
	/*************************** Toast ****************************/
	/** Toast 提醒*/
	private Toast mToast = null;

	/** cancel toast */
    public boolean cancelToast() {
        // onKeyDown treats a true result as a back press already handled.
        return ToastUtil.cancelToast();
    }

    /** 短时间显示Toast */
    public void showToast(String msg) {
        // Uses the application context so the toast holds no reference to this activity.
        ToastUtil.showShort(getApplicationContext(), msg);
    }

    /** 短时间显示Toast */
    public void showToast(@StringRes int resId) {
        ToastUtil.showShort(getApplicationContext(), getString(resId));
    }

    /** 长时间显示Toast */
    public void showToastLong(String msg) {
        ToastUtil.showLong(getApplicationContext(), msg);
    }

    public void showToastLong(@StringRes int resId) {
        ToastUtil.showLong(getApplicationContext(), getString(resId));
    }
	
	/*************************** Dialog 对话框提醒****************************/

    public int showLoadingDialog(String msg) {
        return showLoadingDialog(msg, null);
    }

    /** loading dialog 记录 */
    HashMap<String, DialogInterface> dialogs = new HashMap<>();
	
	/**
     * show loading dialog
     */
    public int showLoadingDialog(String msg, final DialogInterface.OnCancelListener cancelListener) {
    	
    	// The tag is the runtime class name, so every call from the same activity type shares one
    	// slot in dialogs, and dismissLoadingDialog finds it with the same key.
    	final String tag = getClass().getName();
        // Nothing is shown once the activity is destroyed, but the return value is the same.
        if (!ActivityUtil.isDestroyed(this)) {
        	
        	Dialog mDialog=  new SpotsDialog(this,msg,R.style.LoadingDialog2);
        	// Not cancelable by the user; it closes only through code, such as
        	// dismissLoadingDialog, onDestroy or a newer dialog under the same tag.
        	mDialog.setCancelable(false);
        	mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Removes the entry only while it still points at this dialog, so dismissing
					// an older dialog does not drop a newer one stored under the same tag.
					if (dialogs.get(tag) == dialog) dialogs.remove(tag);
				}
			});
        	mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					// A newly shown dialog replaces any earlier one under the tag. With A recorded
					// and B being shown, A is dismissed and B is stored; A's dismiss callback
					// removes the entry only while it still holds A, so the map ends up holding B
					// whichever order the callbacks run in.
					DialogInterface remove = dialogs.get(tag);
                    if (remove != null) remove.dismiss();
                    dialogs.put(tag, dialog);
				}
			});
            mDialog.show();
			
        }
        // Returns LOADING_DIALOG_SHOW_SUCCESS on every path, including when no dialog was shown.
        return LOADING_DIALOG_SHOW_SUCCESS;
    }

    /**
     * dismiss loading dialog
     */
    public void dismissLoadingDialog() {
        // Must match the tag used in showLoadingDialog; the dialog's dismiss listener removes the
        // map entry itself.
        String tag = getClass().getName();
        if (!ActivityUtil.isDestroyed(this)) {
            DialogInterface remove = dialogs.get(tag);
            if (remove != null) remove.dismiss();
        }
    }
    
	public void hideImm() {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow needs a window token, which comes from the focused view; without
		// focus nothing is hidden.
		if (getCurrentFocus()!=null) {
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/*************************** 界面 View 相关****************************/
	
	/*************************** 图片 相关****************************/

    public void selectOneImage() {
    	Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // The result comes back to onActivityResult under REQ_CODE_SINGLE_PHOTO and is reposted as
        // an ImgSelEvent.
        startActivityForResult(intent, REQ_CODE_SINGLE_PHOTO);
    }
	/*************************** 图片 相关****************************/


	
	/*************************** 广播接收 相关****************************/
	
	private boolean mIsReceiveMessage = false;

    /**
     * One receiver per activity instance forwards every broadcast to onMessageReceive;
     * mIsReceiveMessage tracks whether it is registered.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMessageReceive(intent);
        }
    };

    /** 注册广播 */
    public void startReceiveMessage(IntentFilter intentFilter) {
        // A failed registration is swallowed and leaves the flag false, so cancelReceiveMessage
        // will not try to unregister.
        try {
            registerReceiver(mMessageReceiver, intentFilter);
            mIsReceiveMessage = true;
        } catch (Exception e) {
            mIsReceiveMessage = false;
        }
    }
    
    /** 注销广播 */
    public void cancelReceiveMessage() {
        // Unregisters only what this instance registered; on failure the flag stays true, so a
        // later call tries again.
        if (mIsReceiveMessage) {
            try {
                unregisterReceiver(mMessageReceiver);
                mIsReceiveMessage = false;
            } catch (Exception e) {
                mIsReceiveMessage = true;
            }
        }
    }
	
	/*************************** 广播接收 相关****************************/


	/**释放Bitmap 资源**/
	public void recycleBitmap(Bitmap pBitmap){
		// Skips null and already recycled bitmaps, so a second call on the same bitmap does
		// nothing.
		if(pBitmap!=null && !pBitmap.isRecycled()){
			pBitmap.recycle();
		}
	}

    public <T extends BaseFragment> T setFragment(int resId,  Class<T> fragmentClass) {
        // Same as the three-argument form, with no transaction callback.
        return setFragment(resId, fragmentClass, null);
    }

	public <T extends BaseFragment> T setFragment(int resId,  Class<T> fragmentClass, BaseFragment.IBaseFragment callback) {
		try {
			// The tag is the Class toString(), such as "class com.galnovex.Foo". Calling this again
			// with the same class shows the existing fragment instead of adding a second one.
			String tag = fragmentClass.toString();
			FragmentManager fragmentManager = getSupportFragmentManager();
			// Looks up an existing instance by tag first, so a fragment that is already added
			// keeps its state.
			T bf = (T) fragmentManager.findFragmentByTag(tag);
			if (bf == null) {
				// newInstance needs an accessible no-argument constructor; otherwise the
				// exceptions below are printed and null is returned.
				bf = fragmentClass.newInstance();
			}
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if (callback != null) {
                // Lets the caller change the transaction before this fragment is added or shown.
                callback.onTransactionPreAdd(fragmentManager, fragmentTransaction, bf);
            }
			// An already added fragment is only shown; a new one is added into container resId
			// under the class tag.
			if (bf.isAdded()) {
				fragmentTransaction.show(bf);
			} else {
				fragmentTransaction.add(resId, bf, tag);
			}
			if (callback != null) {
                callback.onTransactionPreCommit(fragmentManager, fragmentTransaction, bf);
            }
			// commitAllowingStateLoss lets the switch run even after the activity state has been
			// saved, at the cost of losing the change if that state is restored.
			fragmentTransaction.commitAllowingStateLoss();
			if (callback != null) {
                // Called once the commit is scheduled; commits run asynchronously, so the fragment
                // may not be attached yet at this point.
                callback.onTransactionPostCommit(fragmentManager, fragmentTransaction, bf);
            }
			return bf;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**压缩图片，最大宽度/高度：2048像素，最大图片大小：400kb **/
	public String compressImage(String fileName) throws IOException{
		File file = new File(fileName);
		//压缩图片
		File tmpFile = new File(StorageUtil.createTmpImageFile(getApplicationContext(),true).getPath());
		// Step one scales the image to fit 2048 x 2048 into a fresh temp file. The code reads a
		// positive result as a new file written, zero as no resize needed and a negative result as
		// failure.
		int imageResult = ImageUtils.reductionImage(file,tmpFile,2048,2048);
		String path ; 
		if (imageResult > 0) {
			String newPath = tmpFile.getAbsolutePath();
			// A second temp file is created so compression writes to a new file instead of over
			// the resized image it reads.
			tmpFile = new File(StorageUtil.createTmpImageFile(getApplicationContext(),true).getPath());
			// The size limit is 1024 * 400 = 409600 bytes; the same positive, zero or negative
			// reading chooses the compressed file, the resized file or null.
			imageResult = ImageUtils.compressImage(new File(newPath),tmpFile,1024L * 400);
			if (imageResult > 0) {
				path = tmpFile.getAbsolutePath();
			} else if (imageResult == 0) {
				path = newPath;
			} else {
				path = null;
			}
		} else if (imageResult == 0) {
			// With no resize needed, compression reads the original file and writes to the first
			// temp file; a zero result returns the original path unchanged.
			imageResult = ImageUtils.compressImage(file,tmpFile,1024L * 400) ;
			if (imageResult > 0) {
				path = tmpFile.getAbsolutePath();
			} else if (imageResult == 0) {
				path = fileName;
			} else {
				path = null;
			}
		} else {
			// A failed resize returns null without attempting compression.
			path=null;
		}
		// The result may be the original path, a temp file path or null, so callers must handle
		// null.
		return path;
	}
	
	/**压缩头像，最大宽度/高度：512像素，最大图片大小：50kb **/
	public String compressAvatar(String fileName)throws IOException{
		File file = new File(fileName);
		File tmpFile = new File(StorageUtil.createTmpImageFile(getApplicationContext(),true).getPath());
		// Same flow as compressImage, with a 512 x 512 bound and a 1024 * 50 = 51200 byte limit.
		int imageResult = ImageUtils.reductionImage(file,tmpFile,512,512);
		String path ;
		if (imageResult > 0) {
			String newPath = tmpFile.getAbsolutePath();
			tmpFile = new File(StorageUtil.createTmpImageFile(getApplicationContext(),true).getPath());
			imageResult = ImageUtils.compressImage(new File(newPath),tmpFile,1024L * 50);
			if (imageResult > 0) {
				path = tmpFile.getAbsolutePath();
			} else if (imageResult == 0) {
				path = newPath;
			} else {
				path = null;
			}
		} else if (imageResult == 0) {
			imageResult = ImageUtils.compressImage(file,tmpFile,1024L * 50) ;
			if (imageResult > 0) {
				path = tmpFile.getAbsolutePath();
			} else if (imageResult == 0) {
				path = fileName;
			} else {
				path = null;
			}
		} else {
			path=null;
		}
		return path;
	}
	
	/** dialog Context */
	static class ConfirmDialogContext {
		/**
		 * Holds the settings of the most recently built confirm dialog; build stores each new
		 * context here and onPrepareDialog reads it, so every activity shares it and the last
		 * build wins.
		 */
		static ConfirmDialogContext context;
		String title,msg,confirmTxt,cancelTxt;
		/**
		 * -1 marks a color as unset, and onPrepareDialog then keeps the layout's own color; an int
		 * color equal to -1 is treated the same way.
		 */
		int titleColor = -1,msgColor= -1,confirmColor = -1,cancelColor = -1;
		DialogInterface.OnClickListener clickListener;
		
		/**
		 * Private, so instances come only from Builder.build.
		 */
		private ConfirmDialogContext(Builder b) {
			title = b.title;
			titleColor = b.titleColor;
			msg = b.msg;
			msgColor = b.msgColor;
			confirmColor = b.confirmColor;
			confirmTxt = b.confirmTxt;
			cancelColor = b.cancelColor;
			cancelTxt = b.cancelTxt;
			clickListener = b.clickListener;
		}
		
		public static class Builder {
			String title,msg,confirmTxt,cancelTxt;
			int titleColor = -1,msgColor= -1,confirmColor = -1,cancelColor = -1;
			private DialogInterface.OnClickListener clickListener;
			
			public Builder() {}
			
			public Builder title(String title) {
				this.title = title;
				return this;
			}
			
			public Builder titleColor(int titleColor) {
				this.titleColor = titleColor;
				return this;
			}
			
			public Builder msg(String msg) {
				this.msg = msg;
				return this;
			}
			
			public Builder msgColor(int msgColor) {
				this.msgColor = msgColor;
				return this;
			}
			
			public Builder confirmColor(int confirmColor) {
				this.confirmColor = confirmColor;
				return this;
			}
			
			public Builder confirmTxt(String confirmTxt) {
				this.confirmTxt = confirmTxt;
				return this;
			}
			
			public Builder cancelColor(int cancelColor) {
				this.cancelColor = cancelColor;
				return this;
			}
			
			public Builder cancelTxt(String cancelTxt) {
				this.cancelTxt = cancelTxt;
				return this;
			}
			
			public Builder clickListener(DialogInterface.OnClickListener clickListener) {
				this.clickListener = clickListener;
				return this;
			}
			
			/**
			 * Copies every field of an existing context, so a variant can be built by changing
			 * only a few settings.
			 */
			public Builder fromPrototype(ConfirmDialogContext prototype) {
				this.title = prototype.title;
				this.titleColor = prototype.titleColor;
				this.msg = prototype.msg;
				this.msgColor = prototype.msgColor;
				this.confirmColor = prototype.confirmColor;
				this.confirmTxt = prototype.confirmTxt;
				this.cancelColor = prototype.cancelColor;
				this.cancelTxt = prototype.cancelTxt;
				this.clickListener = prototype.clickListener;
				return this;
			}
			
			public ConfirmDialogContext build() {
				// Besides returning the context, build publishes it in the static field; building
				// without showing still replaces what the next confirm dialog displays.
				context = new ConfirmDialogContext(this);
				return context;
			}
		}
	}
	
	/**
	 * 通过builder来创建一个context上下文，之后调用showCustomDialog即可<br/>
	 * 这里用模板实现，比较复杂，但也可以用其他方式实现<br/>
	 */
	@Override
	protected final void onPrepareDialog(int id, final Dialog dialog) {
		// Platform hook called before a managed dialog is shown; the id is compared with layout
		// resource ids to choose which static context to read.
		super.onPrepareDialog(id, dialog);
		String title;
		if (id == R.layout.dialog_confirm) {
			// Reads whatever Builder.build stored last, so the builder must be built before the
			// dialog is shown.
			title = ConfirmDialogContext.context.title;
			int titleColor =ConfirmDialogContext.context.titleColor;
			
			// Each block swallows its own exceptions, so a view missing from the layout skips only
			// that setting.
			try {
				if (titleColor != -1) {
					//设置title字体颜色
					((TextView) dialog.findViewById(R.id.title)).setTextColor(titleColor);
				}
				if (title != null) {
					((TextView) dialog.findViewById(R.id.title)).setText(title);
				} else {
					// A null title hides the title view instead of leaving it empty.
					dialog.findViewById(R.id.title).setVisibility(View.GONE);
				}
			} catch (Exception ignored) {}
			
			try {
				String msg = ConfirmDialogContext.context.msg;
				// A null message keeps the layout's own text.
				if (msg != null) {
					((TextView) dialog.findViewById(R.id.message)).setText(msg);
				}
				
				int msgColor =ConfirmDialogContext.context.msgColor;
				if (msgColor != -1) {
					//设置message字体颜色
					((TextView) dialog.findViewById(R.id.message)).setTextColor(msgColor);
				}
			} catch (Exception ignored) {}
			
			try {
				String cancelTxt = ConfirmDialogContext.context.cancelTxt;
				TextView tv = (TextView) dialog.findViewById(R.id.cancel);
				
				if (cancelTxt != null) {
					tv.setText(cancelTxt);
				}
				
				int cancelColor =ConfirmDialogContext.context.cancelColor;
				if (cancelColor != -1) {
					//设置取消按钮字体颜色
					tv.setTextColor(cancelColor);
				}
				
				// Cancel dismisses the dialog first and then reports BUTTON_NEGATIVE to the stored
				// listener.
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						ConfirmDialogContext.context.clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				});
			} catch (Exception ignored) {}
			
			try {
				String confirmTxt = ConfirmDialogContext.context.confirmTxt;
				TextView tv = (TextView) dialog.findViewById(R.id.confirm);
				
				if (confirmTxt != null) {
					tv.setText(confirmTxt);
				}
				
				int confirmColor =ConfirmDialogContext.context.confirmColor;
				if (confirmColor != -1) {
					//设置确定按钮字体颜色
					tv.setTextColor(confirmColor);
				}
				
				// Confirm only reports BUTTON_POSITIVE; it does not dismiss, so the listener
				// decides whether the dialog closes.
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ConfirmDialogContext.context.clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} catch (Exception ignored) {}
			
		} else if (id == R.layout.dialog_content) {
			// Handles the layout as the confirm branch does, with the custom view in place of the
			// message.
			title = CustomContentDialogContext.context.title;
			int titleColor =CustomContentDialogContext.context.titleColor;
			
			try {
				if (titleColor != -1) {
					//设置title字体颜色
					((TextView) dialog.findViewById(R.id.title)).setTextColor(titleColor);
				}
				
				if (title != null) {
					((TextView) dialog.findViewById(R.id.title)).setText(title);
				} else {
					dialog.findViewById(R.id.title).setVisibility(View.GONE);
				}
			} catch (Exception ignored) {}
			
			try {
				View myView = CustomContentDialogContext.context.customView;
				// The view is added into the content_parent container of the dialog layout.
				if (myView != null) {
					((ViewGroup)dialog.findViewById(R.id.content_parent)).addView(myView);
				}
			} catch (Exception ignored) {}
			
			try {
				String cancelTxt = CustomContentDialogContext.context.cancelTxt;
				TextView tv = (TextView) dialog.findViewById(R.id.cancel);
				
				if (cancelTxt != null) {
					tv.setText(cancelTxt);
				}
				
				int cancelColor =CustomContentDialogContext.context.cancelColor;
				if (cancelColor != -1) {
					//设置取消按钮字体颜色
					tv.setTextColor(cancelColor);
				}
				
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						CustomContentDialogContext.context.clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				});
			} catch (Exception ignored) {}
			
			try {
				String confirmTxt = CustomContentDialogContext.context.confirmTxt;
				TextView tv = (TextView) dialog.findViewById(R.id.confirm);
				
				if (confirmTxt != null) {
					tv.setText(confirmTxt);
				}
				
				int confirmColor =CustomContentDialogContext.context.confirmColor;
				if (confirmColor != -1) {
					//设置确定按钮字体颜色
					tv.setTextColor(confirmColor);
				}
				
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomContentDialogContext.context.clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			} catch (Exception ignored) {}
		} else {
			// Any other id goes to onDialogCreated for subclasses.
			onDialogCreated(id, dialog);
		}
	}
	
	public void showConfirmDialog(String msg, DialogInterface.OnClickListener clickListener){
		// The short overloads fill in a null title, null texts and -1 colors, then funnel into the
		// two full forms below.
		showConfirmDialog(null, msg, clickListener);
	}
	
	public void showConfirmDialog(String msg, @StringRes int confirmTxt, @StringRes  int cancelTxt, DialogInterface.OnClickListener clickListener){
		showConfirmDialog(null, msg, confirmTxt, cancelTxt, clickListener);
	}
	
	public void showConfirmDialog(String msg, String confirmTxt, String cancelTxt, DialogInterface.OnClickListener clickListener){
		showConfirmDialog(null, msg, confirmTxt, cancelTxt, clickListener);
	}
	
	public void showConfirmDialog(String title, String msg, DialogInterface.OnClickListener clickListener){
		showConfirmDialog(-1, title, msg, null, null, clickListener);
	}
	
	public void showConfirmDialog(String title, String msg, String confirmTxt, String cancelTxt, DialogInterface.OnClickListener clickListener){
		showConfirmDialog(-1, title, msg, confirmTxt, cancelTxt, clickListener);
	}
	
	public void showConfirmDialog(String title, String msg, @StringRes int confirmResId, @StringRes int cancelResId, DialogInterface.OnClickListener clickListener){
		// Resource ids are turned into strings here, before the shared path.
		showConfirmDialog(-1, title, msg, getString(confirmResId), getString(cancelResId), clickListener);
	}
	
	public void showConfirmDialog(@ColorInt int titleColor, String title, String msg, String confirmTxt, String cancelTxt, DialogInterface.OnClickListener clickListener){
		// No message color, and the dialog is not cancelable.
		showConfirmDialog(titleColor, -1, false, title, msg, confirmTxt, cancelTxt, clickListener);
	}
	
	public void showConfirmDialog(@ColorInt int titleColor, @ColorInt int msgColor, boolean isCancelable, String title, String msg, String confirmTxt, String cancelTxt, DialogInterface.OnClickListener clickListener){
		// This form reuses titleColor for the confirm button and msgColor for the cancel button;
		// per-button colors can be set separately only through the next overload.
		new ConfirmDialogContext.Builder()
				.title(title)
				.msg(msg)
				.confirmTxt(confirmTxt)
				.cancelTxt(cancelTxt)
				.clickListener(clickListener)
				.titleColor(titleColor)
				.confirmColor(titleColor)
			    .msgColor(msgColor)
			    .cancelColor(msgColor)
				.build();
		// R.layout.dialog_confirm is also the id onPrepareDialog checks for.
		showCustomDialog(R.layout.dialog_confirm, isCancelable,R.style.mystyle);
	}
	
	public void showConfirmDialog(boolean isCancelable, String title, @ColorInt int titleColor, String msg, @ColorInt int msgColor,String confirmTxt,@ColorInt int confirmColor,String cancelTxt,@ColorInt int cancelColor,  DialogInterface.OnClickListener clickListener){
		new ConfirmDialogContext.Builder()
				.title(title)
				.titleColor(titleColor)
				.msg(msg)
				.msgColor(msgColor)
				.confirmTxt(confirmTxt)
				.confirmColor(confirmColor)
				.cancelTxt(cancelTxt)
				.cancelColor(cancelColor)
				.clickListener(clickListener)
				.build();
		showCustomDialog(R.layout.dialog_confirm, isCancelable,R.style.mystyle);
	}
	
	public void showConfirmDialog(boolean isCancelable, String msg, DialogInterface.OnClickListener clickListener){
		// Cancelable form with no title and with default colors and texts.
		showConfirmDialog(-1, -1, isCancelable, null,msg, null, null, clickListener);
	}

	public void showConfirmDialog(boolean isCancelable, String title,String msg, DialogInterface.OnClickListener clickListener){
		showConfirmDialog(-1, -1, isCancelable, title,msg, null, null, clickListener);
	}
	
	/** dialog Context */
	static class CustomContentDialogContext {
		/**
		 * Same static hand-off as ConfirmDialogContext.context, for the custom-view dialog.
		 */
		static CustomContentDialogContext context;
		String title,confirmTxt,cancelTxt;
		View customView;
		int titleColor = -1,confirmColor = -1,cancelColor = -1;
		DialogInterface.OnClickListener clickListener;
		
		private CustomContentDialogContext(Builder b) {
			title = b.title;
			customView = b.customView;
			confirmTxt = b.confirmTxt;
			cancelTxt = b.cancelTxt;
			titleColor = b.titleColor;
			confirmColor = b.confirmColor;
			cancelColor = b.cancelColor;
			clickListener = b.clickListener;
		}
		
		public static class Builder {
			String title,confirmTxt,cancelTxt;
			View customView;
			int titleColor = -1,confirmColor = -1,cancelColor = -1;
			private DialogInterface.OnClickListener clickListener;
			
			public Builder() {}
			
			public Builder title(String title) {
				this.title = title;
				return this;
			}
			
			public Builder customView(View customView) {
				this.customView = customView;
				return this;
			}
			
			public Builder titleColor(int titleColor) {
				this.titleColor = titleColor;
				return this;
			}
			
			public Builder confirmColor(int confirmColor) {
				this.confirmColor = confirmColor;
				return this;
			}
			
			public Builder confirmTxt(String confirmTxt) {
				this.confirmTxt = confirmTxt;
				return this;
			}
			
			public Builder cancelColor(int cancelColor) {
				this.cancelColor = cancelColor;
				return this;
			}
			
			public Builder cancelTxt(String cancelTxt) {
				this.cancelTxt = cancelTxt;
				return this;
			}
			
			public Builder clickListener(DialogInterface.OnClickListener clickListener) {
				this.clickListener = clickListener;
				return this;
			}
			
			public Builder fromPrototype(CustomContentDialogContext prototype) {
				this.title = prototype.title;
				this.customView = prototype.customView;
				this.titleColor = prototype.titleColor;
				this.confirmColor = prototype.confirmColor;
				this.confirmTxt = prototype.confirmTxt;
				this.cancelColor = prototype.cancelColor;
				this.cancelTxt = prototype.cancelTxt;
				this.clickListener = prototype.clickListener;
				return this;
			}
			
			public CustomContentDialogContext build() {
				// Publishes the context for onPrepareDialog, replacing any earlier one.
				CustomContentDialogContext.context = new CustomContentDialogContext(this);
				return CustomContentDialogContext.context;
			}
		}
	}
	
	public void showDialogWithView(String title, View customView, DialogInterface.OnClickListener clickListener){
		showDialogWithView(-1, title, customView, null,null, clickListener);
	}
	
	public void showDialogWithView(int titleColor, String title, View customView, String confirmTxt, String cancelTxt, DialogInterface.OnClickListener clickListener){
		new CustomContentDialogContext.Builder()
				.title(title)
				.customView(customView)
				.confirmTxt(confirmTxt)
				.cancelTxt(cancelTxt)
				.clickListener(clickListener)
				.titleColor(titleColor)
				.confirmColor(titleColor)
				.build();
		// Always not cancelable; the cancel color stays -1, so the layout's color is kept.
		showCustomDialog(R.layout.dialog_content, false,R.style.mystyle);
	}
	
	public void showAlertDialog(String message) {
        showAlertDialog(null, message, false, "确定", null);
    }

    /** 弹出Alert信息提示 */
    public void showAlertDialog(String title, String message, boolean cancelable, String positiveButtonText, DialogInterface.OnClickListener listener) {
        // Built and shown in one chain; unlike the confirm dialogs it needs no shared context.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonText, listener)
                .setCancelable(cancelable)
                .show();
    }
	
	/*************************** Dialog 对话框提醒****************************/
	
	/** 隐藏键盘 */
	protected final void hideKeyBoard() {
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).
				hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}
	
	/** 软键盘弹出时调整布局大小 */
	protected final void showKeyBoard() {
		// Sets only the soft input mode so the window resizes around the keyboard; it does not
		// open the keyboard.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	/** 拷贝至剪贴板 */
	public void copyToClipBoard(String clipboardStr) {
        // Puts the string on the system clipboard as plain text labelled "text", replacing the
        // previous clip.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", clipboardStr);
        clipboardManager.setPrimaryClip(clipData);
    }
    
    /**打开拨号面板，并将号码输入*/
    public void callPhone(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// ACTION_DIAL only opens the dialer with the number filled in and needs no call
		// permission.
		Uri data = Uri.parse("tel:" + phoneNumber);
		intent.setData(data);
		startActivity(intent);
	}
	
	/**立即打电话*/
	public void callPhoneImmediately(String phoneNumber){
		// ACTION_CALL places the call at once and needs the CALL_PHONE permission to be granted.
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + phoneNumber);
		intent.setData(data);
		startActivity(intent);
	}
	
	protected boolean isTouchPointInView(View view, float x, float y) {
		int[] location = new int[2];
		// x and y must be screen coordinates, such as MotionEvent raw values, since the bounds
		// come from getLocationOnScreen.
		view.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		int right = left + view.getMeasuredWidth();
		int bottom = top + view.getMeasuredHeight();
		// Edges count as inside: a view at (100, 200) measuring 50 x 30 spans 100 to 150 and 200
		// to 230, so (150, 230) returns true.
		if (y >= top && y <= bottom && x >= left
				&& x <= right) {
			return true;
		}
		return false;
	}
	
	/*************************** loading dialog *********************************/
	@Override
	public void onLoadingStart(String tag){
		// isLoading is set before the destroyed check, so it reflects the request even when no
		// dialog appears.
		isLoading = true;
		if (!ActivityUtil.isDestroyed(this)) {
			// Uses the same tag-keyed show and dismiss bookkeeping as showLoadingDialog, but keyed
			// by the caller's tag and with no message.
			Dialog mDialog=  new SpotsDialog(this,R.style.LoadingDialog2);
			mDialog.setCancelable(false);
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (dialogs.get(tag) == dialog) dialogs.remove(tag);
				}
			});
			mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					DialogInterface remove = dialogs.get(tag);
					if (remove != null) remove.dismiss();
					dialogs.put(tag, dialog);
				}
			});
			
			mDialog.show();
			
		}
		
	}

	@Override
	public void onLoadingDone(String tag){
		// Dismissing triggers the dialog's listener, which removes the tag from dialogs.
		isLoading = false;
		if (!ActivityUtil.isDestroyed(this)) {
			DialogInterface remove = dialogs.get(tag);
			if (remove != null) remove.dismiss();
		}
	}
	/*************************** loading dialog *********************************/
	
	/** 获取根View */
	public View getRoot() {
		ViewGroup rootLayout = (ViewGroup) findViewById(android.R.id.content);
		if (rootLayout != null) {
			// The first child of the content frame is the root of the layout set in onCreate.
			return rootLayout.getChildAt(0);
		}
		return null;
	}
	
	/**********************显示大图 核心**********************/
	public void showImage(String url) {
		// Null or empty URLs are logged and ignored.
		if (TextUtils.isEmpty(url)) {
			LogUtil.e("ShowImage error: uri = " + url);
			return;
		}
		Intent intent;
		intent = new Intent(this, ImageMultiPreviewActivity.class);
		// The preview screen takes a list, so a single URL is wrapped in a one-element list under
		// image_multi_preview.
		ArrayList<String> list = new ArrayList<>(1);
		list.add(url);
		intent.putStringArrayListExtra("image_multi_preview", list);
		startActivity(intent);
	}
	
	public void showImageMenu(final OptionMenuClickListener clickListener) {
		showOptionMenu(clickListener, "查看大图");
	}
	
	public void showUploadMenu(final OptionMenuClickListener clickListener) {
		showOptionMenu(clickListener, "查看大图", "重新上传");
	}
	
	public void showOptionMenu(final OptionMenuClickListener clickListener, final String... items) {
		// Creates a new popup on each call; items appear in the order given.
		final BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
		//弹上选择器  点击回调
		bottomPopupOption.setItemText(items);
		bottomPopupOption.setItemClickListener(new BottomPopupOption.onPopupWindowItemClickListener() {
			
			@Override
			public void onItemClick(int which) {
				// The popup closes before the listener runs; which indexes items, so the matching
				// entry is passed along with it.
				bottomPopupOption.dismiss();
				if(clickListener!=null){
					clickListener.onOptionMenuClick(which, items[which]);
				}
			}
		});
		//显示弹窗
		bottomPopupOption.showPopupWindow();
	}
	
	/**********************显示大图 核心**********************/
	
}
