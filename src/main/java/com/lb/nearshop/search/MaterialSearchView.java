/*
 * Builds its own row of a text field and a cancel view in code, placed over a hidden suggestion
 * list. After inflation it may swap in a cancel view declared in the layout. Typing or focusing
 * queries a SQLite table of past searches by prefix and fills the list. Hosts save queries with
 * saveQueryToDb, run them with setQuery and react through the click and empty-text listeners.
 */
package com.lb.nearshop.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lb.nearshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search box: a text field (IME action "search") with a cancel button (id tv_search_back; one
 * declared inside this view in the layout is used instead of the built-in one), and below it a
 * list of earlier queries starting with the typed text, kept in a local database.
 */
public class MaterialSearchView extends FrameLayout {

    /**
     * Caps the rows fetched per lookup; it is passed as the query's LIMIT.
     */
    private static final int MAX_SUGGESTIONS = 10;

    private EditText mSearchSrcTextView;
    private View tvCancel;
    private LinearLayout mSearchBar;
    private ListView mSuggestionsListView;
    private ArrayAdapter<String> mSuggestionAdapter;
    /**
     * The adapter reads this list directly, so it is cleared and refilled in place and then
     * followed by notifyDataSetChanged.
     */
    private final List<String> mSuggestions = new ArrayList<>();
    private HistoryDbHelper mDbHelper;
    private OnEditTextEmptyListener mOnEditTextEmptyListener;

    public interface OnEditTextEmptyListener {
        void onEditTextEmpty();
    }

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The application context keeps the helper from holding on to the hosting activity.
        mDbHelper = new HistoryDbHelper(context.getApplicationContext());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        mSearchBar = bar;
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mSearchSrcTextView = new EditText(context);
        mSearchSrcTextView.setSingleLine(true);
        mSearchSrcTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchSrcTextView.setHint("搜索商品");
        // Width 0 with weight 1 lets the field take all the space the cancel view leaves.
        bar.addView(mSearchSrcTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(context);
        cancel.setId(R.id.tv_search_back);
        cancel.setText("取消");
        // Converts 12dp to pixels; for example, a density of 2.0 gives 24px of padding.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        cancel.setPadding(pad, pad, pad, pad);
        tvCancel = cancel;
        bar.addView(tvCancel);
        root.addView(bar);

        mSuggestionsListView = new ListView(context);
        mSuggestionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mSuggestions);
        mSuggestionsListView.setAdapter(mSuggestionAdapter);
        // Stays hidden until a lookup finds at least one row.
        mSuggestionsListView.setVisibility(GONE);
        root.addView(mSuggestionsListView);
        // root becomes child index 0, which onFinishInflate relies on when it skips that index.
        addView(root);

        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves the field empty, including setQuery with empty
                // text.
                if (s.length() == 0 && mOnEditTextEmptyListener != null) {
                    mOnEditTextEmptyListener.onEditTextEmpty();
                }
                // Only a focused field shows suggestions, so text set while unfocused doesn't open
                // the list. Empty text matches every saved query, so the ten newest are shown.
                if (mSearchSrcTextView.hasFocus()) {
                    showSuggestions(s.toString());
                }
            }
        });
        mSearchSrcTextView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus reruns the lookup for the current text; losing focus does not
                // hide the list.
                if (hasFocus) {
                    showSuggestions(mSearchSrcTextView.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children after index 0 came from the layout, and walking backwards keeps the indices
        // valid while one is removed. The matching view leaves this frame and replaces the
        // built-in cancel view in the bar. It takes new LinearLayout params because its old ones
        // were for a FrameLayout.
        for (int i = getChildCount() - 1; i > 0; i--) {
            View child = getChildAt(i);
            if (child.getId() == R.id.tv_search_back) {
                removeViewAt(i);
                mSearchBar.removeView(tvCancel);
                child.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                mSearchBar.addView(child);
                tvCancel = child;
            }
        }
    }

    public EditText getSearchEditText() {
        return mSearchSrcTextView;
    }

    /**
     * Call this after inflation. A listener set earlier stays on the built-in view if
     * onFinishInflate swaps that view out.
     */
    public void setOnCancelClickListener(OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mSuggestionsListView.setOnItemClickListener(listener);
    }

    public void setOnEditTextEmptyListener(OnEditTextEmptyListener listener) {
        mOnEditTextEmptyListener = listener;
    }

    public String getSuggestionAtPosition(int position) {
        // Returns null for an out-of-range position instead of throwing.
        return position >= 0 && position < mSuggestions.size() ? mSuggestions.get(position) : null;
    }

    /**
     * Puts the query into the text field; with submit it also runs the field's search action.
     */
    public void setQuery(CharSequence query, boolean submit) {
        mSearchSrcTextView.setText(query);
        // setText(null) leaves the field empty, so the cursor step is skipped for a null query.
        if (query != null) {
            mSearchSrcTextView.setSelection(mSearchSrcTextView.length());
        }
        if (submit) {
            // Fires the field's editor-action listener as if the keyboard's search key had been
            // pressed.
            mSearchSrcTextView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    /**
     * Stores the query in the history; a query already there gets the new date.
     */
    public void saveQueryToDb(String query, long date) {
        ContentValues values = new ContentValues();
        values.put(HistoryDbHelper.COLUMN_QUERY, query);
        values.put(HistoryDbHelper.COLUMN_DATE, date);
        // query is the primary key, so CONFLICT_REPLACE deletes the old row and inserts a new one.
        // Searching "shoes" again at a later date moves it to the top of the suggestions.
        mDbHelper.getWritableDatabase().insertWithOnConflict(HistoryDbHelper.TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void dismissSuggestions() {
        mSuggestionsListView.setVisibility(GONE);
    }

    private void showSuggestions(String prefix) {
        mSuggestions.clear();
        // Escapes LIKE wildcards so they match literally. The backslash is escaped first so the
        // escapes added next are not doubled. For example, typing 50%_ becomes 50\%\_, and the
        // pattern becomes 50\%\_%.
        String escaped = prefix.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        Cursor cursor = mDbHelper.getReadableDatabase().query(HistoryDbHelper.TABLE,
                new String[]{HistoryDbHelper.COLUMN_QUERY}, HistoryDbHelper.COLUMN_QUERY + " LIKE ? ESCAPE '\\'",
                new String[]{escaped + "%"}, null, null, HistoryDbHelper.COLUMN_DATE + " DESC",
                String.valueOf(MAX_SUGGESTIONS));
        // finally closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                mSuggestions.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        mSuggestionAdapter.notifyDataSetChanged();
        mSuggestionsListView.setVisibility(mSuggestions.isEmpty() ? GONE : VISIBLE);
    }

    private static class HistoryDbHelper extends SQLiteOpenHelper {
        static final String TABLE = "search_history";
        static final String COLUMN_QUERY = "query";
        static final String COLUMN_DATE = "date";

        HistoryDbHelper(Context context) {
            // Version 1; onCreate runs only when the database file does not exist yet.
            super(context, "search_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // query as the primary key keeps each search text in one row only.
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_QUERY + " TEXT PRIMARY KEY, " + COLUMN_DATE + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
