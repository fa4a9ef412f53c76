/*
 * Gives every app fragment a UserConfigManager, fetched when the fragment attaches to its context.
 */
package com.lb.nearshop.base;

import android.content.Context;

import com.lb.nearshop.config.UserConfigManager;

public abstract class BaseFragment extends com.lb.baselib.base.BaseFragment {

    public UserConfigManager mUserConfigManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach and reads the inherited mContext.
        mUserConfigManager = UserConfigManager.getInstance(mContext);

    }
}
