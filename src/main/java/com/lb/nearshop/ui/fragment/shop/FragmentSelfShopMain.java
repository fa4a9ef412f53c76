/*
 * Hosts one shop's four tab pages (home, all goods, discount and new) under a tab layout, and
 * switches between them by showing and hiding rather than replacing them. The store code comes
 * from the arguments or from setStoreCode. On first creation the four child fragments are built
 * for that code and loaded into fl_container; after a state restore they are found again by class.
 * When setStoreCode gets a different code, it removes and rebuilds the children, then posts
 * ChangeSelfShopEvent 300 ms later, which this fragment receives in order to return to the home
 * tab. The title bar offers back, search within this shop, and messages.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseMainFragment;
import com.lb.nearshop.entity.local.TabEntity;
import com.lb.nearshop.event.ChangeSelfShopEvent;
import com.lb.nearshop.event.RefreshMsgRedDotEvent;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.fragment.FragmentSearch;
import com.lb.nearshop.ui.fragment.message.FragmentMessage;
import com.lb.nearshop.ui.view.NormalEdittextTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: 店铺主要界面
 */
public class FragmentSelfShopMain extends BaseMainFragment implements View.OnClickListener {

	@BindView(R.id.ntb)
	NormalEdittextTitleBar ntb;
	@BindView(R.id.lb_top_view)
	CommonTabLayout lbTopView;

	/**
	 * Indexed by tab position (0 home, 1 all, 2 sale, 3 new); the entries stay null if no store
	 * code was given.
	 */
	private BaseMainFragment[] mFragments = new BaseMainFragment[4];
	private String storeCode;

	/**
	 * The position of the visible tab, kept in step with the tab layout by onTabSelect and
	 * onChangeSelfShop.
	 */
	private int curPos = 0;
	/**
	 * getData reads the titles and both icon arrays by the same index, and tab positions index
	 * mFragments, so all four arrays must share length and order.
	 */
	private String[] mTitles = {"主页", "全部商品", "折扣", "上新"};
	private int[] mIconUnselectIds = {
			R.drawable.iv_self_shop_home, R.drawable.iv_self_shop_all,
			R.drawable.iv_self_shop_sale, R.drawable.iv_self_shop_new
	};
	/**
	 * These are the same drawables as the unselected set, so tab icons do not change when
	 * selected.
	 */
	private int[] mIconSelectIds = {
			R.drawable.iv_self_shop_home, R.drawable.iv_self_shop_all,
			R.drawable.iv_self_shop_sale, R.drawable.iv_self_shop_new
	};

	public static FragmentSelfShopMain newInstance() {
		return new FragmentSelfShopMain();
	}

	public static FragmentSelfShopMain newInstance(String storeCode){
		FragmentSelfShopMain fragment = new FragmentSelfShopMain();
		Bundle args = new Bundle();
		// initData reads the code back from the arguments under this key.
		args.putString("STORE_CODE", storeCode);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// This class inflates and binds its own view, and runs initData before initView(Bundle)
		// because initView needs the store code from the arguments.
		view = inflater.inflate(R.layout.fragment_self_shop_main, container,false);
		unbinder = ButterKnife.bind(this, view);
		initData();
		initView(savedInstanceState);
		return view;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_self_shop_main;
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("STORE_CODE")) {
			storeCode = bundle.getString("STORE_CODE");
		}
		EventBus.getDefault().register(this);
	}

	@Override
	public String getPageTag() {
		return FragmentSelfShopMain.class.getName();
	}

	public void initView(@Nullable Bundle savedInstanceState) {
		// With no saved state, new children are created; with saved state, the fragment manager
		// has already restored them and they are found by class.
		if (savedInstanceState == null) {
			if(null != storeCode){
				mFragments[0] = FragmentShopHome.newInstance(storeCode);
				mFragments[1] = FragmentShopAll.newInstance(storeCode);
				mFragments[2] = FragmentShopSale.newInstance(storeCode);
				mFragments[3] = FragmentShopNew.newInstance(storeCode);

				// Tab 0 is shown and the other three are loaded hidden.
				loadMultipleRootFragment(R.id.fl_container, 0,
						mFragments[0],
						mFragments[1],
						mFragments[2],
						mFragments[3]);
			}
		} else {
			mFragments[0] = findFragment(FragmentShopHome.class);
			mFragments[1] = findFragment(FragmentShopAll.class);
			mFragments[2] = findFragment(FragmentShopSale.class);
			mFragments[3] = findFragment(FragmentShopNew.class);
		}

		ntb.setLeftImageSrc(R.drawable.iv_back_special);
		ntb.setOnLeftImageListener(this);
		ntb.setRightImageSrc(R.drawable.iv_message_black);
		// The host must be a MainActivity for this cast to work.
		ntb.setMsgCount(((MainActivity) getActivity()).getUnreadMsgCount());
		ntb.setOnRightImageListener(this);
		ntb.setOnTitleClickListener(this);

		lbTopView.setTabData(getData());
		lbTopView.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Shows the chosen tab and hides the previous one; for example, going from 0 to 2
				// shows sale, hides home and sets curPos to 2.
				showHideFragment(mFragments[position], mFragments[curPos]);
				curPos = position;

			}

			@Override
			public void onTabReselect(int position) {
			}
		});
	}

	@Override
	public void initView() {

	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {

	}

	@Override
	public void sessionOutOfDate() {

	}

	@Override
	public void requestError(String error) {

	}

	@Override
	public void finishRefresh() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	public void setStoreCode(String storeCode){
		// storeCode must not be null; a code equal to the current one does nothing.
		if(!storeCode.equals(this.storeCode)){
			// After the rebuild, the new children show tab 0 while curPos and the tab layout still
			// point at the old tab; this delayed event makes onChangeSelfShop move them back to 0.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new ChangeSelfShopEvent());
				}
			},300);

			this.storeCode = storeCode;
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			for (BaseMainFragment f : mFragments) {
				if (f != null) {
					ft.remove(f);
				}
			}
			// Removes the old children even after state has been saved.
			ft.commitAllowingStateLoss();
			// Passing null forces new children for the new code and sets up the title bar and tabs
			// again.
			initView(null);
		}
	}

	private List<CustomTabEntity> getData() {
		List<CustomTabEntity> customTabEntities = new ArrayList<>();
		for (int index = 0; index < mTitles.length; index++) {
			customTabEntities.add(new TabEntity(mTitles[index], mIconSelectIds[index], mIconUnselectIds[index]));
		}
		return customTabEntities;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_left:
				onBackPressedSupport();
				break;
			case R.id.layout_search:
				// The search page is scoped to the current store code.
				EventBus.getDefault().post(new StartBrotherEvent(FragmentSearch.newInstance(storeCode)));
				break;
			case R.id.image_right:
				EventBus.getDefault().post(new StartBrotherEvent(FragmentMessage.newInstance()));
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshRedDot(RefreshMsgRedDotEvent event) {
		ntb.setMsgCount(event.getCount());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChangeSelfShop(ChangeSelfShopEvent event){
		// When the home tab is already showing there is nothing to switch.
		if(curPos != 0){
			showHideFragment(mFragments[0], mFragments[curPos]);
			lbTopView.setCurrentTab(0);
			curPos = 0;
		}
	}
}
