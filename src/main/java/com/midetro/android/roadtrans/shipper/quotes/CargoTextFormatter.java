/*
 * Static helpers that turn cargo order codes into display text. Most getters pass a code, together
 * with a fixed table name, to BaseCodeLoader.findKeyByValue. getCargoStatusText and getBidTypeText
 * instead pick text by comparing against literal codes. buildCargoDescription chains several of
 * these lookups into one slash-separated summary of a ShipOrder. toggleExpandView opens or closes
 * a detail view and moves the header's end arrow with it. No state is kept between calls.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midetro.android.library.util.DateUtil;
import com.midetro.android.roadtrans.shipper.common.BaseCodeLoader;
import com.midetro.android.roadtrans.shipper.deal.ShipOrder;

/**
 * 货物文本格式化
 */

public class CargoTextFormatter {

    // 获取货物状态文本
    public static String getCargoStatusText(ShipOrder order) {
        // Picks the text by markAppoint. "0" gives the order's GzContent and "1" gives a fixed
        // pending label. "2" gives the specified carrier's name. Any other value, including null,
        // gives an empty string. The order itself must not be null.
        return "0".equals(order.getMarkAppoint())?order.getGzContent():

                "1".equals(order.getMarkAppoint())?"待定":

                        "2".equals(order.getMarkAppoint())?order.getSpecifiedCarrierName():

                                "3".equals(order.getMarkAppoint())?"":"";
    }

    // 获取集包类型文本
    public static String getPalletTypeText(String code) {
        // Like the other table getters below, this returns whatever findKeyByValue yields for the
        // code in its named table.
        return BaseCodeLoader.findKeyByValue("PALLET_TYPE", code);
    }

    // 获取日期范围文本
    public static String getDateRangeText(String begin, String end) {
        // Both ends go through DateUtil.formatDate and are joined as "start ~ end".
        String sDate = DateUtil.formatDate(begin);
        String eDate = DateUtil.formatDate(end);

        if (sDate == "" && eDate == "") {
            return "";
        } else {
            return sDate + " ~ " + eDate;
        }
    }

    // 展开扩展视图
    public static void toggleExpandView(View header, View context) {
        // The header must be a TextView that has an end compound drawable, which is index 2 in the
        // left, top, right, bottom array. Level 1 on that drawable marks the view as open and
        // level 0 marks it as closed.
        TextView vTitle = (TextView) header;

        // Only GONE counts as closed. An INVISIBLE view takes the else branch and becomes GONE.
        if (context.getVisibility() == View.GONE) {
            // 设置末尾箭头图标
            vTitle.getCompoundDrawables()[2].setLevel(1);
            context.setVisibility(View.VISIBLE);
        } else {
            vTitle.getCompoundDrawables()[2].setLevel(0);
            context.setVisibility(View.GONE);
        }
    }

    // 构建货物描述
    public static String buildCargoDescription(ShipOrder order) {
        // The pallet type text always comes first, with no separator in front of it. Every later
        // part carries its own leading "/". For example, pallet text "P", a zyPlace whose text is
        // "K" and cashPayment "1" give "P/K/现金".
        StringBuilder builder = new StringBuilder();

        builder.append(getPalletTypeText(order.getCodePalletType()));

        if (!TextUtils.isEmpty(order.getZyPlace())) {
            builder.append("/" + getKadcText(order.getZyPlace()));
        }

        if (!TextUtils.isEmpty(order.getJsFlag())) {
            builder.append("/" + getHandleTypeText(order.getJsFlag()));
        }

        if (!TextUtils.isEmpty(order.getCashPayment())) {
            // Only the exact value "1" adds the fixed label. Any other non-empty value adds
            // nothing.
            if (order.getCashPayment().equals("1")) {
                builder.append("/现金");
            }
        }

        if (!TextUtils.isEmpty(order.getLightCargo())) {
            if (order.getLightCargo().equals("1")) {
                builder.append("/轻货");
            }
        }

        // A price of zero is treated as not given and is left out. The weight check below works
        // the same way.
        if (order.getIntentPrice() != 0) {
            builder.append("/" + order.getIntentPrice() + "元");
        }

        if (!TextUtils.isEmpty(order.getCodeCtnCorp())) {
            builder.append("/" + getCtnOwnerText(order.getCodeCtnCorp()));
        }

        // Specified cars are appended as stored, with no table lookup.
        if (!TextUtils.isEmpty(order.getSpecifiedCars())) {
            builder.append("/" + order.getSpecifiedCars());
        }

        if (order.getWeight() != 0) {
            builder.append("/" + order.getWeight() + "吨");
        }

        return builder.toString();
    }

    // 获取KADC文本
    public static String getKadcText(String code) {
        return BaseCodeLoader.findKeyByValue("KADC", code);
    }

    // 获取方向类型文本
    public static String getOrientationText(String code) {
        return BaseCodeLoader.findKeyByValue("orientation_type", code);
    }

    // 获取货源文本
    public static String getCargoSourceText(String code) {
        return BaseCodeLoader.findKeyByValue("cargo_source", code);
    }

    // 获取处理类型文本
    public static String getHandleTypeText(String code) {
        return BaseCodeLoader.findKeyByValue("handle_type", code);
    }

    // 获取车辆类型文本
    public static String getTruckTypeText(String code) {
        return BaseCodeLoader.findKeyByValue("TRUCK_TYPE", code);
    }

    // 获取车辆长度文本
    public static String getTruckLengthText(String code) {
        return BaseCodeLoader.findKeyByValue("TRUCK_LENGTH", code);
    }

    // 获取货物单位文本
    public static String getCargoUnitText(String code) {
        return BaseCodeLoader.findKeyByValue("CARGO_UNIT", code);
    }

    // 判断状态是否不为3
    public static boolean isNotStopped(String code) {
        // Returns true for null and for every value other than "3".
        return !"3".equals(code);
    }

    // 获取竞价类型文本
    public static String getBidTypeText(String code) {

        // "0" gives the rule label, and "1" and "2" both give the carrier label. Anything else,
        // including null, gives an empty string.
        return "0".equals(code)?"竞价规则":

                "1".equals(code)?"承运人":

                        "2".equals(code)?"承运人":

                                "3".equals(code)?"":"";
    }

    // 获取货柜拥有者文本
    public static String getCtnOwnerText(String code) {
        return BaseCodeLoader.findKeyByValue("CTNOWNER", code);
    }

    // 获取集包状态文本
    public static String getPalletStatusText(String code) {
        return BaseCodeLoader.findKeyByValue("PALLET_STATUS", code);
    }

    // 判断状态是否为0、2或3
    public static boolean isSettled(String code) {
        // True only for "0", "2" and "3". False for "1", null and any other value.
        return "0".equals(code) ||
                "2".equals(code) ||
                "3".equals(code);
    }
}
