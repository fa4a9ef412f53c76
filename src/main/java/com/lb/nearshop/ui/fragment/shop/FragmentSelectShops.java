/*
 * Shows the signed-in user's shops as pages in a ViewPager with a dot indicator, or an empty
 * layout when the list has no shops. When its data is initialised it subscribes to EventBus and
 * requests user info and the shop list. It also requests district info, but only when no district
 * info is cached and a token exists. Each request is skipped when there is no user token and is
 * bound to the view's DESTROY_VIEW lifecycle. A shop refresh event reloads at once when the top
 * fragment is FragmentMain or FragmentSelfShopMain; otherwise it sets refreshTag so that
 * onSupportVisible reloads later. The title bar's left image starts a scan whose result opens a
 * follow-shop dialog, and its right image opens the message page.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.adapter.viewpager.AdapterShopHome;
import com.lb.nearshop.base.BaseMainFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.entity.UserInfoBean;
import com.lb.nearshop.event.CancelOrderEvent;
import com.lb.nearshop.event.RefreshMsgRedDotEvent;
import com.lb.nearshop.event.ShopNowRefreshEvent;
import com.lb.nearshop.event.ShopRefreshEvent;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.ActivityScan;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogFocusShop;
import com.lb.nearshop.ui.fragment.FragmentMain;
import com.lb.nearshop.ui.fragment.message.FragmentMessage;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSelectShops extends BaseMainFragment implements View.OnClickListener {

	/**
	 * These view fields are assigned by FragmentSelectShops_ViewBinding and set back to null when
	 * it unbinds.
	 */
	@BindView(R.id.ntb)
	NormalTitleBar ntb;
	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	@BindView(R.id.layout_empty)
	RelativeLayout layoutEmpty;
	@BindView(R.id.indicator)
	CircleIndicator mIndicator;

	/**
	 * Set when a reload is wanted while this page is not on top or an order was cancelled;
	 * onSupportVisible consumes it by reloading and clearing it.
	 */
	private boolean refreshTag = false;
	/**
	 * A new list is made on every shop request, and the same object is handed to the adapter and
	 * to MainActivity.saveShopList in bindShop.
	 */
	private List<ShopInHomeBean> mShopBeanList;
	/**
	 * Created on the first non-empty response, then reused with new data on later responses.
	 */
	private AdapterShopHome mAdapterShopHome;
	private UserInfoBean userInfo ;

	public static FragmentSelectShops newInstance() {
		return new FragmentSelectShops();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_self_shop;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_left:
				// The scan result comes back to onActivityResult under this request code.
				startActivityForResult(new Intent(mContext, ActivityScan.class), AppConstant.REQUEST_CODE_SCAN);
				break;
			case R.id.image_right:
				// Posts the page on the bus for a subscriber to start, rather than starting it
				// from here.
				EventBus.getDefault().post(new StartBrotherEvent(FragmentMessage.newInstance()));
				break;
		}
	}

	@Override
	public void initData() {
		// The subscription lasts until the unregister in onDestroyView.
		EventBus.getDefault().register(this);
		// This must be set before initRequest, because every request reads the token and user id
		// from it.
		mUserConfigManager = UserConfigManager.getInstance(mContext);
		initRequest();
	}

	@Override
	public void initView() {
		ntb.setLeftImageSrc(R.drawable.iv_scan);
		ntb.setRightImageSrc(R.drawable.iv_message_black);
		ntb.setTitleText("选择店铺");
		// The unread count comes from the host activity, so the host must be a MainActivity for
		// this cast to work.
		ntb.setMsgCount(((MainActivity) getActivity()).getUnreadMsgCount());

		ntb.setOnLeftImageListener(this);
		ntb.setOnRightImageListener(this);
		mViewPager.setPageMargin(10);
	}

	@Override
	public void requestError(String error) {
		ToastUtils.showShort(error);
	}

	@Override
	public void sessionOutOfDate() {
		((MainActivity) getActivity()).onSessionOutOfDate();
	}

	@Override
	public void finishRefresh() {
	}

	@Override
	public String getPageTag() {
		return FragmentSelectShops.class.getName();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSupportVisible() {
		super.onSupportVisible();
		// The badge is refreshed on every return to view, because the unread count can change
		// while this page is hidden.
		ntb.setMsgCount(((MainActivity) getActivity()).getUnreadMsgCount());

		// Deferred reload: for example, a ShopRefreshEvent arrives while another page is on top
		// and refreshTag becomes true; when the user comes back, the shops are requested once and
		// the flag is cleared.
		if (refreshTag) {
			sendRequestGetShops();
			refreshTag = false;
		}
	}

	@Override
	public void onSupportInvisible() {
		super.onSupportInvisible();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case AppConstant.REQUEST_CODE_SCAN:
					// The scan activity must return STORE_CODE and STAFF_CODE extras; the dialog
					// is shown with this class's simple name as its tag.
					DialogFocusShop.getDialogFocusShop(data.getExtras().getString("STORE_CODE"),
							data.getExtras().getString("STAFF_CODE"))
							.show(getFragmentManager(), FragmentSelectShops.class.getSimpleName());
					break;
			}
		}
	}

	private void initRequest() {
		sendRequestGetUserInfo();
		sendRequestGetShops();
		// District info is fetched only when none is cached and the user has a token; once it is
		// saved, later calls skip this request.
		if (TextUtils.isEmpty(mUserConfigManager.getDistrictInfo()) &&
				!TextUtils.isEmpty(mUserConfigManager.getUserToken())) {
			sendRequestGetZoneInfo();
		}
	}

	private void sendRequestGetUserInfo() {
		// Without a token nothing is requested.
		if (TextUtils.isEmpty(mUserConfigManager.getUserToken())) {
			return;
		}
		SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
			@Override
			public void onNext(BaseResponse response) {
				// Other return codes are ignored in this callback.
				if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
					userInfo = (UserInfoBean) JsonUtil
							.getObject(response.getReturnContent(), UserInfoBean.class);
					bindUserInfo(userInfo);
				}
			}
		};
		// Passing this fragment with DESTROY_VIEW binds the request to the view's lifecycle.
		ApiMethod.getUserInfo(new SimpleLbObserver(nextListener, otherListener), mUserConfigManager.getUserId(),
				this, FragmentEvent.DESTROY_VIEW);
	}

	private void sendRequestGetShops() {
		if(TextUtils.isEmpty(mUserConfigManager.getUserToken())){
			return;
		}
		// The list is replaced before the request and again by each response, which fills it. A
		// response with no items therefore leaves it empty and shows the empty layout.
		mShopBeanList = new ArrayList<>();
		// The shop request is sent only while the fragment is attached.
		if(isAdded()){
			SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
				@Override
				public void onNext(BaseResponse response) {
					if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
						// Each response starts from a new list, so it never appends to the items
						// of an earlier response.
						mShopBeanList = new ArrayList<>();
						JsonArray jsonArray = JsonUtil
								.getJsonArrayFromMap(response.getReturnContent());
						if (jsonArray.size() != 0) {
							// Each array element becomes one ShopInHomeBean through the shared
							// Gson; for example, three elements give three pages.
							for (JsonElement mJsonElement : jsonArray) {
								ShopInHomeBean mBean = JsonUtil.getGson().fromJson(mJsonElement, ShopInHomeBean.class);
								mShopBeanList.add(mBean);
							}
						}
						if (mShopBeanList.size() == 0) {
							bindEmptyShop();
				} else {
							bindShop();
						}
					}
				}
			};
			ApiMethod.getStoreList(new SimpleLbObserver(nextListener, otherListener), mUserConfigManager.getUserId(),
					this, FragmentEvent.DESTROY_VIEW);
		}
	}

	private void sendRequestGetZoneInfo() {
		SimpleObserverOnNextListener<BaseResponse> nextListener = new SimpleObserverOnNextListener<BaseResponse>() {
			@Override
			public void onNext(BaseResponse response) {
				// Null content is not stored, so the cache stays empty and a later initRequest
				// asks again.
				if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS &&
						response.getReturnContent() != null) {
					mUserConfigManager.setDistrictInfo(response.getReturnContent().toString());
					mUserConfigManager.save2Sp(true);
				}
			}
		};
		ApiMethod.getDistrictInfo(new SimpleLbObserver(nextListener, otherListener), this, FragmentEvent.DESTROY_VIEW);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShopRefresh(ShopRefreshEvent event) {
		// Reloads immediately only when FragmentMain or FragmentSelfShopMain is on top; otherwise
		// the reload waits for onSupportVisible.
		if (getTopFragment() instanceof FragmentMain ||
				getTopFragment() instanceof FragmentSelfShopMain) {
			sendRequestGetShops();
		} else {
			refreshTag = true;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShopRefresh(ShopNowRefreshEvent event) {
		sendRequestGetShops();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshRedDot(RefreshMsgRedDotEvent event) {
		ntb.setMsgCount(event.getCount());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCancelOrder(CancelOrderEvent event) {
		// A cancelled order only marks the list stale; the reload happens the next time this page
		// becomes visible.
		refreshTag = true;
	}

	private void bindUserInfo(UserInfoBean userInfo) {
		// Copies the avatar and mobile number into the config and persists them.
		mUserConfigManager.setUserImageUrl(userInfo.getHeadPicUrl());
		mUserConfigManager.setMobileNum(userInfo.getMobileNum());
		mUserConfigManager.save2Sp(true);
	}

	private void bindShop() {
		mViewPager.setVisibility(View.VISIBLE);
		layoutEmpty.setVisibility(View.GONE);
		// The first non-empty load creates the adapter, keeps up to five pages offscreen on each
		// side and attaches the indicator; later loads swap the data into the same adapter.
		if (mAdapterShopHome == null) {
			mAdapterShopHome = new AdapterShopHome(getChildFragmentManager(), mShopBeanList);
			mViewPager.setOffscreenPageLimit(5);
			mViewPager.setAdapter(mAdapterShopHome);
			mIndicator.setViewPager(mViewPager);
		} else {
			mAdapterShopHome.setNewData(mShopBeanList);
			mAdapterShopHome.notifyDataSetChanged();
			// The indicator is attached again so its dot count follows the new page count.
			mIndicator.setViewPager(mViewPager);
		}
		((MainActivity)getActivity()).saveShopList(mShopBeanList);
	}

	private void bindEmptyShop() {
		// Only visibility changes here; the adapter keeps its earlier data.
		layoutEmpty.setVisibility(View.VISIBLE);
		mViewPager.setVisibility(View.GONE);
	}
}
