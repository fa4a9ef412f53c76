/*
 * Supplies the rows of a letter-indexed list of express delivery companies through the
 * IndexableAdapter from indexablerv. The library asks for two kinds of holder: title rows, which
 * show an index heading string, and content rows, which show one ExpressBean's corp name beside a
 * circular logo view. Each create method inflates its own layout, and the matching bind method
 * casts the holder back to that type, so each create and bind pair must stay in step.
 */
package com.lb.nearshop.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.nearshop.R;
import com.lb.nearshop.entity.ExpressBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 快递公司
 */
public class AdapterIndexDelivery extends IndexableAdapter<ExpressBean> {

    private LayoutInflater mInflater;
    private Context mContext;

    public AdapterIndexDelivery(Context context) {
        // The inflater and context are kept for the adapter's lifetime, and the context is reused
        // for every image load during binding.
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_delivery_title, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_delivery_content, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // Only holders made by onCreateTitleViewHolder are bound as titles, so this cast to
        // IndexVH holds.
        IndexVH vh = (IndexVH) holder;
        vh.tvIndex.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, ExpressBean entity) {
        ContentVH vh = (ContentVH) holder;

        vh.tvDeliveryName.setText(entity.getExpressCorpName());
        ImageLoaderUtils.displayCircle(mContext, vh.ivDeliveryLogo, "");
    }

    /*------------------------------- ViewHolders  -----------------------------------*/

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tvIndex;

        public IndexVH(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvDeliveryName;
        ImageView ivDeliveryLogo;

        public ContentVH(View itemView) {
            super(itemView);
            tvDeliveryName = (TextView) itemView.findViewById(R.id.tv_delivery_name);
            ivDeliveryLogo = (ImageView) itemView.findViewById(R.id.iv_delivery_logo);
        }
    }
}
