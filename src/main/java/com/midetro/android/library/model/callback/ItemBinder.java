/*
 * Callback that binds one data source item onto a view holder.
 */
package com.midetro.android.library.model.callback;

public interface ItemBinder<DataSourceType, ViewHolderType> {
    void bind(DataSourceType dataSource, ViewHolderType viewHolder);
}
