/*
 * A dialog shown at the bottom of the screen lets the user pick a colour and size (category and
 * spec in the point shop) plus a quantity for one product, then hands the choice to the caller or
 * the cart. Each of the three factory methods stores one kind of goods bean in the arguments: a
 * self-shop goods bean, a cart line or a point-shop goods bean. onCreateView reads them, starts a
 * request for the product's SKUs and sets the labels, and the response fills both tag layouts
 * through bindSku. Tag taps keep sizeStr/colorStr and curSize/curColor in step, disable tags that
 * have no SKU with the other choice, and post SkuChangeEvent on the default EventBus whenever a
 * SKU is picked. The action buttons write the chosen SKU and quantity back into the goods bean,
 * then route by mode to a listener or to MainActivity's cart requests.
 */
package com.lb.nearshop.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.base.DialogBase;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.NearshopApplication;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.tag.AdapterFlowTag;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.SkuBean;
import com.lb.nearshop.entity.commit.CommitGoodsInShopCart;
import com.lb.nearshop.entity.commit.CommitShopCartBean;
import com.lb.nearshop.entity.goods.GoodsDetailBeanPointShop;
import com.lb.nearshop.entity.goods.GoodsDetailBeanSelfShop;
import com.lb.nearshop.entity.shopcart.GoodsInShopCartBean;
import com.lb.nearshop.event.SkuChangeEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.LbGoodsNumSelector;
import com.lb.nearshop.ui.view.flowlayout.Attribute;
import com.lb.nearshop.ui.view.flowlayout.FlowLayout;
import com.lb.nearshop.ui.view.flowlayout.TagAdapter;
import com.lb.nearshop.ui.view.flowlayout.TagFlowLayout;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizGoodsUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.lb.ClickUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DialogSelectSku extends DialogBase implements View.OnClickListener {

    /**
     * One of the AppConstant.SELECT_SKU_* values; it picks the row titles and button texts in
     * bindData and the action each button runs in onClick.
     */
    private int mode;   //模式
    /**
     * Index into mSizeList of the selected size tag, or -1 after the selected tag is tapped again;
     * it stays at its earlier value if the starting size matches no tag.
     */
    private int curSize;   //选中的Size
    /**
     * Index into mColorList of the selected colour tag, with the same -1 rule as curSize.
     */
    private int curColor;  //选中的Color
    /**
     * sizeStr and colorStr hold the current choice as text, or an empty string once a tag is
     * deselected; every SKU lookup and every disabled-tag key is built from them.
     */
    private String sizeStr;
    private String colorStr;

    private GoodsDetailBeanSelfShop mGoodsDetailBeanSelfShop;
    private UserConfigManager mUserConfigManager;

    /**
     * Every SKU the request returns for this product; it is filled once in the response handler
     * and used for all lookups afterwards.
     */
    private ArrayList<SkuBean> mSkuList;
    private List<String> mSizeList;  //所有的Size
    private List<String> mColorList; //所有的Color
    /**
     * One "color:size" key for each pair in the cross product of the colour and size lists, colour
     * first.
     */
    private List<String> mAllSkuList;    //所有的Sku
    /**
     * Keys in the same "color:size" form for pairs that have no SKU in mSkuList; the two disable
     * methods match against them.
     */
    private List<String> mFailureSkuList;  //失效的Sku

    private ImageView ivGoods;
    private TextView tvPrice;
    private TextView tvSum;
    private TextView tvSizeName;
    private TextView tvColorName;
    private TextView tvColorSize;

    /**
     * Tag data for each layout: aliasName holds the texts shown, and failureAliasName holds the
     * texts currently disabled, which the click listeners check before acting.
     */
    private Attribute sizeAttr = new Attribute();
    private Attribute colorAttr = new Attribute();
    private TagFlowLayout layoutColor;
    private TagFlowLayout layoutSize;
    private AdapterFlowTag mSizeAdapter;
    private AdapterFlowTag mColorAdapter;
    private LbGoodsNumSelector selector;
    private TextView tvButtonOne;
    private TextView tvButtonTwo;
    /**
     * Each factory method sets only one of the three goods fields; where the code branches on
     * them, the order self-shop, cart line, point shop decides which bean is used.
     */
    private GoodsInShopCartBean mGoodsInShopCartBean;
    /**
     * SKU passed in by the caller; when present it gives the starting size and colour, ahead of
     * the cart line or any default SKU.
     */
    private SkuBean curSkuBean;
    private GoodsDetailBeanPointShop mGoodsDetailBeanPointShop;

    /**
     * mode（1-7）决定标签文字、按钮文字及按钮的点击行为
     */
    public static DialogSelectSku getDialogSelectSku(GoodsDetailBeanSelfShop goods, int mode, @Nullable SkuBean skuBean) {
        // The goods bean goes under a key specific to its type, which initData checks to tell the
        // three cases apart; the SKU is put only when given, so leaving it out keeps curSkuBean
        // null.
        DialogSelectSku dialog = new DialogSelectSku();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GOODS_DETAIL_BEAN", goods);
        bundle.putInt("SELECT_SKU_SHOW_MODE", mode);
        if (skuBean != null) {
            bundle.putSerializable("SKU_BEAN", skuBean);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    public static DialogSelectSku getDialogSelectSku(GoodsInShopCartBean bean, int mode, @Nullable SkuBean skuBean) {
        // Cart-line variant: the dialog starts from the line's own size and colour unless a SKU is
        // given.
        DialogSelectSku dialog = new DialogSelectSku();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GOODS_IN_SHOP_CART_BEAN", bean);
        bundle.putInt("SELECT_SKU_SHOW_MODE", mode);
        if (skuBean != null) {
            bundle.putSerializable("SKU_BEAN", skuBean);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    public static DialogSelectSku getDialogSelectSku(GoodsDetailBeanPointShop goods, int mode, @Nullable SkuBean skuBean) {
        // Point-shop variant: the labels switch to category/spec wording and the SKUs come from
        // the point-shop endpoint.
        DialogSelectSku dialog = new DialogSelectSku();
        Bundle bundle = new Bundle();
        bundle.putSerializable("GOODS_IN_POINT_SHOP", goods);
        bundle.putInt("SELECT_SKU_SHOW_MODE", mode);
        if (skuBean != null) {
            bundle.putSerializable("SKU_BEAN", skuBean);
        }
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before initView, so the goods beans and mode are set when initView reads
        // them; initData also starts the SKU request, and bindSku later fills the tag layouts that
        // initView looks up.
        View view = inflater.inflate(R.layout.dialog_select_sku, container, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called before the dialog is created, which is why it sits in
        // onCreate; STYLE_NO_TITLE drops the title bar.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom);
    }

    /**
     * 设置Dialog位置
     */
    private void setDialogPosition() {
        // getDialog() returns the dialog only once it exists, so this runs from onResume; gravity
        // BOTTOM with MATCH_PARENT width pins the dialog to the bottom edge at full width.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;              //显示的位置在底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度占满全屏
        window.setAttributes(lp);
    }

    @Override
    public void onResume() {
        // Applied on every resume, so the position is set again each time the dialog comes back to
        // the foreground.
        setDialogPosition();
        super.onResume();
    }

    private void initData() {
        // The lists are created fresh here, so the response handler appends into empty lists each
        // time the view is built.
        mUserConfigManager = UserConfigManager.getInstance(getContext());
        mSkuList = new ArrayList<>();
        mSizeList = new ArrayList<>();
        mColorList = new ArrayList<>();
        mFailureSkuList = new ArrayList<>();
        mAllSkuList = new ArrayList<>();

        Bundle bundle = getArguments();
        // Each goods key is checked on its own; with the factory methods only one of them is
        // present.
        if (bundle.containsKey("GOODS_DETAIL_BEAN")) {
            mGoodsDetailBeanSelfShop = (GoodsDetailBeanSelfShop) bundle.getSerializable("GOODS_DETAIL_BEAN");
        }
        if (bundle.containsKey("GOODS_IN_SHOP_CART_BEAN")) {
            mGoodsInShopCartBean = (GoodsInShopCartBean) bundle.getSerializable("GOODS_IN_SHOP_CART_BEAN");
        }
        if (bundle.containsKey("GOODS_IN_POINT_SHOP")) {
            mGoodsDetailBeanPointShop = (GoodsDetailBeanPointShop) bundle.getSerializable("GOODS_IN_POINT_SHOP");
        }
        if (bundle.containsKey("SELECT_SKU_SHOW_MODE")) {
            mode = bundle.getInt("SELECT_SKU_SHOW_MODE");
        }
        if (bundle.containsKey("SKU_BEAN")) {
            curSkuBean = (SkuBean) bundle.getSerializable("SKU_BEAN");
        }

        // Started last so that the goods bean the request depends on has already been read.
        initRequest();
    }

    private void initView(View view) {
        ivGoods = view.findViewById(R.id.iv_product);
        tvPrice = view.findViewById(R.id.tv_price);
        tvSum = view.findViewById(R.id.tv_sum);
        tvSizeName = view.findViewById(R.id.tv_size_name);
        tvColorName = view.findViewById(R.id.tv_color_name);
        tvColorSize = view.findViewById(R.id.tv_color_size);
        layoutColor = view.findViewById(R.id.layout_color);
        layoutSize = view.findViewById(R.id.layout_size);
        selector = view.findViewById(R.id.selector);
        if (mGoodsInShopCartBean != null) {
            // a cart line's dialog starts from the line's quantity
            selector.setInitNumber(mGoodsInShopCartBean.getProductSum() + "");
        }
        tvButtonOne = view.findViewById(R.id.tv_button_one);
        tvButtonTwo = view.findViewById(R.id.tv_button_two);

        bindData();
        initListener();
    }

    private void initRequest() {
        // The first non-null bean wins: self-shop goods and cart lines both use chooseColor, and
        // point-shop goods use chooseColorPs. With no bean set, no request is made and the tag
        // layouts stay empty.
        if (mGoodsDetailBeanSelfShop != null) {
            chooseColor(mGoodsDetailBeanSelfShop.getProductCode());
        } else if (mGoodsInShopCartBean != null) {
            chooseColor(mGoodsInShopCartBean.getProductCode());
        } else if (mGoodsDetailBeanPointShop != null) {
            chooseColorPs(mGoodsDetailBeanPointShop.getProductCode());
        }
    }

    private void chooseColor(String productCode) {
        // On a success code, each element of the returned array is parsed into a SkuBean and
        // appended to mSkuList, and bindSku runs even when the array is empty. Other return codes
        // are dropped here, while errors and session expiry go to errorListener.
        SimpleObserverOnNextListener<BaseResponse> listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse o) {
                if (o.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(o.getReturnContent());
                    if (jsonArray.size() != 0) {
                        for (JsonElement item : jsonArray) {
                            SkuBean skuBean = JsonUtil.getGson().fromJson(item, SkuBean.class);
                            mSkuList.add(skuBean);
                        }
                    }
                    bindSku();
                }
            }
        };
        // Binding to FragmentEvent.DESTROY_VIEW ends the subscription when the view is destroyed,
        // so the handler does not reach the views of a torn-down dialog.
        ApiMethod.chooseColorAndSize(new SimpleLbObserver<BaseResponse>(listener, errorListener), productCode, this, FragmentEvent.DESTROY_VIEW);
    }

    private void chooseColorPs(String productCode) {
        // Same as chooseColor, but against the point-shop endpoint; the parsing and the bindSku
        // call are identical.
        SimpleObserverOnNextListener<BaseResponse> listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse o) {
                if (o.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(o.getReturnContent());
                    if (jsonArray.size() != 0) {
                        for (JsonElement item : jsonArray) {
                            SkuBean skuBean = JsonUtil.getGson().fromJson(item, SkuBean.class);
                            mSkuList.add(skuBean);
                        }
                    }
                    bindSku();
                }
            }
        };
        ApiMethod.chooseColorAndSizePs(new SimpleLbObserver<BaseResponse>(listener, errorListener), productCode, this, FragmentEvent.DESTROY_VIEW);
    }

    private void bindData() {
        // Sets the placeholder prompt and the goods-level price and picture before any SKU
        // arrives; the point shop uses category/spec wording and the other cases colour/size.
        if (mGoodsDetailBeanPointShop != null) {
            tvColorSize.setText("请选择 分类 规格");
        } else {
            tvColorSize.setText("请选择 颜色 尺码");
        }
        setPriceAndPic(null, null);
        // Row titles by mode; a mode that neither group lists, such as SELECT_SKU_SS_ADD_SHOPCART,
        // keeps the titles from the layout.
        switch (mode) {
            case AppConstant.SELECT_SKU_PS_SELECT:
            case AppConstant.SELECT_SKU_PS_BUY:
            case AppConstant.SELECT_SKU_PS_EXCHANGE:
                tvSizeName.setText("分类");
                tvColorName.setText("规格");
                break;
            case AppConstant.SELECT_SKU_SS_SELECT:
            case AppConstant.SELECT_SKU_SS_BUY:
            case AppConstant.SELECT_SKU_SHOP_CART_EDIT:
                tvSizeName.setText("尺码");
                tvColorName.setText("颜色");
                break;
        }

        // Button texts by mode: the two SELECT modes show two buttons, and each other listed mode
        // shows one confirm button with the second hidden, matching onClick, where only the SELECT
        // modes handle tv_button_two.
        switch (mode) {
            case AppConstant.SELECT_SKU_PS_SELECT:
                tvButtonOne.setText("立即购买");
                tvButtonTwo.setText("立即兑换");
                break;
            case AppConstant.SELECT_SKU_PS_BUY:
            case AppConstant.SELECT_SKU_PS_EXCHANGE:
            case AppConstant.SELECT_SKU_SS_BUY:
            case AppConstant.SELECT_SKU_SHOP_CART_EDIT:
            case AppConstant.SELECT_SKU_SS_ADD_SHOPCART:
                tvButtonOne.setText("确定");
                tvButtonTwo.setVisibility(View.GONE);
                break;
            case AppConstant.SELECT_SKU_SS_SELECT:
                tvButtonOne.setText("加入购物车");
                tvButtonTwo.setText("立即购买");
                break;
        }
    }

    private void bindSku() {
        // getSizeAndColorInDialog returns two maps, sizes at index 0 and colours at index 1; only
        // their key sets are used, so the key order becomes the tag order.
        List<Map<String, String>> mapList = BizGoodsUtil.getSizeAndColorInDialog(mSkuList);
        Map<String, String> sizeMap = mapList.get(0);
        Map<String, String> colorMap = mapList.get(1);
        /**
         * 初始化显示
         */
        // 添加属性数据
        mSizeList.addAll(sizeMap.keySet());
        sizeAttr.aliasName.addAll(mSizeList);
        // 添加属性数据
        mColorList.addAll(colorMap.keySet());
        colorAttr.aliasName.addAll(mColorList);

        // The starting choice comes, in priority order, from the SKU given by the caller, then the
        // cart line's size and colour, then any SKU flagged as default, and finally the first size
        // with the first colour.
        if (curSkuBean != null) {
            sizeStr = curSkuBean.getSize();
            colorStr = curSkuBean.getColor();
        } else if (mGoodsInShopCartBean != null) {
            sizeStr = mGoodsInShopCartBean.getSize();
            colorStr = mGoodsInShopCartBean.getColor();
        } else {
            // Each default SKU goes through setSkuBean, which overwrites sizeStr and colorStr and
            // posts an event, so with several defaults the last one in the list becomes the
            // starting choice.
            for (SkuBean skuBean : mSkuList) {
                if (skuBean.isDefault()) {
                    setSkuBean(skuBean);
                }
            }
            //默认选中第一个属性值
            if (TextUtils.isEmpty(sizeStr) && TextUtils.isEmpty(colorStr) && mSizeList.size() != 0 && mColorList.size() != 0) {
                sizeStr = mSizeList.get(0);
                colorStr = mColorList.get(0);
            }
        }

        // A starting pair with no SKU leaves the header at the goods-level price and picture that
        // bindData set.
        SkuBean currSkuBean = BizGoodsUtil.getCurSkuBean(sizeStr, colorStr, mSkuList);
        if (currSkuBean != null) {
            selectSku(currSkuBean);
        }

        //循环所有的Size：Color组合
        for (Map.Entry<String, String> colorEntry : colorMap.entrySet()) {
            for (Map.Entry<String, String> sizeEntry : sizeMap.entrySet()) {
                mAllSkuList.add(String.format("%s:%s", colorEntry.getKey(), sizeEntry.getKey()));
                SkuBean bean = BizGoodsUtil.getCurSkuBean(sizeEntry.getKey(), colorEntry.getKey(), mSkuList);
                if (bean == null) {//如果bean为null，则把失效信息添加到集合里
                    mFailureSkuList.add(String.format("%s:%s", colorEntry.getKey(), sizeEntry.getKey()));
                }
            }
        }
        // As after a tap, the tags that have no SKU with the starting choice are disabled.
        disableSizesWithoutSku();
        disableColorsWithoutSku();
        mSizeAdapter = new AdapterFlowTag(NearshopApplication.getAppContext(), sizeAttr);
        layoutSize.setAdapter(mSizeAdapter);
        //设置默认选择项
        for (int i = 0; i < mSizeList.size(); i++) {
            // Marks the tag whose text equals the starting size; with no match, curSize keeps its
            // earlier value.
            if (sizeStr.equals(mSizeList.get(i))) {
                mSizeAdapter.setSelectedList(i);
                curSize = i;
            }
        }

        mColorAdapter = new AdapterFlowTag(NearshopApplication.getAppContext(), colorAttr);
        layoutColor.setAdapter(mColorAdapter);
        //设置默认选择项
        for (int i = 0; i < mColorList.size(); i++) {
            if (colorStr.equals(mColorList.get(i))) {
                mColorAdapter.setSelectedList(i);
                curColor = i;
            }
        }

        layoutColor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            boolean unableFlag;

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The flag is reset on each tap because the listener object keeps it between taps.
                unableFlag = false;
                List<String> failureList = colorAttr.getFailureAliasName();       //失效属性
                for (int i = 0; i < failureList.size(); i++) {
                    if (failureList.get(i).equals(mColorList.get(position))) {
                        unableFlag = true;
                    }
                }
                // A tap on a disabled colour is swallowed and changes nothing.
                if (unableFlag) {
                    return true;
                }
                // Tapping the selected colour clears it; with no colour chosen, every size is
                // selectable again, so the size disable list is emptied rather than recomputed.
                if (position == curColor) {
                    curColor = -1;
                    colorStr = "";
                    //刷新
                    sizeAttr.failureAliasName.clear();
                    notifyColorAndSize();
                } else {
                    // Choosing another colour looks up the SKU for it with the current size and,
                    // if one exists, shows it. The sizes without a SKU for the new colour are then
                    // recomputed, and both adapters are redrawn.
                    curColor = position;
                    colorStr = mColorList.get(position);
                    SkuBean skuBean = BizGoodsUtil.getCurSkuBean(sizeStr, colorStr, mSkuList);
                    if (skuBean != null) {
                        selectSku(skuBean);
                    }
                    disableSizesWithoutSku();
                    notifyColorAndSize();
                }
                return true;
            }
        });

        layoutSize.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            boolean unableFlag;

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // This listener mirrors the colour listener with the roles swapped. A disabled
                // size is ignored, and re-tapping the selected size clears it and empties the
                // colour disable list. Any other size looks up its SKU and recomputes the disabled
                // colours.
                unableFlag = false;
                List<String> failureList = sizeAttr.getFailureAliasName();
                for (int i = 0; i < failureList.size(); i++) {
                    if (failureList.get(i).equals(mSizeList.get(position))) {
                        unableFlag = true;
                    }
                }
                if (unableFlag) {
                    return true;
                }
                if (position == curSize) {
                    curSize = -1;
                    sizeStr = "";
                    //刷新
                    colorAttr.failureAliasName.clear();
                    notifyColorAndSize();
                } else {
                    curSize = position;
                    sizeStr = mSizeList.get(position);
                    SkuBean skuBean = BizGoodsUtil.getCurSkuBean(sizeStr, colorStr, mSkuList);
                    if (skuBean != null) {
                        selectSku(skuBean);
                    }
                    disableColorsWithoutSku();
                    notifyColorAndSize();
                }
                return true;
            }
        });
    }

    /**
     * Recomputes which sizes have no SKU with the chosen colour and disables those size tags.
     */
    private void disableSizesWithoutSku() {
        // Cleared first so that sizes disabled for an earlier colour are enabled again. Example:
        // with colorStr "blue" and the failure key "blue:M", the key built for M matches, so M is
        // disabled while S stays enabled.
        sizeAttr.failureAliasName.clear();
        for (int i = 0; i < mSizeList.size(); i++) {
            String s = colorStr + ":" + mSizeList.get(i);
            for (int j = 0; j < mFailureSkuList.size(); j++) {
                if (s.equals(mFailureSkuList.get(j))) {
                    sizeAttr.failureAliasName.add(mSizeList.get(i));
                }
            }
        }
    }

    /**
     * Recomputes which colours have no SKU with the chosen size, using the same "color:size" key
     * order, and disables those colour tags.
     */
    private void disableColorsWithoutSku() {
        // Example: with sizeStr "M", colour blue builds "blue:M", which is in the failure list, so
        // blue is disabled while red stays enabled.
        colorAttr.failureAliasName.clear();
        for (int i = 0; i < mColorList.size(); i++) {
            String s = mColorList.get(i) + ":" + sizeStr;
            for (int j = 0; j < mFailureSkuList.size(); j++) {
                if (s.equals(mFailureSkuList.get(j))) {
                    colorAttr.failureAliasName.add(mColorList.get(i));
                }
            }
        }
    }

    private void setSkuBean(SkuBean skuBean) {
        // Takes the starting choice from the SKU and forces its quantity to 1 before posting it,
        // so SkuChangeEvent subscribers receive the default SKU with a sum of 1.
        sizeStr = skuBean.getSize();
        colorStr = skuBean.getColor();
        skuBean.setSum(1);
        //设置默认值
        EventBus.getDefault().post(new SkuChangeEvent(skuBean));
    }

    private void notifyColorAndSize() {
        // Clears and re-applies the selected index in both adapters, so an index of -1 leaves that
        // row with nothing selected.
        notifyTagAdapterChange(mColorAdapter, curColor);
        notifyTagAdapterChange(mSizeAdapter, curSize);

        // Label text: with both choices it shows "colour/size", and with one missing it names the
        // chosen one and asks for the other. Any missing part also resets the header to the
        // goods-level price and picture, since no single SKU is chosen then.
        if (mGoodsDetailBeanPointShop != null) { //积分商城
            if (!TextUtils.isEmpty(sizeStr) && !TextUtils.isEmpty(colorStr)) {
                tvColorSize.setText(String.format("%s/%s", colorStr, sizeStr));
            } else {
                if (!TextUtils.isEmpty(sizeStr)) {
                    tvColorSize.setText(String.format("分类：%s 请选择规格", sizeStr));
                } else if (!TextUtils.isEmpty(colorStr)) {
                    tvColorSize.setText(String.format("规格：%s 请选择分类", colorStr));
                } else {
                    tvColorSize.setText("请选择 分类 规格");
                }
                setPriceAndPic(null, null);
            }
        } else { //自营商城
            if (!TextUtils.isEmpty(sizeStr) && !TextUtils.isEmpty(colorStr)) {
                tvColorSize.setText(String.format("%s/%s", colorStr, sizeStr));
            } else {
                if (!TextUtils.isEmpty(sizeStr)) {
                    tvColorSize.setText(String.format("尺寸：%s 请选择颜色", sizeStr));
                } else if (!TextUtils.isEmpty(colorStr)) {
                    tvColorSize.setText(String.format("颜色：%s 请选择尺寸", colorStr));
                } else {
                    tvColorSize.setText("请选择 颜色 尺码");
                }
                setPriceAndPic(null, null);
            }
        }
    }

    public void notifyTagAdapterChange(TagAdapter tagAdapter, int curPosition) {
        // The pre-checked list is emptied so that only curPosition stays selected, and
        // notifyDataChanged then redraws the tags.
        tagAdapter.getPreCheckedList().clear();
        if (curPosition != -1) {
            tagAdapter.setSelectedList(curPosition);
        }
        tagAdapter.notifyDataChanged();
    }

    private void initListener() {
        tvButtonOne.setOnClickListener(this);
        tvButtonTwo.setOnClickListener(this);
    }

    private void selectSku(SkuBean skuBean) {
        // The SKU's colour picture and stock go into the header, and setPriceAndPic loads the same
        // picture again together with the SKU price.
        RequestOptions options = ImageLoaderUtils.getSGCommonGlideOption(4);
        ImageLoaderUtils.getGlideManager().load(skuBean.getColorPicUrl()).apply(options).into(ivGoods);
        tvSum.setText("库存：" + skuBean.getStoreSum() + "件");
        setPriceAndPic(skuBean.getColorPicUrl(), skuBean.getPrice());
        tvColorSize.setText(String.format("%s/%s", colorStr, sizeStr));
        // Posted on every SKU pick, including the one repeated in onClick.
        EventBus.getDefault().post(new SkuChangeEvent(skuBean));
    }

    private void setPriceAndPic(String colorPicUrl, String price) {
        // A null or empty picture URL selects the goods-level picture and price from whichever
        // goods bean is set; otherwise the given URL and price are shown. The self-shop and
        // point-shop branches take the first entry of getProductPicUrl, so that list must not be
        // empty.
        RequestOptions options = ImageLoaderUtils.getSGCommonGlideOption(4);
        if (mGoodsDetailBeanSelfShop != null) {
            if (TextUtils.isEmpty(colorPicUrl)) {
                ImageLoaderUtils.getGlideManager().load(mGoodsDetailBeanSelfShop.getProductPicUrl().get(0)).apply(options).into(ivGoods);
                tvPrice.setText("￥" + mGoodsDetailBeanSelfShop.getPrice());
            } else {
                ImageLoaderUtils.getGlideManager().load(colorPicUrl).apply(options).into(ivGoods);
                tvPrice.setText("￥" + price);
            }
            // Rebuilt as a span so that the first character, the currency sign prefixed above, is
            // drawn at half size.
            SpannableString sp = new SpannableString(tvPrice.getText().toString());
            sp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(sp);
        } else if (mGoodsInShopCartBean != null) {
            if (TextUtils.isEmpty(colorPicUrl)) {
                ImageLoaderUtils.getGlideManager().load(mGoodsInShopCartBean.getColorPicUrl()).apply(options).into(ivGoods);
                tvPrice.setText("￥" + mGoodsInShopCartBean.getPrice());
            } else {
                ImageLoaderUtils.getGlideManager().load(colorPicUrl).apply(options).into(ivGoods);
                tvPrice.setText("￥" + price);
            }
            SpannableString sp = new SpannableString(tvPrice.getText().toString());
            sp.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(sp);
        } else if (mGoodsDetailBeanPointShop != null) {
            if (TextUtils.isEmpty(colorPicUrl)) {
                ImageLoaderUtils.getGlideManager().load(mGoodsDetailBeanPointShop.getProductPicUrl().get(0)).apply(options).into(ivGoods);
                tvPrice.setText(mGoodsDetailBeanPointShop.getTransScore() + "积分/￥" + mGoodsDetailBeanPointShop.getPrice());
            } else {
                ImageLoaderUtils.getGlideManager().load(colorPicUrl).apply(options).into(ivGoods);
                tvPrice.setText(mGoodsDetailBeanPointShop.getTransScore() + "积分/￥" + price);
            }
            SpannableString sp = new SpannableString(tvPrice.getText().toString());
            // The half-size span starts right after the score text and covers the four characters
            // of unit and currency that follow it; for example, score "200" gives the text
            // 200积分/￥59, and the span covers characters 3 to 7.
            sp.setSpan(new RelativeSizeSpan(0.5f), mGoodsDetailBeanPointShop.getTransScore().length(), mGoodsDetailBeanPointShop.getTransScore().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(sp);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtil.isFastDoubleClick reports as a fast repeat is ignored.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        // Both choices are required, and colour is checked first; the toast wording follows the
        // shop type.
        if (TextUtils.isEmpty(colorStr)) {
            if (mGoodsDetailBeanPointShop != null) {
                ToastUtils.showShort("请选择规格");
            } else {
                ToastUtils.showShort("请选择颜色");
            }
            return;
        }
        if (TextUtils.isEmpty(sizeStr)) {
            if (mGoodsDetailBeanPointShop != null) {
                ToastUtils.showShort("请选择分类");
            } else {
                ToastUtils.showShort("请选择尺寸");
            }
            return;
        }
        // A pair with no SKU ends the tap without a message.
        SkuBean skuBean = BizGoodsUtil.getCurSkuBean(sizeStr, colorStr, mSkuList);
        if (skuBean == null) {
            return;
        }
        selectSku(skuBean);
        // The selection is written into the goods bean before dispatch, so the listeners and
        // addToShopCart read the size, colour, SKU code or SKU, and the selector's quantity from
        // the bean.
        if (mGoodsDetailBeanSelfShop != null) {
            mGoodsDetailBeanSelfShop.setSum(selector.getNumber());
            mGoodsDetailBeanSelfShop.setCurSkuBean(skuBean);
        } else if (mGoodsInShopCartBean != null) {
            mGoodsInShopCartBean.setSize(sizeStr);
            mGoodsInShopCartBean.setColor(colorStr);
            mGoodsInShopCartBean.setSkuCode(skuBean.getSkuCode());
            mGoodsInShopCartBean.setSum(selector.getNumber());
        } else if (mGoodsDetailBeanPointShop != null) {
            mGoodsDetailBeanPointShop.setSize(sizeStr);
            mGoodsDetailBeanPointShop.setColor(colorStr);
            mGoodsDetailBeanPointShop.setSkuCode(skuBean.getSkuCode());
            mGoodsDetailBeanPointShop.setSum(selector.getNumber());
        }
        // Dispatch by button and mode: tv_button_one buys, adds to the cart or finishes an edit,
        // and tv_button_two is handled only in the two SELECT modes. Each branch first refuses
        // with a toast when its checked count is 0: the point-shop stock number, the picked SKU's
        // storeSum, or the cart line's productSum.
        switch (v.getId()) {
            case R.id.tv_button_one:
                switch (mode) {
                    case AppConstant.SELECT_SKU_PS_EXCHANGE:
                    case AppConstant.SELECT_SKU_PS_SELECT:
                    case AppConstant.SELECT_SKU_PS_BUY: //积分商城
                        if (mGoodsDetailBeanPointShop.getStoreNum() == 0) {
                            ToastUtils.showShort("购买数量不能为0");
                            return;
                        }
                        psBuy(mGoodsDetailBeanPointShop);
                        break;
                    case AppConstant.SELECT_SKU_SS_SELECT: //加入购物车
                        // getCurSkuBean was set just above, so this checks the stock of the SKU
                        // picked on this tap.
                        if (mGoodsDetailBeanSelfShop.getCurSkuBean().getStoreSum() == 0) {
                            ToastUtils.showShort("购买数量不能为0");
                            return;
                        }
                        addToShopCart(mGoodsDetailBeanSelfShop);
                        break;
                    case AppConstant.SELECT_SKU_SS_BUY: //自营商城 立即购买
                        if (mGoodsDetailBeanSelfShop.getCurSkuBean().getStoreSum() == 0) {
                            ToastUtils.showShort("购买数量不能为0");
                            return;
                        }
                        ssBuy(mGoodsDetailBeanSelfShop);
                        break;
                    case AppConstant.SELECT_SKU_SHOP_CART_EDIT: //修改商品以后的点击事件
                        if (mGoodsInShopCartBean.getProductSum() == 0) {
                            ToastUtils.showShort("购买数量不能为0");
                            return;
                        }
                        editFinish();
                        break;
                    case AppConstant.SELECT_SKU_SS_ADD_SHOPCART:
                        if (mGoodsDetailBeanSelfShop.getCurSkuBean().getStoreSum() == 0) {
                            ToastUtils.showShort("购买数量不能为0");
                            return;
                        }
                        addToShopCart(mGoodsDetailBeanSelfShop);
                        break;
                }
                break;
            case R.id.tv_button_two:
                switch (mode) {
                    case AppConstant.SELECT_SKU_PS_SELECT:  //积分兑换
                        if (mGoodsDetailBeanPointShop.getStoreNum() == 0) {
                            ToastUtils.showShort("购买数量不能为0");
                            return;
                        }
                        exchange(mGoodsDetailBeanPointShop);
                        break;
                    case AppConstant.SELECT_SKU_SS_SELECT: //自营商城 立即购买
                        if (mGoodsDetailBeanSelfShop.getCurSkuBean().getStoreSum() == 0) {
                            ToastUtils.showShort("购买数量不能为0");
                            return;
                        }
                        ssBuy(mGoodsDetailBeanSelfShop);
                        break;
                }
                break;
        }
    }

    private void psBuy(GoodsDetailBeanPointShop psGoods) {
        // Without a registered listener, the tap only updates the bean and the header.
        if (mOnPSSkuSureListener != null) {
            mOnPSSkuSureListener.onFirstClick(psGoods);
        }
    }

    private void exchange(GoodsDetailBeanPointShop psGoods) {
        // The null check guards the whole if/else. The method is reached from tv_button_two in
        // SELECT_SKU_PS_SELECT mode, where onSecondClick is called, while any other mode routes to
        // onFirstClick.
        if (mOnPSSkuSureListener != null)
            if (mode != AppConstant.SELECT_SKU_PS_SELECT) {
                mOnPSSkuSureListener.onFirstClick(psGoods);
            } else {
                //积分商城兑换
                mOnPSSkuSureListener.onSecondClick(psGoods);
            }
    }

    private void ssBuy(GoodsDetailBeanSelfShop selfGoods) {
        // Hands over the self-shop goods, which now carry the quantity and picked SKU, when a
        // listener is set.
        if (mOnSSSkuSureListener != null) {
            mOnSSSkuSureListener.onSkuSure(selfGoods);
        }
    }

    private void addToShopCart(GoodsDetailBeanSelfShop selfGoods) {
        // The dialog must be hosted by MainActivity, which holds the loaded cart.
        MainActivity mainActivity = (MainActivity) getActivity();
        // With a cart loaded, the current cart is rebuilt for the user, this SKU and quantity are
        // added under the goods' store code, and MainActivity sends the save; the success toast is
        // shown right after the save is requested.
        if (mainActivity.getShopCartBean() != null) {
            CommitShopCartBean bean = BizUtil.getCurrentShopCartInfo(mUserConfigManager.getUserId(), mainActivity.getShopCartBean().getStoreList());
            CommitGoodsInShopCart commitGoodsInShopCart = new CommitGoodsInShopCart();
            commitGoodsInShopCart.setProductSum(selfGoods.getSum());

            SkuBean skuBean = selfGoods.getCurSkuBean();
            commitGoodsInShopCart.setSkuCode(skuBean.getSkuCode());
            mainActivity.sendRequestSaveShopCartInfo(BizUtil.addToShopCart(bean, commitGoodsInShopCart, selfGoods.getStoreCode()));
            ToastUtils.showShort("加入购物车成功");
        } else {
            // With no cart loaded yet, the add is dropped and MainActivity is asked to fetch the
            // cart.
            ToastUtils.showShort("加入购物车失败，请稍后再试一次");
            mainActivity.sendRequestGetShopCartInfo();
        }
    }

    private void editFinish() {
        // The cart line already carries the new size, colour, SKU code and quantity written in
        // onClick.
        if (mOnSkuChangeListener != null) {
            mOnSkuChangeListener.onSkuChange(mGoodsInShopCartBean);
        }
    }

    /**
     * Each listener is set by the caller and is optional; with a null listener, the matching
     * button does nothing beyond the write-back in onClick.
     */
    private OnSkuChangeListener mOnSkuChangeListener;

    public void setOnSkuChangeListener(OnSkuChangeListener onSkuChangeListener) {
        mOnSkuChangeListener = onSkuChangeListener;
    }

    private OnSSSkuSureListener mOnSSSkuSureListener;

    public void setOnSSSkuSureListener(OnSSSkuSureListener onSSSkuSureListener) {
        mOnSSSkuSureListener = onSSSkuSureListener;
    }

    private OnPSSkuSureListener mOnPSSkuSureListener;

    public void setOnPSSkuSureListener(OnPSSkuSureListener onPSSkuSureListener) {
        mOnPSSkuSureListener = onPSSkuSureListener;
    }

    /**
     * Shared by both SKU requests; it shows a toast for an expired session, or the error message
     * for any other failure.
     */
    SimpleObserverOtherListener errorListener = new SimpleObserverOtherListener() {
        @Override
        public void onSessionOutOfDate() {
            ToastUtils.showShort("token过期");
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showShort(msg);
        }
    };

    /**
     * Receives the edited cart line in SELECT_SKU_SHOP_CART_EDIT mode.
     */
    public interface OnSkuChangeListener {
        void onSkuChange(GoodsInShopCartBean goodsInShopCartBean);
    }

    /**
     * Receives the self-shop goods for SELECT_SKU_SS_BUY and for the second button in
     * SELECT_SKU_SS_SELECT.
     */
    public interface OnSSSkuSureListener {
        void onSkuSure(GoodsDetailBeanSelfShop selfGoods);
    }

    /**
     * onFirstClick serves tv_button_one in the point-shop modes, and onSecondClick serves the
     * exchange button in SELECT_SKU_PS_SELECT.
     */
    public interface OnPSSkuSureListener {
        void onFirstClick(GoodsDetailBeanPointShop psGoods);

        void onSecondClick(GoodsDetailBeanPointShop psGoods);
    }
}
