/*
 * Opens the picture selection dialog with a fixed title, attaches the given listener to it and
 * shows it through the fragment's manager under the tag "mDialogSelectPic".
 */
package com.lb.nearshop.util.lb;

import com.lb.nearshop.base.BaseFragment;
import com.lb.nearshop.ui.dialog.DialogSelectPic;

public class SelectPicUtil {
    /**
     * 显示选取图片的弹出框
     *
     * @param onSelectPhotoListener
     */
    public static void showDialogSelectPic(DialogSelectPic.OnSelectPhotoListener onSelectPhotoListener, BaseFragment baseFragment) {
        DialogSelectPic dialogSelectPic = DialogSelectPic.getDialogSelectPic("\u4fee\u6539\u5934\u50cf");
        dialogSelectPic.setOnSelectPhotoListener(onSelectPhotoListener);
        dialogSelectPic.show(baseFragment.getFragmentManager(), "mDialogSelectPic");
    }
}
