/*
 * Screen that queues phone top-ups against the wallet balance and submits them together. The
 * balance handed in by the caller is only a local estimate. Each valid add subtracts the entry's
 * fee from it and appends a record to the list controller, and any amount the controller reports
 * is added back to it. Submit does not rely on that estimate: it fetches the server total,
 * subtracts the list's total price, and sends every queued record in one request only if the
 * result is not negative. onCreate must bind the views before the toolbar and data setup, which
 * use them.
 */
package com.midetro.android.roadtrans.shipper.activity.wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ItemBinder;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.deal.WalletDetail;
import com.midetro.android.roadtrans.shipper.holders.feedback.FeedbackItemHolder;
import com.midetro.android.roadtrans.shipper.quotes.SwipeQuoteListController;
import com.midetro.android.roadtrans.shipper.walletapi.AddWalletDetailTask;
import com.midetro.android.roadtrans.shipper.walletapi.SumAllMoneyTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 充话费的页面
 */
public class WalletCashCallActivity extends AppCompatActivity {

    /**
     * 手机号输入框
     */
    private EditText phoneEdit;
    /**
     * 充值面额输入框
     */
    private EditText amountEdit;
    /**
     * 剩余金额的TextView
     */
    private TextView balanceText;

    /**
     * 添加按钮
     */
    private Button addButton;

    /**
     * 提交按钮
     */
    private Button submitButton;

    /**
     * 待充值项的controller
     */
    SwipeQuoteListController rechargeItems = new SwipeQuoteListController(this);

    /**
     * 剩余金额
     */
    double balance = 0;

    /**
     * 充值面额乘以10后的金额
     */
    int fee = 0;

    /**
     * 绑定View对象
     */
    private void bindViews(){
        /**
         * 手机号输入框
         */
        phoneEdit =  (EditText) findViewById(R.id.et_phone_number);

        /**
         * 充值面额输入框
         */
        amountEdit =  (EditText) findViewById(R.id.et_recharge_amount);

        /**
         * 剩余金额的TextView
         */
        balanceText =  (TextView) findViewById(R.id.tv_recharge_balance);

        /**
         * 添加按钮
         */
        addButton =  (Button) findViewById(R.id.btn_add);

        /**
         * 提交按钮
         */
        submitButton =  (Button) findViewById(R.id.btn_submit);
    }

    /**
     * 初始化ToolBar
     */
    private void initToolbar(){
        // The list controller gets its RecyclerView here, before initData attaches listeners to
        // it.
        ToolbarHelper.setupToolbar(this, R.string.title_wallet_withdrawals);

        rechargeItems.setupRecyclerView(R.id.activity_wallet_cash_call_recyclerview);
    }

    /**
     * 初始化数据方法
     */
    private void initData(){

        // The value comes from the caller's "balance_tag" extra and is 0 when the extra is absent.
        balance = getIntent().getDoubleExtra("balance_tag",0);
        balanceText.setText(String.format(getString(R.string.format_surplus_amount_text), String.valueOf(balance)));

        rechargeItems.setQuoteListener(new ItemBinder<List<WalletDetail>, FeedbackItemHolder>() {
            @Override
            public void bind(List<WalletDetail> walletDetails, FeedbackItemHolder h) {

            }
        });
        // Whatever amount the controller reports is added back to the local balance, and the label
        // is redrawn.
        rechargeItems.setPriceListener(new Consumer<Double>() {
            @Override
            public void accept(Double money) {
                balance += money;
                balanceText.setText(String.format(getString(R.string.format_surplus_amount_text), String.valueOf(balance)));
            }
        });

        // The buttons are wired last, after the balance and the listeners are set.
        setupAddButton();
        setupSubmitButton();
    }

