// Stand-in for the Fragmentation library, written for this app.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts the activity-level fragment stack (see {@link SupportFragment}) and dispatches back presses to it.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Back goes to the deepest support-visible page first, then up through its parents, until one returns true;
     * if none does, {@link #onBackPressedSupport()} runs.
     */
    @Override
    public void onBackPressed() {
        SupportFragment page = SupportFragment.activeFragment(getSupportFragmentManager());
        if (page != null) {
            SupportFragment child;
            while ((child = SupportFragment.activeFragment(page.getChildFragmentManager())) != null) {
                page = child;
            }
            for (Fragment f = page; f != null; f = f.getParentFragment()) {
                if (f instanceof ISupportFragment && ((ISupportFragment) f).onBackPressedSupport()) {
                    return;
                }
            }
        }
        onBackPressedSupport();
    }

    /**
     * Pops the top page when the stack holds more than one, otherwise finishes.
     */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * Makes toFragment the only page of the container, removing what was there and clearing the back stack.
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    /**
     * Pushes toFragment over the top page, in the top page's container.
     */
    public void start(final ISupportFragment toFragment) {
        if (SupportFragment.queued(new Runnable() {
            @Override
            public void run() {
                start(toFragment);
            }
        })) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment top = (Fragment) SupportFragment.top(fm);
        if (top == null) {
            throw new IllegalStateException("start() needs a root fragment: call loadRootFragment first");
        }
        if (!SupportFragment.stateSaved(fm)) {
            SupportFragment.push(fm, top.getId(), toFragment, top);
        }
    }

    public void pop() {
        SupportFragment.pop(getSupportFragmentManager());
    }

    public ISupportFragment getTopFragment() {
        return SupportFragment.top(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.find(getSupportFragmentManager(), fragmentClass);
    }
}
