/*
 * Callback with no input and no result, invoked through execute.
 */
package com.midetro.android.library.model.callback;

public interface Action {
    void execute();
}
