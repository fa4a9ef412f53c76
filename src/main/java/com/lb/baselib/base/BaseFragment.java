/*
 * Gives every page a fragment base that is also an RxLifecycle provider. Each lifecycle callback
 * pushes its FragmentEvent into one BehaviorSubject, and lifecycle(), bindUntilEvent() and
 * bindToLifecycle() all read from that subject, so a stream composed with these transformers
 * completes when its end event arrives. onCreateView inflates and binds the views, and
 * onDestroyView releases them. otherListener sends session expiry and request errors to abstract
 * hooks that each subclass supplies.
 */
package com.lb.baselib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lb.baselib.http.SimpleObserverOtherListener;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of every page: a Fragmentation fragment that is also the lifecycle that API calls are bound
 * to. onCreateView only inflates getLayoutId() and binds the views; subclasses decide when
 * initData() and initView() run.
 */
public abstract class BaseFragment extends SupportFragment implements LifecycleProvider<FragmentEvent> {

    /**
     * A BehaviorSubject replays the latest event to a new subscriber, so bindToLifecycle() still
     * knows the current state when it is called late; for example, a stream bound after onResume
     * is ended at PAUSE.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Set in onAttach; nothing in this class clears it on detach.
     */
    protected Context mContext;
    /**
     * Root view returned by onCreateView; subclasses such as BaseCommonFragment return this same
     * field after their own setup.
     */
    protected View view;
    /**
     * Null before onCreateView and again after onDestroyView, which is why the release in
     * onDestroyView checks it first.
     */
    protected Unbinder unbinder;

    /**
     * Session expiry and request errors of every call this page makes.
     */
    protected SimpleObserverOtherListener otherListener = new SimpleObserverOtherListener() {
        @Override
        public void onSessionOutOfDate() {
            sessionOutOfDate();
        }

        // finishRefresh() runs before requestError(), so the refresh state is ended before the
        // subclass handles the message.
        @Override
        public void onError(String errorMsg) {
            finishRefresh();
            requestError(errorMsg);
        }
    };

    /**
     * Inflated without attaching to the container, because the fragment manager adds the returned
     * view itself.
     */
    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public abstract void finishRefresh();

    public abstract void sessionOutOfDate();

    public abstract void requestError(String msg);

    public abstract String getPageTag();

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        // hide() lets callers see the events without casting back to the subject and pushing
        // events of their own.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // Ends the stream at the given event, whatever the current state; for example,
        // DESTROY_VIEW suits work that touches the bound views.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mContext is stored before ATTACH is sent, so a subscriber reacting to ATTACH can already
        // use it.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is sent here and not in onCreateView, so it comes after the views are
        // inflated and bound.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Closing events are sent before the super call, so bound streams stop before the fragment
        // leaves its current state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Sent before unbinding, so streams bound to DESTROY_VIEW stop before the bound views are
        // released.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
