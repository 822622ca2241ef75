package com.midetro.android.roadtrans.shipper.activity.user;

public class RegisterActivity extends com.midetro.android.library.model.activity.BaseRegisterActivity {
    /**
     * Left empty, so a successful registration triggers no further action here.
     */
    @Override
    protected void onRegisterSuccess() {

    }

    @Override
    protected void showError(String error) {
        super.showError(error);
    }

}
