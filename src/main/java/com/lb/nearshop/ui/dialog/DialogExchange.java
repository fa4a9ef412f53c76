/*
 * Shows a confirmation-style dialog whose message and icon are chosen by an integer style, and
 * reports its two buttons to listeners the caller sets. A factory packs the style and optional
 * text into the arguments. onCreateView reads them back, fills the message and wires both buttons
 * to onClick. A click never dismisses the dialog, so the listeners decide what follows. show is
 * replaced by a transaction that is committed with state loss allowed.
 */
package com.lb.nearshop.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lb.nearshop.R;

public class DialogExchange extends DialogFragment implements View.OnClickListener {


    /**
     * 兑换成功
     */
    public static final int STYLE_EXCHANGE_SUCCESS = 1;
    /**
     * 是否确定兑换
     */
    public static final int STYLE_SURE_OR_NOT = 2;
    /**
     * 错误
     */
    public static final int STYLE_ERROR = 3;

    /**
     * type stays 0 when no style was given. 0 matches no case, so the layout's own text is left in
     * place.
     */
    private int type;
    private String content;
    private TextView tvContent;
    private Button btnOk;
    private Button btnCancel;
    private OnOkClickListener mOnOkClickListener;
    private OnCancelClickListener mOnCancelClickListener;


    /**
     * Use this overload with STYLE_ERROR, the only style that displays content.
     */
    public static DialogExchange getDialogExchange(int style,String content){
        DialogExchange instance = new DialogExchange();
        Bundle bundle = new Bundle();
        bundle.putInt("DIALOG_TYPE",style);
        bundle.putString("DIALOG_CONTENT",content);
        instance.setArguments(bundle);
        return instance;

    }


    /**
     * content stays null with this overload, so it suits the two styles with fixed text.
     */
    public static DialogExchange getDialogExchange(int style){
        DialogExchange instance = new DialogExchange();
        Bundle bundle = new Bundle();
        bundle.putInt("DIALOG_TYPE",style);
        instance.setArguments(bundle);
        return instance;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exchange, container, false);
        //findViewById
        tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        //initData
        Bundle arguments = getArguments();
        if (arguments.containsKey("DIALOG_TYPE")){
            type = arguments.getInt("DIALOG_TYPE");
        }
        if (arguments.containsKey("DIALOG_CONTENT")){
            content = arguments.getString("DIALOG_CONTENT");
        }
        //刷新数据
        switch (type){
            // Each case sets a fixed or supplied message plus a left-side icon 24 pixels from the
            // text. For example, style 2 gives the exchange question with the warning icon.
            case STYLE_EXCHANGE_SUCCESS:
                tvContent.setText("兑换成功!");
                tvContent.setCompoundDrawablePadding(24);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_dialog_ok,0,0,0);
                break;
            case STYLE_SURE_OR_NOT:
                tvContent.setText("确定兑换该商品?");
                tvContent.setCompoundDrawablePadding(24);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_dialog_warn,0,0,0);
                break;
            case STYLE_ERROR:
                tvContent.setText(content);
                tvContent.setCompoundDrawablePadding(24);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.iv_dialog_error,0,0,0);
                break;
            default:
                break;
        }
        // Both buttons route to onClick, which tells them apart by id.
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog and its window are built, for the
        // no-title style and theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.Theme_Base_AppCompat_Dialog_Light_FixedSize);
    }

    @Override
    public void onClick(View v) {
        // A button whose listener was never set does nothing when clicked.
        switch (v.getId()){
            case R.id.btn_ok:
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.onOkClick();
                }
                break;
            case R.id.btn_cancel:
                if (mOnCancelClickListener != null) {
                    mOnCancelClickListener.onCancelClick();
                }
                break;
        }
    }

    @Override
    public void show(FragmentManager manager,String tag){
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this,tag);
        // Allowing state loss lets show be called after the host has saved its state without
        // throwing. The cost is that this add may be lost if the state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Listeners live only in fields, not in the arguments, so they must be set on the same
     * instance that is shown.
     */
    public void setOnOkClickListener(OnOkClickListener listener){
        this.mOnOkClickListener = listener;
    }

    public interface OnOkClickListener{
        public void onOkClick();
    }

    public void setOnCancelClickListener(OnCancelClickListener listener){
        this.mOnCancelClickListener = listener;
    }

    public interface OnCancelClickListener{
        public void onCancelClick();
    }
}
