/*
 * Quote screens get two kinds of help here: static helpers that expand or collapse a detail
 * section and turn status or type codes into dictionary names, and instance methods that confirm
 * an action on a quote. Each action method shows a confirm dialog, and only on OK does it start a
 * background task with the quote id. The task's callback shows a success or failure toast and, on
 * success only, notifies the one listener set through setListener. Cancel only closes the dialog.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.library.model.callback.ResultCallback;
import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.library.util.ToastUtil;
import com.midetro.android.roadtrans.shipper.R;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.bj.AgreeAllBjTask;
import com.midetro.android.roadtrans.shipper.bj.AgreeBjInfoTask;
import com.midetro.android.roadtrans.shipper.bj.DeleteBjInfoTask;

public class QuoteDialogs {
    /**
     * Used to build the dialogs and to show toasts, so it must be a context that can host an
     * AlertDialog, such as an Activity.
     */
    private Context context = null;
    /**
     * Read when a task result arrives, not when the dialog opens, so a listener set after the
     * dialog is shown still gets notified; null means no one is told.
     */
    private Consumer<Void> listener = null;

    public QuoteDialogs(Context context) {
        this.context = context;
    }

    //报价信息展开与收起
    public static void toggleExpand(View trigger, View body) {

        // trigger must be a TextView whose right-hand compound drawable (index 2 of left, top,
        // right, bottom) is non-null, or the setLevel calls fail.
        TextView textView = (TextView) trigger;

        // Only GONE counts as collapsed; an INVISIBLE body takes the else branch and is set to
        // GONE.
        if (body.getVisibility() == View.GONE) {
            //展开
            Drawable[] icons = textView.getCompoundDrawables();
            // Level 1 marks the expanded look of the right drawable and level 0 the collapsed
            // look, so the icon follows the body's visibility.
            icons[2].setLevel(1);

            body.setVisibility(View.VISIBLE);
        } else {
            //收起
            Drawable[] icons = textView.getCompoundDrawables();
            icons[2].setLevel(0);

            body.setVisibility(View.GONE);
        }
    }

    //根据编号获得YFJSFS字典中对应的名称
    public static String getDictText(String typeNo) {

        // Reverse lookup: returns the dictionary key whose value equals typeNo in the "YFJSFS"
        // table.
        return BaseCodeLoader.findKeyByValue("YFJSFS", typeNo);
    }

    //根据报价状态值获得状态文本
    public static String getQuotesStatusText(String statusNo) {

        // Same reverse lookup, against the "quotes_status" table.
        return BaseCodeLoader.findKeyByValue("quotes_status", statusNo);
    }


    //设置观察者，在报价被同意或拒绝后调用
    public void setListener(Consumer<Void> listener) {
        this.listener = listener;
    }

    //同意报价
    public void agreeQuote(int bjInfoId) {

        // Only the dialog is shown here; nothing is sent until OK is tapped.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_execute)
                .setMessage(R.string.dialog_message_agree_quotes)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new task is built for every confirmation, so each OK starts its own
                        // request.
                        AgreeBjInfoTask updateBjTask = new AgreeBjInfoTask();

                        updateBjTask.setCallback(new ResultCallback<Void>() {

                            @Override
                            public void onResult(boolean success, Void result) {
                                // The listener gets null because it is a Consumer of Void; it only
                                // signals that the quote changed.
                                if (success) {
                                    ToastUtil.show(context, R.string.prompt_success_agree);

                                    //执行观察者的方法
                                    if (listener != null)
                                        listener.accept(null);

                                } else {
                                    ToastUtil.show(context, R.string.prompt_execute_failed);
                                }
                            }
                        });
                        // The quote id is the task's only parameter, passed as a one-element
                        // array.
                        updateBjTask.execute(new Integer[]{bjInfoId});
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    // An empty handler, so cancelling just closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    //同意并拒绝报价
    public void agreeAndRefuseQuote(int apBjInfoId) {

        // Same flow as agreeQuote, but with its own confirm message and AgreeAllBjTask; success
        // shows the same agree toast.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_execute)
                .setMessage(R.string.dialog_message_agree_and_refuse_quotes)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AgreeAllBjTask agreeAllTask = new AgreeAllBjTask();

                        agreeAllTask.setCallback(new ResultCallback<Void>() {

                            @Override
                            public void onResult(boolean success, Void result) {
                                if (success) {
                                    ToastUtil.show(context, R.string.prompt_success_agree);

                                    //执行观察者的方法
                                    if (listener != null)
                                        listener.accept(null);

                                } else {
                                    ToastUtil.show(context, R.string.prompt_execute_failed);
                                }
                            }
                        });
                        agreeAllTask.execute(new Integer[]{apBjInfoId});
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    //拒绝报价
    public void refuseQuote(int bjInfoId) {

        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_execute)
                .setMessage(R.string.dialog_message_refuse_quotes)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing runs DeleteBjInfoTask, and only this action shows the refuse
                        // toast on success.
                        DeleteBjInfoTask deleteBjInfoTask = new DeleteBjInfoTask();

                        deleteBjInfoTask.setCallback(new ResultCallback<Void>() {

                            @Override
                            public void onResult(boolean success, Void result) {
                                if (success) {
                                    ToastUtil.show(context, R.string.prompt_success_refuse);

                                    //执行观察者的方法
                                    if (listener != null)
                                        listener.accept(null);

                                } else {
                                    ToastUtil.show(context, R.string.prompt_execute_failed);
                                }
                            }
                        });
                        deleteBjInfoTask.execute(new Integer[]{bjInfoId});
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
