/*
 * Shows one user account's registration details for audit and lets the operator approve or reject
 * it. onCreate reads a ShipArchiveItem from the intent under "item_tag" and, when it is present,
 * loadData shows a spinner and requests the account by the item's user code. Once the account
 * arrives, up to three images are requested by name. A shared pendingCount tracks outstanding
 * requests: it starts at 1, each request adds 1 before it starts and subtracts 1 on success, and
 * loadData removes the initial 1 after starting, so the spinner closes only when the count reaches
 * zero. The destroyed flag makes callbacks that arrive after onDestroy do nothing, and the approve
 * and reject buttons confirm in a dialog before calling submitAudit.
 */
package com.midetro.android.roadtrans.shipper.activity.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.model.callback.MessageCallback;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.BitmapUtil;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.inland.ShipArchivesDetailActivity;
import com.midetro.android.roadtrans.shipper.databinding.ActivityUserAccountInfoBinding;
import com.midetro.android.roadtrans.shipper.deal.AccountInfo;
import com.midetro.android.roadtrans.shipper.deal.ShipArchiveItem;
import com.midetro.android.roadtrans.shipper.request.api.AccountAuditingRequest;
import com.midetro.android.roadtrans.shipper.request.api.GetImageByNameRequest;
import com.midetro.android.roadtrans.shipper.request.api.RegisterInfoRequest;

import java.util.concurrent.atomic.AtomicInteger;

public class UserAccountInfoActivity extends AppCompatActivity{

    /**
     * Data-binding object for the layout; calling setUserAccount on it redraws the account fields,
     * which submitAudit uses to show a rejection without reloading.
     */
    ActivityUserAccountInfoBinding binding= null;
    /**
     * Stays null until loadAccountInfo succeeds; submitAudit checks for null and shows load_failed
     * instead of sending a request.
     */
    AccountInfo accountInfo = null;
    /**
     * Comes from the intent; its user code keys the account request, and it is handed on to
     * ShipArchivesDetailActivity after an approval.
     */
    ShipArchiveItem shipArchiveItem = null;
    /**
     * Each of the three image views gets either the decoded bitmap or the error drawable from
     * loadImage, and keeps its layout default when the account has no name for that image.
     */
    private ImageView idCardAImage = null;
    private ImageView idCardBImage = null;
    private ImageView busLicenseImage = null;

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
        // The views are looked up after this call because it inflates the layout and sets it as
        // the content view.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_user_account_info);
        binding.setActivity(this);

        idCardAImage = (ImageView)findViewById(R.id.activity_user_account_id_card_a_imageview);
        idCardBImage = (ImageView)findViewById(R.id.activity_user_account_id_card_b_imageview);
        busLicenseImage = (ImageView)findViewById(R.id.activity_user_account_bus_license_imageview);

        Intent it = getIntent();
        shipArchiveItem = it.getParcelableExtra("item_tag");
        // Without an item no request starts and no dialog is created, which is why onDestroy
        // checks progressDialog for null.
        if (shipArchiveItem != null) {
            loadData();
        }

