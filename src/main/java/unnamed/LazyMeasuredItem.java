/*
 * A measured lazy-layout result that forwards size, alignment lines, rulers, discard and placement
 * callbacks to the wrapped placeable. withScrollDelta shifts each scrollable child's offsets in
 * place by delta, optionally re-animates them, and returns a new result with the index moved by
 * -delta. It returns null whenever that shift is refused. getPackedSize packs the placeable's
 * width and height into one long.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LazyMeasuredItem implements LayoutResult {
    public final MeasuredItem item;
    public final int index;
    public final boolean reverseLayout;
    public final float scale;
    public final LayoutResult placeable;
    public final float spacing;
    public final boolean isFinished;
    public final WorkScope coroutineScope;
    public final ItemProvider itemProvider;
    public final long constraints;
    public final int itemCount;
    public final List children;
    public final int offset;
    public final int crossAxisLimit;
    public final int visibleCount;
    public final boolean hasStickyItem;
    public final ItemPlacementScope placementScope;
    public final int firstVisibleIndex;
    public final int lastVisibleIndex;

    public final LazyMeasuredItem withScrollDelta(int delta, boolean updateAnimations) {
        // Each guard falls through to the final null: a finished result, no children, no item, an
        // index leaving [0, item size), or a non-scrollable first or last child.
        if (!this.isFinished) {
            List children = this.children;
            if (!children.isEmpty()) {
                MeasuredItem item = this.item;
                if (item != null) {
                    int size = item.getSize();
                    // With index 3 and delta 2, newIndex is 1 and passes only if 1 < size; delta 4
                    // gives -1 and returns null.
                    int newIndex = this.index - delta;
                    if (newIndex >= 0 && newIndex < size) {
                        MeasuredItem firstItem = (MeasuredItem)ListHelpers.first(children);
                        MeasuredItem lastItem = (MeasuredItem)ListHelpers.last(children);
                        if (!firstItem.nonScrollableItem && !lastItem.nonScrollableItem) {
                            int firstOffset = firstItem.offset;
                            int crossAxisLimit = this.crossAxisLimit;
                            int offset = this.offset;
                            // With a first child of size 50 at offset -10 and this.offset 0,
                            // targetPending is 40. If the last child's room is at least 40, a
                            // delta of -40 or lower returns null while -39 passes.
                            if (delta < 0) {
                                int targetPending = firstItem.getSize() + firstOffset - offset;
                                int lastOffset = lastItem.offset;
                                if (Math.min(targetPending, lastItem.getSize() + lastOffset - crossAxisLimit) <= -delta) {
                                    return null;
                                }
                            } else if (Math.min(offset - firstOffset, crossAxisLimit - lastItem.offset) <= delta) {
                                return null;
                            }
                            int count = children.size();
                            for (int i = 0; i < count; ++i) {
                                MeasuredItem measuredItem = (MeasuredItem)children.get(i);
                                boolean vertical = measuredItem.isVertical;
                                int[] offsets = measuredItem.offsets;
                                // Non-scrollable children keep their offsets; every other child's
                                // offset moves by delta.
                                if (measuredItem.nonScrollableItem) continue;
                                measuredItem.offset += delta;
                                int n7 = offsets.length;
                                for (int j = 0; j < n7; ++j) {
                                    // Offsets are stored as (x, y) pairs; only the main-axis coordinate moves.
                                    int parity = j & 1;
                                    // For a vertical child with offsets {5, 100} and delta 10, the
                                    // array becomes {5, 110}.
                                    if (vertical && parity != 0 || !vertical && parity == 0) {
                                        offsets[j] += delta;
                                    }
                                }
                                // Animation targets are refreshed only when updateAnimations is
                                // set, once per placeable index, all with the item's
                                // packedConstraints.
                                if (!updateAnimations) continue;
                                int n8 = measuredItem.placeables.size();
                                for (int k = 0; k < n8; ++k) {
                                    measuredItem.animator.animateTo(k, measuredItem.packedConstraints);
                                }
                            }
                            // The copy's reverseLayout is true if this one's was or delta is
                            // positive. delta itself goes into the scale slot, and the same
                            // mutated children list is shared.
                            boolean realReverse = this.reverseLayout || delta > 0;
                            return new LazyMeasuredItem(this.item, newIndex, realReverse, delta, this.placeable, this.spacing, this.isFinished, this.coroutineScope, this.itemProvider, this.constraints, this.itemCount, children, this.offset, this.crossAxisLimit, this.visibleCount, this.hasStickyItem, this.placementScope, this.firstVisibleIndex, this.lastVisibleIndex);
                        }
                    }
                }
            }
        }
        return null;
    }

    // Width in the high 32 bits, height in the low 32 bits.
    public final long getPackedSize() {
        // Height is masked to its low 32 bits so a negative height cannot overwrite the width:
        // width 2 and height 3 give 0x0000000200000003.
        LayoutResult placeable = this.placeable;
        return (long)placeable.getWidth() << 32 | placeable.getHeight() & 0xFFFFFFFFL;
    }

    /**
     * Parameter names differ from the fields they fill: isVertical is stored as isFinished,
     * mainAxisSpacing as itemCount, crossAxisSize as crossAxisLimit and crossAxisOffset as
     * visibleCount.
     */
    public LazyMeasuredItem(MeasuredItem item, int index, boolean reverseLayout, float scale, LayoutResult placeable, float spacing, boolean isVertical, WorkScope coroutineScope, ItemProvider itemProvider, long containerConstraints, int mainAxisSpacing, List children, int offset, int crossAxisSize, int crossAxisOffset, boolean hasStickyHeader, ItemPlacementScope placementScope, int firstVisibleItemIndex, int lastVisibleItemIndex) {
        this.item = item;
        this.index = index;
        this.reverseLayout = reverseLayout;
        this.scale = scale;
        this.placeable = placeable;
        this.spacing = spacing;
        this.isFinished = isVertical;
        this.coroutineScope = coroutineScope;
        this.itemProvider = itemProvider;
        this.constraints = containerConstraints;
        this.itemCount = mainAxisSpacing;
        this.children = children;
        this.offset = offset;
        this.crossAxisLimit = crossAxisSize;
        this.visibleCount = crossAxisOffset;
        this.hasStickyItem = hasStickyHeader;
        this.placementScope = placementScope;
        this.firstVisibleIndex = firstVisibleItemIndex;
        this.lastVisibleIndex = lastVisibleItemIndex;
    }

    @Override
    public final int getHeight() {
        return this.placeable.getHeight();
    }

    @Override
    public final int getWidth() {
        return this.placeable.getWidth();
    }

    @Override
    public final Map getAlignmentLines() {
        return this.placeable.getAlignmentLines();
    }

    public final List getChildren() {
        return this.children;
    }

    @Override
    public final void discard() {
        this.placeable.discard();
    }

    @Override
    public final TwoArgFunction getRulers() {
        return this.placeable.getRulers();
    }

    @Override
    public final Function1 getOnPlaced() {
        return this.placeable.getOnPlaced();
    }

    @Override
    public final Function1 getOnVisibleChanged() {
        return this.placeable.getOnVisibleChanged();
    }
}
