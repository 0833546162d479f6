package com.quanolor.aioachat.ui.moments;

import kotlin.Pair;

public final class MomentImageDimensionsKt {
    /**
     * Example: a 300 by 600 image with f 200 and f2 150 gives ratio 0.5, width 100, height 200. A
     * non-positive size gives an f by f square.
     */
    public static final Pair<Float, Float> momentImageDimensions(int i, int i2, float f, float f2) {
        if (i > 0 && i2 > 0) {
            float ratio = (float) i / i2;
            // Images narrower than 2:3 use the second width limit.
            float widthLimit = ratio < 0.6666667f ? f2 : f;
            float width = Math.min(widthLimit, f * ratio);
            return new Pair<>(width, width / ratio);
        }
        return new Pair<>(f, f);
    }
}
