// Stand-in for the Fragmentation library, written for this app.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * Global settings. Only the exception handler has an effect; stack view mode and debug are kept and unused.
 */
public class Fragmentation {

    public static final int BUBBLE = 2;

    private static volatile Fragmentation sInstance;

    private final int mStackViewMode;
    private final boolean mDebug;
    private final ExceptionHandler mHandler;

    private Fragmentation(FragmentationBuilder builder) {
        mStackViewMode = builder.mStackViewMode;
        mDebug = builder.mDebug;
        mHandler = builder.mHandler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /**
     * Hands e to the installed handler; without one, e is thrown.
     */
    static void report(RuntimeException e) {
        Fragmentation f = sInstance;
        if (f == null || f.mHandler == null) {
            throw e;
        }
        f.mHandler.onException(e);
    }

    public static class FragmentationBuilder {
        private int mStackViewMode;
        private boolean mDebug;
        private ExceptionHandler mHandler;

        public FragmentationBuilder stackViewMode(int mode) {
            mStackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            mHandler = handler;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
