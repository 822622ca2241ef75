package com.midetro.android.library.model.callback;

/**
 * A callback that receives the outcome of a request, the server's message and the result.
 */
public interface MessageCallback<DataType> {
    /**
     * @param success true when the request succeeded
     * @param message the message the server gave, or the error
     * @param result  the parsed result, null on failure
     */
    void onFinish(boolean success, String message, DataType result);
}
