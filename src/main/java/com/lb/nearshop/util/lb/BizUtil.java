/*
 * Static helpers for the shop app's business screens: extracting body HTML with Jsoup, opening the
 * share dialog and launching a share, reading paging fields from JSON, comparing dotted versions,
 * building JSON request bodies, signing the user out, validating input, and turning cart and
 * product data into commit beans serialized with the shared Gson from JsonUtil. Most methods stand
 * alone. The cart and order builders copy fields from view beans into commit beans, and
 * addToShopCart changes the cart object it is given before returning that cart's JSON.
 * getContentInBodyTag keeps the last parsed document in a static field shared by all callers.
 */
package com.lb.nearshop.util.lb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.nearshop.R;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.AnimBean;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.entity.SkuBean;
import com.lb.nearshop.entity.commit.CommitGoodsBean;
import com.lb.nearshop.entity.commit.CommitGoodsInShopCart;
import com.lb.nearshop.entity.commit.CommitOrderBean;
import com.lb.nearshop.entity.commit.CommitPreGoodsBean;
import com.lb.nearshop.entity.commit.CommitPreOrderBean;
import com.lb.nearshop.entity.commit.CommitShopBean;
import com.lb.nearshop.entity.commit.CommitShopCartBean;
import com.lb.nearshop.entity.goods.GoodsDetailBeanPointShop;
import com.lb.nearshop.entity.goods.GoodsDetailBeanSelfShop;
import com.lb.nearshop.entity.goods.GoodsInSureOrderBean;
import com.lb.nearshop.entity.http.PageBean;
import com.lb.nearshop.entity.order.SureOrderBean;
import com.lb.nearshop.entity.shopcart.GoodsInShopCartBean;
import com.lb.nearshop.entity.shopcart.ShopCartStoreBean;
import com.lb.nearshop.event.LogoutEvent;
import com.lb.nearshop.ui.activity.WebViewActivity;
import com.lb.nearshop.ui.dialog.DialogShare;
import com.lb.nearshop.ui.view.onekeyshare.OnekeyShare;
import com.lb.nearshop.util.FileUtilsExt;
import com.lb.nearshop.util.json.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 描述:相关业务工具类
 */

public class BizUtil {
    /**
     * Matches 1 to 20 characters, each a word character (ASCII letter, digit or underscore) or a
     * CJK ideograph from U+4E00 to U+9FA5; the lookbehind rejects a trailing underscore, e.g.
     * "a_b" passes but "ab_" fails.
     */
    private static final String REGEX_USERNAME = "^[\\w\\u4e00-\\u9fa5]{1,20}(?<!_)$";
    /**
     * Holds the document parsed by the most recent getContentInBodyTag call; each call replaces
     * it.
     */
    private static Document doc;


    /**
     * Returns "" for null or empty input, the raw input unchanged when no body element is found,
     * and otherwise the body content built by getContentInTag.
     */
    public static String getContentInBodyTag(String rawHtml) {
        if (!TextUtils.isEmpty(rawHtml)) {

            doc = Jsoup.parse(rawHtml);
            Elements bodyTags = doc.getElementsByTag("body");
            if (bodyTags.size() == 0) {
                return rawHtml;
            }
            return getContentInTag(bodyTags);
        }
        return "";


    }

