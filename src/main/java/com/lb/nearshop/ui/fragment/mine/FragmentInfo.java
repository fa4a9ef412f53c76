/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and phone. The user bean
 * passed to newInstance is read in initData and shown by initView through bindData. Tapping the
 * avatar runs a pick, crop and compress through TakePhoto. takeSuccess then asks the server for an
 * upload token, uploads the file with uploadManager and passes the resulting URL to saveUserInfo.
 * Nickname and gender edits also go through saveUserInfo, whose reply updates userInfo, the views
 * and stored user config, then posts a UserInfoChangeEvent. TakePhoto only works if onCreate,
 * onSaveInstanceState, onActivityResult and permission results are forwarded to it.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.SimpleObserverOtherListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.entity.QiniuInfo;
import com.lb.nearshop.entity.UserInfoBean;
import com.lb.nearshop.event.UserInfoChangeEvent;
import com.lb.nearshop.http.ApiConstants;
import com.lb.nearshop.http.ResponseCode;
import com.lb.nearshop.http.method.ApiMethod;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogSelectPic;
import com.lb.nearshop.ui.fragment.password.FragmentChangePhoneNum;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.json.JsonUtil;
import com.lb.nearshop.util.lb.BizUtil;
import com.lb.nearshop.util.lb.LbStringUtils;
import com.lb.nearshop.util.lb.SelectPicUtil;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description：个人资料
 */

