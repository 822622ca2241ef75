/*
 * Shows one pallet record (a ShipOrder) that arrives in the intent under "goods_tag" and binds it
 * into a data-binding layout. Its click handlers open the trade, quotes, capacity-match and edit
 * screens, passing the pallet id. Two confirm dialogs run a background task; on success they write
 * a new status code into the local copy and rebind it. The share menu opens a SharePanel built
 * from the JShare platform list. Picking a platform starts a share, and platformListener relays
 * the outcome through handler, which shows a toast and closes the progress dialog opened when the
 * share began.
 */
package com.midetro.android.roadtrans.shipper.activity.goods;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.uitool.OnPlatformSelectListener;
import com.midetro.android.library.util.uitool.SharePanel;
import com.midetro.android.library.util.uitool.SnsPlatform;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.capacity.MyCapacityActivity;
import com.midetro.android.roadtrans.shipper.activity.quotes.QuotesListActivity;
import com.midetro.android.roadtrans.shipper.activity.trade.GoodsTradeActivity;
import com.midetro.android.roadtrans.shipper.databinding.ActivityGoodsDetailBinding;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;
import com.midetro.android.roadtrans.shipper.pallet.DeletePalletTask;
import com.midetro.android.roadtrans.shipper.pallet.UpdatePalletMainState;
import com.midetro.android.roadtrans.shipper.quotes.CargoTextFormatter;

import java.util.HashMap;
import java.util.List;

/**
 *
 * 某一个货盘记录的详情页面
 *
 */
public class GoodsDetailActivity extends AppCompatActivity {

    /**
     * Created in onCreate, shown when a share starts and dismissed only by handler once a result
     * message arrives.
     */
    private ProgressDialog progressDialog=null;

    /**
     * Set once in onCreate; the status-changing callbacks call setGoods on it again so the layout
     * picks up local edits.
     */
    ActivityGoodsDetailBinding binding=null;

    // 当前的货盘记录
    ShipOrder goods =null;

    // 分享面板
    private  SharePanel shareDialog;

    //当前的分享选项
    private int pendingAction = Platform.ACTION_SHARE;

    // 在主线程提示分享结果并关闭进度框
    private Handler handler = new Handler(){
        // msg.obj is always a String here, because the three platformListener callbacks only post
        // strings. The Handler was created on the thread that built the activity, so the toast and
        // dismiss run there.
        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            Toast.makeText(GoodsDetailActivity.this, text, Toast.LENGTH_SHORT).show();
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    };

    // 这里处理具体在哪一个平台分享
    private OnPlatformSelectListener shareCallback = new OnPlatformSelectListener() {
        // Called by the SharePanel with the chosen platform; platformName is the JShare name
        // handed both to truncateShareText and to JShareInterface.share.
        @Override
        public void onPlatformSelected(SnsPlatform snsPlatform, String platformName) {

            // Sharing only happens while pendingAction equals Platform.ACTION_SHARE. Any other
            // value ignores the picked platform.
            switch (pendingAction) {
                case Platform.ACTION_SHARE:
                    // Stays visible until one of the platformListener callbacks posts to handler.
                    progressDialog.show();

                    ShareParams shareParams = new ShareParams();
                    // The same type value 3 is passed to truncateShareText, which shortens text
                    // only for that type.
                    shareParams.setShareType(3);
                    shareParams.setTitle("货盘信息");
                    // 截断内容
                    shareParams.setText(truncateShareText(
                            platformName, 3,
                            goods.getCodeStartCity() + " → " + goods.getCodeEndCity() +
                            " " + CargoTextFormatter.buildCargoDescription(goods)
                    ));
                    shareParams.setShareType(3);
                    // The shared link carries the pallet id as a query parameter, so it points at
                    // this specific record.
                    shareParams.setUrl("https://www.shipper-share.example/weiweb/cargoinfo?pallet_id=" + goods.getPalletId());

                    //分享
                    JShareInterface.share(platformName, shareParams, platformListener);
                    break;
                default:
                    break;
            }
        }

    };

