/*
 * Base fragment that inflates the layout from getLayoutId, binds it with ButterKnife, and then
 * runs initView, initData and initEvents in that order once the view exists. Event handlers
 * registered through registerEventHandler are held by one lazily made EventManager, which is told
 * when the fragment is destroyed.
 */
package com.galnovex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.CompatFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.galnovex.util.ToastUtil;

/**基类Fragment
 */
public abstract class BaseFragment extends CompatFragment implements InitListener {

    /** 根View，getLayoutId() 的布局 */
    protected View rootView;

    /**
     * Null until the first registerEventHandler call, and one instance serves the fragment's whole
     * life.
     */
    private EventManager eventManager;

    /** BaseActivity.setFragment 在事务各阶段的回调 */
    public interface IBaseFragment {
        void onTransactionPreAdd(FragmentManager fragmentManager, FragmentTransaction transaction, BaseFragment fragment);

        void onTransactionPreCommit(FragmentManager fragmentManager, FragmentTransaction transaction, BaseFragment fragment);

        void onTransactionPostCommit(FragmentManager fragmentManager, FragmentTransaction transaction, BaseFragment fragment);
    }

    public BaseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass result is discarded; the layout inflated below is what the fragment
        // shows.
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Bound before onViewCreated, so bound fields are set by the time initView runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /** View 创建后依次 initView、initData、initEvents */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initData(savedInstanceState);
        initEvents(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Present only if a handler was ever registered, and called before super.onDestroy.
        if (eventManager != null) {
            eventManager.onDestroy();
        }
        super.onDestroy();
    }

    /** 在根View中查找 */
    public View findViewById(int id) {
        // Null before onCreateView has run.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    public void setBackgroundColor(@ColorInt int color) {
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    /*************************** 事件注册相关 ****************************/

    protected <T> void registerEventHandler(Class eventType, Bus.Callback<T> callback) {
        if (eventManager == null) {
            eventManager = new EventManager();
        }
        eventManager.registerEventHandler(eventType, callback);
    }

    /** 短时间显示Toast */
    public void showToast(String msg) {
        Context context = getContext();
        // getContext is null while the fragment is not attached, and then no toast is shown.
        if (context != null) {
            ToastUtil.showShort(context.getApplicationContext(), msg);
        }
    }
}
