package com.lb.nearshop.util.lb;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间工具
 */
public class LbSdcardUtil {

    /**
     * Free bytes on external storage, as an app may use them.
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableByte() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }
}
