/*
 * Finds the current process's name by matching this process's pid among the running app processes.
 */
package com.lb.nearshop.util.lb;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class SystemUtil {
    // 获取当前进程名，取不到时每100毫秒重试
    public static final String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // Retries every 100 ms with no limit until a name is found, so the calling thread blocks
        // until then; an interrupt is only logged and the loop carries on.
        do {
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : runningApps) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);
        return processName;
    }

}
