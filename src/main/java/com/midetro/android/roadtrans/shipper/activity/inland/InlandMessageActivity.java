/*
 * Lists inland messages of the fixed type "9" page by page, with filters for title, content and
 * adder, and lets users with publish rights add new ones. setupViews binds the views, wires the
 * add button, refresh control and list, then starts two separate requests: one fills the adder
 * choices and builds the adder popup, the other decides whether the add button and the only-mine
 * toggle are available. The toggle, the search button, a pull-down and onResume call
 * loadList(true) to restart at page 1, and load-more calls loadList(false) to append. Picking an
 * adder only sets the filter, which applies at the next load.
 */
package com.midetro.android.roadtrans.shipper.activity.inland;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.request.BaseRequest;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.list.InlandMessageAdapter;
import com.midetro.android.roadtrans.shipper.deal.MessageInfo;
import com.midetro.android.roadtrans.shipper.deal.SelectItem;
import com.midetro.android.roadtrans.shipper.hyinfo.IsUserInfo;
import com.midetro.android.roadtrans.shipper.hyinfo.SelectFileInfoList;
import com.midetro.android.roadtrans.shipper.hyinfo.SelectUserInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 内河消息
 */
public class InlandMessageActivity extends AppCompatActivity {

    private InlandMessageAdapter adapter = null;
    private RefreshLayout refreshLayout;
    /**
     * Next page to request. It advances as each request is sent and steps back when a reply fails.
     */
    private volatile int page = 1;
    /**
     * The last request started. On refresh it is cancelled before the new one begins.
     */
    private BaseRequest request = null;

    private TextView titleText = null;
    private TextView contentText = null;
    //搜索字段
    private TextView adderText = null;
    private ToggleButton onlyMyToggle = null;
    private Button searchButton = null;
    FloatingActionButton addButton = null;
    /**
     * Adder choices returned by SelectUserInfoList. The popup menu is built from this list, and
     * ids are looked up in it by display text.
     */
    List<SelectItem> adders = new ArrayList<>();

    /**
     * Adder filter sent as the last query argument, where null means no adder filter. The popup
     * sets it, or it holds the current user name while only-mine is on.
     */
    String adderId = null;

    /**
     * 加载列表数据
     *
     * @param isRefresh 加载数据时，若为刷新，则清除所有之前已存在列表数据
     */
    private void loadList(final boolean isRefresh) {
        // A refresh resets to page 1, turns load-more back on, clears the adapter and cancels the
        // previous request. Load-more appends to the list instead.
        if (isRefresh) {
            page = 1;
            refreshLayout.setEnabledLoad(true);
            adapter.clear();

            if (request != null) {
                request.cancel();
            }
        }

        // Arguments are page, page size 10, type "9", the text in the title and content fields,
        // and adderId. Because page++ sends the current number, page-- on a failed reply makes the
        // next load ask for the same page.
        SelectFileInfoList selectRequest = new SelectFileInfoList();
        selectRequest.setCallback(new ResultCallback<List<MessageInfo>>() {
            @Override
            public void onResult(boolean success, List<MessageInfo> value) {
                if (isRefresh) refreshLayout.setRefreshing(false);
                else refreshLayout.setLoading(false);

                // A reply with fewer than 10 rows is treated as the last page, so load-more is
                // turned off.
                if (value != null && value.size() < 10) {
                    refreshLayout.setEnabledLoad(false);
                }

                if (success && value != null) {
                    adapter.addItems(value);
                } else {
                    page--;
                }
            }
        }).execute(String.valueOf(page++), String.valueOf(10), "9", titleText.getText().toString(), contentText.getText().toString(), adderId);

        // 保存当前请求对象
        request = selectRequest;
    }

