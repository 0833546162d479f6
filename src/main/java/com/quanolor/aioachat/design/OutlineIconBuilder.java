/*
 * Maps a byte fixed at construction onto one of twenty-six glyph build routines on
 * AppIconGlyphs.Outline, so a single Function1 class can stand for every outline glyph. invoke
 * casts its argument to GlyphBuilder, passes it to the routine chosen by the byte and returns
 * whatever that routine returns. Indices 0 to 24 each pick the routine with the same number, and
 * every other byte value reaches the last routine.
 */
package com.quanolor.aioachat.design;

import kotlin.jvm.functions.Function1;

import unnamed.GlyphBuilder;

public final class OutlineIconBuilder implements Function1 {
    /**
     * Final and set only in the constructor, so an instance always builds the same glyph however
     * many times it is invoked.
     */
    public final byte index;

    public OutlineIconBuilder(byte b) {
        this.index = b;
    }

    // Runs the outline glyph builder selected by index on the given builder.
    @Override
    public final Object invoke(Object obj) {
        // A byte switch compares the signed value, -128 to 127, so bytes above 127 never reach the
        // numbered cases.
        byte b = this.index;
        // An argument of any other type fails here with ClassCastException before any routine
        // runs.
        GlyphBuilder builder = (GlyphBuilder) obj;
        switch (b) {
            case 0:
                return AppIconGlyphs.Outline.buildGlyph0(builder);
            case 1:
                return AppIconGlyphs.Outline.buildGlyph1(builder);
            case 2:
                return AppIconGlyphs.Outline.buildGlyph2(builder);
            case 3:
                return AppIconGlyphs.Outline.buildGlyph3(builder);
            case 4:
                return AppIconGlyphs.Outline.buildGlyph4(builder);
            case 5:
                return AppIconGlyphs.Outline.buildGlyph5(builder);
            case 6:
                return AppIconGlyphs.Outline.buildGlyph6(builder);
            case 7:
                return AppIconGlyphs.Outline.buildGlyph7(builder);
            case 8:
                return AppIconGlyphs.Outline.buildGlyph8(builder);
            case 9:
                return AppIconGlyphs.Outline.buildGlyph9(builder);
            case 10:
                return AppIconGlyphs.Outline.buildGlyph10(builder);
            case 11:
                return AppIconGlyphs.Outline.buildGlyph11(builder);
            case 12:
                return AppIconGlyphs.Outline.buildGlyph12(builder);
            case 13:
                return AppIconGlyphs.Outline.buildGlyph13(builder);
            case 14:
                return AppIconGlyphs.Outline.buildGlyph14(builder);
            case 15:
                return AppIconGlyphs.Outline.buildGlyph15(builder);
            case 16:
                return AppIconGlyphs.Outline.buildGlyph16(builder);
            case 17:
                return AppIconGlyphs.Outline.buildGlyph17(builder);
            case 18:
                return AppIconGlyphs.Outline.buildGlyph18(builder);
            case 19:
                return AppIconGlyphs.Outline.buildGlyph19(builder);
            case 20:
                return AppIconGlyphs.Outline.buildGlyph20(builder);
            case 21:
                return AppIconGlyphs.Outline.buildGlyph21(builder);
            case 22:
                return AppIconGlyphs.Outline.buildGlyph22(builder);
            case 23:
                return AppIconGlyphs.Outline.buildGlyph23(builder);
            case 24:
                return AppIconGlyphs.Outline.buildGlyph24(builder);
            // The default covers index 25 and every value outside 0 to 25, so 40 and -1 both build
            // glyph 25.
            default:
                return AppIconGlyphs.Outline.buildGlyph25(builder);
        }
    }
}
