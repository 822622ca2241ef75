/*
 * Shows one message-setting screen whose variant comes from the launching intent. message_tag
 * picks the toolbar title, and with type_tag it is sent in every list request and switch update;
 * type_tag "1" shows the SMS switch and any other value shows the mail switch. onCreate reads both
 * tags before initViews wires the one visible switch, the list and the pull-to-refresh view.
 * onResume then starts a refresh that rebuilds the list. Tapping the switch row sends an enable or
 * disable request, and the switch flips only after the server reports success; while it is off, a
 * clickable mask view is shown.
 */
package com.midetro.android.roadtrans.shipper.activity.base.setting;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.DividerItemDecoration;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.setting.SpecifySettingAdapter;
import com.midetro.android.roadtrans.shipper.deal.SettingItem;
import com.midetro.android.roadtrans.shipper.deal.SettingItem2;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.GetSpecifyMsBaseInfo;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.MsSettingSwitch;

import java.util.List;

public class SettingSpecifyListActivity extends AppCompatActivity {
    private RefreshLayout refreshLayout;

    /**
     * Last list request started; the next refresh calls cancel on it before the new request goes
     * out.
     */
    private BaseRequest pendingRequest = null;
    private SpecifySettingAdapter adapter = null;
    private LinearLayout smsLayout = null;
    private ToggleButton smsToggle = null;
    private LinearLayout mailLayout = null;
    private ToggleButton mailToggle = null;
    private View maskView = null;
    /**
     * Both tags are read from the intent in onCreate before initViews branches on them, and they
     * are passed unchanged to every request.
     */
    String messageTag = "";
    String typeTag = "";

    //初始化Toggle切换
    private void setupToggle(LinearLayout layout, final ToggleButton toggle) {
        // The starting state comes from the item_tag extra and defaults to off. The mask is set by
        // hand for the off state because the change listener is attached only below, so it does
        // not fire for this first setChecked.
        toggle.setChecked(getIntent().getBooleanExtra("item_tag", false));
        if (!toggle.isChecked()) {
            // Made clickable so that taps landing on the mask are consumed instead of passing
            // through.
            maskView.setVisibility(View.VISIBLE);
            maskView.setClickable(true);
        }

        // Taps go to the whole row, not straight to the switch: the row asks the server first, and
        // updateSetting flips the switch only on success.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSetting(messageTag, typeTag, toggle);
            }
        });

        // Keeps the mask in step with every later change of the switch, including the one
        // updateSetting makes after a successful request.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    maskView.setVisibility(View.GONE);
                } else {
                    maskView.setVisibility(View.VISIBLE);
                    maskView.setClickable(true);
                }
            }
        });
    }


    //更新消息状态
    private void updateSetting(String belong, String value, final ToggleButton toggle) {
        // The request carries the company code, the message tag as the setting owner and the type
        // tag as its value.
        SettingItem2 item = new SettingItem2();
        item.setCompCode(AppInfo.getCompCode());
        item.setSettingBelong(belong);
        item.setSettingValue(value);

        // The wanted state is the opposite of the current one and is captured before sending, so
        // the callback sets exactly that. Example: the switch is on, so target is false and "D" is
        // sent; on success the switch turns off and the mask appears, and on failure only the
        // toast changes.
        final boolean target = !toggle.isChecked();
        new MsSettingSwitch()
                .setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean isSuccessful, String result) {
                        if (isSuccessful) {
                            toggle.setChecked(target);
                            ToastUtil.show(SettingSpecifyListActivity.this, "操作成功！", 1);
                        } else {
                            ToastUtil.show(SettingSpecifyListActivity.this, "操作失败，请重试！", 1);
                        }
                    }
                })
                .execute(item, toggle.isChecked() ? "D" : "I");
    }

    /**
     * 刷新/加载
     *
     * @param refresh true为刷新，false为加载更多
     */
    private void loadList(final boolean refresh) {
        // A refresh re-enables loading more, empties the adapter and cancels the previous request,
        // so the new response starts from an empty list.
        if (refresh) {
            refreshLayout.setEnabledLoad(true);
            adapter.clearSpecifies();

            if (pendingRequest != null)
                pendingRequest.cancel();
        }


        GetSpecifyMsBaseInfo request = new GetSpecifyMsBaseInfo();
        request.setCallback(new ResultCallback<List<SettingItem>>() {

            @Override
            public void onResult(boolean isSuccessful, List<SettingItem> result) {
                // Stops whichever spinner belongs to this load, even when the request fails.
                if (refresh)
                    refreshLayout.setRefreshing(false);
                else
                    refreshLayout.setLoading(false);

                // Rows are appended. A failed or null result leaves the list unchanged, which
                // right after a refresh means empty.
                if (isSuccessful && result != null) {
                    adapter.addSpecifies(result);
                    adapter.notifyDataSetChanged();
                }
            }
        }).execute(messageTag, typeTag);

        // Remembered so that the next refresh can cancel it.
        pendingRequest = request;
    }

    /**
     * 初始化View
     */
    private void initViews() {
        //Toolbar
        if (messageTag.equals("ZDHP")) {
            // The "ZDHP" message tag gets the title_setting_appoint_pallet_list title; any other
            // tag gets the write-card title.
            ToolbarHelper.setupToolbar(this, R.string.title_setting_appoint_pallet_list);
        } else {
            ToolbarHelper.setupToolbar(this, R.string.title_setting_write_card_list);
        }

        //短信，邮件设置
        smsLayout = (LinearLayout) findViewById(R.id.lay_toggle_sms_setting);
        smsToggle = (ToggleButton) findViewById(R.id.toggleButton_SMS);
        mailLayout = (LinearLayout) findViewById(R.id.lay_toggle_mail_setting);
        mailToggle = (ToggleButton) findViewById(R.id.toggleButton_MAIL);
        maskView = findViewById(R.id.mask_view);
        // Only one channel is shown and wired per screen: "1" selects the SMS row and switch, and
        // anything else selects the mail row and switch. The hidden pair never gets listeners.
        if (typeTag.equals("1")) {
            smsLayout.setVisibility(View.VISIBLE);
            mailLayout.setVisibility(View.GONE);
            this.setupToggle(smsLayout, smsToggle);
        } else {
            smsLayout.setVisibility(View.GONE);
            mailLayout.setVisibility(View.VISIBLE);
            setupToggle(mailLayout, mailToggle);
        }

        // The adapter and refreshLayout are both created here, before onResume first calls
        // loadList, which uses them.
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_setting_appoint_pallet_list_refreshLayout);
        // Resolves the theme's colorPrimary to a resource id for the spinner colours, or 0 if it
        // is not a reference. The TypedArray is recycled right after reading, as its API requires.
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int primaryColor = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        refreshLayout.setColorSchemeResources(primaryColor);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadList(true);
            }
        });
        // No load-more listener is set; every call to loadList in this class passes true.
        refreshLayout.setOnLoadListener(null);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_setting_appoint_pallet_list_recyclerView);
        assert recyclerView != null;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        DefaultItemAnimator anim = new DefaultItemAnimator();
        recyclerView.setItemAnimator(anim);

        //ItemDecoration
        DividerItemDecoration decoration = new DividerItemDecoration(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);

        adapter = new SpecifySettingAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_specify_list);

        typeTag = getIntent().getStringExtra("type_tag");
        messageTag = getIntent().getStringExtra("message_tag");

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows the spinner here, and loadList's callback stops it. This runs on every return to
        // the screen, so the list is rebuilt each time.
        refreshLayout.setRefreshing(true);
        loadList(true);
    }
}
