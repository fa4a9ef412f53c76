package com.lb.nearshop.util.pic;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lb.nearshop.NearshopApplication;
import com.lb.nearshop.R;

/**
 * Glide 图片加载
 * Radii are in dp. Every load shows the line-grey colour while loading and when it fails.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.color.lb_common_line_bg).error(R.color.lb_common_line_bg))
                .into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(R.color.lb_common_line_bg).error(R.color.lb_common_line_bg))
                .into(imageView);
    }

    public static void displayRound(Context context, ImageView imageView, String url, int radius) {
        Glide.with(context).load(url).apply(getSGCommonGlideOption(radius)).into(imageView);
    }

    /**
     * Bound to the application, so loads through it outlive the page that started them.
     */
    public static RequestManager getGlideManager() {
        return Glide.with(NearshopApplication.getAppContext());
    }

    /**
     * Centre-cropped with rounded corners of radius dp, plus the placeholder and error colour.
     */
    public static RequestOptions getSGCommonGlideOption(int radius) {
        int px = (int) (radius * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        return new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(px))
                .placeholder(R.color.lb_common_line_bg)
                .error(R.color.lb_common_line_bg);
    }
}
