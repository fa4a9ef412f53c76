/*
 * Shows a member's account balance and a list of balance movements, and opens the top-up screen
 * with the store and member codes. Both requests start in initData, and only when a member code
 * was passed. The movement request appends parsed BalanceChargeBean items to balanceInfoBeans and
 * then builds a fresh adapter over that list. The balance request writes the amount into tvMoney
 * and posts it as a ChangeChargePrice event. A ChargeSuccessEvent, received while registered with
 * EventBus from initData to onDestroyView, reloads both.
 */
package com.lb.nearshop.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterBalance;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.entity.BalanceChargeBean;
import com.lb.nearshop.event.ChangeChargePrice;
import com.lb.nearshop.event.ChargeSuccessEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class FragmentBalance extends BaseCommonFragment implements View.OnClickListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Both codes come only from the arguments set by newInstance; either one stays null when its
     * key is absent.
     */
    private String memberCode;
    private String storeCode;
    private AdapterBalance mAdapterBalance;
    /**
     * Every successful movement load appends to this list, and only onChargeSuccess empties it.
     */
    private List<BalanceChargeBean> balanceInfoBeans;

    public static FragmentBalance newInstance(String memberCode, String storeCode) {
        FragmentBalance fragmentBalance = new FragmentBalance();
        Bundle args = new Bundle();
        args.putString("MEMBER_CODE", memberCode);
        args.putString("STORE_CODE", storeCode);
        fragmentBalance.setArguments(args);
        return fragmentBalance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    public void initData() {
        balanceInfoBeans = new ArrayList<>();
        Bundle arguments = getArguments();
        // Without MEMBER_CODE neither request is sent, and the screen keeps the defaults from its
        // layout.
        if (arguments.containsKey("MEMBER_CODE")) {
            memberCode = arguments.getString("MEMBER_CODE");
            sendRequestGetBalance();
            sendRequestGetMemberAccountBalance();
        }
        // storeCode is read only by the charge button's handler, so it can be read after the
        // requests have started.
        if (arguments.containsKey("STORE_CODE")) {
            storeCode = arguments.getString("STORE_CODE");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ntb.setBackground(getResources().getColor(R.color.lb_common_yellow));
        ntb.setTitleText("余额");
        ntb.setLeftImageSrc(R.drawable.iv_back_black);
        ntb.setOnLeftImageListener(this);
        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Passes storeCode first and memberCode second, the reverse of this fragment's own
               // newInstance order.
               start(FragmentBalanceCharge.newInstance(storeCode,memberCode));
            }
        });
    }

    @Override
    public void finishRefresh() {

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
        return FragmentBalance.class.getName();
    }

    //获取会员进出信息
    private void sendRequestGetBalance(){
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if(response.getReturnCode()==ResponseCode.RESPONSE_SUCCESS){
                    JsonArray jsonArray = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                    // Parsed elements are added to the existing list, not to a new one.
                    if(jsonArray.size()!=0){
                        for(JsonElement element:jsonArray){
                            BalanceChargeBean balanceBean = JsonUtil.getGson().fromJson(element,BalanceChargeBean.class);
                            balanceInfoBeans.add(balanceBean);
                        }
                    }
                    // Called even when the array is empty, so an empty adapter is still installed.
                    bindMemberBalanceInfos();
                }
            }
        };
        ApiMethod.memberInOutInfo(new SimpleLbObserver<BaseResponse>(onNextListener,otherListener), memberCode,this,FragmentEvent.DESTROY_VIEW);
    }

    //获取会员余额
    private void sendRequestGetMemberAccountBalance(){
        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if(response.getReturnCode()==ResponseCode.RESPONSE_SUCCESS){
                    // returnContent is shown in its toString form with no formatting, and the same
                    // string is posted so other subscribers get the current balance.
                    tvMoney.setText(response.getReturnContent().toString());
                    EventBus.getDefault().post(new ChangeChargePrice(response.getReturnContent().toString()));
                }
            }
        };
        ApiMethod.getMemberAccountBalance(new SimpleLbObserver<BaseResponse>(onNextListener,otherListener), memberCode,this,FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Reloads the movement list and the balance after a top-up; the list is cleared so new
     * movement results are not appended to the old ones.
     */
    @Subscribe
    public void onChargeSuccess(ChargeSuccessEvent chargeSuccessEvent){
        sendRequestGetBalance();
        balanceInfoBeans.clear();
        sendRequestGetMemberAccountBalance();
    }

    private void bindMemberBalanceInfos(){
        // Each call creates a new StickyHeaderLayoutManager and AdapterBalance, replacing any
        // earlier ones rather than updating them.
        mRecyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        mAdapterBalance = new AdapterBalance(balanceInfoBeans,mContext);
        mRecyclerView.setAdapter(mAdapterBalance);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_left:
                pop();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
