/*
 * Shows a points-shop home page with an auto-playing ad banner, a horizontal list of new goods,
 * and one inflated section per goods type. initData reads the shop bean from the arguments,
 * creates the lists and fires two requests. The goods response replaces mGoodsBeanList and
 * mTypeGoodsBeanList, pushes the new goods into adapterNew and rebuilds every type section, while
 * the banner response appends ads to adBeans and restarts the banner. Navigation is done by
 * posting StartBrotherEvent on EventBus, and the fragment stays registered from onCreateView to
 * onDestroyView so that a BuyGoodsEvent reloads the goods.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.goods.AdapterGoodsInGalleryPointShop;
import com.lb.nearshop.base.BaseMainFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.AdBean;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.entity.goods.GoodsBean;
import com.lb.nearshop.entity.goods.GoodsTypeBean;
import com.lb.nearshop.event.BackToHomeEvent;
import com.lb.nearshop.event.BuyGoodsEvent;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.goods.FragmentGoods;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsDetailPs;
import com.lb.nearshop.ui.view.BigBanner;
import com.lb.nearshop.ui.view.decoration.LinearOffsetsItemDecoration;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.pic.GlideImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPointShopHome extends BaseMainFragment implements View.OnClickListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.layout_more)
    RelativeLayout layoutMore;
    @BindView(R.id.rv_list)
    RecyclerView rvFireGoods;
    @BindView(R.id.layout_type_goods)
    LinearLayout layoutTypeGoods;
    /**
     * Created over the empty initial list; after each goods response it is handed the newly parsed
     * list, because onNext replaces the field reference.
     */
    private AdapterGoodsInGalleryPointShop adapterNew;
    private ShopInHomeBean shopBean;
    private List<GoodsBean> mGoodsBeanList;
    private List<GoodsTypeBean> mTypeGoodsBeanList;
    /**
     * Headers of the currently built type sections, cleared before each rebuild so it matches the
     * views in layoutTypeGoods.
     */
    private List<BigBanner> bannerList;
    /**
     * Ads in banner order, so a banner click position indexes straight into this list.
     */
    private ArrayList<AdBean> adBeans;

    /**
     * The bean is stored under the "SHOP_BEAN" key that initData reads back.
     */
    public static FragmentPointShopHome newInstance(ShopInHomeBean shopBean) {
        Bundle args = new Bundle();
        args.putSerializable("SHOP_BEAN", shopBean);
        FragmentPointShopHome fragment = new FragmentPointShopHome();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_point_shop_home;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is an inherited field; setting it here gives initData, initView and
        // bindTypeGoods a Context for the managers, layout managers and inflater.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView keeps one registration per view;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /*取消 Adapter 注册的 Observer 等持有的 Context*/
        if (rvFireGoods != null) {
            rvFireGoods.setAdapter(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        adBeans = new ArrayList<>();
        Bundle bundle = getArguments();
        // Expects the fragment to be built through newInstance; shopBean stays null when the key
        // is absent.
        if (bundle.containsKey("SHOP_BEAN")) {
            shopBean = (ShopInHomeBean) bundle.getSerializable("SHOP_BEAN");
        }
        mGoodsBeanList = new ArrayList<>();
        mTypeGoodsBeanList = new ArrayList<>();
        bannerList = new ArrayList<>();
        adBeans = new ArrayList<>();
        // Both requests are asynchronous, and their callbacks fill the lists and views.
        initRequest();
    }

    private void initRequest() {
        sendRequestGetShopHomeGoods();
        sendRequestGetBanner();
    }


    @Override
    public void initView() {
        adapterNew = new AdapterGoodsInGalleryPointShop(R.layout.item_goods_in_gallery_point_shop, mGoodsBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFireGoods.setLayoutManager(linearLayoutManager);
        rvFireGoods.setAdapter(adapterNew);
        // Gives the new-goods row the same horizontal spacing as each type section.
        rvFireGoods.addItemDecoration(createOffsetsItemDecorationLinear());

        layoutMore.setOnClickListener(this);

        adapterNew.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mGoodsBeanList.size() >= position) {
                    // Opens the detail page for the tapped good's product code.
                    EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetailPs.newInstance(mGoodsBeanList.get(position).getProductCode())));
                }
            }
        });

        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        // Pages turn every 5000 ms.
        banner.setDelayTime(5000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Ignores positions that have no matching ad.
                if (adBeans.size() > position) {
                    AdBean bean = adBeans.get(position);
                    // Only goods-jump ads react to a click; other jump types do nothing.
                    if (bean.getJumpType() == AppConstant.AD_JUMP_GOODS) {//商品跳转
                        String path = bean.getLinkPath();
                        // Takes everything after "productCode=" to the end of the link, so
                        // "goods?productCode=P100" gives indexOf 6, plus 12 is 18, and
                        // substring(18, 22) is "P100".
                        String productCode = bean.getLinkPath().substring(path.indexOf("productCode=") + "productCode=".length(), path.length());
                        EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetailPs.newInstance(productCode)));
                    }
                }
            }
        });
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public String getPageTag() {
        return FragmentPointShopHome.class.getName();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void requestError(String responseString) {
        ToastUtils.showShort(responseString);
    }

    /**
     * Builds a fresh decoration with an offset of 20 for a horizontal list; each RecyclerView gets
     * its own instance.
     */
    private RecyclerView.ItemDecoration createOffsetsItemDecorationLinear() {
        LinearOffsetsItemDecoration decoration = new LinearOffsetsItemDecoration(LinearLayoutManager.HORIZONTAL);
        decoration.setItemOffsets(20);
        return decoration;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyGoodsEvent(BuyGoodsEvent event) {
        sendRequestGetShopHomeGoods();
    }

    /**
     * The URLs are added in adBeans order, so a banner position maps to the same AdBean in the
     * click listener.
     */
    private void bindBanner(final ArrayList<AdBean> adBeans) {
        ArrayList<String> urls = new ArrayList<>();
        for (AdBean adBean : adBeans) {
            urls.add(adBean.getAdPicUrl());
        }
        //设置图片集合
        banner.setImages(urls);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void bindNewGoods() {
        // Swaps in the list just parsed by onNext, since the adapter still holds the previous one.
        adapterNew.setNewData(mGoodsBeanList);
    }

    /**
     * Adds one section for a goods type: a header plus its own horizontal product list. With the
     * zero-based index i = 0, the header sort is 1, so "look all" opens
     * FragmentGoods.newInstance(0), as the "more" button does.
     */
    private void bindTypeGoods(GoodsTypeBean go, int i) {
        List<GoodsBean> listGoods = go.getProductList();
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_type_goods, null);
        BigBanner bigBanner = (BigBanner) linearLayout.findViewById(R.id.view_banner);
        bigBanner.setBannerName(go.getTypeName());
        // Appends a fixed query string to the type's logo URL before it is loaded as the header
        // background.
        bigBanner.setBannerBack(go.getTypeLogoUrl() + "?imageView2/1/w/400/h/200/interlace/1/q/100");
        bigBanner.setSort(i + 1);
        bigBanner.setLookAllListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the sort from the header at click time, not from i; this type is tab sort - 1.
                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoods.newInstance(bigBanner.getSort() - 1)));
            }
        });
        bannerList.add(bigBanner);

        RecyclerView rvList = (RecyclerView) linearLayout.findViewById(R.id.rv_list1);
        AdapterGoodsInGalleryPointShop adapter = new AdapterGoodsInGalleryPointShop(R.layout.item_goods_in_gallery_point_shop, listGoods);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(createOffsetsItemDecorationLinear());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listGoods.size() >= position) {
                    // Opens the detail page for the tapped product of this type only.
                    EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetailPs.newInstance(listGoods.get(position).getProductCode())));
                }
            }
        });
        // Sections are appended in the order of the type list.
        layoutTypeGoods.addView(linearLayout);
    }

    private void sendRequestGetShopHomeGoods() {
        SimpleLbObserver<BaseResponse> goodsObserver = new SimpleLbObserver<>(new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // A null content shows the server message and leaves the current lists and views
                // as they are.
                if (response.getReturnContent() != null) {
                    JSONObject jsonObj = JsonUtil.getJsonObjectFromMap(response.getReturnContent());
                    try {
                        // Both fields get new list objects; adapterNew keeps the old one until
                        // bindNewGoods runs.
                        mGoodsBeanList = JsonUtil.jsonToList(jsonObj.getJSONArray("sellNewList").toString(), GoodsBean.class);
                        mTypeGoodsBeanList = JsonUtil.jsonToList(jsonObj.getJSONArray("productTypeList").toString(), GoodsTypeBean.class);
                        bindNewGoods();

                        // Clearing first keeps repeated loads, such as after a BuyGoodsEvent, from
                        // stacking duplicate sections.
                        layoutTypeGoods.removeAllViews();
                        bannerList.clear();
                        for(int i = 0;i<mTypeGoodsBeanList.size();i++){
                            bindTypeGoods(mTypeGoodsBeanList.get(i),i);
                        }
                    } catch (JSONException e) {

                    }

                } else {
                    ToastUtils.showShort(response.getMessage());
                }
            }
        }, otherListener);
        // Binding to DESTROY_VIEW ends the request with the view, so onNext cannot touch views
        // that are gone.
        ApiMethod.getShopHomeGoods(goodsObserver, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 获取广告图
     */
    private void sendRequestGetBanner() {
        SimpleLbObserver<BaseResponse> bannerObserver = new SimpleLbObserver<>(new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                JsonArray ja = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                // With an empty array nothing is added, but the banner is still restarted with the
                // current adBeans.
                if (ja.size() != 0) {
                    for (JsonElement je : ja) {
                        AdBean bb = JsonUtil.getGson().fromJson(je, AdBean.class);
                        // Ads are appended to the existing list rather than replacing it.
                        adBeans.add(bb);
                    }
                }
                bindBanner(adBeans);
            }
        }, otherListener);
        ApiMethod.getBanner(bannerObserver,"APP002", this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public boolean onBackPressedSupport() {
        // With more than one child back-stack entry, back pops the child. Otherwise a logged-out
        // user gets MainActivity's back handling and a logged-in user gets a BackToHomeEvent.
        // Either way it returns true, so the event is always consumed here.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else {
            if (TextUtils.isEmpty(mUserConfigManager.getUserToken())) {
                ((MainActivity) _mActivity).onBackPressedSupport();
            } else {
                EventBus.getDefault().post(new BackToHomeEvent(false));
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only layoutMore is registered with this listener; it opens the goods list at type 0.
        switch (view.getId()) {
            case R.id.layout_more:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentGoods.newInstance(0)));
                break;
        }
    }
}
