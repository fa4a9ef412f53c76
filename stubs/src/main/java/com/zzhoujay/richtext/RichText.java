// Stand-in for the RichText library, written for this app: shows HTML through Html.fromHtml, without loading images.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.io.File;

public class RichText {
    private static File cacheDir;

    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    /**
     * Remembers the cache folder; this stand-in loads no images, so nothing is written there.
     */
    public static void initCacheDir(Context context) {
        cacheDir = new File(context.getCacheDir(), "richText");
    }

    /**
     * Nothing is loaded in the background, so there is no work bound to the tag to cancel.
     */
    public static void clear(Object tag) {
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        textView.setText(Html.fromHtml(html));
    }
}
