/*
 * Wraps a RequestBody so that writing it reports upload progress. writeTo streams the wrapped body
 * through a counting sink, and the listener is called after each chunk with the running total.
 * Content type and length are passed through unchanged.
 */
package com.midetro.android.library.communication.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 写出时报告进度的请求体
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(final RequestBody p_requestBody, final ProgressListener p_listener) {
        this.requestBody = p_requestBody;
        this.progressListener = p_listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(final BufferedSink p_sink) throws IOException {
        // The total is read once per write. With an unknown length of -1, done stays false for the
        // whole write, because the count never equals -1.
        final long t_total = contentLength();
        final BufferedSink t_sink = Okio.buffer(new ForwardingSink(p_sink) {
            // The count lives in the sink that writeTo creates, so every writeTo call starts again
            // from zero.
            private long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Example: a 1000-byte body written in chunks of 600 and 400 reports (600, 1000,
                // false) and then (1000, 1000, true).
                progressListener.onProgress(written, t_total, written == t_total);
            }
        });

        requestBody.writeTo(t_sink);
        // The buffered wrapper holds written bytes until it is flushed; without this flush the
        // tail of the body could stay in the wrapper, unsent and unreported.
        t_sink.flush();
    }
}
