/*
 * Dialog for following a shop: it loads the shop's logo and name, asks for the user's real name
 * and submits a follow request. onCreateView runs initData, which reads the store and staff codes
 * from the arguments, starts the store-info request and takes the stored mobile number. initView
 * then finds the views and wires the close and submit buttons. A successful store-info reply fills
 * in the logo and name. Submitting checks the name and number, sends the follow request, and on
 * success closes the dialog and posts ShopNowRefreshEvent.
 */
package com.lb.nearshop.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.base.DialogBase;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.FocusShopBean;
import com.lb.nearshop.event.ShopNowRefreshEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能 :关注店铺
 */

public class DialogFocusShop extends DialogBase implements View.OnClickListener {
    private ImageView ivClose;
    private TextView tvShopName;
    private TextView tvSubmit;
    private ImageView ivShopLogo;
    private EditText etName;
    private UserConfigManager mUserConfigManager;
    /**
     * Holds the last successful store-info reply and stays null until one arrives.
     */
    private FocusShopBean mFocusShopBean;

    private String storeCode;
    private String staffCode;
    /**
     * Read once in initData from UserConfigManager, so a later change there is not seen by this
     * dialog.
     */
    private String mobileNum;

    /**
     * staffCode may be null or empty, and in that case it is left out of the follow request.
     */
    public static DialogFocusShop getDialogFocusShop(String storeCode, String staffCode){
        DialogFocusShop dialog = new DialogFocusShop();
        Bundle bundle = new Bundle();
        bundle.putString("STORE_CODE",storeCode);
        bundle.putString("STAFF_CODE",staffCode);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the content is set, so this runs before
        // inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_focus_shop, container, false);
        // initData starts the store-info request before initView assigns ivShopLogo and
        // tvShopName. bindFocusShopBean writes to those views when the reply is handled.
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
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null)
        {
            //为获取屏幕宽、高
            DisplayMetrics dm = new DisplayMetrics();
            // The screen metrics give a width of 80% of the screen, cut to whole pixels: a screen
            // 1080 px wide gives 864. The height wraps the content.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //设置宽度并将背景设为全透明
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The transparent window background leaves only the layout's own drawing visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initData() {
        mUserConfigManager = UserConfigManager.getInstance(getContext());
        Bundle arguments = getArguments();
        // The store-info request is sent only when a store code was passed.
        if (arguments.containsKey("STORE_CODE")){
            storeCode = arguments.getString("STORE_CODE");
            sendRequestGetStoreInfo();
        }
        if (arguments.containsKey("STAFF_CODE")){
            staffCode = arguments.getString("STAFF_CODE");
        }
        mobileNum = mUserConfigManager.getMobileNum();
    }

    private void initView(View view) {
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvShopName = (TextView) view.findViewById(R.id.tv_shop_name);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);
        ivShopLogo = (ImageView) view.findViewById(R.id.iv_shop_logo);
        etName = (EditText) view.findViewById(R.id.et_name);
        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * 获取店铺基本信息
     */
    private void sendRequestGetStoreInfo() {
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                int returnCode = response.getReturnCode();
                // Non-success codes are dropped without any message, which leaves the layout's
                // default logo and name.
                if (ResponseCode.RESPONSE_SUCCESS == returnCode){
                    mFocusShopBean = JsonUtil.getObject(response.getReturnContent(), FocusShopBean.class);
                    bindFocusShopBean();
                }
            }
        };

        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                // The cast requires the host activity to be MainActivity; any other host throws
                // ClassCastException here. The focus request below handles session expiry the same
                // way.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.onSessionOutOfDate();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
            }
        };


        // Passing this fragment with FragmentEvent.DESTROY_VIEW ties the call to the dialog's view
        // lifecycle through rxlifecycle.
        ApiMethod.getStoreInfoByStoreCode(new SimpleLbObserver<>(nextListener, otherListener), storeCode,
                this, FragmentEvent.DESTROY_VIEW);

    }

    private void sendRequestFocusShop(String name) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("storeCode",storeCode);
        // With staffCode "" or null, the map holds only storeCode, mobileNum, name and
        // appEntranceType.
        if (!TextUtils.isEmpty(staffCode)){
            params.put("staffCode",staffCode);
        }
        params.put("mobileNum",mobileNum);
        params.put("name",name);
        params.put("appEntranceType", AppConstant.APP_ENTRANCE_ANDROID);

        RequestBody requestBody = BizUtil.getBodyFromMap(params);

        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                int returnCode = baseResponse.getReturnCode();
                if (ResponseCode.RESPONSE_SUCCESS == returnCode){
                    ToastUtils.showShort("关注商店成功");
                    // The dialog closes first, and ShopNowRefreshEvent is then posted on the
                    // default bus for its subscribers.
                    dismiss();
                    EventBus.getDefault().post(new ShopNowRefreshEvent());
                }else{
                    // Any other return code shows the server's message and keeps the dialog open,
                    // so the user can submit again.
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };

        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.onSessionOutOfDate();
            }

            @Override
            public void onError(String msg) {
                // Errors here show a fixed failure toast instead of msg, unlike the store-info
                // request.
                ToastUtils.showShort("关注商店失败");
            }
        };

        ApiMethod.focusShop(new SimpleLbObserver<>(nextListener, otherListener), requestBody,
                this, FragmentEvent.DESTROY_VIEW);
    }

    private void bindFocusShopBean() {
        // Needs mFocusShopBean set by the success branch above and the views assigned in initView.
        ImageLoaderUtils.displayRound(getContext(),ivShopLogo,mFocusShopBean.getStoreLogoUrl(),8);

        tvShopName.setText(mFocusShopBean.getStoreName());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_submit:
                String name = etName.getText().toString();
                // The name is not trimmed, so a name made only of spaces passes this check.
                if (TextUtils.isEmpty(name)){
                    ToastUtils.showShort("真实姓名必须填写");
                }else{
                    //mobileNum 已在 initData 中获取
                    if (TextUtils.isEmpty(mobileNum)){
                        // An empty stored number stops the request with this toast instead of
                        // sending a follow without a number.
                        ToastUtils.showShort("手机号尚未获取成功");
                    } else {
                        sendRequestFocusShop(name);
                    }
                }
                break;
        }
    }
}
