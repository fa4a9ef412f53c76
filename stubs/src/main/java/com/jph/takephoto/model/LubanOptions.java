// Stand-in for TakePhoto's LubanOptions, written for this app: settings only, no compression is done.
package com.jph.takephoto.model;

/**
 * Keeps the limits but has no getters, unlike TakePhoto's, whose Luban compressor reads them.
 */
public class LubanOptions {
    private int maxSize;
    private int maxWidth;
    private int maxHeight;

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
