/*
 * Shows the update prompt and, when the user accepts, starts DownloadApkService to fetch and
 * install the APK. showUpdateInfo gives an LbUpdateDialog the bean and a shared listener, then
 * creates and shows the dialog from its builder. Accepting starts and binds the service with the
 * URL and version as extras, tells the binder to start, and unbinds at once. Cancelling a forced
 * update closes the top activity and exits the app.
 */
package com.lb.nearshop.manager.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.UpdateInfoBean;

/**
 * description 管理更新弹窗与apk下载
 */

public class UpdateManager {

    private Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    private LbUpdateDialog.ButtonClickListener mButtonClickListener = new LbUpdateDialog.ButtonClickListener() {
        @Override
        public void onSureClick(LbUpdateDialog lbUpdateDialog, String downloadUrl, String appVersion) {
            lbUpdateDialog.dismiss();
            openDownLoadService(downloadUrl, appVersion);
        }

        @Override
        public void onCancelClick(LbUpdateDialog lbUpdateDialog, boolean isForce) {
            if (isForce) {
                // A forced update cannot be skipped, so declining leaves the app.
                ActivityUtils.getTopActivity().finish();
                AppUtils.exitApp();
            } else {
                lbUpdateDialog.dismiss();
            }
        }

        @Override
        public void onNoMoreClick(LbUpdateDialog lbUpdateDialog) {
        }
    };

    public void showUpdateInfo(UpdateInfoBean updateInfoBean, FragmentManager fragmentManager) {
        if (updateInfoBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("UPDATE_BEAN", updateInfoBean);
        LbUpdateDialog lbUpdateDialog = new LbUpdateDialog(mContext, bundle);
        lbUpdateDialog.setOnButtonClickListener(mButtonClickListener);
        // The visible dialog is the one created from the builder, not the LbUpdateDialog instance.
        final AlertDialog alertDialog = lbUpdateDialog.getBuilder().create();
        // Buttons exist only once the dialog is shown, so the positive button is recolored in
        // onShow.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.lb_text_color));
            }
        });
        alertDialog.show();
    }

    /**
     * 点击更新后,开启下载线程
     *  @param downloadUrl 下载链接
     * @param appVersion 版本号
     */
    private void openDownLoadService(String downloadUrl, String appVersion) {
        //回调结果
        final Context appContext = mContext.getApplicationContext();
        // Empty callback; progress is still shown by the service's notification.
        final ICallbackResult callback = new ICallbackResult() {
            public void OnBackResult(Object object) {
            }
        };
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                DownloadApkService.DownloadBinder binder = (DownloadApkService.DownloadBinder) service;
                binder.addCallback(callback);
                binder.start();
                // Unbinding right after start() leaves the service running, because startService()
                // below made it a started service that runs until it stops itself.
                appContext.unbindService(this);
            }
        };
        //启动service服务
        Intent intent = new Intent(mContext, DownloadApkService.class);
        intent.putExtra("DOWNLOAD_URL", downloadUrl);
        intent.putExtra("DOWNLOAD_VERSION", appVersion);
        mContext.startService(intent);
        // Bound through the application context, so the binding is not tied to the calling
        // activity; the service reads the extras in its onBind.
        appContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }
}
