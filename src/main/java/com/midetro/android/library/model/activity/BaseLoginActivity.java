/*
 * Provides a reusable login screen. onCreate inflates the layout from getLayoutId, resets AppInfo,
 * and runs initAll, which sets up the toolbar, binds and prefills the inputs from AppGlobals
 * settings, and wires the login button. Tapping the button runs login, which applies the same
 * checks as the focus-loss prompts, shows a spinner and sends a LoginRequest. Its callback records
 * the outcome through saveLoginState and, on success, passes the server message to the subclass's
 * onLoginResult, whose return value decides whether the spinner is cancelled.
 */
package com.midetro.android.library.model.activity;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.midetro.android.library.R;
import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.global.LocalSettings;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.common.LoginRequest;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.util.InputMethodUtil;
import com.midetro.android.library.util.ToastUtil;

/**
 * Subclasses must implement onLoginResult and may override the layout, title, view lookup and the
 * two hooks. The layout must contain the name, password and remember views, because findViews uses
 * them without a null check.
 */
public abstract class BaseLoginActivity extends AppCompatActivity {
    // 登录输入控件
    protected EditText userNameEdit = null;
    /**
     * Either TextInputLayout may be null when the layout lacks it; the validators then fall back
     * to a single Snackbar or Toast message instead of inline errors.
     */
    protected TextInputLayout userNameLayout = null;
    protected EditText passwordEdit = null;
    protected TextInputLayout passwordLayout = null;
    protected CheckBox rememberCheckBox = null;

    /**
     * Found by id in onCreate; when the layout has no such id it stays null and validation
     * messages are shown as Toasts.
     */
    private View rootView = null;
    /**
     * Created lazily by showProgress and reused across attempts; login calls showProgress before
     * executing the request, so the callback always has a dialog to cancel.
     */
    protected ProgressDialog progressDialog = null;

