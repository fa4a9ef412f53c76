package com.lb.nearshop.util.pic;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 清除 Glide 图片缓存
 */
public class GlideCleanUtil {
    private static final GlideCleanUtil INSTANCE = new GlideCleanUtil();

    public static GlideCleanUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called on the main thread: the memory cache is cleared at once, the disk cache on a
     * background thread.
     */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context.getApplicationContext());
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
