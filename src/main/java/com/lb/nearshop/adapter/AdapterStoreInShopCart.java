/*
 * Shows a shopping cart grouped by store. Each store card holds a checkbox, a store header and a
 * nested goods list driven by AdapterGoodsInShopCart in the same mode. Check state lives on the
 * beans themselves, so store checks, goods checks and toggleCheck all write to the shared data
 * before refreshing. Listeners set by the owner are told only after that. Deleting a goods row
 * removes it from the store's product list before the owner's delete listener runs. In show mode,
 * tapping a store header posts an EnterShopFromCartEvent with the store code on the default
 * EventBus.
 */
package com.lb.nearshop.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.goods.AdapterGoodsInShopCart;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.shopcart.GoodsInShopCartBean;
import com.lb.nearshop.entity.shopcart.ShopCartStoreBean;
import com.lb.nearshop.event.EnterShopFromCartEvent;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterStoreInShopCart extends BaseQuickAdapter<ShopCartStoreBean, BaseViewHolder> {

    // 0：门店可点击进入
    private int mode = AppConstant.GOODS_MODE_SHOW;

    private OnShopCheckedListener mOnShopCheckedListener;
    private OnItemCheckedListener mOnItemCheckedListener;
    private OnDeleteClickListener mOnDeleteClickListener;

    public AdapterStoreInShopCart(int layoutResId, List<ShopCartStoreBean> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopCartStoreBean shopBean) {

        View itemView = helper.itemView;
        LinearLayout layout = itemView.findViewById(R.id.layout_store_root);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        TextView tvShopName = itemView.findViewById(R.id.tv_shop_name);
        ImageView ivShopLogo = itemView.findViewById(R.id.iv_shop_logo);
        final CheckBox checkBox = itemView.findViewById(R.id.checkbox);

        checkBox.setChecked(shopBean.isChecked());
        tvShopName.setText(shopBean.getStoreName());
        ImageLoaderUtils.displayCircle(mContext, ivShopLogo, shopBean.getStoreLogoUrl());

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new goods adapter is built on each bind over the store's own product list, so the
        // check and delete changes made through it land in that same list.
        final AdapterGoodsInShopCart mAdapterGoodsInShopCart = new AdapterGoodsInShopCart(R.layout.item_goods_in_shop_cart, shopBean.getProductList(), mode);
        recyclerView.setAdapter(mAdapterGoodsInShopCart);

        // The divider decoration is added once per nested list. Adding it on every rebind would
        // stack decorations on a reused list.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                    .paintProvider(mAdapterGoodsInShopCart).build());
        }

        // Uses the checkbox state after the click. The store and all of its goods are set to that
        // state, but only goods whose state actually flipped go to the listener. For example,
        // checking a store with A checked and B and C unchecked reports [B, C] with true.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<GoodsInShopCartBean> listAffectedGoods = checkStore(shopBean, checkBox.isChecked());
                mAdapterGoodsInShopCart.notifyDataSetChanged();
                if (mOnShopCheckedListener != null) {
                    mOnShopCheckedListener.onStoreCheck(listAffectedGoods, checkBox.isChecked());
                }
            }
        });

        // item button check
        mAdapterGoodsInShopCart.setOnItemCheckedListener(new AdapterGoodsInShopCart.OnItemCheckedListener() {
            @Override
            public void onItemCheck(GoodsInShopCartBean goods, boolean isCheck) {
                // The goods bean is updated here before the owner hears about the change.
                goods.setChecked(isCheck);
                if (mOnItemCheckedListener != null) {
                    mOnItemCheckedListener.onItemCheck(goods, isCheck);
                }
            }
        });

        // item delete
        mAdapterGoodsInShopCart.setOnDeleteClickListener(new AdapterGoodsInShopCart.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(GoodsInShopCartBean goodsBean) {
                // 自己先删除
                shopBean.getProductList().remove(goodsBean);
                // The removal just above runs first, so the nested list redraws without the item
                // and the owner's listener sees the updated product list.
                mAdapterGoodsInShopCart.notifyDataSetChanged();

                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick(goodsBean);
                }
            }
        });

        // Outside show mode the header click is cleared, so a recycled card does not keep the
        // store-entry handler from an earlier bind.
        if (mode == AppConstant.GOODS_MODE_SHOW) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 进入店铺详情
                    EventBus.getDefault().post(new EnterShopFromCartEvent(shopBean.getStoreCode()));
                }
            });
        } else {
            layout.setOnClickListener(null);
        }
    }

    /**
     * 门店被点击，更改门店以及其下所有商品的check状态
     */
    private ArrayList<GoodsInShopCartBean> checkStore(ShopCartStoreBean store, boolean isCheck) {
        // Each goods item is compared before it is overwritten, so the result holds only those
        // whose state flips. An empty product list gives an empty result, though the store flag is
        // still set.
        store.setChecked(isCheck);
        ArrayList<GoodsInShopCartBean> listAffectedGoods = new ArrayList<>();
        for (GoodsInShopCartBean goods : store.getProductList()) {
            if (goods.isChecked() != isCheck) {
                listAffectedGoods.add(goods);
            }
            goods.setChecked(isCheck);
        }
        return listAffectedGoods;
    }

    /**
     * Triggers a full rebind, which reads mode again for both the header click and each new nested
     * adapter.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Sets every store and goods bean directly, then refreshes once. No changes are collected and
     * no listener is called, unlike a store checkbox click.
     */
    public void toggleCheck(boolean isCheck) {
        for (ShopCartStoreBean store : mData) {
            store.setChecked(isCheck);
            for (GoodsInShopCartBean goods : store.getProductList()) {
                goods.setChecked(isCheck);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnShopCheckedListener(OnShopCheckedListener onShopCheckedListener) {
        mOnShopCheckedListener = onShopCheckedListener;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener onItemCheckedListener) {
        mOnItemCheckedListener = onItemCheckedListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        mOnDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Receives only the goods whose check state changed, together with the new state.
     */
    public interface OnShopCheckedListener {
        void onStoreCheck(ArrayList<GoodsInShopCartBean> goodsBeans, boolean isCheck);
    }

    public interface OnItemCheckedListener {
        void onItemCheck(GoodsInShopCartBean bean, boolean isCheck);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(GoodsInShopCartBean bean);
    }
}
