// Stand-in for BaseRecyclerViewAdapterHelper 2.x IExpandable (not served by a registry): only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * An item whose sub items are shown as rows below it once it is expanded.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
