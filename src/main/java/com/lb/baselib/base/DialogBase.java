/*
 * Overrides dialog display so the fragment is added in its own transaction, committed even after
 * the host activity has saved its state.
 */
package com.lb.baselib.base;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

public class DialogBase extends RxDialogFragment {



    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss avoids the IllegalStateException thrown after
        // onSaveInstanceState, but this add may be lost on state restore.
        ft.commitAllowingStateLoss();

    }
}
