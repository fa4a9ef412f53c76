// Stand-in for TakePhoto's TImage, written for this app.
package com.jph.takephoto.model;

public class TImage {
    private final String compressPath;

    public TImage(String compressPath) {
        this.compressPath = compressPath;
    }

    /**
     * The output file; this stand-in does not compress, so it is the picture as taken or picked.
     */
    public String getCompressPath() {
        return compressPath;
    }
}
