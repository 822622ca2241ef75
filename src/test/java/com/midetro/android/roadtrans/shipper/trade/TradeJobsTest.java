package com.midetro.android.roadtrans.shipper.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midetro.android.roadtrans.shipper.AppDriver;
import com.midetro.android.roadtrans.shipper.FreshProcessBase;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.trade.MyTradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Jobs C1-C4 (quotes and trades) and D1-D4 (capacity), from the cold start. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest extends FreshProcessBase {
    // C1: a refused bid leaves the pallet's bids; agreeing one and refusing the rest settles them all.
    @Test
    public void c1_bidsAreRefusedOrAgreedWithTheRestRefused() {
        String pallet = pallet("钢材", "江苏省-连云港市-连云区", "江苏省-南京市-玄武区");
        bid(pallet, "LYG002", "2600");
        bid(pallet, "LYG003", "2500");
        bid(pallet, "LYG002", "2700");
        Activity quotes = quotesOf(AppDriver.home(), "钢材", "已有3条报价");
        AppDriver.waitUntil("3 bids", () -> rows(quotes, R.id.activity_quotes_listView) == 3);

        waitRow(quotes, R.id.activity_quotes_listView, 2, "2600");
        Activity bid = tapRow(quotes, R.id.activity_quotes_listView, 2);
        AppDriver.waitUntil("the bid", () -> shows(bid, "2600.0元"));
        assertTrue(offers(bid, "同意报价") && offers(bid, "同意并拒绝其他报价"));
        tap(bid, "拒绝报价");
        confirm();
        AppDriver.waitUntil("refused", () -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));
        Activity left = AppDriver.launch(quotes.getIntent());
        AppDriver.waitUntil("2 bids", () -> rows(left, R.id.activity_quotes_listView) == 2);
        assertFalse(shows(left, "2600.0"));

        waitRow(left, R.id.activity_quotes_listView, 1, "2500");
        Activity other = tapRow(left, R.id.activity_quotes_listView, 1);
        AppDriver.waitUntil("the bid", () -> shows(other, "连云港恒远货运有限公司"));
        tap(other, "同意并拒绝其他报价");
        confirm();
        AppDriver.waitUntil("agreed", () -> shows(other, "已同意"));
        assertFalse("a settled bid offers no actions", offers(other, "拒绝报价"));
        Activity settled = AppDriver.launch(quotes.getIntent());
        AppDriver.waitUntil("settled bids", () -> shows(settled, "已同意") && shows(settled, "已拒绝"));
        assertFalse(shows(settled, "待确认"));
    }

    // C2: the deals of a pallet lead to its dispatch list.
    @Test
    public void c2_dealsOfAPalletLeadToItsDispatchList() {
        String deal = deal("水泥", "江苏省-无锡市-梁溪区");
        AppDriver.call("CARRIER", "cargo/ys/updateYsClassign", "deal_id", deal, "ysStr", "[{\"truckno\":\"苏G12345\",\"weight\":30}]");
        Activity goods = myGoods(AppDriver.home(), "水泥");
        Activity detail = tapRow(goods, R.id.activity_my_goods_recyclerView, 0);
        tap(detail, "查看成交与派车");
        Activity deals = AppDriver.next(detail);
        AppDriver.waitUntil("the deal", () -> shows(deals, "水泥") && shows(deals, "连云港顺达运输有限公司"));
        Activity dispatches = tapRow(deals, R.id.activity_my_trade_listView, 0);
        assertEquals("ClassignListActivity", dispatches.getClass().getSimpleName());
        AppDriver.waitUntil("the dispatched truck", () -> shows(dispatches, "苏G12345"));
    }

    // C3: an agreed bid becomes a deal in my trades.
    @Test
    public void c3_anAgreedBidBecomesADealInMyTrades() {
        String pallet = pallet("煤炭", "江苏省-连云港市-连云区", "江苏省-扬州市-广陵区");
        bid(pallet, "LYG003", "3100");
        Activity main = AppDriver.home();
        Activity quotes = quotesOf(main, "煤炭", "已有1条报价");
        AppDriver.waitUntil("the bid", () -> rows(quotes, R.id.activity_quotes_listView) == 1);
        Activity bid = tapRow(quotes, R.id.activity_quotes_listView, 0);
        AppDriver.waitUntil("the bid", () -> offers(bid, "同意报价"));
        tap(bid, "同意报价");
        confirm();
        AppDriver.waitUntil("agreed", () -> shows(bid, "已同意"));

        Activity trades = AppDriver.grid(main, "我的交易");
        waitRow(trades, R.id.activity_my_trade_listView, 0, "煤炭");
        String row = rowText(trades, R.id.activity_my_trade_listView, 0);
        assertTrue(row, row.contains("连云港恒远货运有限公司") && row.contains("3100.0元") && row.contains("已成交"));
    }

    // C4: a deletion's state moves as the actions ask: apply and revoke; the carrier's request refused, then agreed.
    @Test
    public void c4_aDeletionMovesAsTheActionsAsk() {
        String deal = deal("化肥", "江苏省-镇江市-京口区");
        Activity main = AppDriver.home();
        Activity trades = AppDriver.grid(main, "我的交易");
        waitRow(trades, R.id.activity_my_trade_listView, 0, "化肥");
        Activity detail = tapRow(trades, R.id.activity_my_trade_listView, 0);
        AppDriver.waitUntil("the deal", () -> shows(detail, "化肥") && shown(detail, "已成交"));
        assertTrue(offers(detail, "申请删除") && !offers(detail, "撤销删除") && !offers(detail, "同意删除"));

        tap(detail, "申请删除");
        AlertDialog.class.cast(ShadowDialog.getLatestDialog()).<EditText>findViewById(R.id.layout_description_edit_editText).setText("重复下单");
        confirm();
        AppDriver.waitUntil("applied", () -> shown(detail, "申请删除中") && shows(detail, "重复下单"));
        assertTrue(offers(detail, "撤销删除") && !offers(detail, "申请删除"));
        tap(detail, "撤销删除");
        AppDriver.waitUntil("revoked", () -> shown(detail, "已成交") && offers(detail, "申请删除"));

        AppDriver.call("CARRIER", "cargo/jy/updateJyDelState", "jyid", deal, "state", "1", "delcomp", "LYG002", "delremark", "车辆故障");
        Activity asked = AppDriver.launch(detail.getIntent());
        AppDriver.waitUntil("the carrier's request", () -> shown(asked, "申请删除中") && offers(asked, "拒绝删除"));
        assertTrue(offers(asked, "同意删除") && !offers(asked, "撤销删除"));
        tap(asked, "拒绝删除");
        confirm();
        AppDriver.waitUntil("refused", () -> shown(asked, "已成交"));

        AppDriver.call("CARRIER", "cargo/jy/updateJyDelState", "jyid", deal, "state", "1", "delcomp", "LYG002", "delremark", "车辆故障");
        Activity again = AppDriver.launch(detail.getIntent());
        AppDriver.waitUntil("the carrier's request", () -> offers(again, "同意删除"));
        tap(again, "同意删除");
        confirm();
        AppDriver.waitUntil("deleted", () -> shown(again, "已删除"));
        for (String action : new String[] {"申请删除", "撤销删除", "同意删除", "拒绝删除", "交易详情"}) {
            assertFalse(action, offers(again, action));
        }
    }

    // The rule under C4: a deal under way offers no action; a finished one only its evaluation.
    @Test
    public void tradeDetailOffersOnlyWhatItsStateAllows() {
        String deal = deal("木材", "江苏省-淮安市-清江浦区");
        AppDriver.call("CARRIER", "cargo/ys/updateYsClassign", "deal_id", deal, "ysStr", "[{\"truckno\":\"苏G54321\",\"weight\":20}]");
        Activity trades = AppDriver.grid(AppDriver.home(), "我的交易");
        waitRow(trades, R.id.activity_my_trade_listView, 0, "木材");
        Activity running = tapRow(trades, R.id.activity_my_trade_listView, 0);
        AppDriver.waitUntil("the deal", () -> shows(running, "木材") && shown(running, "执行中"));
        for (String action : new String[] {"申请删除", "撤销删除", "同意删除", "拒绝删除", "交易详情"}) {
            assertFalse(action, offers(running, action));
        }

        String classign = JsonParser.parseString(AppDriver.call(AppDriver.USER, "cargo/ys/getYsClassignInfoByTrucknoOrDealId", "deal_id", deal))
                .getAsJsonArray().get(0).getAsJsonObject().get("classign_id").getAsString();
        AppDriver.call(AppDriver.USER, "cargo/ys/confirmYsClassignStateFYRStart", "classign_id", classign);
        AppDriver.call(AppDriver.USER, "cargo/ys/confirmYsClassignStateFYREnd", "classign_id", classign);
        Activity done = AppDriver.launch(running.getIntent());
        AppDriver.waitUntil("the finished deal", () -> shown(done, "已完成"));
        assertFalse(offers(done, "申请删除"));
        tap(done, "交易详情");
        assertEquals("EvaluateDetailActivity", AppDriver.next(done).getClass().getSimpleName());
    }

    // The paging of my trades: pages of 10 follow one another without gaps or repeats; coming back starts over.
    @Test
    public void myTradesPageByTen() {
        for (int i = 0; i < 12; i++) {
            deal("沙石" + i, "江苏省-宿迁市-宿城区");
        }
        int total = JsonParser.parseString(AppDriver.call(AppDriver.USER, "cargo/jy/getJyDealList", "code_fyer", "LYG001")).getAsJsonArray().size();
        Activity main = AppDriver.home();
        // the screen held with its lifecycle, so that it can be left and come back to
        ActivityController<MyTradeActivity> controller = Robolectric.buildActivity(MyTradeActivity.class,
                new Intent(main, MyTradeActivity.class)).setup();
        Activity trades = controller.get();
        AppDriver.waitUntil("page 1", () -> rows(trades, R.id.activity_my_trade_listView) == 10
                && rowText(trades, R.id.activity_my_trade_listView, 0).contains("沙石11"));
        RefreshLayout layout = trades.findViewById(R.id.activity_my_trade_refreshLayout);
        while (rows(trades, R.id.activity_my_trade_listView) < total) {
            int before = rows(trades, R.id.activity_my_trade_listView);
            layout.setLoading(true);
            AppDriver.waitUntil("the next page", () -> rows(trades, R.id.activity_my_trade_listView) == Math.min(total, before + 10));
        }
        Set<String> numbers = new HashSet<>();
        for (int i = 0; i < total; i++) {
            numbers.add(rowText(trades, R.id.activity_my_trade_listView, i));
        }
        assertEquals("no deal twice", total, numbers.size());

        controller.pause().resume();
        AppDriver.waitUntil("page 1 again", () -> rows(trades, R.id.activity_my_trade_listView) == 10);
    }

    // The user pulls my trades up for the next page and comes back to the screen before it answers: page 1 alone shows.
    @Test
    public void myTradesShownOnceWhenLoadsOverlap() {
        for (int i = 0; i < 11; i++) {
            deal("石子" + i, "江苏省-宿迁市-宿城区");
        }
        Activity trades = AppDriver.grid(AppDriver.home(), "我的交易");
        AppDriver.waitUntil("page 1", () -> rows(trades, R.id.activity_my_trade_listView) == 10);
        RefreshLayout layout = trades.findViewById(R.id.activity_my_trade_refreshLayout);
        layout.setLoading(true);
        AppDriver.comeBack(trades);
        AppDriver.waitUntil("both loads answered", () -> !layout.isRefreshing() && !shown(trades, "正在加载…"));
        assertEquals("page 1 once", 10, rows(trades, R.id.activity_my_trade_listView));
    }

    // D1: the city, vehicle and city-port filters narrow the capacity tab's list; the seeded capacities are found by
    // their start city's name. Switched quickly, four times a round for forty rounds, the ports' list ends on the port
    // last chosen each round, whenever answers come, and no request is left running.
    @Test
    public void d1_theFilterNarrowsTheCapacityList() throws Exception {
        capacity("江苏省-连云港市-连云区", "江苏省-常州市-天宁区", "01");
        capacity("江苏省-南通市-崇川区", "江苏省-泰州市-海陵区", "01");
        capacity("江苏省-连云港市-海州区", "上海市-上海市-浦东新区", "03");
        capacity("江苏省-连云港市-赣榆区", "江苏省-南京市-高淳区", "03", "320100");
        Activity main = capacityTab();
        int list = R.id.fragment_my_capacity_recyclerView;
        AppDriver.waitUntil("the capacity list of the user's port", () -> listed(main, list).contains("江苏省-泰州市-海陵区")
                && listed(main, list).contains("上海市-上海市-浦东新区") && !listed(main, list).contains("江苏省-南京市-高淳区"));

        pickStartCity(main, "江苏省", "连云港市");
        AppDriver.waitUntil("the list from 连云港市", () -> listed(main, list).contains("江苏省-常州市-天宁区")
                && listed(main, list).contains("江苏省-苏州市") && !listed(main, list).contains("江苏省-泰州市-海陵区"));

        select(main.findViewById(R.id.fragment_start_end_filter_vehicle_type_spinner), "厢式车");
        AppDriver.waitUntil("the list of 厢式车", () -> listed(main, list).contains("上海市-上海市-浦东新区")
                && !listed(main, list).contains("江苏省-常州市-天宁区"));

        Spinner ports = main.findViewById(R.id.fragment_start_end_filter_cityport_type_spinner);
        BooleanSupplier nanjing = () -> listed(main, list).contains("江苏省-南京市-高淳区") && !listed(main, list).contains("上海市-上海市-浦东新区");
        select(ports, "南京");
        AppDriver.waitUntil("the list of the port 南京", nanjing);

        for (int round = 0; round < 40; round++) {
            for (String port : new String[] {"连云港", "南京", "连云港", "南京"}) {
                select(ports, port);
            }
            AppDriver.waitForRequests("every answer");
            AppDriver.waitUntil("the list of the port 南京 again", nanjing);
        }
    }

    // The paging of the capacity list: a pull at its end appends the next page of 10.
    @Test
    public void capacityListPagesByTen() {
        for (int i = 0; i < 12; i++) {
            capacity("江苏省-宿迁市-沭阳县", "江苏省-南京市-六合区" + i, "01");
        }
        Activity main = capacityTab();
        pickStartCity(main, "江苏省", "宿迁市");
        AppDriver.waitUntil("page 1", () -> rows(main, R.id.fragment_my_capacity_recyclerView) == 10
                && rowText(main, R.id.fragment_my_capacity_recyclerView, 0).contains("六合区11"));
        RefreshLayout layout = main.findViewById(R.id.fragment_my_capacity_refreshLayout);
        layout.setLoading(true);
        AppDriver.waitUntil("page 2", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the footer slides in as the clock runs, then the page loads
            return rows(main, R.id.fragment_my_capacity_recyclerView) == 12
                    && rowText(main, R.id.fragment_my_capacity_recyclerView, 11).contains("六合区0");
        });
    }

    // D2: capacity matched to a pallet runs its route.
    @Test
    public void d2_capacityMatchedToAPalletRunsItsRoute() {
        capacity("江苏省-连云港市-连云区", "江苏省-无锡市-梁溪区", "02");
        capacity("江苏省-连云港市-连云区", "江苏省-徐州市-云龙区", "02");
        pallet("纸浆", "江苏省-连云港市-连云区", "江苏省-无锡市-梁溪区");
        Activity detail = tapRow(myGoods(AppDriver.home(), "纸浆"), R.id.activity_my_goods_recyclerView, 0);
        tap(detail, "匹配运力");
        Activity match = AppDriver.next(detail);
        AppDriver.waitUntil("the matching capacity", () -> listed(match, R.id.activity_my_capacity_recyclerView).contains("江苏省-无锡市-梁溪区"));
        assertFalse(listed(match, R.id.activity_my_capacity_recyclerView).contains("江苏省-徐州市-云龙区"));
    }

    // D3: from a pallet's match, the capacity's detail messages its carrier about the pallet.
    @Test
    public void d3_theMessageToTheCarrierIsStored() {
        capacity("江苏省-连云港市-连云区", "江苏省-盐城市-亭湖区", "05");
        String pallet = pallet("粮食", "江苏省-连云港市-连云区", "江苏省-盐城市-亭湖区");
        Activity detail = tapRow(myGoods(AppDriver.home(), "粮食"), R.id.activity_my_goods_recyclerView, 0);
        tap(detail, "匹配运力");
        Activity match = AppDriver.next(detail);
        waitRow(match, R.id.activity_my_capacity_recyclerView, 0, "江苏省-盐城市-亭湖区");
        Activity capacity = tapRow(match, R.id.activity_my_capacity_recyclerView, 0);
        AppDriver.waitUntil("the capacity", () -> shows(capacity, "2000.0元"));

        tap(capacity, "发送消息");
        AppDriver.waitUntil("sent", () -> "消息发送成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject message = JsonParser.parseString(AppDriver.call("CARRIER", "msg/getTBMessageInfoList")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("LYG002", message.get("receiver").getAsString());
        assertEquals("7043", message.get("conType").getAsString());
        assertEquals(pallet, message.get("data").getAsString());
    }

    // D4: the capacity's publisher leads to the company's credit and the reviews it received.
    @Test
    public void d4_aCompanysCreditAndReviews() {
        String deal = deal("玻璃", "江苏省-南京市-江宁区");
        AppDriver.call(AppDriver.USER, "cargo/pj/addPinJiaInfo", "pjstr", "[{\"deal_id\":" + deal + ",\"pjnr\":\"准时送达，货物完好\",\"state\":\"0\"}]");
        capacity("江苏省-连云港市-连云区", "江苏省-南京市-江宁区", "01");
        Activity main = capacityTab();
        waitRow(main, R.id.fragment_my_capacity_recyclerView, 0, "江苏省-南京市-江宁区");
        Activity capacity = tapRow(main, R.id.fragment_my_capacity_recyclerView, 0);
        AppDriver.waitUntil("the capacity", () -> shows(capacity, "2000.0元"));
        tap(capacity, "李强");
        Activity company = AppDriver.next(capacity);
        AppDriver.waitUntil("credit and reviews", () -> shows(company, "88分")
                && rows(company, R.id.activity_user_aptitude_recyclerView) > 0);
        assertTrue(shows(company, "连云港顺达运输有限公司"));
        String review = rowText(company, R.id.activity_user_aptitude_recyclerView, 0);
        assertTrue(review, review.contains("准时送达，货物完好"));
    }

    // ---- helpers

    /** A pallet of the seeded shipper (what publishing one leaves at the stand-in); returns its id. */
    static String pallet(String cargo, String from, String to) {
        JsonObject hp = new JsonObject();
        hp.addProperty("cargomark", cargo);
        hp.addProperty("code_pallet_type", "S");
        hp.addProperty("code_start_city", from);
        hp.addProperty("code_end_city", to);
        hp.addProperty("mark_appoint", "1");
        hp.addProperty("linker", "张明");
        return AppDriver.call(AppDriver.USER, "cargo/hp/addHpPalletMainInfo", "hpStr", "[" + hp + "]");
    }

    /** A carrier's bid on a pallet (the carrier app's path); returns its id. */
    static String bid(String pallet, String carrier, String price) {
        return AppDriver.call("CARRIER", "cargo/bj/addHpBjInfo", "pallet_id", pallet, "bjer", carrier, "bj", price,
                "trucknum", "2", "yfjsfs", "2", "linker", "李强");
    }

    /** The number of rows a list (ListView or RecyclerView) holds. */
    static int rows(Activity activity, int listId) {
        View list = activity.findViewById(listId);
        if (list instanceof AdapterView) {
            return ((AdapterView<?>) list).getAdapter().getCount();
        }
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** Taps row i of a list, as the user does; returns the screen it opens. */
    static Activity tapRow(Activity activity, int listId, int i) {
        View list = activity.findViewById(listId);
        if (list instanceof AdapterView) {
            AdapterView<?> view = (AdapterView<?>) list;
            view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
        } else {
            RecyclerView view = (RecyclerView) list;
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 4000);
            view.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        return AppDriver.next(activity);
    }

    /** Presses OK on the confirmation dialog that is showing. */
    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static boolean shows(Activity activity, String text) {
        return AppDriver.describe(activity).contains(text);
    }

    /** The shown views of this type with exactly this text. */
    static <V extends TextView> List<V> find(Activity activity, Class<V> type, String text) {
        List<V> views = new ArrayList<>();
        AppDriver.collect(activity.getWindow().getDecorView(), type, views);
        views.removeIf(v -> !v.isShown() || !text.contentEquals(v.getText()));
        return views;
    }

    static boolean shown(Activity activity, String text) {
        return !find(activity, TextView.class, text).isEmpty();
    }

    /** Whether the screen offers a button for this action. */
    static boolean offers(Activity activity, String action) {
        return !find(activity, Button.class, action).isEmpty();
    }

    /** Taps the shown button, else the shown text, with exactly this text, once the screen shows it. */
    static void tap(Activity activity, String text) {
        AppDriver.waitUntil(text + " on " + activity.getClass().getSimpleName(), () -> shown(activity, text));
        List<? extends TextView> hits = find(activity, Button.class, text);
        if (hits.isEmpty()) {
            hits = find(activity, TextView.class, text);
        }
        hits.get(0).performClick();
    }

    /** Waits until row i of a list holds the text. */
    static void waitRow(Activity activity, int listId, int i, String text) {
        AppDriver.waitUntil(text + " in row " + i, () -> rows(activity, listId) > i && rowText(activity, listId, i).contains(text));
    }

    /** The shown texts of a list, laid out on a tall screen so that all its rows are on it. */
    static String listed(Activity activity, int listId) {
        View list = AppDriver.layOut(activity.findViewById(listId));
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(list, TextView.class, texts);
        StringBuilder out = new StringBuilder();
        for (TextView t : texts) {
            if (t.isShown()) {
                out.append(t.getText()).append('\n');
            }
        }
        return out.toString();
    }

    /** Picks the spinner's entry with this text, once the spinner holds it. */
    static void select(Spinner spinner, String text) {
        AppDriver.waitUntil(text, () -> AppDriver.position(spinner, text) >= 0);
        spinner.setSelection(AppDriver.position(spinner, text));
    }

    /** 我发的货, once it lists the newest pallet (of this cargo) first. */
    static Activity myGoods(Activity main, String cargo) {
        Activity goods = AppDriver.grid(main, "我发的货");
        waitRow(goods, R.id.activity_my_goods_recyclerView, 0, cargo);
        return goods;
    }

    /** The bids of the newest pallet (of this cargo), through its detail screen's count of bids. */
    static Activity quotesOf(Activity main, String cargo, String count) {
        Activity detail = tapRow(myGoods(main, cargo), R.id.activity_my_goods_recyclerView, 0);
        tap(detail, count);
        return AppDriver.next(detail);
    }

    /** A deal of the seeded shipper with carrier LYG002 (a bid on a new pallet, agreed); returns its id. */
    static String deal(String cargo, String to) {
        String bid = bid(pallet(cargo, "江苏省-连云港市-连云区", to), "LYG002", "3000");
        return AppDriver.call(AppDriver.USER, "cargo/bj/agreeHpBjInfo", "bjid", bid);
    }

    /** The texts of row i of a list. */
    static String rowText(Activity activity, int listId, int i) {
        View list = activity.findViewById(listId);
        View row;
        if (list instanceof AdapterView) {
            AdapterView<?> view = (AdapterView<?>) list;
            row = view.getAdapter().getView(i, null, view);
        } else {
            RecyclerView view = (RecyclerView) list;
            RecyclerView.ViewHolder holder = view.getAdapter().createViewHolder(view, view.getAdapter().getItemViewType(i));
            view.getAdapter().bindViewHolder(holder, i);
            row = holder.itemView;
        }
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(row, TextView.class, texts);
        StringBuilder out = new StringBuilder();
        for (TextView t : texts) {
            if (t.getVisibility() == View.VISIBLE) {
                out.append(t.getText()).append(' ');
            }
        }
        return out.toString();
    }

    /** A carrier's capacity at the seeded city port (the carrier app's path). */
    static void capacity(String from, String to, String vehicleType) {
        capacity(from, to, vehicleType, "320703");
    }

    /** A carrier's capacity at this city port. */
    static void capacity(String from, String to, String vehicleType, String cityPort) {
        AppDriver.call("CARRIER", "cargo/yl/addYlJsylMainInfo", "startcity", from, "endcity", to, "vehicletype", vehicleType,
                "cityport", cityPort, "truck_count", "2", "truck_length", "9.6", "price", "2000", "linker", "李强",
                "phone", "13800000002", "yxq", "2027-12-31");
    }

    /** Picks the entry with this text in a list of the city picker. */
    static void pick(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    static Activity capacityTab() {
        Activity main = AppDriver.home();
        main.findViewById(R.id.re_cheyuan).performClick();
        AppDriver.waitUntil("the capacity tab", () -> main.findViewById(R.id.fragment_start_end_filter_start_textView) != null
                && ((Spinner) main.findViewById(R.id.fragment_start_end_filter_vehicle_type_spinner)).getCount() > 0
                && rows(main, R.id.fragment_my_capacity_recyclerView) > 0);
        return main;
    }

    /** Picks a start city (any district) in the capacity filter's city picker. */
    static void pickStartCity(Activity main, String province, String city) {
        main.findViewById(R.id.fragment_start_end_filter_start_textView).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<ListView> lists = new ArrayList<>();
        AppDriver.collect(popup.getContentView(), ListView.class, lists);
        pick(lists.get(0), province);
        pick(lists.get(1), city);
        pick(lists.get(2), "不限");
        assertEquals(city, ((TextView) main.findViewById(R.id.fragment_start_end_filter_start_textView)).getText().toString());
    }
}
