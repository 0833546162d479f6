/*
 * Turns a small byte code into one glyph-drawing call, applied to the GlyphBuilder passed to
 * invoke. Codes 0 to 13 go to methods of AppIconGlyphs.Filled, and codes 14 to 28 go to methods of
 * AppIconGlyphs.Outline, one method per code. Every other value falls to the default branch. The
 * returned object is whatever the chosen AppIconGlyphs method returns.
 */
package com.quanolor.aioachat.design;

import kotlin.jvm.functions.Function1;

import unnamed.GlyphBuilder;

public final class MixedIconDrawFunction implements Function1 {
    /**
     * Set once in the constructor, so one instance stands for one icon and always takes the same
     * branch.
     */
    public final byte kind;

    public MixedIconDrawFunction(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        // The argument must be a GlyphBuilder: any other non-null type throws ClassCastException
        // before a branch is chosen.
        final GlyphBuilder builder = (GlyphBuilder) o;
        // Within each icon set, every listed code maps to a different method. Codes are
        // positional, so editing a case changes the icon drawn by every instance built with that
        // code.
        switch (this.kind) {
            case 0 -> {
                return AppIconGlyphs.Filled.h(builder);
            }
            case 1 -> {
                return AppIconGlyphs.Filled.z(builder);
            }
            case 2 -> {
                return AppIconGlyphs.Filled.u(builder);
            }
            case 3 -> {
                return AppIconGlyphs.Filled.i(builder);
            }
            case 4 -> {
                return AppIconGlyphs.Filled.d(builder);
            }
            case 5 -> {
                return AppIconGlyphs.Filled.a(builder);
            }
            case 6 -> {
                return AppIconGlyphs.Filled.g(builder);
            }
            case 7 -> {
                return AppIconGlyphs.Filled.y(builder);
            }
            case 8 -> {
                return AppIconGlyphs.Filled.e(builder);
            }
            case 9 -> {
                return AppIconGlyphs.Filled.l(builder);
            }
            case 10 -> {
                return AppIconGlyphs.Filled.A(builder);
            }
            case 11 -> {
                return AppIconGlyphs.Filled.k(builder);
            }
            case 12 -> {
                return AppIconGlyphs.Filled.v(builder);
            }
            case 13 -> {
                return AppIconGlyphs.Filled.B(builder);
            }
            // From code 14 onward the branches switch from the Filled set to the Outline set.
            case 14 -> {
                return AppIconGlyphs.Outline.H(builder);
            }
            case 15 -> {
                return AppIconGlyphs.Outline.s1(builder);
            }
            case 16 -> {
                return AppIconGlyphs.Outline.W1(builder);
            }
            case 17 -> {
                return AppIconGlyphs.Outline.k0(builder);
            }
            case 18 -> {
                return AppIconGlyphs.Outline.w(builder);
            }
            case 19 -> {
                return AppIconGlyphs.Outline.B(builder);
            }
            case 20 -> {
                return AppIconGlyphs.Outline.g2(builder);
            }
            case 21 -> {
                return AppIconGlyphs.Outline.V2(builder);
            }
            case 22 -> {
                return AppIconGlyphs.Outline.H1(builder);
            }
            case 23 -> {
                return AppIconGlyphs.Outline.N1(builder);
            }
            case 24 -> {
                return AppIconGlyphs.Outline.e0(builder);
            }
            case 25 -> {
                return AppIconGlyphs.Outline.w2(builder);
            }
            case 26 -> {
                return AppIconGlyphs.Outline.n(builder);
            }
            case 27 -> {
                return AppIconGlyphs.Outline.C1(builder);
            }
            case 28 -> {
                return AppIconGlyphs.Outline.z0(builder);
            }
            // Catches every code outside 0 to 28, for example 29 or -1, because byte is signed and
            // runs from -128 to 127.
            default -> {
                return AppIconGlyphs.Outline.C(builder);
            }
        }
    }
}
