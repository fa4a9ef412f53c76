// Stand-in for BaseRecyclerViewAdapterHelper 2.x (BaseViewHolder), written for this app.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of {@link BaseQuickAdapter}; the app reads its views from the row's root view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getConvertView() {
        return itemView;
    }
}
