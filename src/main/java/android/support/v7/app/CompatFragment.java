/*
 * Support Fragment that mirrors CompatActivity: each lifecycle override notifies a lazily created
 * CompatHelper before the superclass runs, and the toolbar methods forward to a ToolbarHelper
 * bound to this fragment. Most of the class is typed access to the arguments Bundle, which the
 * constructor makes non-null. Getters fall back to a default when the key is missing or the Bundle
 * is null. Setters install a new Bundle first when there is none, so values always go into
 * getArguments.
 */
package android.support.v7.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompatFragment extends Fragment {

    /**
     * Built together with the fragment, unlike helper, which waits for the first getHelper call.
     */
    private ToolbarHelper toolbarHelper = new ToolbarHelper(this);
    private CompatHelper helper;

    private AppCompatDelegate getDelegate() {
        return this.getHelper().getDelegate();
    }

    private CompatHelper getHelper() {
        if(this.helper == null) {
            this.helper = new CompatHelperImpl(this);
        }

        return this.helper;
    }

    /**
     * Makes getArguments non-null from the start, so the getters below normally read a real
     * Bundle. Arguments that a caller sets later replace this empty one.
     */
    public CompatFragment(){
        if(this.getArguments() == null){
            this.setArguments(new Bundle());
        }
    }

    public int getDimension(int value) {
        return this.getHelper().getDimension(value);
    }

    /**
     * Every lifecycle override in this class calls the helper first and then the superclass; this
     * one returns the superclass result unchanged.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.getHelper().onFragmentCreateView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.getHelper().onFragmentViewCreated();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        this.getHelper().onFragmentActivityCreated();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        this.getHelper().onFragmentStart();
        super.onStart();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        this.getHelper().onFragmentViewStateRestored();
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        this.getHelper().onFragmentResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        this.getHelper().onFragmentPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        this.getHelper().onFragmentSaveInstanceState();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        this.getHelper().onFragmentStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        this.getHelper().onFragmentDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.getHelper().onFragmentCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        this.getHelper().onFragmentDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        this.getHelper().onFragmentDetach();
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        this.getHelper().onFragmentAttach();
        super.onAttach(context);
    }

    /**
     * Both answers come from the helper, which the lifecycle hooks above keep informed; this class
     * tracks no view state of its own.
     */
    public boolean isViewCreated(){
        return this.getHelper().isViewCreated();
    }

    public boolean isViewDestroyed(){
        return this.getHelper().isViewDestroyed();
    }

    /**
     * A missing key, or one holding another type, yields 0, because Bundle logs a type mismatch
     * and returns the default instead of throwing. The other typed getters behave the same with
     * their own default.
     */
    public int getInt(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getInt(key, 0);
        }
        return 0;
    }

    public int getInt(String key, int defaultValue){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public double getDouble(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getDouble(key, 0);
        }
        return 0;
    }

    public double getDouble(String key, double defaultValue){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getDouble(key, defaultValue);
        }
        return defaultValue;
    }

    public short getShort(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            // The cast is required because Bundle.getShort takes a short default, and an int
            // literal is not narrowed in a method argument.
            return bundle.getShort(key, (short)0);
        }
        return 0;
    }

    public short getShort(String key, short defaultValue){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getShort(key, defaultValue);
        }
        return defaultValue;
    }

    public float getFloat(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getFloat(key, 0);
        }
        return 0;
    }

    public float getFloat(String key, float defaultValue){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public long getLong(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getLong(key, 0L);
        }
        return 0L;
    }

    public long getLong(String key, long defaultValue){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean getBoolean(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getBoolean(key, false);
        }
        return false;
    }

    /**
     * There is no default overload, and both a missing key and a stored null give null, so callers
     * cannot tell the two apart.
     */
    public String getString(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return bundle.getString(key);
        }
        return null;
    }
    /**
     * Unchecked cast: because of erasure a wrong T is not caught here. It throws
     * ClassCastException where the caller assigns the result, and a missing key gives null.
     */
    public <T> T getObject(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return (T) bundle.getSerializable(key);
        }
        return null;
    }

    /**
     * Reads any Serializable List stored with setKV(String, Serializable), and also a key filled
     * by setKV with an Object[], which holds the ArrayList built there.
     */
    public <T> List<T> getList(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return (List<T>) bundle.getSerializable(key);
        }
        return null;
    }

    /**
     * The key must hold a List, as setKV with an Object[] stores; a missing key gives null.
     */
    public Object[] getArray(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            List list = (List) bundle.getSerializable(key);
            return list != null ? list.toArray() : null;
        }
        return null;
    }

    /**
     * Same unchecked pattern as getObject: the stored value must be a Serializable Map.
     */
    public <K, V> Map<K, V> getMap(String key){
        Bundle bundle = this.getArguments();
        if(bundle != null){
            return (Map<K, V>) bundle.getSerializable(key);
        }
        return null;
    }

    /**
     * A missing key is simply ignored. If the arguments are null, an empty Bundle is installed
     * first, so getArguments is non-null after this call.
     */
    public void removeKV(String key) {
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            this.setArguments(bundle);
        }
        bundle.remove(key);
    }

    /**
     * Every setKV overload replaces an existing key even when the type differs. For example,
     * setKV(k, 1) followed by setKV(k, "a") makes getInt(k) return 0.
     */
    public void setKV(String key, int value){
        Bundle bundle = this.getArguments();
        if(bundle == null){
            bundle = new Bundle();
            this.setArguments(bundle);
        }
        bundle.putInt(key, value);
    }

    public void setKV(String key, double value){
        Bundle bundle = this.getArguments();
        if(bundle == null){
            bundle = new Bundle();
            this.setArguments(bundle);
        }
        bundle.putDouble(key, value);
    }

    public void setKV(String key, float value){
        Bundle bundle = this.getArguments();
        if(bundle == null){
            bundle = new Bundle();
            this.setArguments(bundle);
        }
        bundle.putFloat(key, value);
    }

    public void setKV(String key, long value){
        Bundle bundle = this.getArguments();
        if(bundle == null){
            bundle = new Bundle();
            this.setArguments(bundle);
        }
        bundle.putLong(key, value);
    }

    public void setKV(String key, short value){
        Bundle bundle = this.getArguments();
        if(bundle == null){
            bundle = new Bundle();
            this.setArguments(bundle);
        }
        bundle.putShort(key, value);
    }

    public void setKV(String key, boolean value){
        Bundle bundle = this.getArguments();
        if(bundle == null){
            bundle = new Bundle();
            this.setArguments(bundle);
        }
        bundle.putBoolean(key, value);
    }

    public void setKV(String key, String value){
        Bundle bundle = this.getArguments();
        if(bundle == null){
            bundle = new Bundle();
            this.setArguments(bundle);
        }
        bundle.putString(key, value);
    }

    /**
     * Java picks the String overload for a String argument and the Object[] overload for an array
     * of objects, because each is more specific than Serializable.
     */
    public void setKV(String key, Serializable value){
        Bundle bundle = this.getArguments();
        if(bundle == null){
            bundle = new Bundle();
            this.setArguments(bundle);
        }
        bundle.putSerializable(key, value);
    }

    /**
     * Copies the elements into a new ArrayList, so later changes to the caller's array are not
     * seen, and the element type is lost: a String[] comes back from getArray as an Object[]. A
     * null array throws NullPointerException in the loop, and elements that are not serializable
     * only fail when the Bundle is parceled.
     */
    public void setKV(String key, Object[] value){
        Bundle bundle = this.getArguments();
        if(bundle == null){
            bundle = new Bundle();
            this.setArguments(bundle);
        }
        List list = new ArrayList();
        for(Object obj : value){
            list.add(obj);
        }
        bundle.putSerializable(key, (Serializable) list);
    }

    /**
     * All toolbar methods from here on only forward to toolbarHelper, which decides how they
     * behave; being final, they cannot be overridden by subclasses.
     */
    public final View getLeftView() {
        return this.toolbarHelper.getLeftView();
    }

    public final View getTitleView() {
        return this.toolbarHelper.getTitleView();
    }

    public final View getRightView() {
        return this.toolbarHelper.getRightView();
    }

    public final View getToolbar() {
        return this.toolbarHelper.getToolbar();
    }

    public final void hideLeft() {
        this.toolbarHelper.hideLeft();
    }

    public final void hideRight() {
        this.toolbarHelper.hideRight();
    }

    public final void hideTitle() {
        this.toolbarHelper.hideTitle();
    }

    public final void hideToolbar() {
        this.toolbarHelper.hideToolbar();
    }

    public final void setTitle(String title) {
        this.toolbarHelper.setTitle(title);
    }

    public final void showLeft() {
        this.toolbarHelper.showLeft();
    }

    public final void showLeft(Drawable icDrawable) {
        this.toolbarHelper.showLeft(icDrawable);
    }

    public final void showLeft(String text) {
        this.toolbarHelper.showLeft(text);
    }

    public final void showLeft(String text, Drawable icDrawable) {
        this.toolbarHelper.showLeft(text, icDrawable);
    }

    public final void showRight() {
        this.toolbarHelper.showRight();
    }

    public final void showRight(Drawable icDrawable) {
        this.toolbarHelper.showRight(icDrawable);
    }

    public final void showRight(String text) {
        this.toolbarHelper.showRight(text);
    }

    public final void showRight(String text, Drawable icDrawable) {
        this.toolbarHelper.showRight(text, icDrawable);
    }

    public final void showToolbar() {
        this.toolbarHelper.showToolbar();
    }
}