        ToolbarHelper.setupToolbar(this, R.string.title_user_account_info);
    }

    @Override
    protected void onDestroy() {
        // Set before the dialog is dismissed so that any request callback arriving later returns
        // early instead of touching views of a finished activity.
        destroyed = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 加载客户附件
     * @param imageView
     * @param imgName
     */
    private void loadImage(final ImageView imageView, String imgName){
        // 异步线程增加待处理计数
        pendingCount.incrementAndGet();

        GetImageByNameRequest getImageByNameRequest = new GetImageByNameRequest();

        // On success the returned string is decoded by BitmapUtil.stringToBitmap and shown, then
        // one pending count is released.
        getImageByNameRequest.setCallback(new MessageCallback<String>() {
            @Override
            public void onFinish(boolean result,String msg, String data) {
                if (destroyed) {
                    return;
                }
                // The failure branch does not decrement the count, so the spinner is closed by
                // showLoadFailed rather than by finishLoading.
                if (result && data != null) {
                    Bitmap bitmap = BitmapUtil.stringToBitmap(data);
                    imageView.setImageBitmap(bitmap);
                    finishLoading();
                } else {
                    showLoadFailed();
                    // The error drawable is set for every failed image, while the toast inside
                    // showLoadFailed appears only once.
                    imageView.setImageResource(R.drawable.ic_load_error);
                }
            }
        }).execute(new String[]{imgName});
    }

    /**
     * 提交审核结果
     * @param auditingStatus
     */
    private void submitAudit(final String auditingStatus,final String failRemark,final AccountInfo accountInfo){
        // Covers an audit pressed before the account has loaded or after the load failed.
        if (accountInfo == null) {
            ToastUtil.show(this, R.string.load_failed);
            return;
        }

        AccountAuditingRequest accountAuditingRequest = new AccountAuditingRequest();
        accountAuditingRequest.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean bSuccess, String errMsg) {
                // A "-1" status is applied to the local account together with the remark and
                // rebound so the screen shows it at once; any other status opens the archive
                // detail screen for the same item and finishes this one.
                if (bSuccess) {
                    ToastUtil.show(UserAccountInfoActivity.this, "审核成功！", Toast.LENGTH_LONG);
                    if(auditingStatus.equals("-1")){
                        accountInfo.setAuditingStatus("-1");
                        accountInfo.setFailRemark(failRemark);
                        binding.setUserAccount(accountInfo);
                    }else{
                        Intent intent = new Intent(UserAccountInfoActivity.this, ShipArchivesDetailActivity.class);
                        intent.putExtra("item_tag", shipArchiveItem);
                        startActivity(intent);
                        UserAccountInfoActivity.this.finish();
                    }
                } else {
                    ToastUtil.show(UserAccountInfoActivity.this, "审核失败！", Toast.LENGTH_LONG);
                }
            }
        });
        // Arguments in order: status, remark (null on approval), then the account's user code,
        // company code and account id.
        accountAuditingRequest.execute(new String[]{auditingStatus,failRemark,accountInfo.getUserCode(),accountInfo.getCompanyCode(),accountInfo.getAccountId()});
    }

    // 显示进度对话框并开始加载数据
    private void loadData() {
        // The dialog must exist before any request starts because finishLoading and showLoadFailed
        // cancel it without a null check. Trace with three image names: count 1, account request
        // 2, the finishLoading below 1, account callback adds 2, 3, 4 and then releases its own to
        // 3, and the three image successes take it to 2, 1 and 0, which closes the spinner.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.web_view_spinner_progress_dialog_message));
        progressDialog.show();
        // 加载客户信息
        loadAccountInfo();
        //减去多加的1
        finishLoading();
    }

    // 加载客户信息
    private void loadAccountInfo() {
        // 异步线程增加待处理计数
        pendingCount.incrementAndGet();

        // The account is requested by the user code of the item from the intent.
        RegisterInfoRequest registerInfoRequest = new RegisterInfoRequest();
        registerInfoRequest.setCallback(new ResultCallback<AccountInfo>() {
            @Override
            public void onResult(boolean bSuccess, AccountInfo _accountInfo) {
                if (destroyed) {
                    return;
                }
                // The image requests are counted up before this callback releases its own count,
                // so the total cannot reach zero between the account arriving and the images
                // loading. A null image name starts no request and adds nothing.
                if (bSuccess && _accountInfo != null) {
                    accountInfo = _accountInfo;
                    binding.setUserAccount(accountInfo);
                    // 异步加载身份证正反面、营业执照
                    if (accountInfo.getIdCardFrontImage() != null) {
                        loadImage(idCardAImage, accountInfo.getIdCardFrontImage());
                    }
                    if (accountInfo.getIdCardBackImage() != null) {
                        loadImage(idCardBImage, accountInfo.getIdCardBackImage());
                    }
                    if (accountInfo.getBusLicenseImage() != null) {
                        loadImage(busLicenseImage,accountInfo.getBusLicenseImage());
                    }
                    finishLoading();
                } else {
                    // No decrement here either; the spinner is cancelled directly and the count is
                    // left raised.
                    showLoadFailed();
                }
            }
        }).execute(new String[]{shipArchiveItem.getUserCode()});
    }

    // 所有异步加载都完成后关闭进度对话框
    private void finishLoading() {
        // 异步线程结束要减少计数，计数为0时表示没有待处理的加载
        if (pendingCount.decrementAndGet() == 0) {
            // This line is reached only when every started request has succeeded, since no failure
            // path decrements.
            progressDialog.cancel();
        }
    }

    /**
     * The loadFailed guard limits the failure handling to once per screen; for example, two failed
     * images produce one toast and one cancel.
     */
    private void showLoadFailed() {
        // 显示加载失败信息
        if (!loadFailed) {
            loadFailed = true;
            progressDialog.cancel();
            ToastUtil.show(this, R.string.load_failed);
        }
    }

    /**
     * Reject handler: asks for a reason in an inflated edit layout and, on OK, submits status "-1"
     * with the typed text as the remark.
     */
    public void onAuditingNoClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the dialog's setView attaches it.
        View customView = inflater.inflate(R.layout.layout_description_edit, (ViewGroup)null, false);
        final EditText editText = (EditText)customView.findViewById(R.id.layout_description_edit_editText);
        builder.setTitle(R.string.dialog_title_execute).setMessage("确认审核不通过？").setView(customView)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // accountInfo is read when OK is pressed, so it can still be null
                                // if loading has not finished; submitAudit handles that case.
                                UserAccountInfoActivity.this.submitAudit("-1", editText.getText().toString(),accountInfo);
                            }
                        }).setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    // Empty listener; the button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Approve handler: after confirmation it submits status "1" with a null remark.
     */
    public void onAuditingOKClick(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_execute).setMessage("确认审核通过？")
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UserAccountInfoActivity.this.submitAudit("1",null,accountInfo);
                            }
                        }).setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }
}
