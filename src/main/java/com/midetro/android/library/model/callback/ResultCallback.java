package com.midetro.android.library.model.callback;

/**
 * A callback that receives the outcome of a request and its result.
 */
public interface ResultCallback<DataType> {
    /**
     * @param success true when the request succeeded
     * @param result  the parsed result, null on failure
     */
    void onResult(boolean success, DataType result);
}
