package com.midetro.android.library.net.http;

/**
 * 请求使用的http方法
 */
public enum HttpMethod {
    /**
     * 参数拼在地址后的查询请求
     */
    GET,
    /**
     * 表单提交
     */
    POST,
    /**
     * 表单方式的更新
     */
    PUT,
    /**
     * 表单方式的删除
     */
    DELETE
}
