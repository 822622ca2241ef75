/*
 * Test that decides whether a data source item and a view holder match.
 */
package com.midetro.android.library.model.callback;

public interface ItemPredicate<DataSourceType, ViewHolderType> {
    boolean matches(DataSourceType dataSource, ViewHolderType viewHolder);
}
