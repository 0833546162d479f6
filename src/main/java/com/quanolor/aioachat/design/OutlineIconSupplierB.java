/*
 * Supplies one AppIconGlyphs.Outline value per byte code through the no-argument ValueFactory
 * invoke, using a table separate from OutlineIconSupplierA. Codes 0 to 28 each map to their own
 * method, and all other codes use the default. A code therefore yields a different value here than
 * in the A variant, and invoke repeats the selected call each time it runs.
 */
package com.quanolor.aioachat.design;

import unnamed.ValueFactory;

public final class OutlineIconSupplierB implements ValueFactory {
    /**
     * Set once in the constructor and public, so callers can read which code an instance was built
     * with.
     */
    public final byte kind;

    public OutlineIconSupplierB(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The result depends only on kind, because invoke takes no arguments. For example, kind 2
        // calls Outline.a and kind 27 calls Outline.i.
        switch (this.kind) {
            case 0 -> {
                return AppIconGlyphs.Outline.a0();
            }
            case 1 -> {
                return AppIconGlyphs.Outline.K2();
            }
            case 2 -> {
                return AppIconGlyphs.Outline.a();
            }
            case 3 -> {
                return AppIconGlyphs.Outline.k1();
            }
            case 4 -> {
                return AppIconGlyphs.Outline.v();
            }
            case 5 -> {
                return AppIconGlyphs.Outline.h0();
            }
            case 6 -> {
                return AppIconGlyphs.Outline.i2();
            }
            case 7 -> {
                return AppIconGlyphs.Outline.c0();
            }
            case 8 -> {
                return AppIconGlyphs.Outline.c();
            }
            case 9 -> {
                return AppIconGlyphs.Outline.c2();
            }
            case 10 -> {
                return AppIconGlyphs.Outline.r2();
            }
            case 11 -> {
                return AppIconGlyphs.Outline.A2();
            }
            case 12 -> {
                return AppIconGlyphs.Outline.t1();
            }
            case 13 -> {
                return AppIconGlyphs.Outline.M0();
            }
            case 14 -> {
                return AppIconGlyphs.Outline.G2();
            }
            case 15 -> {
                return AppIconGlyphs.Outline.V1();
            }
            case 16 -> {
                return AppIconGlyphs.Outline.m0();
            }
            case 17 -> {
                return AppIconGlyphs.Outline.g0();
            }
            case 18 -> {
                return AppIconGlyphs.Outline.p1();
            }
            case 19 -> {
                return AppIconGlyphs.Outline.y2();
            }
            case 20 -> {
                return AppIconGlyphs.Outline.V();
            }
            case 21 -> {
                return AppIconGlyphs.Outline.T();
            }
            case 22 -> {
                return AppIconGlyphs.Outline.X0();
            }
            case 23 -> {
                return AppIconGlyphs.Outline.O0();
            }
            case 24 -> {
                return AppIconGlyphs.Outline.U0();
            }
            case 25 -> {
                return AppIconGlyphs.Outline.O();
            }
            case 26 -> {
                return AppIconGlyphs.Outline.b2();
            }
            case 27 -> {
                return AppIconGlyphs.Outline.i();
            }
            case 28 -> {
                return AppIconGlyphs.Outline.Z0();
            }
            // Taken by any code outside 0 to 28, such as 29 or -1, so invoke returns a value for
            // every byte.
            default -> {
                return AppIconGlyphs.Outline.T0();
            }
        }
    }
}
