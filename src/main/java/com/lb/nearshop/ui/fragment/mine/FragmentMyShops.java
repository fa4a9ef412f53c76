/*
 * Lists the user's shops in a pull-to-refresh RecyclerView and lets the user open or delete one.
 * sendRequestGetShops loads the list into mShopBeanList, and bindShop hands it to the adapter. The
 * adapter reports taps through two listeners: one pushes FragmentShopAddress for the chosen shop,
 * and the other asks for confirmation before calling sendRequestDeleteShop. A delete that reaches
 * onNext reloads the list and posts ShopRefreshEvent on EventBus, and swiping down also reloads.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterMyShop;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.event.ShopRefreshEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogMakeSure;
import com.lb.nearshop.ui.fragment.shop.FragmentShopAddress;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class FragmentMyShops extends BaseCommonFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private AdapterMyShop mAdapterMyShop;
    /**
     * Replaced whole by each successful load and never appended to. It is null until the first
     * load succeeds, so the adapter built in initView may receive null.
     */
    private List<ShopInHomeBean> mShopBeanList;


    public static FragmentMyShops newInstance() {
        return new FragmentMyShops();
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }


    @Override
    public void initData() {
        // Must be set before the request, because the shop list is fetched for this manager's user
        // id.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        sendRequestGetShops();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_shops;
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("我的店铺");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Gives the refresh spinner a single fixed color.
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(246, 214, 0));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterMyShop = new AdapterMyShop(R.layout.item_my_shop, mShopBeanList);
        mRecyclerView.setAdapter(mAdapterMyShop);
        // The adapter also serves as the divider paint provider, so it decides how the divider
        // between shop rows is drawn.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .paintProvider(mAdapterMyShop).build());
        initListener();
        ntb.setOnLeftImageListener(this);
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getPageTag() {
        return FragmentMyShops.class.getName();
    }

    private void initListener() {
        mAdapterMyShop.setOnShopClickListener(new AdapterMyShop.OnShopClickListener() {
            @Override
            public void onShopClick(ShopInHomeBean shopBean) {
                // Pushes the shop page with this fragment's own start, unlike the main account
                // tab, which posts StartBrotherEvent.
                start(FragmentShopAddress.newInstance(shopBean));
            }
        });
        mAdapterMyShop.setOnDeleteClickListener(new AdapterMyShop.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(final ShopInHomeBean shopBean) {
                DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);
                dialogMakeSure.getDialog("确定删除店铺吗?").show();

                dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
                    @Override
                    public void onSure(DialogInterface dialog, int which) {
                        // shopBean is final so this nested callback can read it; the tapped row's
                        // member code and store code together identify the shop to delete.
                        sendRequestDeleteShop(shopBean.getMemberCode(),shopBean.getStoreCode());
                    }

                    @Override
                    public void onCancel(DialogInterface dialog, int which) {

                    }
                });
            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner after new data is bound; this is the only place in the
     * class that clears it.
     */
    private void bindShop() {
        mAdapterMyShop.setNewData(mShopBeanList);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void sendRequestGetShops() {
        // A fresh list for each request, so a reload after a delete or a pull replaces the old
        // rows instead of appending to them. It is final because the callback fills it later.
        final List<ShopInHomeBean> shopBeanList = new ArrayList<>();
        SimpleObserverOnNextListener nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // The return content is read as a JSON array of shops. An empty array skips
                    // the loop but still binds, which clears the rows shown.
                    JsonArray array = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                    if (array.size()!=0){
                        for (JsonElement element : array) {
                            ShopInHomeBean shopBean = JsonUtil.getGson().fromJson(element, ShopInHomeBean.class);
                            shopBeanList.add(shopBean);
                        }
                    }
                    // Published only on a success code; other codes leave mShopBeanList and the
                    // adapter unchanged.
                    mShopBeanList = shopBeanList;
                    bindShop();
                }
            }
        };
        ApiMethod.getStoreList(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                mUserConfigManager.getUserId(),
                this, FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestDeleteShop(String memberCode, String shopCode) {
        // The delete body carries the keys memberCode and storeCode, and BizUtil turns the map
        // into a RequestBody.
        HashMap mapDelete = new HashMap<>();
        mapDelete.put("memberCode", memberCode);
        mapDelete.put("storeCode", shopCode);
        RequestBody bodyDelete = BizUtil.getBodyFromMap(mapDelete);

        SimpleObserverOnNextListener deleteNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showShort("删除商店成功");
                sendRequestGetShops();
                EventBus.getDefault().post(new ShopRefreshEvent());
            }
        };
        // Gives the delete its own error and session handling: onError shows a delete-failed
        // toast, and onSessionOutOfDate hands over to MainActivity the same way sessionOutOfDate
        // does.
        SimpleObserverOtherListener deleteOtherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity) getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showShort("删除商店失败");
            }
        };
        ApiMethod.deleteStore(new SimpleLbObserver<BaseResponse>(deleteNextListener, deleteOtherListener),
                bodyDelete, this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_left:
                pop();
                break;
        }
    }

    /**
     * Pull-to-refresh reloads through the same path as the first load, and the spinner stops in
     * bindShop.
     */
    @Override
    public void onRefresh() {
        sendRequestGetShops();
    }
}
