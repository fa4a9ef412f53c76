package com.lb.nearshop.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A FlowLayout whose children are the tags of a TagAdapter. Selected positions are shown through
 * the selected (and, for Checkable tag views, checked) state. A tap is passed to the
 * OnTagClickListener; when no listener handles it, the tapped tag becomes the only selected one.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        /**
         * @return true when the tap is handled and the layout should not change the selection
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getAttribute());
            // Each tag sits in its own frame, which takes over the tag's layout params (margins);
            // the frame's selected state reaches the tag (also one that duplicates its parent's state).
            FrameLayout frame = new FrameLayout(getContext());
            LayoutParams lp = tagView.getLayoutParams();
            frame.setLayoutParams(lp != null ? lp : generateDefaultLayoutParams());
            tagView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frame.addView(tagView);
            boolean checked = adapter.getPreCheckedList().contains(i);
            frame.setSelected(checked);
            if (tagView instanceof Checkable) {
                ((Checkable) tagView).setChecked(checked);
            }
            final int position = i;
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener == null || !mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this)) {
                        mTagAdapter.setSelectedList(position);
                    }
                }
            });
            addView(frame);
        }
    }
}
