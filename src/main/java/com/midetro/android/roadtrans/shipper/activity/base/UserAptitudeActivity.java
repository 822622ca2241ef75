/*
 * Shows a company's qualification details and a list of review records for the company code passed
 * under "comp_code_tag". Two requests run at the same time and share one pendingCount: the count
 * starts at 1, each request adds 1 before it starts and subtracts 1 on success, and startLoading
 * removes the initial 1, so the spinner closes only after both succeed. Any failure cancels the
 * spinner and shows a single toast. The destroyed flag makes callbacks arriving after onDestroy
 * return early.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.DividerItemDecoration;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.adapter.EvaluateAdapter;
import com.midetro.android.roadtrans.shipper.databinding.ActivityUserAptitudeBinding;
import com.midetro.android.roadtrans.shipper.deal.CompanyInfo;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;
import com.midetro.android.roadtrans.shipper.request.api.AptitudeInfoRequest;
import com.midetro.android.roadtrans.shipper.evaluation.GetEvaluationListTask;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class UserAptitudeActivity extends AppCompatActivity {

    /**
     * setAptitude on this binding redraws the company fields when the info request succeeds.
     */
    ActivityUserAptitudeBinding binding= null;
    /**
     * Created in initRecyclerView, which must run before the list request's callback fills it.
     */
    private EvaluateAdapter aptitudeAdapter = null;

    // 要加载完成的计数器，初值+1，取决于异步线程中调用finishLoading的次数
    private AtomicInteger pendingCount = new AtomicInteger(1);
    // 进度对话框
    private ProgressDialog progressDialog = null;
    // 失败标志
    private boolean loadFailed = false;
    // 界面已销毁标志
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_user_aptitude);

        String compCode = getIntent().getStringExtra("comp_code_tag");

        ToolbarHelper.setupToolbar(this, R.string.title_user_aptitude);

        // Without a code only the toast appears; no dialog is made, which is why onDestroy checks
        // for null.
        if (compCode != null) {
            // 初始化
            loadData(compCode);
        } else {
            ToastUtil.show(this, R.string.load_failed);
        }
    }

    @Override
    protected void onDestroy() {
        // Set before dismissing so late callbacks skip all view work.
        destroyed = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    //初始化控件
    private void loadData(String compCode) {

        // The recycler view is set up first because the list callback writes straight into
        // aptitudeAdapter.
        initRecyclerView();
        startLoading(compCode);
    }

    // 开始装入数据
    private void startLoading(String compCode) {
        // Trace: count 1, list request 2, info request 3, the finishLoading below 2, then the two
        // successes take it to 1 and 0, which cancels this dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.web_view_spinner_progress_dialog_message));
        progressDialog.show();

        loadAptitudeList(compCode);

        loadAptitudeInfo(compCode);

        //减去多加的1
        finishLoading();
    }

    //加载资质信息列表
    private void loadAptitudeList(String compCode) {
        // 异步线程增加待处理计数
        pendingCount.incrementAndGet();

        GetEvaluationListTask getEvaluationListTask = new GetEvaluationListTask();
        getEvaluationListTask.setCallback(new ResultCallback<List<ReviewRecord>>() {
            @Override
            public void onResult(boolean success, List<ReviewRecord> reviews) {
                if (destroyed) {
                    return;
                }
                // clearItems followed by addItems replaces the list contents rather than appending
                // to them.
                if (success && reviews != null) {
                    aptitudeAdapter.clearItems();
                    aptitudeAdapter.addItems(reviews);
                    finishLoading();
                } else {
                    showLoadFailed();
                }
            }
        });
        // The company code is the last of the four arguments.
        getEvaluationListTask.execute(new String[]{"1", "100", null,compCode});
    }

    //加载资质主信息
    private void loadAptitudeInfo(String compCode){
        // 异步线程增加待处理计数
        pendingCount.incrementAndGet();

        AptitudeInfoRequest aptitudeInfoRequest = new AptitudeInfoRequest();

        aptitudeInfoRequest.setCallback(new ResultCallback<CompanyInfo>() {
            @Override
            public void onResult(boolean bSuccess, CompanyInfo companyInfo) {
                if (destroyed) {
                    return;
                }
                if (bSuccess && companyInfo != null) {
                    // Only a successful non-null result is bound; otherwise the failure path runs
                    // and the count stays raised.
                    binding.setAptitude(companyInfo);
                    finishLoading();
                } else {
                    showLoadFailed();
                }
            }
        });
        aptitudeInfoRequest.execute(new String[]{compCode});
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_user_aptitude_recyclerView);
        assert recyclerView != null;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout when the items are replaced.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(1));
        aptitudeAdapter = new EvaluateAdapter();
        recyclerView.setAdapter(aptitudeAdapter);
    }

    // 所有异步加载都完成后关闭进度对话框
    private void finishLoading() {
        // 异步线程结束要减少计数，计数为0时表示没有待处理的加载
        if (pendingCount.decrementAndGet() == 0) {
            // Reached only when every request has succeeded, because the failure branches never
            // decrement.
            progressDialog.cancel();
        }
    }

    /**
     * The loadFailed guard makes the cancel and toast happen once, even if both requests fail.
     */
    private void showLoadFailed() {
        // 显示加载失败信息
        if (!loadFailed) {
            loadFailed = true;
            progressDialog.cancel();
            ToastUtil.show(this, R.string.load_failed);
        }
    }
}
