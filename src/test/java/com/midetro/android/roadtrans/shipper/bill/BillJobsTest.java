package com.midetro.android.roadtrans.shipper.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.midetro.android.roadtrans.shipper.AppDriver;
import com.midetro.android.roadtrans.shipper.JobsTestBase;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.bill.BillDetailActivity;
import com.midetro.android.roadtrans.shipper.activity.bill.CreateBillActivity;
import com.midetro.android.roadtrans.shipper.activity.bill.MyBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Jobs H1-H3 (bills), reached from the home grid's 我的账单, and the time range that filters bills. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest extends JobsTestBase {
    @Test
    public void myBillsListsTheShippersBills() {
        bill(doneDeal("H1钢卷")[1], 1111);
        Activity bills = openFromGrid("我的账单");
        assertTrue(bills instanceof MyBillActivity);
        String list = waitForText(bills, R.id.activity_my_bill_listView, "1111.0");
        assertTrue(list, list.contains("连云港顺达运输有限公司") && list.contains("未支付"));
    }

    @Test
    public void payingABillSetsItsStateAndOnlyAnUnpaidBillOffersPaying() {
        int[] deal = doneDeal("H2煤炭");
        bill(deal[1], 2222);
        MyBillActivity bills = (MyBillActivity) openFromGrid("我的账单");
        BillDetailActivity detail = AppDriver.next(clickRow(bills, R.id.activity_my_bill_listView, "2222.0"));
        String tasks = waitForText(detail, R.id.activity_dispatch_listView, "YS");
        assertTrue(AppDriver.describe(detail), AppDriver.describe(detail).contains("未支付") && tasks.contains("苏G12345"));
        View pay = detail.findViewById(R.id.lay_button);
        assertTrue(pay.isShown());

        pay.performClick();
        AppDriver.waitUntil("the paid state", () -> AppDriver.describe(detail).contains("已支付"));
        assertFalse(pay.isShown());

        // back in the list (reloaded on resume) and in the detail opened again: paid, nothing to pay
        Activity again = AppDriver.launch(new Intent(detail, MyBillActivity.class));
        assertTrue(waitForText(again, R.id.activity_my_bill_listView, "2222.0").contains("已支付"));
        BillDetailActivity reopened = AppDriver.next(clickRow(again, R.id.activity_my_bill_listView, "2222.0"));
        AppDriver.waitUntil("the paid state", () -> AppDriver.describe(reopened).contains("已支付"));
        assertFalse(reopened.findViewById(R.id.lay_button).isShown());
    }

    @Test
    public void aBillsTasksShownOnceWhenLoadsOverlap() {
        bill(doneDeal("H2钢材")[1], 5555);
        BillDetailActivity detail = AppDriver.next(clickRow(openFromGrid("我的账单"), R.id.activity_my_bill_listView, "5555.0"));
        waitForText(detail, R.id.activity_dispatch_listView, "苏G12345");
        ListView tasks = detail.findViewById(R.id.activity_dispatch_listView);
        // each load clears the list at once and fills it when its tasks come: two changes a load
        int[] changes = AppDriver.changes(tasks);
        // the user leaves the bill and comes back twice before its tasks come: the main looper is not run between
        for (int i = 0; i < 2; i++) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);
        }
        AppDriver.waitUntil("both loads answered", () -> changes[0] == 4);
        assertEquals("each task once", 1, tasks.getCount());
    }

    @Test
    public void generatedBillListsItsTasksWhichLeaveTheUnbilledList() {
        int[] deal = doneDeal("H3水泥");
        MyBillActivity bills = (MyBillActivity) openFromGrid("我的账单");
        CreateBillActivity create = AppDriver.next(clickAdd(bills));
        Spinner carriers = create.findViewById(R.id.fragment_create_bill_filter_driver_spinner);
        AppDriver.waitUntil("the carriers", () -> carriers.getCount() > 1);
        selectByText(carriers, "顺达运输");
        AppDriver.type(create, R.id.fragment_create_bill_filter_journal_editText, dealNo(deal[0]));
        create.findViewById(R.id.fragment_create_bill_filter_confirm_button).performClick();
        RecyclerView tasks = create.findViewById(R.id.activity_create_bill_recyclerView);
        AppDriver.waitUntil("the unbilled tasks", () -> tasks.getAdapter().getItemCount() == 1);
        AppDriver.layOut(tasks);
        assertTrue(text(tasks), text(tasks).contains(journal(deal[1])));
        tasks.getChildAt(0).performClick();
        AppDriver.type(create, R.id.activity_create_bill_total_fee_editText, "");
        create.findViewById(R.id.activity_create_bill_bottom_confirm_textView).performClick();
        AppDriver.waitToast("操作失败");
        AppDriver.type(create, R.id.activity_create_bill_total_fee_editText, "3300");
        create.findViewById(R.id.activity_create_bill_bottom_confirm_textView).performClick();
        AppDriver.waitUntil("the bill made", create::isFinishing);

        Activity after = AppDriver.launch(new Intent(create, MyBillActivity.class));
        BillDetailActivity detail = AppDriver.next(clickRow(after, R.id.activity_my_bill_listView, "3300.0"));
        String listed = waitForText(detail, R.id.activity_dispatch_listView, "苏G12345");
        assertTrue(listed, listed.contains(journal(deal[1])));

        // nothing of the carrier's is left unbilled: the bill screen offers only its "choose" entry
        CreateBillActivity again = AppDriver.next(clickAdd(after));
        Spinner left = again.findViewById(R.id.fragment_create_bill_filter_driver_spinner);
        AppDriver.waitUntil("the carriers", () -> left.getCount() > 0);
        assertEquals(1, left.getCount());
    }

    @Test
    public void theTimeRangeKeepsOnlyBillsMadeWithinIt() {
        bill(doneDeal("H1木材")[1], 4444);
        Activity bills = openFromGrid("我的账单");
        waitForText(bills, R.id.activity_my_bill_listView, "4444.0");
        // the bill was made now: a range ending an hour ago leaves it out, one ending in an hour keeps it,
        // and one starting in an hour leaves it out again
        assertFalse(filtered(bills, R.id.fragment_time_range_filter_end_time_textView, -1).contains("4444.0"));
        assertTrue(filtered(bills, R.id.fragment_time_range_filter_end_time_textView, 1).contains("4444.0"));
        assertFalse(filtered(bills, R.id.fragment_time_range_filter_start_time_textView, 1).contains("4444.0"));
    }

    /** Picks a time some hours from now in one of the range's fields; returns the bills listed after the reload. */
    private static String filtered(Activity bills, int field, int hours) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, hours);
        pick(bills, field, at);
        settled(bills, R.id.activity_my_bill_refreshLayout);
        View list = bills.findViewById(R.id.activity_my_bill_listView);
        AppDriver.layOut(list);
        return text(list);
    }

    // ------------------------------------------------------------------ the app's screens

    /** Cold start, login (unless still logged in), then the home grid's entry with this title. */
    static Activity openFromGrid(String title) {
        return AppDriver.grid(AppDriver.loggedIn(), title);
    }

    /** The shown texts under a view. */
    static String text(View view) {
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(view, TextView.class, texts);
        StringBuilder out = new StringBuilder();
        for (TextView t : texts) {
            if (t.isShown()) out.append(t.getText()).append(" | ");
        }
        return out.toString();
    }

    /** Waits until a list's refresh has ended. */
    static void settled(Activity activity, int refreshLayout) {
        SwipeRefreshLayout refresh = activity.findViewById(refreshLayout);
        AppDriver.waitUntil("the reload", () -> !refresh.isRefreshing());
    }

    static String waitForText(Activity activity, int id, String expected) {
        View view = activity.findViewById(id);
        AppDriver.waitUntil(expected + " in " + AppDriver.describe(activity), () -> {
            AppDriver.layOut(view);
            return text(view).contains(expected);
        });
        return text(view);
    }

    /** Waits for the list's row with this text (laying the list out) and taps it. */
    static Activity clickRow(Activity activity, int listId, String text) {
        waitForText(activity, listId, text);
        ListView list = activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i + list.getFirstVisiblePosition(), i);
                return activity;
            }
        }
        throw new AssertionError("no row " + text + " in " + text(list));
    }

    private static Activity clickAdd(Activity bills) {
        List<android.support.design.widget.FloatingActionButton> add = new ArrayList<>();
        AppDriver.collect(bills.getWindow().getDecorView(), android.support.design.widget.FloatingActionButton.class, add);
        add.get(0).performClick();
        return bills;
    }

    private static void selectByText(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().contains(text)) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the spinner");
    }

    /** Taps a time field and picks the day, then the time, in the pickers it opens. */
    private static void pick(Activity activity, int field, Calendar at) {
        activity.findViewById(field).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePickerDialog) date).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        ((DatePickerDialog) date).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog time = ShadowDialog.getLatestDialog();
        ((TimePickerDialog) time).updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        ((TimePickerDialog) time).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ the other parties, through the stand-in's paths

    /** One request to the backend stand-in as the given user; returns its result. */
    static JsonElement api(String user, String path, String... fields) {
        String result = AppDriver.call(user, path, fields);
        return result.startsWith("[") || result.startsWith("{") ? JsonParser.parseString(result) : new JsonPrimitive(result);
    }

    /**
     * A finished deal of the shipper (DEMO, LYG001) with the carrier LYG002 (CARRIER): pallet, bid,
     * agreement, one dispatched truck, started and arrived. Returns {deal id, classign id}.
     */
    static int[] doneDeal(String cargo) {
        String pallet = api("DEMO", "cargo/hp/addHpPalletMainInfo", "hpStr", "{\"cargomark\":\"" + cargo
                + "\",\"cargo_describe\":\"" + cargo + "\",\"code_start_city\":\"320703\",\"code_end_city\":\"320100\","
                + "\"code_pallet_type\":\"S\",\"intent_price\":1000}").getAsString();
        String bid = api("CARRIER", "cargo/bj/addHpBjInfo", "bjStr", "{\"pallet_id\":" + pallet + ",\"bj\":1200,\"yfjsfs\":\"1\"}").getAsString();
        String deal = api("DEMO", "cargo/bj/agreeHpBjInfo", "bjid", bid).getAsString();
        api("DEMO", "cargo/ys/updateYsClassign", "deal_id", deal, "ysStr", "[{\"truckno\":\"苏G12345\",\"driver\":\"D001\"}]");
        String classign = api("DEMO", "cargo/ys/getYsClassignInfoByTrucknoOrDealId", "deal_id", deal)
                .getAsJsonArray().get(0).getAsJsonObject().get("classign_id").getAsString();
        api("DEMO", "cargo/ys/confirmYsClassignStateFYRStart", "classign_id", classign);
        api("DEMO", "cargo/ys/confirmYsClassignStateFYREnd", "classign_id", classign);
        return new int[] {Integer.parseInt(deal), Integer.parseInt(classign)};
    }

    /** A bill over one classign, made through the stand-in's addBillInfo; returns its id. */
    static String bill(int classign, int amount) {
        return api("DEMO", "cargo/zd/addBillInfo", "zdstr", "{\"fhr\":\"LYG001\",\"skr\":\"LYG002\",\"dzje\":" + amount
                + ",\"sjje\":" + amount + ",\"state\":\"0\"}", "ysidstr", "[" + classign + "]").getAsString();
    }

    static String dealNo(int deal) {
        return api("DEMO", "cargo/jy/getJyDealInfo", "jyid", String.valueOf(deal)).getAsJsonObject().get("deal_no").getAsString();
    }

    static String journal(int classign) {
        return api("DEMO", "cargo/ys/getYsClassignInfoById", "classign_id", String.valueOf(classign)).getAsJsonObject().get("journal").getAsString();
    }
}
