/*
 * Turns a byte code into one drawing call from AppIconGlyphs.Outline, applied to the GlyphBuilder
 * given to invoke. Unlike the mixed variant, every branch, including the default, uses the Outline
 * set. Codes 0 to 28 each name their own method, and every other value takes the default. The
 * returned object is whatever that method returns.
 */
package com.quanolor.aioachat.design;

import kotlin.jvm.functions.Function1;

import unnamed.GlyphBuilder;

public final class OutlineIconDrawFunctionA implements Function1 {
    /**
     * Set once, so an instance always draws the same icon. The field is public, so callers can
     * read which code an instance holds.
     */
    public final byte kind;

    public OutlineIconDrawFunctionA(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        // The cast comes first, so an argument that is not a GlyphBuilder throws
        // ClassCastException. A null argument passes the cast and reaches the chosen method as
        // null.
        final GlyphBuilder builder = (GlyphBuilder) o;
        // Each of the 29 listed codes reaches a different Outline method, so within this class
        // codes map to icons one to one. Editing a case changes the icon for every instance
        // created with that code.
        switch (this.kind) {
            case 0 -> {
                return AppIconGlyphs.Outline.B1(builder);
            }
            case 1 -> {
                return AppIconGlyphs.Outline.W(builder);
            }
            case 2 -> {
                return AppIconGlyphs.Outline.I2(builder);
            }
            case 3 -> {
                return AppIconGlyphs.Outline.v2(builder);
            }
            case 4 -> {
                return AppIconGlyphs.Outline.X1(builder);
            }
            case 5 -> {
                return AppIconGlyphs.Outline.A1(builder);
            }
            case 6 -> {
                return AppIconGlyphs.Outline.C0(builder);
            }
            case 7 -> {
                return AppIconGlyphs.Outline.P0(builder);
            }
            case 8 -> {
                return AppIconGlyphs.Outline.t0(builder);
            }
            case 9 -> {
                return AppIconGlyphs.Outline.L0(builder);
            }
            case 10 -> {
                return AppIconGlyphs.Outline.o0(builder);
            }
            case 11 -> {
                return AppIconGlyphs.Outline.L1(builder);
            }
            case 12 -> {
                return AppIconGlyphs.Outline.Q(builder);
            }
            case 13 -> {
                return AppIconGlyphs.Outline.j1(builder);
            }
            case 14 -> {
                return AppIconGlyphs.Outline.e(builder);
            }
            case 15 -> {
                return AppIconGlyphs.Outline.b1(builder);
            }
            case 16 -> {
                return AppIconGlyphs.Outline.K0(builder);
            }
            case 17 -> {
                return AppIconGlyphs.Outline.P1(builder);
            }
            case 18 -> {
                return AppIconGlyphs.Outline.q1(builder);
            }
            case 19 -> {
                return AppIconGlyphs.Outline.s0(builder);
            }
            case 20 -> {
                return AppIconGlyphs.Outline.Z1(builder);
            }
            case 21 -> {
                return AppIconGlyphs.Outline.v0(builder);
            }
            case 22 -> {
                return AppIconGlyphs.Outline.Z(builder);
            }
            case 23 -> {
                return AppIconGlyphs.Outline.O2(builder);
            }
            case 24 -> {
                return AppIconGlyphs.Outline.p0(builder);
            }
            case 25 -> {
                return AppIconGlyphs.Outline.E(builder);
            }
            case 26 -> {
                return AppIconGlyphs.Outline.N(builder);
            }
            case 27 -> {
                return AppIconGlyphs.Outline.m2(builder);
            }
            case 28 -> {
                return AppIconGlyphs.Outline.R1(builder);
            }
            // Covers the remaining byte values, for example 29, 100 or -1, so an unknown code
            // still draws an icon instead of leaving the switch without a result.
            default -> {
                return AppIconGlyphs.Outline.E0(builder);
            }
        }
    }
}
