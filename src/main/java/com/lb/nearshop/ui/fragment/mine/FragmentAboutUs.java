/*
 * Shows an about page: a title bar, a fixed current-version label, the latest version name taken
 * from AppConfigManager, and HTML body text rendered by RichText. Tapping the update button
 * compares the configured version name with the installed app's version name through
 * BizUtil.compareVersion. On true it asks for confirmation, then starts and binds
 * DownloadApkService with the configured APK URL and version. The one ServiceConnection kept in
 * mDownloadConn is unbound before each new bind and again in onDestroy. bindData reads
 * mAppConfigManager, which initData sets, so initData has to have run before initView.
 */
package com.lb.nearshop.ui.fragment.mine;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.manager.update.DownloadApkService;
import com.lb.nearshop.manager.update.ICallbackResult;
import com.lb.nearshop.ui.dialog.DialogMakeSure;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.lb.BizUtil;
import com.zzhoujay.richtext.RichText;

public class FragmentAboutUs extends BaseCommonFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_cur_version)
    TextView tvCurVersion;
    @BindView(R.id.tv_latest_version)
    TextView tvLatestVersion;
    @BindView(R.id.tv_about_us_content)
    TextView tvContent;
    @BindView(R.id.btn_update)
    TextView tvUpdate;

    private AppConfigManager mAppConfigManager;
    /**
     * Connection from the latest bind to DownloadApkService, kept so it can be unbound on a
     * repeated confirm or on destroy; null while nothing from this fragment is bound.
     */
    private ServiceConnection mDownloadConn;

    public static FragmentAboutUs newInstance() {
        return new FragmentAboutUs();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext feeds initData, the confirmation dialog and the
        // startService/bindService/unbindService calls, so it has to be set before any of them
        // run.
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    public void initData() {
        // 读取配置
        mAppConfigManager = AppConfigManager.getAppconfigManager(mContext);
    }

    @Override
    public void initView() {
        // Each annotated view is fetched again by id from view, so these fields are set here
        // whether or not the binding class has already filled them.
        ntb = view.findViewById(R.id.ntb);

        tvCurVersion = view.findViewById(R.id.tv_cur_version);
        tvLatestVersion = view.findViewById(R.id.tv_latest_version);
        tvUpdate = view.findViewById(R.id.btn_update);
        tvContent = view.findViewById(R.id.tv_about_us_content);

        ntb.setTitleText("关于我们");
        ntb.setLeftImageSrc(R.drawable.iv_back_black);
        // Back-arrow clicks arrive in this fragment's onClick, where the R.id.image_left case pops
        // the page.
        ntb.setOnLeftImageListener(this);

        // Runs only after the lookups above, because it writes into tvCurVersion, tvLatestVersion
        // and tvContent.
        bindData();

        tvUpdate.setOnClickListener(this);
    }

    @Override
    public String getPageTag() {
        return FragmentAboutUs.class.getName();
    }

    @Override
    public void sessionOutOfDate() {

    }

    private void bindData() {

        // Fixed label text: the manifest's versionName, which the update check in onClick reads
        // through AppUtils.getAppVersionName().
        tvCurVersion.setText("身边店 V2.2");
        // The same config version name is the first argument of the update comparison and the
        // DOWNLOAD_VERSION extra.
        tvLatestVersion.setText("最新版本  身边店 V" + mAppConfigManager.getVersionName());

        RichText.fromHtml(
                " <div class=\"part\">\n" +
                        "            \t身边店以用户为核心，致力于打造智慧商圈的020实体新零售系统。\n" +
                        "        </div>\n" +
                        "        <div class=\"part\">\n" +
                        "            \t我们本着管家式的服务精神，为用户提供全方位的生活服务；在身边店，您可以享受到最为优质的服务和商品，最为安心的消费环境，最为便捷的消费方式；拉近您和商户之间的距离，解决您的后顾之忧；陪伴在您的身边！\n" +
                        "        </div>\n" +
                        "        <div class=\"part\">\n" +
                        "            \t身边店——就在你身边！\n" +
                        "        </div>")
                .into(tvContent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_update:// 版本升级

                // The first argument is the configured latest version and the second is the
                // installed one; the code treats a true result as a newer version being available.
                if (BizUtil.compareVersion(mAppConfigManager.getVersionName(),
                        AppUtils.getAppVersionName())) {// 有新版本
                    DialogMakeSure dialogMakeSure = new DialogMakeSure(mContext);
                    // The listener is attached right after show() on the same UI-thread turn, so
                    // no button tap can be dispatched before it is in place.
                    dialogMakeSure.getDialog("确定开始更新?").show();
                    dialogMakeSure.setOnDialogClickListener(new DialogMakeSure.OnDialogClickListener() {
                        @Override
                        public void onSure(DialogInterface dialog, int type) {
                            // URL and version are read from the config again at confirm time, not
                            // when the update button was pressed.
                            openDownLoadService(
                                    mAppConfigManager.getDownLoadApkUrl(),
                                    mAppConfigManager.getVersionName());
                        }

                        @Override
                        public void onCancel(DialogInterface dialog, int type) {

                        }
                    });
                } else {
                    ToastUtils.showShort("当前版本不需要更新");
                }

                break;
            case R.id.image_left:
                pop();
                break;
            default:
                break;
        }

    }

    /**
     * 下载最新版本
     */
    private void openDownLoadService(String downloadUrl, String version) {

        //进行下载apk
        ICallbackResult callback = new ICallbackResult() {
            // The download result is ignored; this object exists only to be passed to
            // binder.addCallback.
            @Override
            public void OnBackResult(Object o) {

            }
        };

        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // The cast holds only if the service's binder is a DownloadBinder. The callback is
                // added before start() so that it is registered by the time the download begins.
                DownloadApkService.DownloadBinder binder = (DownloadApkService.DownloadBinder) iBinder;
                binder.addCallback(callback);
                binder.start();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // One intent both starts and binds the service: startService keeps it running after the
        // binding is released, and bindService gives access to the binder.
        Intent intent = new Intent(mContext, DownloadApkService.class);
        intent.putExtra("DOWNLOAD_URL", downloadUrl);
        intent.putExtra("DOWNLOAD_VERSION", version);
        mContext.startService(intent);
        // Releasing the earlier connection before replacing it keeps a second confirm from leaving
        // two bindings open. Since startService already ran, this unbind does not stop the
        // service.
        if (mDownloadConn != null) {
            mContext.unbindService(mDownloadConn);
        }
        mDownloadConn = conn;
        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        // Nulling the field after unbinding stops a later call from unbinding the same connection
        // twice, which Android rejects with IllegalArgumentException.
        if (mDownloadConn != null) {
            mContext.unbindService(mDownloadConn);
            mDownloadConn = null;
        }
        super.onDestroy();
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void requestError(String msg) {

    }
}
