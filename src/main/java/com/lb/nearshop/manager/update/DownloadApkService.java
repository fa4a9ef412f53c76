/*
 * Downloads an update APK over HTTP on a background thread, shows its progress in the status bar,
 * then installs it. A client starts the service, binds with the download URL and version as intent
 * extras, and then drives it through DownloadBinder. start() posts the first notification and
 * launches the worker, which streams into a file under AppConfigManager.DIR_APK. The worker sends
 * numbered messages to mHandler, which updates or cancels notification NOTIFY_ID and, on
 * completion, stops the service and hands the file to the installer. The canceled flag is shared
 * between the binder and the worker thread, and setting it ends the copy loop.
 */
package com.lb.nearshop.manager.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.AppUtils;
import com.lb.nearshop.R;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载apk的service
 */
public class DownloadApkService extends Service {
    private final String tag = "download";
    private static final int NOTIFY_ID = 0;  //下载进度通知的id
    /**
     * Last percentage reported, in steps of 5 and forced to 100 at the end; other threads read it
     * through DownloadBinder.getProgress().
     */
    private int progress;                   //通知栏上的进度
    /**
     * Set by cancel() or by a failed download to stop the copy loop; also set after a successful
     * download, so it reads true once any download has ended.
     */
    private boolean canceled;               //线程是否被终止
    private Thread downLoadThread;          //下载apk的线程
    private NotificationManager mNotificationManager;
    private Notification mNotification;     //通知栏
    private Context mContext = this;        //上下文
    private String mTitle = "正在下载%s";          //通知栏标题
    /**
     * Starts as the APK directory; onBind appends a separator and the version string, giving the
     * file path used by both the writer and installApk().
     */
    private String saveFileName = AppConfigManager.DIR_APK; //apk保存的本地路径
    private DownloadBinder binder;          //service与activity进行绑定
    private String downloadUrl;          //apk下载地址
    private  ICallbackResult callback;          //回调变量
    /**
     * Set only when the 100% message is handled, just before stopSelf(), and exposed through the
     * binder.
     */
    private boolean serviceIsDestroy = false;          //下载完成后service是否已停止

