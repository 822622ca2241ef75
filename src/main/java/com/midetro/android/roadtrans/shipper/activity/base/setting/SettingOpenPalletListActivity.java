/*
 * Shows the list of route entries fetched for the type tag passed in the launching intent, under
 * one on/off toggle: the SMS row when the tag is "1", the mail row otherwise. onResume starts a
 * refreshing load every time the screen comes to the front, so returning from the add screen
 * reloads the list. Pull-to-refresh and a successful delete reload it the same way through
 * loadData(true). Long-pressing a row opens a popup whose delete entry sends that route, with the
 * chosen phone, to the server. Tapping the toggle row sends a switch request, and the toggle's
 * state shows or hides a mask over the content and the add button.
 */
package com.midetro.android.roadtrans.shipper.activity.base.setting;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.setting.PalletSettingAdapter;
import com.midetro.android.roadtrans.shipper.deal.RouteInfo;
import com.midetro.android.roadtrans.shipper.deal.SettingItem2;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.GetMsHpInfo;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.DeleteMsHpInfo;
import com.midetro.android.roadtrans.shipper.request.api.msgsetting.MsSettingSwitch;

import java.util.ArrayList;
import java.util.List;

public class SettingOpenPalletListActivity extends AppCompatActivity {
    private RefreshLayout refreshLayout;
    private PalletSettingAdapter adapter;
    /**
     * Holds the most recent list loader so the next refresh can cancel it; it stays null until the
     * first load.
     */
    private BaseRequest request = null;
    /**
     * Backing list given to the adapter in setupListView; rows are then added and cleared only
     * through the adapter's addPallets and clearPallets.
     */
    private List<RouteInfo> items = new ArrayList<>();
    private LinearLayout smsLayout = null;
    private ToggleButton smsToggle = null;
    private LinearLayout mailLayout = null;
    private ToggleButton mailToggle = null;
    private FloatingActionButton floatingButton = null;
    private View maskView = null;

    /**
     * Read from the "type_tag" extra in onCreate. It picks the SMS or mail toggle, is the list
     * query, is sent as the switch value, and is passed on to the add screen.
     */
    String typeTag = "";