    /**
     * 添加按钮事件
     */
    private void setupAddButton(){
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled during the check and re-enabled at the end on every path;
                // all of this runs inside the one click.
                addButton.setEnabled(false);
                if(validateInput()){

                    // validateInput stores the parsed fee as a side effect, so fee here is the
                    // value just typed. For example, an amount of 5 gives a fee of 50: with a
                    // balance of 60 the add passes and 10 is left; with a balance of 40 it is
                    // refused and nothing changes.
                    if(balance - fee >= 0){
                        balance = balance - fee;
                        balanceText.setText(String.format(getString(R.string.format_surplus_amount_text), String.valueOf(balance)));
                        // buildRecord reads the current fee and phone field, so it must run before
                        // the inputs change.
                        rechargeItems.addQuote(buildRecord());
                        ToastUtil.show(WalletCashCallActivity.this,"添加成功！", 1);
                    }else {
                        ToastUtil.show(WalletCashCallActivity.this, R.string.hint_cash_big_text, 1);
                    }
                }

                addButton.setEnabled(true);
            }
        });
    }

    /**
     * 提交按钮事件
     */
    private void setupSubmitButton(){
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-enabled on each failure path below; on success the screen finishes instead.
                submitButton.setEnabled(false);
                // An empty queue is rejected before any request is made.
                if(rechargeItems.getQuotes().size() > 0){

                    /**
                     * 计算余额是否足够
                     */
                    SumAllMoneyTask sumAllMoneyTask = new SumAllMoneyTask();
                    // The server total is fetched fresh on every submit, so adds made against a
                    // stale local balance are checked again here.
                    sumAllMoneyTask.setCallback(new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean success, String data) {
                            if (success) {
                                double allBalance = 0;
                                try {
                                    // A reply that does not parse leaves allBalance at 0, so the
                                    // check below then fails unless the list total is 0 or less.
                                    allBalance = Double.valueOf(data);
                                } catch (Exception e) {
                                }
                                // The local balance is replaced by the server total minus the list
                                // total. For example, a server total of 100 and a queue of 50 + 30
                                // gives 20, and the submit proceeds. A server total of 70 gives
                                // -10, and the submit is refused.
                                balance = allBalance - rechargeItems.getTotalPrice();

                                if(balance >= 0){
                                    /**
                                     * 充值
                                     */
                                    AddWalletDetailTask addWalletDetailTask = new AddWalletDetailTask();
                                    // All queued records go in a single request, passed as the
                                    // task's argument.
                                    addWalletDetailTask.setCallback(new ResultCallback<String>() {
                                        @Override
                                        public void onResult(boolean success, String data) {
                                            if (success) {
                                                ToastUtil.show(WalletCashCallActivity.this, R.string.prompt_cash_success, 1);

                                                // On success the screen closes without clearing the
                                                // queue or the balance label.
                                                finish();

                                            } else {
                                                submitButton.setEnabled(true);
                                                ToastUtil.show(WalletCashCallActivity.this, R.string.prompt_cash_failed, 1);
                                            }
                                        }
                                    }).execute(rechargeItems.getQuotes());

                                }else{
                                    submitButton.setEnabled(true);
                                    ToastUtil.show(WalletCashCallActivity.this, R.string.hint_cash_bigger_text, 1);
                                    // The label now shows the recomputed balance, which is
                                    // negative here, so the shortfall is visible.
                                    balanceText.setText(String.format(getString(R.string.format_surplus_amount_text), String.valueOf(balance)));
                                }
                            } else {
                                submitButton.setEnabled(true);
                                ToastUtil.show(WalletCashCallActivity.this, "查询余额失败，请重试！", 1);
                            }
                        }
                    }).execute();
                }else{
                    submitButton.setEnabled(true);
                    ToastUtil.show(WalletCashCallActivity.this, R.string.hint_add_cash_info_text, 1);
                }
            }
        });
    }

    /**
     * 验证用户输入是否满足条件
     */
    private boolean validateInput(){
        // Stays false unless every check below passes; each failing branch focuses its field and
        // shows a toast.
        boolean result = false;

        // 验证手机号码的正则表达式
        if(phoneEdit.getText().toString().isEmpty()){
            phoneEdit.requestFocus();
            ToastUtil.show(this, getString(R.string.hint_input_phone_number_text), 1);
        }else if (!(phoneEdit.getText().toString().matches("^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$"))){
            phoneEdit.requestFocus();
            ToastUtil.show(this, R.string.hint_phone_not_current, 1);
        }else if(amountEdit.getText().toString().isEmpty()){
            amountEdit.requestFocus();
            ToastUtil.show(this, getString(R.string.hint_input_cash_text), 1);
        }else{
            try {
                // Only whole numbers parse, and the fee is ten times the typed amount: "3" gives
                // 30. Input such as "2.5" or letters throws and goes to the catch below.
                fee = Integer.parseInt(amountEdit.getText().toString()) * 10;

                //金额小于20时提示用户
                if (fee < 20.00) {
                    amountEdit.requestFocus();
                    ToastUtil.show(this, getString(R.string.hint_cash_zero_text), 1);
                } else {
                    result = true;
                }
            } catch (Exception e) {
                // Reached when the amount is not a whole number.
                amountEdit.requestFocus();
                ToastUtil.show(this, getString(R.string.hint_cash_type_text), 1);
            }
        }

        // fee keeps its last parsed value even when the result is false.
        return result;
    }

    /**
     * 构建WalletDetail实体
     */
    private WalletDetail buildRecord() {
        WalletDetail record = new WalletDetail();

        // The stored money is the fee (amount × 10), not the typed amount. The phone number
        // becomes the detail text.
        record.setMoney(fee);
        record.setInOut("O");
        record.setType("充话费");
        record.setDetail(phoneEdit.getText().toString());

        // Timestamp to the minute, in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date date = new Date();

        record.setMsgTime(dateFormat.format(date));
        // Adder and company code come from the logged-in user held in AppInfo.
        record.setAdder(AppInfo.getUserName());
        record.setCompanyCode(AppInfo.getCompCode());

        return record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.activity_wallet_cash_call);

        /**
         * 绑定View对象
         */
        this.bindViews();

        /**
         * 初始化ToolBar
         */
        initToolbar();

        /**
         * 初始化数据方法
         */
        initData();
    }
}