public class FragmentInfo extends BaseCommonFragment implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Filled by FragmentInfo_ViewBinding from the inflated layout; each id must be present in the
     * layout or binding throws.
     */
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.layout_avatar)
    RelativeLayout layoutAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.layout_nickname)
    RelativeLayout layoutNickname;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.layout_gender)
    RelativeLayout layoutGender;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.layout_phone)
    RelativeLayout layoutPhone;

    /**
     * Profile being edited, taken from the "USER_BEAN" argument and updated in place after each
     * save reply; bindData dereferences it, so it must be set before initView.
     */
    private UserInfoBean userInfo;

    /**
     * Created lazily by getTakePhoto; onCreate calls that first, so the pick listener can use the
     * field directly.
     */
    private TakePhoto takePhoto;

    /**
     * Kept only while a permission check answered WAIT, so onRequestPermissionsResult can hand it
     * back and resume the pending pick.
     */
    private InvokeParam invokeParam;

    /**
     * Compressed image path from takeSuccess, read later by the upload inside the token callback.
     */
    private String filePath;

    /**
     * Built in initData with the zone chosen there; used once per avatar upload.
     */
    private UploadManager uploadManager;

    /**
     * Full avatar URL, made from the token's domain plus "/" plus the key the upload returned.
     */
    private String picUrl;

    /**
     * Receives the id of the row chosen in the pick dialog. It creates a fresh output file and
     * sets compression and options on takePhoto before starting capture or gallery, each with the
     * same crop. Any other id does nothing.
     */
    private DialogSelectPic.OnSelectPhotoListener mOnSelectPhotoListener = new DialogSelectPic.OnSelectPhotoListener() {
        @Override
        public void onTakePhoto(int which) {
            // File name is the current millis, e.g. 123456 gives DIR_IMAGE + "123456.jpg"; the
            // parent directory is created if missing.
            File photoFile = new File(AppConfigManager.DIR_IMAGE + System.currentTimeMillis() + ".jpg");
            if (!photoFile.getParentFile().exists()) {
                photoFile.getParentFile().mkdirs();
            }
            Uri fileUri = Uri.fromFile(photoFile);
            configCompress(takePhoto);
            configTakePhotoOption(takePhoto);

            switch (which) {
                case R.id.rl_profile_take_photo:
                    takePhoto.onPickFromCaptureWithCrop(fileUri, getCropOptions());
                    break;
                case R.id.rl_profile_local_photo:
                    takePhoto.onPickFromGalleryWithCrop(fileUri, getCropOptions());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the bean as a Serializable under "USER_BEAN", the same key initData reads back.
     */
    public static FragmentInfo newInstance(UserInfoBean userBean) {
        FragmentInfo fragment = new FragmentInfo();

        Bundle bundle = new Bundle();
        bundle.putSerializable("USER_BEAN", userBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored because initData, bindData and the nickname dialog all use mContext.
        mContext = context;
    }

    @Override
    public void initData() {
        // AutoZone picks the upload region automatically; a server on this machine takes the
        // uploads itself.
        mUserConfigManager = UserConfigManager.getInstance(mContext);

        String localServer = ApiConstants.localServer();
        Configuration config = new Configuration.Builder().zone(localServer == null ? AutoZone.autoZone
                : new FixedZone(new String[]{Uri.parse(localServer).getAuthority()})).build();
        uploadManager = new UploadManager(config);

        Bundle bundle = getArguments();
        // If the key is absent, userInfo keeps whatever value it already had.
        if (bundle.containsKey("USER_BEAN")) {
            userInfo = (UserInfoBean) bundle.getSerializable("USER_BEAN");
        }

    }

    @Override
    public void initView() {
        ntb.setTitleText("资料编辑");
        ntb.setLeftImageSrc(R.drawable.iv_back);
        // Listeners are registered before bindData fills the rows from userInfo.
        initListener();
        bindData();
    }

    @Override
    public void sessionOutOfDate() {
        ((MainActivity) getActivity()).onSessionOutOfDate();
    }

    @Override
    public void requestError(String er) {
        ToastUtils.showShort(er);
    }

    @Override
    public String getPageTag() {
        return FragmentInfo.class.getName();
    }

    private void initListener() {
        // Every row and the back icon route to this fragment's onClick.
        ntb.setOnLeftImageListener(this);
        layoutAvatar.setOnClickListener(this);
        layoutNickname.setOnClickListener(this);
        layoutGender.setOnClickListener(this);
        layoutPhone.setOnClickListener(this);
    }

    private void bindData() {
        ImageLoaderUtils.displayCircle(mContext, ivAvatar, userInfo.getHeadPicUrl());
        tvNickname.setText(userInfo.getNickName());
        tvGender.setText(userInfo.getSex());
        tvPhone.setText(userInfo.getMobileNum());
    }

    /**
     * 修改信息后需要进行的操作
     */
    private void uploadInfoSuccess(UserInfoBean bean) {
        // Only avatar and nickname are redrawn here; gender was already shown by its dialog, and
        // phone is not changed on this screen.
        ImageLoaderUtils.displayCircle(mContext, ivAvatar, bean.getHeadPicUrl());
        tvNickname.setText(bean.getNickName());

        // Persists the new URL and name through UserConfigManager before posting the event, so
        // listeners reading the config see the new values.
        mUserConfigManager.setUserImageUrl(bean.getHeadPicUrl());
        mUserConfigManager.setUserName(bean.getNickName());
        mUserConfigManager.save2Sp(true);

        EventBus.getDefault().post(new UserInfoChangeEvent(bean));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resumes the pick stored in invokeParam if the permission was granted.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in a proxy from TakePhotoInvocationHandler, so TakePhoto calls
            // pass through invoke() below for a permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards capture, gallery and crop results so they reach takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示选择性别的对话框
     */
    private void showDialogChooseGender() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("选择性别");
        // Item index 0 is "女" and 1 is "男". The text view is set first because saveUserInfo reads
        // the gender from tvGender. A save is sent only when the pick differs from userInfo's sex.
        builder.setItems(new String[]{"女", "男"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1) {//男
                    tvGender.setText("男");
                } else if (which == 0) {//女
                    tvGender.setText("女");
                }

                if (!tvGender.getText().toString().equals(userInfo.getSex())) {
                    saveUserInfo(null, null);
                }
            }
        });
        builder.show();
    }

    /**
     * 获取七牛的tokenId
     */
    private void sendRequestGetQiniuToken() {
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Only a success code leads to an upload; any other code shows a toast and uploads
                // nothing.
                if (baseResponse.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
                    QiniuInfo info = JsonUtil.getObject(baseResponse.getReturnContent(), QiniuInfo.class);
                    final String uploadToken = info.getUploadToken();
                    final String domain = info.getPathUrl();
                    String appPath = "appuser/headpic/";
                    String addMark = "_android_";
                    // Key is "appuser/headpic/" + millis + "_android_" + a random part from
                    // BizUtil.getRandomName(3) + ".png", e.g.
                    // "appuser/headpic/123456_android_xyz.png".
                    String fileName = System.currentTimeMillis() + addMark + BizUtil.getRandomName(3) + ".png";
                    String key = appPath + fileName;
                    // Uploads the file at filePath under that key with the token; the final
                    // argument passes no upload options.
                    uploadManager.put(filePath, key, uploadToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // 上传失败时没有返回内容
                            if (response == null) {
                                ToastUtils.showShort("上传失败");
                                return;
                            }
                            try {
                                // Uses the key from the upload response, not the local one, to
                                // build picUrl, which is then saved as headPicUrl.
                                picUrl = domain + "/" + response.getString("key");
                                saveUserInfo(null, picUrl);
                                //上传图片成功
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
                } else {
                    ToastUtils.showShort("暂时不能上传头像");
                }
            }
        };
        // Passes this fragment and FragmentEvent.DESTROY_VIEW to ApiMethod with the request's
        // observer.
        ApiMethod.getQiniuToken(new SimpleLbObserver<>(listener, otherListener), this, FragmentEvent.DESTROY_VIEW);
    }

    /**
     * A null argument means that field was not edited. A null nickName falls back to the displayed
     * nickname, and a null headPicUrl leaves that key out. Sex is always taken from tvGender, e.g.
     * a gender change sends appUserCode, the shown nickName and the new sex.
     */
    private void saveUserInfo(final String nickName, final String headPicUrl) {
        final String gender = tvGender.getText().toString();

        HashMap map = new HashMap<>();
        map.put("appUserCode", UserConfigManager.getInstance(mContext).getUserId());
        if (nickName != null) {
            map.put("nickName", nickName);
        } else {
            map.put("nickName", tvNickname.getText().toString());
        }
        if (headPicUrl != null) {
            map.put("headPicUrl", headPicUrl);
        }
        map.put("sex", gender);

        RequestBody requestBody = BizUtil.getBodyFromMap(map);

        // Whatever the return code, it writes the sent values into userInfo and calls
        // uploadInfoSuccess; the code only chooses which toast follows "保存成功".
        SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showShort("保存成功");
                int code = baseResponse.getReturnCode();
                if (ResponseCode.RESPONSE_SUCCESS == code) {
                    ToastUtils.showShort("修改信息成功");
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }

                if (nickName != null) {
                    userInfo.setNickName(nickName);
                }
                if (headPicUrl != null) {
                    userInfo.setHeadPicUrl(headPicUrl);
                }
                userInfo.setSex(gender);
                uploadInfoSuccess(userInfo);
            }
        };
        // Session expiry is passed to MainActivity; any other error shows an upload-failed toast.
        SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {

            @Override
            public void onSessionOutOfDate() {
                ((MainActivity) getActivity()).onSessionOutOfDate();
            }

            @Override
            public void onError(String exceptionMsg) {
                ToastUtils.showShort("上传失败");
            }

        };
        ApiMethod.saveUserInfo(new SimpleLbObserver<>(listener, otherListener), requestBody, this, FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super so the TakePhoto instance exists and restores its state from
        // savedInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its state next to the fragment's own.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_left:
                pop();
                break;
            case R.id.layout_avatar:
                //选择上传头像的方式
                SelectPicUtil.showDialogSelectPic(mOnSelectPhotoListener, this);
                break;
            case R.id.layout_nickname:
                //弹出对话框，修改用户名
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.layout_enter_nickname, null);
                final EditText etNickName = (EditText) view1.findViewById(R.id.et_nickname);
                etNickName.setText(userInfo.getNickName());
                if (!TextUtils.isEmpty(userInfo.getNickName())) {
                    etNickName.setSelection(userInfo.getNickName().length());
                } else {
                    etNickName.setSelection(0);
                }

                AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(" ").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input closes without saving. A word count below 4 or above 20
                        // shows a toast and returns. Counts from 4 to 20 must also pass
                        // BizUtil.isUsername before saveUserInfo is called.
                        String nickName = etNickName.getText().toString();
                        if (!TextUtils.isEmpty(nickName)) {
                            int length = LbStringUtils.getWordCount(nickName);
                            if (length < 4) {
                                ToastUtils.showShort("用户名要大于4个字符");
                                return;
                            } else if (length > 20) {
                                ToastUtils.showShort("用户名要小于20个字符");
                                return;
                            }
                        } else {
                            //输入为空
                            dialog.dismiss();
                            return;
                        }

                        if (BizUtil.isUsername(nickName)) {
                            //是正确的用户名
                            saveUserInfo(nickName, null);
                        } else {
                            //用户名格式不对
                            ToastUtils.showShort("请输入正确的用户名");
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setView(view1).create();

                dialog.show();
                break;
            case R.id.layout_gender:
                //选择性别
                showDialogChooseGender();
                break;
            case R.id.layout_phone:
                // Phone changes happen on their own screen, not through saveUserInfo.
                start(FragmentChangePhoneNum.newInstance());
                break;
        }
    }

    private CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Crop output is 360 by 480, the same size as the compression limits below.
        builder.setOutputX(360).setOutputY(480);
        return builder.create();
    }

    /**
     * @use 配置压缩的参数
     */
    private void configCompress(TakePhoto takePhoto) {
        // 200 * 1024 = 204800 bytes is the Luban size limit, with 360 by 480 as the maximum
        // dimensions.
        int maxSize = 200 * 1024;
        int width = 360;
        int height = 480;
        CompressConfig config;
        config = CompressConfig.ofLuban(new LubanOptions.Builder()
                .setMaxSize(maxSize)
                .setMaxWidth(width)
                .setMaxHeight(height)
                .create());
        // Keeps the uncompressed file alongside the compressed one.
        config.enableReserveRaw(true);
        takePhoto.onEnableCompress(config, true);
    }

    /**
     * @use 配置是否使用自带相册
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses TakePhoto's own gallery and turns on its image correction.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the compressed path is uploaded; an empty path starts no request.
        filePath = result.getImage().getCompressPath();
        if (!TextUtils.isEmpty(filePath)) {
            sendRequestGetQiniuToken();
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {
        ToastUtils.showShort("取消");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // On WAIT the parameter is kept so the call can be replayed after the permission result
        // arrives.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void finishRefresh() {
    }

}
