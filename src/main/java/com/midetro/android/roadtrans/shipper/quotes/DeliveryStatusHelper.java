/*
 * Provides data-binding adapters and dialogs for delivery progress. toProgressLevel maps a status
 * code to a level from 0 to 2. Both binding adapters use that level, to light node icons and to
 * fill a progress bar, and getProgressLevel exposes the same mapping. deliver and arrive show
 * confirmation dialogs that start a task with the ship order id. On success they show a toast and
 * call the Consumer set through setCallback. getArrivalLevel uses its own status mapping, and the
 * remaining methods are code table lookups.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.content.DialogInterface;
import android.databinding.BindingAdapter;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.classign.ConfirmClassignFyrEndTask;
import com.midetro.android.roadtrans.shipper.classign.ConfirmClassignFyrStartTask;

/**
 * 提送状态文本格式化
 *
 */

public class DeliveryStatusHelper {

    /**
     * ---------------------成员变量------------------------
     */
    private AppCompatActivity activity = null;
    /**
     * Optional listener called with null after a successful deliver or arrive task. It is read
     * when the result arrives.
     */
    private Consumer<Void> callback = null;

    /**
     * -------------构造函数-----------------
     */
    public DeliveryStatusHelper(AppCompatActivity activity) {
        // The activity serves as the dialog and toast context.
        this.activity = activity;
    }

    /**
     * -------------数据绑定-----------------
     */
    // 绑定节点进度
    // 指定节点图标和对应进度
    @BindingAdapter({"node", "progress"})
    public static void bindNodeProgress(ImageView vNode,
                                        int node, String status) {
        // A null status leaves the icon exactly as it was.
        if (status != null) {
            // 设置节点图标
            int level = toProgressLevel(status);

            // A node is lit when its index is at or below the level. For example, status "1" gives
            // level 1, so nodes 0 and 1 get level 1 and node 2 gets level 0.
            if (level >= node) {
                vNode.getDrawable().setLevel(1);
            } else {
                vNode.getDrawable().setLevel(0);
            }
        }
    }

    // 绑定进度条
    // 根据状态有效填充进度条
    @BindingAdapter({"progress"})
    public static void bindProgress(ImageView vProgress, String status) {
        // The ImageView's drawable must be a LayerDrawable with a layer whose id is progress. A
        // null status leaves the bar unchanged.
        if (status != null) {
            // 计算
            int level = toProgressLevel(status);

            ((LayerDrawable) vProgress
                    .getDrawable())
                    .findDrawableByLayerId(R.id.progress)
                    .setLevel(level * 10 / 2 * 1000);
        }
    }

    /**
     * -------------静态方法-----------------
     */
    // 获取提送状态文本
    public static String getClassignStatusText(String code) {
        return BaseCodeLoader.findKeyByValue("classign_status", code);
    }

    // 转换到进度级别
    private static int toProgressLevel(String status) {
        if (status != null) {
            // The default is 2. "0" maps to 0, and "1" or "2" map to 1. "3", "4", any other code
            // and null all stay at 2.
            int level = 2;

            switch (status) {
                case "0":
                    level = 0;
                    break;
                case "1":
                case "2":
                    level = 1;
                    break;
                case "3":
                case "4":
                default:
                    break;
            }

            return level;
        } else {
            return 2;
        }
    }

    // 计算当前状态所对应进度级别
    public int getProgressLevel(String status) {

        // Gives instance access to the same mapping the binding adapters use.
        return toProgressLevel(status);
    }

    /**
     * On OK, ConfirmClassignFyrStartTask runs with the order id. Cancel only closes the dialog.
     */
    public void deliver(final int shipOrderId) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_execute)
                .setMessage(R.string.dialog_message_delivery)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {


                                ConfirmClassignFyrStartTask startTask =
                                        new ConfirmClassignFyrStartTask();

                                startTask.setCallback(new ResultCallback<String>() {
                                    @Override
                                    public void onResult(boolean success,
                                                          String message) {
                                        if (success) {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_execute_success);

                                            if (callback != null) {
                                                callback.accept(null);
                                            }
                                        } else {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_execute_failed);
                                        }
                                    }
                                });

                                // The id is boxed into a one-element Integer array as the task
                                // argument.
                                startTask.execute(new Integer[]{shipOrderId});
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

    public void setCallback(Consumer<Void> callback) {
        this.callback = callback;
    }

    // 获取到货级别
    public int getArrivalLevel(String status) {
        // This mapping differs from toProgressLevel. "0" and "1" give 0, "2" and "3" give 1, and
        // "4", null or any other code stay at 2. So "1" is level 0 here but level 1 in the
        // progress mapping.
        int level = 2;

        if (status != null) {
            switch (status) {
                case "0":
                case "1":
                    level = 0;
                    break;
                case "2":
                case "3":
                    level = 1;
                    break;
                case "4":
                    break;
            }
        }

        return level;
    }

    /**
     * This mirrors deliver but runs ConfirmClassignFyrEndTask, with the same toasts and callback
     * handling.
     */
    public void arrive(final int shipOrderId) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_title_execute)
                .setMessage(R.string.dialog_message_arrival)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                ConfirmClassignFyrEndTask endTask =
                                        new ConfirmClassignFyrEndTask();

                                endTask.setCallback(new ResultCallback<String>() {
                                    @Override
                                    public void onResult(boolean success,
                                                          String message) {
                                        if (success) {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_execute_success);

                                            if (callback != null) {
                                                callback.accept(null);
                                            }
                                        } else {
                                            ToastUtil.show(activity,
                                                    R.string.prompt_execute_failed);
                                        }
                                    }
                                });

                                endTask.execute(new Integer[]{shipOrderId});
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

    // 获取卡状态文本
    public String getCardStateText(String code) {
        // Card state and preferential state text come from their own code tables.
        return BaseCodeLoader.findKeyByValue("card_state_code", code);
    }

    // 获取优惠状态文本
    public String getPreferentialText(String code) {
        return BaseCodeLoader.findKeyByValue("preferential_state", code);
    }
}
