/*
 * Maps a byte code to a value produced by a no-argument AppIconGlyphs method, for callers that
 * take a ValueFactory. Codes 0 to 13 use AppIconGlyphs.Filled and codes 14 to 28 use
 * AppIconGlyphs.Outline.
 */
package com.quanolor.aioachat.design;

import unnamed.ValueFactory;

public final class MixedIconSupplier implements ValueFactory {
    /**
     * Fixed at construction, so every invoke on one instance returns from the same method.
     */
    public final byte kind;

    public MixedIconSupplier(final byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // invoke takes no input, so the result depends only on kind.
        switch (this.kind) {
        case 0: return AppIconGlyphs.Filled.q();
        case 1: return AppIconGlyphs.Filled.c();
        case 2: return AppIconGlyphs.Filled.x();
        case 3: return AppIconGlyphs.Filled.w();
        case 4: return AppIconGlyphs.Filled.f();
        case 5: return AppIconGlyphs.Filled.s();
        case 6: return AppIconGlyphs.Filled.n();
        case 7: return AppIconGlyphs.Filled.m();
        case 8: return AppIconGlyphs.Filled.p();
        case 9: return AppIconGlyphs.Filled.r();
        case 10: return AppIconGlyphs.Filled.o();
        case 11: return AppIconGlyphs.Filled.b();
        case 12: return AppIconGlyphs.Filled.j();
        case 13: return AppIconGlyphs.Filled.t();
        // From 14 onward, values come from AppIconGlyphs.Outline instead of Filled.
        case 14: return AppIconGlyphs.Outline.B2();
        case 15: return AppIconGlyphs.Outline.F2();
        case 16: return AppIconGlyphs.Outline.E2();
        case 17: return AppIconGlyphs.Outline.M();
        case 18: return AppIconGlyphs.Outline.l2();
        case 19: return AppIconGlyphs.Outline.u0();
        case 20: return AppIconGlyphs.Outline.I0();
        case 21: return AppIconGlyphs.Outline.m1();
        case 22: return AppIconGlyphs.Outline.D0();
        case 23: return AppIconGlyphs.Outline.M2();
        case 24: return AppIconGlyphs.Outline.P();
        case 25: return AppIconGlyphs.Outline.d1();
        case 26: return AppIconGlyphs.Outline.p2();
        case 27: return AppIconGlyphs.Outline.U2();
        case 28: return AppIconGlyphs.Outline.i0();
        // Any code outside 0 to 28, such as 30 or -5, ends up here.
        default: return AppIconGlyphs.Outline.l0();
        }
    }
}
