/*
 * Binds store entries to a simple row with logo, name, points text and address. The type passed at
 * construction picks whether the address or the points line is revealed.
 */
package com.lb.nearshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterShopSimple extends BaseQuickAdapter<ShopInHomeBean, BaseViewHolder> {

    // 1：显示地址   2：显示积分
    private int type;

    public AdapterShopSimple(int layoutResId, List<ShopInHomeBean> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopInHomeBean item) {
        View convertView=helper.getConvertView();
        ImageView ivShopLogo=convertView.findViewById(R.id.iv_shop_logo);
        TextView tvShopName=convertView.findViewById(R.id.tv_shop_name);
        TextView tvPoint=convertView.findViewById(R.id.tv_point);
        TextView tvAddress=convertView.findViewById(R.id.tv_address);

        ImageLoaderUtils.getGlideManager().load(item.getStoreLogoUrl()).
                apply(ImageLoaderUtils.getSGCommonGlideOption(4)).into(ivShopLogo);
        tvShopName.setText(item.getStoreName());
        // The points text is filled in even when the row reveals the address instead.
        tvPoint.setText("积分："+item.getScore());
        tvAddress.setText(item.getConnectAddress());

        // This only makes one line visible and hides neither, so the layout's default visibility
        // decides the other line. A type matching neither constant reveals nothing.
        if(type==AppConstant.SHOP_LIST_BUY){
            tvAddress.setVisibility(View.VISIBLE);
        }else if(type==AppConstant.SHOP_LIST_EXCHANGE){
            tvPoint.setVisibility(View.VISIBLE);
        }
    }
}
