/*
 * Shows a popup that previews quoted text next to an anchor, with a button that runs onQuoteClick
 * and a card shaped as a bubble whose arrow points at the anchor's center. The placement object
 * computes the popup position and also writes two remembered states: the arrow's x offset and
 * whether the popup sits below the anchor. The card outline and the content padding read those
 * states, so the arrow side, the arrow position and the padding follow the placement. cardBody,
 * contentBody and textBody draw the card, the text-and-button layout and the text in nested
 * layers. The restart record calls QuotePreviewPopup again through updateBody with the same
 * arguments.
 */
package com.quanolor.aioachat.ui.chat;

import com.quanolor.aioachat.design.AioaTheme;

import unnamed.AlignmentCatalog;
import unnamed.AnchorBounds;
import unnamed.BorderStrokes;
import unnamed.Card;
import unnamed.ChangedFlags;
import unnamed.ColorValues;
import unnamed.ComposableLambdas;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeSlots;
import unnamed.ComposerCompanion;
import unnamed.ComposerRuntime;
import unnamed.CompositionLocals;
import unnamed.ConstructorRef;
import unnamed.ContentColorProvider;
import unnamed.DensityScale;
import unnamed.EmptyMarker;
import unnamed.EmptyModifier;
import unnamed.GraphicsPath;
import unnamed.LayoutDirectionValue;
import unnamed.LocalValueMap;
import unnamed.Logger;
import unnamed.Materializer;
import unnamed.MathUtil;
import unnamed.ModifierExtensions;
import unnamed.MutableFloatHolder;
import unnamed.MutableStateDelegate;
import unnamed.MutableValueState;
import unnamed.NodeUpdater;
import unnamed.OutlineShape;
import unnamed.PaddingModifiers;
import unnamed.PathFactory;
import unnamed.PathOutline;
import unnamed.PopupHost;
import unnamed.PopupOptions;
import unnamed.PopupPlacement;
import unnamed.QuotePopupRestart;
import unnamed.QuotePreviewBody;
import unnamed.QuotePreviewSurface;
import unnamed.RememberScope;
import unnamed.RoundedRect;
import unnamed.RowLayout;
import unnamed.RowPolicy;
import unnamed.ScopeUpdateRecord;
import unnamed.ShapeOutline;
import unnamed.SnapshotStateFactory;
import unnamed.SpacingArrangements;
import unnamed.StrokeBorder;
import unnamed.Surface;
import unnamed.Text;
import unnamed.TextBlock;
import unnamed.TextButtons;
import unnamed.TextUnits;
import unnamed.UiComposer;
import unnamed.UnitCallback;
import unnamed.UnitValue;

