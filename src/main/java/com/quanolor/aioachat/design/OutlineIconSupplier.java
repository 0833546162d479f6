/*
 * Chooses one of twenty-six outline glyph factories on AppIconGlyphs.Outline from a byte given at
 * construction, and calls it with no arguments whenever the ValueProducer is invoked. It mirrors
 * OutlineIconBuilder index for index, with createGlyph routines in place of buildGlyph ones, so
 * equal bytes select routines of equal number. Each call runs the factory again, and nothing is
 * cached here.
 */
package com.quanolor.aioachat.design;

import unnamed.ValueProducer;

public final class OutlineIconSupplier implements ValueProducer {
    /**
     * Final and set only by the constructor, so the chosen factory never changes for an instance.
     */
    public final byte index;

    public OutlineIconSupplier(byte b) {
        this.index = b;
    }

    // Creates the outline glyph selected by index.
    @Override
    public final Object invoke() {
        byte b = this.index;
        // The byte is widened to int for the switch, so case labels meet its signed value.
        switch (b) {
            case 0:
                return AppIconGlyphs.Outline.createGlyph0();
            case 1:
                return AppIconGlyphs.Outline.createGlyph1();
            case 2:
                return AppIconGlyphs.Outline.createGlyph2();
            case 3:
                return AppIconGlyphs.Outline.createGlyph3();
            case 4:
                return AppIconGlyphs.Outline.createGlyph4();
            case 5:
                return AppIconGlyphs.Outline.createGlyph5();
            case 6:
                return AppIconGlyphs.Outline.createGlyph6();
            case 7:
                return AppIconGlyphs.Outline.createGlyph7();
            case 8:
                return AppIconGlyphs.Outline.createGlyph8();
            case 9:
                return AppIconGlyphs.Outline.createGlyph9();
            case 10:
                return AppIconGlyphs.Outline.createGlyph10();
            case 11:
                return AppIconGlyphs.Outline.createGlyph11();
            case 12:
                return AppIconGlyphs.Outline.createGlyph12();
            case 13:
                return AppIconGlyphs.Outline.createGlyph13();
            case 14:
                return AppIconGlyphs.Outline.createGlyph14();
            case 15:
                return AppIconGlyphs.Outline.createGlyph15();
            case 16:
                return AppIconGlyphs.Outline.createGlyph16();
            case 17:
                return AppIconGlyphs.Outline.createGlyph17();
            case 18:
                return AppIconGlyphs.Outline.createGlyph18();
            case 19:
                return AppIconGlyphs.Outline.createGlyph19();
            case 20:
                return AppIconGlyphs.Outline.createGlyph20();
            case 21:
                return AppIconGlyphs.Outline.createGlyph21();
            case 22:
                return AppIconGlyphs.Outline.createGlyph22();
            case 23:
                return AppIconGlyphs.Outline.createGlyph23();
            case 24:
                return AppIconGlyphs.Outline.createGlyph24();
            // Reached by 25 and by every byte outside 0 to 25, including negatives such as -1, all
            // of which create glyph 25.
            default:
                return AppIconGlyphs.Outline.createGlyph25();
        }
    }
}
