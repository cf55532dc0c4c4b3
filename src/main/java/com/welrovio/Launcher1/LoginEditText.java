/*
 * EditText subclass that offers only the (Context, AttributeSet) constructor used by layout
 * inflation and adds no behaviour.
 */
package com.welrovio.Launcher1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The text field of the register and forgotten-password screens (a plain EditText). */
public class LoginEditText extends EditText {

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
