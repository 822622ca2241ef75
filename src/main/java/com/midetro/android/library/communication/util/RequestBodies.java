/*
 * Static helpers that turn parameter maps into OkHttp form or multipart bodies or into a URL query
 * string. The form and query helpers skip entries with a null key or value, and the multipart
 * helper skips null values. A null map gives an empty form body or an empty string instead of an
 * error. The one-argument overloads use UTF-8.
 */
package com.midetro.android.library.communication.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 由参数集合构造请求体和查询串. 值为null的参数不发送.
 */
public final class RequestBodies {
    private static final String DEFAULT_ENCODING = "UTF-8";

    private RequestBodies() {
    }

    /**
     * 构造表单请求体(UTF-8)
     */
    public static RequestBody toFormBody(final Map<String, String> p_params) {
        return toFormBody(p_params, DEFAULT_ENCODING);
    }

    /**
     * 以指定编码构造表单请求体
     */
    public static RequestBody toFormBody(final Map<String, String> p_params, final String p_encoding) {
        // Charset.forName throws an IllegalArgumentException for an unknown or malformed name, so
        // a bad p_encoding fails here, before any parameter is read.
        final FormBody.Builder t_builder = new FormBody.Builder(Charset.forName(p_encoding));

        if (p_params != null) {
            // Fields follow the map's iteration order; a LinkedHashMap keeps insertion order.
            for (Map.Entry<String, String> t_entry : p_params.entrySet()) {
                if (t_entry.getKey() != null && t_entry.getValue() != null) {
                    t_builder.add(t_entry.getKey(), t_entry.getValue());
                }
            }
        }

        return t_builder.build();
    }

    /**
     * 构造查询串(UTF-8), 不含前导的"?"
     */
    public static String toQueryString(final Map<String, String> p_params) {
        return toQueryString(p_params, DEFAULT_ENCODING);
    }

    /**
     * 以指定编码构造查询串, 不含前导的"?"
     */
    public static String toQueryString(final Map<String, String> p_params, final String p_encoding) {
        final StringBuilder t_query = new StringBuilder();

        // A null map returns "" before the encoding is used. A bad encoding therefore fails only
        // when at least one entry has both a key and a value.
        if (p_params == null) {
            return "";
        }

        try {
            for (Map.Entry<String, String> t_entry : p_params.entrySet()) {
                if (t_entry.getKey() == null || t_entry.getValue() == null) {
                    continue;
                }
                // The '&' goes before every pair except the first, so skipped null entries leave
                // no stray separator. For example, {a=1, b=null, c=x y} gives "a=1&c=x+y".
                if (t_query.length() > 0) {
                    t_query.append('&');
                }
                t_query.append(URLEncoder.encode(t_entry.getKey(), p_encoding))
                        .append('=')
                        .append(URLEncoder.encode(t_entry.getValue(), p_encoding));
            }
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalArgumentException(ex);
        }

        return t_query.toString();
    }

    /**
     * 构造multipart请求体: File值作为文件发送, 其它值按文本发送
     */
    public static RequestBody toMultipartBody(final Map<String, Object> p_params) {
        final MultipartBody.Builder t_builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (p_params != null) {
            for (Map.Entry<String, Object> t_entry : p_params.entrySet()) {
                final Object t_value = t_entry.getValue();

                // A File value becomes a file part named by its file name and typed
                // application/octet-stream; the file's bytes are read when the body is written,
                // not here.
                if (t_value instanceof File) {
                    final File t_file = (File) t_value;
                    t_builder.addFormDataPart(t_entry.getKey(), t_file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), t_file));
                } else if (t_value != null) {
                    // Any other non-null value is sent as its String.valueOf text, e.g. Integer 5
                    // as "5".
                    t_builder.addFormDataPart(t_entry.getKey(), String.valueOf(t_value));
                }
            }
        }

        // OkHttp's build throws IllegalStateException when no part was added, e.g. for a null map
        // or one holding only null values. The form body, by contrast, may be empty.
        return t_builder.build();
    }
}
