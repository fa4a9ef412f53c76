/*
 * Shows one shop card on the home page. The header holds the shop's points, balance, name,
 * address, logo and member badge, taken from a ShopInHomeBean passed in the arguments. Below it is
 * a two-column grid of that shop's goods, fetched by store code. initData reads the bean, starts
 * the goods request and registers on the default EventBus. bindData, called from initView, reads
 * mShopBean, which only initData sets, so initData must have run with a bean argument before
 * initView. Taps post StartBrotherEvent, EnterShopEvent or GetShopCodeEvent for other subscribers
 * to act on, and a ChangeChargePrice event rewrites the balance text.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.lb.nearshop.adapter.goods.AdapterGoodsGrid;
import com.lb.nearshop.base.BaseMainFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.entity.goods.GoodsInGridBean;
import com.lb.nearshop.event.ChangeChargePrice;
import com.lb.nearshop.event.EnterShopEvent;
import com.lb.nearshop.event.GetShopCodeEvent;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.FragmentBalance;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsDetail;
import com.lb.nearshop.ui.view.ShadowLayout;
import com.lb.nearshop.ui.view.decoration.GridOffsetsItemDecoration;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.sunfusheng.glideimageview.GlideImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentShopItem extends BaseMainFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.iv_shop_logo)
    GlideImageView ivStoreLogo;
    @BindView(R.id.iv_member_level)
    ImageView ivMemberLevel;
    @BindView(R.id.btn_enter_shop)
    TextView btnEnterShop;
    @BindView(R.id.layout_point)
    RelativeLayout layoutPoint;
    @BindView(R.id.layout_balance)
    RelativeLayout layoutBalance;
    @BindView(R.id.layout_shop_logo)
    ShadowLayout layoutShopLogo;

    /**
     * Shop shown by this card. It is set only from the arguments in initData and is read by the
     * header, the click handlers and the grid item clicks.
     */
    private ShopInHomeBean mShopBean;
    /**
     * Backing list for the goods grid. The adapter is built over this same list, and the request
     * callback appends to it.
     */
    private List<GoodsInGridBean> mGoodsInGridBeanList;
    private AdapterGoodsGrid mAdapterGoodsGrid;

    /**
     * Stores the bean as a Serializable under SHOP_IN_HOME_BEAN, so it travels with the fragment's
     * arguments.
     */
    public static FragmentShopItem newInstance(ShopInHomeBean shopBean) {
        FragmentShopItem fragmentShopItem = new FragmentShopItem();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SHOP_IN_HOME_BEAN", shopBean);
        fragmentShopItem.setArguments(bundle);
        return fragmentShopItem;
    }

    public static FragmentShopItem newInstance() {
        return new FragmentShopItem();
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // Keeps the context for the grid layout manager and the logo loader used later.
        this.mContext = mContext;
    }

    @Override
    public void initData() {
        mGoodsInGridBeanList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle.containsKey("SHOP_IN_HOME_BEAN")) {
            mShopBean = (ShopInHomeBean) bundle.getSerializable("SHOP_IN_HOME_BEAN");
            // The goods list is created just above, so the asynchronous callback started here
            // always has a list to append to.
            initRequest(mShopBean.getStoreCode());
        }
        // Paired with the unregister in onDestroy. It lets onChargeSuccess receive balance
        // changes.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_item;
    }

    @Override
    public void initView() {
        // Two columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapterGoodsGrid = new AdapterGoodsGrid(R.layout.item_goods_in_grid_in_home, mGoodsInGridBeanList, AppConstant.GOODS_GRID_HOME);
        mRecyclerView.setAdapter(mAdapterGoodsGrid);
        mRecyclerView.addItemDecoration(createOffsetsItemDecoration());

        // Turning off focus and nested scrolling leaves scrolling to the enclosing container
        // rather than the grid itself.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Fills the header from mShopBean. It needs the bound views, so it runs after the grid
        // setup and before the listeners.
        bindData();

        btnEnterShop.setOnClickListener(this);
        layoutPoint.setOnClickListener(this);
        layoutBalance.setOnClickListener(this);
        tvShopAddress.setOnClickListener(this);
        ivStoreLogo.setOnClickListener(this);
        tvShopName.setOnClickListener(this);

        mAdapterGoodsGrid.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mGoodsInGridBeanList directly, which lines up with the grid
                // because the adapter holds the same list.
                GoodsInGridBean goodsBean = mGoodsInGridBeanList.get(position);
                // Posts the detail page for another subscriber to open, then posts the store code
                // as a separate event.
                EventBus.getDefault().post(new StartBrotherEvent(
                        FragmentGoodsDetail.newInstance(mShopBean.getStoreCode(), goodsBean.getProductCode())));
                EventBus.getDefault().post(new GetShopCodeEvent(mShopBean.getStoreCode()));
            }
        });
    }

    /**
     * Left empty, since this card has no refresh indicator to stop.
     */
    @Override
    public void finishRefresh() {
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public String getPageTag() {
        return FragmentShopItem.class.getName();
    }

    /**
     * 创建Offsets切割线
     *
     * @return RecyclerView.ItemDecoration对象
     */
    private RecyclerView.ItemDecoration createOffsetsItemDecoration() {
        GridOffsetsItemDecoration itemDecoration = new GridOffsetsItemDecoration(1);
        // 设置上下左右的间距
        itemDecoration.setVerticalItemOffsets(20);
        itemDecoration.setHorizontalItemOffsets(20);
        return itemDecoration;
    }

    /**
     * Fetches the shop's first-release goods. SimpleLbObserver pairs the success listener below
     * with the inherited otherListener, which handles non-success outcomes.
     */
    private void initRequest(String storeCode) {
        SimpleObserverOnNextListener<BaseResponse> simpleObserverOnNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(value.getReturnContent());
                // Each element is parsed by Gson into a GoodsInGridBean and appended, not
                // replaced. An empty array adds nothing, but bindGoods still runs and leaves the
                // grid empty.
                if (jsonArray.size() != 0) {
                    for (JsonElement jsonElement : jsonArray) {
                        GoodsInGridBean goodsInGridBean = JsonUtil.getGson().fromJson(jsonElement, GoodsInGridBean.class);
                        mGoodsInGridBeanList.add(goodsInGridBean);
                    }
                }
                bindGoods();
            }
        };

        // The request is bound to this fragment's lifecycle and ends at DESTROY_VIEW, so no
        // callback touches the grid after its views are gone.
        ApiMethod.getFirstReleaseGoods(new SimpleLbObserver<>(simpleObserverOnNextListener, otherListener), storeCode, this, FragmentEvent.DESTROY_VIEW);

    }

    private void bindData() {
        // The labels are the Chinese words for points and balance, followed by the raw values from
        // the bean.
        tvPoint.setText("积分：" + mShopBean.getScore());
        tvBalance.setText("余额：" + mShopBean.getAccountBalance());
        tvShopAddress.setText(mShopBean.getConnectAddress());
        tvShopName.setText(mShopBean.getStoreName());
        ImageLoaderUtils.displayRound(mContext, ivStoreLogo, mShopBean.getStoreLogoUrl(), 10);
        // Shows the shadowed logo container 500 ms later. The null check covers the case where
        // unbind has already cleared the field by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (layoutShopLogo != null) {
                    layoutShopLogo.setVisibility(View.VISIBLE);
                }
            }
        }, 500);

        // A level code that matches none of the five cases leaves the badge image as the layout
        // set it.
        switch (mShopBean.getLevelCode()) {
            case AppConstant.MEMBER_LEVEL_COMMON:
                ivMemberLevel.setImageResource(R.drawable.iv_member_common);
                break;
            case AppConstant.MEMBER_LEVEL_BRONZE:
                ivMemberLevel.setImageResource(R.drawable.iv_member_bronze);
                break;
            case AppConstant.MEMBER_LEVEL_SILVER:
                ivMemberLevel.setImageResource(R.drawable.iv_member_silver);
                break;
            case AppConstant.MEMBER_LEVEL_GOLD:
                ivMemberLevel.setImageResource(R.drawable.iv_member_gold);
                break;
            case AppConstant.MEMBER_LEVEL_DIAMOND:
                ivMemberLevel.setImageResource(R.drawable.iv_member_diamond);
                break;
        }
    }

    private void bindGoods() {
        // Hands the adapter the list it already holds, so the grid redraws over the current
        // contents.
        mAdapterGoodsGrid.setNewData(mGoodsInGridBeanList);
    }

    /**
     * Runs on the thread that posts the event, which is EventBus's default mode, and shows the new
     * price in place of the bean's balance.
     */
    @Subscribe
    public void onChargeSuccess(ChangeChargePrice changeChargePrice) {
        tvBalance.setText("余额：" + changeChargePrice.getPrice());
    }

    @Override
    public void onClick(View v) {
        // Name, logo and enter button share one case. Each posts the store code to enter the shop.
        switch (v.getId()) {
            case R.id.tv_shop_address:
                EventBus.getDefault().post(new StartBrotherEvent(FragmentShopAddress.newInstance(mShopBean)));
                break;
            case R.id.btn_enter_shop:
            case R.id.tv_shop_name:
            case R.id.iv_shop_logo:
                EventBus.getDefault().post(new EnterShopEvent(mShopBean.getStoreCode()));
                break;
            case R.id.layout_balance:
                // The balance page needs both the member code and the store code from the bean.
                EventBus.getDefault().post(new StartBrotherEvent(FragmentBalance.newInstance(mShopBean.getMemberCode(), mShopBean.getStoreCode())));
                break;
        }
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        EventBus.getDefault().unregister(this);
    }
}
