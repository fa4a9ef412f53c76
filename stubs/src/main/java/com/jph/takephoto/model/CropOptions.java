// Stand-in for TakePhoto's CropOptions, written for this app: settings only, no crop is done.
package com.jph.takephoto.model;

public class CropOptions {
    private int outputX;
    private int outputY;

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
