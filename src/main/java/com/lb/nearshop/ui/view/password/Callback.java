package com.lb.nearshop.ui.view.password;

/**
 * Events of the PasswordKeypad.
 */
public interface Callback {

    /**
     * All digits are entered.
     */
    void onInputCompleted(CharSequence password);

    /**
     * The user closed the keypad.
     */
    void onCancel();
}