    // 分享的监听事件
    private PlatActionListener platformListener= new PlatActionListener() {
        // Each callback only builds a text message and posts it, leaving all UI work to handler.
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            // 分享成功
            if(handler!=null) {
                Message message = handler.obtainMessage();
                message.obj = "分享成功";
                handler.sendMessage(message);
            }
        }

        // The toast text includes error.getMessage(), while the log line records both the numeric
        // code and the throwable.
        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            //分享失败
            Logger.e("ssss","error:"+errorCode+",msg:"+error);

            if(handler!=null) {
                Message message = handler.obtainMessage();
                message.obj = "分享失败:" + error.getMessage();
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {

            // 分享取消
            if(handler!=null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }
        }
    };







    /**
     * 分享到 QQ 的内容超过 40 个字符时截断，并以「...」结尾
     */
    private String truncateShareText(String platform, int shareType, String text){
        // Only shareType 3 sent to QQ is shortened; every other platform or type gets the text
        // unchanged. For a 50-character text the result is the first 37 characters plus "...",
        // which is exactly 40. A text of 40 characters or fewer is left as is.
        String temp = text;
        int maxLength = 40;
        if(shareType == 3){
            if(platform.equals(QQ.Name)){
                if(text.length() > maxLength){
                    temp = text.substring(0, maxLength - 3) + "...";
                }
            }
        }
        return temp;
    }



    /**
     *   用什么方式分享  分享的样式
     */
    public static SnsPlatform platformInfo(String apiItem){

        // An unrecognised platform keeps its raw name as the label and gets empty icon names.
        String showWord = apiItem;

        String platformIcon = "";
        String platformIconPressed = "";

        if(apiItem.equals(Wechat.Name)){

            // Every known platform uses the same name for its normal and pressed icon, and both
            // Sina entries share one icon.
            platformIcon = "jiguang_socialize_wechat";
            platformIconPressed = "jiguang_socialize_wechat";
            showWord = "jiguang_socialize_text_weixin_key";

        } else if(apiItem.equals(WechatMoments.Name)){

            platformIcon = "jiguang_socialize_wxcircle";
            platformIconPressed = "jiguang_socialize_wxcircle";
            showWord = "jiguang_socialize_text_weixin_circle_key";

        }  else if(apiItem.equals(WechatFavorite.Name)){

            platformIcon = "jiguang_socialize_wxfavorite";
            platformIconPressed = "jiguang_socialize_wxfavorite";
            showWord = "jiguang_socialize_text_weixin_favorite_key";

        } else if(apiItem.equals(SinaWeibo.Name)){

            platformIcon = "jiguang_socialize_sina";
            platformIconPressed = "jiguang_socialize_sina";
            showWord = "jiguang_socialize_text_sina_key";

        } else if(apiItem.equals(SinaWeiboMessage.Name)){

            platformIcon = "jiguang_socialize_sina";
            platformIconPressed = "jiguang_socialize_sina";
            showWord = "jiguang_socialize_text_sina_msg_key";

        } else if(apiItem.equals(QQ.Name)){

            platformIcon = "jiguang_socialize_qq";
            platformIconPressed = "jiguang_socialize_qq";
            showWord = "jiguang_socialize_text_qq_key";

        } else if(apiItem.equals(QZone.Name)){

            platformIcon = "jiguang_socialize_qzone";
            platformIconPressed = "jiguang_socialize_qzone";
            showWord = "jiguang_socialize_text_qq_zone_key";

        }
        return SharePanel.createSnsPlatform(showWord, apiItem, platformIcon, platformIconPressed, 0);
    }


