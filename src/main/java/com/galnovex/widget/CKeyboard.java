/*
 * Replaces the system keyboard for one EditText with a numeric KeyboardView drawn inside the
 * activity window. bindKeyboard creates an instance and, on every touch-down in the field, shows
 * the keyboard and moves the cursor to the end. Showing moves the activity's root layout into a
 * container inside the inflated keyboard layout and puts that layout in its place; hiding reverses
 * the swap. Key presses edit the field's text at the cursor, and the cancel key or a touch on the
 * outside view hides the keyboard.
 */
package com.galnovex.widget;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

public class CKeyboard {
    private Keyboard mNumberKeyboard;
    /**
     * Guards the view swap so the keyboard is never inserted twice.
     */
    private boolean isShow=false;
    private ViewGroup mContainer;
    private ViewGroup mContent;
    private ViewGroup mKeyboard;
    private ViewGroup mRootView;
    private ViewGroup mKFrame;
    private View mOutside;
    private KeyboardView mKeyboardView;
    private Activity mActivity;

    private EditText mEditText;
    /**
     * The listener returns true for every event, so the field's own touch handling never runs.
     */
    public static void bindKeyboard(Activity activity,EditText editText){
        CKeyboard ck=new CKeyboard(activity,editText);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN){
                    ck.showKeyboard();
                    // Example: with text "123" the cursor is placed at 3, after the last digit.
                    int position=editText.getText().length();
                    editText.setSelection(position);
                }
                return true;
            }
        });
    }
    private CKeyboard(){}
    private CKeyboard(Activity activity, EditText editText){
        mActivity=activity;
        mEditText=editText;
        mNumberKeyboard = new Keyboard(mActivity,R.xml.keyboard_numbers);

        // Inflated with no parent. It is attached only when showKeyboard swaps it in.
        mKeyboard = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.keyboard, null);
        mContainer = mKeyboard.findViewById(R.id.cc_container);
        mContent= mKeyboard.findViewById(R.id.content_container);
        mKFrame=mKeyboard.findViewById(R.id.kb_frame);
        mOutside=mKeyboard.findViewById(R.id.touch_outside);

        mKeyboardView=(KeyboardView)mKFrame.findViewById(R.id.keyboard_view);

        mKeyboardView.setKeyboard(mNumberKeyboard);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(listener);

        // Captures the first child of the activity's content frame, so this needs setContentView
        // to have run before bindKeyboard.
        mRootView =(ViewGroup) ((ViewGroup)mActivity.findViewById(android.R.id.content)).getChildAt(0);
        // A touch on the outside area is consumed and hides the keyboard.
        mOutside.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return true;
            }
        });
    }
    /**
     * Called with the keyboard layout, its content container and the root layout. The root layout
     * moves to index 0 of the container, and the keyboard layout takes the root layout's place in
     * the root layout's old parent. source must have no parent at this point.
     */
    private void insertView(ViewGroup source, ViewGroup target, View view) {
        // 父布局
        ViewGroup parent = (ViewGroup) view.getParent();
        // 在父布局中移除要装载的view
        parent.removeView(view);
        // 把要装载的view放在目标容器中
        target.addView(view, 0);
        // 再把目标容器添加到父布局中
        parent.addView(source);
    }
    /**
     * Reverses insertView: it detaches the keyboard layout, then moves child 0 of target back to
     * that parent. This relies on insertView having put the root layout at index 0.
     */
    private void deleteView(ViewGroup removeView,ViewGroup target)
    {
        ViewGroup parent = (ViewGroup) removeView.getParent();
        parent.removeView(removeView);

        View content=target.getChildAt(0);
        target.removeView(content);
        parent.addView(content);
    }
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = mEditText.getText();
            int start = mEditText.getSelectionStart();
            // The cancel key acts as "done" and only hides the keyboard.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 完成
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
                // Deletes the character before the cursor. Example: "123" with the cursor at 3
                // becomes "12"; at position 0 nothing happens.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else {
                // Any other key code is inserted as the character with that code. Example: 49
                // inserts "1".
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeUp() {

        }

    };
    public void showKeyboard() {
        if (!isShow) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                    RelativeLayout.TRUE);
            // Swaps the root layout into the keyboard container before the outside area is shown.
            insertView(mKeyboard, mContent, mRootView);
            isShow=true;

            mOutside.setVisibility(View.VISIBLE);
            // Focus is requested again because the field's view tree has just been moved.
            mEditText.requestFocus();
        }
    }
    /**
     * The swap is undone only while the keyboard is shown, but the outside area is hidden on every
     * call.
     */
    private void hideKeyboard() {
        // 判断键盘是否已经显示
        if (mRootView != null && mContent != null && isShow) {
            isShow=false;
            deleteView(mKeyboard,mContent);
        }
        mOutside.setVisibility(View.GONE);
    }
}
