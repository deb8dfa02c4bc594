/*
 * Truncates an EditText to at most mMaxLength characters on every text change.
 */
package com.galnovex.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaxLengthTextWatcher implements TextWatcher {
    int mMaxLength;
    EditText mET;
    public MaxLengthTextWatcher(EditText et,int maxLength){
        mET=et;
        this.mMaxLength = maxLength;
    }
    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence text, int start,
                                  int count, int after) {

    }

    public void onTextChanged(CharSequence text, int start, int before,
                              int count) {
        // Longer text is cut to its first mMaxLength characters and the cursor is put at the end.
        // The resulting setText calls this method again, but the length then equals the limit, so
        // it stops.
        if(text.length()>mMaxLength){
            mET.setText(text.subSequence(0,mMaxLength));
            mET.setSelection(mMaxLength);
        }
    }
}
