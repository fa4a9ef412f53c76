/*
 * Lets the user choose a courier from an alphabetically indexed list and hands the choice back
 * through EventBus. initData creates the backing list and starts the request, and initView
 * attaches that same list to the adapter. The response appends parsed couriers to the list and
 * tells the adapter to redraw. Tapping an entry closes the page and posts a SelectExpressEvent
 * carrying that courier.
 */
package com.lb.nearshop.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.index.AdapterIndexDelivery;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.entity.ExpressBean;
import com.lb.nearshop.event.SelectExpressEvent;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSelectDelivery extends BaseCommonFragment {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    private AdapterIndexDelivery mAdapterIndexDelivery;
    private List<ExpressBean> mChooseDeliveryList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public static FragmentSelectDelivery newInstance() {
        return new FragmentSelectDelivery();
    }

    @Override
    public void initData() {
        mChooseDeliveryList = new ArrayList<>();
        // The request starts in initData. The answer is applied asynchronously to
        // mAdapterIndexDelivery, which initView creates.
        sendRequestGetExpressList();
    }

    @Override
    public void initView() {
        ntb.setTitleText("选择快递");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        indexableLayout.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapterIndexDelivery = new AdapterIndexDelivery(mContext);
        indexableLayout.setAdapter(mAdapterIndexDelivery);
        // The adapter gets the same list object that the response later fills, and it is set again
        // once the data arrives.
        mAdapterIndexDelivery.setDatas(mChooseDeliveryList);
        indexableLayout.setCompareMode(1);

        mAdapterIndexDelivery.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ExpressBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ExpressBean entity) {
                // The page is popped first and the selection is then broadcast as a
                // SelectExpressEvent for whichever subscriber wants the chosen courier.
                pop();
                EventBus.getDefault().post(new SelectExpressEvent(entity));
            }
        });
    }

    @Override
    public void sessionOutOfDate() {
        MainActivity activity = (MainActivity) getActivity();
        activity.onSessionOutOfDate();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public String getPageTag() {
        return FragmentSelectDelivery.class.getName();
    }

    private void sendRequestGetExpressList() {
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // The content is a JSON object whose every key maps to an array of couriers. All
                // arrays are flattened into one list and the keys are dropped; for example,
                // {"A":[x,y],"B":[z]} yields [x, y, z], and the indexable layout does its own
                // grouping.
                JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(response.getReturnContent());
                try {
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray jsonArray = jsonObject.getJSONArray(key);
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getString(i) yields the element's JSON text, which Gson then
                                // parses into an ExpressBean.
                                ExpressBean bean = JsonUtil.getGson().fromJson(jsonArray.getString(i), ExpressBean.class);
                                mChooseDeliveryList.add(bean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdapterIndexDelivery.setDatas(mChooseDeliveryList);
                mAdapterIndexDelivery.notifyDataSetChanged();
            }
        };
        SimpleLbObserver observer = new SimpleLbObserver<>(listener, otherListener);
        ApiMethod.getExpressList(observer, FragmentSelectDelivery.this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_delivery;
    }

    @Override
    public void finishRefresh() {

    }
}
