/*
 * Drives the account screens end to end, mostly through AppDriver and the inherited server. Each
 * test starts the app cold, types into fields, clicks, and waits on a toast, a field error or a
 * view becoming shown. sendCode checks that the server's stored SMS code changed after a click, so
 * a test can then type the real code it read back. The registration tests reach the wizard's five
 * fragment pages by index through page and check which one is visible with assertStep. photo works
 * with the Photos provider, registered under the MediaStore authority, to play both the camera and
 * the gallery returning an image.
 */
package com.midetro.android.roadtrans.shipper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.midetro.android.library.global.AppGlobals;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.activity.BaseFindUsernameActivity;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.model.fragment.AccountSyncActivity;
import com.midetro.android.roadtrans.shipper.AppDriver;
import com.midetro.android.roadtrans.shipper.FreshProcessBase;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.base.NaireQuestionActivity;
import com.midetro.android.roadtrans.shipper.activity.common.MainActivity;
import com.midetro.android.roadtrans.shipper.activity.user.FindPasswordActivity;
import com.midetro.android.roadtrans.shipper.activity.user.RegisterActivity;
import com.midetro.android.roadtrans.shipper.naire.NoAnswerNaireListTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The account jobs from the cold start: log in, find a user name, reset a password, register (a ship owner's company, and
 * a company synced from the portal), answer a questionnaire; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends FreshProcessBase {
    /**
     * Animations are off (the developer option), so the 60 s resend countdown ends at once instead
     * of being played frame by frame.
     */
    @Before
    public void animationsOff() {
        ValueAnimator.setDurationScale(0f);
    }

    @After
    public void animationsOn() {
        // The duration scale is static and global to the process, so it is set back to 1 after
        // each test.
        ValueAnimator.setDurationScale(1f);
    }

    // ------------------------------------------------------------------------------------ jobs

    @Test
    public void a1_wrongPasswordIsRefusedWithTheServersMessage_rememberedLoginIsFilledInOnNextStart() {
        Activity login = AppDriver.start();
        // the screen's own checks stop an empty or short name or password before any request
        String[][] cases = {
                {"", "demo123", "请输入用户名"},
                {"DEM", "demo123", "用户名不能少于4位"},
                {"DEMO", "", "请输入密码"},
                {"DEMO", "demo", "密码不能少于6位"},
        };
        for (String[] c : cases) {
            AppDriver.type(login, R.id.login_content_layout_user_name_editText, c[0]);
            AppDriver.type(login, R.id.login_content_layout_password_editText, c[1]);
            login.findViewById(R.id.login_content_layout_login_button).performClick();
            // Picks the field that holds the error: a password shorter than 6 points to the
            // password layout, otherwise to the user name layout. For {"", "demo123"} the length
            // is 7, so the user name field; for {"DEMO", ""} it is 0, so the password field.
            int field = c[1].length() < 6 ? R.id.login_content_layout_password_textInputLayout
                    : R.id.login_content_layout_user_name_textInputLayout;
            AppDriver.waitUntil(c[2], () -> c[2].equals(error(login, field)));
            // Input the screen rejects itself must not start any activity.
            assertEquals(null, shadowOf(login).getNextStartedActivity());
        }
        // These local checks show field errors only, never a toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        AppDriver.type(login, R.id.login_content_layout_user_name_editText, "DEMO");
        AppDriver.type(login, R.id.login_content_layout_password_editText, "wrong99");
        login.findViewById(R.id.login_content_layout_login_button).performClick();
        // The server's refusal comes back as a toast, and the login screen stays open.
        AppDriver.waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        ((CheckBox) login.findViewById(R.id.login_content_layout_remember_password_checkBox)).setChecked(true);
        assertTrue(AppDriver.login(login, "DEMO", AppDriver.PASSWORD) instanceof MainActivity);
        // Reads the library's settings file directly, under the key "secret".
        String stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.midetro.android.library.global.LocalSettings", Context.MODE_PRIVATE)
                .getString("secret", null);
        assertNotNull(stored);
        // Only checks that the plain password is not a substring of what was stored.
        assertFalse("the password is stored encoded", stored.contains(AppDriver.PASSWORD));

        AppGlobals.init(RuntimeEnvironment.getApplication()); // a new process reads the settings anew
        AppInfo.reset();
        Activity again = AppDriver.start();
        // Filling in the fields may happen after start returns, so the test waits for them.
        AppDriver.waitUntil("the remembered login", () -> "DEMO".equals(text(again, R.id.login_content_layout_user_name_editText)));
        assertEquals(AppDriver.PASSWORD, text(again, R.id.login_content_layout_password_editText));
        assertTrue(((CheckBox) again.findViewById(R.id.login_content_layout_remember_password_checkBox)).isChecked());
    }

    @Test
    public void a2_userNamesOfAPhoneAreListed() {
        Activity find = open(AppDriver.start(), "找回用户名");
        assertTrue(find instanceof BaseFindUsernameActivity);
        AppDriver.type(find, R.id.tv_identity_no, "320703198001010011");
        AppDriver.type(find, R.id.tv_mobile, "13800000001");
        // The identity number and phone are typed before the code is sent, and the real code is
        // then read back from the server.
        sendCode(find, find.findViewById(R.id.verification_code_send_button), "13800000001");
        AppDriver.type(find, R.id.tv_check_code, server.smsCode("13800000001"));
        find.findViewById(R.id.confirm_find_textview).performClick();

        // On success the user names appear as the list of a support AlertDialog; this phone has
        // exactly one.
        AppDriver.waitUntil("the user name list", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("DEMO", list.getAdapter().getItem(0));
    }

    @Test
    public void a3_forgottenPasswordIsResetAndTheNewOneLogsIn() {
        Activity login = AppDriver.start();
        Activity find = open(login, "找回密码");
        assertTrue(find instanceof FindPasswordActivity);
        AppDriver.type(find, R.id.tv_user_name, "nobody");
        AppDriver.type(find, R.id.tv_mobile, "13800000002");
        // A plain click is used here instead of sendCode, because the unknown user is refused and
        // no code is expected.
        find.findViewById(R.id.verification_code_send_button).performClick();
        AppDriver.waitToast("用户名不存在，请核实！");
        AppDriver.type(find, R.id.tv_user_name, "carrier");
        AppDriver.type(find, R.id.tv_mobile, "13800000002");
        sendCode(find, find.findViewById(R.id.verification_code_send_button), "13800000002");
        AppDriver.type(find, R.id.tv_check_code, server.smsCode("13800000002"));
        AppDriver.type(find, R.id.tv_password, "fresh456");
        AppDriver.type(find, R.id.tv_password_again, "fresh456");
        find.findViewById(R.id.confirm_find_textview).performClick();
        // Success closes the reset screen. The earlier login activity is then reused to log in
        // with the new password.
        AppDriver.waitUntil("the reset page to close", find::isFinishing);

        assertTrue(AppDriver.login(login, "carrier", "fresh456") instanceof MainActivity);
    }

    @Test
    public void a4_newShipOwnersCompanyRegistersThroughTheWizardWithItsPhotosAndShipAndLogsIn() throws Exception {
        Activity login = AppDriver.start();
        RegisterActivity reg = (RegisterActivity) open(login, "注册");
        assertTrue("a company is the default", ((RadioButton) page(reg, 0).findViewById(R.id.rb_comp)).isChecked());
        fillAccount(reg, "NEWCO", "new12345");
        Spinner roles = page(reg, 0).findViewById(R.id.sp_user_role);
        // Picking the ship owner role is what adds a fourth, ship page to the wizard; the check at
        // step 3 below relies on it.
        roles.setSelection(indexOf(roles, "船主(船舶所有人)"));
        next(reg);
        assertStep(reg, 2);

        View detail = page(reg, 1);
        set(detail, R.id.tv_company_name, "新海物流有限公司");
        set(detail, R.id.tv_company_short_name, "新海物流");
        set(detail, R.id.tv_company_address, "连云港市海州区");
        set(detail, R.id.tv_mobile, "13900000009");
        // a code typed before any was sent is wrong
        set(detail, R.id.tv_check_code, "123456");
        next(reg);
        AppDriver.waitToast("验证码输入不正确");
        // A wrong code keeps the wizard at step 2.
        assertStep(reg, 2);
        sendCode(reg, detail.findViewById(R.id.register_content_layout_verification_code_send_button), "13900000009");
        set(detail, R.id.tv_check_code, server.smsCode("13900000009"));
        next(reg);
        assertStep(reg, 3);

        View papers = page(reg, 2);
        set(papers, R.id.tv_frmc, "赵刚");
        set(papers, R.id.tv_frzjh, "320703198001010011");
        set(papers, R.id.tv_yyzz, "91320700MA1X0001");
        set(papers, R.id.tv_zczb, "500");
        // At step 3 the register button is still hidden for a ship owner, because a ship step
        // follows.
        assertFalse("a ship owner goes on to the ship", reg.findViewById(R.id.activity_register_register_textView).isShown());
        // The first photo comes from the camera and the other two from the gallery, so both result
        // paths are covered.
        photo(reg, papers, R.id.img_id_card_a, true);
        photo(reg, papers, R.id.img_id_card_b, false);
        photo(reg, papers, R.id.img_bus_license, false);
        next(reg);
        assertStep(reg, 4);

        View ship = page(reg, 3);
        set(ship, R.id.tv_vessel, "海运9");
        set(ship, R.id.tv_ship_type, "散货船");
        set(ship, R.id.tv_weight, "1500");
        set(ship, R.id.tv_linker, "赵刚");
        // the ship's route is typed in
        ((EditText) ship.findViewById(R.id.tv_start_city)).setText("连云港");
        ((EditText) ship.findViewById(R.id.tv_end_city)).setText("南京");
        reg.findViewById(R.id.activity_register_register_textView).performClick();
        // The first vessel name is refused as a duplicate and the wizard stays at step 4; a new
        // name is then typed.
        AppDriver.waitToast("该船名船号已存在，请核实重新填写！");
        assertStep(reg, 4);
        set(ship, R.id.tv_vessel, "新海1号");
        reg.findViewById(R.id.activity_register_register_textView).performClick();
        // The close button appearing marks the success page, which is wizard page index 4.
        AppDriver.waitUntil("the success page", () -> reg.findViewById(R.id.activity_register_close_textView).isShown());
        assertTrue(page(reg, 4).findViewById(R.id.tv_need_audit).isShown());
        reg.findViewById(R.id.activity_register_close_textView).performClick();
        assertTrue(reg.isFinishing());

        // Asks the backend, as DEMO, for the new ship and checks that the typed start city was
        // saved with it.
        assertTrue(AppDriver.call("DEMO", "nhtrans/selectNhCBInfoList", "vessel", "新海1号").contains("\"start_city\":\"连云港\""));
        assertTrue(AppDriver.login(login, "NEWCO", "new12345") instanceof MainActivity);
    }

    @Test
    public void a5_pendingQuestionnaireIsAnsweredAndStored() {
        // This account has a pending questionnaire, so the next activity started after login is
        // the question screen.
        Activity main = AppDriver.login(AppDriver.start(), "SURVEY", "survey123");
        Activity naire = AppDriver.next(main);
        assertTrue(naire instanceof NaireQuestionActivity);
        AppDriver.waitUntil("the questionnaire", () -> AppDriver.describe(naire).contains("平台使用满意度调查"));

        naire.findViewById(R.id.activity_naire_question_theme_submit_button).performClick();
        // Submitting with nothing answered is refused with a message naming question 1.
        AppDriver.waitToast("第1题没有回答");
        assertTrue("the refused submit can be tapped again",
                naire.findViewById(R.id.activity_naire_question_theme_submit_button).isEnabled());
        clickText(naire, "满意");
        naire.findViewById(R.id.activity_naire_question_theme_submit_button).performClick();
        AppDriver.waitToast("问卷提交成功，感谢您的参与！");
        assertTrue(naire.isFinishing());

        List<Object> pending = new ArrayList<>();
        boolean[] done = new boolean[1];
        // The pending-questionnaire task is run after the submit. Its callback stores the result
        // and the success flag, and the stored list must then be empty.
        new NoAnswerNaireListTask().setCallback(new ResultCallback<Object>() {
            @Override
            public void onResult(boolean success, Object result) {
                pending.add(result);
                done[0] = success;
            }
        }).execute(new String[0]);
        // The test polls because the callback arrives asynchronously.
        AppDriver.waitUntil("the pending list", () -> !pending.isEmpty());
        assertTrue(done[0]);
        assertTrue("no questionnaire is pending any more", ((List<?>) pending.get(0)).isEmpty());
    }

    // ----------------------------------------------------------------------------------- rules

    @Test
    public void smsCodeMustMatchTheOneSentToTheUnchangedPhone() {
        Activity login = AppDriver.start();
        Activity find = open(login, "找回密码");
        AppDriver.type(find, R.id.tv_user_name, "DEMO");
        AppDriver.type(find, R.id.tv_mobile, "13800000009");
        find.findViewById(R.id.verification_code_send_button).performClick();
        // A phone that does not match the user's is refused before any code is sent.
        AppDriver.waitToast("备案手机号不正确，请核实！");
        AppDriver.type(find, R.id.tv_mobile, "13800000001");
        sendCode(find, find.findViewById(R.id.verification_code_send_button), "13800000001");
        String code = server.smsCode("13800000001");
        AppDriver.type(find, R.id.tv_password, "demo123");
        AppDriver.type(find, R.id.tv_password_again, "demo123");
        // Types a six-digit code that is sure to differ from the real one: 111111 if the real code
        // is 000000, otherwise 000000.
        AppDriver.type(find, R.id.tv_check_code, code.equals("000000") ? "111111" : "000000");
        confirmRefused(find, "验证码输入不正确");
        // A five-digit code is refused for its length, whatever its digits.
        AppDriver.type(find, R.id.tv_check_code, "12345");
        confirmRefused(find, "验证码为6位数字");
        AppDriver.type(find, R.id.tv_check_code, code);
        // The correct code is typed, but then the phone changes; the code is bound to the phone it
        // was sent to, so confirming is refused.
        AppDriver.type(find, R.id.tv_mobile, "13800000002");
        confirmRefused(find, "手机号修改，请重新校验！");

        Activity names = open(login, "找回用户名");
        AppDriver.type(names, R.id.tv_identity_no, "320703198001010011");
        AppDriver.type(names, R.id.tv_mobile, "13800000001");
        sendCode(names, names.findViewById(R.id.verification_code_send_button), "13800000001");
        // an old 15-digit identity number is valid; the typed code is what must have 6 digits
        AppDriver.type(names, R.id.tv_identity_no, "320703800101001");
        AppDriver.type(names, R.id.tv_check_code, "12345");
        confirmRefused(names, "验证码为6位数字");
        AppDriver.type(names, R.id.tv_check_code, server.smsCode("13800000001"));
        AppDriver.type(names, R.id.tv_mobile, "13800000002");
        // The user name screen uses different wording from the password screen for a changed
        // phone.
        confirmRefused(names, "手机号已修改，请重新获取验证码");
    }

    @Test
    public void wizardMovesOnOnlyWhenAStepIsComplete_andBackWithPrevious() throws Exception {
        RegisterActivity reg = (RegisterActivity) open(AppDriver.start(), "注册");
        fillAccount(reg, "DEMO", "new12345");
        next(reg);
        // DEMO already exists, so the wizard stays at step 1.
        AppDriver.waitToast("该用户名已存在，请重新填写！");
        assertStep(reg, 1);
        fillAccount(reg, "FRESH", "new12345");
        set(page(reg, 0), R.id.tv_password_again, "new12346");
        next(reg);
        AppDriver.waitToast("两次输入的密码不一致");
        assertStep(reg, 1);
        set(page(reg, 0), R.id.tv_password_again, "new12345");
        next(reg);
        assertStep(reg, 2);

        View detail = page(reg, 1);
        set(detail, R.id.tv_company_name, "新海物流有限公司");
        set(detail, R.id.tv_company_short_name, "新海物流");
        set(detail, R.id.tv_company_address, "连云港市海州区");
        set(detail, R.id.tv_mobile, "13900000008");
        sendCode(reg, detail.findViewById(R.id.register_content_layout_verification_code_send_button), "13900000008");
        set(detail, R.id.tv_check_code, server.smsCode("13900000008").equals("000000") ? "111111" : "000000");
        next(reg);
        AppDriver.waitToast("验证码输入不正确");
        assertStep(reg, 2);
        // Previous goes back from step 2 to step 1, and the wait lets the page switch finish.
        reg.findViewById(R.id.activity_register_pre_step_textView).performClick();
        AppDriver.waitUntil("step 1", () -> page(reg, 0).isShown());
        assertStep(reg, 1);

        // the device turns at step 2: the restored pages stay the only ones, at the same step
        next(reg);
        RegisterActivity turned = AppDriver.recreate(reg);
        // After recreation there are exactly five fragments, so restoring added no duplicate
        // pages.
        assertEquals(5, turned.getSupportFragmentManager().getFragments().size());
        assertStep(turned, 2);

        // the user asks for a code and turns the device before the answer comes: the late answer leaves the new screen alone
        Socket held = AppDriver.holdNextRequest(
                () -> page(turned, 1).findViewById(R.id.register_content_layout_verification_code_send_button).performClick());
        RegisterActivity again = AppDriver.recreate(turned);
        held.close(); // the request fails, and so does its retry on the closed port
        // After the held request fails, sending a code on the newest screen must still succeed.
        AppDriver.waitForRequests("the late answer");
        sendCode(again, page(again, 1).findViewById(R.id.register_content_layout_verification_code_send_button), "13900000008");
    }

    @Test
    public void ssoImportCarriesTheCompanyThroughTheWizardWithoutAudit() throws Exception {
        RegisterActivity reg = (RegisterActivity) open(AppDriver.start(), "注册");
        View account = page(reg, 0);
        Spinner ports = account.findViewById(R.id.sp_city_port);
        // The port list loads asynchronously, and its adapter stays null until it arrives.
        AppDriver.waitUntil("the city ports", () -> ports.getAdapter() != null);
        ports.setSelection(indexOf(ports, "南京港"));
        // The sync link appears only after the port is chosen, so the test waits for it.
        AppDriver.waitUntil("the sync link", () -> account.findViewById(R.id.tv_account_sync).isShown());
        account.findViewById(R.id.tv_account_sync).performClick();
        // The sync screen is started for a result; the test launches it itself from the recorded
        // intent.
        ShadowActivity.IntentForResult request = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(AccountSyncActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity sync = AppDriver.launch(request.intent);

        // the sync screen shows the portal's login page; the user signs in there with the portal account, and the
        // portal sends the page on to its callback, which the screen's page handling fetches itself
        WebView web = sync.findViewById(R.id.account_sync_webview);
        // Robolectric's WebView shadow records the last URL loaded, which must be the server's
        // login path.
        String loginPage = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/sys/NJSSOLogin", loginPage);
        // Posts the portal credentials and gets back the callback URL the portal redirects to.
        String callback = portal(loginPage, "username=NJUSER1&password=nj123456");
        // True means the screen's client handles the callback URL itself instead of the WebView
        // loading it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, callback));
        AppDriver.waitUntil("the sync to return", sync::isFinishing);
        // 2 is the result code the successful sync returns; the failed case below must not return
        // it.
        assertEquals(2, shadowOf(sync).getResultCode());

        // the user opens the sync screen again and the portal's page does not come: the screen closes without a result
        Activity failed = AppDriver.launch(request.intent);
        WebView failedWeb = failed.findViewById(R.id.account_sync_webview);
        // The test server does not serve this URL, so the page never comes.
        assertTrue(failedWeb.getWebViewClient().shouldOverrideUrlLoading(failedWeb, "https://www.sso-portal.example/sys/gone"));
        AppDriver.waitUntil("the failed sync to close", failed::isFinishing);
        assertNotEquals(2, shadowOf(failed).getResultCode());
        // The register screen is handed the result of the first, successful sync, not the failed
        // one.
        shadowOf(reg).receiveResult(request.intent, shadowOf(sync).getResultCode(), shadowOf(sync).getResultIntent());
        AppDriver.waitUntil("the portal's user name", () -> "NJUSER1".equals(text(account, R.id.tv_user_name)));

        set(account, R.id.tv_password, "sync1234");
        set(account, R.id.tv_password_again, "sync1234");
        next(reg);
        assertStep(reg, 2);
        AppDriver.waitUntil("the portal's company", () -> "南京港运有限公司".equals(text(page(reg, 1), R.id.tv_company_name)));
        next(reg);
        // Step 3 needs no papers or photos here; registering straight away shows the success page
        // with the no-audit note.
        assertStep(reg, 3);
        reg.findViewById(R.id.activity_register_register_textView).performClick();
        AppDriver.waitUntil("the success page", () -> reg.findViewById(R.id.activity_register_close_textView).isShown());
        assertTrue(page(reg, 4).findViewById(R.id.tv_no_audit).isShown());
    }

    // --------------------------------------------------------------------------------- helpers

    /** Clicks a link of the screen by its text and returns the screen it opens. */
    private static Activity open(Activity from, String link) {
        // Returns the next activity the current screen started after the click.
        clickText(from, link);
        return AppDriver.next(from);
    }

    private static void clickText(Activity activity, String label) {
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(activity.getWindow().getDecorView(), TextView.class, texts);
        for (TextView t : texts) {
            // The first matching text that is shown wins, in the order collect found them.
            if (label.contentEquals(t.getText()) && t.isShown()) {
                View target = t;
                // A label inside a clickable layout often has no listener of its own, so the code
                // climbs to the nearest ancestor that has one. If none has a listener, the topmost
                // view is clicked.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label + " in\n" + AppDriver.describe(activity));
    }

    /** Where the portal's login form, posted as the WebView does, sends the page on. */
    private static String portal(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302's Location header (the callback) can be read
        // instead of being fetched.
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, c.getResponseCode());
        return c.getHeaderField("Location");
    }

    private static void sendCode(Activity activity, View button, String mobile) {
        // The phone's stored code must change after the click, so a click that sends nothing fails
        // here.
        String before = server.smsCode(mobile);
        button.performClick();
        AppDriver.waitToast("发送成功");
        assertNotEquals(before, server.smsCode(mobile));
    }

    private static void confirmRefused(Activity activity, String message) {
        // Both find screens use the same confirm id; after a refusal the screen must stay open.
        activity.findViewById(R.id.confirm_find_textview).performClick();
        AppDriver.waitToast(message);
        assertFalse(activity.isFinishing());
    }

    private static void fillAccount(RegisterActivity reg, String user, String password) {
        View account = page(reg, 0);
        // Typing waits until the page's city port list has loaded.
        AppDriver.waitUntil("the city ports", () -> ((Spinner) account.findViewById(R.id.sp_city_port)).getAdapter() != null);
        set(account, R.id.tv_user_name, user);
        set(account, R.id.tv_password, password);
        set(account, R.id.tv_password_again, password);
    }

    private static void next(RegisterActivity reg) {
        reg.findViewById(R.id.activity_register_next_step_textView).performClick();
        // The wizard has settled when the next button is enabled again, or when it is hidden, as
        // on the last pages.
        AppDriver.waitUntil("the wizard to settle", () -> reg.findViewById(R.id.activity_register_next_step_textView).isEnabled()
                || !reg.findViewById(R.id.activity_register_next_step_textView).isShown());
    }

    /** The wizard shows exactly the page of the step, with the previous button from step 2 on. */
    private static void assertStep(RegisterActivity reg, int step) {
        // Exactly page step-1 of the five is shown. At step 1 only page 0 is visible and previous
        // is hidden; previous shows only at steps 2 to 4.
        for (int i = 0; i < 5; i++) {
            assertEquals("page " + (i + 1) + " at step " + step, i == step - 1, page(reg, i).isShown());
        }
        assertEquals(step > 1 && step < 5, reg.findViewById(R.id.activity_register_pre_step_textView).isShown());
    }

    private static View page(FragmentActivity activity, int index) {
        // Relies on the fragment manager listing the pages in wizard order, with index 0 as step
        // 1.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(index);
        return fragment.getView();
    }

    private static void set(View page, int id, String value) {
        ((TextView) page.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Null when the layout has no error, which the equals check in the caller allows for.
        return error == null ? null : error.toString();
    }

    private static int indexOf(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Compares each item's toString and returns the first match; a missing label fails the
            // test.
            if (label.equals(spinner.getAdapter().getItem(i).toString())) {
                return i;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Hands the credentials page a photo the way the device does: the page's own image opens the
     * source dialog, the camera writes into the MediaStore entry the page made (or the gallery
     * returns the picked entry), and the result comes back through onActivityResult.
     */
    private static void photo(RegisterActivity reg, View page, int image, boolean camera) throws Exception {
        // External storage is reported as mounted and Photos is registered before the image is
        // clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        ImageView view = page.findViewById(image);
        assertTrue("the photo slot is on screen", view.isShown());
        view.performClick();
        // Item 0 of the source dialog is the camera and item 1 the gallery.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 0 : 1);
        ShadowActivity.IntentForResult request = shadowOf(reg).getNextStartedActivityForResult();
        // The same intent is also the next started activity, which shows it was started once.
        assertEquals(request.intent, shadowOf(reg).getNextStartedActivity());
        Intent result = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
            // a camera's full-size photo
            Photos.write(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 4000, 3000);
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
            // Each slot gets its own gallery id from the image id's last two digits; an id ending
            // in 37 gives 937.
            Uri picked = Uri.parse("content://media/external/images/media/" + (900 + image % 100));
            Photos.write(picked, 8, 8);
            result.setData(picked);
        }
        shadowOf(reg).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The drawable appears only once the upload has finished.
        AppDriver.waitUntil("the uploaded photo", () -> view.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Both sides must be at most 1024, so the 4000x3000 camera photo must have been scaled
        // down.
        assertTrue("a thumbnail, not the whole photo: " + shown.getWidth() + "x" + shown.getHeight(), shown.getWidth() <= 1024 && shown.getHeight() <= 1024);
    }

    /** The device's MediaStore images: each entry is a JPEG file under the cache directory. */
    public static class Photos extends ContentProvider {
        /**
         * Static, so numbering carries on across tests in the same process; each insert takes the
         * next number.
         */
        private static int inserted = 0;

        /**
         * Maps a URI to a file by its last segment, so a URI from insert and a later query for it
         * reach the same file.
         */
        static File file(Uri uri) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + uri.getLastPathSegment() + ".jpg");
        }

        static void write(Uri uri, int width, int height) throws Exception {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file(uri))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the next number to the given URI, starting at 1.
            return Uri.withAppendedPath(uri, String.valueOf(++inserted));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Ignores the selection and always returns one row holding the file's path in the DATA
            // column, whether or not the file exists.
            cursor.addRow(new Object[]{file(uri).getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
