package com.lb.nearshop.ui.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout from one Attribute (one tag per alias name) and keeps
 * the set of selected positions.
 */
public abstract class TagAdapter<T> {

    private final Attribute mAttribute;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(Attribute attribute) {
        mAttribute = attribute;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public Attribute getAttribute() {
        return mAttribute;
    }

    public int getCount() {
        return mAttribute == null || mAttribute.aliasName == null ? 0 : mAttribute.aliasName.size();
    }

    /**
     * Replaces the selected positions and redraws the tags.
     */
    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
        notifyDataChanged();
    }

    public Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    /**
     * Rebuilds the tag views of the layout this adapter is set on.
     */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, Attribute t);
}
