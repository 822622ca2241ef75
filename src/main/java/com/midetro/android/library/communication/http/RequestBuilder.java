/*
 * Fluent builder that turns an HTTP method, address, parameters and optional retry count into a
 * BaseCommunication. The setters only store values and return the builder. build picks the
 * subclass by method and copies the stored values into it, so every setter must be called before
 * build. Each call to build returns a new communication object.
 */
package com.midetro.android.library.communication.http;

import com.midetro.android.library.communication.okhttp.BaseCommunication;
import com.midetro.android.library.communication.okhttp.DeleteCommunication;
import com.midetro.android.library.communication.okhttp.DownloadCommunication;
import com.midetro.android.library.communication.okhttp.PostCommunication;
import com.midetro.android.library.communication.okhttp.PutCommunication;
import com.midetro.android.library.net.http.HttpMethod;

import java.util.Map;

/**
 * 按http方法构造通讯对象: GET为带查询串的请求, POST/PUT/DELETE为表单请求
 */
public class RequestBuilder {
    private final HttpMethod method;
    private String url = null;
    private Map<String, String> params = null;
    /**
     * -1 means not set: build then leaves the communication's own default retry count in place.
     */
    private int retryCount = -1;

    public RequestBuilder(final HttpMethod p_method) {
        this.method = p_method;
    }

    public RequestBuilder setUrl(final String p_url) {
        this.url = p_url;
        return this;
    }

    public RequestBuilder setParams(final Map<String, String> p_params) {
        this.params = p_params;
        return this;
    }

    public RequestBuilder setRetryCount(final int p_retryCount) {
        this.retryCount = p_retryCount;
        return this;
    }

    public BaseCommunication build() {
        final BaseCommunication t_communication;

        // POST, PUT and DELETE get their own classes; every other method, GET included, falls to
        // the default branch and becomes a DownloadCommunication.
        switch (method) {
            case POST:
                t_communication = new PostCommunication();
                break;
            case PUT:
                t_communication = new PutCommunication();
                break;
            case DELETE:
                t_communication = new DeleteCommunication();
                break;
            default:
                t_communication = new DownloadCommunication();
                break;
        }

        // url and params are passed on even when null, so a builder with no setters called yields
        // a communication with a null address and null parameters.
        t_communication.setUrl(url);
        t_communication.setParams(params);
        // Zero is a real value here (send once, no retries); only a negative count keeps the
        // communication's default.
        if (retryCount >= 0) {
            t_communication.setRetryCount(retryCount);
        }

        return t_communication;
    }
}
