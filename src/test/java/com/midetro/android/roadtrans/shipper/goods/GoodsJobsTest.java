package com.midetro.android.roadtrans.shipper.goods;

import static com.midetro.android.roadtrans.shipper.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midetro.android.library.view.sortlistview.SortModel;
import com.midetro.android.roadtrans.shipper.AppDriver;
import com.midetro.android.roadtrans.shipper.FreshProcessBase;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.goods.GoodsDeliveryActivity;
import com.midetro.android.roadtrans.shipper.activity.quotes.QuotesListActivity;
import com.midetro.android.roadtrans.shipper.common.LoadedListCache;
import com.midetro.android.roadtrans.shipper.common.LoadedOptionCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs B1-B8 (goods / pallets), from the cold start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest extends FreshProcessBase {
    /** A cold process: no picked entrusts or containers left from the test before (static state). */
    @Before
    public void emptyCaches() {
        LoadedOptionCache.clear();
        LoadedListCache.clear();
    }

    // ---------------------------------------------------------------- the jobs

    /** B1 with B3 and B4 on its form: a container pallet for a specified carrier appears in my pallets (B5) and its
     *  detail, whose rows are named by what they show. */
    @Test
    public void b1PublishedContainerPalletShowsInMyPalletsAndDetail() {
        Activity form = grid(AppDriver.home(), "发布货盘");
        expectText(form, R.id.tv_startcity, "江苏省-连云港市-连云区");
        AppDriver.type(form, R.id.tv_goods_name, "钢卷");
        pickOwner(form, "马士基");
        addContainers(form, "40GP", "2");
        form.findViewById(R.id.tv_endcity).performClick();
        pickArea(((GoodsDeliveryActivity) form).endAreaSelector.getView(), "江苏省", "南京市", "玄武区");
        AppDriver.type(form, R.id.et_weight, "52.5");
        AppDriver.type(form, R.id.et_remark, "夜间装货");
        select(form.findViewById(R.id.sp_convoy), "港通自有车队");
        form.findViewById(R.id.btn_publish).performClick();

        AppDriver.waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String code = dialogText().replaceAll("(?s)\\D*(\\d{6}).*", "$1");
        confirm();
        Activity detail = open(AppDriver.next(form), "钢卷");
        String shown = AppDriver.describe(detail);
        for (String value : new String[] {"钢卷", "江苏省-连云港市-连云区", "江苏省-南京市-玄武区", "夜间装货", "发布中", "集装箱", "国际货柜", "40GP*2"}) {
            assertTrue(value + " in\n" + shown, shown.contains(value));
        }
        assertEquals(code, row(detail, "校验码"));
        assertEquals("40GP*2", row(detail, "箱型箱量"));
        assertEquals("the specified carrier", "港通自有车队", row(detail, "货源状态"));
    }

    /** B2: an entrust checked by number and code, then one picked from my entrusts; numbers and containers reach the form. */
    @Test
    public void b2EntrustsCheckedAndPickedReachTheForm() {
        Activity form = grid(AppDriver.home(), "发布货盘");
        form.findViewById(R.id.btn_loadentrust).performClick();
        Activity entrusts = AppDriver.next(form);
        checkEntrust(entrusts, "wt2026120001", "0000");
        AppDriver.waitUntil("the refusal", () -> getString(R.string.prompt_entrust_check_error_message).equals(ShadowToast.getTextOfLatestToast()));
        checkEntrust(entrusts, "wt2026120001", "8801");
        AppDriver.waitUntil("the checked entrust", () -> rows(entrusts, R.id.activity_add_entrust_recyclerView) == 1);
        checkEntrust(entrusts, "WT2026120001", "8801");
        AppDriver.waitUntil("the refusal", () -> getString(R.string.prompt_entrust_added).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(entrusts).clickMenuItem(R.id.my_entrust);
        Activity mine = AppDriver.next(entrusts);
        dates(mine, "2026-12-01", "2026-12-31");
        AppDriver.type(mine, R.id.activity_my_entrust_key_editText, "wt");
        AppDriver.waitUntil("my entrusts at the yard", () -> rows(mine, R.id.activity_my_entrust_recyclerView) == 2);
        clickRow(mine.findViewById(R.id.activity_my_entrust_recyclerView), 0);
        clickRow(mine.findViewById(R.id.activity_my_entrust_recyclerView), 1);
        mine.findViewById(R.id.activity_my_entrust_ensure_textView).performClick();
        assertTrue(mine.isFinishing());
        AppDriver.waitUntil("the two entrusts", () -> rows(entrusts, R.id.activity_add_entrust_recyclerView) == 2);
        back(form, entrusts);
        expectText(form, R.id.tv_entrustno, "WT2026120001/WT2026120004");
        expectText(form, R.id.tv_ctn_info, "40GP*2;20GP*3");
        expectText(form, R.id.et_cargo_describe, "钢材 4箱;轮胎 1箱");
    }

    /** B3: container types and counts; a type entered again adds to its count, a count of 0 adds nothing. */
    @Test
    public void b3ContainerTypesMergeByType() {
        Activity form = grid(AppDriver.home(), "发布货盘");
        addContainers(form, "20GP", "2", "40HQ", "1", "20GP", "1", "45HQ", "0");
        expectText(form, R.id.tv_ctn_info, "20GP*3;40HQ*1");
    }

    /** B4: the owners come sorted by pinyin initial, without the list's first (placeholder) entry, and filter as typed. */
    @Test
    public void b4OwnersSortedByPinyinAndFiltered() {
        Activity form = grid(AppDriver.home(), "发布货盘");
        form.findViewById(R.id.tv_ctn_corp).performClick();
        Activity search = AppDriver.next(form);
        ListView list = search.findViewById(R.id.country_lvcountry);
        AppDriver.waitUntil("the owners", () -> list.getAdapter().getCount() == 5);
        List<String> names = new ArrayList<>();
        String letters = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SortModel owner = (SortModel) list.getAdapter().getItem(i);
            names.add(owner.getName());
            letters += owner.getSortLetters();
        }
        assertEquals(5, names.size());
        assertFalse(names.contains("--请选择--"));
        assertEquals("DDMZZ", letters);
        AppDriver.type(search, R.id.filter_edit, "ma");
        AppDriver.waitUntil("the owner so spelt", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        back(form, search);
        expectText(form, R.id.tv_ctn_corp, "马士基");
    }

    /** B5: my pallets with the state filter (published first), the goods name and the description; the list shows
     *  the rows of the filter chosen last, however quickly the states are switched. */
    @Test
    public void b5MyPalletsFilteredByStateNameAndDescription() {
        publish("煤炭", "S", "散装");
        String closed = publish("焦炭", "S", "袋装");
        AppDriver.call(AppDriver.USER, "cargo/hp/deleteHpPalletMainInfo", "pallet_id", closed);
        Activity mine = grid(AppDriver.home(), "我发的货");
        // the screen loads all pallets as it opens and then those of the filter's first state
        String shown = loaded(mine);
        assertTrue("published pallets: " + shown, shown.contains("煤炭") && !shown.contains("焦炭"));
        Spinner state = mine.findViewById(R.id.fragment_cargo_state_filter_state_spinner);
        // from here on, each time the list fills, its rows are of the state chosen at that moment
        List<String> stale = new ArrayList<>();
        RecyclerView list = mine.findViewById(R.id.activity_my_goods_recyclerView);
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                String chosen = String.valueOf(state.getSelectedItem());
                for (String shownState : states(mine)) {
                    if (!shownState.equals(chosen)) {
                        stale.add(shownState + " rows while " + chosen + " is chosen");
                    }
                }
            }
        });
        // states switched quicker than the list loads: the spinner reports each choice at once, as a device does
        // long before a backend answers
        for (String next : new String[] {"已关闭", "发布中", "已关闭", "发布中", "已关闭"}) {
            state.setSelection(AppDriver.position(state, next));
            state.getOnItemSelectedListener().onItemSelected(state, null, state.getSelectedItemPosition(), 0);
        }
        shown = loaded(mine);
        assertTrue("closed pallets: " + shown, shown.contains("焦炭") && !shown.contains("煤炭"));
        AppDriver.type(mine, R.id.fragment_cargo_state_filter_describe_autoCompleteTextView, "散装");
        assertEquals("no closed pallet so described", "", loaded(mine));
        select(state, "发布中");
        AppDriver.type(mine, R.id.fragment_cargo_state_filter_cargo_autoCompleteTextView, "煤炭");
        assertTrue("the published coal", loaded(mine).contains("煤炭") && rows(mine, R.id.activity_my_goods_recyclerView) == 1);
        assertTrue(stale.toString(), stale.isEmpty());
    }

    /** B6: the detail's close, end (once traded), share, and its jumps to bids, deals, capacity match and edit. */
    @Test
    public void b6DetailClosesEndsSharesAndJumps() {
        String traded = publish("钢管", "S", "捆装");
        String bid = AppDriver.call("CARRIER", "cargo/bj/addHpBjInfo", "pallet_id", traded, "bjer", "LYG002", "bj", "2600", "trucknum", "1", "yfjsfs", "2");
        AppDriver.call(AppDriver.USER, "cargo/bj/agreeHpBjInfo", "bjid", bid);
        publish("水泥", "S", "袋装");
        Activity mine = grid(AppDriver.home(), "我发的货");
        Activity detail = open(mine, "水泥");
        tap(detail, "结束", false);
        tap(detail, "关闭", true);
        confirm();
        AppDriver.waitUntil("closed", () -> AppDriver.describe(detail).contains("已关闭"));
        AppDriver.waitToast(getString(R.string.prompt_close_success));

        shadowOf(detail).clickMenuItem(R.id.item_share);
        View panel = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        List<android.support.v4.view.ViewPager> pager = new ArrayList<>();
        AppDriver.collect(panel, android.support.v4.view.ViewPager.class, pager);
        // the pager shows its first page of platforms once on screen (a popup is not attached here)
        pager.get(0).getAdapter().instantiateItem(pager.get(0), 0);
        tap(panel, "微信");
        AppDriver.waitUntil("the share's report", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(detail, "已有0条报价", true);
        assertEquals("QuotesListActivity", started(detail));
        tap(detail, "查看成交与派车", false);
        tap(detail, "匹配运力", true);
        assertEquals("MyCapacityActivity", started(detail));

        Activity tradedDetail = open(mine, "钢管");
        tap(tradedDetail, "关闭", false);
        tap(tradedDetail, "查看成交与派车", true);
        assertEquals("GoodsTradeActivity", started(tradedDetail));
        tap(tradedDetail, "结束", true);
        confirm();
        AppDriver.waitUntil("ended", () -> AppDriver.describe(tradedDetail).contains("已结束"));
        tap(tradedDetail, "编辑", true);
        assertEquals("GoodsEditActivity", started(tradedDetail));
        assertTrue(tradedDetail.isFinishing());
    }

    /** B6's deals of a pallet: loaded twice at once (the screen reloads as the user comes back, and the user pulls),
     *  each deal is shown once. */
    @Test
    public void b6DealsShownOnceWhenLoadsOverlap() throws Exception {
        String pallet = publish("钢管", "S", "捆装");
        for (String price : new String[] {"2600", "2700"}) {
            String bid = AppDriver.call("CARRIER", "cargo/bj/addHpBjInfo", "pallet_id", pallet, "bjer", "LYG002", "bj", price, "trucknum", "1", "yfjsfs", "2");
            AppDriver.call(AppDriver.USER, "cargo/bj/agreeHpBjInfo", "bjid", bid);
        }
        Activity detail = open(grid(AppDriver.home(), "我发的货"), "钢管");
        tap(detail, "查看成交与派车", true);
        Activity deals = AppDriver.next(detail);
        ListView list = deals.findViewById(R.id.activity_my_trade_listView);
        AppDriver.waitUntil("the pallet's deals", () -> list.getCount() == 2);
        // each load clears the list at once and fills it when its deals come: two changes a load
        int[] changes = AppDriver.changes(list);
        SwipeRefreshLayout.OnRefreshListener pull = AppDriver.pullListener(deals.findViewById(R.id.activity_my_trade_refreshLayout));
        // two loads sent before either answers: the main looper is not run between them
        pull.onRefresh();
        pull.onRefresh();
        AppDriver.waitUntil("both loads answered", () -> changes[0] == 4);
        assertEquals("each deal once", 2, list.getCount());
    }

    /** B6's bids of a pallet: loaded twice at once (the screen covered and shown again twice before its bids answer),
     *  each bid is shown once. */
    @Test
    public void b6BidsShownOnceWhenLoadsOverlap() {
        String pallet = publish("螺纹钢", "S", "捆装");
        for (String price : new String[] {"2600", "2700"}) {
            AppDriver.call("CARRIER", "cargo/bj/addHpBjInfo", "pallet_id", pallet, "bjer", "LYG002", "bj", price, "trucknum", "1", "yfjsfs", "2");
        }
        Activity detail = open(grid(AppDriver.home(), "我发的货"), "螺纹钢");
        tap(detail, "已有2条报价", true);
        // the screen held with its lifecycle, so that it can be covered and shown again
        ActivityController<QuotesListActivity> quotes = Robolectric.buildActivity(QuotesListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        ListView list = quotes.get().findViewById(R.id.activity_quotes_listView);
        AppDriver.waitUntil("the pallet's bids", () -> list.getCount() == 2);
        // each load clears the list at once and fills it when its bids come: two changes a load
        int[] changes = AppDriver.changes(list);
        // covered and shown again twice before either load answers: the main looper is not run between them
        quotes.pause().resume().pause().resume();
        AppDriver.waitUntil("both loads answered", () -> changes[0] == 4);
        assertEquals("each bid once", 2, list.getCount());
    }

    /** B7: an edit of a container pallet with two entrusts at the second yard and a start city of its own: the form
     *  opens with them, an edit of the remark alone keeps them, and a second edit opens with them again; a yard the
     *  user picks drops the entrusts and takes its city. */
    @Test
    public void b7EditShowsInTheDetail() {
        String id = publish("铝锭", "C", "托盘装");
        JsonObject hp = new JsonObject();
        hp.addProperty("pallet_id", id);
        hp.addProperty("zyplace", "PSA");
        hp.addProperty("mark_source", "1");
        hp.addProperty("code_start_city", "江苏省-连云港市-海州区");
        AppDriver.call(AppDriver.USER, "cargo/hp/updateHpPalletMainInfo", "hpStr", hp.toString(),
                "gkwtStr", "[{\"wtno\":\"WT2026120002\"},{\"wtno\":\"WT2026120001\"}]");
        Activity main = AppDriver.home();
        Activity edit = edit(open(grid(main, "我发的货"), "铝锭"));
        expectText(edit, R.id.tv_ctn_corp, "马士基");
        AppDriver.type(edit, R.id.et_remark, "改为下午装货");
        edit.findViewById(R.id.btn_save).performClick();
        confirm();
        AppDriver.finished(edit);

        Activity detail = open(grid(main, "我发的货"), "铝锭");
        String shown = AppDriver.describe(detail);
        for (String value : new String[] {"改为下午装货", "40GP*2", "WT2026120002/WT2026120001", "PSA", "江苏省-连云港市-海州区"}) {
            assertTrue(value + " in\n" + shown, shown.contains(value));
        }
        Activity again = edit(detail);
        select(again.findViewById(R.id.sp_zy_place), "国际货柜");
        expectText(again, R.id.tv_entrustno, "");
        expectText(again, R.id.tv_startcity, "江苏省-连云港市-连云区");
    }

    /** B8: my entrusts (the login's cached list) filtered by date range, site and keyword. */
    @Test
    public void b8MyEntrustsFilteredByDateSiteAndKeyword() {
        Activity show = grid(AppDriver.home(), "我的委托");
        AppDriver.waitUntil("the sites", () -> count(show, R.id.sp_zy_place) == 3);
        dates(show, "2026-12-01", "2026-12-31");
        AppDriver.type(show, R.id.activity_my_entrust_show_key_editText, "");
        expectEntrusts(show, "WT2026120004 WT2026120001");
        select(show.findViewById(R.id.sp_zy_place), "PSA");
        expectEntrusts(show, "WT2026120002");
        dates(show, "2026-12-06", "2026-12-31");
        AppDriver.type(show, R.id.activity_my_entrust_show_key_editText, "wt");
        expectEntrusts(show, "");
        select(show.findViewById(R.id.sp_zy_place), "国际货柜");
        expectEntrusts(show, "WT2026120004");
        AppDriver.type(show, R.id.activity_my_entrust_show_key_editText, "0001");
        expectEntrusts(show, "");
    }

    // ---------------------------------------------------------------- the rules B1 rests on

    /** Container mode at 320703: entrusts shown unless the yard is 其他; bulk mode: goods, truck and payer rows instead. */
    @Test
    public void b1SectionsFollowPalletTypeAndYard() {
        Activity form = grid(AppDriver.home(), "发布货盘");
        assertEquals("集装箱", String.valueOf(((Spinner) form.findViewById(R.id.sp_pallet_type)).getSelectedItem()));
        assertEquals("shown: entrust, yard, containers; hidden: bill of lading, bulk, payer", "111000", sections(form));
        select(form.findViewById(R.id.sp_zy_place), "其他");
        assertEquals("011000", sections(form));
        select(form.findViewById(R.id.sp_zy_place), "PSA");
        assertEquals("111000", sections(form));
        select(form.findViewById(R.id.sp_pallet_type), "散货");
        assertEquals("000011", sections(form));
        assertTrue(form.findViewById(R.id.sp_pallet_type).isEnabled());
    }

    /** Another city port: the bill-of-lading row instead of entrusts, the pallet type locked, no 我的委托 entry. */
    @Test
    public void b1OtherCityPortShowsBillOfLadingAndLocksPalletType() {
        Activity main = AppDriver.home("NJDEMO");
        assertEquals("发布货盘 我的交易 我发的货 合同管理 评价管理 我的账单", titles(main));
        Activity form = grid(main, "发布货盘");
        assertEquals("集装箱", String.valueOf(((Spinner) form.findViewById(R.id.sp_pallet_type)).getSelectedItem()));
        assertFalse(form.findViewById(R.id.sp_pallet_type).isEnabled());
        assertTrue(form.findViewById(R.id.lay_blno_show).isShown());
        assertFalse(form.findViewById(R.id.lay_entrust_show).isShown());
        expectText(form, R.id.tv_startcity, "江苏省-南京市-栖霞区");
    }

    /** Required fields stop the publish one at a time; directional mode shows bidding rules and masks the code;
     *  a convoy other than the first is a specified carrier. */
    @Test
    public void b1RequiredFieldsAndCarrierModes() {
        Activity form = grid(AppDriver.home(), "发布货盘");
        select(form.findViewById(R.id.sp_pallet_type), "--请选择--");
        assertRefused(form, R.string.hint_pallet_type_text);
        select(form.findViewById(R.id.sp_pallet_type), "集装箱");
        assertRefused(form, R.string.hint_goods_name_text);
        AppDriver.type(form, R.id.tv_goods_name, "钢材");
        assertRefused(form, R.string.hint_ctn_corp_text);
        select(form.findViewById(R.id.sp_pallet_type), "散货");
        assertRefused(form, R.string.hint_end_city_text);
        form.findViewById(R.id.tv_endcity).performClick();
        pickArea(((GoodsDeliveryActivity) form).endAreaSelector.getView(), "江苏省", "南京市", "玄武区");
        assertRefused(form, R.string.hint_vehicle_type_text);
        select(form.findViewById(R.id.sp_vehicle_type), "平板车");

        form.findViewById(R.id.toggleButton_directional).performClick();
        assertTrue(form.findViewById(R.id.ray_bidding_rules).isShown());
        assertFalse(form.findViewById(R.id.ray_convoy).isShown());
        expectText(form, R.id.tv_check_code, "******");
        form.findViewById(R.id.toggleButton_directional).performClick();
        assertTrue(form.findViewById(R.id.ray_convoy).isShown());
        String code = text(form, R.id.tv_check_code);
        assertTrue(code, code.matches("\\d{6}"));

        select(form.findViewById(R.id.sp_convoy), "港通自有车队");
        form.findViewById(R.id.btn_publish).performClick();
        AppDriver.waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(dialogText(), dialogText().contains(code) && dialogText().contains(getString(R.string.format_carrier_pallet_text)));
        JsonObject pallet = JsonParser.parseString(AppDriver.call(AppDriver.USER, "cargo/hp/getHpPalletMainInfoListFPR", "page", "1", "limit", "1"))
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("2", pallet.get("mark_appoint").getAsString());
        assertEquals("VT01", pallet.get("specified_carrier").getAsString());
        assertEquals("S", pallet.get("code_pallet_type").getAsString());
        assertEquals("01", pallet.get("code_vehicletype").getAsString());
    }

    // ---------------------------------------------------------------- helpers

    static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** A pallet of the seeded shipper, as publishing one leaves it at the stand-in; container ones with owner and containers. */
    static String publish(String cargo, String type, String describe) {
        JsonObject hp = new JsonObject();
        hp.addProperty("cargomark", cargo);
        hp.addProperty("code_pallet_type", type);
        hp.addProperty("cargo_describe", describe);
        hp.addProperty("code_start_city", "江苏省-连云港市-连云区");
        hp.addProperty("code_end_city", "江苏省-南京市-玄武区");
        hp.addProperty("mark_appoint", "1");
        hp.addProperty("jsflag", "J");
        hp.addProperty("linker", "张明");
        hp.addProperty("linkno", "13800000001");
        if ("C".equals(type)) {
            hp.addProperty("zyplace", "XDF");
            hp.addProperty("code_ctn_corp", "MSK");
            return AppDriver.call(AppDriver.USER, "cargo/hp/addHpPalletMainInfo", "hpStr", hp.toString(), "gkwtStr", "[]",
                    "ctnStr", "[{\"ctntype\":\"40GP\",\"ctnnum\":2}]");
        }
        hp.addProperty("code_vehicletype", "02");
        return AppDriver.call(AppDriver.USER, "cargo/hp/addHpPalletMainInfo", "hpStr", hp.toString());
    }

    static void checkEntrust(Activity entrusts, String number, String code) {
        AppDriver.type(entrusts, R.id.fragment_add_entrust_entrust_number_editText, number);
        AppDriver.type(entrusts, R.id.fragment_add_entrust_check_code_editText, code);
        entrusts.findViewById(R.id.fragment_add_entrust_add_button).performClick();
    }

    /** The range as the date pickers write it. */
    static void dates(Activity activity, String from, String to) {
        ((TextView) activity.findViewById(R.id.tv_start_time)).setText(from);
        ((TextView) activity.findViewById(R.id.tv_end_time)).setText(to);
    }

    /** Waits until my entrusts lists these entrust numbers. */
    static void expectEntrusts(Activity show, String wtnos) {
        AppDriver.waitUntil("my entrusts " + wtnos, () -> wtnos.equals(wtnos(show)));
    }

    static String wtnos(Activity show) {
        StringBuilder out = new StringBuilder();
        for (String line : listed(show, R.id.activity_my_entrust_show_recyclerView).split("\n")) {
            if (line.trim().matches("WT\\d+")) {
                out.append(out.length() > 0 ? " " : "").append(line.trim());
            }
        }
        return out.toString();
    }

    /** Visibility of the entrust, yard, container, bill-of-lading, bulk and payer sections, as 1 (shown) or 0. */
    static String sections(Activity form) {
        String out = "";
        for (int id : new int[] {R.id.lay_entrust_show, R.id.lay_zy_place_show, R.id.lay_container_show,
                R.id.lay_blno_show, R.id.lay_bulk_grocery_show, R.id.lay_payer_show}) {
            out += form.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        return out;
    }

    /** Waits until the view shows exactly this text. */
    static void expectText(Activity activity, int id, String expected) {
        AppDriver.waitUntil(expected + " in\n" + AppDriver.describe(activity), () -> expected.equals(text(activity, id)));
    }

    /** My pallets' rows once the list's refresh has ended: its indicator stops with the load the list shows. */
    static String loaded(Activity mine) {
        SwipeRefreshLayout refresh = mine.findViewById(R.id.activity_my_goods_refreshLayout);
        AppDriver.waitUntil("my pallets loaded", () -> !refresh.isRefreshing());
        return listed(mine, R.id.activity_my_goods_recyclerView);
    }

    /** The states my pallets' rows show, each row as its adapter binds it. */
    static List<String> states(Activity mine) {
        RecyclerView list = mine.findViewById(R.id.activity_my_goods_recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            out.add(String.valueOf(((TextView) row.itemView.findViewById(R.id.list_item_my_goods_status_textView)).getText()));
        }
        return out;
    }

    /** The text shown beside a label of the detail. */
    static String row(Activity detail, String label) {
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(detail.getWindow().getDecorView(), TextView.class, texts);
        for (TextView t : texts) {
            if (label.contentEquals(t.getText()) && t.isShown()) {
                ViewGroup row = (ViewGroup) t.getParent();
                return ((TextView) row.getChildAt(row.indexOfChild(t) + 1)).getText().toString();
            }
        }
        throw new AssertionError("no row " + label + " in\n" + AppDriver.describe(detail));
    }

    /** B7: taps the detail's 编辑; returns the form once it shows the pallet's containers, entrusts, yard and start city. */
    static Activity edit(Activity detail) {
        tap(detail, "编辑", true);
        Activity edit = AppDriver.next(detail);
        AppDriver.waitUntil("the pallet in the form", () -> "铝锭".equals(text(edit, R.id.tv_goods_name))
                && "40GP*2".equals(text(edit, R.id.tv_ctn_info)) && count(edit, R.id.sp_convoy) > 0
                && "WT2026120002/WT2026120001".equals(text(edit, R.id.tv_entrustno))
                && "PSA".equals(String.valueOf(((Spinner) edit.findViewById(R.id.sp_zy_place)).getSelectedItem()))
                && "江苏省-连云港市-海州区".equals(text(edit, R.id.tv_startcity)));
        return edit;
    }

    static void assertRefused(Activity form, int hint) {
        form.findViewById(R.id.btn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(getString(hint), ShadowToast.getTextOfLatestToast());
        assertTrue(form.findViewById(R.id.btn_publish).isEnabled());
    }

    /** Taps the view with exactly this text, which must be shown (or, with shown false, must not be). */
    static void tap(Activity activity, String text, boolean shown) {
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(activity.getWindow().getDecorView(), TextView.class, texts);
        for (TextView t : texts) {
            if (text.contentEquals(t.getText()) && t.isShown()) {
                assertTrue(text + " is shown", shown);
                t.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        assertFalse("no " + text + " on\n" + AppDriver.describe(activity), shown);
    }

    /** Taps the cell of a view that holds this text. */
    static void tap(View view, String text) {
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(view, TextView.class, texts);
        for (TextView t : texts) {
            if (text.contentEquals(t.getText())) {
                ((View) t.getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The simple name of the screen the activity started last. */
    static String started(Activity from) {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The texts a recycler list shows, once laid out. */
    static String listed(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        StringBuilder out = new StringBuilder();
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(list, TextView.class, texts);
        for (TextView t : texts) {
            out.append(t.getText()).append('\n');
        }
        return out.toString();
    }

    static String titles(Activity main) {
        GridView grid = main.findViewById(R.id.menuGridView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView item = grid.getAdapter().getView(i, null, grid).findViewById(R.id.itemTextView);
            out.append(i > 0 ? " " : "").append(item.getText());
        }
        return out.toString();
    }

    /** Taps the home grid's entry with this title; a form waits for its option lists. */
    static Activity grid(Activity main, String title) {
        Activity next = AppDriver.grid(main, title);
        if (next instanceof GoodsDeliveryActivity) {
            AppDriver.waitUntil("the form's lists", () -> count(next, R.id.sp_zy_place) > 0
                    && count(next, R.id.sp_convoy) > 0 && count(next, R.id.sp_receiver) > 0
                    && "******".equals(text(next, R.id.tv_check_code)));
        }
        return next;
    }

    static int count(Activity activity, int id) {
        AdapterView<?> view = activity.findViewById(id);
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
    }

    static void select(Spinner spinner, String text) {
        AppDriver.waitUntil(text + " in the spinner", () -> AppDriver.position(spinner, text) >= 0);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the spinner");
    }

    /** B4: the owner search, picked by name. */
    static void pickOwner(Activity form, String name) {
        form.findViewById(R.id.tv_ctn_corp).performClick();
        Activity search = AppDriver.next(form);
        ListView list = search.findViewById(R.id.country_lvcountry);
        AppDriver.waitUntil("the owner " + name, () -> AppDriver.position(list, name) >= 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((SortModel) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                back(form, search);
                return;
            }
        }
        throw new AssertionError("no owner " + name);
    }

    /** B3: adds each type and count on the container screen, then goes back. */
    static void addContainers(Activity form, String... typeCounts) {
        form.findViewById(R.id.btn_load_ctn_info).performClick();
        Activity ctn = AppDriver.next(form);
        for (int i = 0; i < typeCounts.length; i += 2) {
            select(ctn.findViewById(R.id.fragment_add_ctn_info_ctntype_spinner), typeCounts[i]);
            AppDriver.type(ctn, R.id.fragment_add_ctn_info_cntnum_editText, typeCounts[i + 1]);
            ctn.findViewById(R.id.fragment_add_ctn_info_add_button).performClick();
        }
        back(form, ctn);
    }

    /** Picks province, city and district in a city selector's lists. */
    static void pickArea(View selector, String... names) {
        for (int level = 0; level < names.length; level++) {
            List<ListView> lists = new ArrayList<>();
            AppDriver.collect(selector, ListView.class, lists);
            ListView list = lists.get(level);
            String name = names[level];
            AppDriver.waitUntil(name + " in the selector", () -> AppDriver.position(list, name) >= 0);
            int i = 0;
            while (!names[level].equals(String.valueOf(list.getAdapter().getItem(i)))) {
                i++;
            }
            list.performItemClick(null, i, i);
        }
    }

    /** Leaves a child screen (back, unless it finished itself) and hands its result to the screen that started it. */
    static void back(Activity parent, Activity child) {
        if (!child.isFinishing()) {
            child.onBackPressed();
        }
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    /** Taps my pallets' row of this goods name; returns its detail. */
    static Activity open(Activity mine, String cargo) {
        AppDriver.waitUntil(cargo + " in my pallets", () -> listed(mine, R.id.activity_my_goods_recyclerView).contains(cargo));
        RecyclerView list = mine.findViewById(R.id.activity_my_goods_recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> texts = new ArrayList<>();
            AppDriver.collect(list.getChildAt(i), TextView.class, texts);
            for (TextView t : texts) {
                if (cargo.contentEquals(t.getText())) {
                    list.getChildAt(i).performClick();
                    Activity detail = AppDriver.next(mine);
                    AppDriver.waitUntil(cargo + " in the detail", () -> AppDriver.describe(detail).contains(cargo));
                    return detail;
                }
            }
        }
        throw new AssertionError("no row " + cargo);
    }

    static void clickRow(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Waits for the app's dialog and presses its positive button. */
    static void confirm() {
        AppDriver.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