    //获取标签中的 内容
    private static String getContentInTag(Elements elements) {
        // Appends each element's contribution in list order; an element with no text and no
        // children adds nothing.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < elements.size(); i++) {
            Element e = elements.get(i);
            // A body with text contributes its inner HTML. A body without text contributes only
            // its first child's outer HTML, if it has one, e.g. a lone image tag.
            if (!TextUtils.isEmpty(e.text())) {
                stringBuffer.append(e.html());
            } else if (e.children().size() > 0) {
                stringBuffer.append(e.child(0).outerHtml());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 打开分享对话框
     *
     * @param fragmentManager
     * @param uId             用户id
     */
    public static DialogShare showShareDialog(FragmentManager fragmentManager, String uId) {
        // The id only decides whether the dialog opens and is not passed to it; when the id is
        // null or empty a short toast is shown and null is returned, so callers must check the
        // result before using it.
        if (!TextUtils.isEmpty(uId)) {
            DialogShare dialogShare = DialogShare.getDialogShare();
            dialogShare.show(fragmentManager, "dialogShare");
            return dialogShare;
        } else {
            ToastUtils.showShort("\u6682\u65e0\u53ef\u5206\u4eab\u7684\u5185\u5bb9");
            return null;
        }
    }

    /**
     * 分享
     *
     * @param context
     * @param title
     * @param text
     * @param url
     * @param imgUrl
     * @param platformName
     */
    public static void share(Context context, String title, String text, String url, String imgUrl, String platformName) {
        // Configures a fresh OnekeyShare for the one named platform and shows it; when imgUrl is
        // empty the image comes from the bundled logo instead of a remote URL.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //设置分享平台
        oks.setPlatform(platformName);
        // title标题
        oks.setTitle(title);
        // text是分享文本
        oks.setText(text);
        // 分享链接
        oks.setUrl(url);
        // 没有图片地址时使用本地图片
        if (TextUtils.isEmpty(imgUrl)) {
            //使用assets里面的默认图片
            //通过AssetManager的对象获取到assets里面的图片的InputStream，然后将这个
            //InputStream转成bitmap通过保存路径进行分享
            AssetManager am = context.getAssets();
            // The logo is decoded from assets, written to a file by FileUtilsExt, and that file's
            // path is shared; if opening the asset fails the exception is only logged and the
            // share still opens without an image.
            try {
                InputStream is = am.open("logo.png");
                Bitmap logoBitmap = BitmapFactory.decodeStream(is);
                is.close();
                String imgPath = FileUtilsExt.saveBitmap(logoBitmap);
                oks.setImagePath(imgPath);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            oks.setImageUrl(imgUrl);
        }
        oks.setSilent(false);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 获取动画数据
     *
     * @return
     */
    public static List<AnimBean> getAnimBeans() {
        // Builds one AnimBean per page, three in all, with pos set to the index 0, 1 or 2.
        List<AnimBean> animBeans = new ArrayList<>();
        int[] backImgs = new int[]{R.drawable.iv_image1, R.drawable.iv_image2, R.drawable.iv_image3};
        int[] animImgs1 = new int[]{R.drawable.iv_view1_anim1, R.drawable.iv_view2_anim1, R.drawable.iv_view3_anim1};
        int[] animImgs2 = new int[]{R.drawable.iv_view1_anim2, R.drawable.iv_view2_anim2, R.drawable.iv_view3_anim2};

        // The three resource arrays are parallel and read at the same index, so they must keep the
        // same length and order.
        for (int i = 0; i < backImgs.length; i++) {
            AnimBean animBean = new AnimBean();
            animBean.setBackImg(backImgs[i]);
            animBean.setAnimImg1(animImgs1[i]);
            animBean.setAnimImg2(animImgs2[i]);
            animBean.setPos(i);
            animBeans.add(animBean);
        }
        return animBeans;
    }

    /**
     * Copies paging fields from a response object into a new PageBean; each key is optional and a
     * missing key leaves that field at its default.
     */
    public static PageBean getPageBeanFromJSONObject(JSONObject jsonObject) {
        PageBean pageBean = new PageBean();
        // A JSONException, such as a key holding the wrong type, stops reading at that field;
        // fields read before it stay set and the partly filled bean is still returned.
        try {
            //当前页
            if (jsonObject.has("pageNum")) {
                pageBean.setPageNum(jsonObject.getInt("pageNum"));
            }
            //每页数量
            if (jsonObject.has("pageSize")) {
                pageBean.setPageSize(jsonObject.getInt("pageSize"));
            }
            //总记录数
            if (jsonObject.has("total")) {
                pageBean.setTotal(jsonObject.getInt("total"));
            }
            //页数
            if (jsonObject.has("pages")) {
                pageBean.setPages(jsonObject.getInt("pages"));
            }
            //是否有下一页
            if (jsonObject.has("hasNextPage")) {
                pageBean.setHasNextPage(jsonObject.getBoolean("hasNextPage"));
            }
            if (jsonObject.has("list")) {
                // The list is passed on as the raw JSONArray, without converting its items.
                pageBean.setList2(jsonObject.getJSONArray("list"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pageBean;
    }

    /**
     * 如果version1 > version2 返回true，否则返回false
     *
     * @param version1
     * @param version2
     * @return
     */
    public static boolean compareVersion(String version1, String version2) {
        // Both versions are padded to three parts, then the major, minor and patch parts are
        // compared as integers in turn; e.g. "1.2" vs "1.1.9" becomes "1.2.0" vs "1.1.9" and
        // returns true at the minor part, while equal versions return false.
        String newVersion1 = fillVersion(version1);
        String newVersion2 = fillVersion(version2);
        String[] varr1 = newVersion1.split("\\.");//因为string的split方法传入的参数是正则表达式，而"."在正则表达式中表示任意字符，因此需要进行转义
        String[] varr2 = newVersion2.split("\\.");
        if (Integer.parseInt(varr1[0]) > Integer.parseInt(varr2[0])) {
            return true;
        } else if (Integer.parseInt(varr1[0]) < Integer.parseInt(varr2[0])) {
            return false;
        } else if (Integer.parseInt(varr1[1]) > Integer.parseInt(varr2[1])) {
            return true;
        } else if (Integer.parseInt(varr1[1]) < Integer.parseInt(varr2[1])) {
            return false;
        } else if (Integer.parseInt(varr1[2]) > Integer.parseInt(varr2[2])) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 如果传递进来的版本号没有.0  + .0
     *
     * @param version
     * @return
     */
    private static String fillVersion(String version) {
        // Only a two-part version is padded, e.g. "1.2" becomes "1.2.0"; other versions pass
        // through unchanged.
        if (version.split("\\.").length == 2) {
            return version + ".0";
        }
        return version;
    }

    /**
     * 获取一个随机的文件名
     *
     * @param length
     * @return
     */
    public static String getRandomName(int length) {
        // Each of the length passes appends one random int in hex, 1 to 8 lowercase digits with
        // negative values giving 8, so length 2 yields up to 16 characters.
        StringBuffer sb = new StringBuffer(length);
        for (int i = 0; i < length; i++) {
            sb.append(Integer.toHexString(new Random().nextInt()));

        }
        return sb.toString();
    }

    /**
     * 将Map转为JSON请求体
     *
     * @param jsonMaps
     * @return
     */
    public static RequestBody getBodyFromMap(Map jsonMaps) {
        // The map is serialized with the shared Gson and sent with a JSON content type that
        // declares UTF-8.
        String json = JsonUtil.getGson().toJson(jsonMaps);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }

    /**
     * 进入 WebView
     *
     * @param context
     * @param title
     * @param rootUrl
     */

    public static void gotoWebView(Context context, String title, String rootUrl) {
        // The URL and title travel as bundle extras under WEB_URL and WEB_TITLE, so the web view
        // screen must read the same keys.
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", rootUrl);
        bundle.putString("WEB_TITLE", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 退出登录
     */
    public static void logout(Activity mActivity, UserConfigManager userConfigManager) {
        // 更改登录状态
        userConfigManager.setUserId("");
        userConfigManager.setUserToken("");
        userConfigManager.setAccId("");
        userConfigManager.setImToken("");
        // The cleared credentials are saved before the IM logout, the push alias reset and the
        // LogoutEvent broadcast that follow.
        userConfigManager.save2Sp(true);
        // 退出云信
        LogoutHelper.logout();
        // 取消推送的关联
        JPushInterface.setAlias(mActivity, "", new TagAliasCallback() {
            // The alias callback does nothing, so a failed alias reset is neither retried nor
            // reported.
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
        // 广播登出
        EventBus.getDefault().post(new LogoutEvent());
    }

    public static boolean isUsername(CharSequence username) {
        return isMatch(REGEX_USERNAME, username);
    }

    //判断正则
    public static boolean isMatch(String regex, CharSequence input) {
        // Null or empty input is rejected before matching; the pattern is compiled on every call
        // and must match the whole input, not just a part of it.
        if (input == null || input.length() <= 0) return false;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(input);
        return m.matches();
    }

    /**
     * 过滤非数字
     *
     * @param str
     * @return
     */
    public static String getPureNumber(String str) {
        // Keeps only ASCII digits and dots after trimming, e.g. " $12.50 " gives "12.50" and "-3"
        // gives "3"; signs and all other characters are dropped, and every dot is kept, so "1.2.3"
        // stays "1.2.3".
        String pureStr = "";
        str = str.trim();
        if (str != null && !"".equals(str)) {
            for (int i = 0; i < str.length(); i++) {
                if ((str.charAt(i) >= 48 && str.charAt(i) <= 57) || (str.charAt(i) == '.')) {
                    pureStr += str.charAt(i);
                }
            }
        }
        return pureStr;
    }

    /**
     * 转化成 当前的 CommitCartBean
     * 不过滤,包括 没有什么用（无效）的内容
     *
     * @param appUserID
     * @param shopCartStoreBeans
     * @return
     */
    public static CommitShopCartBean getCurrentShopCartInfo(String appUserID, List<ShopCartStoreBean> shopCartStoreBeans) {

        // Builds the commit form of the whole cart, one store per entry and one item per product,
        // copying only the store code, SKU code and count; nothing is filtered out.
        CommitShopCartBean commitShopCartBean = new CommitShopCartBean();
        commitShopCartBean.setAppUserCode(appUserID);
        for (ShopCartStoreBean shopCartStoreBean : shopCartStoreBeans) {
            //生成店铺
            CommitShopBean commitShopBean = new CommitShopBean();
            commitShopBean.setStoreCode(shopCartStoreBean.getStoreCode());
            for (GoodsInShopCartBean goodsInShopCartBean : shopCartStoreBean.getProductList()) {
                //生成商品
                CommitGoodsInShopCart commitGoodsInCart = new CommitGoodsInShopCart();
                commitGoodsInCart.setProductSum(goodsInShopCartBean.getProductSum());
                commitGoodsInCart.setSkuCode(goodsInShopCartBean.getSkuCode());
                commitShopBean.getProductList().add(commitGoodsInCart);
            }
            commitShopCartBean.getStoreList().add(commitShopBean);
        }
        return commitShopCartBean;


    }

    /**
     * 添加 商品到 商铺 的Cart 中
     *
     * @param commitShopCartBean
     * @param commitGoodsInShopCart
     * @param storeCode
     * @return
     */
    public static String addToShopCart(CommitShopCartBean commitShopCartBean, CommitGoodsInShopCart commitGoodsInShopCart, String storeCode) {
        //检查 shopcart是否 有条目
        CopyOnWriteArrayList<CommitShopBean> shopBeans = commitShopCartBean.getStoreList();
        // An empty cart skips the search and gets a new store entry holding the item directly.
        if (shopBeans.size() != 0) {
            boolean hasAddToShopCart = false;
            //遍历 店铺
            for (CommitShopBean shopBean : shopBeans) {
                //对应的MAIL 是否 存在并 Sku存在进行 相关动作 ，无：新加，有：加1
                if (shopBean.getStoreCode().equals(storeCode)) {
                    // For each store whose code equals storeCode, every product with the same SKU
                    // code has its count raised by 1 and the passed item's own count is ignored;
                    // e.g. store "A" holding SKU "S1" with count 2 goes to count 3 when S1 is
                    // added to A.
                    boolean hasAddToRespondMall = false;
                    //遍历商品
                    for (CommitGoodsInShopCart commitGoodsInCart : shopBean.getProductList()) {
                        if (commitGoodsInCart.getSkuCode().equals(commitGoodsInShopCart.getSkuCode())) {
                            commitGoodsInCart.setProductSum(commitGoodsInCart.getProductSum() + 1);
                            hasAddToRespondMall = true;
                        }
                    }
                    // Only when no SKU in that store matched is the passed item object itself
                    // appended, keeping whatever count it already carries.
                    if (hasAddToRespondMall == false)
                        //添加商品
                        shopBean.getProductList().add(commitGoodsInShopCart);
                    hasAddToShopCart = true;
                }
            }
            // No store matched storeCode, e.g. adding to store "B" when only "A" exists, so a new
            // store entry holding the item is appended.
            if (hasAddToShopCart == false) {
                addNewCartBean(commitShopCartBean, commitGoodsInShopCart, storeCode);
            }
        } else {
            //创建并添加商铺
            addNewCartBean(commitShopCartBean, commitGoodsInShopCart, storeCode);
        }

        // The returned JSON describes the whole updated cart, and the passed cart object has been
        // changed in place as well.
        return JsonUtil.getGson().toJson(commitShopCartBean);
    }

    //添加一个新的 有商品的元素
    private static void addNewCartBean(CommitShopCartBean commitShopCartBean, CommitGoodsInShopCart commitGoodsInShopCart, String storeCode) {
        // Creates a store entry for storeCode whose product list holds only the given item, and
        // appends it to the cart's store list.
        CommitShopBean shopBean;
        shopBean = new CommitShopBean();
        shopBean.setStoreCode(storeCode);
        shopBean.getProductList().add(commitGoodsInShopCart);
        commitShopCartBean.getStoreList().add(shopBean);
    }

    /**
     * 获取提交的信息PointShop
     *
     * @param appUserId
     * @param goodsDetailBeanPointShop
     * @param skuBean
     * @return
     */
    public static String getCommitOrderInfoPS(String appUserId, GoodsDetailBeanPointShop goodsDetailBeanPointShop, SkuBean skuBean, ShopInHomeBean shopInHomeBean) {
        // Builds a one-product pre-order whose price is the SKU price and whose quantity comes
        // from the product detail's sum.
        CommitPreOrderBean commitPreOrderBean = new CommitPreOrderBean();
        // With no shop the store code stays unset.
        if (shopInHomeBean != null)
            commitPreOrderBean.setStoreCode(shopInHomeBean.getStoreCode());
        commitPreOrderBean.setAppUserCode(appUserId);
        // This builder marks the order with mall "2"; the self-shop and cart builders use "1".
        commitPreOrderBean.setOrderBelongMall("2");
        CommitPreGoodsBean commitPreGoodsBean = new CommitPreGoodsBean();
        commitPreGoodsBean.setColor(skuBean.getColor());
        commitPreGoodsBean.setSize(skuBean.getSize());
        commitPreGoodsBean.setColorPicUrl(skuBean.getColorPicUrl());
        commitPreGoodsBean.setPrice(skuBean.getPrice() + "");
        commitPreGoodsBean.setSkuCode(skuBean.getSkuCode());
        commitPreGoodsBean.setProductCode(goodsDetailBeanPointShop.getProductCode());
        commitPreGoodsBean.setProductName(goodsDetailBeanPointShop.getProductName());
        commitPreGoodsBean.setProductSum(goodsDetailBeanPointShop.getSum());
        commitPreOrderBean.getProductList().add(commitPreGoodsBean);
        return JsonUtil.getGson().toJson(commitPreOrderBean);
    }

    /**
     * 获取提交的信息SelfShop
     *
     * @param appUserId
     * @param goodsDetailBeanSelfShop
     * @param skuBean
     * @return
     */
    public static String getCommitOrderInfoSS(String appUserId, GoodsDetailBeanSelfShop goodsDetailBeanSelfShop, SkuBean skuBean) {
        // Builds a one-product pre-order for a self-shop product, taking the store code from the
        // product detail.
        CommitPreOrderBean commitPreOrderBean = new CommitPreOrderBean();
        commitPreOrderBean.setStoreCode(goodsDetailBeanSelfShop.getStoreCode());
        commitPreOrderBean.setAppUserCode(appUserId);
        commitPreOrderBean.setOrderBelongMall("1");
        CommitPreGoodsBean commitPreGoodsBean = new CommitPreGoodsBean();
        commitPreGoodsBean.setColor(skuBean.getColor());
        commitPreGoodsBean.setSize(skuBean.getSize());
        commitPreGoodsBean.setColorPicUrl(skuBean.getColorPicUrl());
        commitPreGoodsBean.setSkuCode(skuBean.getSkuCode());
        commitPreGoodsBean.setProductCode(goodsDetailBeanSelfShop.getProductCode());
        commitPreGoodsBean.setProductName(goodsDetailBeanSelfShop.getProductName());
        commitPreGoodsBean.setProductSum(goodsDetailBeanSelfShop.getSum());
        // With a market price, price is the market price and discountPrice the SKU price, e.g.
        // market "99" and SKU price 79 send price 99 and discountPrice 79; without one only price
        // is set, to the SKU price.
        if (!TextUtils.isEmpty(skuBean.getMarketPrice())) {
            commitPreGoodsBean.setDiscountPrice(skuBean.getPrice() + "");
            commitPreGoodsBean.setPrice(skuBean.getMarketPrice());
        } else {
            commitPreGoodsBean.setPrice(skuBean.getPrice() + "");
        }
        commitPreOrderBean.getProductList().add(commitPreGoodsBean);
        return JsonUtil.getGson().toJson(commitPreOrderBean);
    }

    /**
     * 获取提交的信息ShopCart
     *
     * @param appUserId
     * @param shopCartStoreBeans
     * @return
     */
    public static String getCommitOrderInfoSC(String appUserId, List<ShopCartStoreBean> shopCartStoreBeans) {
        // Only the first store in the list is used, so the list must not be empty and products in
        // later stores are not included.
        ShopCartStoreBean shopCartStoreBean = shopCartStoreBeans.get(0);
        CommitPreOrderBean commitPreOrderBean = new CommitPreOrderBean();
        commitPreOrderBean.setStoreCode(shopCartStoreBean.getStoreCode());
        commitPreOrderBean.setAppUserCode(appUserId);
        commitPreOrderBean.setOrderBelongMall("1");
        for (GoodsInShopCartBean goodsInShopCartBean : shopCartStoreBean.getProductList()) {
            CommitPreGoodsBean commitPreGoodsBean = new CommitPreGoodsBean();
            commitPreGoodsBean.setColor(goodsInShopCartBean.getColor());
            commitPreGoodsBean.setSize(goodsInShopCartBean.getSize());
            commitPreGoodsBean.setColorPicUrl(goodsInShopCartBean.getColorPicUrl());
            commitPreGoodsBean.setPrice(goodsInShopCartBean.getPrice() + "");
            commitPreGoodsBean.setSkuCode(goodsInShopCartBean.getSkuCode());
            commitPreGoodsBean.setProductCode(goodsInShopCartBean.getProductCode());
            commitPreGoodsBean.setProductName(goodsInShopCartBean.getProductName());
            commitPreGoodsBean.setProductSum(goodsInShopCartBean.getProductSum());
            // The item is added to the list before its price is final; the setters below still
            // reach it because the list holds the same object.
            commitPreOrderBean.getProductList().add(commitPreGoodsBean);
            // A nonzero discount that differs from the price swaps the pair, so price gets the
            // discount and discountPrice the original, e.g. price 100 with discount 80 sends price
            // 80 and discountPrice 100; otherwise price stays the plain price.
            if (goodsInShopCartBean.getDiscountPrice() != 0 && goodsInShopCartBean.getDiscountPrice() != goodsInShopCartBean.getPrice()) {
                commitPreGoodsBean.setDiscountPrice(goodsInShopCartBean.getPrice() + "");
                commitPreGoodsBean.setPrice(goodsInShopCartBean.getDiscountPrice() + "");
            } else {
                commitPreGoodsBean.setPrice(goodsInShopCartBean.getPrice() + "");
            }
        }
        return JsonUtil.getGson().toJson(commitPreOrderBean);
    }

    /**
     * 获取提交的最终订单信息
     *
     * @param appUserId
     * @param storeCode
     * @param mLeavingMessage
     * @param mSureOrderBean
     * @param deliverMode
     * @return
     */
    public static String getCommitOrderFinalInfo(String appUserId, String storeCode, String mLeavingMessage, SureOrderBean mSureOrderBean, int deliverMode, int originType) {
        CommitOrderBean commitOrderBean = new CommitOrderBean();

        // The mall value comes from the confirmed order itself, not a fixed code as in the
        // pre-order builders.
        commitOrderBean.setOrderBelongMall(mSureOrderBean.getOrderBelongMall() + "");
        commitOrderBean.setAppUserCode(appUserId);
        commitOrderBean.setOriginType(originType);
        // An empty store code leaves the bean's store code unset.
        if (!TextUtils.isEmpty(storeCode)) {
            commitOrderBean.setStoreCode(storeCode);
        }
        commitOrderBean.setAppEntranceType(AppConstant.APP_ENTRANCE_ANDROID);
        // deliverMode 1 sends distribute mode "1". deliverMode 2 sends "2" plus the receipt code
        // from the express mode, which must then be non-null. Any other mode leaves it unset.
        if (deliverMode == AppConstant.DELIVER_MODE_PICK) {
            commitOrderBean.setDistributeMode("1");
        }
        if (deliverMode == AppConstant.DELIVER_MODE_DELIVER) {
            commitOrderBean.setDistributeMode("2");
            // 物流配送
            commitOrderBean.setReceiptInfoCode(mSureOrderBean.getExpressDistributeMode().getReceiptInfoCode());
        }
        commitOrderBean.setLeaveMessage(mLeavingMessage);

        // Each confirmed product contributes only its quantity, SKU code and product code; prices
        // and names are not sent at this step.
        List<GoodsInSureOrderBean> goodsInSureOrderBeans = mSureOrderBean.getProductList();
        for (int i = 0; i < goodsInSureOrderBeans.size(); i++) {
            //截取出一条数据
            GoodsInSureOrderBean goodsInSureOrderBean = goodsInSureOrderBeans.get(i);
            //发货的产品Sum
            CommitGoodsBean commitGoodsBean = new CommitGoodsBean();
            commitGoodsBean.setProductSum(goodsInSureOrderBean.getProductSum());
            //sku code
            commitGoodsBean.setSkuCode(goodsInSureOrderBean.getSkuCode());
            commitGoodsBean.setProductCode(goodsInSureOrderBean.getProductCode());
            commitOrderBean.getProductList().add(commitGoodsBean);
        }
        return JsonUtil.getGson().toJson(commitOrderBean);
    }
}
