package com.midetro.android.library.view.datetime.mode;

/**
 * 日期时间选择的模式
 */
public enum PickerMode {
    // 年月日和时分
    ALL,
    // 只选年月日
    YEAR_MONTH_DAY
}
