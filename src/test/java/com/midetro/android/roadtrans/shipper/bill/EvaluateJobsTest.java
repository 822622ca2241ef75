/*
 * Robolectric tests that drive the shipper app's evaluation screens from the home grid and from a
 * finished trade's detail, checking what they show against records read back from the backend.
 * Each test first seeds finished deals with the shared BillJobsTest helpers, and some also post
 * evaluations for either party. It then opens the screens through AppDriver. The tab helper
 * selects one page of the management screen and waits until that page's list has loaded and shows
 * an expected text. The rowAction, rowText and find helpers act on rows of the given-evaluations
 * list only, and one returns the first view of a type on the whole window.
 */
package com.midetro.android.roadtrans.shipper.bill;

import static com.midetro.android.roadtrans.shipper.bill.BillJobsTest.api;
import static com.midetro.android.roadtrans.shipper.bill.BillJobsTest.clickRow;
import static com.midetro.android.roadtrans.shipper.bill.BillJobsTest.doneDeal;
import static com.midetro.android.roadtrans.shipper.bill.BillJobsTest.openFromGrid;
import static com.midetro.android.roadtrans.shipper.bill.BillJobsTest.settled;
import static com.midetro.android.roadtrans.shipper.bill.BillJobsTest.text;
import static com.midetro.android.roadtrans.shipper.bill.BillJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midetro.android.roadtrans.shipper.AppDriver;
import com.midetro.android.roadtrans.shipper.JobsTestBase;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.evaluate.EvaluateActivity;
import com.midetro.android.roadtrans.shipper.activity.evaluate.EvaluateDetailActivity;
import com.midetro.android.roadtrans.shipper.activity.evaluate.EvaluateManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs G1-G3 (evaluation), reached from the home grid's 评价管理 and from a finished trade's detail. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateJobsTest extends JobsTestBase {
    /**
     * Indexed by tab position: 0 is the deals still to evaluate, 1 the evaluations given, 2 those
     * received. REFRESH must keep the same order, because tab reads both arrays with one index.
     */
    private static final int[] LISTS = {R.id.fragment_wait_evaluate_listView, R.id.fragment_give_evaluate_recyclerView,
            R.id.fragment_get_evaluate_recyclerView};
    private static final int[] REFRESH = {R.id.fragment_wait_evaluate_refreshLayout, R.id.fragment_give_evaluate_refreshLayout,
            R.id.fragment_get_evaluate_refreshLayout};

    @Test
    public void evaluationManagementShowsDealsToEvaluateAndEvaluationsGivenAndReceived() {
        // Three finished deals: one left unevaluated, one evaluated by the shipper DEMO (so it
        // counts as given), and one evaluated by the carrier (so it counts as received).
        doneDeal("G1待评价货");
        evaluate("DEMO", doneDeal("G1已评价货")[0], 4, "G1给出的评价");
        evaluate("CARRIER", doneDeal("G1收到评价货")[0], 5, "G1收到的评价");

        Activity management = openFromGrid("评价管理");
        assertTrue(management instanceof EvaluateManagementActivity);
        assertTrue(tab(management, 0, "G1待评价货").contains("G1待评价货"));
        assertTrue(tab(management, 1, "G1给出的评价").contains("G1给出的评价"));
        assertTrue(tab(management, 2, "G1收到的评价").contains("G1收到的评价"));
        // The deal DEMO already evaluated must no longer be offered for evaluation.
        assertFalse(tab(management, 0, "G1待评价货").contains("G1已评价货"));
    }

    @Test
    public void aWrittenEvaluationLeavesToEvaluateShowsUnderGivenAndIsEditedAndAppended() {
        doneDeal("G2待评价货");
        Activity management = openFromGrid("评价管理");
        tab(management, 0, "G2待评价货");
        // The tab call before clickRow makes sure the to-evaluate list has loaded before its row
        // is searched.
        EvaluateActivity write = AppDriver.next(clickRow(management, R.id.fragment_wait_evaluate_listView, "G2待评价货"));
        one(write, RatingBar.class).setRating(4);
        one(write, EditText.class).setText("G2运输准时");
        one(write, Button.class).performClick();
        AppDriver.waitUntil("the evaluation sent", write::isFinishing);

        Activity again = AppDriver.launch(new Intent(write, EvaluateManagementActivity.class));
        String given = tab(again, 1, "G2运输准时");
        assertTrue(given, given.contains("连云港顺达运输有限公司"));
        // An empty expected text matches any list, so this tab call only waits for the page to be
        // current and its refresh to end, then reads what it lists.
        assertFalse(tab(again, 0, "").contains("G2待评价货"));

        // a new evaluation can be edited once through its row's 评价
        tab(again, 1, "G2运输准时");
        // rowAction taps the row first, because its actions show only once the row has been
        // tapped.
        EvaluateActivity edit = AppDriver.next(rowAction(again, "G2运输准时", "评价"));
        // Only the button's label tells edit mode apart from a fresh evaluation or an append.
        assertEquals(edit.getString(R.string.name_edit_evaluate_text), one(edit, Button.class).getText().toString());
        one(edit, EditText.class).setText("G2运输准时，改");
        one(edit, Button.class).performClick();
        AppDriver.waitUntil("the edit sent", edit::isFinishing);

        // the edited one offers 追评 instead; the append quotes it and shows under given as well
        Activity edited = AppDriver.launch(new Intent(write, EvaluateManagementActivity.class));
        tab(edited, 1, "G2运输准时，改");
        EvaluateActivity append = AppDriver.next(rowAction(edited, "G2运输准时，改", "追评"));
        assertEquals(append.getString(R.string.name_add_evaluate_text), one(append, Button.class).getText().toString());
        assertTrue(AppDriver.describe(append).contains("G2运输准时，改"));
        one(append, EditText.class).setText("G2追评货物完好");
        one(append, Button.class).performClick();
        AppDriver.waitUntil("the append sent", append::isFinishing);

        Activity appended = AppDriver.launch(new Intent(write, EvaluateManagementActivity.class));
        assertTrue(tab(appended, 1, "G2追评货物完好").contains("G2运输准时，改"));
        String first = rowText(appended, "G2运输准时，改");
        // text() ends every shown text with " | ", so "评价 |" matches a shown text that ends in 评价,
        // such as the action itself. After the append, the edited row must offer neither action.
        assertFalse(first, first.contains("追评") || first.contains("评价 |"));
    }

    @Test
    public void aFinishedTradesDetailShowsBothPartiesEvaluations() {
        int deal = doneDeal("G3评价货")[0];
        evaluate("DEMO", deal, 4, "G3货主的评价");
        evaluate("CARRIER", deal, 3, "G3承运人的评价");

        Activity trades = openFromGrid("我的交易");
        waitForText(trades, R.id.activity_my_trade_listView, "G3评价货");
        Activity trade = AppDriver.next(clickRow(trades, R.id.activity_my_trade_listView, "G3评价货"));
        // the trade's 交易详情 button shows once the trade has loaded
        List<Button> buttons = new ArrayList<>();
        // collect appends to the list it is given, so the list is cleared on every poll. Only a
        // shown 交易详情 button is kept.
        AppDriver.waitUntil("the trade's 交易详情", () -> {
            buttons.clear();
            AppDriver.collect(trade.getWindow().getDecorView(), Button.class, buttons);
            buttons.removeIf(b -> !b.isShown() || !"交易详情".contentEquals(b.getText()));
            return !buttons.isEmpty();
        });
        buttons.get(0).performClick();
        EvaluateDetailActivity detail = AppDriver.next(trade);
        AppDriver.waitUntil("both evaluations", () -> AppDriver.describe(detail).contains("G3货主的评价")
                && AppDriver.describe(detail).contains("G3承运人的评价"));
    }

    @Test
    public void anEvaluationNeedsOneToFiveStarsAndText() {
        int deal = doneDeal("G2规则货")[0];
        Activity management = openFromGrid("评价管理");
        tab(management, 0, "G2规则货");
        EvaluateActivity write = AppDriver.next(clickRow(management, R.id.fragment_wait_evaluate_listView, "G2规则货"));
        Button submit = one(write, Button.class);

        // The text is set but no stars are, so submitting must give the level hint.
        one(write, EditText.class).setText("G2规则的评价");
        submit.performClick();
        assertEquals(write.getString(R.string.hint_evaluate_level_text), ShadowToast.getTextOfLatestToast());

        // The rating is set to 9. The fwf read back at the end of the test is 5, so the saved
        // level is capped at five stars.
        one(write, RatingBar.class).setRating(9);
        one(write, EditText.class).setText("");
        submit.performClick();
        assertEquals(write.getString(R.string.hint_evaluate_content_text), ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isEnabled());
        // Both rejected submits must leave nothing stored for the deal.
        assertEquals(0, api("DEMO", "cargo/pj/getJyPinJiaInfobyDealid", "dealid", String.valueOf(deal)).getAsJsonArray().size());

        one(write, EditText.class).setText("G2规则的评价");
        submit.performClick();
        AppDriver.waitUntil("the evaluation sent", write::isFinishing);
        JsonObject sent = api("DEMO", "cargo/pj/getJyPinJiaInfobyDealid", "dealid", String.valueOf(deal))
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(5, sent.get("fwf").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** Selects a tab of the management screen and waits for its list to load and show the text. */
    private static String tab(Activity management, int index, String expected) {
        TabLayout tabs = management.findViewById(R.id.activity_evaluate_management_tabLayout);
        tabs.getTabAt(index).select();
        ViewPager pager = management.findViewById(R.id.activity_evaluate_management_viewPager);
        // The page's list is looked up only once the pager has moved to that index and the list is
        // present in the hierarchy. Before that, findViewById would return null.
        AppDriver.waitUntil("tab " + index, () -> pager.getCurrentItem() == index && management.findViewById(LISTS[index]) != null);
        View list = management.findViewById(LISTS[index]);
        settled(management, REFRESH[index]);
        // Each poll lays the list out again so that rows from the latest load are counted.
        AppDriver.waitUntil(expected + " under tab " + index, () -> {
            AppDriver.layOut(list);
            return text(list).contains(expected);
        });
        return text(list);
    }

    /** Taps the given-tab row with this text (which shows its actions), then the shown action; returns the screen. */
    private static Activity rowAction(Activity management, String row, String action) {
        // The text rowText returns is ignored; the tap is there to reveal the row's actions.
        rowText(management, row);
        List<TextView> texts = new ArrayList<>();
        AppDriver.collect(find(management, row), TextView.class, texts);
        for (TextView t : texts) {
            // contentEquals compares the whole CharSequence, so a longer text that merely contains
            // the action's name does not match.
            if (t.isShown() && action.contentEquals(t.getText())) {
                t.performClick();
                return management;
            }
        }
        throw new AssertionError("no " + action + " in " + text(find(management, row)));
    }

    /** Taps the given-tab row with this text and returns what it shows then. */
    private static String rowText(Activity management, String row) {
        // The row is looked up again after the tap instead of reusing the view found for the tap.
        find(management, row).performClick();
        return text(find(management, row));
    }

    /**
     * Searches only the children the recycler has laid out, so a row outside the laid-out area is
     * not found and an AssertionError lists the texts that are shown.
     */
    private static View find(Activity management, String row) {
        ViewGroup list = management.findViewById(R.id.fragment_give_evaluate_recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(row)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + row + " in " + text(list));
    }

    /**
     * Returns the first match in traversal order from the decor view. If the window has no such
     * view, get(0) throws IndexOutOfBoundsException.
     */
    private static <V extends View> V one(Activity activity, Class<V> type) {
        List<V> views = new ArrayList<>();
        AppDriver.collect(activity.getWindow().getDecorView(), type, views);
        return views.get(0);
    }

    /** An evaluation that a party wrote through the stand-in's addPinJiaInfo. */
    private static void evaluate(String user, int deal, int stars, String text) {
        // fwf carries the star count and pjnr the text. The evaluation is sent as the given user,
        // which decides whether it counts as given or received on DEMO's screens.
        api(user, "cargo/pj/addPinJiaInfo", "pjstr", "{\"deal_id\":" + deal + ",\"fwf\":" + stars + ",\"pjnr\":\"" + text
                + "\",\"state\":\"0\",\"pjtype\":\"0\"}");
    }
}
