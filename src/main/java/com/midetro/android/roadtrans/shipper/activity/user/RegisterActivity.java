/*
 * Subclasses the library's register screen; nothing runs after success, and messages go to the
 * parent's display.
 */
package com.midetro.android.roadtrans.shipper.activity.user;

public class RegisterActivity extends com.midetro.android.library.model.activity.RegisterActivity {
    @Override
    protected void onRegisterSuccess() {

    }

    @Override
    protected void showMessage(String error) {
        super.showMessage(error);
    }

}
