/*
 * Lets the user add a new delivery address or edit an existing one, checks the form and sends it
 * to the server. The arguments pick the mode: an AddressBean means edit, otherwise it adds, and an
 * ADDRESS_MODE other than -1 returns the new address as a fragment result instead of broadcasting
 * AddressChangeEvent. initData posts MSG_LOAD_DATA, whose handler starts one worker thread that
 * parses the stored district JSON into three nested option lists. MSG_LOAD_SUCCESS then sets
 * isLoaded, which gates the district picker. Submitting calls addAddress or editAddress, whose
 * success callbacks close the page with pop.
 */
package com.lb.nearshop.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.entity.AddressBean;
import com.lb.nearshop.entity.local.AreaBean;
import com.lb.nearshop.event.AddressChangeEvent;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentAddressAddEdit extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;

    @BindView(R.id.et_receiver_name)
    EditText etReceiverName;
    @BindView(R.id.et_receiver_phone)
    EditText etReceiverPhone;
    @BindView(R.id.tv_district)
    TextView tvDistrict;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.switch_address_default)
    SwitchCompat switchAddressDefault;

    @BindView(R.id.layout_district)
    RelativeLayout layoutDistrict;

    /**
     * Non-null only when editing; it fills the form in bindData and supplies the receiptInfoCode
     * that identifies the record to editAddress.
     */
    private AddressBean addressBean;

    // -1 时新增成功后通知刷新并返回，否则把新地址作为Fragment结果回传
    private int mode = -1;

    /**
     * The three lists run in parallel by index: options2Items.get(i) holds the cities of province
     * i, and options3Items.get(i).get(j) holds the districts of city j in that province. They are
     * filled on the worker thread and read by the picker only after isLoaded is set.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Kept so that a repeated MSG_LOAD_DATA does not start a second parse, which would append
     * duplicate entries to the option lists.
     */
    private Thread thread;

    private boolean isLoaded = false;

    /**
     * Built without an explicit Looper, so it runs on the looper of the thread that creates the
     * fragment; the worker thread's MSG_LOAD_SUCCESS is therefore handled there and not on the
     * worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                // Nothing is done here, so isLoaded stays false unless a success message also
                // arrives.
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    public static FragmentAddressAddEdit newInstance() {
        return new FragmentAddressAddEdit();
    }

    public static FragmentAddressAddEdit newInstance(int mode) {
        FragmentAddressAddEdit fragment = new FragmentAddressAddEdit();

        Bundle bundle = new Bundle();
        // The mode is stored as a Serializable Integer; Bundle.getInt in initData still reads it
        // back because the stored object is an Integer.
        bundle.putSerializable("ADDRESS_MODE", mode);

        fragment.setArguments(bundle);

        return fragment;
    }

    public static FragmentAddressAddEdit newInstance(AddressBean bean) {
        FragmentAddressAddEdit fragment = new FragmentAddressAddEdit();

        Bundle bundle = new Bundle();
        bundle.putSerializable("ADDRESS_BEAN", bean);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_address_add_edit;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is needed from here on by initData, the picker and the toasts.
        this.mContext = context;
    }

    @Override
    public String getPageTag() {
        return null;
    }

    @Override
    public void initData() {
        // This has to be set before MSG_LOAD_DATA is sent, because the worker thread reads the
        // district JSON through mUserConfigManager.
        mUserConfigManager = UserConfigManager.getInstance(mContext);

        Bundle bundle = getArguments();
        // The keys that are present decide the mode: ADDRESS_BEAN switches to edit, and
        // ADDRESS_MODE replaces the default -1.
        if (bundle.containsKey("ADDRESS_BEAN")) {
            addressBean = (AddressBean) getArguments().getSerializable("ADDRESS_BEAN");// 编辑地址时传过来的
        }

        if (bundle.containsKey("ADDRESS_MODE")) {
            mode = bundle.getInt("ADDRESS_MODE");
        }

        // Parsing starts here but finishes later on the worker thread, so the district picker may
        // be requested before the data is ready.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    public void initView() {
        ntb.setLeftImageSrc(R.drawable.iv_back);

        if (addressBean == null) {// 新增地址
            ntb.setTitleText("添加收货地址");
        } else {
            ntb.setTitleText("修改收货地址");
            bindData();
        }

        ntb.setRightText("完成");

        initListener();
    }

    @Override
    public void requestError(String errorMsg) {

    }

    @Override
    public void finishRefresh() {

    }

    /**
     * The cast assumes the hosting activity is MainActivity; any other host would throw
     * ClassCastException.
     */
    @Override
    public void sessionOutOfDate() {
        ((MainActivity)getActivity()).onSessionOutOfDate();
    }

    private void bindData() {
        etAddressDetail.setText(addressBean.getDetailAddress());
        etReceiverName.setText(addressBean.getReceipter());
        etReceiverPhone.setText(addressBean.getConnectTel());

        switchAddressDefault.setChecked(addressBean.isDefault());

        // The zone is the comma-joined province, city and district string that the picker writes,
        // and it is sent back unchanged when the form is saved.
        tvDistrict.setText(addressBean.getZone());
    }

    private void initListener() {
        ntb.setOnLeftImageListener(this);
        ntb.setOnRightTextListener(this);

        layoutDistrict.setOnClickListener(this);
    }

    /**
     * Sends the edited fields plus receiptInfoCode as a JSON body built from the map, with
     * isDefault sent as 1 or 0. A success return code broadcasts AddressChangeEvent and closes the
     * page. Any other code toasts the server's message, and a request error toasts a fixed failure
     * text.
     */
    private void editAddress(String connectTel, String detailAddress, boolean isDefault, String receiptInfoCode,
                             String receipter, String zone) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("appUserCode", mUserConfigManager.getUserId());
        hashMap.put("connectTel", connectTel);
        hashMap.put("detailAddress", detailAddress);
        hashMap.put("isDefault", isDefault ? 1 : 0);
        hashMap.put("receiptInfoCode", receiptInfoCode);
        hashMap.put("receipter", receipter);
        hashMap.put("zone", zone);

        RequestBody requestBody = BizUtil.getBodyFromMap(hashMap);

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                int returnCode = baseResponse.getReturnCode();
                if (ResponseCode.RESPONSE_SUCCESS.intValue() == returnCode) {
                    ToastUtils.showShort("修改地址成功");
                    EventBus.getDefault().post(new AddressChangeEvent());// 通知界面刷新
                    pop();
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };

        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity)getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("修改地址失败");
            }
        };

        ApiMethod.editAddress(new SimpleLbObserver<BaseResponse>
                (onNextListener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    private void addAddress(String connectTel, String detailAddress, boolean isDefault, String receipter, String zone) {
        // Declared final so the success callback can reuse the same map to rebuild the new
        // address.
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("appUserCode", mUserConfigManager.getUserId());
        hashMap.put("connectTel", connectTel);
        hashMap.put("detailAddress", detailAddress);
        hashMap.put("isDefault", isDefault ? 1 : 0);
        hashMap.put("receipter", receipter);
        hashMap.put("zone", zone);

        RequestBody requestBody = BizUtil.getBodyFromMap(hashMap);

        SimpleObserverOnNextListener<BaseResponse> onNextListener = new SimpleObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse baseResponse) {
                int returnCode = baseResponse.getReturnCode();
                if (ResponseCode.RESPONSE_SUCCESS.intValue() == returnCode) {
                    ToastUtils.showShort("新增地址成功");
                    // The default mode -1 broadcasts the change the same way an edit does; any
                    // other mode hands the new address back to the fragment that opened this one.
                    if (mode == -1) {
                        EventBus.getDefault().post(new AddressChangeEvent());// 通知界面刷新
                        pop();
                    } else {
                        // The request map is turned back into an AddressBean through Gson, so the
                        // map keys must match AddressBean's field names (and isDefault its boolean).
                        // returnContent carries the code of the newly created record.
                        hashMap.put("isDefault", isDefault);
                        String content = JsonUtil.getGson().toJson(hashMap);
                        setFragmentResult(content, baseResponse.getReturnContent().toString());
                    }
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        };

        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
            @Override
            public void onSessionOutOfDate() {
                ((MainActivity)getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort("新增地址失败");
            }
        };

        ApiMethod.addAddress(new SimpleLbObserver<BaseResponse>
                (onNextListener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Rebuilds the address from the JSON of the request map and stamps it with the code the server
     * returned. It then hands the address over as a RESULT_OK result under ADDRESS_BEAN and closes
     * the page.
     */
    private void setFragmentResult(String content, String code) {
        AddressBean bean = JsonUtil.getGson().fromJson(content, AddressBean.class);
        bean.setReceiptInfoCode(code);// 回传新增地址的code

        Bundle bundle = new Bundle();
        bundle.putSerializable("ADDRESS_BEAN", bean);
        setFragmentResult(Activity.RESULT_OK, bundle);

        pop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_district:
                // The keyboard is hidden first so it does not cover the picker.
                KeyboardUtils.hideSoftInput(_mActivity);

                // Until MSG_LOAD_SUCCESS has been handled, the option lists may be empty or partly
                // filled, so the picker is withheld and a wait message is shown.
                if (isLoaded) {
                    showPickerView();
                } else {
                    Toast.makeText(mContext, "数据暂未解析成功，请等待", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_right:
                String receiverName = etReceiverName.getText().toString();
                String receiverPhone = etReceiverPhone.getText().toString();
                String detailAddress = etAddressDetail.getText().toString();
                String district = tvDistrict.getText().toString();

                final boolean isDefault = switchAddressDefault.isChecked();

                // Checks run in this order: name, phone present, phone format via isMobileExact,
                // detail, district. Only the first failure is toasted, so an empty name hides
                // every later problem.
                if (TextUtils.isEmpty(receiverName)) {
                    ToastUtils.showShort("请输入收货人");
                } else if (TextUtils.isEmpty(receiverPhone)) {
                    ToastUtils.showShort("请输入收货人电话");
                } else {
                    if (RegexUtils.isMobileExact(receiverPhone)) {
                        if (TextUtils.isEmpty(detailAddress)) {
                            ToastUtils.showShort("请输入地址");
                        } else if (TextUtils.isEmpty(district)) {
                            ToastUtils.showShort("请输入省市区");
                        } else {
                            // addressBean alone decides add versus edit, whatever the mode; the
                            // district text is passed as zone.
                            if (addressBean == null) {// 新增地址
                                addAddress(receiverPhone, detailAddress, isDefault, receiverName, district);
                            } else {// 修改地址
                                editAddress(receiverPhone, detailAddress, isDefault, addressBean.getReceiptInfoCode(),
                                        receiverName, district);
                            }
                        }
                    } else {
                        ToastUtils.showShort("请输入正确的手机号码");
                    }
                }
                break;

            case R.id.image_left:
                pop();
                break;
        }
    }

    private void showPickerView() {// 弹出选择器
        //条件选择器构造
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(mContext,
                new OptionsPickerView.OnOptionsSelectListener() {
                    // The three indices walk the parallel lists: selecting (0, 2, 1) yields
                    // options1Items[0], options2Items[0][2] and options3Items[0][2][1] joined by
                    // commas. A padded level adds an empty part, so a province without cities
                    // shows as its name followed by two commas.
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1)
                                + "," + options2Items.get(options1).get(option2)
                                + "," + options3Items.get(options1).get(option2).get(options3);

                        tvDistrict.setText(tx);
                    }
                })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        // setPicker depends on the three lists having matching shapes, which initJsonData keeps by
        // padding empty levels.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the worker thread. It flattens the parsed tree into the three parallel lists, then
     * posts MSG_LOAD_SUCCESS so that isLoaded is set on the handler's thread.
     */
    private void initJsonData() {//解析数据

        ArrayList<AreaBean> areaBeanList = parseData(mUserConfigManager.getDistrictInfo());//解析成实体

        for (int i = 0; i < areaBeanList.size(); i++) {//遍历省份

            options1Items.add(areaBeanList.get(i).getName());//省份名称

            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表
            ArrayList<ArrayList<String>> districtList = new ArrayList<>();//该省的所有地区列表

            // The null check in the loop condition lets a province without a c array fall through
            // to the empty-city padding below.
            for (int j = 0; areaBeanList.get(i).getChild() != null
                    && j < areaBeanList.get(i).getChild().size(); j++) {//遍历该省份的所有城市
                cityList.add(areaBeanList.get(i).getChild().get(j).getName());//添加城市

                ArrayList<String> townList = new ArrayList<>();//该城市的所有地区列表

                if (areaBeanList.get(i).getChild().get(j).getChild() == null
                        || areaBeanList.get(i).getChild().get(j).getChild().size() == 0) {
                    // One empty entry keeps options3Items aligned with cityList, so every city
                    // index has a district list the picker can read at index 0.
                    townList.add("");// 如果无下级，给个空显示
                } else {
                    for (int k = 0; k < areaBeanList.get(i).getChild().get(j).getChild().size(); k++) {
                        townList.add(areaBeanList.get(i).getChild().get(j).getChild().get(k).getName());
                    }
                }

                districtList.add(townList);//添加该省所有地区数据
            }

            // A province with no cities gets one empty city holding one empty district, so
            // selection (i, 0, 0) stays in bounds.
            if (cityList.isEmpty()) {// 如果无下级，给个空显示
                cityList.add("");
                ArrayList<String> townList = new ArrayList<>();
                townList.add("");
                districtList.add(townList);
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(districtList);
        }

        // This is sent even when parseData stopped partway and posted MSG_LOAD_FAILED, so the
        // picker then opens on whatever was parsed.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Expects a JSON array of provinces. Each is an object with a name under v and an optional
     * array c of cities, and city objects nest their districts the same way; anything deeper is
     * ignored.
     */
    public ArrayList<AreaBean> parseData(String result) {//JSON 解析

        ArrayList<AreaBean> detail = new ArrayList<>();

        try {
            JSONArray data = new JSONArray(result);

            for (int i = 0; i < data.length(); i++) {
                AreaBean entity = new AreaBean();

                JSONObject jsonObject = (JSONObject) data.get(i);

                // getString throws if v is missing, which ends the whole parse in the catch below.
                entity.setName(jsonObject.getString("v"));

                if (jsonObject.has("c")) {
                    JSONArray cityArray = jsonObject.getJSONArray("c");

                    ArrayList<AreaBean> cityBeanList = new ArrayList<>();

                    for (int j = 0; j < cityArray.length(); j++) {
                        AreaBean cityBean = new AreaBean();
                        JSONObject cityJSONObject = (JSONObject) cityArray.get(j);
                        cityBean.setName(cityJSONObject.getString("v"));

                        if (cityJSONObject.has("c")) {
                            JSONArray districtArray = cityJSONObject.getJSONArray("c");

                            ArrayList<AreaBean> districtBeanList = new ArrayList<>();

                            for (int k = 0; k < districtArray.length(); k++) {
                                JSONObject districtJSONObject = (JSONObject) districtArray.get(k);

                                AreaBean districtBean = new AreaBean();
                                districtBean.setName(districtJSONObject.getString("v"));

                                districtBeanList.add(districtBean);
                            }

                            cityBean.setChild(districtBeanList);
                        }

                        cityBeanList.add(cityBean);
                    }

                    entity.setChild(cityBeanList);
                }

                detail.add(entity);
            }
        } catch (Exception e) {
            // Entries parsed before the failure are kept and returned; only the failure message is
            // posted.
            e.printStackTrace();

            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }

        return detail;
    }
}
