/*
 * Switches a password field between showing plain text and masking it, following a checkbox:
 * checked reveals the text and unchecked masks it.
 */
package cn.selrezo.launcher4.module.basic;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener  implements CompoundButton.OnCheckedChangeListener{
    final CheckBox checkBox;
    final EditText passwordField;
    final LauncherActivity launcher;


    PasswordVisibilityListener(LauncherActivity launcher,
                               CheckBox checkBox,
                               EditText passwordField) {
        this.launcher = launcher;
        this.checkBox = checkBox;
        this.passwordField = passwordField;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // The stored checkBox is read rather than the isChecked argument. That checkbox's state
        // decides the result even if the listener is attached to another button.
        if (checkBox.isChecked())
            passwordField
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        else
            passwordField
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
        // postInvalidate asks for a redraw so the new transformation becomes visible, and it also
        // works from non-UI threads.
        passwordField.postInvalidate();
    }
}
