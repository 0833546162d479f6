/*
 * Supplies one AppIconGlyphs.Outline value per byte code through the no-argument ValueFactory
 * invoke. Codes 0 to 28 each map to their own Outline method, and all other codes share the
 * default. Nothing is cached here: each invoke calls the selected method again, and the result is
 * whatever that method returns.
 */
package com.quanolor.aioachat.design;

import unnamed.ValueFactory;

public final class OutlineIconSupplierA implements ValueFactory {
    /**
     * Fixed for the life of the instance, so repeated invoke calls always go to the same method.
     */
    public final byte kind;

    public OutlineIconSupplierA(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each of the 29 listed codes picks a different method. For example, code 0 calls A0 and
        // code 28 calls X. Editing a case changes the value for every instance created with that
        // code.
        switch (this.kind) {
            case 0 -> {
                return AppIconGlyphs.Outline.A0();
            }
            case 1 -> {
                return AppIconGlyphs.Outline.l();
            }
            case 2 -> {
                return AppIconGlyphs.Outline.R();
            }
            case 3 -> {
                return AppIconGlyphs.Outline.z1();
            }
            case 4 -> {
                return AppIconGlyphs.Outline.W0();
            }
            case 5 -> {
                return AppIconGlyphs.Outline.f();
            }
            case 6 -> {
                return AppIconGlyphs.Outline.B0();
            }
            case 7 -> {
                return AppIconGlyphs.Outline.M1();
            }
            case 8 -> {
                return AppIconGlyphs.Outline.r1();
            }
            case 9 -> {
                return AppIconGlyphs.Outline.H2();
            }
            case 10 -> {
                return AppIconGlyphs.Outline.q();
            }
            case 11 -> {
                return AppIconGlyphs.Outline.d();
            }
            case 12 -> {
                return AppIconGlyphs.Outline.q2();
            }
            case 13 -> {
                return AppIconGlyphs.Outline.g();
            }
            case 14 -> {
                return AppIconGlyphs.Outline.G1();
            }
            case 15 -> {
                return AppIconGlyphs.Outline.L();
            }
            case 16 -> {
                return AppIconGlyphs.Outline.U();
            }
            case 17 -> {
                return AppIconGlyphs.Outline.e1();
            }
            case 18 -> {
                return AppIconGlyphs.Outline.b0();
            }
            case 19 -> {
                return AppIconGlyphs.Outline.f1();
            }
            case 20 -> {
                return AppIconGlyphs.Outline.u1();
            }
            case 21 -> {
                return AppIconGlyphs.Outline.F0();
            }
            case 22 -> {
                return AppIconGlyphs.Outline.f0();
            }
            case 23 -> {
                return AppIconGlyphs.Outline.j();
            }
            case 24 -> {
                return AppIconGlyphs.Outline.o2();
            }
            case 25 -> {
                return AppIconGlyphs.Outline.k2();
            }
            case 26 -> {
                return AppIconGlyphs.Outline.G0();
            }
            case 27 -> {
                return AppIconGlyphs.Outline.J0();
            }
            case 28 -> {
                return AppIconGlyphs.Outline.X();
            }
            // Every code outside 0 to 28, such as 29 or -128, returns from this branch.
            default -> {
                return AppIconGlyphs.Outline.p();
            }
        }
    }
}
