/*
 * Prepares a ReviewRecord and opens EvaluateActivity with it under "evaluate_tag". It also offers
 * checks on the record's state and ZpTime. openEvaluate and openReEvaluate both change the
 * caller's record in place before sending it, so those changes remain on the record after the call
 * returns.
 */
package com.midetro.android.roadtrans.shipper.quotes;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.midetro.android.library.global.AppInfo;
import com.midetro.android.roadtrans.shipper.activity.evaluate.EvaluateActivity;
import com.midetro.android.roadtrans.shipper.deal.ReviewRecord;

/**
 * 评价导航
 *
 */

public class EvaluateNavigator {

    // 打开评价
    public void openEvaluate(Context context, ReviewRecord record) {
        // 初始化评价信息
        record.setCreator(AppInfo.getUserName());
        // Before opening, sets the record's creator to the user name and its state to "1". The
        // record is then passed under "evaluate_tag".
        record.setState("1");

        // 打开评价界面
        Intent intent = new Intent(context, EvaluateActivity.class);

        intent.putExtra("evaluate_tag", record);

        context.startActivity(intent);
    }

    // 切换显示状态
    public void toggleVisibility(View target) {
        // Any state other than VISIBLE, including INVISIBLE, leads to VISIBLE.
        if (target.getVisibility() == View.VISIBLE) {
            target.setVisibility(View.GONE);
        } else {
            target.setVisibility(View.VISIBLE);
        }
    }

    // 是否需要评价
    public boolean needsEvaluate(ReviewRecord record) {

        // True only when the state is "0" and ZpTime is null or empty. This is the same ZpTime
        // test isCommentEmpty uses.
        return "0".equals(record.getState()) &&
                (record.getZpTime() == null || record.getZpTime().isEmpty());

    }

    // 打开复评
    public void openReEvaluate(Context context, ReviewRecord record) {
        // 初始化评价信息
        record.setCreator(AppInfo.getUserName());

        // The existing review content moves into the praise content, and only then is it cleared.
        // Reversing these two steps would copy an empty string. The record is then set to state
        // "0" and PjType "1".
        record.setPraiseContent(record.getReviewContent());
        record.setReviewContent("");
        record.setState("0");
        record.setPjType("1");

        // 打开评价界面
        Intent intent = new Intent(context, EvaluateActivity.class);

        intent.putExtra("evaluate_tag", record);

        context.startActivity(intent);
    }

    // 判断追评时间是否为空
    public boolean isCommentEmpty(ReviewRecord record) {
        return record.getZpTime() == null || record.getZpTime().isEmpty();
    }
}
