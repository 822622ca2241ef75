/*
 * Callback that receives one value of the given type and returns nothing.
 */
package com.midetro.android.library.model.callback;

public interface Consumer<DataType> {
    void accept(DataType data);
}
