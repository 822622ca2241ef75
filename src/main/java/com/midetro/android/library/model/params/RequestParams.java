package com.midetro.android.library.model.params;

/**
 * 持有请求参数的对象
 */
public interface RequestParams {
}
