// Stand-in for IndexableRecyclerView (IndexableLayout), written for this app.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout holding a RecyclerView that shows an {@link IndexableAdapter}: a title row before each initial
 * letter, then that letter's entries. There is no side index bar.
 */
public class IndexableLayout extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private IndexableAdapter<?> mAdapter;
    /** 0 sorts by initial letter only; any other mode also sorts by the whole field's pinyin within a letter. */
    int mCompareMode;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(IndexableAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        adapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(adapter.mRowAdapter);
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
