package com.q1.sdk.ui;

/**
 * Placeholder dialog: a layout id of 0 is handed to setContentView in the BaseDialog constructor,
 * and init does nothing.
 */
public class AccountLoginWayDialog extends BaseDialog {

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void init() {
    }
}
