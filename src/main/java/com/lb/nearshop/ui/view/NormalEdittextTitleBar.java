/*
 * Title bar with a left icon, a clickable search area, a right icon, an unread-count badge and a
 * background colour, all inflated from bar_normal_edittext by the attribute constructor. The
 * setters only change those inflated views. Each listener setter attaches the caller's listener to
 * one child view.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.lb.nearshop.R;

/**
 * 标题栏控件
 */
public class NormalEdittextTitleBar extends RelativeLayout {
    private Context context;// 上下文

    private ImageButton ivLeft;// 左侧图标
    private TextView tvSearch;// 标题
    private ImageButton ivRight;// 右侧图标
    private RelativeLayout layoutRoot;// 根布局
    private RelativeLayout layoutImageRight;// 右侧图标布局
    private TextView tvSearchContent;

    private MsgView msgView;

    private RelativeLayout layoutSearch;

    /**
     * Inflates nothing, so the setters below have no views to work on when the bar is built this
     * way.
     */
    public NormalEdittextTitleBar(Context context) {
        super(context, null);
        this.context = context;
    }

    public NormalEdittextTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.bar_normal_edittext, this);
        ivLeft = (ImageButton) view.findViewById(R.id.image_left);
        ivRight = (ImageButton) view.findViewById(R.id.image_right);
        layoutSearch = (RelativeLayout) view.findViewById(R.id.layout_search);
        layoutRoot = (RelativeLayout) view.findViewById(R.id.common_title);
        layoutImageRight = (RelativeLayout) view.findViewById(R.id.layout_image);
        tvSearchContent = (TextView) view.findViewById(R.id.tv_search_content);
        msgView=(MsgView)view.findViewById(R.id.ntb_msgview);
    }

    /**
     * 左侧图标
     *
     * @param resId 图标资源ID
     */
    public void setLeftImageSrc(int resId) {
        // The left icon is made visible here, so setting an image is also what shows it.
        ivLeft.setVisibility(VISIBLE);
        ivLeft.setImageResource(resId);
    }


    /**
     * 右侧图标
     *
     * @param resId 图标资源ID
     */
    public void setRightImageSrc(int resId) {
        // Shows the layout around the right icon and puts the image on the button inside that
        // layout.
        layoutImageRight.setVisibility(VISIBLE);
        ivRight.setImageResource(resId);
    }


    /**
     * Colours the inflated root layout rather than this view, and takes a colour value, not a
     * resource id.
     */
    public void setBackground(int color){
        layoutRoot.setBackgroundColor(color);
    }

    public void setMsgCount(int count){
        // The FlycoTabLayout helper draws the badge with the given count.
        UnreadMsgUtils.show(msgView,count);
    }

    public void setEditContent(String text){
        tvSearchContent.setText(text);
        // Setting content also switches the search text to black.
        tvSearchContent.setTextColor(getResources().getColor(R.color.lb_text_black));
    }


    public void setOnLeftImageListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    /**
     * The listener is attached to the whole search area, not only to its text.
     */
    public void setOnTitleClickListener(OnClickListener listener) {
        layoutSearch.setOnClickListener(listener);
    }

    public void setOnRightImageListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }
}
