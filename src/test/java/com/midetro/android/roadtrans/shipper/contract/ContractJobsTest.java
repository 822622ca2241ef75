package com.midetro.android.roadtrans.shipper.contract;

import static com.midetro.android.roadtrans.shipper.AppDriver.describe;
import static com.midetro.android.roadtrans.shipper.AppDriver.grid;
import static com.midetro.android.roadtrans.shipper.AppDriver.loggedIn;
import static com.midetro.android.roadtrans.shipper.AppDriver.next;
import static com.midetro.android.roadtrans.shipper.AppDriver.position;
import static com.midetro.android.roadtrans.shipper.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.AppDriver;
import com.midetro.android.roadtrans.shipper.JobsTestBase;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.contract.ContractBCActivity;
import com.midetro.android.roadtrans.shipper.activity.contract.ContractDetailActivity;
import com.midetro.android.roadtrans.shipper.activity.contract.ContractLoadMBActivity;
import com.midetro.android.roadtrans.shipper.activity.contract.ContractMBActivity;
import com.midetro.android.roadtrans.shipper.activity.contract.LaunchContractActivity;
import com.midetro.android.roadtrans.shipper.activity.contract.MyContractActivity;
import com.midetro.android.roadtrans.shipper.activity.dispatch.ClassignListActivity;
import com.midetro.android.roadtrans.shipper.activity.dispatch.DispatchDetailActivity;
import com.midetro.android.roadtrans.shipper.activity.dispatch.DispatcherDispatchActivity;
import com.midetro.android.roadtrans.shipper.deal.ApplyRecord;
import com.midetro.android.roadtrans.shipper.deal.PaymentSettlement;
import com.midetro.android.roadtrans.shipper.fragment.contract.BulkGroceryFragment;
import com.midetro.android.roadtrans.shipper.fragment.contract.ContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Dispatch (E1, E2) and contracts (F1-F5), from the cold start through the screens' own buttons.
 * Deals and what the other party does (a carrier's contract or supplement) are posted to the
 * backend stand-in as that party would.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest extends JobsTestBase {
    // ------------------------------------------------------------------ jobs

    /** E2: trucks and drivers assigned to a deal show in the deal's dispatch list, each truck by its plate number. */
    @Test
    public void assignedTrucksShowOnTheDeal() {
        JsonObject deal = seedDeal("S", "E2煤炭");
        Activity classigns = dispatchListOf(loggedIn(), deal);

        click(classigns, "交易派车");
        Activity goods = next(classigns);
        waitUntil("the deal", () -> describe(goods).contains("调度派车"));
        click(goods, "调度派车");
        Activity dispatcher = next(goods);
        assertTrue(dispatcher instanceof DispatcherDispatchActivity);
        assertEquals(str(deal, "deal_no"), ((TextView) dispatcher.findViewById(R.id.tv_journal)).getText().toString());

        Spinner trucks = dispatcher.findViewById(R.id.sp_wagon);
        Spinner drivers = dispatcher.findViewById(R.id.sp_driver);
        waitUntil("trucks and drivers", () -> trucks.getCount() > 1 && drivers.getCount() > 1);
        select(trucks, "苏G88888");
        select(drivers, "孙师傅");
        AppDriver.type(dispatcher, R.id.et_load, "12");
        AppDriver.type(dispatcher, R.id.et_bill, "TD001");
        dispatcher.findViewById(R.id.btn_add).performClick();
        dispatcher.findViewById(R.id.btn_submit).performClick();
        waitUntil("the dispatch sent", dispatcher::isFinishing);

        Activity again = dispatchListOf(loggedIn(), deal);
        ListView list = again.findViewById(R.id.activity_classign_list_listView);
        await(again, "the dispatched truck", () -> list.getCount() == 1 && describe(again).contains("苏G88888")
                && describe(again).contains("TD001") && describe(again).contains("待发车"));
        JsonObject sent = record("classigns", "deal_id", str(deal, "deal_id"));
        assertEquals("苏G88888", str(sent, "truckno"));
        assertEquals("D101", str(sent, "driver"));
    }

    /**
     * E1: the carrier's departure (state 1) still asks the shipper's; confirming it moves the dispatch to state 2; the
     * carrier's arrival (state 3) asks the shipper's, which moves it to 4 (the deal is done); the progress bar fills
     * by halves.
     */
    @Test
    public void confirmedDepartureAndArrivalChangeTheDispatchState() {
        JsonObject deal = seedDeal("S", "E1钢材");
        String id = dispatch(deal, "0");
        Activity classigns = dispatchListOf(loggedIn(), deal);
        ListView list = classigns.findViewById(R.id.activity_classign_list_listView);
        waitUntil("the dispatch", () -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        Activity detail = next(classigns);
        assertTrue(detail instanceof DispatchDetailActivity);

        waitUntil("the departure button", () -> shown(detail, "确认发车"));
        String rows = describe(detail);
        assertTrue(rows, rows.contains("E1钢材") && rows.contains(str(record("classigns", "classign_id", id), "journal"))
                && rows.contains("苏G88888") && rows.contains("孙师傅") && rows.contains("未写卡") && rows.contains("未申请"));
        assertEquals(0, progress(detail));

        carrierSets(deal, id, "1");
        Activity departed = AppDriver.launch(detail.getIntent());
        await(departed, "the carrier's departure", () -> shown(departed, "确认发车") && progress(departed) == 5000);
        click(departed, "确认发车");
        confirmDialog();
        await(departed, "the departure", () -> shown(departed, "确认到达"));
        assertEquals("2", str(record("classigns", "classign_id", id), "state"));
        assertTrue(describe(departed), describe(departed).contains(str(record("classigns", "classign_id", id), "fyr_start_time") + " 确认"));
        assertFalse(shown(departed, "确认发车"));
        assertEquals(5000, progress(departed));

        carrierSets(deal, id, "3");
        Activity arrived = AppDriver.launch(detail.getIntent());
        await(arrived, "the carrier's arrival", () -> shown(arrived, "确认到达") && progress(arrived) == 10000);
        click(arrived, "确认到达");
        confirmDialog();
        await(arrived, "the arrival", () -> !shown(arrived, "确认到达"));
        assertEquals("4", str(record("classigns", "classign_id", id), "state"));
        assertEquals(10000, progress(arrived));
        assertEquals("3", str(record("deals", "deal_id", str(deal, "deal_id")), "state"));
    }

    /** F1: the contract list (合同管理) shows the company's contracts. */
    @Test
    public void contractListShowsTheCompanysContracts() {
        JsonObject deal = seedDeal("S", "F1化肥");
        seedContract(deal, "CARRIER", "0");
        Activity list = contracts(loggedIn());
        await(list, "the contract", () -> describe(list).contains(str(deal, "deal_no")) && describe(list).contains("待确认"));
    }

    /**
     * F2: each action of the contract detail moves the contract as the code says: confirming the
     * carrier's contract (state 1), then requesting its invalidation with a reason (state 3), confirming
     * the carrier's request (state 4), deleting one's own unconfirmed contract. Both detail layouts label the carrier's
     * row as such.
     */
    @Test
    public void eachContractActionMovesItsState() {
        JsonObject deal = seedDeal("C", "F2集装箱");
        String ht = seedContract(deal, "CARRIER", "0");
        JsonObject requested = seedDeal("S", "F2散货");
        String other = seedContract(requested, "CARRIER", "3");
        api("cargo/ht/updateJyHetong", "htStr", "{\"ht_id\":" + other + ",\"delcomp\":\"LYG002\",\"delremark\":\"运力不足\"}");
        JsonObject own = seedDeal("S", "F2件杂货");
        String mine = seedContract(own, AppDriver.USER, "0");

        Activity detail = contractDetail(contracts(loggedIn()), deal);
        await(detail, "the carrier's row", () -> "承运人".equals(labelOf(detail, str(deal, "carrier"))));
        click(detail, "确认合同");
        confirmDialog();
        await(detail, "the confirmation", () -> shown(detail, "申请作废"));
        JsonObject c = record("contracts", "ht_id", ht);
        assertEquals("1", str(c, "state"));
        assertEquals(AppDriver.USER, str(c, "fyercreator"));
        assertFalse(shown(detail, "确认合同"));

        click(detail, "申请作废");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.layout_description_edit_editText)).setText("货主取消发运");
        confirmDialog();
        await(detail, "the request", () -> !shown(detail, "申请作废"));
        c = record("contracts", "ht_id", ht);
        assertEquals("3", str(c, "state"));
        assertEquals("货主取消发运", str(c, "delremark"));
        assertEquals("LYG001", str(c, "delcomp"));
        assertEquals("查看合同", actions(detail));

        Activity theirs = contractDetail(contracts(loggedIn()), requested);
        await(theirs, "the carrier's row", () -> "承运人".equals(labelOf(theirs, str(requested, "carrier"))));
        click(theirs, "确认作废");
        confirmDialog();
        await(theirs, "the invalidation", () -> "-".equals(actions(theirs)));
        assertEquals("4", str(record("contracts", "ht_id", other), "state"));

        Activity draft = contractDetail(contracts(loggedIn()), own);
        click(draft, "删除");
        confirmDialog();
        waitUntil("the deletion", draft::isFinishing);
        assertEquals(null, record("contracts", "ht_id", mine));
    }

    /** F3: a contract launched from a deal with a template loaded lists with the template's terms. */
    @Test
    public void launchedContractAppearsInTheListWithTheTemplatesTerms() {
        JsonObject deal = seedDeal("C", "F3集装箱");
        seedDeal("S", "F3散货");
        api("cargo/ht/addJyHetongMB", "htMBStr", "{\"mbname\":\"F3模板\",\"djje\":3200,\"huosun\":2,\"wypc\":500,"
                + "\"yfjsfs\":\"2\",\"ddsj\":\"2027-01-10 08:00:00\",\"fksj\":\"2027-02-10 08:00:00\",\"remark\":\"按时到港\"}");
        Activity list = contracts(loggedIn());
        list.findViewById(R.id.activity_my_contract_floatingActionButton).performClick();
        Activity launch = next(list);
        assertTrue(launch instanceof LaunchContractActivity);
        Spinner deals = launch.findViewById(R.id.sp_journal);
        waitUntil("the deals", () -> deals.getCount() > 1);
        pick(deals, str(deal, "deal_no"));
        ContainerFragment form = fragment(launch, ContainerFragment.class);

        shadowOf(launch).clickMenuItem(R.id.contract_load);
        Intent load = shadowOf(launch).getNextStartedActivityForResult().intent;
        Activity templates = AppDriver.launch(load);
        ListView mbs = templates.findViewById(R.id.activity_contract_mb_listView);
        waitUntil("the template", () -> describe(templates).contains("F3模板"));
        mbs.performItemClick(null, position(mbs, "F3模板"), 0);
        shadowOf(launch).receiveResult(load, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        assertEquals("3200.0", ((EditText) form.getView().findViewById(R.id.et_car_amount)).getText().toString());

        form.getView().findViewById(R.id.btn_save).performClick();
        waitUntil("the contract saved", launch::isFinishing);

        Activity after = contracts(loggedIn());
        waitUntil("the new contract", () -> describe(after).contains(str(deal, "deal_no")));
        JsonObject c = record("contracts", "deal_id", str(deal, "deal_id"));
        assertEquals(3200, c.get("djje").getAsInt());
        assertEquals("2", str(c, "yfjsfs"));
        assertEquals("按时到港", str(c, "remark"));
        Activity detail = contractDetail(after, deal);
        await(detail, "the contract's terms", () -> describe(detail).contains("3200.0") && describe(detail).contains("月结"));
    }

    /** F4: a template added from 合同模板 lists, opens with its payment time labelled as in the form, and goes once deleted. */
    @Test
    public void templatesAreAddedListedAndDeleted() {
        Activity list = contracts(loggedIn());
        shadowOf(list).clickMenuItem(R.id.contract_mb);
        Activity templates = next(list);
        assertTrue(templates instanceof ContractMBActivity);
        templates.findViewById(R.id.activity_contract_mb_floatingActionButton).performClick();
        Activity add = next(templates);
        AppDriver.type(add, R.id.et_contract_mb_name, "F4模板");
        AppDriver.type(add, R.id.et_car_amount, "1800");
        AppDriver.type(add, R.id.et_damage_ratio, "3");
        AppDriver.type(add, R.id.et_liquidated_damages, "200");
        Spinner pay = add.findViewById(R.id.sp_payment_method);
        waitUntil("the payment methods", () -> pay.getCount() > 0);
        select(pay, "回单付");
        add.findViewById(R.id.tv_return_time).performClick();
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 1, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the time picker", () -> ShadowDialog.getLatestDialog() instanceof android.app.TimePickerDialog);
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(add, "the picked time", () -> "付款时间".equals(labelOf(add, "2027-02-10 08:00")));
        add.findViewById(R.id.btn_save).performClick();
        waitUntil("the template saved", add::isFinishing);
        JsonObject mb = record("templates", "mbname", "F4模板");
        assertEquals("3", str(mb, "yfjsfs"));
        assertTrue(str(mb, "fksj"), str(mb, "fksj").startsWith("2027-02-10 08:00"));

        Activity again = viaMenu(contracts(loggedIn()), R.id.contract_mb);
        ListView mbs = again.findViewById(R.id.activity_contract_mb_listView);
        waitUntil("the template listed", () -> describe(again).contains("F4模板"));
        mbs.performItemClick(null, position(mbs, "F4模板"), 0);
        Activity detail = next(again);
        await(detail, "the template", () -> describe(detail).contains("1800.0") && describe(detail).contains("回单付")
                && "付款时间".equals(labelOf(detail, "2027-02-10")));
        click(detail, "删除");
        waitUntil("the template deleted", detail::isFinishing);
        assertEquals(null, record("templates", "mbname", "F4模板"));
    }

    /** F5: a supplement added from a contract (state 0) lists and is confirmed (state 1); the carrier's one is deleted. */
    @Test
    public void supplementsAreAddedConfirmedAndDeleted() {
        JsonObject deal = seedDeal("S", "F5木材");
        String ht = seedContract(deal, "CARRIER", "1");
        Activity detail = contractDetail(contracts(loggedIn()), deal);
        click(detail, "查看合同");
        Activity bcs = next(detail);
        assertTrue(bcs instanceof ContractBCActivity);

        bcs.findViewById(R.id.activity_contract_bc_floatingActionButton).performClick();
        Activity add = next(bcs);
        AppDriver.type(add, R.id.et_contract_bc_content, "运费上调5%");
        add.findViewById(R.id.btn_save).performClick();
        waitUntil("the supplement saved", add::isFinishing);
        JsonObject bc = record("supplements", "ht_id", ht);
        assertEquals("运费上调5%", str(bc, "remark"));
        assertEquals("0", str(bc, "state"));

        Activity list = viaButton(contractDetail(contracts(loggedIn()), deal), "查看合同");
        ListView rows = list.findViewById(R.id.activity_contract_bc_listView);
        await(list, "the supplement listed", () -> position(rows, "运费上调5%") >= 0);
        rows.performItemClick(null, position(rows, "运费上调5%"), 0);
        Activity own = AppDriver.next(list);
        click(own, "确认");
        await(own, "the confirmation", () -> describe(own).contains("已确认") && !shown(own, "确认"));
        assertEquals("1", str(record("supplements", "ht_id", ht), "state"));

        // The carrier's own supplement can be deleted here.
        api("cargo/ht/addJyHetongBC", "username", "CARRIER", "htBCStr", "{\"ht_id\":" + ht + ",\"remark\":\"延期三天\"}");
        Activity again = viaButton(contractDetail(contracts(loggedIn()), deal), "查看合同");
        ListView all = again.findViewById(R.id.activity_contract_bc_listView);
        await(again, "the carrier's supplement", () -> position(all, "延期三天") >= 0);
        all.performItemClick(null, position(all, "延期三天"), 0);
        Activity theirs = AppDriver.next(again);
        click(theirs, "删除");
        waitUntil("the supplement deleted", theirs::isFinishing);
        assertEquals(null, record("supplements", "remark", "延期三天"));
    }

    /**
     * F3-F5: past 100 templates or supplements, pulling up at the end of the list (load-more) lists the rest, each row
     * once: on 合同模板, on the picker that 发起合同 opens to load a template, and on a contract's supplements.
     */
    @Test
    public void loadMoreListsTheRowsAfterTheFirstHundredOnce() {
        JsonObject deal = seedDeal("S", "分页木材");
        String ht = seedContract(deal, "CARRIER", "1");
        // 101 of each, posted at once as the add paths take a list
        api("cargo/ht/addJyHetongMB", "htMBStr", IntStream.range(0, 101)
                .mapToObj(i -> "{\"mbname\":\"分页模板" + i + "\"}").collect(Collectors.joining(",", "[", "]")));
        api("cargo/ht/addJyHetongBC", "htBCStr", IntStream.range(0, 101)
                .mapToObj(i -> "{\"ht_id\":" + ht + ",\"remark\":\"分页补充" + i + "\"}").collect(Collectors.joining(",", "[", "]")));
        int templates = JsonParser.parseString(api("cargo/ht/getJyHetongMBList", "mbowner", "LYG001")).getAsJsonArray().size();
        Activity list = contracts(loggedIn());

        // 合同模板 from the contract list's menu
        List<Integer> mbs = idsAfterLoadMore(viaMenu(list, R.id.contract_mb), R.id.activity_contract_mb_listView,
                R.id.activity_contract_mb_refreshLayout, o -> ((PaymentSettlement) o).getMbId());
        assertEquals("rows on 合同模板", templates, mbs.size());
        assertEquals("different rows on 合同模板", templates, new HashSet<>(mbs).size());

        // the picker as 发起合同's 载入模板 opens it
        Activity picker = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ContractLoadMBActivity.class));
        List<Integer> picked = idsAfterLoadMore(picker, R.id.activity_contract_mb_listView,
                R.id.activity_contract_mb_refreshLayout, o -> ((PaymentSettlement) o).getMbId());
        assertEquals("rows on the picker", templates, picked.size());
        assertEquals("different rows on the picker", templates, new HashSet<>(picked).size());

        // 查看合同 on the contract's detail
        List<Integer> bcs = idsAfterLoadMore(viaButton(contractDetail(list, deal), "查看合同"), R.id.activity_contract_bc_listView,
                R.id.activity_contract_bc_refreshLayout, o -> ((ApplyRecord) o).getBcId());
        assertEquals("rows on the supplements", 101, bcs.size());
        assertEquals("different rows on the supplements", 101, new HashSet<>(bcs).size());
    }

    /** E2: the user comes back to the dispatch list twice, the first reload hanging until the second answered and then failing: the dispatch stays. */
    @Test
    public void dispatchesStayWhenAnOverlappedLoadFailsLate() throws Exception {
        JsonObject deal = seedDeal("S", "重叠钢材");
        dispatch(deal, "0");
        Activity classigns = dispatchListOf(loggedIn(), deal);
        ListView list = classigns.findViewById(R.id.activity_classign_list_listView);
        RefreshLayout layout = classigns.findViewById(R.id.activity_classign_list_refreshLayout);
        waitUntil("the dispatch", () -> list.getCount() == 1);
        Socket held = AppDriver.holdNextRequest(() -> AppDriver.comeBack(classigns));
        AppDriver.comeBack(classigns);
        waitUntil("the second load", () -> !layout.isRefreshing());
        held.close(); // the hung load fails, and so does its retry on the closed port
        AppDriver.waitForRequests("the hung load's end");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("the dispatch listed", 1, list.getCount());
    }

    /** F1: the user pulls 合同管理 down twice before the first pull answers: each contract shows once. */
    @Test
    public void contractsShownOnceWhenLoadsOverlap() throws Exception {
        seedContract(seedDeal("S", "重叠化肥"), "CARRIER", "0");
        Activity list = contracts(loggedIn());
        ListView rows = list.findViewById(R.id.activity_my_contract_listView);
        await(list, "the contracts", () -> rows.getCount() > 0);
        int shown = rows.getCount();
        pullTwice(list, R.id.activity_my_contract_refreshLayout);
        assertEquals("each contract once", shown, rows.getCount());
    }

    /** F4: the user pulls 合同模板 down twice before the first pull answers: each template shows once. */
    @Test
    public void templatesShownOnceWhenLoadsOverlap() throws Exception {
        api("cargo/ht/addJyHetongMB", "htMBStr", "{\"mbname\":\"重叠模板\"}");
        Activity templates = viaMenu(contracts(loggedIn()), R.id.contract_mb);
        ListView rows = templates.findViewById(R.id.activity_contract_mb_listView);
        await(templates, "the templates", () -> rows.getCount() > 0);
        int shown = rows.getCount();
        pullTwice(templates, R.id.activity_contract_mb_refreshLayout);
        assertEquals("each template once", shown, rows.getCount());
    }

    /** F3: the user pulls the template picker of 发起合同 down twice before the first pull answers: each template shows once. */
    @Test
    public void pickerTemplatesShownOnceWhenLoadsOverlap() throws Exception {
        api("cargo/ht/addJyHetongMB", "htMBStr", "{\"mbname\":\"重叠选模板\"}");
        loggedIn();
        Activity picker = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), ContractLoadMBActivity.class));
        ListView rows = picker.findViewById(R.id.activity_contract_mb_listView);
        await(picker, "the templates", () -> rows.getCount() > 0);
        int shown = rows.getCount();
        pullTwice(picker, R.id.activity_contract_mb_refreshLayout);
        assertEquals("each template once", shown, rows.getCount());
    }

    /** F5: the user pulls a contract's supplements down twice before the first pull answers: each supplement shows once. */
    @Test
    public void supplementsShownOnceWhenLoadsOverlap() throws Exception {
        JsonObject deal = seedDeal("S", "重叠木材");
        String ht = seedContract(deal, "CARRIER", "1");
        api("cargo/ht/addJyHetongBC", "username", "CARRIER", "htBCStr", "{\"ht_id\":" + ht + ",\"remark\":\"重叠补充\"}");
        Activity bcs = viaButton(contractDetail(contracts(loggedIn()), deal), "查看合同");
        ListView rows = bcs.findViewById(R.id.activity_contract_bc_listView);
        await(bcs, "the supplement", () -> rows.getCount() == 1);
        pullTwice(bcs, R.id.activity_contract_bc_refreshLayout);
        assertEquals("each supplement once", 1, rows.getCount());
    }

    // ------------------------------------------------------------------ rules

    /** Dispatching needs a truck: the list's first entry counts as none, and an empty dispatch is not sent. */
    @Test
    public void dispatchNeedsATruck() {
        loggedIn();
        JsonObject deal = seedDeal("S", "规则车辆");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DispatcherDispatchActivity.class);
        intent.putExtra("tradeid_tag", Integer.parseInt(str(deal, "deal_id")));
        intent.putExtra("tradeno_tag", str(deal, "deal_no"));
        Activity dispatcher = AppDriver.launch(intent);
        Spinner trucks = dispatcher.findViewById(R.id.sp_wagon);
        waitUntil("the trucks", () -> trucks.getCount() > 1);
        dispatcher.findViewById(R.id.btn_add).performClick();
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        dispatcher.findViewById(R.id.btn_submit).performClick();
        assertEquals("请增加派车信息", ShadowToast.getTextOfLatestToast());
        assertFalse(dispatcher.isFinishing());
        assertEquals(null, record("classigns", "deal_id", str(deal, "deal_id")));
    }

    /** Launching a contract on a container deal gives the container form; any other deal the bulk form. */
    @Test
    public void launchFormFollowsTheDealsPalletType() {
        JsonObject bulk = seedDeal("J", "分支件杂货");
        JsonObject box = seedDeal("C", "分支集装箱");
        Activity list = contracts(loggedIn());
        list.findViewById(R.id.activity_my_contract_floatingActionButton).performClick();
        Activity launch = next(list);
        Spinner deals = launch.findViewById(R.id.sp_journal);
        waitUntil("the deals", () -> deals.getCount() > 1);
        pick(deals, str(bulk, "deal_no"));
        fragment(launch, BulkGroceryFragment.class);
        pick(deals, str(box, "deal_no"));
        fragment(launch, ContainerFragment.class);
    }

    // ------------------------------------------------------------------ the way there

    private static Activity contracts(Activity main) {
        Activity list = grid(main, "合同管理");
        assertTrue(list instanceof MyContractActivity);
        return list;
    }

    /** 我的交易 → the deal → its pallet's dispatch list. */
    private static Activity dispatchListOf(Activity main, JsonObject deal) {
        Activity trades = grid(main, "我的交易");
        ListView list = trades.findViewById(R.id.activity_my_trade_listView);
        waitUntil("the deal in 我的交易", () -> position(list, str(deal, "deal_no")) >= 0);
        list.performItemClick(null, position(list, str(deal, "deal_no")), 0);
        Activity trade = next(trades);
        // the carrier comes with the deal itself, which the pallet link needs
        await(trade, "the trade detail", () -> describe(trade).contains(str(deal, "cargomark"))
                && describe(trade).contains(str(deal, "carrier")));
        List<FrameLayout> frames = new ArrayList<>();
        AppDriver.collect(trade.getWindow().getDecorView(), FrameLayout.class, frames);
        for (FrameLayout f : frames) {
            if (f.hasOnClickListeners() && f.isClickable()) {
                f.performClick();
                Activity classigns = next(trade);
                assertTrue(classigns instanceof ClassignListActivity);
                return classigns;
            }
        }
        throw new AssertionError("no pallet link on " + describe(trade));
    }

    private static Activity contractDetail(Activity list, JsonObject deal) {
        ListView rows = list.findViewById(R.id.activity_my_contract_listView);
        waitUntil("the contract listed", () -> position(rows, str(deal, "deal_no")) >= 0);
        rows.performItemClick(null, position(rows, str(deal, "deal_no")), 0);
        Activity detail = next(list);
        assertTrue(detail instanceof ContractDetailActivity);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return detail;
    }

    private static Activity viaMenu(Activity from, int menuItem) {
        shadowOf(from).clickMenuItem(menuItem);
        return AppDriver.next(from);
    }

    private static Activity viaButton(Activity from, String button) {
        click(from, button);
        return AppDriver.next(from);
    }

    // ------------------------------------------------------------------ screens

    /** Waits for the list's first 100 rows, pulls up at its end (load-more) and returns the ids of the rows listed then. */
    private static List<Integer> idsAfterLoadMore(Activity a, int listId, int refreshId, java.util.function.ToIntFunction<Object> id) {
        ListView rows = a.findViewById(listId);
        await(a, "the first 100 rows", () -> rows.getCount() >= 100);
        int before = rows.getCount();
        ((RefreshLayout) a.findViewById(refreshId)).setLoading(true);
        await(a, "the rows after " + before, () -> rows.getCount() > before);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            ids.add(id.applyAsInt(rows.getItemAtPosition(i)));
        }
        return ids;
    }

    /**
     * Pulls the list down twice before the first pull answers (the main looper is not run between the pulls, so both
     * loads are sent before either reply is delivered) and waits for both replies.
     */
    private static void pullTwice(Activity a, int refreshId) throws Exception {
        SwipeRefreshLayout.OnRefreshListener pull = AppDriver.pullListener(a.findViewById(refreshId));
        ThreadPoolExecutor requests = AppDriver.requests();
        AppDriver.waitForRequests("no load running");
        long answered = requests.getCompletedTaskCount();
        pull.onRefresh();
        pull.onRefresh();
        // a worker posts its reply to the main looper before it counts its request done
        waitUntil("both loads answered", () -> requests.getCompletedTaskCount() >= answered + 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until the view has laid itself out (a spinner reports its selection as it does). */
    private static void settle(android.view.View view) {
        waitUntil("the layout", () -> !view.isLayoutRequested());
    }

    private static void await(Activity a, String what, java.util.function.BooleanSupplier condition) {
        try {
            waitUntil(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on\n" + describe(a));
        }
    }

    private static List<TextView> texts(Activity a) {
        List<TextView> out = new ArrayList<>();
        AppDriver.collect(a.getWindow().getDecorView(), TextView.class, out);
        return out;
    }

    private static boolean shown(Activity a, String text) {
        for (TextView t : texts(a)) {
            if (t.isShown() && text.equals(t.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Taps the shown button with this text, once the screen shows it. */
    private static void click(Activity a, String text) {
        await(a, "the button " + text, () -> button(a, text) != null);
        button(a, text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static TextView button(Activity a, String text) {
        for (TextView t : texts(a)) {
            if (t.isShown() && text.equals(t.getText().toString()) && t.hasOnClickListeners()) {
                return t;
            }
        }
        return null;
    }

    /** The label of the shown row whose value is this text (the first text of the value's row). */
    private static String labelOf(Activity a, String value) {
        for (TextView t : texts(a)) {
            if (t.isShown() && value.equals(t.getText().toString())) {
                return ((TextView) ((android.view.ViewGroup) t.getParent()).getChildAt(0)).getText().toString();
            }
        }
        return null;
    }

    /** The contract detail's shown action buttons, in layout order. */
    private static String actions(Activity a) {
        StringBuilder out = new StringBuilder();
        for (TextView t : texts(a)) {
            if (t instanceof android.widget.Button && t.isShown()) {
                out.append(out.length() == 0 ? "" : " ").append(t.getText());
            }
        }
        return out.length() == 0 ? "-" : out.toString();
    }

    /** The level of the dispatch detail's progress bar (0 to 10000). */
    private static int progress(Activity a) {
        List<ImageView> images = new ArrayList<>();
        AppDriver.collect(a.getWindow().getDecorView(), ImageView.class, images);
        for (ImageView i : images) {
            if (i.getDrawable() instanceof LayerDrawable) {
                return ((LayerDrawable) i.getDrawable()).findDrawableByLayerId(R.id.progress).getLevel();
            }
        }
        throw new AssertionError("no progress bar");
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void select(Spinner spinner, String text) {
        int at = position(spinner, text);
        assertTrue("no " + text + " to pick", at >= 0);
        settle(spinner);
        spinner.setSelection(at, false);
        settle(spinner);
    }

    /** Picks a spinner entry as a finger does: the touch lets the same entry be picked again. */
    private static void pick(Spinner spinner, String text) {
        // Robolectric's spinner hands no row view to a re-pick of the entry already shown, so another is picked first.
        if (spinner.getSelectedItemPosition() == position(spinner, text)) {
            spinner.setSelection(spinner.getSelectedItemPosition() == 0 ? 1 : 0, false);
            settle(spinner);
        }
        spinner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        select(spinner, text);
    }

    private static <F> F fragment(Activity a, Class<F> type) {
        final Object[] found = new Object[1];
        waitUntil(type.getSimpleName(), () -> {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) a)
                    .getSupportFragmentManager().getFragments()) {
                if (f.getClass() == type && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    // ------------------------------------------------------------------ the backend stand-in

    /** Posts a request to the backend stand-in as DEMO (or as the "username" given); returns its result. */
    private static String api(String path, String... params) {
        String user = AppDriver.USER;
        List<String> rest = new ArrayList<>();
        for (int i = 0; i < params.length; i += 2) {
            if (params[i].equals("username")) {
                user = params[i + 1];
            } else {
                rest.add(params[i]);
                rest.add(params[i + 1]);
            }
        }
        return AppDriver.call(user, path, rest.toArray(new String[0]));
    }

    /** A record of the stand-in, found by one field, through its own list paths. */
    private static JsonObject record(String coll, String field, String value) {
        String path = coll.equals("classigns") ? "cargo/ys/getYsClassignInfoByTrucknoOrDealId"
                : coll.equals("deals") ? "cargo/jy/getJyDealList"
                : coll.equals("contracts") ? "cargo/ht/getJyHetongList"
                : coll.equals("templates") ? "cargo/ht/getJyHetongMBList" : "cargo/ht/getJyHetongBCByHtId";
        String[] params = coll.equals("classigns") ? new String[0]
                : coll.equals("deals") || coll.equals("contracts") ? new String[]{"code_fyer", "LYG001"}
                : coll.equals("templates") ? new String[]{"mbowner", "LYG001"} : new String[0];
        String result = api(path, params);
        for (com.google.gson.JsonElement e : JsonParser.parseString(result == null ? "[]" : result).getAsJsonArray()) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? null : o.get(field).getAsString();
    }

    /** A pallet of DEMO's (type C, S or J) with a deal struck with the carrier LYG002. */
    private static JsonObject seedDeal(String palletType, String cargo) {
        String pallet = api("cargo/hp/addHpPalletMainInfo", "hpStr", "{\"cargomark\":\"" + cargo + "\",\"cargo_describe\":\""
                + cargo + "\",\"code_pallet_type\":\"" + palletType + "\",\"code_start_city\":\"320703\",\"code_end_city\":\"320100\","
                + "\"intent_price\":2800,\"specified_carrier\":\"LYG002\",\"jsflag\":\"1\"}");
        String dealId = api("cargo/jy/addJyDealByPalletId", "pallet_id", pallet);
        return record("deals", "deal_id", dealId);
    }

    /** A contract on the deal, launched by the given user, in the given state. */
    private static String seedContract(JsonObject deal, String by, String state) {
        return api("cargo/ht/addJyHetong", "username", by, "htStr", "{\"deal_id\":" + str(deal, "deal_id")
                + ",\"state\":\"" + state + "\",\"djje\":2800,\"huosun\":1,\"wypc\":300,\"yfjsfs\":\"1\"}");
    }

    /** A dispatch of DEMO's truck on the deal, in the given state; returns its id. */
    private static String dispatch(JsonObject deal, String state) {
        api("cargo/ys/updateYsClassign", "deal_id", str(deal, "deal_id"), "ysStr", "[{\"truckno\":\"苏G88888\",\"driver\":\"D101\","
                + "\"weight\":\"12\",\"billno\":\"TD" + state + "\",\"state\":\"" + state + "\"}]");
        JsonObject last = null;
        for (com.google.gson.JsonElement e : JsonParser.parseString(api("cargo/ys/getYsClassignInfoByTrucknoOrDealId",
                "deal_id", str(deal, "deal_id"))).getAsJsonArray()) {
            last = e.getAsJsonObject();
        }
        return str(last, "classign_id");
    }

    /** The carrier's app confirms its side of a dispatch: departure (state 1) or arrival (state 3). */
    private static void carrierSets(JsonObject deal, String classign, String state) {
        api("cargo/ys/updateYsClassign", "username", "CARRIER", "deal_id", str(deal, "deal_id"),
                "ysStr", "[{\"classign_id\":" + classign + ",\"state\":\"" + state + "\"}]");
    }
}