    @Override
    public IBinder onBind(Intent intent) {
        // downloadUrl and saveFileName are filled only once a client binds with these extras; the
        // worker reads them later, when start() is called.
        downloadUrl = intent.getStringExtra("DOWNLOAD_URL");
        String downloadVersion = intent.getStringExtra("DOWNLOAD_VERSION");
        saveFileName += File.separator + downloadVersion;
        mTitle = "正在下载"+getString(R.string.app_name);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here so it exists before onBind returns it.
        binder = new DownloadBinder();
        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 执行具体的下载任务
    private void startDownload() {
        // Reset so a start after a cancel or a finished download runs the copy loop again.
        canceled = false;
        downloadApk();
    }

    // 通知栏相关
    private void setUpNotification() {
        long when = System.currentTimeMillis();
        // Initial ongoing notification under NOTIFY_ID; the handler's progress messages later
        // replace it under the same id.
        mNotification = new Notification(
                R.drawable.logo,
                "准备下载身边店",
                when);// 第一次弹出在状态栏的提示
        // 通知不能清除
        mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        //下面的布局在布局文件中进行设置
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_show);
        contentView.setTextViewText(R.id.tv_download_state, mTitle);
        mNotification.contentView = contentView;
        //状态栏显示view
        Intent contentIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = pendingIntent;
        //发出状态栏通知
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    private void downloadApk() {
        //启动新线程下载软件
        downLoadThread = new Thread(mDownApkRunnable);
        downLoadThread.start();
    }

    //接收信息更换界面
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //下载完毕后安装apk
                    installApk();
                    break;
                case 1:
                        NotificationCompat.Builder mBuilder
                                = new NotificationCompat.Builder(mContext);
                        mBuilder.setContentTitle("正在下载中")
                                .setContentText("身边店正在下载中")
                                .setSmallIcon(R.drawable.logo);
                        // Indeterminate bar by default; it is replaced below by a determinate bar
                        // or removed at 100%.
                        mBuilder.setProgress(0,0,true);
                        mBuilder.setAutoCancel(false);
                        int downloadProgress = msg.arg1;
                        // Below 100, e.g. 35, shows the title with "(35%)", a 35-of-100 bar and a
                        // notification that cannot be cleared. At 100 it switches to the finished
                        // notification, marks the service as done and stops it.
                        if (downloadProgress<100){
                            mBuilder.setContentText(mTitle+"("+downloadProgress+"%)").setProgress(100,downloadProgress,false);
                           mNotification = mBuilder.build();//低版本sdk可以改成getNotification()
                            //下载中的通知不能被清除
                            mNotification.flags= Notification.FLAG_NO_CLEAR ;
                        }else{
                            //下载进度到达100%后通知栏消息通知
                            mBuilder.setContentIntent(PendingIntent.getActivity(mContext, 0, new Intent(),
                                            PendingIntent.FLAG_CANCEL_CURRENT))
                                    .setContentTitle("下载完成")
                                    .setContentText("文件已下载完毕")
                                    .setProgress(0, 0, false);
                           mNotification = mBuilder.build();//低版本sdk可以改成getNotification()
                            //在通知栏上点击此通知后自动清除此通知  
                            mNotification.flags |=Notification.FLAG_AUTO_CANCEL ;
                            serviceIsDestroy = true;
                            stopSelf();
                        }
                        mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                case 2:
                    //取消通知
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
            }
        }
    };
    private Runnable mDownApkRunnable = new Runnable() {
        @Override
        public void run() {
            //apk保存目录不存在时先创建
            File fileDir = new File(AppConfigManager.DIR_APK);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File saveFile = new File(saveFileName);
            //下载apk,代参数为apk地址与保存的路径
            try {
                // Any failure, including the 404 check, marks the download canceled and removes
                // the notification; the exception is only printed.
                downloadUpdateFile(downloadUrl, saveFile);
            } catch (Exception e) {
                e.printStackTrace();
                canceled = true;
                mHandler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * 安装apk
     */
    private void installApk() {
        // Returns without installing if the file is missing, e.g. when the download failed before
        // creating it.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        AppUtils.installApp(apkfile);
    }

    /**
     * 下载文件到本地,每前进5%发送一次进度消息
     *
     * @param path     下载路径
     * @param saveFile 存放文件
     * @return 已下载的字节数
     * @throws Exception
     */
    public long downloadUpdateFile(String path, File saveFile) throws Exception {
        int down_step = 5;// 提示step
        int totalSize;// 文件总大小
        int downloadCount = 0;// 已经通知的下载进度(百分比)
        long updateCount = 0;// 已经下载好的大小
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(path);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(20000);
            // -1 when the server sends no length; then only the first step and the final 100 are
            // reported.
            totalSize = httpURLConnection.getContentLength();
            int responseCode = httpURLConnection.getResponseCode();
            // Only a 404 status is rejected explicitly here.
            if (responseCode == 404) {
                throw new Exception("fail!");
            }
            inputStream = httpURLConnection.getInputStream();
            // false means any earlier file at the same path is overwritten.
            outputStream = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[1024];
            int readsize = 0;
            // Stops at end of stream (read returns -1), or at the next chunk after another thread
            // sets canceled.
            while (!canceled && (readsize = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readsize);
                updateCount += readsize;
                // The first chunk always reports 5%. After that, one step of 5 is added when the
                // real percentage is at least a step past the last report. With totalSize
                // 1,000,000 and updateCount 100,000, the percentage is 10, and 10 - 5 >= 5 raises
                // downloadCount to 10. Only one step is taken per chunk, and 100L keeps the
                // product from overflowing int.
                if ((downloadCount == 0) || (totalSize > 0 &&
                        (int) ((100L * updateCount) / totalSize) - down_step >= downloadCount)) {
                    downloadCount += down_step;
                    progress = downloadCount;
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = downloadCount;
                    mHandler.sendMessage(msg);
                    if (callback != null) {
                        callback.OnBackResult(progress);
                    }
                }
            }
            // A cancel ends here without installing; the partly written file stays on disk.
            if (canceled) {
                mHandler.sendEmptyMessage(2);
                return updateCount;
            }
            // Ensures a final 100 message, which finishes and stops the service, even when the
            // steps stopped short, as with an unknown length.
            if (downloadCount < 100) {
                progress = 100;
                mHandler.sendMessage(mHandler.obtainMessage(1, 100, 0));
                if (callback != null) {
                    callback.OnBackResult(progress);
                }
            }
            // Queued after the 100 message, so the install runs after the finished notification is
            // shown.
            mHandler.sendEmptyMessage(0);
            canceled = true;
            return updateCount;
        } finally {
            // Runs on success, cancel and failure, releasing the connection and both streams.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public class DownloadBinder extends Binder {
        public void start() {
            // Ignores start() while a download thread is still running.
            if (downLoadThread == null || !downLoadThread.isAlive()) {
                progress = 0;
                setUpNotification();
                // This thread only calls startDownload(), which starts downLoadThread to do the
                // actual copy.
                new Thread() {
                    public void run() {
                        startDownload();
                    }
                }.start();
            }
        }

        public void cancel() {
            // Takes effect at the next chunk boundary; the worker then removes the notification.
            canceled = true;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public boolean serviceIsDestroy() {
            return serviceIsDestroy;
        }
        public void cancelNotification() {
            mHandler.sendEmptyMessage(2);
        }
        public void addCallback(ICallbackResult callback) {
            // Single callback slot, so a later call replaces the earlier one. It is invoked on the
            // worker thread with each reported percentage.
            DownloadApkService.this.callback = callback;
        }
    }
}
