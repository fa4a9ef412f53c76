/*
 * Builds the update prompt from an UpdateInfoBean passed in a Bundle under "UPDATE_BEAN". It
 * assembles an AlertDialog.Builder for callers to create and show; this dialog itself is not what
 * gets shown. The constructor runs its setup steps in order, and initVariable must come first
 * because the others read updateBean and builder. Button presses are forwarded to a
 * ButtonClickListener, which must be set before any button is clicked. A forced update makes the
 * prompt non-cancelable, marks the title and drops the "no more reminders" button.
 */
package com.lb.nearshop.manager.update;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lb.nearshop.R;
import com.lb.nearshop.config.AppConfigManager;
import com.lb.nearshop.config.UserConfigManager;
import com.lb.nearshop.entity.UpdateInfoBean;

public class LbUpdateDialog extends AlertDialog {
    private Context mContext;
    private View view;
    private Builder builder;
    private TextView tvContent;
    private UpdateInfoBean updateBean;
    public LbUpdateDialog(Context context, Bundle bundle) {
        super(context);
        initVariable(context,bundle);
        initView();
        initAdapter();
        bindData();
        initListener();
    }

    private ButtonClickListener mButtonClickListener;
    private UserConfigManager mUserConfigManager;

    public void initVariable(Context context, Bundle bundle) {
        mContext = context;
        builder = new Builder(mContext);
        mUserConfigManager = UserConfigManager.getInstance(mContext);
        // Expects a Serializable UpdateInfoBean under this key; the bundle is read only here.
        updateBean = (UpdateInfoBean) bundle.getSerializable("UPDATE_BEAN");
        if (updateBean.isForce()) {
            //强制更新
            builder.setCancelable(false);
        }
    }

    public void initView() {
        view = View.inflate(mContext, R.layout.dialog_update, null);
        tvContent = (TextView) view.findViewById(R.id.tvContent);

        if (updateBean.isForce()) {
            builder.setTitle("发现新版本(强制更新)");
        }else{
            builder.setTitle("发现新版本");
        }
        // The version description is rendered as HTML.
        tvContent.setText(Html.fromHtml(updateBean.getVersionDesc()));
        builder.setView(view);
    }

    public void initAdapter() {

    }

    /**
     * 初始化点击事件,按钮
     */
    public void initListener() {
        builder.setPositiveButton("更新版本", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The version is turned into a String with + "" because the listener takes a
                // String.
                mButtonClickListener.onSureClick(LbUpdateDialog.this,
                        updateBean.getDownloadUrl(),
                        updateBean.getAppVersion()+"");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mButtonClickListener.onCancelClick(LbUpdateDialog.this,updateBean.isForce());
            }
        });
        if (!updateBean.isForce()) {
            builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Turns off update prompts, stores this version name and saves the user
                    // settings, all before notifying the listener.
                    mUserConfigManager.setShowUpdate(false);
                    AppConfigManager.getAppconfigManager(mContext).setVersionName(updateBean.getAppVersion());
                    mUserConfigManager.save2Sp(true);
                    mButtonClickListener.onNoMoreClick(LbUpdateDialog.this);
                }
            });
        }
    }

    public void bindData() {
        tvContent.setText(Html.fromHtml(updateBean.getVersionDesc()));
    }

    public void showBuilder() {
        builder.show();
    }
    public Builder getBuilder() {
        return builder;
    }

    public void setOnButtonClickListener(ButtonClickListener buttonClickListener) {
        mButtonClickListener = buttonClickListener;
    }


    /**
     * Implemented by the caller to handle the three buttons; each method receives this dialog
     * instance.
     */
    public interface ButtonClickListener {
        void onSureClick(LbUpdateDialog lbUpdateDialog,String downloadUrl, String appVersion);
        void onCancelClick(LbUpdateDialog lbUpdateDialog,boolean isForce);
        void onNoMoreClick(LbUpdateDialog lbUpdateDialog);
    }
}
