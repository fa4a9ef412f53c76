// Stand-in for the Fragmentation library, written for this app.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * A page of a fragment stack, without animations.
 * <p>
 * Stack: every page pushed with start/loadRootFragment is added under a tag (class name + "@" + identity hash) in
 * its own back-stack entry of the same name; start hides the page it covers, so pop shows it again. Tabs from
 * loadMultipleRootFragment have no back-stack entries.
 * <p>
 * Visibility: "support-visible" = resumed, not hidden, user-visible hint true and parent support-visible. On the
 * first change to visible: onLazyInitView, then onEnterAnimationEnd, then onSupportVisible (all with the
 * savedInstanceState given to onCreate); later changes call onSupportVisible/onSupportInvisible only, and every
 * change is passed on to the child fragments. A pop or startWithPop reports only the final state: a page shown
 * only in between stays silent.
 * <p>
 * After the state is saved a stack operation is skipped and reported through {@link Fragmentation}'s handler.
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Object QUEUE = new Object();
    private static boolean sHoldVisibility;

    protected FragmentActivity _mActivity;

    private Bundle mSavedInstanceState;
    private boolean mResumedNow;
    boolean mSupportVisible;
    private boolean mLazyInitDone;

    private SupportFragment mRequester;
    private int mRequestCode;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        _mActivity = getActivity();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumedNow = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumedNow = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popped (not just destroyed with the activity): the requester gets the result once, after the pop.
        if (mRequester != null && isRemoving()) {
            final SupportFragment requester = mRequester;
            final int requestCode = mRequestCode;
            final int resultCode = mResultCode;
            final Bundle data = mResultData;
            mRequester = null;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (requester.isAdded() && !requester.isRemoving()) {
                        requester.onFragmentResult(requestCode, resultCode, data);
                    }
                }
            });
        }
    }

    private void updateSupportVisible() {
        if (sHoldVisibility || getActivity() == null) {
            return;
        }
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null || (parent instanceof SupportFragment
                ? ((SupportFragment) parent).mSupportVisible : !parent.isHidden() && parent.getUserVisibleHint());
        boolean visible = mResumedNow && !isHidden() && getUserVisibleHint() && parentVisible;
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedInstanceState);
                onEnterAnimationEnd(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).updateSupportVisible();
            }
        }
    }

    // ---- callbacks ----

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    // ---- stack operations ----

    /**
     * Pushes f into this fragment's manager and container, hiding the page on top there (or this one).
     */
    public void start(final ISupportFragment f) {
        if (queued(new Runnable() {
            @Override
            public void run() {
                start(f);
            }
        })) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (fm == null || stateSaved(fm)) {
            return;
        }
        Fragment top = (Fragment) top(fm);
        push(fm, getId(), f, top != null ? top : this);
    }

    /**
     * Like start; when f is popped, onFragmentResult(requestCode, its last setFragmentResult or RESULT_CANCELED)
     * is posted to this fragment.
     */
    public void startForResult(ISupportFragment f, int requestCode) {
        SupportFragment target = (SupportFragment) f;
        target.mRequester = this;
        target.mRequestCode = requestCode;
        start(f);
    }

    /**
     * Pops this fragment (and anything above it) and pushes f in its place.
     */
    public void startWithPop(ISupportFragment f) {
        FragmentManager fm = getFragmentManager();
        if (fm == null || stateSaved(fm)) {
            return;
        }
        int containerId = getId();
        Fragment hide = (Fragment) top(fm);
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (getTag() != null && getTag().equals(fm.getBackStackEntryAt(i).getName())) {
                popEntries(fm, i, true);
                hide = (Fragment) top(fm);
                break;
            }
        }
        // The page below was shown by the pop only in between: its visibility is reported after the push.
        sHoldVisibility = true;
        try {
            push(fm, containerId, f, hide);
        } finally {
            sHoldVisibility = false;
        }
        if (hide instanceof SupportFragment) {
            ((SupportFragment) hide).updateSupportVisible();
        }
        ((SupportFragment) f).updateSupportVisible();
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    /**
     * Queued on the main thread: the code after pop() still runs in this page (with its activity), and a start()
     * made meanwhile runs after the pop.
     */
    public void pop() {
        final FragmentManager fm = getFragmentManager();
        if (fm != null) {
            MAIN.postAtTime(new Runnable() {
                @Override
                public void run() {
                    pop(fm);
                }
            }, QUEUE, SystemClock.uptimeMillis());
        }
    }

    /**
     * Queues the action behind a pending pop; false when none is pending.
     */
    static boolean queued(Runnable action) {
        if (!MAIN.hasMessages(0, QUEUE)) {
            return false;
        }
        MAIN.postAtTime(action, QUEUE, SystemClock.uptimeMillis());
        return true;
    }

    public void popChild() {
        pop(getChildFragmentManager());
    }

    public void popTo(Class<?> targetClass, boolean includeTarget) {
        popTo(targetClass, includeTarget, null);
    }

    /**
     * Pops every entry above the last page of targetClass in this fragment's manager (and that page too when
     * includeTarget), then runs afterPop.
     */
    public void popTo(Class<?> targetClass, boolean includeTarget, Runnable afterPop) {
        FragmentManager fm = getFragmentManager();
        if (fm == null || stateSaved(fm)) {
            return;
        }
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (targetClass.isInstance(fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName()))) {
                popEntries(fm, i, includeTarget);
                updateTop(fm);
                break;
            }
        }
        if (afterPop != null) {
            afterPop.run();
        }
    }

    /**
     * Looks in this fragment's manager, then in its child manager.
     */
    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        T found = getFragmentManager() == null ? null : find(getFragmentManager(), fragmentClass);
        if (found == null && isAdded()) {
            found = find(getChildFragmentManager(), fragmentClass);
        }
        return found;
    }

    /**
     * The top page of the activity's stack.
     */
    public ISupportFragment getTopFragment() {
        FragmentActivity activity = getActivity();
        return activity == null ? null : top(activity.getSupportFragmentManager());
    }

    /**
     * Shows one child and hides the other (hide may be the same); a null hide hides every other child.
     */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentManager fm = getChildFragmentManager();
        if (stateSaved(fm)) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) showFragment);
        if (hideFragment == null) {
            for (Fragment f : fm.getFragments()) {
                if (f != showFragment) {
                    ft.hide(f);
                }
            }
        } else if (hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        commit(fm, ft);
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /**
     * Puts the fragments into the child manager's container in place of what was there (no back-stack
     * entries), all hidden except fragments[showPosition].
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... fragments) {
        FragmentManager fm = getChildFragmentManager();
        if (stateSaved(fm)) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment old : fm.getFragments()) {
            if (old != null && old.getId() == containerId) {
                ft.remove(old);
            }
        }
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            ft.add(containerId, f, tagOf(f));
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        commit(fm, ft);
    }

    // ---- shared with SupportActivity ----

    static String tagOf(Object f) {
        return f.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(f));
    }

    /**
     * Reports (or throws, without a handler) when fm's state is already saved.
     */
    static boolean stateSaved(FragmentManager fm) {
        if (fm.isStateSaved()) {
            Fragmentation.report(new IllegalStateException("Can not perform this action after onSaveInstanceState"));
            return true;
        }
        return false;
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commit();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Asked for from inside one of fm's own transactions: it runs right after that one.
            if (e.getMessage() == null || !e.getMessage().contains("already executing")) {
                throw e;
            }
        }
    }

    /**
     * A pushed page always has an arguments bundle: pages made without one read it (FragmentAddressAddEdit.initData).
     */
    static void push(FragmentManager fm, int containerId, ISupportFragment f, Fragment hide) {
        if (((Fragment) f).getArguments() == null) {
            ((Fragment) f).setArguments(new Bundle());
        }
        String tag = tagOf(f);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, (Fragment) f, tag);
        if (hide != null) {
            ft.hide(hide);
        }
        commit(fm, ft.addToBackStack(tag));
    }

    static void pop(FragmentManager fm) {
        if (!stateSaved(fm) && fm.getBackStackEntryCount() > 0) {
            popEntries(fm, fm.getBackStackEntryCount() - 1, true);
            updateTop(fm);
        }
    }

    /**
     * Pops the entries above index (and index itself when inclusive) at once. The leaving pages turn invisible
     * first; pages shown only in between report nothing, so the caller then updates the new top.
     */
    static void popEntries(FragmentManager fm, int index, boolean inclusive) {
        for (int i = fm.getBackStackEntryCount() - 1; i >= (inclusive ? index : index + 1); i--) {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
            if (f instanceof SupportFragment) {
                ((SupportFragment) f).mResumedNow = false;
                ((SupportFragment) f).updateSupportVisible();
            }
        }
        sHoldVisibility = true;
        try {
            fm.popBackStackImmediate(fm.getBackStackEntryAt(index).getId(),
                    inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } finally {
            sHoldVisibility = false;
        }
    }

    static void updateTop(FragmentManager fm) {
        ISupportFragment top = top(fm);
        if (top instanceof SupportFragment) {
            ((SupportFragment) top).updateSupportVisible();
        }
    }

    /**
     * Clears fm's back stack and container, then adds f as the only entry.
     */
    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment f) {
        if (stateSaved(fm)) {
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            popEntries(fm, 0, true);
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment old : fm.getFragments()) {
            if (old != null && old.getId() == containerId) {
                ft.remove(old);
            }
        }
        ft.commit();
        push(fm, containerId, f, null);
    }

    static ISupportFragment top(FragmentManager fm) {
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(i).getName());
            if (f instanceof ISupportFragment) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragmentClass.isInstance(fragments.get(i))) {
                return fragmentClass.cast(fragments.get(i));
            }
        }
        return null;
    }

    /**
     * The last added support-visible page in fm, or null.
     */
    static SupportFragment activeFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && ((SupportFragment) f).mSupportVisible) {
                return (SupportFragment) f;
            }
        }
        return null;
    }
}
