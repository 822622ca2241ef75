/*
 * Subclasses the library's password-reset screen; nothing runs after a successful reset, and
 * errors go straight to the parent's display.
 */
package com.midetro.android.roadtrans.shipper.activity.user;

public class FindPasswordActivity extends com.midetro.android.library.model.activity.FindPasswordActivity {
    @Override
    protected void onResetSuccess() {
    }

    @Override
    protected void showError(String error) {
        super.showError(error);
    }

}
