/*
 * Shows balance-change records grouped under sticky month headers, using the sticky-headers
 * SectioningAdapter. Each BalanceChargeBean in the list is one section: its month string becomes
 * the header, and its account-detail list supplies the rows. Every section has a header and none
 * has a footer. Item binding turns each record's amount, time and type code into the signed
 * amount, a day label, a short time, and either a fixed icon or the store logo.
 */
package com.lb.nearshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.lb.nearshop.R;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.BalanceChargeBean;
import com.lb.nearshop.entity.MemberBalanceInfoBean;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * 余额变动记录，按月分组
 */

public class AdapterBalance extends SectioningAdapter {
    /**
     * This is the caller's list, kept as given. Section and item counts are read from it on every
     * call, so a change to it must be followed by a notify from the caller.
     */
    private List<BalanceChargeBean> mList;
    private Context mContext;

    public AdapterBalance(List<BalanceChargeBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        // sectionIndex selects the month and itemIndex the record within it.
        BalanceChargeBean bean = mList.get(sectionIndex);
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        MemberBalanceInfoBean record = bean.getAccountDetailList().get(itemIndex);
        itemViewHolder.tvAction.setText(record.getInoutAccountTypeName());
        // Income gets a leading "+", e.g. 5.00 shows as "+5.00". Outgo is shown as the string the
        // record already holds.
        if (record.getInoutAccountSymbol() == AppConstant.TYPE_BALANCE_IN) {
            itemViewHolder.tvOutIn.setText("+" + record.getInvolveMoney());
        } else if (record.getInoutAccountSymbol() == AppConstant.TYPE_BALANCE_OUT) {
            itemViewHolder.tvOutIn.setText(record.getInvolveMoney());
        }
        // happenTime is parsed with the TimeUtils default date format. The Calendar is used to
        // pull the hour, minute, month and day fields.
        Date date = TimeUtils.string2Date(record.getHappenTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (TimeUtil.isSameDay(date, TimeUtils.getNowDate())) {
            itemViewHolder.tvDay.setText("今天");
            // Hour and minute are padded to two digits, e.g. 9:05 shows as "09:05".
            String hoursString = "" + calendar.get(Calendar.HOUR_OF_DAY);
            if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
                hoursString = "0" + hoursString;
            }
            String minutesString = "" + calendar.get(Calendar.MINUTE);
            if (calendar.get(Calendar.MINUTE) < 10) {
                minutesString = "0" + minutesString;
            }
            itemViewHolder.tvTime.setText(hoursString + ":" + minutesString);
        } else {
            itemViewHolder.tvDay.setText(TimeUtil.getWeekOfDate(date));
            // Calendar.MONTH counts from 0, and the int sum is computed before the string joins,
            // so a record on March 5 gives 2 + 1 = 3 and shows "3-5".
            itemViewHolder.tvTime.setText(calendar.get(Calendar.MONTH) + 1 + "-" + calendar.get(Calendar.DAY_OF_MONTH));
        }
        // Type codes 0301, 0302 and 0305 get bundled drawables; every other code loads the
        // record's store logo as a circle.
        if (record.getInoutAccountTypeCode().equals("0301")) {
            itemViewHolder.ivLogo.setImageResource(R.drawable.iv_charge_logo);
        } else if (record.getInoutAccountTypeCode().equals("0302") || record.getInoutAccountTypeCode().equals("0305")) {
            itemViewHolder.ivLogo.setImageResource(R.drawable.iv_charge_return);
        } else {
            ImageLoaderUtils.displayCircle(mContext, itemViewHolder.ivLogo, record.getStoreLogoUrl());
        }
    }

    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder headerViewHolder, int sectionIndex, int headerType) {
        BalanceChargeBean bean = mList.get(sectionIndex);
        HeaderViewHolder viewHolder = (HeaderViewHolder) headerViewHolder;
        viewHolder.tvTitleTime.setText(bean.getHappenMonth());
    }

    /**
     * Returning false here and true below means each section has one header and no footer.
     */
    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public int getNumberOfSections() {
        return mList.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return mList.get(sectionIndex).getAccountDetailList().size();
    }

    /**
     * itemType is not used: every row inflates the same record layout. HeaderViewHolder below
     * works the same way for the month title.
     */
    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_record, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_title, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Caches the month title view so binding does no lookup.
     */
    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        TextView tvTitleTime;

        public HeaderViewHolder(View view) {
            super(view);
            tvTitleTime = view.findViewById(R.id.tv_time_title);
        }
    }

    /**
     * Caches the row's views once at creation, so each bind only sets their values.
     */
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {
        TextView tvDay;
        TextView tvTime;
        TextView tvOutIn;
        TextView tvAction;
        ImageView ivLogo;

        public ItemViewHolder(View view) {
            super(view);
            tvDay = view.findViewById(R.id.tv_day);
            tvTime = view.findViewById(R.id.tv_time);
            tvOutIn = view.findViewById(R.id.tv_out_in);
            tvAction = view.findViewById(R.id.tv_action);
            ivLogo = view.findViewById(R.id.iv_logo);
        }
    }
}
