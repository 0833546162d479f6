package com.quanolor.aioachat.ui.moments;

import kotlin.Pair;

public final class MomentImageDimensionsKt {
    /**
     * Example: a 300 by 600 image with maxSize 200 and tallMaxWidth 150 gives ratio 0.5, width
     * 100, height 200. A non-positive size gives a maxSize by maxSize square.
     */
    public static final Pair<Float, Float> momentImageDimensions(int imageWidth, int imageHeight, float maxSize, float tallMaxWidth) {
        if (imageWidth > 0 && imageHeight > 0) {
            float ratio = (float) imageWidth / imageHeight;
            // Images narrower than 2:3 use the second width limit.
            float widthLimit = ratio < 0.6666667f ? tallMaxWidth : maxSize;
            float width = Math.min(widthLimit, maxSize * ratio);
            return new Pair<>(width, width / ratio);
        }
        return new Pair<>(maxSize, maxSize);
    }
}
