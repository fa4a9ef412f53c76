/*
 * Title bar with a title, a left icon and a right slot that can show an icon, a text or both, plus
 * an unread-count badge. The attribute constructor inflates bar_normal and keeps references to its
 * parts. The right-side setters switch between icon and text by toggling the visibility of tvRight
 * and the icon layout, so the last one called decides what shows.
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
public class NormalTitleBar extends RelativeLayout {
    private Context context;// 上下文

    private ImageButton ivLeft;// 左侧图标
    private TextView tvTitle;// 标题
    private ImageButton ivRight;// 右侧图标
    private TextView tvRight;// 右侧文字
    private RelativeLayout layoutRoot;// 根布局
    private RelativeLayout layoutImageRight;// 右侧图标布局

    private MsgView msgView;

    /**
     * Inflates nothing; the setters below need views that only the attribute constructor creates.
     */
    public NormalTitleBar(Context context) {
        super(context, null);
        this.context = context;
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.bar_normal, this);
        ivLeft = (ImageButton) view.findViewById(R.id.image_left);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivRight = (ImageButton) view.findViewById(R.id.image_right);
        tvRight = (TextView) view.findViewById(R.id.tv_right);
        layoutRoot = (RelativeLayout) view.findViewById(R.id.common_title);
        layoutImageRight = (RelativeLayout) view.findViewById(R.id.layout_image);
        msgView=(MsgView)view.findViewById(R.id.ntb_msgview);
    }

    /**
     * 标题名字
     *
     * @param titleName 标题名字
     */
    public void setTitleText(String titleName) {
        tvTitle.setText(titleName);
    }

    /**
     * 设置标题名字
     *
     * @param titleName
     */
    public void setTitleText(int titleName){
        // Takes a string resource id, which TextView resolves into text.
        tvTitle.setText(titleName);
    }

    public String getTitleText(){
        // Returns the text currently shown, including text that was set from a resource id.
        return tvTitle.getText().toString();
    }

    /**
     * 标题字体颜色
     *
     * @param colorId colorId
     */
    public void setTitleColor(int colorId) {
        // The value goes straight to setTextColor, so it must be a resolved colour value, not a
        // colour resource id.
        tvTitle.setTextColor(colorId);
    }

    /**
     * 左侧图标
     *
     * @param resId 图标资源ID
     */
    public void setLeftImageSrc(int resId) {
        ivLeft.setVisibility(VISIBLE);
        ivLeft.setImageResource(resId);
    }


    /**
     * 右侧图标
     *
     * @param resId 图标资源ID
     */
    public void setRightImageSrc(int resId) {
        layoutImageRight.setVisibility(VISIBLE);
        ivRight.setImageResource(resId);
        // Icon only: the right text is hidden.
        tvRight.setVisibility(GONE);
    }

    /**
     * 右侧文字
     *
     * @param rightText 右侧文字
     */
    public void setRightText(String rightText) {
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(rightText);
        // Text only: the icon layout is hidden.
        layoutImageRight.setVisibility(GONE);
    }

    /**
     * 右侧文字和图片同时显示
     * @param rightText
     */
    public void setRightTextWithImage(String rightText){
        // Shows both the text and the icon layout, and the icon keeps whatever image it already
        // had.
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(rightText);
        layoutImageRight.setVisibility(VISIBLE);
    }

    /**
     * 右侧图标和文字同时显示
     *
     * @param resId 图标资源ID
     */
    public void setRightImageSrcWithText(int resId) {
        // Sets the icon and shows it together with whatever text tvRight already holds.
        layoutImageRight.setVisibility(VISIBLE);
        ivRight.setImageResource(resId);
        tvRight.setVisibility(VISIBLE);
    }

    public void setMsgCount(int count){
        UnreadMsgUtils.show(msgView,count);
    }

    public void setBackground(int color){
        // Colours the inflated root layout rather than this view; because this overload takes an
        // int, View.setBackground(Drawable) stays available.
        layoutRoot.setBackgroundColor(color);
    }


    public void setOnLeftImageListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public void setOnRightImageListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    /**
     * Text clicks are separate from icon clicks, and both right-side listeners may be set at once.
     */
    public void setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
