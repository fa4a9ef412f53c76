// Stand-in for GlideImageView, written for this app.
package com.sunfusheng.glideimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * An ImageView that loads a URL through Glide.
 */
public class GlideImageView extends ImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the image at url, showing placeholderResId while it loads and if it fails.
     */
    public void loadImage(String url, int placeholderResId) {
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholderResId).error(placeholderResId)).into(this);
    }
}
