/*
 * Shows the signed-in user's delivery addresses in a pull-to-refresh list. From it the user can
 * add, edit, delete or set a default address, or, in choose mode, pick one to hand back to the
 * previous screen. Every successful change ends in sendRequestForPageData, which fetches the whole
 * list again, parses each JSON element into an AddressBean, and then either binds the list or
 * switches the adapter to the empty view. Row actions arrive through adapter listeners wired in
 * initListener, while title-bar and empty-view taps go through onClick. An EventBus subscription,
 * live from initData until onDestroyView, reloads the list whenever an AddressChangeEvent is
 * posted.
 */
package com.lb.nearshop.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterAddressList;
import com.lb.nearshop.base.BasePageFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.AddressBean;
import com.lb.nearshop.event.AddressChangeEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentAddressList extends BasePageFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private AdapterAddressList mAdapterAddressList;
    /**
     * Every load replaces this with a new list, so new data reaches the adapter only when
     * bindAddress or bindEmpty passes it in through setNewData.
     */
    private List<AddressBean> mAddressList;
    private int mode;//1: a click on an address returns it as the fragment result

    /**
     * Stores mode under ADDRESS_MODE for initData to read back; an instance created without that
     * key keeps mode at 0.
     */
    public static FragmentAddressList newInstance(int mode) {
        FragmentAddressList fragmentAddressList = new FragmentAddressList();
        Bundle args = new Bundle();
        args.putInt("ADDRESS_MODE",mode);
        fragmentAddressList.setArguments(args);
        return fragmentAddressList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_list;
    }

    @Override
    public void initData() {
        // mUserConfigManager must be set before the first request below, since every request in
        // this class reads the user id from it.
        this.mUserConfigManager = UserConfigManager.getInstance(mContext);
        mAddressList = new ArrayList<>();
        Bundle mArguments = getArguments();
        if(mArguments.containsKey("ADDRESS_MODE")){
            mode = mArguments.getInt("ADDRESS_MODE");
        }
        sendRequestForPageData();
        // Pairs with the unregister call in onDestroyView, so AddressChangeEvent reloads happen
        // only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Both placeholder views are inflated with the RecyclerView's parent for layout params but
        // not attached, since attachToRoot is false; onRefresh later hands one of them to the
        // adapter as its empty view.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_address,(ViewGroup) mRecyclerView.getParent(),false);
        TextView tvEmpty = (TextView) noDataView.findViewById(R.id.tv_empty);
        ImageView ivAddressAdd = (ImageView) noDataView.findViewById(R.id.iv_address_add);
        // Tapping either the empty-state text or its add icon goes through onClick, which opens
        // the add-address screen.
        tvEmpty.setOnClickListener(this);
        ivAddressAdd.setOnClickListener(this);

        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_view, (ViewGroup) mRecyclerView.getParent(),false);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(246,214,0));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts out holding the current mAddressList, but each load reassigns that
        // field, so the adapter sees later data only through setNewData.
        mAdapterAddressList = new AdapterAddressList(R.layout.item_address,mAddressList);
        mRecyclerView.setAdapter(mAdapterAddressList);

        //添加分割线
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .paintProvider(mAdapterAddressList)
                .build());
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("收货地址");
        ntb.setRightImageSrc(R.drawable.iv_add_black);

        // Must run after the adapter is created above, because initListener registers its
        // callbacks on it.
        initListener();
    }

    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity)getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getPageTag() {
        return FragmentAddressList.class.getName();
    }

    private void initListener(){
        ntb.setOnLeftImageListener(this);
        ntb.setOnRightImageListener(this);
        mAdapterAddressList.setOnAddressEditListener(new AdapterAddressList.OnAddressEditListener() {
            @Override
            public void onAddressEdit(AddressBean addressBean) {
                start(FragmentAddressAddEdit.newInstance(addressBean));
            }
        });
        mAdapterAddressList.setOnAddressClickListener(new AdapterAddressList.OnAddressClickListener() {
            @Override
            public void onAddressClick(AddressBean addressBean) {
                // Outside choose mode a row tap does nothing; in choose mode the tapped bean is
                // returned under ADDRESS_BEAN and this fragment is popped.
                if(mode==AppConstant.ADDRESS_MODE_CHOOSE){
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("ADDRESS_BEAN", addressBean);
                    setFragmentResult(-1, bundle);
                    pop();
                }
            }
        });
        mAdapterAddressList.setOnDeleteClickListener(new AdapterAddressList.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(AddressBean addressBean) {
                // Both delete and set-default are keyed by the address's receiptInfoCode.
                sendRequestRemoveAddress(addressBean.getReceiptInfoCode());
            }
        });
        mAdapterAddressList.setOnAddressCheckListener(new AdapterAddressList.OnAddressCheckListener() {
            @Override
            public void onAddressCheck(AddressBean addressBean) {
                sendRequestSetDefaultAddress(addressBean.getReceiptInfoCode());
            }
        });
    }

    private void sendRequestRemoveAddress(String receiptInfoCode){
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // On success the whole list is fetched again rather than the row being removed
                // locally; a non-success code is ignored and shows no message.
                if(response.getReturnCode()==ResponseCode.RESPONSE_SUCCESS){
                    sendRequestForPageData();
                }
            }
        };
        // otherListener comes from the base class and handles this call's errors and expired
        // sessions; the fragment and DESTROY_VIEW are passed so the call can be bound to the
        // view's lifecycle.
        ApiMethod.removeAddress(new SimpleLbObserver<BaseResponse>(onNextListener,otherListener), mUserConfigManager.getUserId(),receiptInfoCode,this,FragmentEvent.DESTROY_VIEW);
    }

    private void sendRequestSetDefaultAddress(String receiptInfoCode){
        Map<String, String> map = new HashMap<>();
        map.put("appUserCode",mUserConfigManager.getUserId());
        map.put("receiptInfoCode",receiptInfoCode);
        // Unlike removeAddress, this endpoint takes a request body built from a map of appUserCode
        // and receiptInfoCode.
        RequestBody body = BizUtil.getBodyFromMap(map);
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                int code = response.getReturnCode();
                // A non-success code shows the server's message, while errors reported to
                // otherObserverListener show a fixed toast instead.
                if(ResponseCode.RESPONSE_SUCCESS==code){
                    sendRequestForPageData();
                }else{
                    ToastUtils.showShort(response.getMessage());
                }
            }
        };
        // A local listener is used here instead of the shared otherListener, so a failure shows a
        // fixed message rather than the error text passed to onError.
        SimpleObserverOtherListener otherObserverListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity)getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort("设置默认地址失败");
            }
        };
        ApiMethod.setDefaultAddress(new SimpleLbObserver<>(onNextListener,otherObserverListener),body,this,FragmentEvent.DESTROY_VIEW);
    }

    @Subscribe
    public void onAddressChange(AddressChangeEvent addressChangeEvent){
        sendRequestForPageData();
    }

    private void bindAddress(){
        mAdapterAddressList.setNewData(mAddressList);
    }

    /**
     * Clears the list, sets mNoData, then calls onRefresh, which takes the mNoData branch: it
     * installs noDataView as the empty view and resets the flag, so no network refresh is started.
     * setNewData with the now-empty list then makes the adapter show that view.
     */
    private void bindEmpty(){
        mAddressList.clear();
        mNoData = true;
        onRefresh();
        mAdapterAddressList.setNewData(mAddressList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_left:
                pop();
                break;
            case R.id.image_right:
                // The title-bar add button and both empty-state views open the add screen with no
                // address, whereas a row edit passes its bean.
                start(FragmentAddressAddEdit.newInstance());
                break;
            case R.id.tv_empty:
            case R.id.iv_address_add:
                start(FragmentAddressAddEdit.newInstance());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off on every refresh; the address list is always fetched whole.
        mAdapterAddressList.setEnableLoadMore(false);
        // mError and mNoData are one-shot flags: whichever is set chooses the empty view and is
        // cleared, and only when neither is set does the base refresh() run. mError is checked
        // first, so it wins if both are set.
        if(mError){
            mAdapterAddressList.setEmptyView(errorView);
            mError = false;
        }else if(mNoData){
            mAdapterAddressList.setEmptyView(noDataView);
            mNoData = false;
        }else{
            refresh();
        }
    }

    @Override
    public void sendRequestForPageData() {
        // The list is replaced both before the request and again on success, so only results from
        // this response end up in it.
        mAddressList = new ArrayList<>();
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                int code = response.getReturnCode();
                if(ResponseCode.RESPONSE_SUCCESS==code){
                    mAddressList = new ArrayList<>();
                    // returnContent is turned into a JsonArray and each element is deserialised
                    // with the shared Gson into an AddressBean; an empty array skips the loop and
                    // leads to bindEmpty.
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                    if(jsonArray.size()!=0){
                        for(JsonElement element:jsonArray){
                            AddressBean addressBean = JsonUtil.getGson().fromJson(element,AddressBean.class);
                            mAddressList.add(addressBean);
                        }
                    }
                    if(mAddressList.size()!=0){
                        bindAddress();
                    }else{
                        bindEmpty();
                    }
                    // This is reached only on a success code, after either bindAddress or
                    // bindEmpty has run.
                    finishRefresh();
                }
            }
        };
        ApiMethod.getAddressList(new SimpleLbObserver<>(onNextListener,otherListener),mUserConfigManager.getUserId(),this,FragmentEvent.DESTROY_VIEW);
    }
}