public final class QuotePreviewPopupKt {
    /**
     * Each parameter owns two bits of the change flags (text 6, onDismissRequest 0x30,
     * onQuoteClick 0x180); when the caller left them zero, the composer compares the argument with
     * its remembered value and sets the upper bit (4, 32, 256) if it changed or the lower bit (2,
     * 16, 128) if not.
     */
    public static final void QuotePreviewPopup(String text, UnitCallback onDismissRequest, UnitCallback onQuoteClick, UiComposer composer, int changed) {
        ComposerRuntime $composer = (ComposerRuntime) composer;
        $composer.startRestartGroup(595573949);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = ($composer.changedObject(text) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= $composer.changedInstance(onDismissRequest) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            $dirty |= $composer.changedInstance(onQuoteClick) ? 256 : 128;
        }
        // Mask 0x93 keeps the low force bit plus the three "unchanged" bits; it equals 146 only
        // when all three parameters report unchanged and no force is set, and then the body is
        // skipped.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            boolean isDark = AioaTheme.INSTANCE.getColors($composer, 6).isDark();
            // The 12 dp screen margin is converted to pixels here, so the remembered placement
            // below is rebuilt whenever density changes this number.
            int margin = ((DensityScale) $composer.consume(CompositionLocals.localDensity)).roundToPx(12.0F);
            Object rememberedArrow = $composer.rememberedValue();
            EmptyMarker empty = ComposerCompanion.empty;
            if (rememberedArrow == empty) {
                // The arrow offset starts at 40 px and is overwritten on the first placement pass.
                rememberedArrow = new MutableFloatHolder(40.0F);
                $composer.updateRememberedValue(rememberedArrow);
            }
            MutableStateDelegate arrowXPx$delegate = (MutableStateDelegate) rememberedArrow;
            Object rememberedBelow = $composer.rememberedValue();
            if (rememberedBelow == empty) {
                rememberedBelow = SnapshotStateFactory.mutableStateOf(Boolean.FALSE);
                $composer.updateRememberedValue(rememberedBelow);
            }
            MutableValueState below$delegate = (MutableValueState) rememberedBelow;
            boolean marginChanged = $composer.changedInt(margin);
            Object rememberedPosition = $composer.rememberedValue();
            // The placement captures margin, so it is recreated when margin changes; the two
            // states it writes are remembered separately and survive that.
            if (marginChanged || rememberedPosition == empty) {
                // Centers the popup over the anchor, keeps it inside the window and flips it below the anchor when there is no room above.
                rememberedPosition = new PopupPlacement() {
                    @Override
                    public long calculatePosition_llwVHH4(AnchorBounds anchorBounds, long windowSize, LayoutDirectionValue layoutDirection, long popupContentSize) {
                        int anchorTop = anchorBounds.top;
                        // Sizes and offsets arrive packed into a long, with x or width in the high
                        // 32 bits and y or height in the low 32 bits.
                        int anchorCenterX = (int) (anchorBounds.center() >> 32);
                        int popupWidth = (int) (popupContentSize >> 32);
                        int centeredX = anchorCenterX - popupWidth / 2;
                        int minX = margin;
                        int maxX = (int) (windowSize >> 32) - popupWidth - minX;
                        // Example: window width 1080, popup 600, anchor center 100 gives centeredX
                        // -200, minX 12, maxX 468, so x is 12. If the popup is wider than the
                        // window minus both margins, maxX falls below minX and x is pinned to
                        // minX.
                        int x = MathUtil.clampInt(centeredX, minX, maxX < minX ? minX : maxX);
                        MutableValueState belowState = below$delegate;
                        int popupHeight = (int) (popupContentSize & 0xffffffffL);
                        // The popup goes below only when the space above the anchor is less than
                        // margin plus popup height; this write happens during positioning and
                        // drives both the shape and the padding.
                        setBelow(belowState, anchorTop < margin + popupHeight);
                        // The arrow offset is the anchor center relative to the popup's left edge,
                        // 100 - 12 = 88 in the example above.
                        setArrowX(arrowXPx$delegate, (int) (anchorBounds.center() >> 32) - x);
                        int preferredY = isBelow(below$delegate) ? anchorBounds.bottom : anchorTop - popupHeight;
                        int minY = margin;
                        int maxY = (int) (windowSize & 0xffffffffL) - popupHeight - minY;
                        // y is clamped to the margins like x, then packed back with x in the high
                        // half and y in the low half.
                        return (long) x << 32 | MathUtil.clampInt(preferredY, minY, maxY < minY ? minY : maxY) & 0xffffffffL;
                    }
                };
                $composer.updateRememberedValue(rememberedPosition);
            }
            PopupPlacement position = (PopupPlacement) rememberedPosition;
            // Rounded bubble with an arrow pointing at the anchor, on top when below the anchor, else at the bottom.
            OutlineShape cardShape = new OutlineShape() {
                @Override
                public ShapeOutline createOutline_Pq9zytI(long size, LayoutDirectionValue layoutDirection, DensityScale density) {
                    // The arrow is 8 dp tall and the corners have a 10 dp radius; both are
                    // converted to pixels with the density passed to the shape.
                    float arrowHeight = density.toPx(8.0F);
                    float cornerRadius = density.toPx(10.0F);
                    float arrowX = getArrowX(arrowXPx$delegate);
                    int widthBits = (int) (size >> 32);
                    // The arrow center is kept at least cornerRadius + arrowHeight from each side
                    // so that the triangle, whose base is two arrow heights wide, never cuts into
                    // a rounded corner.
                    float arrowCenter = MathUtil.clampFloat(arrowX, cornerRadius + arrowHeight, Float.intBitsToFloat(widthBits) - cornerRadius - arrowHeight);
                    GraphicsPath body = PathFactory.newPath();
                    MutableValueState belowState = below$delegate;
                    boolean belowAnchor = isBelow(belowState);
                    float zero = 0.0F;
                    // The rounded body leaves an arrow-height strip free at the top when the popup
                    // is below the anchor, or at the bottom when it is above.
                    float top = belowAnchor ? arrowHeight : 0.0F;
                    float right = Float.intBitsToFloat(widthBits);
                    float bottom = isBelow(belowState)
                            ? Float.intBitsToFloat((int) (size & 0xffffffffL))
                            : Float.intBitsToFloat((int) (size & 0xffffffffL)) - arrowHeight;
                    long radiusBits = Float.floatToRawIntBits(cornerRadius);
                    // The same radius is packed into both halves, so every corner is circular with
                    // radius cornerRadius.
                    long packedRadius = Float.floatToRawIntBits(cornerRadius) & 0xffffffffL | radiusBits << 32;
                    float radiusX = Float.intBitsToFloat((int) (packedRadius >> 32));
                    float radiusY = Float.intBitsToFloat((int) (packedRadius & 0xffffffffL));
                    long cornerRadii = (long) Float.floatToRawIntBits(radiusX) << 32
                            | Float.floatToRawIntBits(radiusY) & 0xffffffffL;
                    GraphicsPath.addRoundRect(body, new RoundedRect(0.0F, top, right, bottom, cornerRadii, cornerRadii, cornerRadii, cornerRadii));
                    GraphicsPath arrow = PathFactory.newPath();
                    MutableValueState belowState2 = below$delegate;
                    float arrowBaseY;
                    if (isBelow(belowState2)) {
                        arrowBaseY = arrowHeight;
                    } else {
                        arrowBaseY = Float.intBitsToFloat((int) (size & 0xffffffffL)) - arrowHeight;
                    }
                    // The triangle's base lies on the body's edge, and its tip reaches the popup's
                    // outer edge: y 0 when below, the full height when above.
                    arrow.moveTo(arrowCenter - arrowHeight, arrowBaseY);
                    arrow.lineTo(arrowCenter, !isBelow(belowState2)
                            ? Float.intBitsToFloat((int) (size & 0xffffffffL)) : zero);
                    arrow.lineTo(arrowCenter + arrowHeight, arrowBaseY);
                    arrow.close();
                    GraphicsPath combined = PathFactory.newPath();
                    // The body and arrow are merged into one path; on failure an error is reported
                    // and null is returned instead of an outline.
                    if (combined.combine(body, arrow, 2)) {
                        return new PathOutline(combined);
                    }
                    Logger.reportError("Path.combine() failed.  This may be due an invalid path; in particular, check for NaN values.");
                    return null;
                }
            };
            // The popup gets the placement, the dismiss callback and content that draws
            // QuotePreviewSurface with the theme flag, the shape, the below state, the click
            // callback and the text; only onDismissRequest's change bits (0x70) are passed
            // through.
            PopupHost.popup(position, onDismissRequest, new PopupOptions(30), ComposableLambdas.rememberLambda(1059171935, new QuotePreviewSurface(isDark, cardShape, below$delegate, onQuoteClick, text), $composer), $composer,
                    $dirty & 0x70 | 0xd80, 0);
        } else {
            $composer.skipToGroupEnd();
        }

