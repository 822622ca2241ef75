/*
 * Drives the shipper app under Robolectric through the main screen's profile tab and the screens
 * it opens: settings, password, bound phone, notification switches, route alerts, recorded phones,
 * customer lists, bidding rules, feedback, personal data and the update check. Each test checks
 * both what the screens show and what the backend keeps. One BackendServer is started for the
 * whole class, and after every test it is replaced on the same port from seed data, so each test
 * starts from the same account state. The static helpers wait for asynchronous loads before any
 * assertion: me and meTab log in and open a row, AppDriver.next picks up the screen just started,
 * and rows, waitText and dialogButton poll until the view is ready.
 */
package com.midetro.android.roadtrans.shipper.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.AppDriver;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.base.SettingActivity;
import com.midetro.android.roadtrans.shipper.activity.base.setting.MsgConfigureActivity;
import com.midetro.android.roadtrans.shipper.activity.base.setting.PhoneRecordActivity;
import com.midetro.android.roadtrans.shipper.activity.common.MainActivity;
import com.midetro.android.roadtrans.shipper.activity.user.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubs.backend.BackendServer;

/** Jobs L1-L11: the profile hub (the main screen's 个人信息 tab) and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Shared by every test and helper; tests read SMS codes from it, and restart and the update
     * test replace it.
     */
    static BackendServer server;

    // One port for the class, since the application reaches the stand-in as it starts (the code lists); after each
    // test a fresh stand-in takes it over, as these jobs change the account and its settings.
    @BeforeClass
    public static void backend() throws Exception {
        // The port chosen here is kept for the rest of the class, because restart reads it from
        // the running server.
        server = AppDriver.startBackend();
    }

    @Before
    public void coldProcess() {
        AppInfo.reset(); // no login left from the test before
    }

    @After
    public void freshBackend() throws Exception {
        // Running after each test rather than before means the first test uses the server from
        // backend(); passing null reseeds from the project data, undoing passwords, phones and
        // lists changed by the test.
        server = restart(null);
    }

    @AfterClass
    public static void stop() {
        server.stop();
        // Removes the property so test classes run later in the same JVM do not see it.
        System.clearProperty("roadtrans.backend");
    }

    /** Replaces the stand-in on the same port, seeded from the given directory (null: the project's seed data). */
    static BackendServer restart(Path data) throws Exception {
        // The port has to be read before stop; the new server binds that same port, the one the
        // app reaches.
        int port = server.port();
        server.stop();
        // With a directory, the new server is seeded from it instead of the default data; the
        // update test uses this to serve a different settings.json.
        return data == null ? BackendServer.start(port) : BackendServer.start(port, data);
    }

    /** Cold start, login as the user, the 个人信息 tab, and a tap on one of its rows; returns the screen it opens. */
    static Activity me(String user, String password, int row) {
        Activity main = meTab(user, password);
        main.findViewById(row).performClick();
        // Returns the activity that the row's click started from the main screen.
        return AppDriver.next(main);
    }

    /** Cold start, login, and the main screen's 个人信息 tab. */
    static Activity meTab(String user, String password) {
        Activity main = AppDriver.login(AppDriver.start(), user, password);
        main.findViewById(R.id.re_me).performClick();
        // The profile rows exist only once the tab has built its content, so waiting for
        // lay_setting keeps the caller's findViewById from returning null.
        AppDriver.waitUntil("the profile tab", () -> main.findViewById(R.id.lay_setting) != null);
        return main;
    }

    static Activity me(int row) {
        // Uses the default account that AppDriver logs in with.
        return me(AppDriver.USER, AppDriver.PASSWORD, row);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Presses a button of the dialog the screen shows last (support or platform AlertDialog), once it shows. */
    static void dialogButton(int which) {
        // Dialogs often appear only after a network answer, so this polls until the newest dialog
        // exists and is showing.
        AppDriver.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        // The support and platform AlertDialog classes are unrelated, so each needs its own cast;
        // any other Dialog type ends in a ClassCastException.
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the screen's text view shows the text. */
    static void waitText(Activity a, int id, String expected) {
        // The view is looked up once and then read on each poll, so it must already exist in the
        // layout.
        TextView view = a.findViewById(id);
        try {
            // contentEquals compares against any CharSequence, so a spanned or editable text
            // counts when its characters match.
            AppDriver.waitUntil(expected, () -> expected.contentEquals(view.getText()));
        } catch (AssertionError e) {
            // Replaces the generic timeout error with what the view actually showed.
            throw new AssertionError(expected + " expected, shown: " + view.getText());
        }
    }

    @Test
    public void l1SettingsShowVersionCheckAndLogOff() {
        Activity setting = me(R.id.lay_setting);
        assertTrue(setting instanceof SettingActivity);
        // The version line shows as soon as the settings screen has loaded.
        waitText(setting, R.id.tv_version, "当前版本：1.0");

        // the stand-in's version (settings.json) is the installed one
        click(setting, R.id.lay_check_update);
        // The check compares the version from the server with the installed one; if they are
        // equal, no dialog appears, only this toast.
        AppDriver.waitToast("当前版本是最新版");

        click(setting, R.id.lay_log_off);
        // Log-off asks for confirmation first; the positive button confirms it.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity login = AppDriver.next(setting);
        assertTrue(login instanceof LoginActivity);
        // Logging off opens the login screen and finishes settings, so Back cannot return to it.
        assertTrue(setting.isFinishing());
    }

    /** Fills the password screen's fields and presses 确定. */
    static void changePassword(Activity screen, String old, String nw, String confirm) {
        // The three fields are filled in order and then 确定 is pressed; nothing here waits, so the
        // caller waits for the toast or dialog that follows.
        AppDriver.type(screen, R.id.et_old_password, old);
        AppDriver.type(screen, R.id.et_new_password, nw);
        AppDriver.type(screen, R.id.et_new_password_confirm, confirm);
        click(screen, R.id.btn_confirm);
    }

    /** Tries a login that the stand-in refuses: the screen stays and tells why. */
    static void refuse(Activity login, String user, String password) {
        AppDriver.type(login, R.id.login_content_layout_user_name_editText, user);
        AppDriver.type(login, R.id.login_content_layout_password_editText, password);
        login.findViewById(R.id.login_content_layout_login_button).performClick();
        AppDriver.waitToast("用户名或密码错误");
        // A refused login starts no activity, so the next started activity must be null.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void l2ChangedPasswordLogsInAndOldIsRefused() {
        // The password screen is two levels down: the basic settings row, then its password row.
        Activity screen = me(R.id.lay_base_setting);
        click(screen, R.id.lay_update_password);
        screen = AppDriver.next(screen);
        changePassword(screen, AppDriver.PASSWORD, "newpass1", "newpass1");
        // On success the screen shows a dialog, and its positive button leads back to the login
        // screen.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity login = AppDriver.next(screen);
        assertTrue(login instanceof LoginActivity);

        // After the change the old password must fail and the new one must reach the main screen.
        refuse(login, AppDriver.USER, AppDriver.PASSWORD);
        assertTrue(AppDriver.login(login, AppDriver.USER, "newpass1") instanceof MainActivity);
    }

    /** The password screen refuses what breaks its rules before any request; the SMS mode takes only the code it sent. */
    @Test
    public void passwordRulesAndSmsMode() {
        Activity base = me(R.id.lay_base_setting);
        click(base, R.id.lay_update_password);
        Activity screen = AppDriver.next(base);
        // Each case is old password, new password, confirmation, and the toast expected; every
        // case breaks one rule, so the screen refuses it before any request.
        String[][] cases = {
                {"", "newpass1", "newpass1", "请输入原密码"},
                {"demo123", "demo123", "demo123", "新密码不能与原密码相同"},
                {"demo123", "newpass1", "newpass2", "两次输入的新密码不一致"},
                {"demo123", "new1", "new1", "新密码不能少于6位"},
        };
        // All cases run on the same screen; AppDriver.type overwrites the fields each round.
        for (String[] c : cases) {
            changePassword(screen, c[0], c[1], c[2]);
            AppDriver.waitToast(c[3]);
            // The button stays enabled after a refusal, so the next case can press it again.
            assertTrue(screen.findViewById(R.id.btn_confirm).isEnabled());
        }
        // The success dialog is a support AlertDialog, so the newest dialog not being one shows
        // that no case got through to a change.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // SMS mode: the code goes to the registered phone, shown masked; a wrong code is refused
        ((RadioButton) screen.findViewById(R.id.rb_msg_check)).setChecked(true);
        waitText(screen, R.id.tv_phone_tips, "验证码将发送到您备案的手机 138****0001");
        click(screen, R.id.btn_verification_code_send);
        AppDriver.waitToast("发送成功");
        // The server keeps the code it issued for each phone, so the test can read the real one.
        String code = server.smsCode("13800000001");
        // Picks a code that differs from the real one: if the issued code is 000000 it types
        // 111111, otherwise 000000.
        AppDriver.type(screen, R.id.tv_check_code, code.equals("000000") ? "111111" : "000000");
        // In SMS mode the old password is left empty, because the code stands in for it.
        changePassword(screen, "", "smspass1", "smspass1");
        AppDriver.waitToast("验证码输入不正确");
        AppDriver.type(screen, R.id.tv_check_code, code);
        changePassword(screen, "", "smspass1", "smspass1");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity login = AppDriver.next(screen);
        refuse(login, AppDriver.USER, AppDriver.PASSWORD);
        // The password set through SMS mode now works for login, and the old one was already
        // refused just above.
        assertTrue(AppDriver.login(login, AppDriver.USER, "smspass1") instanceof MainActivity);
    }

    @Test
    public void l3ChangeBoundPhone() {
        Activity base = me(R.id.lay_base_setting);
        click(base, R.id.lay_update_phone);
        Activity screen = AppDriver.next(base);
        // The old phone field is filled from the account once it loads, so waiting for it also
        // waits for the screen's data.
        waitText(screen, R.id.et_old_phone, "13800000001");
        AppDriver.type(screen, R.id.et_new_phone, "13912345678");
        click(screen, R.id.btn_verification_code_send);
        AppDriver.waitToast("发送成功");
        // The code is sent to the new number, not to the bound one, and is read back from the
        // server for that number.
        AppDriver.type(screen, R.id.tv_check_code, server.smsCode("13912345678"));
        click(screen, R.id.btn_confirm);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog closes the screen; the success toast follows.
        AppDriver.waitUntil("the screen closes", screen::isFinishing);
        AppDriver.waitToast("修改成功");

        // opened again, the screen shows the new phone as the bound one
        click(base, R.id.lay_update_phone);
        screen = AppDriver.next(base);
        // A fresh screen reads the bound phone from the server, so the new number proves the
        // change was stored.
        waitText(screen, R.id.et_old_phone, "13912345678");
    }

    /** The SMS (type "1") or in-site ("0") page of the notification settings. */
    static View page(Activity msgConfigure, String type) {
        // The notification screen holds one fragment per channel, told apart by the type_tag
        // argument; fragments without arguments are skipped.
        for (Fragment f : ((FragmentActivity) msgConfigure).getSupportFragmentManager().getFragments()) {
            // Returns the first matching fragment's view; this is null if that fragment has not
            // created its view yet.
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type_tag"))) return f.getView();
        }
        // Fails the test when no fragment carries the requested type.
        throw new AssertionError("no page " + type);
    }

    static boolean isOn(Activity a, String type, int switchId) {
        // The switch is looked up inside the page, because both pages use the same ids.
        return ((SwitchCompat) page(a, type).findViewById(switchId)).isChecked();
    }

    /** Waits until both pages show the saved switches (the seed keeps 成交 on for SMS and mail). */
    static void saved(Activity msgConfigure) {
        // Requires both fragments to be present and 成交 to be on in each page; the default would be
        // off, so these checks show the saved values have arrived and are not defaults.
        AppDriver.waitUntil("the saved switches", () -> ((FragmentActivity) msgConfigure).getSupportFragmentManager().getFragments().size() == 2
                && isOn(msgConfigure, "1", R.id.swc_accept_transaction) && isOn(msgConfigure, "0", R.id.swc_accept_transaction));
    }

    static Activity msgConfigure() {
        Activity base = me(R.id.lay_base_setting);
        // For the default account the row is shown; managerGateHidesMessageSettingsFromOtherRoles
        // checks the other side.
        assertTrue(base.findViewById(R.id.lay_msg_configure).isShown());
        click(base, R.id.lay_msg_configure);
        return AppDriver.next(base);
    }

    @Test
    public void l4SwitchStaysAsSetWhenOpenedAgain() {
        Activity screen = msgConfigure();
        saved(screen);
        // Add-quote starts off on the SMS page in the seed data.
        assertFalse(isOn(screen, "1", R.id.swc_add_quote));
        // a finger on the switch itself: the row takes the tap and sends it
        tap(page(screen, "1").findViewById(R.id.lay_add_quote), page(screen, "1").findViewById(R.id.swc_add_quote));
        // The toast shows that the server accepted the change before the switch is checked.
        AppDriver.waitToast("操作成功！");
        assertTrue(isOn(screen, "1", R.id.swc_add_quote));
        // Finishing and relaunching with a new Intent creates a new activity that loads the
        // switches from the server again, instead of reusing the state in memory.
        screen.finish();

        Activity again = AppDriver.launch(new Intent(screen, MsgConfigureActivity.class));
        saved(again);
        assertTrue(isOn(again, "1", R.id.swc_add_quote));
        // The in-site page keeps its own value, so a change on the SMS page does not carry over to
        // it.
        assertFalse(isOn(again, "0", R.id.swc_add_quote));

        // and off again
        page(again, "1").findViewById(R.id.lay_add_quote).performClick();
        AppDriver.waitUntil("the switch goes off", () -> !isOn(again, "1", R.id.swc_add_quote));
    }

    /** A finger's tap on a child of a row, at the child's middle: the touch goes to the row, which hands it on. */
    static void tap(View row, View child) {
        // getLeft and getTop are relative to the child's parent, so this point is in the row's
        // coordinates when the row is that parent.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events go to the row, so its own touch handling decides whether the child or the
        // row gets the tap.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event 50 ms after the down at the same point is read as a tap, not a long press
        // or a drag.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Only a manager (is_manager) of role 6 sees the notification settings row. */
    @Test
    public void managerGateHidesMessageSettingsFromOtherRoles() {
        // This account is not a role 6 manager, so the settings screen hides the notification row.
        Activity base = me("CARRIER", "carrier123", R.id.lay_base_setting);
        assertEquals(View.GONE, base.findViewById(R.id.lay_msg_configure).getVisibility());
        // The password row still shows, so the screen did load and the row's absence is not just
        // an unfinished layout.
        assertTrue(base.findViewById(R.id.lay_update_password).isShown());
    }

    /** Lays the list out as a screen would and returns it once its adapter holds n rows. */
    static <V extends View> V rows(Activity a, int id, int n) {
        // The type V comes from the caller's assignment; a view of another type fails with a
        // ClassCastException there.
        V list = a.findViewById(id);
        try {
            AppDriver.waitUntil(n + " rows", () -> {
                // A fixed 480 by 4000 pixel layout is run on every poll so that the list creates
                // child views for its rows, which the callers then read with getChildAt.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 4000);
                // Matches only when the count is exactly n and no pull-to-refresh is running, so a
                // reload cannot change the list after the check.
                return count(list) == n && !reloading(a);
            });
        } catch (AssertionError e) {
            // The message adds the shown count, the rows' texts and the latest toast, which often
            // carries the server's error.
            throw new AssertionError(n + " rows expected, " + count(list) + " shown: " + text(list) + " " + toast());
        }
        assertEquals(text(list), n, count(list));
        return list;
    }

    /** Whether a pull-to-refresh list of the screen shows its reload running. */
    static boolean reloading(Activity a) {
        List<SwipeRefreshLayout> refresh = new ArrayList<>();
        // Every SwipeRefreshLayout in the window is gathered, so a refresh on any list of the
        // screen counts.
        AppDriver.collect(a.getWindow().getDecorView(), SwipeRefreshLayout.class, refresh);
        return refresh.stream().anyMatch(SwipeRefreshLayout::isRefreshing);
    }

    /** Pulls up once on a list whose first page is shown, and gives the texts of its rows once the next page is in. */
    static List<String> afterOnePullUp(Activity screen, ListView rows, int refreshLayout) {
        // The first page must be shown and finished before the count is taken, so the later growth
        // can only come from the next page.
        AppDriver.waitUntil("the first page", () -> count(rows) > 0 && !reloading(screen));
        int firstPage = count(rows);
        ((RefreshLayout) screen.findViewById(refreshLayout)).setLoading(true);
        // Waits only for the count to grow past the first page, not for a particular total.
        AppDriver.waitUntil("the next page", () -> count(rows) > firstPage);
        List<String> shown = new ArrayList<>();
        // Asks the adapter for a fresh view of each row, with no convertView to reuse, so rows
        // outside the laid-out children are read too.
        for (int i = 0; i < count(rows); i++) shown.add(text(rows.getAdapter().getView(i, null, rows)));
        return shown;
    }

    static int count(View list) {
        // A RecyclerView is counted through its adapter; an AdapterView with no adapter yet counts
        // as 0.
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount()
                : ((AdapterView<?>) list).getAdapter() == null ? 0 : ((AdapterView<?>) list).getAdapter().getCount();
    }

    static String text(View v) {
        // Joins the text of every TextView under the view, each followed by '|', in the order
        // collect finds them; a row with texts "A" and "B" gives "A|B|", so contains("B|") matches
        // a whole field.
        StringBuilder out = new StringBuilder();
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(v, TextView.class, texts);
        for (TextView t : texts) out.append(t.getText()).append('|');
        return out.toString();
    }

    /** The screen comes to the front again (the one it opened has closed): paused and resumed, its list reloading. */
    static void back(Activity a) {
        // Pausing and then resuming the activity does what the return from a screen it opened
        // does; the screens reload their lists on resume.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** A left swipe on a row of a list with an ItemTouchHelper: what the gesture hands to the helper's callback. */
    static void swipeLeft(RecyclerView list, int position) throws Exception {
        // ItemTouchHelper attaches itself to a RecyclerView as an item decoration, so the
        // decorations are searched for it.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // The helper's callback is private, so reflection reads it, and onSwiped is called
                // directly as the end of a left swipe.
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                ((ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
                return;
            }
        }
        // Fails the test when the list has no ItemTouchHelper attached.
        throw new AssertionError("the list takes no swipe");
    }

    @Test
    public void l5RouteAlertsForOpenPallets() {
        Activity config = msgConfigure();
        saved(config);
        page(config, "1").findViewById(R.id.lay_open_pallet).performClick();
        Activity list = AppDriver.next(config);
        // the alerts are off: the list is masked and nothing can be added
        assertEquals(View.VISIBLE, list.findViewById(R.id.mask_view).getVisibility());
        assertFalse(list.findViewById(R.id.activity_setting_open_pallet_list_floatingActionButton).isShown());
        // Turning the alerts on removes the mask once the server has accepted the change.
        click(list, R.id.lay_toggle_sms_setting);
        AppDriver.waitToast("操作成功！");
        assertEquals(View.GONE, list.findViewById(R.id.mask_view).getVisibility());

        // 不限→南京 装 with both registered phones, and the same route 拆 with one
        AppDriver.call(AppDriver.USER, "msgsetting/addMsPhoneList", "phoneStr", "{\"phone\":\"13912340000\",\"remark\":\"调度\"}");
        addRoute(list, "装", 2);
        addRoute(list, "拆", 1);
        // Each route shows one header row plus one row per phone: the 装 route with two phones is 3
        // rows and the 拆 route with one is 2, giving 5.
        ListView routes = rows(list, R.id.activity_setting_open_pallet_list_listView, 5);
        String shown = text(routes);
        assertTrue(shown, shown.contains("不限|→|南京市|") && shown.contains("发货人：港通物流　装/拆：装")
                && shown.contains("发货人：港通物流　装/拆：拆") && shown.contains("13912340000|"));

        // long press on one phone of the 装 route, then 删除: that phone alone leaves
        int row = AppDriver.position(routes, "13912340000");
        // The long-click listener is called directly, with the position passed as the id too, so
        // the popup menu opens.
        routes.getOnItemLongClickListener().onItemLongClick(routes, routes.getChildAt(row), row, row);
        popupItem("删除");
        AppDriver.waitToast("删除成功！");
        // One phone fewer leaves 4 rows: the 装 header with its remaining phone, and the 拆 route's
        // 2.
        routes = rows(list, R.id.activity_setting_open_pallet_list_listView, 4);
        shown = text(routes);
        assertTrue(shown, shown.contains("装/拆：装") && shown.contains("装/拆：拆") && !shown.contains("13912340000"));

        // and the last phone of the 拆 route: the route leaves
        row = AppDriver.position(routes, "装/拆：拆") + 1;
        routes.getOnItemLongClickListener().onItemLongClick(routes, routes.getChildAt(row), row, row);
        popupItem("删除");
        AppDriver.waitToast("删除成功！");
        // With its last phone gone the whole route goes, header included, leaving the 装 route's 2
        // rows.
        shown = text(rows(list, R.id.activity_setting_open_pallet_list_listView, 2));
        assertTrue(shown, shown.contains("装/拆：装") && shown.contains("13800000001|"));

        // the master switch was kept: the settings screen shows it on when opened again
        Activity again = AppDriver.launch(new Intent(list, MsgConfigureActivity.class));
        AppDriver.waitUntil("the saved switches", () -> ((FragmentActivity) again).getSupportFragmentManager().getFragments().size() == 2
                && isOn(again, "1", R.id.swc_open_pallet));
    }

    /** Adds a route 不限→南京市 of the first publisher, loading or unloading, with the first n registered phones. */
    static void addRoute(Activity list, String jsFlag, int phonesChosen) {
        click(list, R.id.activity_setting_open_pallet_list_floatingActionButton);
        Activity form = AppDriver.next(list);
        // The form lists the recorded phones; two are expected, the seeded one and the one the
        // test added.
        RecyclerView phones = rows(form, R.id.activity_setting_open_pallet_setting_recyclerView, 2);
        Spinner publisher = form.findViewById(R.id.sp_publisher);
        // The publisher spinner fills asynchronously; index 0 is not taken, so the test waits for
        // at least two entries.
        AppDriver.waitUntil("the publishers", () -> publisher.getCount() > 1);
        publisher.setSelection(1);
        ((TextView) form.findViewById(R.id.tv_end_city)).setText("南京市");
        ((RadioButton) byText(form, jsFlag)).setChecked(true);
        for (int i = 0; i < phonesChosen; i++) {
            // Tapping a phone row picks it; the first n adapter positions are picked, in order.
            phones.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lay_phone_record).performClick();
        }
        click(form, R.id.btn_save);
        AppDriver.waitUntil("the form closes", form::isFinishing);
        // After the form closes, the list is brought back to the front so it reloads and shows the
        // new route.
        back(list);
    }

    /** Taps an entry of the popup menu on screen. */
    static void popupItem(String label) {
        // Uses the popup window that Robolectric recorded last for the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<ListView> lists = new ArrayList<>();
        AppDriver.collect(popup.getContentView(), ListView.class, lists);
        // Some popups lay their entries out as plain TextViews, others in a ListView; both layouts
        // are handled.
        if (lists.isEmpty()) {
            List<TextView> entries = new ArrayList<>();
            AppDriver.collect(popup.getContentView(), TextView.class, entries);
            // Every TextView whose text equals the label is clicked, not only the first.
            for (TextView t : entries) if (label.contentEquals(t.getText())) t.performClick();
        } else {
            ListView items = lists.get(0);
            for (int i = 0; i < items.getAdapter().getCount(); i++) {
                View entry = items.getAdapter().getView(i, null, items);
                // An entry matches when its first text is the label, so a longer label that merely
                // starts with the same characters does not match.
                if (text(entry).startsWith(label + "|")) items.performItemClick(entry, i, i);
            }
        }
    }

    static View byText(Activity a, String label) {
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(a.getWindow().getDecorView(), TextView.class, texts);
        // Returns the first TextView in the window whose whole text equals the label.
        for (TextView t : texts) if (label.contentEquals(t.getText())) return t;
        // The error includes AppDriver's description of the screen, to show what was there
        // instead.
        throw new AssertionError("no " + label + " on " + AppDriver.describe(a));
    }

    @Test
    public void l7RegisterNotificationPhones() throws Exception {
        Activity config = msgConfigure();
        // The phone record screen is opened from the settings screen's menu item, not from a row.
        shadowOf(config).clickMenuItem(R.id.phone_record);
        Activity screen = AppDriver.next(config);
        // One recorded phone to start with, the account's own.
        rows(screen, R.id.activity_phone_record_recyclerview, 1);

        AppDriver.type(screen, R.id.et_phone_number, "13912340000");
        AppDriver.type(screen, R.id.et_remark, "调度");
        click(screen, R.id.btn_verification_code_send);
        AppDriver.waitToast("发送成功");
        AppDriver.type(screen, R.id.tv_check_code, server.smsCode("13912340000"));
        click(screen, R.id.btn_add);
        // Adding requires the SMS code sent to the new number; the success toast comes before the
        // list reloads.
        AppDriver.waitToast("手机备案成功！");
        RecyclerView list = rows(screen, R.id.activity_phone_record_recyclerview, 2);
        // The new phone is listed first, with its remark.
        assertTrue(text(list), text(list).startsWith("13912340000|调度|"));

        // Swiping the first row deletes that phone on the server.
        swipeLeft(list, 0);
        AppDriver.waitToast("删除成功");
        rows(screen, R.id.activity_phone_record_recyclerview, 1);
        // A new screen loads from the server, so only the seeded phone remaining proves that the
        // delete was stored.
        Activity again = AppDriver.launch(new Intent(screen, PhoneRecordActivity.class));
        RecyclerView kept = rows(again, R.id.activity_phone_record_recyclerview, 1);
        assertTrue(text(kept), text(kept).startsWith("13800000001|"));
    }

    /** Adds a company to the customer list of that level (0 blacklist, 1 customers, 5 special focus) through its screens. */
    static Activity addCustomer(Activity main, int level, String company) {
        // The level argument is the view id of the list's row on the client screen, such as
        // R.id.lay_blacklist, and is clicked as such.
        click(main, R.id.lay_client_list);
        Activity clients = AppDriver.next(main);
        click(clients, level);
        Activity list = AppDriver.next(clients);
        // The list must be empty before adding, so the caller's later counts start from 0.
        rows(list, R.id.swipeListView, 0);
        shadowOf(list).clickMenuItem(R.id.user_rel_add);
        Activity add = AppDriver.next(list);
        // The add screen offers two companies not yet related to the account.
        ListView candidates = rows(add, R.id.activity_no_user_rel_listView, 2);
        for (int i = 0; i < candidates.getChildCount(); i++) {
            // The add button is clicked on each candidate row whose text contains the company.
            if (text(candidates.getChildAt(i)).contains(company)) {
                candidates.getChildAt(i).findViewById(R.id.list_item_user_rel_add_textView).performClick();
            }
        }
        AppDriver.waitToast("添加成功");
        // The added company leaves the candidates, so one remains.
        rows(add, R.id.activity_no_user_rel_listView, 1);
        add.finish();
        // Closing the add screen and resuming the list makes it reload with the new company.
        back(list);
        return list;
    }

    @Test
    public void l9CustomerRelationsAddAndRemove() {
        Activity main = meTab(AppDriver.USER, AppDriver.PASSWORD);
        Activity list = addCustomer(main, R.id.lay_blacklist, "顺达");
        ListView rows = rows(list, R.id.swipeListView, 1);
        assertTrue(text(rows), text(rows).contains("连云港顺达运输有限公司"));

        // 删除 under the swiped row: the company leaves the list and the stand-in
        rows.getChildAt(0).findViewById(R.id.tv_right).performClick();
        AppDriver.waitToast("操作成功");
        rows(list, R.id.swipeListView, 0);
        back(list);
        // The list is still empty after a reload from the server, so the delete was stored, not
        // just removed from the view.
        rows(list, R.id.swipeListView, 0);

        // twelve blacklisted companies, more than a page: the user pulls up once and sees each of them once
        for (int i = 10; i < 22; i++) {
            AppDriver.call(AppDriver.USER, "code/insertuserrel", "userStr", "{\"khcomp\":\"HMD" + i + "\",\"khcompname\":\"黑名单公司" + i + "\",\"khlevel\":\"0\"}");
        }
        back(list);
        List<String> shown = afterOnePullUp(list, rows, R.id.activity_user_rel_refreshLayout);
        // A set of the shown rows as large as the list means no row appears twice across the two
        // pages.
        assertEquals("no row twice: " + shown, shown.size(), new HashSet<>(shown).size());
        // All twelve companies are shown after one pull-up.
        assertEquals(shown.toString(), 12, shown.size());
    }

    @Test
    public void l9CandidatesOfTheLastSearchShownWhenSearchesOverlap() throws Exception {
        Activity main = meTab(AppDriver.USER, AppDriver.PASSWORD);
        click(main, R.id.lay_client_list);
        Activity clients = AppDriver.next(main);
        click(clients, R.id.lay_blacklist);
        Activity list = AppDriver.next(clients);
        shadowOf(list).clickMenuItem(R.id.user_rel_add);
        Activity add = AppDriver.next(list);
        rows(add, R.id.activity_no_user_rel_listView, 2);
        // the user searches 恒远, then 顺达 before the 恒远 answer comes (held here till the 顺达 one is in)
        Socket held = AppDriver.holdNextRequest(() -> {
            AppDriver.type(add, R.id.tv_compname, "恒远");
            click(add, R.id.btn_loaddata);
        });
        AppDriver.type(add, R.id.tv_compname, "顺达");
        click(add, R.id.btn_loaddata);
        // The second search is answered at once and shows one candidate.
        ListView candidates = rows(add, R.id.activity_no_user_rel_listView, 1);
        assertTrue(text(candidates), text(candidates).contains("顺达"));
        // The late body holds code 200 and a result that is a JSON array encoded inside a string,
        // naming the company of the first search.
        byte[] late = "{\"code\":200,\"result\":\"[{\\\"khcompname\\\":\\\"恒远货运\\\"}]\"}".getBytes(StandardCharsets.UTF_8);
        // Content-Length is the UTF-8 byte count of the body, not its character count, since each
        // Chinese character takes three bytes; Connection: close ends the exchange after the body.
        held.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + late.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        held.getOutputStream().write(late);
        // Waits until the app has taken in the late answer before the list is checked.
        AppDriver.waitForRequests("the late answer");
        held.close();
        rows(add, R.id.activity_no_user_rel_listView, 1);
        // After the late answer the list still shows the second search's result: an older answer
        // must not replace a newer one.
        assertTrue(text(candidates), text(candidates).contains("顺达"));
    }

    @Test
    public void l6RecipientsOfSpecifiedPalletNotices() {
        Activity main = meTab(AppDriver.USER, AppDriver.PASSWORD);
        // The company becomes a customer, so it is listed as a recipient on the appointed-pallet
        // screen.
        addCustomer(main, R.id.lay_customer_relationship, "恒远");
        // The main screen still shows the profile tab, so its rows can be clicked again.
        click(main, R.id.lay_base_setting);
        Activity base = AppDriver.next(main);
        click(base, R.id.lay_msg_configure);
        Activity config = AppDriver.next(base);
        saved(config);
        page(config, "1").findViewById(R.id.lay_appoint_pallet).performClick();
        Activity list = AppDriver.next(config);
        RecyclerView customers = rows(list, R.id.activity_setting_appoint_pallet_list_recyclerView, 1);
        // Each customer row shows the company name and whether recipients are set, here not yet.
        assertEquals("恒远货运|未指定|", text(customers.getChildAt(0)));
        // The master switch is turned on first, otherwise the list stays masked.
        click(list, R.id.lay_toggle_sms_setting);
        AppDriver.waitToast("操作成功！");
        assertEquals(View.GONE, list.findViewById(R.id.mask_view).getVisibility());

        customers.getChildAt(0).performClick();
        Activity detail = AppDriver.next(list);
        RecyclerView phones = rows(detail, R.id.activity_setting_common_setting_recyclerView, 1);
        // Picks the only recorded phone, then turns the customer's switch on before saving.
        phones.getChildAt(0).findViewById(R.id.lay_phone_record).performClick();
        click(detail, R.id.swc_switch_common);
        click(detail, R.id.btn_save);
        AppDriver.waitToast("配置成功！");
        // Saving closes the detail screen.
        assertTrue(detail.isFinishing());

        back(list);
        customers = rows(list, R.id.activity_setting_appoint_pallet_list_recyclerView, 1);
        // After a reload the customer is marked as set.
        assertEquals("恒远货运|已指定|", text(customers.getChildAt(0)));
        customers.getChildAt(0).performClick();
        Activity again = AppDriver.next(list);
        RecyclerView kept = rows(again, R.id.activity_setting_common_setting_recyclerView, 1);
        // Each poll lays the list out again through rows, so the selection mark is read from a
        // current child view.
        AppDriver.waitUntil("the chosen phone", () -> {
            rows(again, R.id.activity_setting_common_setting_recyclerView, 1);
            return kept.getChildAt(0).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE;
        });
        // the switch turned off and saved takes the assignment away, the chosen phone left as it is
        click(again, R.id.swc_switch_common);
        click(again, R.id.btn_save);
        AppDriver.waitUntil("the saved setting", again::isFinishing);
        back(list);
        customers = rows(list, R.id.activity_setting_appoint_pallet_list_recyclerView, 1);
        // The row goes back to not set.
        assertEquals("恒远货运|未指定|", text(customers.getChildAt(0)));
    }

    @Test
    public void l8MyInfo() {
        // Taken before any login in this test, as the lower bound for the later check.
        String before = now();
        Activity info = me(R.id.lay_personal_info);
        // AppDriver.describe lists the screen's texts; the three leading spaces and the newline
        // make each check match a whole shown text.
        AppDriver.waitUntil("the user's data", () -> AppDriver.describe(info).contains("   张明\n"));
        String shown = AppDriver.describe(info);
        for (String s : new String[] {"DEMO", "连云港", "张明", "13800000001", "连云港港通物流有限公司", "内河管理员"}) {
            assertTrue(shown, shown.contains("   " + s + "\n"));
        }
        // The admin flag is shown as 是 for the default account.
        waitText(info, R.id.activity_personal_info_display_is_admin_textview, "是");
        // 上次登录 is the login before this one: the seeded one, and after a new login the one just made
        assertEquals("2026-12-01 08:30:00", lastLogin(info));
        // Taken after the first login, as the upper bound: the next screen must report that login
        // as the previous one.
        String between = now();
        // Dropping the saved login makes the next me() call log in again.
        AppInfo.reset();
        String last = lastLogin(me(R.id.lay_personal_info));
        // The format is zero-padded with its most significant field first, so comparing the
        // strings orders them by time; <= allows a login in the same second.
        assertTrue(before + " <= " + last + " <= " + between, before.compareTo(last) <= 0 && last.compareTo(between) <= 0);
    }

    static String now() {
        // Formats the current time in the default time zone to the second, in the same layout the
        // screen shows.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The 上次登录 of the 我的信息 screen, once shown. */
    static String lastLogin(Activity info) {
        TextView last = info.findViewById(R.id.activity_personal_info_display_last_login_time_textview);
        // The text is filled only after the data arrives, so an empty text means not loaded yet.
        AppDriver.waitUntil("上次登录", () -> last.getText().length() > 0);
        return last.getText().toString();
    }

    @Test
    public void l10BiddingRulesAddEditDelete() {
        Activity list = me(R.id.lay_bidding_rules);
        // The account starts with no bidding rules.
        rows(list, R.id.fragment_jjgz_list_listView, 0);
        click(list, R.id.fragment_jjgz_list_floatingActionButton);
        Activity add = AppDriver.next(list);
        AppDriver.type(add, R.id.et_jjgz_name, "优质承运人");
        AppDriver.type(add, R.id.et_credit_score, "80");
        AppDriver.type(add, R.id.et_vehicle_num, "5");
        AppDriver.type(add, R.id.et_business_num, "10");
        click(add, R.id.btn_save);
        AppDriver.waitToast("添加成功");
        back(list);
        ListView rules = rows(list, R.id.fragment_jjgz_list_listView, 1);
        String shown = text(rules.getChildAt(0));
        // The row shows the name first, then the entered numbers.
        assertTrue(shown, shown.startsWith("优质承运人|") && shown.contains("80") && shown.contains("5") && shown.contains("10"));

        // A click on the row opens the edit screen for that rule.
        rules.performItemClick(rules.getChildAt(0), 0, 0);
        Activity edit = AppDriver.next(list);
        // Waiting for the loaded score before typing keeps the late-arriving data from overwriting
        // the edited fields.
        waitText(edit, R.id.et_credit_score, "80");
        AppDriver.type(edit, R.id.et_jjgz_name, "金牌承运人");
        AppDriver.type(edit, R.id.et_credit_score, "90");
        click(edit, R.id.btn_save);
        AppDriver.waitToast("修改成功");
        back(list);
        rules = rows(list, R.id.fragment_jjgz_list_listView, 1);
        shown = text(rules.getChildAt(0));
        assertTrue(shown, shown.startsWith("金牌承运人|") && shown.contains("90"));

        // A long press opens the popup menu with 删除.
        rules.getOnItemLongClickListener().onItemLongClick(rules, rules.getChildAt(0), 0, 0);
        popupItem("删除");
        AppDriver.waitToast("删除成功");
        rows(list, R.id.fragment_jjgz_list_listView, 0);
        back(list);
        // Still empty after a reload, so the delete reached the server.
        rows(list, R.id.fragment_jjgz_list_listView, 0);

        // twelve rules, more than a page: the user pulls up once and sees each of them once
        for (int i = 10; i < 22; i++) {
            // i runs from 10 to 21, adding twelve rules directly on the server, each with an empty
            // detail list.
            AppDriver.call(AppDriver.USER, "code/addCodeJjgz", "jjgzStr", "{\"gzname\":\"规则" + i + "\"}", "jjgzmxStr", "[]");
        }
        back(list);
        // The rule names of both pages are collected after one pull-up.
        List<String> names = afterOnePullUp(list, list.findViewById(R.id.fragment_jjgz_list_listView), R.id.fragment_jjgz_list_refreshLayout);
        assertEquals("no row twice: " + names, names.size(), new HashSet<>(names).size());
        assertEquals(names.toString(), 12, names.size());
    }

    /** The revoke button of a feedback's detail screen. */
    static View revokeButton(Activity detail) {
        List<Button> buttons = new ArrayList<>();
        AppDriver.collect(detail.getWindow().getDecorView(), Button.class, buttons);
        // Takes the first Button in the window's view tree, which this screen is expected to have
        // as its revoke button.
        return buttons.get(0);
    }

    @Test
    public void l11FeedbackAddDetailRevoke() {
        Activity list = me(R.id.lay_fankui);
        // Two seeded feedback entries to begin with.
        rows(list, R.id.activity_fankui_list_recyclerView, 2);
        click(list, R.id.activity_fankui_list_floatingActionButton);
        Activity add = AppDriver.next(list);
        // The contact number is prefilled from the account, so waiting for it also waits for the
        // form to load.
        waitText(add, R.id.activity_fankui_link_no_textview, "13800000001");
        ((Spinner) add.findViewById(R.id.activity_fankui_type_spinner)).setSelection(1);
        AppDriver.type(add, R.id.activity_fankui_content_textview, "运单打印格式有误");
        click(add, R.id.activity_fankui_submit_button);
        AppDriver.waitToast("提交成功");
        // Submitting closes the form.
        assertTrue(add.isFinishing());

        back(list);
        // The new entry is listed first, marked pending.
        RecyclerView items = rows(list, R.id.activity_fankui_list_recyclerView, 3);
        String shown = text(items.getChildAt(0));
        assertTrue(shown, shown.contains("待处理") && shown.contains("运单打印格式有误"));
        items.getChildAt(0).performClick();
        Activity detail = AppDriver.next(list);
        AppDriver.waitUntil("the feedback's type", () -> AppDriver.describe(detail).contains("功能建议"));
        // The revoke button shows only for pending feedback.
        assertTrue(revokeButton(detail).isShown());
        revokeButton(detail).performClick();
        // Revoking asks for confirmation first.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        AppDriver.waitToast("已撤销");
        // Once revoked, the detail screen hides the button.
        AppDriver.waitUntil("the revoked state", () -> !revokeButton(detail).isShown());

        back(list);
        items = rows(list, R.id.activity_fankui_list_recyclerView, 3);
        // After a reload the list shows the entry as revoked, so the change was stored.
        assertTrue(text(items.getChildAt(0)), text(items.getChildAt(0)).contains("已撤销"));
    }

    /** Only a feedback still 待处理 can be revoked; a handled one shows its result instead. */
    @Test
    public void feedbackRevokableOnlyWhilePending() {
        Activity list = me(R.id.lay_fankui);
        RecyclerView items = rows(list, R.id.activity_fankui_list_recyclerView, 2);
        // Both seeded entries are checked, neither of them pending.
        for (int i = 0; i < 2; i++) {
            String row = text(items.getChildAt(i));
            items.getChildAt(i).performClick();
            Activity detail = AppDriver.next(list);
            // The detail screen has loaded once the account's phone shows on it.
            AppDriver.waitUntil("the feedback", () -> AppDriver.describe(detail).contains("13800000001"));
            String shown = AppDriver.describe(detail);
            assertFalse(row + shown, revokeButton(detail).isShown());
            // The handling result shows exactly when the row says 处理完成.
            assertEquals(row + shown, row.contains("处理完成"), shown.contains("已在新版本修复"));
            // The detail screen is finished so that the next click opens a new one over the list.
            detail.finish();
        }
    }

    /** A newer version at the stand-in: the check offers it, and 现在更新 downloads the package and hands it to the installer. */
    @Test
    public void updateCheckDownloadsANewerVersion() throws Exception {
        // Files.walk visits directories before their contents, so each target directory exists
        // before its files are copied; the seed directory itself maps to the temp directory.
        Path seed = Path.of("stubs/backend/data"), data = Files.createTempDirectory("backend");
        for (Path f : (Iterable<Path>) Files.walk(seed)::iterator) {
            Files.copy(f, data.resolve(seed.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        // Only these exact texts are replaced, raising the version code and name served by the new
        // server.
        Files.writeString(data.resolve("settings.json"), Files.readString(seed.resolve("settings.json"))
                .replace("\"versioncode\": 1,", "\"versioncode\": 2,").replace("\"versionname\": \"1.0\"", "\"versionname\": \"1.1\""));
        // The app is started against the current server, which is then replaced on the same port
        // before login, so the main screen's check reaches the newer version.
        Activity login = AppDriver.start();
        server = restart(data);
        Activity main = AppDriver.login(login, AppDriver.USER, AppDriver.PASSWORD);
        // the main screen checks as it opens; 暂不更新 puts the offer off
        AppDriver.waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        // 暂不更新 is the negative button.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        AppDriver.waitUntil("the offer put off", () -> !first.isShowing());
        main.findViewById(R.id.re_me).performClick();
        AppDriver.waitUntil("the profile tab", () -> main.findViewById(R.id.lay_setting) != null);
        click(main, R.id.lay_setting);
        Activity setting = AppDriver.next(main);

        click(setting, R.id.lay_check_update);
        // The second offer is a dialog other than the first.
        AppDriver.waitUntil("the update offer", () -> ShadowDialog.getLatestDialog() != first);
        android.app.AlertDialog offer = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本：1.1, 是否立即更新?", shadowOf(offer).getMessage().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        // An array holds the intent because the lambda can only assign to an element of an
        // effectively final variable.
        final Intent[] install = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the loop stores it.
        AppDriver.waitUntil("the installer", () -> (install[0] = shadowOf(setting).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("shipper.apk", install[0].getData().getLastPathSegment());
        // The downloaded file equals the seed package byte for byte.
        assertArrayEquals(Files.readAllBytes(seed.resolve("files/shipper.apk")),
                Files.readAllBytes(Path.of(install[0].getData().getPath())));

        // checked again, the offer taken while the stand-in is gone: the download fails and its progress dialog closes
        Dialog downloaded = ShadowDialog.getLatestDialog();
        click(setting, R.id.lay_check_update);
        AppDriver.waitUntil("the second offer", () -> ShadowDialog.getLatestDialog() != downloaded);
        // Stopping the server after the offer appears but before it is accepted makes the download
        // itself fail.
        server.stop();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Dialog second = ShadowDialog.getLatestDialog();
        // The progress dialog is the first dialog after the second offer.
        AppDriver.waitUntil("the progress dialog", () -> ShadowDialog.getLatestDialog() != second);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载", shadowOf(progress).getTitle().toString());
        // Once the download fails, the progress dialog closes; the server is restarted after this
        // test.
        AppDriver.waitUntil("the progress dialog closed", () -> !progress.isShowing());
    }
}