    // 验证：请输入密码
    private boolean checkPassword(String password) {
        // With a layout, empty and short passwords get separate inline errors; without one, only
        // the length check runs and one shared message is shown.
        if (passwordLayout != null) {
            if (TextUtils.isEmpty(password)) {
                passwordLayout.setError(getString(R.string.prompt_password_null_error));
                return false;
            }

            // Minimum length is 6, so "abc12" (5 chars) fails and "abc123" passes.
            if (password.length() < 6) {
                passwordLayout.setError(getString(R.string.prompt_password_short));
                return false;
            }
        } else {
            // An empty password also fails here, since its length 0 is below 6.
            if (password.length() < 6) {
                if (rootView != null)
                    Snackbar.make(rootView, R.string.prompt_password_short, Snackbar.LENGTH_SHORT)
                            .show();
                else
                    Toast.makeText(this, R.string.prompt_password_short, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    // 验证：请输入用户名
    private boolean checkUserName(String userName) {
        // Inline checks run in the order empty, space, length, and stop at the first failure, so
        // "ab c" gets the blank error rather than the short one.
        if (userNameLayout != null) {
            if (TextUtils.isEmpty(userName)) {
                userNameLayout.setError(getString(R.string.prompt_user_name_null));
                return false;
            }

            if (userName.contains(" ")) {
                userNameLayout.setError(getString(R.string.prompt_user_name_blank));
                return false;
            }

            // The minimum is 4 characters of any kind: "abc" fails and "abcd" passes.
            if (userName.length() < 4) {
                userNameLayout.setError(getString(R.string.prompt_user_name_short));
                return false;
            }
        } else {
            // Without a layout, the space and length failures share one generic message; an empty
            // name is caught by the length test.
            if (userName.contains(" ") || userName.length() < 4) {
                if (rootView != null)
                    Snackbar.make(rootView, R.string.prompt_user_name_error, Snackbar.LENGTH_SHORT)
                            .show();
                else
                    Toast.makeText(this, R.string.prompt_user_name_error, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    // 初始化界面
    private void initAll() {
        // Views must be bound before the login listener is set and before the hooks run;
        // onAfterListenersInit comes last, so subclasses see every view and listener in place.
        initTitle();

        this.findViews();

        this.setLoginListener();

        onAfterViewsInit();

        onAfterListenersInit();
    }

    /**
     * AppInfo gets the outcome and the server-returned loginName even on failure. The typed name,
     * password and remember flag are written to LocalSettings and saved only on success.
     */
    protected void saveLoginState(String userName,
                                  String password,
                                  boolean success,
                                  String loginName) {
        AppInfo appInfo = AppInfo.getInstance();
        appInfo.setLoggedIn(success);
        appInfo.setUserName(loginName);

        if (success) {
            LocalSettings localSettings = AppGlobals.getSettings();
            localSettings.setName(userName);
            localSettings.setSecret(password);
            localSettings.setEnabled(rememberCheckBox.isChecked());
            localSettings.save();
        }
    }

    // 当从服务器获取返回成功的登录信息
    protected abstract boolean onLoginResult(String message);

    // 显示错误信息
    protected void showError(String message) {
        ToastUtil.show(this, message);
    }

    /**
     * A replacement layout must keep the ids that findViews and setLoginListener look up.
     */
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    protected void initTitle() {
        ToolbarHelper.setupToolbarWithNav(this, R.string.title_login, false);
    }

    // 设置登录按钮的监听，获取输入框信息并执行登录操作
    protected void setLoginListener() {
        AppCompatButton button = (AppCompatButton) findViewById(R.id.login_content_layout_login_button);
        // Tints the button with the theme's colorPrimary. Index 0 is the only attribute requested,
        // and the TypedArray is recycled right after it is read.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        if (button != null) button.setSupportBackgroundTintList(a.getColorStateList(0));
        a.recycle();
        assert button != null;
        button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        login();
                    }
                });
    }

    // 完成子界面初始化后的附加操作
    protected void onAfterViewsInit() {
    }

    /**
     * Hook run after the login listener is attached; empty by default.
     */
    protected void onAfterListenersInit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(this.getLayoutId());

        // Looked up after setContentView so the id resolves against the inflated layout.
        rootView = this.findViewById(R.id.activity_login_root_layout);

        // 重置AppInfo
        AppInfo.reset();

        // findViews inside initAll reads the settings to prefill the fields before the refresh
        // call below.
        this.initAll();

        AppGlobals.getSettings().refresh();
    }

    // 忘记用户名
    public void onFindUsernameClick(View view) {

    }

    // 忘记密码
    public void onFindPasswordClick(View view) {

    }

    // 自助注册
    public void onRegisterClick(View view) {

    }

    protected void findViews() {
        userNameEdit = (EditText) findViewById(R.id.login_content_layout_user_name_editText);

        passwordEdit = (EditText) findViewById(R.id.login_content_layout_password_editText);

        userNameLayout = (TextInputLayout) findViewById(R.id.login_content_layout_user_name_textInputLayout);

        passwordLayout = (TextInputLayout) findViewById(R.id.login_content_layout_password_textInputLayout);

        rememberCheckBox = (CheckBox) findViewById(R.id.login_content_layout_remember_password_checkBox);

        // The listeners are attached before the saved name is put in, so that setText fires
        // afterTextChanged, which can only clear errors, never raise them.
        setupValidation();

        if (AppGlobals.getSettings().getName() != null)
            userNameEdit.setText(AppGlobals.getSettings().getName());

        // The password is restored only when remembering was enabled; the name is restored
        // whenever one is stored.
        if (AppGlobals.getSettings().isEnabled()
                && AppGlobals.getSettings().getSecret() != null) {
            passwordEdit.setText(AppGlobals.getSettings().getSecret());
        }

        rememberCheckBox.setChecked(AppGlobals.getSettings().isEnabled());
    }

    protected void setupValidation() {
        // Live validation is wired only when the matching layout exists. Losing focus runs the
        // full check and may show an error, while each edit can only clear an error once the text
        // meets the rules, so no error appears mid-typing.
        if (userNameLayout != null) {
            userNameEdit.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                String name = userNameEdit.getText().toString();
                                checkUserName(name);
                            }
                        }
                    });

            userNameEdit.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(
                                CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String name = s.toString();
                            // Same rule as checkUserName, no space and at least 4 characters;
                            // setErrorEnabled(false) also hides the error area.
                            if (!name.contains(" ") && name.length() >= 4) {
                                userNameLayout.setError(null);
                                userNameLayout.setErrorEnabled(false);
                            }
                        }
                    });
        }

        if (passwordLayout != null) {
            passwordEdit.setOnFocusChangeListener(
                    new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                String password = passwordEdit.getText().toString();
                                checkPassword(password);
                            }
                        }
                    });

            passwordEdit.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(
                                CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(
                                CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String password = s.toString();
                            // Clears the error once the password reaches 6 characters, matching
                            // checkPassword.
                            if (password.length() >= 6) {
                                passwordLayout.setError(null);
                                passwordLayout.setErrorEnabled(false);
                            }
                        }
                    });
        }
    }

    // 登录功能的主体方法
    protected void login() {
        final String userName = userNameEdit.getText().toString();
        final String password = passwordEdit.getText().toString();

        InputMethodUtil.hideSoftInput(this);

        // && short-circuits, so a bad user name stops before the password is checked and only one
        // message is shown.
        if (checkUserName(userName) && checkPassword(password)) {
            LoginRequest request = new LoginRequest();
            request.setCallback(
                    new MessageCallback<String>() {
                        @Override
                        public void onFinish(boolean success, String message, String name) {
                            // Runs for both outcomes, so a failed attempt also records the
                            // logged-out state in AppInfo.
                            saveLoginState(userName, password, success, name);
                            if (success) {
                                if (!onLoginResult(message)) {
                                    progressDialog.cancel();
                                }
                            } else {
                                // 登录失败
                                progressDialog.cancel();
                                showError(message);
                            }
                        }
                    });

            // 准备显示“正在加载”
            showProgress();

            // The name is sent upper-cased, while saveLoginState stores it as typed; the array
            // order is name, then password.
            request.execute(new String[]{userName.toUpperCase(), password});
        }
    }

    // 显示“正在加载”
    protected void showProgress() {
        // Built only once; setCancelable(true) lets the user dismiss it with back.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.login_loading));
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }
}
