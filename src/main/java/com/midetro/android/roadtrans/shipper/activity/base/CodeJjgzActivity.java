/*
 * Lists bidding rules from the server page by page, with pull-to-refresh, pull-up paging, a
 * floating button to add a rule, a tap to edit one and a popup menu bound to the list to delete
 * one. Every onResume starts a refresh, so the list reloads from page 1 whenever the screen comes
 * back to the front, including after the add screen closes. loadRules fills the rules list that
 * the adapter displays. The page counter and a generation counter tie each request to the load it
 * belongs to, so a reply from a load that has been replaced is dropped.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.view.RefreshLayout;
import com.midetro.android.library.view.popup.PopupMenuHelper;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.CodeRuleAdapter;
import com.midetro.android.roadtrans.shipper.deal.BiddingRule;
import com.midetro.android.roadtrans.shipper.request.api.DeleteCodeJjgzRequest;
import com.midetro.android.roadtrans.shipper.request.api.GetCodeJjgzListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞价规则管理Activity
 */
public class CodeJjgzActivity extends AppCompatActivity{

    //下拉刷新/上拉翻页组件
    private RefreshLayout refreshLayout = null;

    //竞价规则列表
    private List<BiddingRule> rules = new ArrayList<>();

    //竞价规则适配器
    private CodeRuleAdapter adapter = null;
    /**
     * Incremented on each reset load. A request records the value when it is sent, and its reply
     * is ignored if the value has changed since. Example: a page-2 request goes out at generation
     * 1, then the user pulls to refresh (generation becomes 2 and the list is cleared); the late
     * page-2 reply sees 1 != 2 and adds nothing.
     */
    private int loadGeneration = 0;
    //当前页码
    private int page = 1;

    //弹出菜单的菜单项
    private List<String> deleteOptions = new ArrayList<>();

    /**
     * 加载竞价规则
     *
     * @param resetList 是否重置信息列表
     */
    private void loadRules(final boolean resetList) {
        // On a reset, the list is cleared and the adapter notified before the request returns, so
        // the screen shows the list empty until the callback adds the new data.
        if (resetList) {
            loadGeneration++;
            // A reset always restarts from page 1 and turns paging back on, since an earlier short
            // page may have switched it off.
            page = 1;
            //启用上拉翻页功能
            refreshLayout.setEnabledLoad(true);

            //清除内部缓存
            rules.clear();
            adapter.notifyDataSetChanged();
        }

        // Captured before the request is sent, so the callback can tell whether another reset
        // happened while it was in flight.
        final int generation = loadGeneration;
        GetCodeJjgzListRequest request = new GetCodeJjgzListRequest();
        request.setCallback(new ResultCallback<List<BiddingRule>>() {
            @Override
            public void onResult(boolean result, List<BiddingRule> data) {
                //1、刷新或翻页
                if (resetList) {
                    // The indicator is stopped before the generation check, so even a dropped
                    // reply ends its refresh or loading animation.
                    refreshLayout.setRefreshing(false);
                } else {
                    refreshLayout.setLoading(false);
                }
                if (generation != loadGeneration) {
                    return;
                }

                //2、追加数据
                if (result && data != null && data.size() > 0) {
                    //加载成功，且有数据，就追加数据
                    rules.addAll(data);
                }
                if (result) {
                    // The page advances on any successful reply, even an empty one, so the next
                    // pull-up asks for the following page. A failed reply leaves the page
                    // unchanged, so the same page is requested again.
                    page++;
                }
                //不足一页时没有更多数据
                if (data != null && data.size() < 10) {
                    // The request asks for 10 rows per page, so fewer than 10 means this was the
                    // last page; for example, a reply of 7 rows turns paging off. A null data
                    // value leaves paging on.
                    refreshLayout.setEnabledLoad(false);
                }

                //3、更新主界面上的数据项
                adapter.notifyDataSetChanged();
            }
        });
        // Sends the page number and a page size of 10 as strings; the size must stay in step with
        // the check against 10 in the callback.
        request.execute(String.valueOf(page), String.valueOf(10));
    }

    /**
     * 初始化所有的视图
     */
    private void initViews() {
        ToolbarHelper.setupToolbar(this, R.string.title_bidding_rules);

        //初始化数据列表
        setupList();

        //初始化下拉刷新与上拉翻页
        setupRefresh();

        //初始化添加按钮
        setupAddButton();
    }

