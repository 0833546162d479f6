package com.quanolor.aioachat.design.components;

import unnamed.Color;
import unnamed.ColorSpaces;
import unnamed.HashState;
import unnamed.RgbTriple;

/**
 * Derives a deterministic avatar tint from a display name.
 */
public final class AvatarColorKt {
    /**
     * A stable placeholder color for a name, derived from a hash of the string.
     * The hue is spread over 360 steps; saturation and brightness are fixed.
     */
    public static final long avatarPlaceholderColor(String name) {
        int h = avatarNameHash(name);
        // The hash is read as unsigned, so a hash that wrapped negative still lands in 0..359.
        int bucket = Integer.remainderUnsigned(h, 360);
        // Convert unsigned int to double: (bucket >>> 31 << 30) handles the high bit
        double hue = ((bucket >>> 31 << 30) * 2.0 + (bucket & 0x7fffffff)) / 360.0;
        double hue6 = (hue - Math.floor(hue)) * 6.0;
        // Sector index 0..5 of the HSV wheel. For bucket 90, hue6 is 1.5, giving hi 1 and f 0.5.
        int hi = (int) Math.floor(hue6) % 6;
        double f = hue6 - Math.floor(hue6);
        double s = AVATAR_SATURATION;
        double l = AVATAR_BRIGHTNESS;
        // With s 0.42 and l 0.68: p is 0.3944 and q and t are 0.5372 at f 0.5. Sector 1 then
        // yields RGB (0.5372, 0.68, 0.3944).
        double p = l * (1.0 - s);
        double q = l * (1.0 - f * s);
        double t = l * (1.0 - (1.0 - f) * s);
        RgbTriple rgb;
        switch (hi) {
            case 0: rgb = new RgbTriple(l, t, p); break;
            case 1: rgb = new RgbTriple(q, l, p); break;
            case 2: rgb = new RgbTriple(p, l, t); break;
            case 3: rgb = new RgbTriple(p, q, l); break;
            case 4: rgb = new RgbTriple(t, p, l); break;
            default: rgb = new RgbTriple(l, p, q); break;
        }
        // The result is opaque in sRGB.
        return Color.create((float) ((Number) rgb.first).doubleValue(), (float) ((Number) rgb.second).doubleValue()
        ,(float) ((Number) rgb.third).doubleValue(), 1f, ColorSpaces.srgb);
    }

    /** 32-bit DJB2 hash of the name's code points. */
    private static int avatarNameHash(String name) {
        // A mutable holder is used because the lambda cannot reassign a local. An empty name
        // returns the seed 5381.
        HashState h = new HashState();
        h.value = AVATAR_HASH_SEED;
        name.codePoints().forEach(codePoint -> {
            // Overflow wraps modulo 2^32. Code points make a surrogate pair hash as one character.
            h.value = h.value * 33 + codePoint;
        });
        return h.value;
    }

    private static final double AVATAR_SATURATION = 0.42;
    private static final double AVATAR_BRIGHTNESS = 0.68;
    private static final int AVATAR_HUE_STEPS = 360;
    private static final int AVATAR_HASH_SEED = 5381;
}
