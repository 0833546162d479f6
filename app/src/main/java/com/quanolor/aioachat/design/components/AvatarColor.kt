package com.quanolor.aioachat.design.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import kotlin.math.floor

// Derives a deterministic avatar tint from a display name.

/**
 * A stable placeholder color for a name, derived from a hash of the string.
 * The hue is spread over 360 steps; saturation and brightness are fixed.
 */
fun avatarPlaceholderColor(name: String): Color {
    val h = avatarNameHash(name)
    // The hash is read as unsigned, so a hash that wrapped negative still lands in 0..359.
    val bucket = h.toUInt() % AVATAR_HUE_STEPS.toUInt()
    val hue = bucket.toDouble() / AVATAR_HUE_STEPS
    val hue6 = (hue - floor(hue)) * 6.0
    // Sector index 0..5 of the HSV wheel. For bucket 90, hue6 is 1.5, giving hi 1 and f 0.5.
    val hi = floor(hue6).toInt() % 6
    val f = hue6 - floor(hue6)
    val s = AVATAR_SATURATION
    val l = AVATAR_BRIGHTNESS
    // With s 0.42 and l 0.68: p is 0.3944 and q and t are 0.5372 at f 0.5. Sector 1 then
    // yields RGB (0.5372, 0.68, 0.3944).
    val p = l * (1.0 - s)
    val q = l * (1.0 - f * s)
    val t = l * (1.0 - (1.0 - f) * s)
    val rgb = when (hi) {
        0 -> Triple(l, t, p)
        1 -> Triple(q, l, p)
        2 -> Triple(p, l, t)
        3 -> Triple(p, q, l)
        4 -> Triple(t, p, l)
        else -> Triple(l, p, q)
    }
    // The result is opaque in sRGB.
    return Color(rgb.first.toFloat(), rgb.second.toFloat(), rgb.third.toFloat(), 1f, ColorSpaces.Srgb)
}

/** 32-bit DJB2 hash of the name's code points. */
private fun avatarNameHash(name: String): Int {
    // An empty name returns the seed 5381.
    var h = AVATAR_HASH_SEED
    name.codePoints().forEach { codePoint ->
        // Overflow wraps modulo 2^32. Code points make a surrogate pair hash as one character.
        h = h * 33 + codePoint
    }
    return h
}

private const val AVATAR_SATURATION = 0.42
private const val AVATAR_BRIGHTNESS = 0.68
private const val AVATAR_HUE_STEPS = 360
private const val AVATAR_HASH_SEED = 5381
