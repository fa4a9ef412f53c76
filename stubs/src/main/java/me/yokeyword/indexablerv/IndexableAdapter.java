// Stand-in for IndexableRecyclerView (IndexableAdapter), written for this app.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Entries grouped by the first letter of their index field in pinyin (pinyin4j reads each Chinese character, other
 * characters stay as they are, upper-cased): a letter, or "#" for anything else, which comes last. The given list is
 * not reordered; the rows refer to it by position.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;

    private List<T> mDatas;
    private OnItemContentClickListener<T> mListener;
    IndexableLayout mLayout;
    /** One per row: a String is a title row, an Integer the position of an entry in mDatas. */
    private final List<Object> mRows = new ArrayList<>();
    final RecyclerView.Adapter<RecyclerView.ViewHolder> mRowAdapter = new RowAdapter();

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Title rows take no clicks in this stub, and long clicks on any row are not reported.
     * IndexableRecyclerView also offers title-click and long-click listeners.
     */
    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mListener = listener;
    }

    /** Regroups the entries and redraws the list. */
    public void notifyDataSetChanged() {
        mRows.clear();
        if (mDatas != null) {
            final List<String> initials = new ArrayList<>();
            final List<String> pinyins = new ArrayList<>();
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < mDatas.size(); i++) {
                T entity = mDatas.get(i);
                String pinyin = pinyinOf(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(pinyin);
                pinyins.add(pinyin);
                initials.add(initialOf(pinyin));
                order.add(i);
            }
            final boolean wholeField = mLayout != null && mLayout.mCompareMode != 0;
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    String ia = initials.get(a);
                    String ib = initials.get(b);
                    if (!ia.equals(ib)) {
                        // "#" sorts after the letters.
                        return ia.equals("#") ? 1 : ib.equals("#") ? -1 : ia.compareTo(ib);
                    }
                    if (!wholeField) {
                        return 0;
                    }
                    return pinyins.get(a).compareTo(pinyins.get(b));
                }
            });
            String lastInitial = null;
            for (Integer index : order) {
                String initial = initials.get(index);
                if (!initial.equals(lastInitial)) {
                    mRows.add(initial);
                    lastInitial = initial;
                }
                mRows.add(index);
            }
        }
        mRowAdapter.notifyDataSetChanged();
    }

    private static String pinyinOf(String field) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyin = new StringBuilder();
        for (char c : (field == null ? "" : field).toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(Character.toUpperCase(c)));
        }
        return pinyin.toString();
    }

    private static String initialOf(String pinyin) {
        char c = pinyin.isEmpty() ? 0 : pinyin.charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        int index = (Integer) mRows.get(position);
                        mListener.onItemClick(v, index, position, mDatas.get(index));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = mRows.get(position);
            if (row instanceof String) {
                onBindTitleViewHolder(holder, (String) row);
            } else {
                onBindContentViewHolder(holder, mDatas.get((Integer) row));
            }
        }
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
