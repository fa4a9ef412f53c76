// Stand-in for the Fragmentation library, written for this app.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A page of the fragment stack; implemented by {@link SupportFragment} only.
 */
public interface ISupportFragment {

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    void onEnterAnimationEnd(Bundle savedInstanceState);

    boolean onBackPressedSupport();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