    /**
     * 初始化数据列表
     */
    private void setupList() {
        ListView listView = (ListView) findViewById(R.id.fragment_jjgz_list_listView);

        //创建竞价规则列表适配器
        adapter = new CodeRuleAdapter(this, rules);

        //设置适配器
        assert listView != null;
        listView.setAdapter(adapter);

        //设置单击监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Passes the tapped rule to the add screen as a Parcelable extra under "jjgzlist_tag".
            // The cast throws ClassCastException unless BiddingRule is Parcelable. openAdd opens
            // the same screen without this extra.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到竞价规则添加页面
                Intent intent = new Intent(CodeJjgzActivity.this, CodeJjgzAddActivity.class);

                //传递当前竞价规则
                intent.putExtra("jjgzlist_tag", (Parcelable) rules.get(position));

                //切换到竞价规则添加页面
                CodeJjgzActivity.this.startActivity(intent);
            }
        });

        //设置弹出菜单
        deleteOptions.add(getString(R.string.name_delete_text));
        PopupMenuHelper menuHelper = new PopupMenuHelper();
        menuHelper.bind(this, listView, deleteOptions, new PopupMenuHelper.OnMenuClickListener(){
            @Override
            public void onMenuClick(View v, final int position, int which){
                //请求删除第position个竞价规则
                final BiddingRule rule = rules.get(position);
                // The rule object is captured when the menu is clicked, and after a successful
                // delete it is removed through List.remove(Object) rather than by index. If the
                // list changed while the request was out, the index could point at another row.
                DeleteCodeJjgzRequest deleteRequest = new DeleteCodeJjgzRequest();
                deleteRequest.setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean result, String data) {
                        if (result) {
                            //成功的提示信息
                            Toast.makeText(CodeJjgzActivity.this, R.string.prompt_delete_success,
                                    Toast.LENGTH_LONG).show();

                            //删除第position个竞价规则
                            rules.remove(rule);

                            //通知适配器数据集发生变化
                            adapter.notifyDataSetChanged();
                        } else {
                            //失败的提示信息
                            Toast.makeText(CodeJjgzActivity.this, R.string.prompt_delete_failed,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

                // The server call uses the rule's id, and nothing changes locally until the
                // callback reports success.
                deleteRequest.execute( rule.getId());
            }
        });
        menuHelper.setTextSize(menuHelper.spToPx(16.0F));
        menuHelper.setItemPadding(menuHelper.dpToPx(10.0F),menuHelper.dpToPx(5.0F),
                menuHelper.dpToPx(10.0F),menuHelper.dpToPx(5.0F));
        menuHelper.setShape(menuHelper.createShape(menuHelper.dpToPx(16.0F), menuHelper.dpToPx(8.0F), Color.DKGRAY));
    }

    /**
     * 启动刷新
     */
    private void startRefresh() {
        refreshLayout.setRefreshing(true);
        loadRules(true);
    }

    /**
     * 初始化下拉刷新与上拉翻页
     */
    private void setupRefresh() {
        refreshLayout = (RefreshLayout) findViewById(R.id.fragment_jjgz_list_refreshLayout);

        //设置色调主题
        TypedArray array = obtainStyledAttributes(new int[] {R.attr.colorPrimary});
        // Reads the theme's colorPrimary as a resource id for the spinner colour, falling back to
        // 0 if it is not set. A TypedArray must be recycled after it is read.
        refreshLayout.setColorSchemeResources(array.getResourceId(0, 0));
        array.recycle();

        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always reloads from page 1.
                loadRules(true);
            }
        });

        //设置上拉翻页监听
        refreshLayout.setOnLoadListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-up adds the next page without clearing the list.
                loadRules(false);
            }
        });
    }

    /**
     * 初始化添加按钮
     */
    private void setupAddButton() {
        FloatingActionButton addButton = (FloatingActionButton) findViewById(R.id.fragment_jjgz_list_floatingActionButton);

        //设置点击监听器
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdd();
            }
        });
    }

    /**
     * 切换到“添加竞价规则”页面
     */
    protected void openAdd() {
        startActivity(new Intent(CodeJjgzActivity.this, CodeJjgzAddActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_jjgz_list);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from scratch each time the screen resumes, including the first time after
        // onCreate, so rules added or edited elsewhere appear on return.
        startRefresh();
    }
}
