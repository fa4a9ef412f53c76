/*
 * Pages a list of image URLs for a goods detail gallery, with one fixed 340 by 250 dp ImageView
 * per URL, loaded with rounded corners. A tap reports that page's URL to an optional
 * OnImageClickListener. Each page's ImageView is both the view added to the container and the key
 * returned to the pager, and its Glide load is cleared when the page is destroyed.
 */
package com.lb.nearshop.adapter.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.lb.nearshop.NearshopApplication;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterGoodsDetailPic extends PagerAdapter {

    private Context mContext;
    private List<String> mUrls;
    private OnImageClickListener mOnImageClickListener;

    public AdapterGoodsDetailPic(Context context, List<String> urls) {
        mContext = context;
        mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageLoaderUtils.displayRound(mContext, imageView, mUrls.get(position), 2);
        container.addView(imageView, new ViewGroup.LayoutParams(ConvertUtils.dp2px(340f), ConvertUtils.dp2px(250f)));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is looked up by the captured position when the tap happens, so mUrls
                // must still hold that index at that time.
                if (mOnImageClickListener != null)
                    mOnImageClickListener.onImageClick(mUrls.get(position));
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pager passes back the object returned from instantiateItem, which is the ImageView,
        // so this cast matches.
        ImageView iv = (ImageView) object;
        Glide.with(NearshopApplication.getAppContext()).clear(iv);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnImageClickListener {
        void onImageClick(String url);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }
}
