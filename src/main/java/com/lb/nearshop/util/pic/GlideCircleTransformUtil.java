/*
 * A Glide bitmap transformation that crops each loaded image to a circle. Every instance is equal
 * and shares one fixed ID, so Glide can reuse circle-cropped results from both its memory cache
 * and its disk cache.
 */
package com.lb.nearshop.util.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆形图片变换
 */
public class GlideCircleTransformUtil extends BitmapTransformation {
    private static final String ID = "com.lb.nearshop.util.pic.GlideCircleTransfromUtil";

    public GlideCircleTransformUtil(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop takes its output bitmap from the pool, sized to outWidth by outHeight.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * All instances crop the same way, so they are equal and share one cache key.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransformUtil;
    }

    @Override
    public int hashCode() {
        // Must agree with equals: all instances are equal, so all share one hash.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Changing ID changes the disk key, so results cached under the old key are no longer
        // found.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
