/*
 * Robolectric tests that drive the app's inland-water screens end to end: each test taps a tile of
 * the main screen's water grid, waits for the screen's requests to answer, and then acts through
 * typed fields, taps, spinners and dialogs. The helpers read a screen as one string of its visible
 * texts joined by '|', and assertions match ordered fragments of it, such as a label followed by
 * its value. Add, edit and delete jobs follow the same cycle: submit closes the edit screen and
 * resumes the list so it reloads, and the row count goes from the seed count to one more and back
 * again. Every wait goes through AppDriver.waitUntil, so asynchronous answers are polled rather
 * than assumed. coldStart runs before each test and stop after it, so each test starts with the
 * seed records and nobody logged in.
 */
package com.midetro.android.roadtrans.shipper.inland;

import static com.midetro.android.roadtrans.shipper.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonParser;
import com.midetro.android.library.api.ApiManager;
import com.midetro.android.library.common.UserRegisterRequest;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.model.entity.CbInfo;
import com.midetro.android.library.model.entity.CompanyClientInfo;
import com.midetro.android.library.model.entity.CompanyInfo;
import com.midetro.android.library.model.entity.CompanyRmInfo;
import com.midetro.android.library.model.entity.ConsumerClientInfo;
import com.midetro.android.library.model.entity.ImagePathInfo;
import com.midetro.android.library.model.entity.LoginInfo;
import com.midetro.android.roadtrans.shipper.AppDriver;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.base.UserAccountInfoActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.ChannelListActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.InlandMessageActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.PortStyleDetailActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesDetailActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesListActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.ShipListActivity;
import com.midetro.android.roadtrans.shipper.activity.inland.SourceListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs K1-K7 (inland water), reached from the main screen's 内河水运 tab (MainMenuFragment's tiles) for users of
 * city port 320703, against the backend stand-in and its seed data (cargo/ship sources of LYG001 and LYG002, the
 * pending ship archive of SHIPOWNER, channel files).
 */
@RunWith(RobolectricTestRunner.class)
public class InlandJobsTest {
    /** A fresh stand-in (the jobs change its records) and a fresh process: nobody is logged in yet. */
    @Before
    public void coldStart() throws Exception {
        // Starting a new backend for each test matters because the jobs add and delete records,
        // and the counts taken as seeded below must not include rows left over from an earlier
        // test.
        AppDriver.startBackend();
        AppInfo.reset();
    }