    /**
     * Seeds the toggle from the "item_tag" extra (false when absent) and applies its state to the
     * mask and add button. It must run after maskView and floatingButton are bound, as onCreate
     * does.
     */
    private void bindToggle(LinearLayout toggleLayou, final ToggleButton toggle) {
        toggle.setChecked(getIntent().getBooleanExtra("item_tag", false));

        // The checked-change listener is only attached further down, so the setChecked above does
        // not trigger it; the unchecked start state is applied here by hand.
        if (!toggle.isChecked()) {
            maskView.setVisibility(View.VISIBLE);
            maskView.setClickable(true);
            floatingButton.setVisibility(View.GONE);
        }

        // Taps on the surrounding row start the server call, and the toggle itself only changes in
        // updateSetting's callback after the server reports success.
        toggleLayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSetting("GKHP", typeTag, toggle);
            }
        });

        // Runs on every state change, including setChecked from updateSetting's callback. Checked
        // hides the mask and shows the add button; unchecked shows a clickable mask, so taps do
        // not reach the views beneath, and hides the button.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    maskView.setVisibility(View.GONE);
                    floatingButton.setVisibility(View.VISIBLE);
                } else {
                    maskView.setVisibility(View.VISIBLE);
                    maskView.setClickable(true);
                    floatingButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the adapter over items, shows a long-press hint once per creation, and installs the
     * long-press popup menu.
     */
    private void setupListView(final ListView listView) {
        adapter = new PalletSettingAdapter(this, items);
        listView.setAdapter(adapter);

        // 指导
        Snackbar.make(listView, R.string.doc_long_press_operation, Snackbar.LENGTH_LONG).
                setAction(R.string.name_know_text, new View.OnClickListener() {
                    // The action handler is empty; the action button only serves to acknowledge
                    // the hint.
                    @Override
                    public void onClick(View v) {
                    }
                }).show();

        // 设置长按事件
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The anchor is found among the visible children only, so the adapter position is
                // shifted by the first visible position; for example, position 7 with first
                // visible position 5 anchors to child 2.
                PopupMenu popupMenu = new PopupMenu(
                        SettingOpenPalletListActivity.this, // 上下文
                        listView.getChildAt(position - listView.getFirstVisiblePosition()).findViewById(R.id.view_center), // 锚点view
                        Gravity.CENTER
                );

                // 将菜单项填充进去
                popupMenu.inflate(R.menu.menu_message_popup);

                // 设置PopupMenu元素点击事件
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        boolean ret = false;

                        // The phone index is the position minus getGroupPosition(position), so
                        // position 5 with a group position of 3 reads phone 2. That phone is
                        // stored on the route so the delete request carries it.
                        RouteInfo route = (RouteInfo) adapter.getItem(position);
                        String phone = route.getPhones().get(position - adapter.getGroupPosition(position)).getValue();
                        route.setPhone(phone);

                        switch (item.getItemId()) {
                            case R.id.menu_message_popup_delete:
                                ret = true;
                                deleteItem(route);
                                break;
                        }

                        return ret;
                    }
                });

                // 显示菜单
                popupMenu.show();

                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
    }

    /**
     * Sends the route, carrying the phone chosen in the popup, to the delete API. Success reloads
     * the whole list from scratch; failure keeps the current rows and shows a retry toast.
     */
    private void deleteItem(final RouteInfo item) {
        DeleteMsHpInfo request = new DeleteMsHpInfo();
        request.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean result, String data) {
                if (result) {
                    ToastUtil.show(SettingOpenPalletListActivity.this, "删除成功！", Toast.LENGTH_LONG);
                    loadData(true);
                } else {
                    ToastUtil.show(SettingOpenPalletListActivity.this, "删除失败，请重试！", Toast.LENGTH_LONG);
                }
            }
        });
        request.execute(item);
    }

    /**
     * Builds a setting record for the current company, with key as its belong field and value (the
     * type tag) as its value, and asks the server for the opposite of the toggle's present state.
     */
    private void updateSetting(String key, String value, final ToggleButton toggle) {
        SettingItem2 newValue = new SettingItem2();
        newValue.setCompCode(AppInfo.getCompCode());
        newValue.setSettingBelong(key);
        newValue.setSettingValue(value);

        // The requested state is captured before sending, so the callback applies exactly that
        // state, not one derived from the toggle's later state.
        final boolean target = !toggle.isChecked();
        MsSettingSwitch update = new MsSettingSwitch();
        update.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean result, String data) {
                if (result) {
                    toggle.setChecked(target);
                    ToastUtil.show(SettingOpenPalletListActivity.this, "操作成功！", Toast.LENGTH_LONG);
                } else {
                    ToastUtil.show(SettingOpenPalletListActivity.this, "操作失败，请重试！", Toast.LENGTH_LONG);
                }
            }
        });
        // The operation code follows the current state: checked sends "D" and unchecked sends "I".
        // An unchecked toggle therefore sends "I" and becomes checked once the server reports
        // success.
        update.execute(newValue, toggle.isChecked() ? "D" : "I");
    }

    /**
     * 获取并加载配置列表数据
     * 由onResume和下拉刷新调用
     */
    private void loadData(final boolean refresh) {
        // A refresh re-enables load-more, empties the adapter and cancels the previous loader
        // before starting a new one.
        if (refresh) {
            // 加载更多置为可用
            refreshLayout.setEnabledLoad(true);

            // 清空分页数据
            adapter.clearPallets();

            if (request != null) {
                request.cancel();
            }
        }

        GetMsHpInfo loader = new GetMsHpInfo();
        loader.setCallback(new ResultCallback<List<RouteInfo>>() {
            @Override
            public void onResult(boolean flag, List<RouteInfo> items) {
                // Stops whichever spinner matches how this load was started: refresh or load-more.
                if (refresh) {
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                // Rows are appended, so after a refresh the list holds only this result. A failed
                // or null result keeps the current rows and shows a toast.
                if (flag && items != null) {
                    adapter.addPallets(items);

                } else {
                    ToastUtil.show(SettingOpenPalletListActivity.this, "查询公开货盘配置失败！", Toast.LENGTH_LONG);
                }
            }
        });

        loader.execute(typeTag);
        // The last loader is kept so that the next refresh can cancel it.
        request = loader;
    }

    /**
     * 初始化刷新组件
     */
    private void initRefresh() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_setting_open_pallet_list_refreshLayout);
        // Resolves the theme's colorPrimary to a resource id to colour the refresh spinner; the
        // TypedArray is recycled right after use.
        TypedArray array = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(array.getResourceId(0, 0));
        array.recycle();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        // No load-more handler is installed, so loads come only from refresh, onResume and
        // deletes.
        refreshLayout.setOnLoadListener(null);
    }

    /**
     * Opens the add screen with the same type tag; new entries show up because onResume reloads
     * the list on return.
     */
    private void initFloatingButton() {
        assert floatingButton != null;
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出新增配置页面
                Intent intent = new Intent(SettingOpenPalletListActivity.this, SettingOpenPalletSettingActivity.class);
                // 携带入参
                intent.putExtra("type_tag", typeTag);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds every view before setupListView, initRefresh, initFloatingButton and bindToggle use
     * them. refreshLayout must also exist before onResume touches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_open_pallet_list);

        typeTag = getIntent().getStringExtra("type_tag");

        // 获取控件
        ListView listView = (ListView) findViewById(R.id.activity_setting_open_pallet_list_listView);
        smsLayout = (LinearLayout) findViewById(R.id.lay_toggle_sms_setting);
        smsToggle = (ToggleButton) findViewById(R.id.toggleButton_SMS);
        mailLayout = (LinearLayout) findViewById(R.id.lay_toggle_mail_setting);
        mailToggle = (ToggleButton) findViewById(R.id.toggleButton_MAIL);
        floatingButton = (FloatingActionButton) findViewById(R.id.activity_setting_open_pallet_list_floatingActionButton);
        maskView = findViewById(R.id.mask_view);

        // 设置工具栏
        ToolbarHelper.setupToolbar(this, R.string.title_setting_open_pallet_list);

        // 初始化
        setupListView(listView);
        initRefresh();
        initFloatingButton();

        // 设置开关、设置监听
        if (typeTag.equals("1")) {
            // Tag "1" shows and binds the SMS row; any other tag shows and binds the mail row
            // instead.
            smsLayout.setVisibility(View.VISIBLE);
            mailLayout.setVisibility(View.GONE);
            bindToggle(smsLayout, smsToggle);
        } else {
            smsLayout.setVisibility(View.GONE);
            mailLayout.setVisibility(View.VISIBLE);
            bindToggle(mailLayout, mailToggle);
        }

    }

    /**
     * Runs after onCreate and again whenever the user comes back from the add screen. It shows the
     * spinner and reloads from scratch.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //加载数据
        refreshLayout.setRefreshing(true);
        loadData(true);
    }
}
