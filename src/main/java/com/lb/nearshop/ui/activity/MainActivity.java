package com.lb.nearshop.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseActivity;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.entity.UpdateInfoBean;
import com.lb.nearshop.entity.shopcart.ShopCartBean;
import com.lb.nearshop.event.LoginEvent;
import com.lb.nearshop.event.PushReceivedEvent;
import com.lb.nearshop.event.RefreshMsgRedDotEvent;
import com.lb.nearshop.event.ShopCartChangeEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.manager.update.UpdateManager;
import com.lb.nearshop.ui.fragment.FragmentMain;
import com.lb.nearshop.ui.fragment.login.FragmentLoginOrRegister;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The one activity of the app: hosts FragmentMain and every page pushed on top of it, and keeps
 * what several pages share: the member shops, the cart and the unread message count.
 */
public class MainActivity extends BaseActivity {

    private UserConfigManager mUserConfigManager;

    private List<ShopInHomeBean> mShopList = new ArrayList<>();

    private ShopCartBean mShopCartBean;

    private int unreadMsgCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUserConfigManager = UserConfigManager.getInstance(this);
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_main_container, FragmentMain.newInstance());
        }
        showUpdateInfo((UpdateInfoBean) getIntent().getSerializableExtra(AppConstant.UPDATE_BEAN));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The server's version is newer than this one: ask to update, unless the user chose not to be
     * reminded of a version that is not forced.
     */
    private void showUpdateInfo(UpdateInfoBean updateInfoBean) {
        if (updateInfoBean != null
                && BizUtil.compareVersion(updateInfoBean.getAppVersion(), AppUtils.getAppVersionName())
                && (updateInfoBean.isForce() || mUserConfigManager.isShowUpdate())) {
            new UpdateManager(this).showUpdateInfo(updateInfoBean, getSupportFragmentManager());
        }
    }

    /**
     * First requests of a logged-in user, made when FragmentMain is set up.
     */
    public void initRequest() {
        if (TextUtils.isEmpty(mUserConfigManager.getUserToken())) {
            return;
        }
        sendRequestGetUnreadMsgCount();
        sendRequestGetShops();
        sendRequestGetShopCartInfo();
    }

    /**
     * After a login the pages were popped back to nothing: FragmentMain is built again, now with
     * the logged-in tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        loadRootFragment(R.id.fl_main_container, FragmentMain.newInstance());
    }

    /**
     * Pushes go to the logged-in user's alias only (JPushReceiver).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushReceived(PushReceivedEvent event) {
        sendRequestGetUnreadMsgCount();
    }

    public void gotoLogin() {
        start(FragmentLoginOrRegister.newInstance());
    }

    /**
     * Log out and ask for a new login: the server no longer knows the session, or the user logged
     * out in the settings.
     */
    public void onSessionOutOfDate() {
        if (getTopFragment() instanceof FragmentLoginOrRegister) {
            return;
        }
        BizUtil.logout(this, mUserConfigManager);
        gotoLogin();
    }

    public List<ShopInHomeBean> getShopList() {
        return mShopList;
    }

    public void saveShopList(List<ShopInHomeBean> shopList) {
        mShopList = shopList;
    }

    public ShopCartBean getShopCartBean() {
        return mShopCartBean;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    private final SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
        @Override
        public void onSessionOutOfDate() {
            MainActivity.this.onSessionOutOfDate();
        }

        @Override
        public void onError(String errorMsg) {
        }
    };

    public void sendRequestGetUnreadMsgCount() {
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnContent() != null) {
                    unreadMsgCount = (int) Double.parseDouble(response.getReturnContent().toString());
                    EventBus.getDefault().post(new RefreshMsgRedDotEvent(unreadMsgCount));
                }
            }
        };
        ApiMethod.getUnReadMsgCount(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                mUserConfigManager.getUserId(), this, ActivityEvent.DESTROY);
    }

    private void sendRequestGetShops() {
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnContent() != null) {
                    List<ShopInHomeBean> shops = new ArrayList<>();
                    JsonArray array = JsonUtil.getJsonArrayFromMap(response.getReturnContent());
                    for (JsonElement element : array) {
                        shops.add(JsonUtil.getGson().fromJson(element, ShopInHomeBean.class));
                    }
                    mShopList = shops;
                }
            }
        };
        ApiMethod.getStoreList(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                mUserConfigManager.getUserId(), this, ActivityEvent.DESTROY);
    }

    /**
     * Reloads the copy of the cart kept here (after a save, or an order from the cart), then tells
     * the cart page to reload.
     */
    public void sendRequestGetShopCartInfo() {
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS && response.getReturnContent() != null) {
                    mShopCartBean = JsonUtil.getObject(response.getReturnContent(), ShopCartBean.class);
                    EventBus.getDefault().post(new ShopCartChangeEvent());
                }
            }
        };
        ApiMethod.getShopCart(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                mUserConfigManager.getUserId(), this, ActivityEvent.DESTROY);
    }

    /**
     * Replaces the user's whole cart on the server with the given one, then reloads the copy kept
     * here (which tells the cart page).
     */
    public void sendRequestSaveShopCartInfo(String jsonCart) {
        SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                sendRequestGetShopCartInfo();
            }
        };
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonCart);
        ApiMethod.commitShopCart(new SimpleLbObserver<BaseResponse>(nextListener, otherListener),
                body, this, ActivityEvent.DESTROY);
    }
}
