/*
 * Shows one shop's details next to a 2D AMap map. The shop passed in through the arguments fills
 * the name, address, points, balance, logo and member badge, and a draggable marker is placed at
 * the shop's coordinates, or at fixed fallback coordinates when the shop has none. onCreateView
 * runs initData, which reads the shop and builds the location client, then initView, then bindMap,
 * which creates the map, starts continuous location updates and positions the camera. Each
 * location fix moves a second marker for the device and hands that marker to the sensor helper.
 * Lifecycle callbacks forward to the MapView and register or drop the sensor helper across resume
 * and pause; on destroy the page records the camera and tears down the location client.
 */
package com.lb.nearshop.ui.fragment.shop;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.blankj.utilcode.util.PhoneUtils;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.ShopInHomeBean;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.lb.SensorEventHelper;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.lang.reflect.Field;

public class FragmentShopAddress extends BaseCommonFragment implements View.OnClickListener {
    private View view;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.iv_shop_logo)
    ImageView ivShopLogo;
    @BindView(R.id.iv_member_level)
    ImageView ivMemberLevel;
    @BindView(R.id.iv_focus)
    ImageButton btnFocus;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.btn_connect)
    Button btnConnect;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Set only from the arguments in initData; bindData, bindMap and the call button all read it,
     * so it must be present before onCreateView runs.
     */
    private ShopInHomeBean shopBean;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClient locationClient = null;
    /**
     * This is the option actually in force once locating starts: startLocation rewrites it and
     * installs it over the one set in initLocation, and destroyLocation nulls it.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    private AMap aMap;
    /**
     * Fallback coordinates, kept as strings and parsed only when the shop has no latitude.
     */
    private String defaultLon = "143.731756";
    private String defaultLat = "24.259345";
    /**
     * Device-position marker, created on the first location fix and moved on each later fix;
     * shopMarker is added once in bindMap.
     */
    private Marker markerLocation;
    private Marker shopMarker;

    private SensorEventHelper mSensorHelper;
    /**
     * Set in bindMap to the shop or fallback coordinates, so it is non-null once bindMap has run;
     * the focus button centres on it.
     */
    private LatLng shopPosition;
    private LatLng lastPosition;
    private boolean initFlag = false;
    protected CameraPosition cameraPosition;
    /**
     * Zoom used when no saved camera exists.
     */
    private int defaultMapLevel = 15;

    /**
     * Stores the shop as a Serializable under "SHOP_BEAN", the key initData reads back.
     */
    public static FragmentShopAddress newInstance(ShopInHomeBean shopBean) {
        FragmentShopAddress fragment = new FragmentShopAddress();
        Bundle args = new Bundle();
        args.putSerializable("SHOP_BEAN", shopBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mapView = (MapView) view.findViewById(R.id.map_view);
        if (mapView != null) {
            // mapView.onCreate must receive the saved state before bindMap calls getMap. initData
            // runs first because it sets shopBean for bindData and builds locationClient, which
            // startLocation in bindMap needs.
            mapView.onCreate(savedInstanceState);
        }
        initData();
        initView();
        bindMap();
        return view;
    }

    private void bindMap() {
        // Only the latitude is checked for emptiness; when it is set, both strings are parsed,
        // latitude first as LatLng expects.
        if (!TextUtils.isEmpty(shopBean.getLatitude())) {
            shopPosition = new LatLng(Double.parseDouble(shopBean.getLatitude()), Double.parseDouble(shopBean.getLongitude()));
        }
        initMap();
        if (shopMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.iv_shop_location));
            if (shopPosition != null) {
                markerOptions.position(shopPosition).draggable(true);
            } else {
                // With no shop latitude, the default pair is used, and it also becomes
                // shopPosition for the focus button.
                shopPosition = new LatLng(Double.parseDouble(defaultLat), Double.parseDouble(defaultLon));
                markerOptions.position(shopPosition).draggable(true);
            }
            shopMarker = aMap.addMarker(markerOptions);
        }
        // cameraPosition belongs to this page and is written in onDestroy, so a page opened for a
        // shop centres on shopPosition at zoom defaultMapLevel (15).
        if (getCameraPosition() == null) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(shopPosition, defaultMapLevel, 0, 0)));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(getCameraPosition()));
        }
    }

    private void initMap() {
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomPosition(1);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(false);

        // A fresh helper is registered here; onPause drops it and onResume builds another.
        mSensorHelper = new SensorEventHelper(mContext);
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
        startLocation();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without the key, shopBean stays null. initLocation follows so the client exists before
        // bindMap starts locating.
        if (bundle.containsKey("SHOP_BEAN")) {
            shopBean = (ShopInHomeBean) bundle.getSerializable("SHOP_BEAN");
        }
        initLocation();
    }

    @Override
    public void initView() {
        bindData();
        ntb.setTitleText("店铺详情");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        // Both buttons route to onClick, which switches on the view id.
        btnFocus.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_address;
    }

    @Override
    public String getPageTag() {
        return FragmentShopAddress.class.getName();
    }

    private void bindData() {
        tvShopName.setText(shopBean.getStoreName());
        tvShopAddress.setText(shopBean.getConnectAddress());
        tvPoint.setText("积分：" + shopBean.getScore());
        tvBalance.setText("余额：" + shopBean.getAccountBalance());
        ImageLoaderUtils.displayRound(mContext, ivShopLogo, shopBean.getStoreLogoUrl(), 8);
        // A level code that matches none of the five constants leaves the badge image as the
        // layout set it.
        switch (shopBean.getLevelCode()) {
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

    /**
     * Any previous client is destroyed before a new one replaces it, so repeated calls keep a
     * single client. The default option set here is replaced by locationOption when startLocation
     * runs.
     */
    private void initLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(mContext);
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Runs for each fix from locationClient; a null location is ignored.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation == null) {
                return;
            }
            lastPosition = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (markerLocation == null) {
                // The icon is decoded from a drawable and anchored at (0.5, 0.5), so the middle of
                // the icon sits on the fix rather than its corner.
                BitmapDescriptor bdMyLocation = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.iv_my_location));
                MarkerOptions markerOptionMyLocation = new MarkerOptions();
                markerOptionMyLocation.icon(bdMyLocation);
                markerOptionMyLocation.anchor(0.5f, 0.5f);
                markerOptionMyLocation.position(lastPosition);
                markerLocation = aMap.addMarker(markerOptionMyLocation);
            } else {
                markerLocation.setPosition(lastPosition);
            }

            // The marker is handed over on every fix because onResume may have built a helper
            // before the first fix, when markerLocation was still null.
            if (mSensorHelper != null) {
                mSensorHelper.setCurrentMarker(markerLocation);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_focus:
                if (shopPosition != null) {
                    // Recentres on the shop at the map's current zoom, with tilt and bearing reset
                    // to 0.
                    changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(shopPosition, aMap.getCameraPosition().zoom, 0, 0)));
                }
                break;

            case R.id.btn_connect:
                PhoneUtils.dial(shopBean.getMobileNum());
                break;
        }
    }

    private void startLocation() {
        // resetOption rewrites the shared locationOption: 10000 ms interval, no address, sensor
        // on, cache on and a 30000 ms HTTP timeout. The client then uses it in place of
        // getDefaultOption's 2000 ms interval.
        resetOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * Called from onDestroy; nulling both client and option makes a second call do nothing.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * 获取默认选项
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy mode with GPS not put first, a 30000 ms HTTP timeout, a 2000 ms
        // interval, addresses and Wi-Fi scanning. setLocationProtocol is static, so its HTTP
        // choice applies to every client, not just this option.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        return option;
    }

    private void resetOption() {
        locationOption.setNeedAddress(false);
        locationOption.setGpsFirst(false);
        locationOption.setLocationCacheEnable(true);
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        locationOption.setSensorEnable(true);
        locationOption.setInterval(10000);
        locationOption.setHttpTimeOut(30000);
    }

    private void changeCamera(CameraUpdate update) {
        // moveCamera jumps straight to the update without animating.
        aMap.moveCamera(update);
    }

    /**
     * The camera this page saved, or null before it is destroyed.
     */
    CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Only onDestroy calls this.
     */
    void setCameraPosition(CameraPosition position) {
        this.cameraPosition = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        // onPause nulls the helper, so each resume after a pause builds a new one and gives it the
        // current marker. That marker is still null if no fix has arrived; the listener supplies
        // it later.
        if (mSensorHelper == null) {
            mSensorHelper = new SensorEventHelper(mContext);
            mSensorHelper.setCurrentMarker(markerLocation);
        }
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering and clearing the marker before dropping the helper stops sensor callbacks
        // while the page is paused.
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the fragment bundle, which is handed back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (aMap != null) {
            // The camera is read while aMap is still alive, before mapView.onDestroy tears the map
            // down.
            setCameraPosition(aMap.getCameraPosition());
        }
        super.onDestroy();
        destroyLocation();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set here, before onCreateView, because the location client in initData and
        // the sensor helper in initMap both use it.
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clear the support library's child fragment manager through reflection
        try {
            // Resetting the field means a reattached fragment does not keep a child manager tied
            // to its previous host. A missing field or denied access is rethrown unchecked rather
            // than ignored.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void requestError(String message) {

    }

    @Override
    public void finishRefresh() {

    }
}
