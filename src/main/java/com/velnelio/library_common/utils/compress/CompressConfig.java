/*
 * Holds image compression limits, set through a chained Builder. The defaults are 1200 pixels on
 * the longer side and 200 KB (204,800 bytes).
 */
package com.velnelio.library_common.utils.compress;

/**
 * 压缩参数：长边最大像素、文件最大字节数
 */
public class CompressConfig {
    private int maxPixel = 1200;
    private int maxSize = 200 * 1024;

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so later setter calls on the same
         * builder change it too.
         */
        public CompressConfig create() {
            return config;
        }
    }
}
