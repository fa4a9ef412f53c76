/*
 * Binds AddressBean items into swipeable rows that show the receiver, phone and address, plus a
 * checkbox that marks the default address. The adapter handles no actions itself. Taps on edit,
 * the revealed delete area, the checkbox and the row body are passed to four optional listeners,
 * each registered by its own setter. The same class also provides the paint for a flexible divider
 * decoration, so rows are drawn with wide light-gray bands between them.
 */
package com.lb.nearshop.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.AddressBean;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

/**
 * 地址列表
 */

public class AdapterAddressList extends BaseQuickAdapter<AddressBean, BaseViewHolder> implements FlexibleDividerDecoration.PaintProvider {
    public AdapterAddressList(int layoutResId, List<AddressBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final AddressBean bean) {
        View convertView = holder.getConvertView();
        TextView tv_receiver_name = convertView.findViewById(R.id.tv_receiver_name);
        TextView tv_receiver_phone = convertView.findViewById(R.id.tv_receiver_phone);
        TextView tv_address = convertView.findViewById(R.id.tv_address);
        final CheckBox checkbox = convertView.findViewById(R.id.checkbox);
        TextView tv_edit = convertView.findViewById(R.id.tv_edit);
        SwipeRevealLayout swipe_reveal_layout = convertView.findViewById(R.id.swipe_reveal_layout);
        LinearLayout delete_layout = convertView.findViewById(R.id.delete_layout);
        LinearLayout layout_content = convertView.findViewById(R.id.layout_content);

        //解决swipeLayout复用问题
        swipe_reveal_layout.close(true);

        tv_receiver_name.setText(bean.getReceipter());
        tv_receiver_phone.setText(bean.getConnectTel());
        // Zone and detail are joined with no separator, e.g. zone "A区" and detail "1号" show as
        // "A区1号".
        tv_address.setText(bean.getZone() + bean.getDetailAddress());

        // The checked state is set from the bean on every bind, so a recycled row never keeps the
        // previous address's check.
        checkbox.setChecked(bean.isDefault());
        //默认地址不能取消选中
        if(bean.isDefault()){
            checkbox.setClickable(false);
        }else {
            checkbox.setClickable(true);
        }
        // Each bind installs new listeners that capture this row's bean, so a click on a recycled
        // row reports the bean shown now, not an earlier one.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAddressEditListener != null) {
                    mOnAddressEditListener.onAddressEdit(bean);
                }
            }
        });
        delete_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick(bean);
                }
            }
        });
        // The click is forwarded only when a check listener is set; without one, the tap just
        // toggles the box as a plain CheckBox would.
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAddressCheckListener != null) {
                    mOnAddressCheckListener.onAddressCheck(bean);
                    // Clicking has already toggled the box, so this puts it back to checked: a
                    // tapped address stays shown as selected after the listener runs.
                    checkbox.setChecked(true);

                }
            }
        });
        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnAddressClickListener != null) {
                    mOnAddressClickListener.onAddressClick(bean);
                }
            }
        });
    }

    /**
     * Each call makes a new Paint: RGB 238,238,238 with a stroke of 10dp converted to pixels,
     * giving a thick gray band between rows.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
            Paint paint = new Paint();
            paint.setColor(Color.rgb(238, 238, 238));
            paint.setStrokeWidth(ConvertUtils.dp2px(10));
            return paint;
    }


    public interface OnDeleteClickListener {
        void onDeleteClick(AddressBean bean);
    }

    /**
     * Null until its setter is called; while null, taps on the delete area do nothing.
     */
    private OnDeleteClickListener mOnDeleteClickListener;

    /**
     * Each setter replaces the previous listener of its kind; only one listener per kind is kept.
     */
    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteListener) {
        this.mOnDeleteClickListener = onDeleteListener;
    }

    public interface OnAddressEditListener {
        void onAddressEdit(AddressBean bean);
    }

    /**
     * Null until set; edit taps are then ignored.
     */
    private OnAddressEditListener mOnAddressEditListener;

    public void setOnAddressEditListener(OnAddressEditListener onAddressEditListener) {
        this.mOnAddressEditListener = onAddressEditListener;
    }

    public interface OnAddressCheckListener {
        void onAddressCheck(AddressBean bean);
    }

    /**
     * Null until set; checkbox taps are then not forwarded and the box is not forced back to
     * checked.
     */
    private OnAddressCheckListener mOnAddressCheckListener;

    public void setOnAddressCheckListener(OnAddressCheckListener onAddressCheckListener) {
        this.mOnAddressCheckListener = onAddressCheckListener;
    }

    public interface OnAddressClickListener {
        void onAddressClick(AddressBean bean);
    }

    /**
     * Null until set; taps on the row body are then ignored.
     */
    private OnAddressClickListener mOnAddressClickListener;

    public void setOnAddressClickListener(OnAddressClickListener onAddressClickListener) {
        this.mOnAddressClickListener = onAddressClickListener;
    }
}