    /**
     * 初始化视图
     */
    private void setupViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_inland_message);

        // Views are bound before the setup calls below, because those calls and both request
        // callbacks use these fields.
        bindViews();

        setupAddButton();

        setupRefresh();
        setupRecycler();

        // The adder popup is built only in this request's callback, so tapping the adder field
        // does nothing until the request succeeds.
        loadAdders();

        // Until this reply arrives, the add button and the toggle keep the state set by the
        // layout.
        loadPublishPermission();

        setupOnlyMyToggle();
        setupSearch();

    }

    /**
     * 判断是否拥有发布权限
     */
    private void loadPublishPermission() {
        IsUserInfo isRequest = new IsUserInfo();
        isRequest.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean success, String result) {
                // Only a successful reply equal to "1" grants publishing, which shows the add
                // button and enables only-mine. Any other reply hides the button and disables the
                // toggle.
                if (success && result.equals("1")) {
                    addButton.setVisibility(View.VISIBLE);
                    onlyMyToggle.setEnabled(true);
                } else {
                    addButton.setVisibility(View.GONE);
                    onlyMyToggle.setEnabled(false);
                }
            }
        }).execute();
    }


    private void bindViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        adderText = (TextView) findViewById(R.id.tv_adder);
        onlyMyToggle = (ToggleButton) findViewById(R.id.toggleButton_only_my);
        searchButton = (Button) findViewById(R.id.btn_search);
        addButton = (FloatingActionButton) findViewById(R.id.activity_inland_message_floatingActionButton);
    }


    /**
     * 设置列表控件
     */
    private void setupRecycler() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_inland_message_recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new InlandMessageAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new InlandMessageAdapter.InlandMessageItemListener() {
            @Override
            public void onItemClick(View view, MessageInfo item) {
                Intent intent = new Intent(InlandMessageActivity.this, InlandMessageDetailActivity.class);
                intent.putExtra("item_tag", item);
                startActivity(intent);
            }
        });

    }

    /**
     * 初始化刷新控件
     */
    private void setupRefresh() {
        refreshLayout = (RefreshLayout) findViewById(R.id.activity_inland_message_refreshLayout);
        // 从主题中获取主色
        TypedArray a = obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        refreshLayout.setColorSchemeResources(a.getResourceId(0, 0));
        a.recycle();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList(true);
            }
        });
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList(false);
            }
        });
    }

    private void setupAdderMenu() {
        // The first menu entry uses this resource label. Choosing it clears the adder filter.
        final String No_LIMITED = getString(R.string.name_no_limit_text);
        final PopupMenu popupMenu = new PopupMenu(this, adderText);

        if (null != adders) {
            // Menu items carry only display text, so ids are recovered later by matching the text
            // against adders.
            popupMenu.getMenu().add(No_LIMITED);

            for (int i = 0; i < adders.size(); i++) {
                popupMenu.getMenu().add(adders.get(i).getText());
            }
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (No_LIMITED.equals(menuItem.getTitle().toString())) {
                    // Clears the shown name and the filter. The list is not reloaded until a
                    // search or another refresh.
                    adderText.setText(null);
                    adderId = null;
                } else {
                    adderText.setText(menuItem.getTitle().toString());

                    // The first adder whose text equals the tapped title supplies adderId, so
                    // between two adders with the same name the earlier one wins. If nothing
                    // matches, adderId keeps its previous value.
                    for (int k = 0; k < adders.size(); k++) {
                        if (adders.get(k).getText().equals(menuItem.getTitle().toString())) {
                            adderId = adders.get(k).getValue();
                            break;
                        }
                    }
                }
                return true;
            }
        });

        adderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.show();
            }
        });
    }

    /**
     * 设置发布人搜索控件
     */
    private void loadAdders() {
        SelectUserInfoList selectRequest = new SelectUserInfoList();
        selectRequest.setCallback(new ResultCallback<List<SelectItem>>() {
            @Override
            public void onResult(boolean success, List<SelectItem> value) {
                // On failure no popup is built. On success the items are appended and the menu is
                // built from the whole list.
                if (success) {
                    adders.addAll(value);
                    setupAdderMenu();
                }
            }
        }).execute();
    }

    /**
     * 是否只显示当前角色的消息
     */
    private void setupOnlyMyToggle() {
        onlyMyToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning only-mine on sets the filter to the current user name, shows the real
                // name and locks the adder field so the popup cannot be used. Turning it off
                // clears the filter and unlocks the field. In both cases the list restarts at page
                // 1.
                if (b) {
                    adderText.setText(AppInfo.getRealName());
                    adderId = AppInfo.getUserName();
                    adderText.setEnabled(false);
                } else {
                    adderText.setText(null);
                    adderId = null;
                    adderText.setEnabled(true);
                }
                loadList(true);
            }
        });
    }

    /**
     * 搜索按钮
     */
    private void setupSearch() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search reads the title and content fields and adderId at load time, then
                // restarts from page 1.
                loadList(true);
            }
        });
    }


    /**
     * 添加资讯消息
     */
    private void setupAddButton() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor without an "item_tag" extra, so the editor starts a new
                // message.
                Intent intent = new Intent(InlandMessageActivity.this, InlandMessageEditActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inland_message);

        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so messages added, edited or deleted on other screens
        // show up on return.
        refreshLayout.setRefreshing(true);
        loadList(true);
    }

}