        // A non-null record means the scope can be recomposed on its own; its block calls the
        // popup again with the same arguments and the original flags.
        ScopeUpdateRecord endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new QuotePopupRestart(text, onDismissRequest, onQuoteClick, changed, (byte) 1);
        }
    }

    /**
     * The arrow offset is stored as a float state; the placement writes it and the shape reads it.
     */
    private static final float getArrowX(MutableStateDelegate $arrowPx$delegate) {
        return ((MutableFloatHolder) $arrowPx$delegate).getFloatValue();
    }

    private static final void setArrowX(MutableStateDelegate $arrowPx$delegate, float value) {
        ((MutableFloatHolder) $arrowPx$delegate).setFloatValue(value);
    }

    /**
     * The below flag is a Boolean state shared by placement, shape and contentBody.
     */
    private static final boolean isBelow(MutableValueState $below$delegate) {
        return (Boolean) $below$delegate.getValue();
    }

    private static final void setBelow(MutableValueState $below$delegate, boolean z) {
        $below$delegate.setValue(z);
    }

    /**
     * Draws the card with the bubble shape, colors chosen by isDark, a 1-wide border and width
     * capped at 280; its content is QuotePreviewBody.
     */
    private static final UnitValue cardBody(boolean isDark, OutlineShape cardShape, MutableValueState below$delegate, UnitCallback onQuoteClick, String text, UiComposer composer, int changed) {
        // The low two flag bits work as in the popup: 2 means unchanged and unforced, so the body
        // is skipped.
        boolean shouldRun = (changed & 3) != 2;
        int skipFlag = changed & 1;
        ComposerRuntime $composer = (ComposerRuntime) composer;
        if ($composer.shouldExecute(skipFlag, shouldRun)) {
            long background = ColorValues.fromArgb(isDark ? 4282006074L : 4293783021L);
            long content = ColorValues.fromArgb(isDark ? 4293059298L : 4280295456L);
            StrokeBorder outer = BorderStrokes.create(1.0F, ColorValues.fromArgb(isDark ? 4283453520L : 4291875024L));
            Card.render(ModifierExtensions.widthIn(EmptyModifier.instance, 0.0F, 280.0F, 1), cardShape, background, content, 0.0F, 8.0F, outer, ComposableLambdas.rememberLambda(-349838086, new QuotePreviewBody(below$delegate, onQuoteClick, text), $composer), $composer,
                    12779526, 16);
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.instance;
    }

    /**
     * Lays out the text and the button in a single node; the node opened by startReusableNode is
     * closed by end(true) at the bottom.
     */
    private static final UnitValue contentBody(MutableValueState below$delegate, UnitCallback onQuoteClick, String text, UiComposer composer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int skipFlag = changed & 1;
        ComposerRuntime $composer = (ComposerRuntime) composer;
        if ($composer.shouldExecute(skipFlag, shouldRun)) {
            // The 8 dp arrow strip is added on the arrow's side: below gives 20 top and 8 bottom,
            // above gives 12 top and 16 bottom, so the content clears the arrow either way.
            float topPad = isBelow(below$delegate) ? 20.0F : 12.0F;
            float bottomPad = isBelow(below$delegate) ? 8.0F : 16.0F;
            RememberScope padded = PaddingModifiers.padding(EmptyModifier.instance, 14.0F, topPad, 14.0F, bottomPad);
            RowPolicy measurePolicy = RowLayout.measurePolicy(SpacingArrangements.top, AlignmentCatalog.start, $composer, 0);
            int compositeKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValueMap localMap = $composer.currentLocalMap();
            RememberScope materialized = Materializer.materialize($composer, padded);
            ComposeNodeCompanion.instance.getClass();
            $composer.startReusableNode();
            // A new layout node is created on first insertion; otherwise the existing node is
            // reused and only its measure policy, locals, key hash and modifier are updated.
            if ($composer.inserting) {
                $composer.createNode(ConstructorRef.factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, ComposeNodeSlots.setMeasurePolicy, measurePolicy);
            NodeUpdater.set($composer, ComposeNodeSlots.setLocalMap, localMap);
            Integer keyHash = compositeKeyHash;
            NodeUpdater.set($composer, ComposeNodeSlots.setKeyHash, keyHash);
            NodeUpdater.update($composer, ComposeNodeSlots.applyHook);
            NodeUpdater.set($composer, ComposeNodeSlots.setModifier, materialized);
            Surface.wrap(null, ComposableLambdas.rememberLambda(-134317439, new TextBlock(text, (byte) 6), $composer), $composer, 48);
            // The button runs onQuoteClick and uses a shared label lambda from
            // ComposableSingletons$QuotePreviewPopupKt.
            TextButtons.button(onQuoteClick, null, false, null, null, null,
                    ComposableSingletons$QuotePreviewPopupKt.INSTANCE.getLambda$_2044074713$app(), $composer, 805306368, 510);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.instance;
    }

    /**
     * Draws the quoted text at 15 sp, limited to 240 in height and with the content color applied
     * to the modifier.
     */
    private static final UnitValue textBody(String text, UiComposer composer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int skipFlag = changed & 1;
        ComposerRuntime $composer = (ComposerRuntime) composer;
        if ($composer.shouldExecute(skipFlag, shouldRun)) {
            long style = TextUnits.sp(15);
            Text.text(text, ContentColorProvider.apply(ModifierExtensions.heightIn(EmptyModifier.instance, 0.0F, 240.0F, 1), ContentColorProvider.remember($composer), true), 0L, style, null, null, 0L, null, 0L, 0, false,
                    0, 0, null, $composer, 24576, 0, 262124);
        } else {
            $composer.skipToGroupEnd();
        }
        return UnitValue.instance;
    }

    private static final UnitValue updateBody(String text, UnitCallback onDismissRequest, UnitCallback onQuoteClick, int changed, UiComposer composer, int changed1) {
        // Setting the low bit forces execution, so a scope-only recomposition redraws the popup
        // even when all arguments are unchanged.
        QuotePreviewPopup(text, onDismissRequest, onQuoteClick, composer, ChangedFlags.update(changed | 1));
        return UnitValue.instance;
    }

    /**
     * Public entry points forward to the private body methods with the same arguments.
     */
    public static UnitValue invokeContentBody(MutableValueState mutableState, UnitCallback function0, String str, UiComposer uiComposer, int i) {
        return contentBody(mutableState, function0, str, uiComposer, i);
    }

    public static UnitValue invokeCardBody(boolean z, OutlineShape shape, MutableValueState mutableState, UnitCallback function0, String str, UiComposer uiComposer, int i) {
        return cardBody(z, shape, mutableState, function0, str, uiComposer, i);
    }

    public static UnitValue invokeUpdateBody(String str, UnitCallback function0, UnitCallback function02, int i, UiComposer uiComposer, int i2) {
        return updateBody(str, function0, function02, i, uiComposer, i2);
    }

    public static UnitValue invokeTextBody(String str, UiComposer uiComposer, int i) {
        return textBody(str, uiComposer, i);
    }
}
