/*
 * Wallet summary screen. It fetches the account total from the server, shows it with two decimals,
 * and keeps the parsed value so it can open the phone top-up screen with it as the "balance_tag"
 * extra. loadBalance runs in initView during onCreate and again in every onResume. As a result it
 * runs twice on first open and again after returning from the top-up screen. The options menu
 * opens the wallet detail list.
 */
package com.midetro.android.roadtrans.shipper.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.walletapi.SumAllMoneyTask;

import java.text.DecimalFormat;

/**
 * 钱包信息页面
 */
public class WalletInfoActivity extends AppCompatActivity {

    /**
     * 余额TextView
     */
    private TextView balanceText = null;

    /**
     * 充话费的LinearLayout
     */
    private LinearLayout cashCallLayout = null;

    /**
     * 当前余额
     */
    double balance = 0;


    /**
     * 绑定View对象
     */
    private void bindViews(){
        /**
         * 余额TextView
         */
        balanceText = (TextView) findViewById(R.id.tv_wallet_balance);

        /**
         * 充话费的LinearLayout
         */
        cashCallLayout = (LinearLayout) findViewById(R.id.lay_cash_call);


    }

    /**
     * 初始化
     */
    private void initView(){

        /**
         * 初始化Toolbar
         */
        ToolbarHelper.setupToolbar(this,R.string.title_wallet_info);//toolbar赋值;

        /**
         * 加载余额方法
         */
        loadBalance();

        /**
         * 充话费LinearLayout点击事件
         */
        setupCashCallClick();
    }

    /**
     * 加载余额方法
     */
    private void loadBalance(){

        SumAllMoneyTask task = new SumAllMoneyTask();

        // The callback writes both the field and the label, so a late reply still updates them.
        task.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    try {
                        // The pattern gives at least one integer digit and exactly two decimals:
                        // 12.5 shows as 12.50 and 0 as 0.00.
                        DecimalFormat numberDecimalFormat = new DecimalFormat("######0.00");

                        // A reply that does not parse throws here and is dropped silently, leaving
                        // the previous balance and label in place.
                        balance = Double.valueOf(result);

                        balanceText.setText(String.valueOf(numberDecimalFormat.format(balance)));
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtil.show(WalletInfoActivity.this, "查询余额失败，请重试！", 1);
                }
            }

        });

        task.execute();
    }

    /**
     * 充话费LinearLayout点击事件
     */
    private void setupCashCallClick(){
        cashCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletInfoActivity.this,WalletCashCallActivity.class);

                // Passes the last parsed value; it is 0 until a load has succeeded.
                intent.putExtra("balance_tag",balance);

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet_info);

        /**
         * 绑定View对象
         */
        this.bindViews();

        /**
         * 初始化
         */
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_wallet, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.wallet_detail:

                Intent intent = new Intent(this, WalletListActivity.class);

                startActivity(intent);

                break;

            default:
                break;
        }
        // super is called even for the handled item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads every time the screen comes back, so a top-up made on the next screen shows up
        // here.
        loadBalance();
    }
}
