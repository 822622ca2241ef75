/*
 * Edits one SMS setting whose kind is encoded in the type string of the SettingItem passed under
 * "item_tag". The first character picks the toolbar title and the ZDHP or YHXK request type. The
 * second character becomes the sub type sent with each request, and a trailing "1" both pre-checks
 * the switch and triggers loading of the phones already configured. Records from GetMsPhoneList
 * fill a two-column PhoneSelectAdapter, and GetMsBaseInfoPhone marks the configured ones. Saving
 * sends the selection through OperMsBaseInfo and closes the screen on success.
 */
package com.midetro.android.roadtrans.shipper.activity.base.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.setting.PhoneSelectAdapter;
import com.midetro.android.roadtrans.shipper.deal.PhoneRecord;
import com.midetro.android.roadtrans.shipper.deal.SettingItem;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.GetMsBaseInfoPhone;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.GetMsPhoneList;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.OperMsBaseInfo;

import java.util.Arrays;
import java.util.List;

/**
 * 通用配置
 */
public class SettingCommonSettingActivity extends AppCompatActivity {

    private PhoneSelectAdapter settingAdapter = null;
    private TextView remarkText = null;
    private SwitchCompat commonSwitch = null;
    private Button saveButton = null;
    private Button cancelButton = null;
    SettingItem settingItem = new SettingItem();
    /**
     * Set from the type's last character in onCreate and flipped on each switch click; saving
     * reads the switch state itself, not this field.
     */
    boolean commonChecked = false;

    /**
     * 初始化视图
     */
    private void initViews() {
        // Type "21" gives the write card title, sub type "1", a read-only adapter, and a
        // pre-checked switch that loads the configured phones. Type "10" gives the pallet title,
        // sub type "0", and no configured-phone lookup.
        if (settingItem.getType().startsWith("1")) {
            ToolbarHelper.setupToolbar(this, R.string.title_setting_appoint_pallet_setting);
        } else {
            ToolbarHelper.setupToolbar(this, R.string.title_setting_write_card_setting);
        }
        remarkText = (TextView) findViewById(R.id.tv_remark);
        commonSwitch = (SwitchCompat) findViewById(R.id.swc_switch_common);
        saveButton = (Button) findViewById(R.id.btn_save);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        remarkText.setText(settingItem.getRemark());
        commonSwitch.setChecked(commonChecked);

        // The adapter is created before loadSettings because the fetch callback writes records
        // into it.
        initRecyclerView();
        loadSettings();

        // 绑定按钮监听器
        bindListeners();

    }

    /**
     * 初始化列表视图
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_setting_common_setting_recyclerView);
        assert recyclerView != null;
        recyclerView.setLayoutManager(new GridLayoutManager(SettingCommonSettingActivity.this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        boolean enabled = true;
        if (settingItem.getType().startsWith("21")) {
            // 类型以21开头时不可编辑
            enabled = false;
        }
        settingAdapter = new PhoneSelectAdapter(enabled);
        recyclerView.setAdapter(settingAdapter);
    }

    /**
     * 初始化加载所有已备案手机型号，并勾选已配置型号
     */
    private void loadSettings() {
        fetchSettingItems();
    }

    /**
     * 获取所有已备案手机型号
     */
    private void fetchSettingItems() {
        GetMsPhoneList request = new GetMsPhoneList();
        request.setCallback(new ResultCallback<List<PhoneRecord>>(){
            @Override
            public void onResult(boolean success, List<PhoneRecord> serverRecords){
                // The configured-phone lookup starts only after the records are in the adapter,
                // and only for types ending in "1"; a failed or null result leaves the grid empty
                // without a message.
                if (success && serverRecords != null) {
                    settingAdapter.addRecords(serverRecords);
                    settingAdapter.notifyDataSetChanged();
                    if (settingItem.getType().endsWith("1")) {
                        loadConfigOptions();
                    }
                }
            }
        });
        // Passes the type's second character, such as "1" for type "21"; the type needs at least
        // two characters or substring throws.
        request.execute("",settingItem.getType().substring(1,2));
    }

    /**
     * 获取配置项已配置手机型号
     */
    private void loadConfigOptions() {

        // A separate item carries the company code, info value, mapped type and sub type, leaving
        // settingItem unchanged.
        SettingItem requestItem = new SettingItem();
        requestItem.setCompCode(AppInfo.getCompCode());
        requestItem.setInfoValue(settingItem.getInfoValue());
        //ZDHP：指定托盘 YHXK：用户写卡
        requestItem.setType(settingItem.getType().startsWith("1")?"ZDHP":"YHXK");
        requestItem.setSubType(settingItem.getType().substring(1,2));

        GetMsBaseInfoPhone request = new GetMsBaseInfoPhone();
        request.setCallback(new ResultCallback<List<String>>(){
            @Override
            public void onResult(boolean success, List<String> phones){
                if (success && phones != null) {
                    settingAdapter.selectPhones(phones);
                } else {
                    ToastUtil.show(SettingCommonSettingActivity.this, "获取配置列表失败，请重试！", Toast.LENGTH_LONG);
                }
            }
        });
        request.execute(requestItem);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the result arrives; success closes the screen, and failure
                // re-enables the button.
                saveButton.setEnabled(false);
                OperMsBaseInfo request = new OperMsBaseInfo();
                request.setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean success, String result) {
                        if(success) {
                            ToastUtil.show(SettingCommonSettingActivity.this, "配置成功！", Toast.LENGTH_LONG);
                            finish();
                        } else {
                            ToastUtil.show(SettingCommonSettingActivity.this, "配置失败，请重试！", Toast.LENGTH_LONG);
                            saveButton.setEnabled(true);
                        }
                    }
                });
                // The final argument is "I" only when the switch is on and at least one phone is
                // selected, and "D" otherwise; with the switch on and nothing selected it sends
                // "D". The info value is wrapped in a one-element list.
                request.execute(buildSettingItem(), settingAdapter.getSelectedPhones(), Arrays.asList(settingItem.getInfoValue()), commonSwitch.isChecked() && settingAdapter.getSelectedPhones().size()>0?"I":"D");
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commonSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonChecked = !commonChecked;
            }
        });
    }

    /**
     * 组装设置项为更新后内容
     */
    private SettingItem buildSettingItem() {
        // Carries only the type, company code and sub type; the selected phones and the info value
        // go to OperMsBaseInfo as separate arguments.
        SettingItem curentItem = new SettingItem();
        //ZDHP：指定托盘 YHXK：用户写卡
        curentItem.setType(settingItem.getType().startsWith("1") ? "ZDHP" : "YHXK");
        curentItem.setCompCode(AppInfo.getCompCode());
        curentItem.setSubType(settingItem.getType().substring(1, 2));
        return curentItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_common_setting);
        // The item must be read before commonChecked and initViews, which use its type for the
        // switch, title, adapter mode and requests.
        settingItem = getIntent().getParcelableExtra("item_tag");
        commonChecked = settingItem.getType().endsWith("1");
        initViews();
    }
}
