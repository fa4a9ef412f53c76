/*
 * Pages a list of AdBean banners in a ViewPager, with one full-width ImageView per ad, each 188dp
 * tall and loaded from the ad's picture URL. Taps are forwarded to an optional
 * OnImageClickListener along with the ad that was tapped. The ImageView is both the view added to
 * the container and the key returned to the pager, which is why isViewFromObject is a plain
 * identity check. Its Glide request is cleared before the view is detached.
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
import com.lb.nearshop.entity.AdBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;

import java.util.List;

public class AdapterBanner extends PagerAdapter {

    private Context mContext;
    private List<AdBean> adBeans;
    private OnImageClickListener mOnImageClickListener;

    public AdapterBanner(Context context, List<AdBean> adBeans) {
        mContext = context;
        this.adBeans = adBeans;
    }

    @Override
    public int getCount() {
        return adBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The final bean lets the click listener below capture this page's ad, so a tap does not
        // index the list again.
        final AdBean bean = adBeans.get(position);
        ImageLoaderUtils.display(mContext, imageView, bean.getAdPicUrl());
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(188f)));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the tap happens, so a listener set after pages
                // were built still receives their clicks.
                if (mOnImageClickListener != null)
                    mOnImageClickListener.onImageClick(bean);
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView iv = (ImageView) object;
        Glide.with(NearshopApplication.getAppContext()).clear(iv);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener {
        void onImageClick(AdBean adBean);
    }
}
