/*
 * Searches for companies by keyword and lists them as candidates to be related at the level passed
 * under "khlevel_tag". A search runs with a null keyword on every resume and with the edit text's
 * contents when the button is pressed. Each successful result is stamped with the level, the app's
 * company code and the user name, then replaces the candidate list. loadGeneration ensures that
 * only the most recently started search can fill the list.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.UserRelationAdapter;
import com.midetro.android.roadtrans.shipper.deal.CustomerInfo;
import com.midetro.android.roadtrans.shipper.request.api.SelectNoUserRelListRequest;

import java.util.ArrayList;
import java.util.List;

public class UserRelAddActivity extends AppCompatActivity {

    /**
     * Adapter over the candidates list, which searchCompany clears and refills in place before
     * notifying it.
     */
    private UserRelationAdapter candidateAdapter = null;
    private List<CustomerInfo> candidates = new ArrayList<>();
    private String levelCode = null;
    /**
     * Incremented by each search; a reply is used only if it matches the latest value.
     */
    private int loadGeneration = 0;

    private EditText companyNameEdit = null;
    private Button loadButton = null;

    /**
     * 填写添加客户关系需要的参数
     * @param list
     * @return
     */
    private  List<CustomerInfo> fillRelationFields(List<CustomerInfo> list){
        // Stamps each candidate in place with the target level, the company code and the user name.
        // A null or empty list is returned unchanged.
        if (list != null && list.size() > 0) {
            for (CustomerInfo customerInfo: list){
                customerInfo.setCustomerLevel(levelCode);
                customerInfo.setCompany(AppInfo.getCompCode());
                customerInfo.setAdder(AppInfo.getUserName());
            }
        }
        return list;
    }

    /**
     * 根据关键字请求候选数据
     * @param keyword
     */
    private void searchCompany(String keyword){
        // Pre-increment so this search holds the newest value. For example, the resume search gets
        // 1 and a button press gets 2; if the first reply arrives after the second, it is dropped.
        final int generation = ++loadGeneration;
        SelectNoUserRelListRequest selectNoUserRelListRequest = new SelectNoUserRelListRequest();
        selectNoUserRelListRequest.setCallback(new ResultCallback<List<CustomerInfo>>() {
            @Override
            public void onResult(boolean success, List<CustomerInfo> companies) {
                // Only the latest search fills the list; an earlier one still running is dropped.
                if (success && companies != null && generation == loadGeneration) {
                    // A failed or null result leaves the previous candidates on screen.
                    candidates.clear();
                    // fillRelationFields changes the returned objects in place, so levelCode must
                    // already be read from the intent.
                    candidates.addAll(fillRelationFields(companies));
                    candidateAdapter.notifyDataSetChanged();
                }
            }
        });
        selectNoUserRelListRequest.execute(new String[]{keyword});
    }
    /**
     *初始化界面
     */
    private void initView(){
        ToolbarHelper.setupToolbar(this, R.string.title_user_rel_add);
        setupListView();
    }
    /**
     * 放置客户候选列表
     */
    private void setupListView() {
        ListView listView = (ListView) findViewById(R.id.activity_no_user_rel_listView);
        candidateAdapter = new UserRelationAdapter(this, candidates);
        assert listView != null;
        listView.setAdapter(candidateAdapter);
    }
    /**
     * 加载候选数据
     */
    private void loadCandidates() {
        // The search is sent with a null keyword, not the edit text's contents.
        String companyName = null;
        searchCompany(companyName);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rel_add);

        companyNameEdit = (EditText)findViewById(R.id.tv_compname);
        loadButton = (Button) findViewById(R.id.btn_loaddata);

        Intent it = getIntent();
        // Read before any search runs, because each result is stamped with it.
        levelCode = it.getStringExtra("khlevel_tag");

        initView();
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is the edit text's contents as typed, passed unchanged and possibly
                // empty.
                searchCompany(companyNameEdit.getText().toString());
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back to the screen replaces any keyword
        // results and makes a pending button search stale.
        loadCandidates();
    }
}
