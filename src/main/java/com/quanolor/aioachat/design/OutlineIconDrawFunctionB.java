/*
 * Works like OutlineIconDrawFunctionA but with its own table: a byte code selects one
 * AppIconGlyphs.Outline drawing method, which is applied to the GlyphBuilder passed to invoke.
 * Codes 0 to 28 each have a dedicated method, and any other value uses the default. The same code
 * means a different icon here than in the A variant, so a code is only meaningful together with
 * the class that holds it.
 */
package com.quanolor.aioachat.design;

import kotlin.jvm.functions.Function1;

import unnamed.GlyphBuilder;

public final class OutlineIconDrawFunctionB implements Function1 {
    /**
     * Assigned once in the constructor. It is the only state, so two instances with the same kind
     * behave identically.
     */
    public final byte kind;

    public OutlineIconDrawFunctionB(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object o) {
        // A wrong argument type fails here with ClassCastException. A null value is passed on to
        // the selected method unchanged.
        final GlyphBuilder builder = (GlyphBuilder) o;
        // No two of the 29 listed codes share a method. For example, code 0 draws through a2 and
        // code 28 through f2. Reordering cases silently changes which icon existing codes draw.
        switch (this.kind) {
            case 0 -> {
                return AppIconGlyphs.Outline.a2(builder);
            }
            case 1 -> {
                return AppIconGlyphs.Outline.r0(builder);
            }
            case 2 -> {
                return AppIconGlyphs.Outline.c1(builder);
            }
            case 3 -> {
                return AppIconGlyphs.Outline.x1(builder);
            }
            case 4 -> {
                return AppIconGlyphs.Outline.Y(builder);
            }
            case 5 -> {
                return AppIconGlyphs.Outline.x2(builder);
            }
            case 6 -> {
                return AppIconGlyphs.Outline.t2(builder);
            }
            case 7 -> {
                return AppIconGlyphs.Outline.I1(builder);
            }
            case 8 -> {
                return AppIconGlyphs.Outline.U1(builder);
            }
            case 9 -> {
                return AppIconGlyphs.Outline.G(builder);
            }
            case 10 -> {
                return AppIconGlyphs.Outline.d0(builder);
            }
            case 11 -> {
                return AppIconGlyphs.Outline.P2(builder);
            }
            case 12 -> {
                return AppIconGlyphs.Outline.K(builder);
            }
            case 13 -> {
                return AppIconGlyphs.Outline.u2(builder);
            }
            case 14 -> {
                return AppIconGlyphs.Outline.A(builder);
            }
            case 15 -> {
                return AppIconGlyphs.Outline.j0(builder);
            }
            case 16 -> {
                return AppIconGlyphs.Outline.I(builder);
            }
            case 17 -> {
                return AppIconGlyphs.Outline.h1(builder);
            }
            case 18 -> {
                return AppIconGlyphs.Outline.n2(builder);
            }
            case 19 -> {
                return AppIconGlyphs.Outline.T2(builder);
            }
            case 20 -> {
                return AppIconGlyphs.Outline.i1(builder);
            }
            case 21 -> {
                return AppIconGlyphs.Outline.F(builder);
            }
            case 22 -> {
                return AppIconGlyphs.Outline.R2(builder);
            }
            case 23 -> {
                return AppIconGlyphs.Outline.Q0(builder);
            }
            case 24 -> {
                return AppIconGlyphs.Outline.y0(builder);
            }
            case 25 -> {
                return AppIconGlyphs.Outline.s(builder);
            }
            case 26 -> {
                return AppIconGlyphs.Outline.n1(builder);
            }
            case 27 -> {
                return AppIconGlyphs.Outline.v1(builder);
            }
            case 28 -> {
                return AppIconGlyphs.Outline.f2(builder);
            }
            // Reached by every byte outside 0 to 28, including all negative values, so the switch
            // always yields a result.
            default -> {
                return AppIconGlyphs.Outline.w1(builder);
            }
        }
    }
}
