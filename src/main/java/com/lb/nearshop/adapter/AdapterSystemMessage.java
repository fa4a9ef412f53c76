/*
 * Binds system point messages and order messages into swipeable rows of the message centre list,
 * and also supplies the margins and paint for the list's horizontal divider. Each bind fills the
 * title, avatar and unread dot, points the row body and the delete button at two optional
 * listeners, shows the bottom line only on the last row and closes the swipe layout. The host
 * registers the listeners through the setters; the click handlers read the fields at click time,
 * so a listener can be set after rows are bound.
 */
package com.lb.nearshop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lb.nearshop.R;
import com.lb.nearshop.entity.message.SystemMessageBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 消息中心
 **/

public class AdapterSystemMessage extends BaseMultiItemQuickAdapter<SystemMessageBean, BaseViewHolder> implements HorizontalDividerItemDecoration.MarginProvider, FlexibleDividerDecoration.PaintProvider {

    /**
     * Optional; a click on the row body does nothing while this is null, and the same holds for
     * the delete listener below.
     */
    private OnMessageClickListener mOnMessageClickListener;

    private OnDeleteClickListener mOnDeleteClickListener;

    /**
     * Both message types map to the same row layout, so the type only changes how convert fills
     * the avatar; the context argument is not stored.
     */
    public AdapterSystemMessage(Context context, List<SystemMessageBean> data) {
        super(data);
        addItemType(SystemMessageBean.POINT_MESSAGE, R.layout.item_system_message);
        addItemType(SystemMessageBean.ORDER_MESSAGE, R.layout.item_system_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SystemMessageBean item) {
        final View inflate = holder.getConvertView();
        TextView tvMessageInfo = inflate.findViewById(R.id.tv_message_info);
        ImageView ivAvatar = inflate.findViewById(R.id.iv_avatar);
        ImageView ivRedDot = inflate.findViewById(R.id.iv_red_dot);
        TextView tvDelete = inflate.findViewById(R.id.tv_delete);
        RelativeLayout layoutContent = inflate.findViewById(R.id.layout_content);
        SwipeRevealLayout swipeRevealLayout = inflate.findViewById(R.id.swipe_reveal_layout);
        View ivLine = inflate.findViewById(R.id.iv_line);
        // Point messages load a circular avatar from the message's icon URL, while order messages
        // always show a fixed drawable; both use the message title as text.
        switch (holder.getItemViewType()) {
            case SystemMessageBean.POINT_MESSAGE:
                tvMessageInfo.setText(item.getMsgTitle());
                ImageLoaderUtils.displayCircle(mContext, ivAvatar, item.getMsgIconUrl());
                break;
            case SystemMessageBean.ORDER_MESSAGE:
                tvMessageInfo.setText(item.getMsgTitle());
                ivAvatar.setImageResource(R.drawable.iv_circle_message);
                break;

        }
        // A read status that is neither of the two known values leaves the dot as the recycled row
        // last had it.
        if (item.getReadStatus() == SystemMessageBean.STATUS_UNREAD) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else if (item.getReadStatus() == SystemMessageBean.STATUS_READED) {
            ivRedDot.setVisibility(View.GONE);
        }
        // Listeners are set on every bind so they capture the item now at this position, not the
        // one the recycled view showed before.
        layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMessageClickListener != null) {
                    mOnMessageClickListener.onMessageClick(item);
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onDeleteClick(item);
                }
            }
        });
        // Only the last item shows the line; for example, with 5 messages position 4 shows it and
        // positions 0 to 3 hide it.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            ivLine.setVisibility(View.VISIBLE);
        } else {
            ivLine.setVisibility(View.GONE);
        }
        // Closed on every bind so a recycled view does not reappear swiped open from a previous
        // item.
        swipeRevealLayout.close(true);
    }

    /**
     * Every divider gets a left inset of 88 and no right inset, whatever the position.
     */
    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return 88;
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    /**
     * A new paint is built on each call, with the shared line colour and a stroke width of 1.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.lb_common_line_bg));
        paint.setStrokeWidth(1);
        return paint;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener pOnDeleteClickListener) {
        mOnDeleteClickListener = pOnDeleteClickListener;
    }

    public void setOnMessageClickListener(OnMessageClickListener pOnMessageClickListener) {
        mOnMessageClickListener = pOnMessageClickListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(SystemMessageBean item);
    }

    public interface OnMessageClickListener {
        void onMessageClick(SystemMessageBean item);
    }
}
