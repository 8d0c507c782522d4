// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (not served by a registry): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item that chooses its row layout by type (see BaseMultiItemQuickAdapter).
 */
public interface MultiItemEntity {
    int getItemType();
}
