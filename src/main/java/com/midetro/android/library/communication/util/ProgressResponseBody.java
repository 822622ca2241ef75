/*
 * Wraps a ResponseBody so that reading it reports download progress. source lazily builds one
 * counting source over the wrapped body's source and returns that same source on every later call,
 * so all reads share one running count. Content type and length are passed through unchanged.
 */
package com.midetro.android.library.communication.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 读取时报告进度的响应体
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    /**
     * Created on the first call to source and reused afterwards, so the byte count is not reset
     * between reads.
     */
    private BufferedSource bufferedSource = null;

    public ProgressResponseBody(final ResponseBody p_responseBody, final ProgressListener p_listener) {
        this.responseBody = p_responseBody;
        this.progressListener = p_listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                private long read = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // super.read returns -1 at end of stream; that value is not added, so the
                    // total is only the bytes actually read.
                    final long t_count = super.read(sink, byteCount);
                    read += t_count != -1 ? t_count : 0;
                    // Done is signalled by the end-of-stream read rather than by reaching the
                    // length, so it also works when the length is -1. Example: a 500-byte body
                    // read in one chunk reports (500, 500, false) and then (500, 500, true).
                    progressListener.onProgress(read, responseBody.contentLength(), t_count == -1);
                    return t_count;
                }
            });
        }

        return bufferedSource;
    }
}