    @After
    public void stop() {
        // JUnit runs @After even when the test fails, so a failed job still stops its backend
        // before the next test starts one.
        AppDriver.stopBackend();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void k1CargoSourceIsAddedShownEditedAndDeleted() {
        // Tile 0 must open SourceListActivity, or open() fails. The user behind home() publishes
        // as DEMO of LYG001, as the detail check below shows.
        Activity list = open(AppDriver.home(), 0, SourceListActivity.class);
        // Wait until at least the two seed rows have loaded, then keep the actual count, so the
        // later checks compare against this count rather than a fixed number.
        int seeded = rows(list, R.id.activity_source_list_recyclerView, 2).getAdapter().getItemCount();

        list.findViewById(R.id.activity_source_list_floatingActionButton).performClick();
        // The floating button starts the edit screen, and next() hands back the screen that the
        // tap started.
        Activity edit = AppDriver.next(list);
        AppDriver.type(edit, R.id.activity_source_edit_cargo_textview, "黄沙");
        AppDriver.type(edit, R.id.activity_source_edit_weight_textview, "800");
        AppDriver.type(edit, R.id.activity_source_edit_start_city_textview, "连云港");
        AppDriver.type(edit, R.id.activity_source_edit_end_city_textview, "南京");
        // submit waits for the edit screen to finish and then resumes the list, which is what
        // makes it fetch the new row.
        submit(edit, R.id.activity_source_edit_submit_button, list);
        // Waiting for at least seeded + 1 rows and then asserting exactly that count makes the
        // test fail if a submit adds the row twice.
        RecyclerView rv = rows(list, R.id.activity_source_list_recyclerView, seeded + 1);
        assertEquals(seeded + 1, rv.getAdapter().getItemCount());

        // the list's city filters find it, and the seed's row of the same route
        rv = searchCities(list, R.id.activity_source_list_recyclerView);
        // The new row comes first because lists are newest first; the seed's row is matched with a
        // leading '|', so it must come after some other text. The first argument puts the whole
        // list in the failure message.
        assertTrue(shown(rv), shown(rv).startsWith("黄沙|连云港|→|南京|800|") && shown(rv).contains("|煤炭|连云港|→|南京|1200|"));
        // row() picks the first laid-out row whose texts contain 黄沙, so the text must be unique
        // among the rows.
        Activity detail = tap(list, row(rv, "黄沙"));
        // 有效期 was never typed, so its 7天 comes from a default; each fragment pairs a label with
        // its value in screen order.
        assertShows(detail, "货物|黄沙|", "重量|800吨|有效期|7天|", "起始城市|连云港|目的城市|南京|", "发布人|DEMO|", "发布单位|LYG001|");

        byText(detail, "编辑").performClick();
        edit = AppDriver.next(detail);
        // The edit screen fills its fields from the item, so the test waits for the cargo name
        // before typing, or a late fill could overwrite the new weight.
        assertReads(edit, R.id.activity_source_edit_cargo_textview, "黄沙");
        AppDriver.type(edit, R.id.activity_source_edit_weight_textview, "950");
        // An edit submit returns to the list, not to the detail; the count stays at seeded + 1
        // because the record is updated in place.
        submit(edit, R.id.activity_source_edit_submit_button, list);
        rv = rows(list, R.id.activity_source_list_recyclerView, seeded + 1);
        assertEquals(seeded + 1, rv.getAdapter().getItemCount());
        detail = tap(list, row(rv, "黄沙"));
        assertShows(detail, "货物|黄沙|", "重量|950吨|");

        // The edited row is deleted, so the list ends with the seed count again.
        deleteAndSeeItGone(detail, list, R.id.activity_source_list_recyclerView, seeded, "黄沙");
    }

    @Test
    public void k2ShipSourceIsAddedShownEditedAndDeleted() {
        // Tile 1 opens the ship source list.
        Activity list = open(AppDriver.home(), 1, ShipListActivity.class);
        int seeded = rows(list, R.id.activity_ship_list_recyclerView, 2).getAdapter().getItemCount();

        list.findViewById(R.id.activity_ship_list_floatingActionButton).performClick();
        Activity edit = AppDriver.next(list);
        AppDriver.type(edit, R.id.activity_ship_edit_weight_textview, "1500");
        AppDriver.type(edit, R.id.activity_ship_edit_intend_source_textview, "矿石");
        AppDriver.type(edit, R.id.activity_ship_edit_start_city_textview, "连云港");
        AppDriver.type(edit, R.id.activity_ship_edit_end_city_textview, "南京");
        ((Spinner) edit.findViewById(R.id.activity_ship_edit_ship_type_spinner)).setSelection(1);
        ((Spinner) edit.findViewById(R.id.activity_ship_edit_vessel_type_spinner)).setSelection(1);
        // Index 1 of the two spinners is what the detail later shows as 驳船 and 集装箱船.
        submit(edit, R.id.activity_ship_edit_submit_button, list);
        RecyclerView rv = rows(list, R.id.activity_ship_list_recyclerView, seeded + 1);
        assertEquals(seeded + 1, rv.getAdapter().getItemCount());

        // the list's city filters find it, and the seed's row of the same route
        rv = searchCities(list, R.id.activity_ship_list_recyclerView);
        // Ship rows begin with their 空船找货 status, so only the weight tells the new row (1500)
        // apart from the seed row of the same route (2000).
        assertTrue(shown(rv), shown(rv).startsWith("空船找货|连云港|→|南京|1500|") && shown(rv).contains("|空船找货|连云港|→|南京|2000|"));
        // The row is found by its weight, since the ship has no name of its own in the list.
        Activity detail = tap(list, row(rv, "1500"));
        // each row labelled by what it shows: the ship type, the vessel type, the publishing company
        assertShows(detail, "矿石", "1500吨", "目的城市|南京|船型|驳船|起始城市|连云港|发布单位|LYG001|", "船舶类型|集装箱船|");

        byText(detail, "编辑").performClick();
        edit = AppDriver.next(detail);
        assertReads(edit, R.id.activity_ship_edit_intend_source_textview, "矿石");
        AppDriver.type(edit, R.id.activity_ship_edit_weight_textview, "1600");
        submit(edit, R.id.activity_ship_edit_submit_button, list);
        rv = rows(list, R.id.activity_ship_list_recyclerView, seeded + 1);
        assertEquals(seeded + 1, rv.getAdapter().getItemCount());
        // After the edit, the new weight 1600 is what identifies the row.
        detail = tap(list, row(rv, "1600"));

        // The row is found by 1600 because the edit replaced 1500.
        deleteAndSeeItGone(detail, list, R.id.activity_ship_list_recyclerView, seeded, "1600");
    }

    @Test
    public void k3ShipArchiveIsAddedShownEditedAndDeletedByTheInlandAdministrator() {
        // Tile 2 is gated to 内河管理员 (see the rule test below), so the home user holds that role.
        Activity list = open(AppDriver.home(), 2, ShipArchivesListActivity.class);
        // The seed holds at least the pending archive 海运9.
        int seeded = rows(list, R.id.activity_ship_archives_list_recyclerView, 1).getAdapter().getItemCount();

        list.findViewById(R.id.activity_ship_archives_list_floatingActionButton).performClick();
        Activity edit = AppDriver.next(list);
        AppDriver.type(edit, R.id.activity_ship_archives_edit_vessel_textview, "港通12");
        AppDriver.type(edit, R.id.activity_ship_archives_edit_ship_type_textview, "散货船");
        AppDriver.type(edit, R.id.activity_ship_archives_edit_weight_textview, "1200");
        AppDriver.type(edit, R.id.activity_ship_archives_edit_start_city_textview, "连云港");
        AppDriver.type(edit, R.id.activity_ship_archives_edit_end_city_textview, "南京");
        submit(edit, R.id.activity_ship_archives_edit_submit_button, list);
        RecyclerView rv = rows(list, R.id.activity_ship_archives_list_recyclerView, seeded + 1);
        assertEquals(seeded + 1, rv.getAdapter().getItemCount());

        // the list's city filters find it, and the seed's archive of the same route
        rv = searchCities(list, R.id.activity_ship_archives_list_recyclerView);
        // Archive rows begin with the vessel name; the seed's 海运9 lies after the new row.
        assertTrue(shown(rv), shown(rv).startsWith("港通12|") && shown(rv).contains("|海运9|"));
        // added by an audited account, the archive is audited and opens its detail
        Activity detail = tap(list, row(rv, "港通12"));
        // Checked because a pending archive opens UserAccountInfoActivity instead, as the audit
        // tests show.
        assertTrue(detail instanceof ShipArchivesDetailActivity);
        assertShows(detail, "载重|1200吨|", "起始城市|连云港|", "船舶类型|散货船|");

        byText(detail, "编辑").performClick();
        edit = AppDriver.next(detail);
        assertReads(edit, R.id.activity_ship_archives_edit_vessel_textview, "港通12");
        AppDriver.type(edit, R.id.activity_ship_archives_edit_vessel_textview, "港通15");
        submit(edit, R.id.activity_ship_archives_edit_submit_button, list);
        rv = rows(list, R.id.activity_ship_archives_list_recyclerView, seeded + 1);
        // A rename must replace the old name, not add a second archive beside it.
        assertFalse(shown(rv).contains("港通12"));
        detail = tap(list, row(rv, "港通15"));

        deleteAndSeeItGone(detail, list, R.id.activity_ship_archives_list_recyclerView, seeded, "港通15");
    }

    /**
     * The registration below adds a second, pending archive, 新海2号, beside the seed's 海运9.
     */
    @Test
    public void k4AuditApprovesTheRegistrationOfAPendingArchive() throws Exception {
        Activity main = AppDriver.home();
        // The main screen is fetched before registering, so the registration happens while the
        // home user is already on its main screen.
        registerShipOwnerCompany();
        Activity list = open(main, 2, ShipArchivesListActivity.class);
        RecyclerView rv = rows(list, R.id.activity_ship_archives_list_recyclerView, 2);
        // Only the new row's own texts are checked, so the seed archive's status cannot satisfy
        // the match.
        assertTrue(shown(row(rv, "新海2号")).contains("待审核"));

        Activity account = tap(list, row(rv, "新海2号"));
        assertTrue(account instanceof UserAccountInfoActivity);
        // The screen loads the registration asynchronously. The wizard sent the user name newship,
        // but the register answer (asserted in the helper) is NEWSHIP, which is why the uppercase
        // form is awaited.
        AppDriver.waitUntil("the registration", () -> shown(account).contains("NEWSHIP"));
        // a company's registration: its company rows and its business licence
        assertShows(account, "用户类型|企业|账号|NEWSHIP|", "账户类型|船主|姓名|新海物流有限公司|",
                "营业执照号|91320700MA1X0001|公司名称|新海物流有限公司|法人代表|赵刚|");
        ImageView licence = account.findViewById(R.id.activity_user_account_bus_license_imageview);
        // The image arrives after the screen opens, and a BitmapDrawable appears only once the
        // uploaded PNG has been fetched and decoded.
        AppDriver.waitUntil("the licence image", () -> licence.getDrawable() instanceof BitmapDrawable);
        assertTrue(licence.isShown());

        byText(account, "审核通过").performClick();
        // Approval asks for confirmation; confirm() presses the positive button of the latest
        // dialog.
        confirm();
        Activity detail = AppDriver.next(account);
        assertTrue(detail instanceof ShipArchivesDetailActivity);
        // Approving opens the archive's detail and closes the account screen, so pressing back
        // would not return to the audit.
        assertTrue(account.isFinishing());

        // The list is still the screen behind, so it has to be resumed to refetch the statuses.
        resume(list);
        rv = rows(list, R.id.activity_ship_archives_list_recyclerView, 2);
        assertTrue(shown(rv), shown(row(rv, "新海2号")).contains("已审核"));
        // Once approved, the same row opens the detail directly instead of the account screen.
        assertTrue(tap(list, row(rv, "新海2号")) instanceof ShipArchivesDetailActivity);
    }

    @Test
    public void k5ChannelListsItsFilesAndOpensTheirLinks() throws Exception {
        // Tile 3 opens the channel file list.
        Activity list = open(AppDriver.home(), 3, ChannelListActivity.class);
        assertShows(list, "通航信息");
        RecyclerView rv = rows(list, R.id.activity_channel_list_recyclerView, 2);
        // Exactly the two files of this tile; 盐河实时水深 belongs to channel type 6, which tile 4
        // lists.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertFalse(shown(rv).contains("盐河实时水深"));

        Activity detail = tap(list, row(rv, "连云港航道通航公告"));
        assertShows(detail, "连云港航道通航公告", "12月20日起善后河航段恢复通航。");
        // Tapping the attachment's name starts a chooser rather than a view, so the intent to open
        // is the one nested in EXTRA_INTENT.
        byText(detail, "通航公告.pdf").performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String link = view.getData().toString();
        // The link has to point at the running backend's base address, read from the system
        // property roadtrans.backend, and end at the file's download path. The message shows the
        // link when either part fails.
        assertTrue(link, link.endsWith("/download/notice-1.pdf") && link.startsWith(System.getProperty("roadtrans.backend")));
        // 关闭 only closes the detail.
        byText(detail, "关闭").performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void k6PortStyleShowsItsSectionsAndPlaysTheDownloadedVideo() throws Exception {
        // Tile 11 opens the port style page, which downloads its video when it opens.
        Activity page = open(AppDriver.home(), 11, PortStyleDetailActivity.class);
        VideoView video = page.findViewById(R.id.activity_port_style_detail_videoview);
        // The video is expected under external storage with this file name.
        File saved = new File(Environment.getExternalStorageDirectory(), "hhlyxcp.mp4");
        // A VideoView gets its path only after the download has finished, so a non-null path means
        // both the download and the start of playback have happened.
        AppDriver.waitUntil("the video's download and playback", () -> shadowOf(video).getVideoPath() != null);
        assertEquals(saved.getPath(), shadowOf(video).getVideoPath());
        // The saved bytes are read as UTF-8 text, and they must contain the title that the served
        // file carries.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("河港风采宣传片"));
        assertTrue(page.findViewById(R.id.lay_port_style).isShown());
        // A snapshot of the overview's texts, compared at the end to see that the page returns to
        // it.
        String overview = shown(page);

        page.findViewById(R.id.activity_port_style_floatingActionButton).performClick();
        // The floating button opens a popup window, not a dialog, so the application shadow's
        // latest popup supplies the section buttons.
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.pop_port_style_03).performClick();
        assertTrue(page.findViewById(R.id.lay_port_style_03).isShown());
        assertFalse(page.findViewById(R.id.lay_port_style).isShown());
        // Choosing section 03 swaps the visible layout; its text comes from the string resource,
        // so the check does not depend on the app's locale.
        assertShows(page, page.getString(R.string.name_port_style_short_03_text));

        page.findViewById(R.id.activity_port_style_floatingActionButton).performClick();
        // pop_port_style is the popup's entry for the overview.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_port_style).performClick();
        assertFalse(page.findViewById(R.id.lay_port_style_03).isShown());
        // The overview may refill its texts, so the test waits until it reads exactly as it did
        // before.
        AppDriver.waitUntil("the overview again", () -> overview.equals(shown(page)));
    }

    @Test
    public void k7InternalMessageIsPublishedShownEditedAndDeleted() {
        // Tile 12 opens the internal message exchange, which is gated like the archives.
        Activity list = open(AppDriver.home(), 12, InlandMessageActivity.class);
        View fab = list.findViewById(R.id.activity_inland_message_floatingActionButton);
        // The add button appears only once the publish-right check has answered; compare the
        // NHVIEW test, where it stays hidden.
        AppDriver.waitUntil("the publish right", fab::isShown);
        int seeded = rows(list, R.id.activity_inland_message_recyclerView, 1).getAdapter().getItemCount();

        fab.performClick();
        Activity edit = AppDriver.next(list);
        AppDriver.type(edit, R.id.activity_inland_message_edit_title_textview, "冬季航行通知");
        AppDriver.type(edit, R.id.activity_inland_message_edit_content_textview, "注意防冻防滑。");
        submit(edit, R.id.activity_inland_message_edit_submit_button, list);
        RecyclerView rv = rows(list, R.id.activity_inland_message_recyclerView, seeded + 1);
        assertEquals(seeded + 1, rv.getAdapter().getItemCount());

        Activity detail = tap(list, row(rv, "冬季航行通知"));
        assertShows(detail, "冬季航行通知", "注意防冻防滑。");
        byText(detail, "编辑").performClick();
        edit = AppDriver.next(detail);
        assertReads(edit, R.id.activity_inland_message_edit_title_textview, "冬季航行通知");
        AppDriver.type(edit, R.id.activity_inland_message_edit_content_textview, "注意防冻。");
        submit(edit, R.id.activity_inland_message_edit_submit_button, list);
        rv = rows(list, R.id.activity_inland_message_recyclerView, seeded + 1);
        detail = tap(list, row(rv, "冬季航行通知"));
        assertShows(detail, "注意防冻。");

        // The message is found by its title, which the edit left unchanged.
        deleteAndSeeItGone(detail, list, R.id.activity_inland_message_recyclerView, seeded, "冬季航行通知");
    }

    // ------------------------------------------------------------------ rules

    /** MainMenuFragment opens archives (2) and the exchange (12) only for the role 内河管理员. */
    @Test
    public void archivesAndExchangeOpenOnlyForTheInlandAdministrator() {
        // CARRIER is a user without the 内河管理员 role.
        Activity main = login("CARRIER", "carrier123");
        for (int gated : new int[] {2, 12}) {
            tile(main, gated);
            // Idling the main looper runs any posted tap handling, so an activity start that would
            // happen later cannot slip past the null check.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // getNextStartedActivity also consumes the intent, so each gated tile is checked on
            // its own.
            assertNull("tile " + gated, shadowOf(main).getNextStartedActivity());
        }
        tile(main, 0);
        // Ungated tiles still work for this user, which shows that the nulls above come from the
        // role gate and not from a broken menu.
        assertEquals(SourceListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** An administrator whom isNhUserInfo does not allow to publish sees no add button and no only-mine toggle. */
    @Test
    public void exchangeWithoutPublishRightHidesAddAndOnlyMine() {
        // NHVIEW is an administrator who may read the exchange but not publish to it.
        Activity list = open(login("NHVIEW", "nhview123"), 12, InlandMessageActivity.class);
        View onlyMine = list.findViewById(R.id.toggleButton_only_my);
        // A disabled toggle is the sign that the publish-right answer has come in; until then the
        // button's hidden state proves nothing.
        AppDriver.waitUntil("the publish right", () -> !onlyMine.isEnabled());
        assertFalse(list.findViewById(R.id.activity_inland_message_floatingActionButton).isShown());
        // reading stays open
        RecyclerView rv = rows(list, R.id.activity_inland_message_recyclerView, 1);
        // Reading still works without the right, so the seed message is still listed.
        assertTrue(shown(rv).contains("年终安全检查安排"));
    }

    /** Only-mine sends the company (sources) or the user (channels); the text filters narrow; others' items are read-only. */
    @Test
    public void onlyMineAndFiltersNarrowTheListsAndOthersItemsAreReadOnly() {
        Activity main = AppDriver.home();
        Activity cargo = open(main, 0, SourceListActivity.class);
        RecyclerView rv = rows(cargo, R.id.activity_source_list_recyclerView, 2);
        assertTrue(shown(rv).contains("煤炭") && shown(rv).contains("钢材"));
        Activity others = tap(cargo, row(rv, "煤炭"));
        // byText finds the 编辑 label even when it is hidden, so isShown is what proves the item
        // cannot be edited.
        assertFalse(byText(others, "编辑").isShown());
        ((android.widget.ToggleButton) cargo.findViewById(R.id.toggleButton_only_my)).setChecked(true);
        // Only-mine leaves 钢材, so of the two seed cargos 钢材 belongs to the home user's company.
        rv = rows(cargo, R.id.activity_source_list_recyclerView, 1);
        // only() also asserts exactly one row.
        assertTrue(only(rv).startsWith("钢材"));
        ((android.widget.ToggleButton) cargo.findViewById(R.id.toggleButton_only_my)).setChecked(false);
        // The toggle is turned off first, so the name filter narrows the full list.
        AppDriver.type(cargo, R.id.tv_cargo_name, "煤");
        cargo.findViewById(R.id.btn_search).performClick();
        rv = rows(cargo, R.id.activity_source_list_recyclerView, 1);
        assertTrue(only(rv).startsWith("煤炭"));

        Activity ships = open(main, 1, ShipListActivity.class);
        rv = rows(ships, R.id.activity_ship_list_recyclerView, 2);
        AppDriver.type(ships, R.id.tv_weight, "1000");
        ships.findViewById(R.id.btn_search).performClick();
        // With the weight filter at 1000, only the 2000 ship of the two seed ships remains.
        rv = rows(ships, R.id.activity_ship_list_recyclerView, 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(shown(rv).contains("2000"));
        // The weight filter is emptied first, so only-mine alone decides the next result, the 500
        // ship.
        AppDriver.type(ships, R.id.tv_weight, "");
        ((android.widget.ToggleButton) ships.findViewById(R.id.toggleButton_only_my)).setChecked(true);
        rv = rows(ships, R.id.activity_ship_list_recyclerView, 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(shown(rv).contains("500"));

        Activity channel = open(main, 3, ChannelListActivity.class);
        rows(channel, R.id.activity_channel_list_recyclerView, 2);
        ((android.widget.ToggleButton) channel.findViewById(R.id.toggleButton_only_my)).setChecked(true);
        // For channel files, only-mine narrows by the user, and it leaves the navigation notice.
        rv = rows(channel, R.id.activity_channel_list_recyclerView, 1);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(shown(rv).contains("连云港航道通航公告"));

        // the 航道实时水深 tile lists channel type 6
        rv = rows(open(main, 4, ChannelListActivity.class), R.id.activity_channel_list_recyclerView, 1);
        // The other tile shows the channel type that tile 3 left out.
        assertTrue(only(rv).contains("盐河实时水深"));
    }

    /** A refusal keeps the account screen, showing the refusal and its remark; the archive stays unaudited. */
    @Test
    public void auditRefusalKeepsTheAccountUnaudited() {
        Activity list = open(AppDriver.home(), 2, ShipArchivesListActivity.class);
        RecyclerView rv = rows(list, R.id.activity_ship_archives_list_recyclerView, 1);
        // 海运9 is pending, so its row opens the account screen.
        Activity account = tap(list, row(rv, "海运9"));
        AppDriver.waitUntil("the registration", () -> shown(account).contains("SHIPOWNER"));

        byText(account, "审核不通过").performClick();
        // The refusal asks for a remark in a dialog, through an EditText of its layout, before
        // sending.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.layout_description_edit_editText)).setText("证件不清晰");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast reads 审核成功！ for a refusal too, so it marks only that the answer arrived.
        AppDriver.waitUntil("the refusal's answer", () -> "审核成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account.isFinishing());
        // Unlike an approval, a refusal opens no detail and the account screen stays open.
        assertNull(shadowOf(account).getNextStartedActivity());

        resume(list);
        rv = rows(list, R.id.activity_ship_archives_list_recyclerView, 1);
        // After a reload, the row shows the refused status instead of 待审核.
        assertTrue(shown(rv), shown(row(rv, "海运9")).contains("审核未通过"));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * A ship-owning company registers as the register wizard sends it: the licence photo uploaded as its credentials
     * page does, then the app's own register request with the wizard's entities (type C, role 船主) and the ship.
     */
    static void registerShipOwnerCompany() throws Exception {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // An 8 by 8 PNG encoded in memory is enough for the backend to store and the account
        // screen to decode later.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        // The form names the uploading user and carries the image under uploadFile, the field the
        // upload expects.
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", "NEWSHIP")
                .addFormDataPart("uploadFile", "licence.png", RequestBody.create(MediaType.parse("application/octet-stream"), photo.toByteArray()))
                .build();
        ImagePathInfo licence = new ImagePathInfo();
        // try-with-resources closes the response and its body once the URL has been read.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder()
                .url(ApiManager.getUrl("https://www.samplecorp.example/roadtrans-webservice/api/code/uploadImage")).post(upload).build()).execute()) {
            // The JSON answer's result field is the stored image's URL, and it becomes the licence
            // entry's URL.
            licence.setUrl(JsonParser.parseString(answer.body().string()).getAsJsonObject().get("result").getAsString());
        }
        licence.setFileName("licence.png");
        licence.setSlot("2");

        LoginInfo account = new LoginInfo();
        // The name is sent in lowercase; the answer asserted below is in uppercase.
        account.setUserName("newship");
        account.setPassword("new12345");
        CompanyRmInfo company = new CompanyRmInfo();
        company.setType("C");
        company.setRole("船主");
        company.setCityPortCode("320703");
        company.setName("新海物流有限公司");
        company.setAddress("连云港市海州区");
        CompanyClientInfo papers = new CompanyClientInfo();
        papers.setLegalPersonName("赵刚");
        papers.setLegalPersonPaperNo("320703198001010011");
        papers.setBusinessLicense("91320700MA1X0001");
        papers.setRegisteredCapital("500");
        CbInfo ship = new CbInfo();
        ship.setVessel("新海2号");
        ship.setShipType("散货船");
        ship.setWeight("1500");

        // A one-element array lets the callback lambda store its answer: the data on success, the
        // message on failure, so a failed registration shows its message in the assertEquals.
        String[] registered = new String[1];
        new UserRegisterRequest().setCallback((MessageCallback<String>) (ok, message, data) -> registered[0] = ok ? data : message)
                .execute(account, company, papers, new ConsumerClientInfo(), ship, new ArrayList<>(List.of(licence)), new ArrayList<CompanyInfo>());
        // The request runs asynchronously; the test polls until the callback has written its
        // answer.
        AppDriver.waitUntil("the registration's answer", () -> registered[0] != null);
        assertEquals("NEWSHIP", registered[0]);
    }

    static Activity login(String user, String password) {
        // Starts the app and logs in as the given user, returning the main screen that the login
        // leads to.
        return AppDriver.login(AppDriver.start(), user, password);
    }

    /** The main screen's 内河水运 tab, and a tap on its tile at that position. */
    static void tile(Activity main, int position) {
        // re_water is the 内河水运 tab; its grid may be built only after the tap.
        main.findViewById(R.id.re_water).performClick();
        List<GridView> grids = new ArrayList<>();
        // The views are collected again on each poll, because a grid found before the tab has been
        // built would be stale.
        AppDriver.waitUntil("the water menu", () -> {
            grids.clear();
            AppDriver.collect(main.getWindow().getDecorView(), GridView.class, grids);
            // Only the one shown menuGridView with 13 tiles counts; tiles 0 to 12 are the
            // positions the tests use.
            grids.removeIf(g -> !g.isShown() || g.getId() != R.id.menuGridView || g.getAdapter().getCount() != 13);
            return grids.size() == 1;
        });
        GridView grid = grids.get(0);
        // The tap is delivered through the adapter's view for that position, with the position
        // also passed as the item id, as a real tap on a tile would be.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static Activity open(Activity main, int position, Class<? extends Activity> screen) {
        tile(main, position);
        Activity a = AppDriver.next(main);
        // A class check catches a tile position that opens another screen.
        assertEquals(screen, a.getClass());
        return a;
    }

    /** The list's rows, laid out, once its request has answered with at least n of them. */
    static RecyclerView rows(Activity list, int recyclerId, int n) {
        RecyclerView rv = list.findViewById(recyclerId);
        AppDriver.waitUntil("at least " + n + " rows", () -> {
            // No layout pass runs here on its own, so each poll measures and lays out 480 by 4000
            // pixels, which makes the RecyclerView create its rows.
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
            // Requiring as many children as items means every row is bound, so row() and shown()
            // see the whole list; this holds only while all rows fit in 4000 pixels.
            return rv.getAdapter().getItemCount() >= n && rv.getChildCount() == rv.getAdapter().getItemCount();
        });
        return rv;
    }

    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            // The first match wins, so a text shared by two rows picks the upper one.
            if (shown(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        // Failure lists every row's text.
        throw new AssertionError("no row with " + text + " in " + shown(rv));
    }

    static String only(RecyclerView rv) {
        // The message shows the list when more or fewer than one row remain.
        assertEquals(shown(rv), 1, rv.getAdapter().getItemCount());
        return shown(rv.getChildAt(0));
    }

    static Activity tap(Activity list, View row) {
        row.performClick();
        // The tapped row's screen is the one that next() returns.
        return AppDriver.next(list);
    }

    /** Submits an edit screen, waits for it to close, and returns to the list as Android does (onResume). */
    static void submit(Activity edit, int submitId, Activity list) {
        edit.findViewById(submitId).performClick();
        // The finish is awaited, because the save answers asynchronously and only then closes the
        // screen.
        AppDriver.waitUntil("the edit screen closes", edit::isFinishing);
        resume(list);
    }

    static void resume(Activity list) {
        // comeBack brings the list to the front again, which is when it reloads.
        AppDriver.comeBack(list);
    }

    /** Waits for the screen to show each part; one that never comes fails, naming what the screen shows. */
    static void assertShows(Activity a, String... parts) {
        try {
            // The method reference evaluates shown(a) once on each poll, and every part is checked
            // against that one snapshot. A timeout is swallowed so the loop below can name exactly
            // which part is missing.
            AppDriver.waitUntil(String.join(", ", parts), () -> java.util.Arrays.stream(parts).allMatch(shown(a)::contains));
        } catch (AssertionError timedOut) {
            // reported below, with the screen's texts
        }
        String shown = shown(a);
        // The message shows the part and the whole screen text.
        for (String part : parts) assertTrue(part + " in " + shown, shown.contains(part));
    }

    /** Waits for the edit screen's field to read the text it was opened with. */
    static void assertReads(Activity edit, int id, String expected) {
        // Polls because the edit screen fills its fields after it opens.
        AppDriver.waitUntil(expected + " in its field", () -> expected.equals(text(edit, id)));
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String shown(Activity a) {
        // The window's root view covers the whole screen, toolbar included.
        return shown(a.getWindow().getDecorView());
    }

    /** The shown texts of a view tree, joined with '|'. */
    static String shown(View v) {
        StringBuilder out = new StringBuilder();
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(v, TextView.class, texts);
        for (TextView t : texts) {
            // A text counts only if it is visible, non-empty and has no hidden ancestor up to v;
            // for example, visible labels 货物 and 黄沙 give 货物|黄沙|, with a '|' after every text.
            if (t.getVisibility() == View.VISIBLE && t.getText().length() > 0 && isShownIn(t, v)) out.append(t.getText()).append('|');
        }
        return out.toString();
    }

    private static boolean isShownIn(View t, View root) {
        // The walk goes up through parents until it reaches root or a parent that is not a View;
        // root's own visibility is not checked.
        for (View p = t; p != null && p != root; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    static View byText(Activity a, String label) {
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(a.getWindow().getDecorView(), TextView.class, texts);
        // The label must match the whole text exactly, and the first match is returned even if it
        // is hidden.
        for (TextView t : texts) if (label.contentEquals(t.getText())) return t;
        throw new AssertionError("no " + label + " on " + AppDriver.describe(a));
    }

    /**
     * Types 连云港 and 南京 into the list's city filters and searches; returns the list once it has answered with the
     * row added and the seed's row of the same route (both written with city names, newest first). The
     * filters are emptied again, so the list reloads unfiltered when it next comes back to the front.
     */
    private static RecyclerView searchCities(Activity list, int listId) {
        // Both filters use city names, the form the added rows and the seed rows of this route
        // share.
        AppDriver.type(list, R.id.tv_start_city, "连云港");
        AppDriver.type(list, R.id.tv_end_city, "南京");
        list.findViewById(R.id.btn_search).performClick();
        // Two rows at least: the added one and the seed's row of the same route.
        RecyclerView rv = rows(list, listId, 2);
        // The filters are emptied without searching again, so the list on screen stays filtered
        // until it is resumed.
        AppDriver.type(list, R.id.tv_start_city, "");
        AppDriver.type(list, R.id.tv_end_city, "");
        return rv;
    }

    /** Deletes from the detail screen; the list, back in front, has lost the row again. */
    private static void deleteAndSeeItGone(Activity detail, Activity list, int listId, int seeded, String gone) {
        // Delete asks for confirmation before it sends the request.
        byText(detail, "删除").performClick();
        confirm();
        // The detail closes only once the delete has been answered.
        AppDriver.waitUntil("the detail closes after the delete", detail::isFinishing);
        resume(list);
        // rows() waits for at least seeded rows, and the next line asserts exactly that count, so
        // a stale row fails the test.
        RecyclerView rv = rows(list, listId, seeded);
        assertEquals(seeded, rv.getAdapter().getItemCount());
        // The label of the deleted item must be gone from every row.
        assertFalse(shown(rv).contains(gone));
    }
}
