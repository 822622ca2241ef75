/*
 * Runs a five-step registration wizard. Each step is a fragment, and all five sit in one
 * container; the step counter decides which fragment and which of the four buttons are visible.
 * Next and register clicks read the visible fragment's data into registerData and check it,
 * showing a toast for the first problem found. Steps 1 and 4 also ask the server (user name,
 * vessel name) before the wizard moves on or submits. step and registerData are saved in
 * onSaveInstanceState and restored in onCreate before setup builds the views, so a recreated
 * screen reopens on the same step.
 */
package com.midetro.android.library.model.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.R;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.model.entity.Register;
import com.midetro.android.library.model.fragment.CredentialsInfoFragment;
import com.midetro.android.library.model.fragment.DetailInfoFragment;
import com.midetro.android.library.model.fragment.RegisterAccountInfoFragment;
import com.midetro.android.library.model.fragment.RegisterSuccessFragment;
import com.midetro.android.library.model.fragment.ShipArchivesInfoFragment;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.common.UserExistsRequest;
import com.midetro.android.library.common.UserRegisterRequest;
import com.midetro.android.library.common.VesselExistsRequest;

import org.json.JSONException;

/**
 * 注册继承类
 */

public abstract class RegisterActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before setup runs; every add, find, show and hide goes through it, so
     * it must be set before initViews.
     */
    private FragmentManager fragmentManager;
    /**
     * One fragment per wizard step 1 to 5. They are found again by the tags "step1" to "step5",
     * and hideFragments skips any that are null.
     */
    private RegisterAccountInfoFragment step1Fragment;
    private DetailInfoFragment step2Fragment;
    private CredentialsInfoFragment step3Fragment;
    private ShipArchivesInfoFragment step4Fragment;
    private RegisterSuccessFragment step5Fragment;
    /**
     * Assigned in initViews. resetButtons hides and re-enables all four each time a step is shown,
     * which is why each click handler disables its own button first: a second tap is blocked until
     * a failed check or an async reply turns it back on.
     */
    private TextView prevStepView = null;
    private TextView nextStepView = null;
    private TextView registerView = null;
    private TextView closeView = null;
    /**
     * Created anew by showProgressDialog and cancelled by the submit callback, whichever way the
     * request ends.
     */
    protected ProgressDialog progressDialog = null;

    /**
     * Replaced outright by whatever the visible step's collect method returns, so each step's
     * result carries the earlier steps' data only as far as that method does.
     */
    public Register registerData;
    /**
     * Valid values are 1 to 5. showCurrentStep's default case shows nothing and leaves every
     * button hidden.
     */
    int step = 1;        // 当前步骤

    /**
     * One Bundle instance is shared by all five fragments' arguments. The tags let findFragments
     * recover the fragments after the activity is recreated, and hide/show alone decides which one
     * is seen.
     */
    private void addFragments(FragmentTransaction transaction) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("register", registerData);

        step1Fragment = new RegisterAccountInfoFragment();
        step1Fragment.setArguments(bundle);
        transaction.add(R.id.lay_register_content_fragment, step1Fragment, "step1");

        step2Fragment = new DetailInfoFragment();
        step2Fragment.setArguments(bundle);
        transaction.add(R.id.lay_register_content_fragment, step2Fragment, "step2");

        step3Fragment = new CredentialsInfoFragment();
        step3Fragment.setArguments(bundle);
        transaction.add(R.id.lay_register_content_fragment, step3Fragment, "step3");

        step4Fragment = new ShipArchivesInfoFragment();
        step4Fragment.setArguments(bundle);
        transaction.add(R.id.lay_register_content_fragment, step4Fragment, "step4");

        step5Fragment = new RegisterSuccessFragment();
        step5Fragment.setArguments(bundle);
        transaction.add(R.id.lay_register_content_fragment, step5Fragment, "step5");
    }

    /**
     * Runs only when a "step1" fragment already exists, and it expects all five tags to be
     * present: a missing one would make getArguments fail on null.
     */
    private void findFragments() {
        step1Fragment = (RegisterAccountInfoFragment) fragmentManager.findFragmentByTag("step1");
        step2Fragment = (DetailInfoFragment) fragmentManager.findFragmentByTag("step2");
        step3Fragment = (CredentialsInfoFragment) fragmentManager.findFragmentByTag("step3");
        step4Fragment = (ShipArchivesInfoFragment) fragmentManager.findFragmentByTag("step4");
        step5Fragment = (RegisterSuccessFragment) fragmentManager.findFragmentByTag("step5");
        // After a process restart each fragment unparcels its own copy; all steps share registerData again.
        for (android.support.v4.app.Fragment step : new android.support.v4.app.Fragment[]{step1Fragment, step2Fragment, step3Fragment, step4Fragment, step5Fragment})
            step.getArguments().putParcelable("register", registerData);
    }

    /**
     * Null checks let this run both before and after the fragments exist; only the transaction
     * passed in is changed, and the caller commits it.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (step1Fragment != null)
            transaction.hide(step1Fragment);

        if (step2Fragment != null)
            transaction.hide(step2Fragment);

        if (step3Fragment != null)
            transaction.hide(step3Fragment);

        if (step4Fragment != null)
            transaction.hide(step4Fragment);

        if (step5Fragment != null)
            transaction.hide(step5Fragment);
    }

    /**
     * Order matters: initViews assigns the buttons and fragments that showCurrentStep and
     * setListeners use, so moving either call earlier would dereference null fields.
     */
    private void setup() {
        setupTitleBar();
        initViews();
        showCurrentStep();
        setListeners();
    }

    /**
     * Puts all four buttons back to enabled and gone; showCurrentStep then makes visible only the
     * ones the current step needs.
     */
    private void resetButtons() {
        prevStepView.setEnabled(true);
        prevStepView.setVisibility(View.GONE);

        nextStepView.setEnabled(true);
        nextStepView.setVisibility(View.GONE);

        registerView.setEnabled(true);
        registerView.setVisibility(View.GONE);

        closeView.setEnabled(true);
        closeView.setVisibility(View.GONE);
    }

    // 检查用户名是否已存在，并验证密码
    protected void checkUserRegistration(String userName,
                                         String password,
                                         String passwordAgain,
                                         String cityPort) {
        // Local checks run first, and the server query is made only when the city port is filled
        // and the user name is valid. For example, the name "abc" fails the length check of 4, so
        // the next button is re-enabled and no request is sent.
        if (isCityPortFilled(cityPort) && isUserNameValid(userName)) {
            UserExistsRequest request = new UserExistsRequest();
            request.setCallback(new ResultCallback<Boolean>() {
                @Override
                public void onResult(boolean status, Boolean returnData) {
                    // status false means the query itself failed; when it succeeded, returnData
                    // true means the name is already taken.
                    if (status) {
                        if (returnData) {
                            Toast.makeText(RegisterActivity.this, "该用户名已存在，请重新填写！", Toast.LENGTH_LONG).show();
                            nextStepView.setEnabled(true);
                        } else {
                            // Passwords are checked only once the server reports the name is free,
                            // so a taken name is reported before any password problem. The &&
                            // stops at the first failing check, so only one toast appears.
                            if (isPasswordValid(password) && isPasswordMatched(password, passwordAgain)) {
                                step++;
                                showCurrentStep();
                            } else {
                                nextStepView.setEnabled(true);
                            }
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "查询用户名失败！", Toast.LENGTH_LONG).show();
                        nextStepView.setEnabled(true);
                    }
                }
            });

            // The name is upper-cased before it is sent, so "abcd" and "ABCD" are queried as the
            // same name.
            request.execute(new String[]{userName.toUpperCase()});
        } else
            nextStepView.setEnabled(true);
    }

    // 提交用户注册
    protected void submitRegister(Object... registerData) {
        // Reads exactly seven values by index, in the order onRegisterClick passes them: user,
        // basic info, company info, person info, ship archives, images, companies. Fewer than
        // seven throws ArrayIndexOutOfBoundsException, and any extra values are ignored.
        UserRegisterRequest request = new UserRegisterRequest();
        request.setCallback(new MessageCallback<String>() {
            @Override
            public void onFinish(boolean status, String message, String data) {
                // The dialog is closed before either branch runs, so a failure message is not
                // hidden behind the spinner.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

                if (status) {
                    // The subclass hook runs before the jump to step 5, which shows only the close
                    // button.
                    onRegisterSuccess();
                    step = 5;
                    showCurrentStep();
                } else {
                    showMessage(message);
                    registerView.setEnabled(true);
                }
            }
        });


        request.execute(registerData[0], registerData[1], registerData[2], registerData[3],
                registerData[4], registerData[5], registerData[6]);
    }

    // 验证注册信息是否合法
    protected boolean validateRegisterInfo(Register registerInfo) {
        // Starts false, and each validation branch sets it to true only in its final else, so any
        // failed check returns false after its toast.
        boolean ret = false;
        String imageType = "";
        // Joins every image slot into one string so the checks below only test which slots are
        // present. For example, slots 0 and 2 give "02", which contains "0" but not "1", so the
        // back-photo toast is shown.
        for (int i = 0; i < registerInfo.getImages().size(); i++) {
            imageType += registerInfo.getImages().get(i).getSlot();
        }
        // Type "C" takes the company branch, which needs legal-person data, a business licence,
        // capital and image slots 0, 1 and 2. Any other type needs a name, a paper number and
        // slots 0 and 1.
        if (registerInfo.getBasicInfo().getType().equals("C")) {
            if (TextUtils.isEmpty(registerInfo.getCompanyInfo().getLegalPersonName())) {
                Toast.makeText(this, "法人姓名不能为空!", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(registerInfo.getCompanyInfo().getLegalPersonPaperNo())) {
                Toast.makeText(this, "法人证件号不能为空!", Toast.LENGTH_LONG).show();
            } else if (!registerInfo.getCompanyInfo().getLegalPersonPaperNo().matches("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9X]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)")) {
                Toast.makeText(this, "法人证件号格式不正确", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(registerInfo.getCompanyInfo().getBusinessLicense())) {
                Toast.makeText(this, "营业执照不能为空!", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(registerInfo.getCompanyInfo().getRegisteredCapital())) {
                Toast.makeText(this, "注册资本不能为空!", Toast.LENGTH_LONG).show();
            } else if (!imageType.contains("0")) {
                Toast.makeText(this, "证件正面照不能为空!", Toast.LENGTH_LONG).show();
            } else if (!imageType.contains("1")) {
                Toast.makeText(this, "证件背面照不能为空!", Toast.LENGTH_LONG).show();
            } else if (!imageType.contains("2")) {
                Toast.makeText(this, "营业执照照不能为空!", Toast.LENGTH_LONG).show();
            } else {
                ret = true;
            }
        } else {
            if (TextUtils.isEmpty(registerInfo.getBasicInfo().getName())) {
                Toast.makeText(this, "姓名不能为空!", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(registerInfo.getPersonInfo().getPaperNo())) {
                Toast.makeText(this, "证件号不能为空!", Toast.LENGTH_LONG).show();
            } else if (!registerInfo.getPersonInfo().getPaperNo().matches("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9X]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)")) {
                Toast.makeText(this, "证件号格式不正确", Toast.LENGTH_LONG).show();
            } else if (!imageType.contains("0")) {
                Toast.makeText(this, "证件正面照不能为空!", Toast.LENGTH_LONG).show();
            } else if (!imageType.contains("1")) {
                Toast.makeText(this, "证件背面照不能为空!", Toast.LENGTH_LONG).show();
            } else {
                ret = true;
            }
        }
        return ret;
    }

    // 验证城市港口是否已填写
    protected boolean isCityPortFilled(String cityPort) {
        // Returns true unless the value is empty or null; the toast uses a string resource rather
        // than literal text.
        boolean ret = true;
        if (TextUtils.isEmpty(cityPort)) {
            Toast.makeText(this,
                    R.string.prompt_city_port_null,
                    Toast.LENGTH_LONG)
                    .show();
            ret = false;
        }

        return ret;
    }


    // 验证两次输入的密码是否一致
    protected boolean isPasswordMatched(String password, String passwordAgain) {
        boolean ret = true;
        // Callers reach this only after isPasswordValid has rejected an empty or null password, so
        // password is never null when equals is called.
        if (!password.equals(passwordAgain)) {
            Toast.makeText(this, R.string.prompt_password_different_error, Toast.LENGTH_LONG).show();
            ret = false;
        }

        return ret;
    }

    // 验证公司信息是否合法
    protected boolean isCompanyInfoFilled(String companyFullName, String companyShortName, String companyAddress) {
        boolean ret = false;

        if (TextUtils.isEmpty(companyFullName)) {
            Toast.makeText(this, "公司全称不能为空!", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(companyShortName)) {
            Toast.makeText(this, "公司简称不能为空!", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(companyAddress)) {
            Toast.makeText(this, "公司地址不能为空!", Toast.LENGTH_LONG).show();
        } else {
            ret = true;
        }

        return ret;
    }

    // 验证用户名是否合法
    protected boolean isUserNameValid(String userName) {
        // Names need at least 4 characters; a null or empty name gets its own message before the
        // length test.
        boolean ret = false;
        if (TextUtils.isEmpty(userName))
            Toast.makeText(this, R.string.prompt_user_name_null, Toast.LENGTH_LONG).show();
        else if (userName.length() < 4)
            Toast.makeText(this, R.string.prompt_user_name_short, Toast.LENGTH_LONG).show();
        else
            ret = true;

        return ret;
    }

    // 验证验证码是否合法
    protected boolean isVerificationCodeValid(String verificationCode, String code) {
        // verificationCode is the expected value and code is what the user typed. For example, an
        // input of "12345" fails the length check of 6 before any comparison is made.
        boolean ret = false;
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, R.string.prompt_verification_code_null, Toast.LENGTH_LONG).show();
        } else if (code.length() != 6) {
            Toast.makeText(this, R.string.prompt_verification_code_short, Toast.LENGTH_LONG).show();
        } else if (!code.equals(verificationCode)) {
            Toast.makeText(this, "验证码输入不正确", Toast.LENGTH_LONG).show();
        } else
            ret = true;

        return ret;
    }

    // 验证密码是否合法
    protected boolean isPasswordValid(String password) {
        // Passwords need at least 6 characters; TextUtils.isEmpty covers null as well as "".
        boolean ret = false;

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.prompt_password_null_error, Toast.LENGTH_LONG).show();
        } else if (password.length() < 6) {
            Toast.makeText(this, R.string.prompt_password_short, Toast.LENGTH_LONG).show();
        } else
            ret = true;

        return ret;
    }

    // 验证手机号是否合法
    protected boolean isMobileValid(String mobile) {
        boolean ret = false;

        // The pattern needs exactly 11 digits starting with 1, a second and third digit from the
        // listed pairs (3x, 45/47, 5x except 54, 70/71/73/75–78, 8x), then eight digits. A number
        // starting 16 fails.
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, R.string.prompt_mobile_null, Toast.LENGTH_LONG).show();
        } else if (!mobile.matches("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$")) {
            Toast.makeText(this, R.string.prompt_mobile_short, Toast.LENGTH_LONG).show();
        } else
            ret = true;

        return ret;
    }

    // 检测船名船号是否重名
    protected void checkShipNameUnique(String shipNameCN) {
        // An empty name is rejected locally. Otherwise registration is submitted only after the
        // server says the vessel name is free, and every rejection path re-enables the register
        // button.
        if (TextUtils.isEmpty(shipNameCN)) {
            Toast.makeText(this, "船名船号不能为空!", Toast.LENGTH_LONG).show();
            registerView.setEnabled(true);
        } else {
            VesselExistsRequest request = new VesselExistsRequest();
            request.setCallback(new ResultCallback<Boolean>() {
                @Override
                public void onResult(boolean status, Boolean returnData) {
                    if (status) {
                        if (returnData) {
                            Toast.makeText(RegisterActivity.this, "该船名船号已存在，请核实重新填写！", Toast.LENGTH_LONG).show();
                            registerView.setEnabled(true);
                        } else {
                            try {
                                onRegisterClick();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Toast.makeText(RegisterActivity.this, "查询船名船号失败！", Toast.LENGTH_LONG).show();
                        registerView.setEnabled(true);
                    }
                }
            });

            request.execute(new String[]{shipNameCN});
        }
    }

    // 显示提示信息
    protected void showMessage(String message) {
        // Free-form server messages go through ToastUtil, while the checks above call Toast
        // directly.
        ToastUtil.show(this, message);
    }

    // 获得界面资源
    protected int getLayoutId() {
        // Subclasses may return another layout, but it must contain every view ID that initViews
        // looks up and the fragment container.
        return R.layout.activity_register;
    }

    // 设置标题条
    protected void setupTitleBar() {
        // Sets the toolbar title from a string resource; the false argument is passed on as is.
        ToolbarHelper.setupToolbarWithNav(this, R.string.title_register, false);
    }

    // 初始化所有的控件
    protected void initViews() {
        // The casts expect these IDs to be TextViews in the layout from getLayoutId.
        prevStepView = (TextView) findViewById(R.id.activity_register_pre_step_textView);
        nextStepView = (TextView) findViewById(R.id.activity_register_next_step_textView);
        registerView = (TextView) findViewById(R.id.activity_register_register_textView);
        closeView = (TextView) findViewById(R.id.activity_register_close_textView);

        // Restored fragments are reused; otherwise all five fragments are added. step1Fragment is
        // then always set, so the else branch runs here. Every fragment is hidden and only step 1
        // is shown.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag("step1") == null)
            addFragments(transaction);
        else
            findFragments();
        hideFragments(transaction);
        resetButtons();

        if (step1Fragment == null) {
            Bundle bundle = new Bundle();
            step1Fragment = new RegisterAccountInfoFragment();
            step1Fragment.setArguments(bundle);
            transaction.add(R.id.lay_register_content_fragment, step1Fragment);
        } else {
            transaction.show(step1Fragment);
        }

        // setup calls showCurrentStep right after this, which resets the buttons again to match
        // the restored step.
        nextStepView.setVisibility(View.VISIBLE);
        // This runs during onCreate, before any state has been saved, so a plain commit is enough
        // here.
        transaction.commit();
    }

    // 显示指定的步骤界面
    protected void showCurrentStep() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        resetButtons();

        // Button layout per step: 1 shows next; 2 shows back and next; 3 shows back and either
        // next or register; 4 shows back and register; 5 shows only close.
        switch (step) {
            case 1:
                nextStepView.setVisibility(View.VISIBLE);
                transaction.show(step1Fragment);
                break;
            case 2:
                prevStepView.setVisibility(View.VISIBLE);
                nextStepView.setVisibility(View.VISIBLE);
                transaction.show(step2Fragment);
                break;
            case 3:
                prevStepView.setVisibility(View.VISIBLE);
                // Only the role value "船主" goes on to step 4's ship archives; every other role
                // submits from step 3.
                if (registerData.getBasicInfo().getRole().equals("船主"))
                    nextStepView.setVisibility(View.VISIBLE);
                else
                    registerView.setVisibility(View.VISIBLE);
                transaction.show(step3Fragment);
                break;
            case 4:
                prevStepView.setVisibility(View.VISIBLE);
                registerView.setVisibility(View.VISIBLE);
                transaction.show(step4Fragment);
                break;
            case 5:
                closeView.setVisibility(View.VISIBLE);
                transaction.show(step5Fragment);
                break;
            default:
                break;
        }
        // Allows state loss because this also runs from network callbacks that can arrive after
        // the activity has saved its state, when a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    // 设置所有的事件
    protected void setListeners() {
        prevStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is visible only on steps 2 to 4, so the decrement keeps step at 1 or more.
                prevStepView.setEnabled(false);
                --step;
                showCurrentStep();
            }
        });

        nextStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextStepView.setEnabled(false);
                switch (step) {
                    case 1:
                        // Step 1 moves on asynchronously; checkUserRegistration either advances
                        // the step or re-enables the button.
                        registerData = step1Fragment.collectRegisterInfo();
                        checkUserRegistration(registerData.getUser().getUserName(),
                                registerData.getUser().getPassword(),
                                registerData.getUser().getPasswordAgain(),
                                registerData.getBasicInfo().getCityPortCode());
                        break;
                    case 2:
                        registerData = step2Fragment.collectData();
                        // A non-empty company list skips the contact checks. Otherwise company
                        // names are checked only for type "C", and then the mobile number and
                        // verification code are checked, stopping at the first failure.
                        if (registerData.getCompanies().size() > 0) {
                            step++;
                            showCurrentStep();
                        } else if ((!registerData.getBasicInfo().getType().equals("C") ||
                                isCompanyInfoFilled(registerData.getBasicInfo().getName(), registerData.getBasicInfo().getShortName(), registerData.getBasicInfo().getAddress())) &&
                                (isMobileValid(registerData.getBasicInfo().getMobile())) && isVerificationCodeValid(registerData.getBasicInfo().getVerificationCode(), registerData.getBasicInfo().getCheckCode())) {
                            step++;
                            showCurrentStep();
                        } else {
                            nextStepView.setEnabled(true);
                        }
                        break;
                    case 3:
                        // Uses the same company-list bypass as step 2, but validates identity
                        // fields and image slots instead.
                        registerData = step3Fragment.collectData();
                        if (registerData.getCompanies().size() > 0) {
                            step++;
                            showCurrentStep();
                        } else if (validateRegisterInfo(registerData)) {
                            step++;
                            showCurrentStep();
                        } else {
                            nextStepView.setEnabled(true);
                        }
                        break;
                }
            }
        });

        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerView.setEnabled(false);
                // Register is shown only on steps 3 and 4. Step 3 submits directly after local
                // checks, while step 4 first asks the server about the vessel name.
                if (step == 3) {
                    registerData = step3Fragment.collectData();
                    if (registerData.getCompanies().size() > 0) {
                        try {
                            onRegisterClick();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (validateRegisterInfo(registerData)) {
                        try {
                            onRegisterClick();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        registerView.setEnabled(true);
                    }
                } else if (step == 4) {
                    registerData = step4Fragment.collectData();
                    checkShipNameUnique(registerData.getShipArchives().getVessel());
                }
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close appears only on step 5, after a successful submit.
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before anything else so initViews can find its views.
        super.onCreate(savedInstanceState);
        this.setContentView(getLayoutId());

        fragmentManager = this.getSupportFragmentManager();
        registerData = new Register();
        // step and registerData are restored before setup, so findFragments puts the restored data
        // back into the fragments and showCurrentStep opens on the saved step.
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("step", 1);
            Register saved = savedInstanceState.getParcelable("register");
            if (saved != null)
                registerData = saved;
        }

        AppInfo.reset();
        setup();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putInt("step", step);
        outState.putParcelable("register", registerData);
    }

    // 注册成功回调
    protected abstract void onRegisterSuccess();

    // 注册点击
    protected void onRegisterClick() throws JSONException {
        // The spinner is shown before the request; it can be cancelled, which is why the callback
        // checks isShowing before closing it.
        showProgressDialog();
        submitRegister(registerData.getUser(),
                registerData.getBasicInfo(),
                registerData.getCompanyInfo(),
                registerData.getPersonInfo(),
                registerData.getShipArchives(),
                registerData.getImages(),
                registerData.getCompanies());
    }

    // 显示进度条框
    protected void showProgressDialog() {
        // A new dialog is created on each call and replaces the field's reference to the previous
        // one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.register_loading));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
}
