/*
 * Maps a bill state code to its display text with a single lookup in the "bill_state" code table
 * through BaseCodeLoader.findKeyByValue. The constructor only stores the given context.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.content.Context;

import com.midetro.android.library.model.callback.Consumer;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;

/**
 * 账单文本格式化
 *
 */

public class BillStatusFormatter {

    /**
     * -------------------私有变量----------------------
     */
    private Context context = null;
    private Consumer<Void> callback = null;

    // 构造函数
    public BillStatusFormatter(Context context) {
        this.context = context;
    }

    // 转换账单状态到字符串
    public String translateBillState(String code) {
        return BaseCodeLoader.findKeyByValue("bill_state", code);
    }
}
