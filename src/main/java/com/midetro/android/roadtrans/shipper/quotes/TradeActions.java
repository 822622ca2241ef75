/*
 * Trade screens use this to map trade and delete status codes to an action type and a display
 * name, and to run delete-state changes against the server through UpdateJyDelStateTask. Agree,
 * refuse and apply each go through one confirm dialog that also collects a note, while revoke
 * sends at once with no dialog. Every successful change shows a toast and notifies the single
 * listener set through setListener. Two helpers open other screens with a trade or pallet id as an
 * Intent extra.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.dispatch.ClassignListActivity;
import com.midetro.android.roadtrans.shipper.activity.evaluate.EvaluateDetailActivity;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.dealapi.UpdateJyDelStateTask;

public class TradeActions {
    private Context context = null;
    private Consumer<Void> listener = null;


    public TradeActions(Context context) {
        this.context = context;
    }


    /**
     * 设置观察者
     */
    public void setListener(Consumer<Void> listener) {
        this.listener = listener;
    }


    /**
     * 根据交易状态（单据状态与删除状态）返回对应的交易操作类型
     */
    public int resolveTradeState(String state, String delState, String submitCompCode) {
        // Checks run in order and the first match wins: state 1, 2 or 4, or delState 2, gives 0
        // whatever the other values are, so state "3" with delState "2" gives 0.
        if ("1".equals(state) || "2".equals(state) || "4".equals(state) || "2".equals(delState))
            return 0;
        // State "3" gives 2 only when delState is not "2".
        if ("3".equals(state))
            return 2;
        // No delete request pending gives 3.
        if ("0".equals(delState))
            return 3;
        // A pending delete request gives 4 when the user's company submitted it, else 5. A null
        // submitCompCode gives 5.
        if ("1".equals(delState)) {
            String myCompCode = AppInfo.getCompCode();
            return myCompCode.equals(submitCompCode) ? 4 : 5;
        }

        // Any other delState, including null, also gives 3, so the results are 0, 2, 3, 4 or 5 and
        // never 1.
        return 3;
    }


    /**
     * 根据单据状态与删除状态组合成交易状态
     */
    public String buildTradeState(String oStatus, String delState) {
        // With no delete state ("0") the trade state is the bill status itself, as "3" for status
        // "3"; otherwise it is "1" plus the delete state, as "12" for delete state "2".
        return "0".equals(delState) ? oStatus : "1" + delState;
    }


    /**
     * 根据不同的交易状态返回对应状态字符串
     */
    public String getTradeStateText(String oStatus, String delState) {
        // Reverse lookup in the "trade_state" table using the code built above.
        return BaseCodeLoader.findKeyByValue("trade_state", buildTradeState(oStatus, delState));
    }


    /**
     * 撤回删除交易
     */
    public void revokeDeleteTrade(int oId) {
        // Runs at once with no confirm dialog.
        UpdateJyDelStateTask updateDelStateTask = new UpdateJyDelStateTask();

        updateDelStateTask.setCallback(new ResultCallback<Void>() {

            @Override
            public void onResult(boolean success, Void result) {
                if (success) {
                    ToastUtil.show(context, R.string.prompt_success_revoke);

                    //执行观察者的方法
                    if (listener != null)
                        listener.accept(null);

                } else {
                    ToastUtil.show(context, R.string.prompt_execute_failed);
                }
            }
        });
        // Sends delete state "0" with no note, so the array has two elements where
        // submitTradeAction sends three.
        updateDelStateTask.execute(new String[]{String.valueOf(oId), "0"});
    }


    /**
     * 同意删除交易的操作
     */
    public void agreeDeleteTrade(int oId) {
        // messages[0] is the confirm text and messages[1] the success toast; submitTradeAction
        // relies on this order.
        int[] messages = new int[]{R.string.dialog_message_agree_delete_trade, R.string.prompt_success_agree};

        // Action code "2" means agree.
        submitTradeAction(oId, "2", messages);
    }


    /**
     * 拒绝删除交易的操作
     */
    public void refuseDeleteTrade(int oId) {
        int[] messages = new int[]{R.string.dialog_message_refuse_delete_trade, R.string.prompt_success_refuse};

        // Action code "0" means refuse.
        submitTradeAction(oId, "0", messages);
    }


    /**
     * 协商删除交易的操作
     */
    public void applyDeleteTrade(int tradeId) {
        int[] messages = new int[]{R.string.dialog_message_apply_delete_trade, R.string.prompt_success_apply};

        // Action code "1" means apply.
        submitTradeAction(tradeId, "1", messages);
    }


    /**
     * 交易执行的方式枚举：同意（2）、协商（1）、拒绝（0）
     * 提交交易操作
     */
    private void submitTradeAction(int oId, String action, int[] messages) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The note editor is inflated with no parent because the dialog places it through setView.
        final View editLayout = LayoutInflater.from(context).inflate(R.layout.layout_description_edit, null, false);
        final EditText textEdit = (EditText) editLayout.findViewById(R.id.layout_description_edit_editText);

        builder
                .setTitle(R.string.dialog_title_execute)
                .setMessage(messages[0])
                .setView(editLayout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateJyDelStateTask submitActionTask = new UpdateJyDelStateTask();

                        submitActionTask.setCallback(new ResultCallback<Void>() {

                            @Override
                            public void onResult(boolean success, Void result) {
                                if (success) {
                                    // The anonymous classes read messages and action, which is why
                                    // they must stay unchanged after the call.
                                    ToastUtil.show(context, messages[1]);

                                    //执行观察者的方法
                                    if (listener != null)
                                        listener.accept(null);

                                } else {
                                    ToastUtil.show(context, R.string.prompt_execute_failed);
                                }
                            }
                        });
                        // The note is read when OK is tapped, so an empty field sends an empty
                        // string; the order is id, action, note.
                        submitActionTask.execute(new String[]{String.valueOf(oId), action, textEdit.getText().toString()});
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }


    /**
     * 打开交易列表页面
     */
    public void openPalletList(int palletId) {
        Intent i = new Intent(context, ClassignListActivity.class);
        // The opened screen must read the id under this same extra key.
        i.putExtra("palletid_tag", palletId);
        context.startActivity(i);
    }


    /**
     * 打开评价详情页面
     */
    public void openTradeDetail(int tradeId) {
        Intent i = new Intent(context, EvaluateDetailActivity.class);
        // The id is passed under "tradeid_tag", so the detail screen must read that key.
        i.putExtra("tradeid_tag", tradeId);
        context.startActivity(i);
    }
}
