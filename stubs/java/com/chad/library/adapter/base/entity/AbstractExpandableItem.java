// Stand-in for BaseRecyclerViewAdapterHelper 2.x AbstractExpandableItem (not served by a registry): only the members this app calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Holds the expanded flag and the sub items; the level is left to the subclass.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }
}
