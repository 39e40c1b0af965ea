/*
 * EditText subclass with only the two base constructors; the AttributeSet one is what layout
 * inflation calls, so it can be used in XML.
 */
package com.sollevik.dxyyzs.weidgt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class BiuEditText extends EditText {

    public BiuEditText(Context context) {
        super(context);
    }

    public BiuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
