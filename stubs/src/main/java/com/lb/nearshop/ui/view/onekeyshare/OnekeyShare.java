// Stand-in for the one-key share panel of the outside share SDK (social sign-in service): it takes
// the share, logs it and reports it done, sending nothing anywhere.
package com.lb.nearshop.ui.view.onekeyshare;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class OnekeyShare {

    private static final String TAG = "OnekeyShare";

    private String platform;
    private String title;
    private String text;
    private String url;
    private String imagePath;
    private String imageUrl;
    private boolean silent;
    private boolean ssoDisabled;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * Unlike the real panel, which shows a platform chooser or shares to the set platform, this
     * shows a success toast whatever fields are set, even none.
     */
    public void show(Context context) {
        Log.i(TAG, "share to " + platform + ": title=" + title + ", text=" + text + ", url=" + url
                + ", imagePath=" + imagePath + ", imageUrl=" + imageUrl + ", silent=" + silent
                + ", ssoDisabled=" + ssoDisabled);
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
