/*
 * An EditText limited to numeric input of at most six characters. Whenever the text reaches six
 * characters, it passes the whole code to the listener.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calvira.sdk.util.common.SimpleTextWatcher;

/**
 * A field for a 6-digit SMS code that reports the code once all its digits are typed.
 */
public class VerificationCodeView extends EditText {

    private static final int CODE_LENGTH = 6;

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    private OnCompleteListener onCompleteListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces the whole filter array, so any filters set from XML attributes are
        // dropped in favour of the length cap.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The listener fires each time the length becomes six, so deleting one digit and
                // typing another reports again; with no listener set, a complete code is ignored.
                if (s.length() == CODE_LENGTH && onCompleteListener != null) {
                    onCompleteListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }
}
