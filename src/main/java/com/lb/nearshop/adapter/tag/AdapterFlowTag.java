/*
 * Builds one TextView tag per position for a FlowLayout, with labels taken from the Attribute's
 * aliasName list. A label that also appears in failureAliasName gets the disabled tag layout. Any
 * other label gets the normal layout and is coloured white when its position is in the pre-checked
 * set, and black otherwise.
 */
package com.lb.nearshop.adapter.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lb.nearshop.R;
import com.lb.nearshop.ui.view.flowlayout.Attribute;
import com.lb.nearshop.ui.view.flowlayout.FlowLayout;
import com.lb.nearshop.ui.view.flowlayout.TagAdapter;

import java.util.List;

public class AdapterFlowTag extends TagAdapter<String> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds only the most recently built tag, since each getView call replaces it.
     */
    private TextView tv;

    public AdapterFlowTag(Context context, Attribute attribute) {
        super(attribute);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, Attribute t) {

        // A single match anywhere in the failure list marks this tag disabled; a null list leaves
        // every tag enabled.
        boolean disable = false;
        List<String> failureAliasName = t.failureAliasName;
        if (failureAliasName != null) {
            for (int i = 0; i < failureAliasName.size(); i++) {
                if (failureAliasName.get(i).equals(t.aliasName.get(position))) {
                    disable = true;
                }
            }
        } else {
            disable = false;
        }
        if (!disable) {
            tv = (TextView) mInflater.inflate(R.layout.tv_tag, parent, false);
            tv.setText(t.aliasName.get(position));

            if (getPreCheckedList().contains(position)) {
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.lb_text_black));
            }

        } else {
            tv = (TextView) mInflater.inflate(R.layout.tv_tag_unable, parent, false);
            tv.setText(t.aliasName.get(position));
        }
        return tv;
    }
}
