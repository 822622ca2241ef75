/*
 * Shows one capacity record, fetched by the id in the "capacityid_tag" extra, and lets the user
 * open the carrier's credit page, send the carrier a message and share a summary through JShare.
 * Each onResume runs startLoading, which opens a spinner and uses loadCounter so the dialog is
 * cancelled only after both startLoading and the fetch callback have called finishLoading, or at
 * once on the first failure. The loaded Capacity is kept in the capacity field and set as the
 * binding model, and the carrier-click, message and share paths all read it. Sharing runs from the
 * menu item to a SharePanel built on first use, then shareListener builds ShareParams, and
 * platformListener posts the outcome to messageHandler, which shows a toast and closes the
 * spinner.
 */
package com.midetro.android.roadtrans.shipper.activity.capacity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.utils.Logger;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatFavorite;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;
import cn.jiguang.share.weibo.SinaWeiboMessage;

import com.midetro.android.library.common.ToolbarHelper;
import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.library.util.uitool.OnPlatformSelectListener;
import com.midetro.android.library.util.uitool.SharePanel;
import com.midetro.android.library.util.uitool.SnsPlatform;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.base.UserAptitudeActivity;
import com.midetro.android.roadtrans.shipper.databinding.CapacityDetailActivityBinding;
import com.midetro.android.roadtrans.shipper.deal.Capacity;
import com.midetro.android.roadtrans.shipper.quotes.TruckInfoFormatter;
import com.midetro.android.roadtrans.shipper.capacity.YlJsylMainInfoTask;
import com.midetro.android.roadtrans.shipper.message.SendMessageTask;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CapacityDetailActivity extends AppCompatActivity {
    /**
     * 尚未完成的加载任务数。
     */
    private AtomicInteger loadCounter = new AtomicInteger(1);

    /**
     * 进度条对话框，用于显示刷新进度。
     */
    private ProgressDialog progressDialog = null;

    /**
     * 是否加载失败。
     */
    private boolean loadFailed = false;

    /**
     * 管理运力信息界面的数据绑定器。
     */
    CapacityDetailActivityBinding binding = null;

    /**
     * 运力信息。
     */
    Capacity capacity = null;

    /**
     * 运力分享对话框。
     */
    private SharePanel shareDialog;

    /**
     * 执行的分享动作。
     */
    private int shareAction = Platform.ACTION_SHARE;

    /**
     * 处理平台监听器消息的Handler。
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is always one of the Strings put there by platformListener, so the cast
            // holds for every message this Handler receives.
            String messageObj = (String) msg.obj;
            Toast.makeText(CapacityDetailActivity.this, messageObj, Toast.LENGTH_SHORT).show();
            // Sharing reuses the progressDialog opened in shareListener, so each share outcome
            // also closes that spinner.
            dismissProgress();
        }
    };

    /**
     * 平台监听器。
     */
    private OnPlatformSelectListener shareListener = new OnPlatformSelectListener() {
        // The text has the form "start → end truck-summary", and the progress dialog shown here is
        // the one created by the latest startLoading call.
        @Override
        public void onPlatformSelected(SnsPlatform item, String platform) {
            // Only Platform.ACTION_SHARE shares; any other value makes the selection do nothing.
            switch (shareAction) {
                case Platform.ACTION_SHARE:
                    progressDialog.show();

                    ShareParams params = new ShareParams();
                    params.setShareType(3);
                    params.setTitle("运力信息");
                    StringBuilder textBuilder = new StringBuilder();
                    textBuilder.append(capacity.getStartCity());
                    textBuilder.append(" → ");
                    // TextUtils.isEmpty covers both null and "", so a capacity with no end city
                    // reads as "不限" rather than "null".
                    String endCity = TextUtils.isEmpty(capacity.getEndCity()) ? "不限" : capacity.getEndCity();
                    textBuilder.append(endCity).append(" ");
                    String truckSummary = TruckInfoFormatter.buildTruckDescription(capacity);
                    textBuilder.append(truckSummary);
                    // The mode passed here must match the share type set above, because
                    // limitShareText only trims when the mode is 3 and the platform is QQ.
                    params.setText(limitShareText(platform, 3, textBuilder.toString()));
                    params.setShareType(3);
                    params.setUrl("https://www.cargo-share.example/weiweb/cargoinfo?pallet_id=" + capacity.getId());
                    // The call returns at once, and the result arrives later on one of
                    // platformListener's callbacks.
                    JShareInterface.share(platform, params, platformListener);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 分享事件监听器。
     */
    private PlatActionListener platformListener = new PlatActionListener() {
        // Each callback posts its text to messageHandler instead of showing a toast directly, so
        // the toast and the dialog dismissal run on the Handler's thread whatever thread JShare
        // calls back on.
        @Override
        public void onCancel(Platform platform, int action) {
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                message.obj = "分享取消";
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                message.obj = "分享成功";
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Logger.e("ssss", "error:" + errorCode + ",msg:" + error);
            if (messageHandler != null) {
                Message message = messageHandler.obtainMessage();
                // The toast shows the Throwable's message after the prefix, while the log line
                // above also records the numeric error code.
                message.obj = "分享失败:" + error.getMessage();
                messageHandler.sendMessage(message);
            }
        }
    };

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        this.binding = DataBindingUtil
                .setContentView(this, R.layout.activity_capacity_detail);
        binding.setActivity(this);
        ToolbarHelper.setupToolbar(this, R.string.title_capacity_detail);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_share:
                shareAction = Platform.ACTION_SHARE;
                showShareDialog();
                break;
            default:
                break;
        }

        // The share item is handled above, but the call still falls through to the superclass, so
        // any item it knows, such as toolbar navigation, keeps working.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 进入发布者资信界面。
     *
     * @param view 被点击的视图。
     */
    public void onPublisherClick(View view) {
        // The model stays null until the first fetch succeeds, so taps made before then are
        // ignored.
        if (binding.getModel() == null) {
            return;
        }
        Intent intent = new Intent(this, UserAptitudeActivity.class);
        intent.putExtra("comp_code_tag", binding.getModel().getCarrierCode());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLoading();
    }

    @Override
    protected void onDestroy() {
        // The spinner is closed before the activity is torn down, so it is not left attached to a
        // window that is going away.
        dismissProgress();
        super.onDestroy();
    }

    private void dismissProgress() {
        // progressDialog is only created in startLoading, and isShowing skips a dialog that was
        // already cancelled by finishLoading or showLoadFailed.
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 发送消息给运力发布者。
     *
     * @param view 被点击的视图。
     */
    public void onSendMsgClick(View view) {
        /**
         * 标识要发送的消息。
         */
        String msgCode = "7043";

        // 获取货源编号。
        String receiverInfo = getIntent().getStringExtra("palletid_tag");

        // 没有货源编号时改用另一种消息。
        if (receiverInfo == null || receiverInfo.isEmpty()) {
            // Without a pallet id, message 7044 is sent and the company code goes in place of the
            // pallet id.
            msgCode = "7044";
            // AppInfo.getCompCode() supplies the user's own company code here.
            receiverInfo = AppInfo.getCompCode();
        }

        // 创建并初始化异步发送消息任务。
        SendMessageTask sendMessageTask = new SendMessageTask();
        sendMessageTask.setCallback(new ResultCallback<String>() {
            @Override
            public void onResult(boolean success, String err) {
                if (success) {
                    ToastUtil.show(CapacityDetailActivity.this, R.string.prompt_send_message_success, Toast.LENGTH_LONG);
                } else {
                    ToastUtil.show(CapacityDetailActivity.this, R.string.prompt_send_message_failed, Toast.LENGTH_LONG);
                }
            }
        });

        // The callback is attached first, but without a loaded model the task is never executed,
        // so no toast appears either.
        if (binding.getModel() == null) {
            return;
        }
        // Parameters are passed by position: 704, message code, pallet id or own company code,
        // carrier code, "0", own company name.
        sendMessageTask.execute(new String[]{"704", msgCode, receiverInfo,
                binding.getModel().getCarrierCode(), "0", AppInfo.getCompName()});
    }

    /**
     * 创建分享对话框条目。
     *
     * @param platform 平台。
     * @return 分享对话框条目。
     */
    public static SnsPlatform createShareItem(String platform) {
        // Every item gets a background id of 0, and only the seven known platform names get icon
        // names.
        int iconResBgId = 0;
        String name = platform;
        String namekey;
        String highLightIcon = "";
        String disPlayIcon = "";
        if (platform.equals(Wechat.Name)) {
            highLightIcon = "jiguang_socialize_wechat";
            disPlayIcon = "jiguang_socialize_wechat";
            namekey = "jiguang_socialize_text_weixin_key";
        } else if (platform.equals(WechatMoments.Name)) {
            highLightIcon = "jiguang_socialize_wxcircle";
            disPlayIcon = "jiguang_socialize_wxcircle";
            namekey = "jiguang_socialize_text_weixin_circle_key";
        } else if (platform.equals(WechatFavorite.Name)) {
            highLightIcon = "jiguang_socialize_wxfavorite";
            disPlayIcon = "jiguang_socialize_wxfavorite";
            namekey = "jiguang_socialize_text_weixin_favorite_key";
        } else if (platform.equals(SinaWeibo.Name)) {
            highLightIcon = "jiguang_socialize_sina";
            disPlayIcon = "jiguang_socialize_sina";
            namekey = "jiguang_socialize_text_sina_key";
        } else if (platform.equals(SinaWeiboMessage.Name)) {
            highLightIcon = "jiguang_socialize_sina";
            disPlayIcon = "jiguang_socialize_sina";
            namekey = "jiguang_socialize_text_sina_msg_key";
        } else if (platform.equals(QQ.Name)) {
            highLightIcon = "jiguang_socialize_qq";
            disPlayIcon = "jiguang_socialize_qq";
            namekey = "jiguang_socialize_text_qq_key";
        } else if (platform.equals(QZone.Name)) {
            highLightIcon = "jiguang_socialize_qzone";
            disPlayIcon = "jiguang_socialize_qzone";
            namekey = "jiguang_socialize_text_qq_zone_key";
        } else {
            // For an unknown platform the name itself becomes the name key and both icon names
            // stay empty strings.
            namekey = platform;
        }

        SnsPlatform item = SharePanel.createSnsPlatform(namekey, name, highLightIcon, disPlayIcon, iconResBgId);
        return item;
    }

    /**
     * 由于QQ有最大字符数的限制，限制分享的字符串的最大长度。
     *
     * @param platform  分享的平台。
     * @param shareMode 分享的类型。
     * @param text      要分享的文本。
     * @return 裁剪后的文本。
     */
    private String limitShareText(String platform, int shareMode, String text) {
        // Example: a 45-character QQ text becomes its first 37 characters plus "...", which is 40
        // characters; a 40-character text is returned unchanged.
        if ((shareMode == 3) && platform.equals(QQ.Name)) {
            if (text.length() > 40) {
                return text.substring(0, 37) + "...";
            } else {
                return text;
            }
        } else {
            return text;
        }
    }

    /**
     * 读取运力信息。
     */
    private void startLoading() {
        // A new dialog is created on every resume, and later calls cancel this one. One still
        // showing from the last resume is closed first.
        dismissProgress();
        // The counter starts at 1 for this call itself, and the failure flag is cleared so a
        // failed earlier load does not block the next one.
        loadCounter.set(1);
        loadFailed = false;
        // Each resume gets a fresh dialog, and both finishLoading and showLoadFailed cancel
        // whichever one this field holds.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.web_view_spinner_progress_dialog_message));
        progressDialog.show();
        fetchCapacity();
        // Trace: set to 1, fetchCapacity raises it to 2, this call drops it to 1, and the fetch's
        // success callback drops it to 0 and cancels the dialog, in whichever order the two
        // finish.
        finishLoading();
    }

    /**
     * 获取运力信息。
     */
    private void fetchCapacity() {
        // The counter is raised before the task starts, so the task's completion is counted even
        // if its callback runs before startLoading reaches finishLoading.
        loadCounter.incrementAndGet();
        // The id comes from the "capacityid_tag" extra, and -1 is sent when the extra is absent.
        new YlJsylMainInfoTask().setCallback(new ResultCallback<Capacity>() {
            @Override
            public void onResult(boolean success, Capacity result) {
                // A null result is handled like a failed request, so the model is only replaced
                // with a real Capacity.
                if (success && (result != null)) {
                    capacity = result;
                    binding.setModel(capacity);
                    finishLoading();
                } else {
                    showLoadFailed();
                }
            }
        }).execute(new Integer[]{
                getIntent().getIntExtra("capacityid_tag", -1)
        });
    }

    /**
     * 隐藏进度条对话框。没有加载完全部数据不会隐藏进度条对话框。
     */
    private void finishLoading() {
        // The dialog is cancelled only when the count reaches exactly 0, meaning every load
        // started by startLoading has reported success.
        if (loadCounter.decrementAndGet() == 0) {
            this.progressDialog.cancel();
        }
    }

    /**
     * 显示数据加载失败，不再加载其它数据。
     */
    private void showLoadFailed() {
        // With several loads, only the first failure cancels the dialog and shows the toast, and
        // later failures do nothing.
        if (!loadFailed) {
            loadFailed = true;
            this.progressDialog.cancel();
            ToastUtil.show(this, R.string.load_failed);
        }
    }

    /**
     * 显示分享对话框。
     */
    private void showShareDialog() {
        // The panel and its platform items are built once per activity, from the platform list
        // JShare returns at that moment.
        if (shareDialog == null) {
            this.shareDialog = new SharePanel(this);
            List<String> platformList = JShareInterface.getPlatformList();
            // A null platform list leaves the panel with no items, but it is still shown.
            if (platformList != null) {
                for (String item : platformList) {
                    SnsPlatform snsPlatform = createShareItem(item);
                    shareDialog.addPlatform(snsPlatform);
                }
            }
            shareDialog.setOnPlatformSelectListener(shareListener);
        }
        shareDialog.show();
    }
}
