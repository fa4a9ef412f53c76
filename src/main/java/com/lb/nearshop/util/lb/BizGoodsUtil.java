/*
 * Static, stateless helpers over goods and shopping cart lists: collecting the distinct sizes and
 * colors of SKUs, finding the SKU for a chosen size and color, summing quantities, and filtering
 * checked goods. The cart filter builds new store objects but puts the original goods objects in
 * their lists.
 */
package com.lb.nearshop.util.lb;

import com.lb.nearshop.entity.SkuBean;
import com.lb.nearshop.entity.goods.GoodsDetailBean;
import com.lb.nearshop.entity.goods.GoodsInOrderDetailBean;
import com.lb.nearshop.entity.shopcart.GoodsInShopCartBean;
import com.lb.nearshop.entity.shopcart.ShopCartStoreBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BizGoodsUtil {

    /**
     * 得到dialog中的尺寸和颜色
     */
    public static List<Map<String, String>> getSizeAndColorInDialog(
            ArrayList<SkuBean> skuBeen) {

        // Index 0 holds the sizes and index 1 the colors.
        List<Map<String, String>> list = new ArrayList<>();

        Map<String, String> sizeMap = new HashMap<>();
        Map<String, String> colorMap = new HashMap<>();

        for (int i = 0; i < skuBeen.size(); i++) {
            SkuBean skuBean = skuBeen.get(i);

            // Keying by the value collapses duplicates: SKUs M/red, M/blue and L/red give sizes
            // {M, L} and colors {red, blue}, in no fixed order.
            sizeMap.put(skuBean.getSize(), skuBean.getSize());
            colorMap.put(skuBean.getColor(), skuBean.getColor());
        }
        list.add(sizeMap);
        list.add(colorMap);
        return list;
    }

    /**
     * 得到商品总数量
     */
    public static int getTotalSum(List<GoodsInOrderDetailBean> data) {
        // An empty list gives 0.
        int totalSum = 0;
        for(GoodsInOrderDetailBean goods:data){
            totalSum += goods.getProductSum();
        }
        return totalSum;
    }

    public static SkuBean getCurSkuBean(String curSize, String curColor, ArrayList<SkuBean> skuBeen) {


        for (int i = 0; i < skuBeen.size(); i++) {
            SkuBean skuBean = skuBeen.get(i);

            // The first SKU matching both color and size wins.
            if (skuBean.getColor().equals(curColor) && skuBean.getSize().equals(curSize)) {
                return skuBean;
            }
        }

        // A size not offered in the chosen color ends here, so callers must handle null.
        return null;
    }

    /**
     * 得到选择的
     */
    public static ArrayList<GoodsDetailBean> getSelectedList(
            ArrayList<GoodsDetailBean> data) {

        ArrayList<GoodsDetailBean> selectedList = new ArrayList<GoodsDetailBean>();
        for (GoodsDetailBean item : data) {
            // Keeps the input order; an empty input gives an empty list.
            if (item.isChecked()) {
                selectedList.add(item);
            }
        }
        return selectedList;
    }

    /**
     * 复制店铺信息，只保留选中且有效的商品，没有这类商品的店铺不返回
     */
    public static ArrayList<ShopCartStoreBean> getSelectedListInShopCart(List<ShopCartStoreBean> data) {
        ArrayList<ShopCartStoreBean> shopCartStoreBeanList = new ArrayList<ShopCartStoreBean>();
        for(ShopCartStoreBean shopCartStoreBean : data) {
            // A fresh store holding only the fields copied below, so the caller's store objects
            // stay unchanged.
            ShopCartStoreBean bean = new ShopCartStoreBean();
            bean.setChecked(shopCartStoreBean.isChecked());
            bean.setStoreCode(shopCartStoreBean.getStoreCode());
            bean.setStoreLogoUrl(shopCartStoreBean.getStoreLogoUrl());
            bean.setStoreName(shopCartStoreBean.getStoreName());

            List<GoodsInShopCartBean> productList = shopCartStoreBean.getProductList();
            List<GoodsInShopCartBean> list = new ArrayList<GoodsInShopCartBean>();
            for(GoodsInShopCartBean goods : productList){
                // A checked item that is invalid is dropped.
                if( goods.isChecked() && !goods.isInvalid())
                    list.add(goods);
            }
            // A store left with no goods is omitted even if the store itself is checked.
            if(list.size() != 0) {
                bean.setProductList(list);
                shopCartStoreBeanList.add(bean);
            }
        }
        return shopCartStoreBeanList;
    }
}
