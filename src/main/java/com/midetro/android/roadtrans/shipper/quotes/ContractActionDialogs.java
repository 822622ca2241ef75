/*
 * Uses one Activity to show confirmation dialogs for contract actions: delete, confirm, apply to
 * invalidate, and confirm invalidation. Nothing happens until the user presses OK. The OK handler
 * then changes the TransportDeal where needed and starts a new background task. When the result
 * arrives it shows a success or failure toast. After a successful update, the three update actions
 * call the Consumer given to setCallback, while a successful delete finishes the activity instead.
 * Static helpers map a pay code to a display mode and look up settlement or contract state text.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.activity.contract.ContractBCActivity;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.TransportDeal;
import com.midetro.android.roadtrans.shipper.contract.DeleteJyHetongTask;
import com.midetro.android.roadtrans.shipper.contract.UpdateContractTask;

/**
 * 合同操作辅助
 *
 */

public class ContractActionDialogs {

    /**
     * ------------------私有变量-------------------------
     */
    private Activity activity = null;
    /**
     * Optional listener called with null after a successful confirm or invalidation update. It is
     * read when the result arrives, so a callback set after a dialog opened but before its task
     * finishes is still used. When it is null, no one is notified.
     */
    private Consumer<Void> callback = null;

    /**
     * The activity serves as the dialog and toast context, and deleteContract finishes it.
     */
    public ContractActionDialogs(Activity activity) {
        this.activity = activity;
    }

    // 构建付款方式显示代码
    public static int getPayModeCode(String payCode, String sAccount,
                                     String currentLoginName) {
        // Result stays -1 for any payCode not listed, including null. It also stays -1 for "3"
        // when the login name equals AppInfo.getCompCode().
        int payMode = -1;

        // Worked cases: "0" with account "abc" gives 1. "0" with null or "" gives 2. "1" gives 3.
        // "2" or "4" gives 0. "3" when AppInfo.getCompCode() differs from currentLoginName gives
        // 4.
        if ("0".equals(payCode)) {
            if (sAccount != null && !sAccount.isEmpty()) {
                payMode = 1;
            } else {
                payMode = 2;
            }
        } else if ("1".equals(payCode)) {
            payMode = 3;
        } else if ("2".equals(payCode) || "4".equals(payCode)) {
            payMode = 0;
        } else if ("3".equals(payCode)) {
            // equals is called on AppInfo.getCompCode(), so that value must not be null when the
            // code is "3".
            if (!AppInfo.getCompCode().equals(currentLoginName)) {
                payMode = 4;
            }
        }

        return payMode;
    }

    // 获取结算方式文本
    public static String getSettlementText(String code) {
        // Settlement text comes from the "YFJSFS" code table.
        return BaseCodeLoader.findKeyByValue("YFJSFS", code);
    }

    // 展开扩展视图
    public static void toggleExpandView(View header, View context) {
        // This works the same as the cargo toggle. The header must be a TextView with an end
        // drawable, whose level tracks whether the view is open (1) or closed (0).
        TextView vTitle = (TextView) header;

        if (context.getVisibility() == View.GONE) {
            // 设置末尾箭头图标
            vTitle.getCompoundDrawables()[2].setLevel(1);
            context.setVisibility(View.VISIBLE);
        } else {
            vTitle.getCompoundDrawables()[2].setLevel(0);
            context.setVisibility(View.GONE);
        }
    }

    // 获取合同状态文本
    public static String getContractStateText(String code) {
        return BaseCodeLoader.findKeyByValue("contract_state", code);
    }

