/*
 * Binds cart entries into swipeable rows that work in one of two modes fixed at construction: show
 * mode displays price and quantity, allows swipe-to-delete and opens product detail on tap, while
 * edit mode shows the SKU and quantity editors and locks the swipe. Check changes and delete taps
 * leave through two optional listeners. Quantity and SKU edits are written straight into the bound
 * GoodsInShopCartBean, so the adapter's data holds the edited values; SKU edits go through
 * DialogSelectSku and end in a full refresh. The adapter also supplies the paint for a
 * FlexibleDividerDecoration.
 */
package com.lb.nearshop.adapter.goods;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lb.nearshop.R;
import com.lb.nearshop.constants.AppConstant;
import com.lb.nearshop.entity.shopcart.GoodsInShopCartBean;
import com.lb.nearshop.event.StartBrotherEvent;
import com.lb.nearshop.ui.activity.MainActivity;
import com.lb.nearshop.ui.dialog.DialogSelectSku;
import com.lb.nearshop.ui.fragment.goods.FragmentGoodsDetail;
import com.lb.nearshop.ui.view.LbGoodsNumSelectorInShopCart;
import com.lb.nearshop.util.pic.ImageLoaderUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterGoodsInShopCart extends BaseQuickAdapter<GoodsInShopCartBean, BaseViewHolder> implements FlexibleDividerDecoration.PaintProvider {

    private OnDeleteClickListener mOnDeleteClickListener;
    private OnItemCheckedListener mOnItemCheckedListener;
    /**
     * Replaced by the constructor argument; compared with GOODS_MODE_EDIT and GOODS_MODE_SHOW, and
     * any other value changes neither layout.
     */
    private int mode=AppConstant.GOODS_MODE_SHOW;

    public AdapterGoodsInShopCart(int layoutResId, List<GoodsInShopCartBean> data, int mode) {
        super(layoutResId, data);
        this.mode=mode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsInShopCartBean item) {
        View v = helper.itemView;
        // Views are looked up again on each bind because rows are recycled between items.
        SwipeRevealLayout swipeRevealLayout=v.findViewById(R.id.swipe_reveal_layout);
        LinearLayout layoutGoodsRoot=v.findViewById(R.id.layout_goods_root);
        RelativeLayout layoutCb=v.findViewById(R.id.layout_cb);
        TextView tvShadow=v.findViewById(R.id.tv_shadow);
        TextView tvProductName=v.findViewById(R.id.tv_product_name);
        TextView tvSize=v.findViewById(R.id.tv_size);
        TextView tvPrice=v.findViewById(R.id.tv_price);
        TextView tvSum=v.findViewById(R.id.tv_sum);
        TextView tvPriceOrigin=v.findViewById(R.id.tv_price_origin);
        ImageView ivProduct=v.findViewById(R.id.iv_product);
        RelativeLayout deleteLayout=v.findViewById(R.id.delete_layout);
        LbGoodsNumSelectorInShopCart selectorGoodsNum=v.findViewById(R.id.selector_goods_num);
        LinearLayout layoutShow=v.findViewById(R.id.layout_show);
        RelativeLayout layoutEdit=v.findViewById(R.id.layout_edit);
        RelativeLayout layoutSku=v.findViewById(R.id.layout_sku);
        TextView tvSku=v.findViewById(R.id.tv_sku);
        final CheckBox checkBox=v.findViewById(R.id.checkbox);
        tvPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        if (mode==AppConstant.GOODS_MODE_EDIT){
            layoutShow.setVisibility(View.GONE);
            layoutEdit.setVisibility(View.VISIBLE);
            // Locking drag keeps the delete action out of reach while editing.
            swipeRevealLayout.setLockDrag(true);
        }else if (mode==AppConstant.GOODS_MODE_SHOW){
            layoutShow.setVisibility(View.VISIBLE);
            layoutEdit.setVisibility(View.GONE);
            // A recycled row may still be swiped open, so show mode closes it before allowing drag
            // again.
            swipeRevealLayout.close(true);
            swipeRevealLayout.setLockDrag(false);
            // Invalid entries get the shadow overlay and a disabled box, and the disabled box also
            // blocks the layoutCb toggle below.
            if (item.isInvalid()){
                tvShadow.setVisibility(View.VISIBLE);
                checkBox.setEnabled(false);
            }else {
                tvShadow.setVisibility(View.GONE);
                checkBox.setEnabled(true);
            }
        }
        tvSku.setText(String.format(mContext.getResources().getString(R.string.format_string_size),item.getColor(),item.getSize()));
        // A discount price of 0 means no discount, as does one equal to the price; both show only
        // the price. Example: price 99 with discount 79 shows "￥99" struck through and "￥79".
        if (item.getDiscountPrice()==0||item.getDiscountPrice()==item.getPrice()){
            tvPriceOrigin.setVisibility(View.GONE);
            tvPrice.setText("￥"+item.getPrice());
        }else {
            tvPriceOrigin.setVisibility(View.VISIBLE);
            tvPriceOrigin.setText("￥"+item.getPrice());
            tvPrice.setText("￥"+item.getDiscountPrice());
        }
        // Half-sizes the leading currency sign in either case.
        SpannableString msp = new SpannableString(tvPrice.getText().toString());
        msp.setSpan(new RelativeSizeSpan(0.5f),0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(msp);
        // Only valid entries copy their checked flag into the box.
        if (!item.isInvalid()){
            checkBox.setChecked(item.isChecked());
        }
        // Loads the colour variant's picture, so after an SKU change the refresh shows the new
        // colour's image.
        ImageLoaderUtils.getGlideManager().load(item.getColorPicUrl())
                .apply(ImageLoaderUtils.getSGCommonGlideOption(4))
                .into(ivProduct);
        tvSize.setText(String.format(mContext.getResources().getString(R.string.format_string_size),
                item.getColor(),item.getSize()));
        tvProductName.setText(item.getProductName());
        tvSum.setText("x"+item.getProductSum());
        // The selector starts at the stored quantity, and each change is written back to the item
        // at once; tvSum keeps the old count until the next bind.
        selectorGoodsNum.setInitNumber(item.getProductSum()+"");
        selectorGoodsNum.setOnNumberChangeListener(new LbGoodsNumSelectorInShopCart.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int number) {
                item.setProductSum(number);
            }
        });
        // A CheckBox has already toggled itself when its click listener runs, so isChecked reports
        // the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemCheckedListener!=null){
                    mOnItemCheckedListener.onItemCheck(item,checkBox.isChecked());
                }
            }
        });
        // Tapping the area around the box toggles it by hand and reports the result, unless the
        // box is disabled.
        layoutCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isEnabled()){
                    return;
                }
                checkBox.setChecked(!checkBox.isChecked());
                if (mOnItemCheckedListener!=null){
                    mOnItemCheckedListener.onItemCheck(item,checkBox.isChecked());
                }
            }
        });
        layoutSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item!=null){
                    // mContext must be a MainActivity, or the cast below throws.
                    DialogSelectSku dialog = DialogSelectSku.getDialogSelectSku(item, AppConstant.SELECT_SKU_SHOP_CART_EDIT, null);
                    dialog.show(((MainActivity)mContext).getSupportFragmentManager(),FragmentGoodsDetail.class.getSimpleName());
                    dialog.setOnSkuChangeListener(new DialogSelectSku.OnSkuChangeListener() {
                        @Override
                        public void onSkuChange(GoodsInShopCartBean bean) {
                            // The SKU fields and the quantity picked in the dialog are copied into
                            // the cart item. The full refresh then redraws its image and size text.
                            item.setSkuCode(bean.getSkuCode());
                            item.setColor(bean.getColor());
                            item.setSize(bean.getSize());
                            item.setColorPicUrl(bean.getColorPicUrl());
                            // The dialog's sum replaces whatever quantity the selector held.
                            item.setProductSum(bean.getSum());
                            AdapterGoodsInShopCart.this.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        // Only forwards the item; removing it from the list is up to the listener.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteClickListener!=null){
                    mOnDeleteClickListener.onDeleteClick(item);
                }
            }
        });
        layoutGoodsRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens product detail only in show mode, posting a new FragmentGoodsDetail built
                // from the store and product codes on the default EventBus.
                if (mode==AppConstant.GOODS_MODE_SHOW) {
                    EventBus.getDefault().post(new StartBrotherEvent(FragmentGoodsDetail.newInstance(item.getStoreCode(), item.getProductCode())));
                }
            }
        });
    }

    /**
     * Called by FlexibleDividerDecoration for each position; every call returns a new white paint
     * 3 dp wide, so all dividers look the same.
     */
    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        final Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(ConvertUtils.dp2px(3));
        return paint;
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        mOnItemCheckedListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mOnDeleteClickListener = listener;
    }

    /**
     * b is the box state after the change.
     */
    public interface OnItemCheckedListener{
        void onItemCheck(GoodsInShopCartBean bean, boolean b);
    }

    public interface OnDeleteClickListener{
        void onDeleteClick(GoodsInShopCartBean bean);
    }

}
