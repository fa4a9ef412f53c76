/*
 * Shows one category of user messages (delivery, system or activity) in a RecyclerView under a
 * title bar, chosen by an integer type code passed in the fragment's argument bundle. initData
 * reads that code and sends a request for the current user's messages of that type. initView picks
 * the title, the empty-view text and, for delivery and activity, the adapter for the same code.
 * The response is parsed into the list the adapter was built on, or the shared empty view is
 * attached when nothing came back. Tapping a delivery item opens a tracking page in another
 * fragment. Tapping an activity item reports the message as read and then has MainActivity refresh
 * its unread count.
 */
package com.lb.nearshop.ui.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.AdapterActivityInfo;
import com.lb.nearshop.adapter.AdapterTradeDeliveryInfo;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.ActivityInfo;
import com.lb.nearshop.entity.message.TradeDeliveryBean;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.FragmentCheckDelivery;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class FragmentMessageList extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Message category read from the arguments and compared against the AppConstant MESSAGE_TYPE
     * values both when building the view and when parsing the response; it stays 0 if the argument
     * is absent.
     */
    private int typeCode;

    /**
     * Context saved in onAttach and used for inflation, the layout manager and config lookups, so
     * those calls need the fragment to be attached.
     */
    private Context mContext;
    /**
     * Only the adapter matching typeCode is created in initView; the other one stays null.
     */
    private AdapterTradeDeliveryInfo mAdapterTradeDeliveryInfo;
    private AdapterActivityInfo mAdapterActivityInfo;
    /**
     * Backing lists are handed to the adapters by reference, so the items added by the response
     * handler are the same ones the click listeners read by position.
     */
    private List<TradeDeliveryBean> tradeDeliveryBeanList;
    private List<ActivityInfo> activityInfoList;

    /**
     * Stores typeCode under the same key that initData checks and reads back.
     */
    public static FragmentMessageList newInstance(int typeCode, String title){
        FragmentMessageList fragmentMessageList = new FragmentMessageList();
        Bundle bundle = new Bundle();
        bundle.putInt("MESSAGE_TYPE_CODE", typeCode);
        fragmentMessageList.setArguments(bundle);
        return fragmentMessageList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void initData() {
        // mUserConfigManager is an inherited field and must be set here before the request below
        // reads the user id from it.
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        // The lists must exist before the request is sent, because the response handler appends to
        // them, and before initView passes them to an adapter.
        activityInfoList = new ArrayList<>();
        tradeDeliveryBeanList = new ArrayList<>();
        Bundle bundle = getArguments();
        // Without the key, no request is made and typeCode keeps its default of 0.
        if (bundle.containsKey("MESSAGE_TYPE_CODE")) {
            typeCode = bundle.getInt("MESSAGE_TYPE_CODE");
            sendRequestGetMessageByTypeCode();
        }
    }

    @Override
    public void initView() {
        // The empty view is inflated against the RecyclerView's parent to get layout params but is
        // not attached (false); it is attached to an adapter only when a response yields no items.
        noDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view, (ViewGroup) recyclerView.getParent(), false);
        TextView textView = noDataView.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each case sets the title and the empty-view text; the delivery and activity cases also
        // build their adapter over the list from initData and wire its item clicks.
        switch (typeCode) {
            case AppConstant.MESSAGE_TYPE_DELIVERY:
                ntb.setTitleText("交易物流信息");
                textView.setText("暂时没有交易物流信息");
                mAdapterTradeDeliveryInfo = new AdapterTradeDeliveryInfo(R.layout.item_trade_delivery_info, tradeDeliveryBeanList);
                recyclerView.setAdapter(mAdapterTradeDeliveryInfo);
                mAdapterTradeDeliveryInfo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes tradeDeliveryBeanList directly, because the adapter
                        // displays that same list.
                        TradeDeliveryBean tradeDeliveryBean = tradeDeliveryBeanList.get(position);
                        int devMode = AppConfigManager.getAppconfigManager(mContext).getDevMode();
                        // dev mode 3 is the release environment
                        if (devMode == AppConstant.KEY_RUN_MODE_FORMAL) {
                            start(FragmentCheckDelivery.newInstance("https://singlepage.express.example/v2/express?orderNum=" + tradeDeliveryBean.getOrderNum()));
                        } else {
                            start(FragmentCheckDelivery.newInstance("http://192.168.1.102:8088/v2/express?orderNum=" + tradeDeliveryBean.getOrderNum()));
                        }
                    }
                });
                break;
            case AppConstant.MESSAGE_TYPE_SYSTEM:
                ntb.setTitleText("系统消息");
                textView.setText("暂时没有系统消息");
                break;
            case AppConstant.MESSAGE_TYPE_ACTIVITY:
                ntb.setTitleText("活动消息");
                textView.setText("暂时没有活动消息");
                mAdapterActivityInfo = new AdapterActivityInfo(R.layout.item_activity_info, activityInfoList);
                recyclerView.setAdapter(mAdapterActivityInfo);
                mAdapterActivityInfo.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ActivityInfo activityInfo = activityInfoList.get(position);
                        // A click only reports the message as read; the list itself is not changed
                        // here.
                        sendRequestReadMessage(AppConstant.MESSAGE_TYPE_ACTIVITY, activityInfo.getAppMsgCode());
                    }
                });
                break;
        }
        // The back arrow pops this fragment off the fragment stack.
        ntb.setLeftImageSrc(R.drawable.iv_back_black);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    /**
     * Session expiry is passed to MainActivity; the cast assumes this fragment is hosted in it.
     */
    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public String getPageTag() {
        return FragmentMessageList.class.getName();
    }

    @Override
    public void finishRefresh() {

    }

    /**
     * Builds the request body from the user id, item type and message code through BizUtil; if the
     * body comes back null, the request is skipped without any message.
     */
    private void sendRequestReadMessage(int msgItemTypeCode, String appMsgCode) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("appUserCode", mUserConfigManager.getUserId());
        map.put("msgItemTypeCode", msgItemTypeCode);
        map.put("appMsgCode", appMsgCode);

        RequestBody requestBody = BizUtil.getBodyFromMap(map);
        if (requestBody == null) return;

        SimpleObserverOnNextListener onNextListener
                = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                // On success MainActivity fetches the unread count again so it reflects the read
                // message; any other return code shows the server's message text.
                if (value.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    //发送消息刷新
                    ((MainActivity) _mActivity).sendRequestGetUnreadMsgCount();
                } else {
                    ToastUtils.showShort(value.getMessage());
                }
            }
        };

        SimpleObserverOtherListener observerOtherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity) getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String message) {
                // Errors show a fixed failure toast rather than the error text passed in.
                ToastUtils.showShort("阅读消息失败");
            }
        };

        // The call is tied to this fragment's lifecycle and ends at DESTROY_VIEW, so its callbacks
        // do not run after the views are gone.
        ApiMethod.readUserMessage(
                new SimpleLbObserver<>(onNextListener, observerOtherListener),
                requestBody,
                this,
                FragmentEvent.DESTROY_VIEW
        );

    }

    /**
     * Attaches the shared empty view to the delivery adapter, raising the inherited mNoData flag
     * only for the duration of that call.
     */
    private void bindEmptyDeliver() {
        mNoData = true;
        mAdapterTradeDeliveryInfo.setEmptyView(noDataView);
        mNoData = false;
    }

    private void bindEmptyActivity() {
        mNoData = true;
        mAdapterActivityInfo.setEmptyView(noDataView);
        mNoData = false;
    }

    /**
     * Fetches the current user's messages of typeCode and fills the matching list. The adapters
     * used in onNext are created in initView, so initView must have run before the response is
     * handled.
     */
    private void sendRequestGetMessageByTypeCode() {
        SimpleObserverOnNextListener onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse value) {
                if (value.getReturnCode() == ResponseCode.RESPONSE_SUCCESS.intValue()) {
                    // Only the activity and delivery types are parsed here; a non-success return
                    // code leaves the lists and adapters untouched.
                    switch (typeCode) {
                        case AppConstant.MESSAGE_TYPE_ACTIVITY:
                            //活动消息
                            JsonArray jsonElements = JsonUtil.getJsonArrayFromMap(value.getReturnContent());
                            if (jsonElements.size() != 0) {
                                for (JsonElement jsonElement : jsonElements) {
                                    ActivityInfo activityInfo = JsonUtil.getGson().fromJson(jsonElement, ActivityInfo.class);
                                    activityInfoList.add(activityInfo);
                                }
                            }
                            // The check is on the list, not on the response, so entries already in
                            // the list still count.
                            if (activityInfoList.size() != 0) {
                                mAdapterActivityInfo.setNewData(activityInfoList);
                            } else {
                                bindEmptyActivity();
                            }
                            break;
                        case AppConstant.MESSAGE_TYPE_DELIVERY:
                            //物流信息
                            JsonArray jsonElements2 = JsonUtil.getJsonArrayFromMap(value.getReturnContent());
                            if (jsonElements2.size() != 0) {
                                for (JsonElement jsonElement : jsonElements2) {
                                    TradeDeliveryBean tradeDeliveryBean = JsonUtil.getGson().fromJson(jsonElement, TradeDeliveryBean.class);
                                    tradeDeliveryBeanList.add(tradeDeliveryBean);
                                }
                            }
                            if (tradeDeliveryBeanList.size() != 0) {
                                mAdapterTradeDeliveryInfo.setNewData(tradeDeliveryBeanList);
                            } else {
                                bindEmptyDeliver();
                            }
                            break;
                    }
                }
            }
        };

        // otherListener is inherited and handles session expiry and errors for this request; the
        // type code is sent as a string.
        ApiMethod.getMessageByType(
                new SimpleLbObserver<>(onNextListener, otherListener),
                mUserConfigManager.getUserId(),
                typeCode + "",
                this,
                FragmentEvent.DESTROY_VIEW
        );

    }

}
