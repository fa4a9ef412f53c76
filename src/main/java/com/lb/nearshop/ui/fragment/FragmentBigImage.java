/*
 * Shows one image from a URL in a zoomable photo view under a title bar. initData reads the URL
 * from the IMAGE_URL argument; initView then wires the back button and the photo tap and loads the
 * image. Tapping the photo hides or shows the top bar.
 */
package com.lb.nearshop.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.lb.nearshop.NearshopApplication;
import com.lb.nearshop.R;
import com.lb.nearshop.base.BaseCommonFragment;
import com.lb.nearshop.ui.view.NormalTitleBar;
import com.lb.nearshop.util.pic.GlideCircleTransformUtil;

public class FragmentBigImage extends BaseCommonFragment implements View.OnClickListener {

    /**
     * The URL travels in the arguments bundle, so it is still there when the fragment is
     * recreated.
     */
    public static FragmentBigImage newInstance(String url) {

        FragmentBigImage fragmentBigImage = new FragmentBigImage();
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_URL", url);
        fragmentBigImage.setArguments(bundle);
        return fragmentBigImage;
    }

    private String url;
    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_big_image;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if(bundle.containsKey("IMAGE_URL")){
            url = bundle.getString("IMAGE_URL");
        }
    }

    @Override
    public void initView() {

        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setTitleText("图片");
        ntb.setOnLeftImageListener(this);

        photoView.setOnClickListener(this);

        bindData();
    }

    @Override
    public String getPageTag() {
        return FragmentBigImage.class.getName();
    }

    /**
     * Loads url into photoView with high priority, full disk caching and the default avatar shown
     * on error. The request uses the application context, so Glide ties it to the app rather than
     * to this fragment's lifecycle.
     */
    private void bindData() {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.iv_default_avatar)
                .transform(new GlideCircleTransformUtil(mContext))
                .priority(Priority.HIGH)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(NearshopApplication.getAppContext())
                .load(url)
                .apply(options)
                .into(photoView);
    }

    @Override
    public void requestError(String error) {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void sessionOutOfDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_left:
                pop();
                break;
            case R.id.photo_view:
                if (layoutTop.getVisibility() == View.VISIBLE) {
                    layoutTop.setVisibility(View.GONE);
                } else {
                    layoutTop.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