    /**
     *  展示分享面板
     */
    private void showShareDialog() {
        // The panel and its platform list are built only on first use and then reused, so later
        // changes to the JShare platform list are not picked up.
        if (shareDialog == null) {
            shareDialog =  new SharePanel(this);
            List<String> plats = JShareInterface.getPlatformList();
            // A null platform list leaves the panel with no entries.
            if (plats != null) {
                for (String plat: plats) {
                    SnsPlatform snsPlatfrom=platformInfo(plat);
                    shareDialog.addPlatform(snsPlatfrom);
                }
            }
            shareDialog.setOnPlatformSelectListener(shareCallback);
        }
        shareDialog.show();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built before the layout is set, so it already exists by the time the share menu can be
        // used.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.web_view_spinner_progress_dialog_message));

        binding= DataBindingUtil.setContentView(this, R.layout.activity_goods_detail);

        // Exposes this activity to the layout so its click bindings can reach the public
        // on...Click(View) handlers.
        binding.setActivity(this);

        // When the extra is missing, goods stays null and the layout gets no record; the click
        // handlers below read goods without a check.
        goods= getIntent().getParcelableExtra("goods_tag");
        if(goods!=null) binding.setGoods(goods);

        ToolbarHelper.setupToolbar(this, R.string.title_pallet_detail);
    }



    // 将Menu（菜单）装载到Activity中
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the share menu show.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    public void onClassignClick(View v) {
        Intent intent=new Intent(this, GoodsTradeActivity.class);
        // The raw pallet id goes under "palletid_tag" here, while onMatchClick stores its String
        // form under the same key.
        intent.putExtra("palletid_tag", goods.getPalletId());
        startActivity(intent);
    }

    public void onQuotesNumberClick(View v) {
        Intent intent=new Intent(this, QuotesListActivity.class);
        intent.putExtra("palletid_tag", goods.getPalletId());
        startActivity(intent);
    }

    public void onMatchClick(View v) {
        Intent intent=new Intent(this, MyCapacityActivity.class);
        intent.putExtra("startcity_tag", goods.getCodeStartCity());
        intent.putExtra("endcity_tag", goods.getCodeEndCity());
        intent.putExtra("palletid_tag", String.valueOf(goods.getPalletId()));
        startActivity(intent);
    }

    public void onEditClick(View v) {
        Intent intent=new Intent(GoodsDetailActivity.this, GoodsEditActivity.class);
        intent.putExtra("palletid_tag", goods.getPalletId());
        startActivity(intent);
        // Finishing after launching the editor means Back from the editor does not return to this
        // page.
        finish();
    }

    public void onCloseClick(View v) {
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle(R.string.dialog_title_execute);
        dialog.setMessage(R.string.dialog_message_close_goods);
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DeletePalletTask task = new DeletePalletTask();

                task.setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean isSuccess, String msg) {
                        if(isSuccess) {
                            Toast.makeText(GoodsDetailActivity.this, R.string.prompt_close_success, Toast.LENGTH_SHORT).show();
                            // Only the local copy gets status "1"; rebinding refreshes the page
                            // without reloading it from the server.
                            goods.setCodePalletStatus("1");
                            binding.setGoods(goods);
                        } else {
                            Toast.makeText(GoodsDetailActivity.this, R.string.prompt_close_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, true);

                // The task gets a single argument, the pallet id as a string.
                task.execute(new String[]{String.valueOf(goods.getPalletId())});
            }
        });
        // The cancel button only closes the dialog.
        dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }

    public void onEndClick(View v) {
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle(R.string.dialog_title_execute);
        dialog.setMessage(R.string.dialog_message_end_goods);
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UpdatePalletMainState task = new UpdatePalletMainState();

                task.setCallback(new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean isSuccess, String msg) {
                        if(isSuccess) {
                            Toast.makeText(GoodsDetailActivity.this, R.string.prompt_end_success, Toast.LENGTH_SHORT).show();
                            // Mirrors locally the same "4" that was sent to the server at task
                            // execution.
                            goods.setCodePalletStatus("4");
                            binding.setGoods(goods);
                        } else {
                            Toast.makeText(GoodsDetailActivity.this, R.string.prompt_end_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, true);

                // Arguments are the pallet id and the new status "4", in that order.
                task.execute(new String[]{String.valueOf(goods.getPalletId()), "4"});
            }
        });
        dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here, and super's result is returned for every item.
        switch (item.getItemId()) {
            //分享
            case R.id.item_share:
                // Reset before opening the panel so shareCallback takes its share branch.
                pendingAction = Platform.ACTION_SHARE;
                showShareDialog();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }






}
