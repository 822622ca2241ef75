/*
 * Login screen built on the library base. When the base reports a login, it may register a push
 * alias, starts the entrust-list task, then loads the user's info. On success it opens the main
 * screen; on failure it resets the stored login info. The Back key uses a two-press exit: the
 * first press arms a static flag and schedules a message that clears it two seconds later, and a
 * second press inside that window ends the process. The find-password, find-username and register
 * buttons each open their own screen.
 */
package com.midetro.android.roadtrans.shipper.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.midetro.android.library.common.UserInfoLoadRequest;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.activity.BaseFindUsernameActivity;
import com.midetro.android.library.model.activity.BaseLoginActivity;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.common.MainActivity;
import com.midetro.android.roadtrans.shipper.pallet.GetEntrustListTask;
import com.midetro.android.roadtrans.shipper.utils.AppConfig;

import java.util.Set;

public class LoginActivity extends BaseLoginActivity {

    /**
     * Static, so every instance of this activity shares it. It is true only while the two-second
     * window for a second Back press is open.
     */
    private static boolean exitPending = false;

    /**
     * Any message that reaches this handler closes the exit window. The only message sent to it is
     * the delayed one from handleBackPress.
     */
    Handler exitHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };

    private void initAll() {
        Intent intent = new Intent(this, MainActivity.class);
        // finish() below takes the login screen off the stack, so Back on the main screen does not
        // come back here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // The 2000 ms delay is how long a second Back press counts as "exit".
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            this.finish();
            // System.exit ends the whole process, not only this activity.
            System.exit(0);
        }
    }

    @Override
    protected boolean onLoginResult(String tag) {
        // The push alias is registered only when the stored username differs from the user name.
        // The stored value is updated only when JPush returns code 0, so a failed registration is
        // tried again at the next login.
        if (!AppInfo.getUserName().equals(AppConfig.getInstance().getUsername())) {
            JPushInterface.setAlias(this, AppInfo.getUserName(), new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    if (responseCode == 0) {
                        AppConfig.getInstance().setUsername(AppInfo.getUserName());
                        AppConfig.getInstance().save();
                    }
                }
            });
        }

        // Started and not awaited; the login goes on whatever this task returns.
        GetEntrustListTask getEntrustListTask = new GetEntrustListTask();
        getEntrustListTask.execute("C", "", "", "");

        new UserInfoLoadRequest().setCallback(new ResultCallback<Void>() {
            @Override
            public void onResult(boolean success, Void result) {
                // The base class's progress dialog is closed in both outcomes.
                progressDialog.cancel();
                if (success) {
                    initAll();
                } else {
                    // After the reset the user stays on this screen with only the error toast
                    // shown.
                    AppInfo.reset();
                    ToastUtil.show(LoginActivity.this, R.string.prompt_load_user_info_error);
                }
            }
        }).execute();

        // Returns true at once, before the user-info request has answered.
        return true;
    }

    @Override
    public void onFindPasswordClick(View v) {
        startActivity(new Intent(this, FindPasswordActivity.class));
    }

    @Override
    public void onFindUsernameClick(View v) {
        startActivity(new Intent(this, BaseFindUsernameActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            // super is skipped for Back, so the default back handling never runs and the two-press
            // exit takes its place.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRegisterClick(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

}
