/*
 * A banner view made of a background image, a title and a "look all" button, inflated from
 * layout_big_banner. Its methods set the title, load the background image through Glide, store a
 * sort number, attach a click listener and cancel the image load.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lb.nearshop.R;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

public class BigBanner extends RelativeLayout {

    /**
     * Stored and returned as given; nothing in this class reads it.
     */
    private int sort;
    private ImageView ivBack;
    private TextView tvBannerName;
    private TextView tvLookAll;

    /**
     * Only the AttributeSet constructor inflates the layout and finds the child views, so the
     * setters need a banner built that way.
     */
    public BigBanner(Context context) {
        super(context);
    }

    public BigBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_big_banner, this);
        ivBack = findViewById(R.id.iv_back);
        tvBannerName = findViewById(R.id.tv_banner_name);
        tvLookAll = findViewById(R.id.btn_look_all);

    }

    public void setBannerName(String bannerName) {
        tvBannerName.setText(bannerName);
    }

    public void setBannerBack(String backUrl) {
        // Crops the image to fill the view, shows a loading drawable while it loads and an empty
        // drawable on failure, and caches both the source and the transformed image on disk.
        RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .error(R.drawable.iv_empty)
                    .placeholder(R.drawable.ic_image_loading)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        ImageLoaderUtils.getGlideManager().load(backUrl).apply(options).into(ivBack);
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setLookAllListener(View.OnClickListener onClickListener) {
        // The listener goes on the background image, so taps anywhere on the image fire it.
        ivBack.setOnClickListener(onClickListener);
    }

    public void clear() {
        // Cancels any pending load into the image view and releases the image Glide put there.
        Glide.with(this).clear(ivBack);
    }
}
