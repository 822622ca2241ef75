package com.midetro.android.roadtrans.shipper.wallet;

import static com.midetro.android.roadtrans.shipper.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.AppDriver;
import com.midetro.android.roadtrans.shipper.FreshProcessBase;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.wallet.WalletCashCallActivity;
import com.midetro.android.roadtrans.shipper.activity.wallet.WalletInfoActivity;
import com.midetro.android.roadtrans.shipper.activity.wallet.WalletListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

/**
 * Jobs I1-I3: the wallet (我的钱包 on the me tab): the balance, a phone top-up paid from it (the amount entered ×10 is
 * taken from the balance) and the transactions. The stand-in's company LYG001 starts with one deposit of 1000.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends FreshProcessBase {
    private static final String PHONE = "13912345678";

    /** Cold start, login, the me tab, 我的钱包; waits for the balance. */
    private static WalletInfoActivity openWallet() {
        Activity main = AppDriver.home();
        main.findViewById(R.id.re_me).performClick();
        AppDriver.waitUntil("the me tab", () -> main.findViewById(R.id.lay_wallet) != null);
        main.findViewById(R.id.lay_wallet).performClick();
        WalletInfoActivity wallet = AppDriver.next(main);
        AppDriver.waitUntil("the balance", () -> text(wallet, R.id.tv_wallet_balance).length() > 0);
        return wallet;
    }

    private static WalletCashCallActivity openTopUp(WalletInfoActivity wallet) {
        wallet.findViewById(R.id.lay_cash_call).performClick();
        return AppDriver.next(wallet);
    }

    private static void add(WalletCashCallActivity topUp, int amount) {
        AppDriver.type(topUp, R.id.et_phone_number, PHONE);
        AppDriver.type(topUp, R.id.et_recharge_amount, String.valueOf(amount));
        topUp.findViewById(R.id.btn_add).performClick();
    }

    /** The transactions (明细, the wallet's menu), once loaded with the given one. */
    private static WalletListActivity openTransactions(WalletInfoActivity wallet, String row) {
        shadowOf(wallet).clickMenuItem(R.id.wallet_detail);
        WalletListActivity list = AppDriver.next(wallet);
        AppDriver.waitUntil("the transaction " + row, () -> listed(list).contains(row));
        return list;
    }

    /** The texts of the listed transactions, one line each. */
    private static String listed(WalletListActivity list) {
        ListView view = list.findViewById(R.id.activity_wallet_detail_listView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            for (int id : new int[] {R.id.list_item_wallet_detail_type_textView, R.id.list_item_wallet_detail_time_textView,
                    R.id.list_item_wallet_detail_detail_textView, R.id.list_item_wallet_detail_money_textView}) {
                out.append(((TextView) view.getAdapter().getView(i, null, view).findViewById(id)).getText()).append(' ');
            }
            out.append('\n');
        }
        return out.toString();
    }

    private static double balance(WalletInfoActivity wallet) {
        return Double.parseDouble(text(wallet, R.id.tv_wallet_balance));
    }

    /** Picks a time in the filter's date and time dialogs. */
    private static void pick(Activity screen, int field, int year, int month, int day, int hour) {
        screen.findViewById(field).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil("the time dialog", () -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** I1: the wallet shows the company's balance as the service sums it. */
    @Test
    public void walletShowsTheBalance() throws Exception {
        WalletInfoActivity wallet = openWallet();

        double sum = Double.parseDouble(AppDriver.call("DEMO", "wallet/sumAllMoney", "compcode", "LYG001"));
        assertEquals(new DecimalFormat("0.00").format(sum), text(wallet, R.id.tv_wallet_balance));
    }

    /** I2: a top-up of 10 for a phone takes 100 from the balance and shows in the transactions. */
    @Test
    public void topUpLowersTheBalanceAndShowsInTheTransactions() {
        WalletInfoActivity wallet = openWallet();
        double before = balance(wallet);
        WalletCashCallActivity topUp = openTopUp(wallet);

        add(topUp, 10);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("可提现余额 " + (before - 100) + " 元", text(topUp, R.id.tv_recharge_balance));
        topUp.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitUntil("the top-up sent", topUp::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        AppDriver.comeBack(wallet);
        AppDriver.waitUntil("the new balance", () -> balance(wallet) == before - 100);
        String rows = listed(openTransactions(wallet, PHONE + " 100.00元"));
        assertTrue(rows, rows.startsWith("充话费 ") && rows.contains(PHONE + " 100.00元"));
    }

    /** I3: the transactions list the deposit with its time and amount; a start time after it leaves it out. */
    @Test
    public void transactionsAreFilteredByTime() {
        WalletListActivity list = openTransactions(openWallet(), "充值 2026-12-01 09:00:00 账户充值 1000.00元");

        pick(list, R.id.fragment_time_range_filter_start_time_textView, 2026, 12, 2, 0);
        RefreshLayout refresh = list.findViewById(R.id.activity_wallet_detail_refreshLayout);
        AppDriver.waitUntil("the filtered list", () -> !refresh.isRefreshing());
        assertEquals("2026-12-02 00:00", text(list, R.id.fragment_time_range_filter_start_time_textView));
        assertFalse(listed(list), listed(list).contains("账户充值"));
    }

    /**
     * The balance check: an amount beyond the balance shown is refused at once; one within it is checked again
     * against the service's balance when sent, and refused when the balance has fallen meanwhile (spent from another
     * device), showing the shortfall; nothing is taken then.
     */
    @Test
    public void topUpBeyondTheBalanceIsRefused() throws Exception {
        WalletInfoActivity wallet = openWallet();
        double before = balance(wallet);
        WalletCashCallActivity topUp = openTopUp(wallet);
        RecyclerView queued = topUp.findViewById(R.id.activity_wallet_cash_call_recyclerview);

        add(topUp, (int) (before / 10) + 1);
        assertEquals("提现金额超过可提现余额", ShadowToast.getTextOfLatestToast());
        assertEquals(0, queued.getAdapter().getItemCount());
        assertEquals("可提现余额 " + before + " 元", text(topUp, R.id.tv_recharge_balance));

        int amount = (int) (before / 20);
        add(topUp, amount);
        assertEquals(1, queued.getAdapter().getItemCount());
        double spent = before - amount * 10 + 10;
        AppDriver.call("DEMO", "wallet/addWalletDetail", "walletStr",
                "[{\"inout\":\"O\",\"type\":\"充话费\",\"money\":" + spent + "}]");
        topUp.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitUntil("the refusal", () -> "提现总额超过可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(topUp.isFinishing());
        assertEquals("可提现余额 -10.0 元", text(topUp, R.id.tv_recharge_balance));
        assertEquals(before - spent, Double.parseDouble(AppDriver.call("DEMO", "wallet/sumAllMoney", "compcode", "LYG001")), 0.001);
    }
}
