package com.midetro.android.library.model.picker;

/**
 * 类说明: 选择控件, 提供选择视图并把选中的结果通知给监听器
 *
 * @param <V> 选择视图的类型
 * @param <T> 选中结果的类型
 */
public interface Picker<V, T> {
    // 获取选择视图
    V getView();

    // 设置选择结果的监听器
    void setSelectionListener(OnPickedListener<V, T> listener);

    /**
     * 选择结果的监听器
     */
    interface OnPickedListener<V, T> {
        void onPicked(T selected);
    }
}