    // 删除合同对话框
    public void deleteContract(final int id) {
        // Cancel only closes the dialog. The delete request is sent only from the OK handler.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_execute)
                .setMessage(R.string.dialog_message_delete_contract)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // 启动删除合同任务
                                DeleteJyHetongTask deleteTask =
                                        new DeleteJyHetongTask();

                                deleteTask.setCallback(new ResultCallback<String>() {
                                    @Override
                                    public void onResult(boolean success, String string) {
                                        // On success the activity is finished, and the callback
                                        // field is not called on this path.
                                        if (success) {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_success_delete);

                                            // 返回
                                            activity.finish();
                                        } else {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_execute_failed);
                                        }
                                    }
                                });

                                // The contract id is sent as its decimal string, as the single
                                // task argument.
                                deleteTask.execute(new String[]{String.valueOf(id)});
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        })
                .show();
    }

    /**
     * Set this before an update completes so that success can reach the caller.
     */
    public void setCallback(Consumer<Void> callback) {
        this.callback = callback;
    }

    // 确认合同对话框
    public void confirmContract(final TransportDeal deal) {
        // On OK, the current user is recorded as FyerCreator and the state becomes "1" before the
        // deal is sent.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_execute)
                .setMessage(R.string.dialog_message_confirm_contract)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // 设置合同确认信息
                                deal.setFyerCreator(AppInfo.getUserName());

                                // 设置合同状态
                                deal.setState("1");

                                // 启动更新合同任务
                                UpdateContractTask updateTask =
                                        new UpdateContractTask();

                                updateTask.setCallback(new ResultCallback<String>() {
                                    @Override
                                    public void onResult(boolean success, String string) {
                                        if (success) {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_success_confirm);

                                            // The caller is notified only after a successful
                                            // update. A failure shows a toast and nothing else.
                                            if (callback != null) {
                                                callback.accept(null);
                                            }
                                        } else {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_execute_failed);
                                        }
                                    }
                                });

                                updateTask.execute(deal);
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        })
                .show();
    }

    // 查看合同
    public void openContract(int id) {
        // The id goes under "contract_id_tag", so ContractBCActivity must read the same key.
        Intent intent = new Intent(activity, ContractBCActivity.class);

        intent.putExtra("contract_id_tag", id);

        activity.startActivity(intent);
    }

    // 申请作废合同
    public void invalidateContract(final TransportDeal deal) {
        // Unlike the other dialogs, this one carries a text box where the user enters a reason for
        // the invalidation request.
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(activity);

        // 加载视图
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_description_edit, null, false);

        // 获取视图组件
        final EditText vReason = (EditText) contentView
                .findViewById(R.id.layout_description_edit_editText);

        dialogBuilder.setTitle(R.string.dialog_title_execute)
                .setMessage(R.string.dialog_message_invalid_contract)
                .setView(contentView)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 设置申请信息
                                deal.setDelComp(AppInfo.getCompCode());
                                // The reason is read when OK is pressed, and an empty text is sent
                                // as is.
                                deal.setDelRemark(vReason.getText().toString());

                                // 设置合同状态
                                deal.setState("3");

                                // 启动更新合同任务
                                UpdateContractTask updateTask =
                                        new UpdateContractTask();

                                updateTask.setCallback(new ResultCallback<String>() {
                                    @Override
                                    public void onResult(boolean success, String string) {
                                        if (success) {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_success_apply);

                                            if (callback != null) {
                                                callback.accept(null);
                                            }
                                        } else {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_execute_failed);
                                        }
                                    }
                                });

                                updateTask.execute(deal);
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        })
                .show();
    }

    // 确认作废合同对话框
    public void confirmInvalidContract(final TransportDeal deal) {
        // This dialog changes only the state, to "4". No creator, company or reason is set.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_execute)
                .setMessage(R.string.dialog_message_confirm_invalid_contract)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 设置合同状态
                                deal.setState("4");

                                // 启动更新合同任务
                                UpdateContractTask updateTask =
                                        new UpdateContractTask();

                                updateTask.setCallback(new ResultCallback<String>() {
                                    @Override
                                    public void onResult(boolean success, String string) {
                                        if (success) {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_success_invalid);

                                            if (callback != null) {
                                                callback.accept(null);
                                            }
                                        } else {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_execute_failed);
                                        }
                                    }
                                });

                                // As with the other updates, the deal object passed in is the one
                                // sent, carrying the new state.
                                updateTask.execute(deal);
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        })
                .show();
    }
}
