/*
 * Builds a one-line summary of a truck Capacity and offers table lookups for truck type and length
 * text. Count and type always appear. Length, price and the negotiable label appear only when
 * present, and the validity part always ends the line.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.text.TextUtils;

import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.Capacity;

/**
 * 车辆信息格式化
 *
 */

public class TruckInfoFormatter {

    // 构建车辆描述
    public static String buildTruckDescription(Capacity capacity) {

        // Example: count 2, type text "T", no length, price 0, negotiable flag "N" and valid date
        // "D" give "2辆/T/有效期(D)".
        StringBuilder builder = new StringBuilder();

        builder.append(capacity.getTruckCount() + "辆");

        builder.append("/" + getTruckTypeText(capacity.getTruckType()));

        if (!TextUtils.isEmpty(capacity.getTruckLength())) {
            builder.append("/" + getTruckLengthText(capacity.getTruckLength()));
        }

        if (capacity.getPrice() != 0) {
            builder.append("/" + capacity.getPrice() + "元");
        }

        // Only the exact value "Y" adds the negotiable label. Any other value, including "y", adds
        // nothing.
        if (!TextUtils.isEmpty(capacity.getNegotiableFlag()) &&
                capacity.getNegotiableFlag().equals("Y")) {
            builder.append("/可议价");
        }

        // This part is always appended. String concatenation turns a null valid date into
        // "有效期(null)".
        builder.append("/有效期(" + capacity.getValidDate() + ")");

        return builder.toString();
    }

    // 获取车辆类型文本
    public static String getTruckTypeText(String code) {
        return BaseCodeLoader.findKeyByValue("TRUCK_TYPE", code);
    }

    // 获取车辆长度文本
    public static String getTruckLengthText(String code) {
        return BaseCodeLoader.findKeyByValue("TRUCK_LENGTH", code);
    }
}
