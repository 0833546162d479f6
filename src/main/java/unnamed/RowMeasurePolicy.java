/*
 * Lays out children in a horizontal row. measure passes the constraints, the spacing in pixels and
 * the child list to a shared linear helper, with this policy as the helper's measurer. The four
 * intrinsic methods estimate sizes without a real measure: unweighted children get their own size,
 * and weighted ones split the leftover width by weight. Equality uses the arrangement and the
 * vertical alignment.
 */
package unnamed;

import java.util.List;

public final class RowMeasurePolicy implements LayoutMeasurer, LinearLayoutMeasurer {
    public final AxisArrangement horizontalArrangement;
    public final CrossAlignment verticalAlignment;

    public RowMeasurePolicy(AxisArrangement horizontalAlignment, CrossAlignment verticalAlignment) {
        this.horizontalArrangement = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    public final MeasureOutcome layoutChildren(PlacedChild[] placeables, MeasureContext measureScope, int[] mainAxisPositions, int width, int height, int[] crossAxisSizes, int crossAxisSize, int startIndex, int endIndex) {
        // The placement action captures the placeables, this policy, the row height and the
        // main-axis positions. The reported size is width by height, with an empty map.
        RowPlacementAction placementAction = new RowPlacementAction(placeables, this, height, mainAxisPositions);
        return measureScope.layout(width, height, EmptyMaps.EMPTY, placementAction);
    }

    /**
     * The main axis is horizontal, so the main size is the placeable's width and the cross size is
     * its height.
     */
    @Override
    public final int getMeasuredWidth(PlacedChild placeable) {
        return placeable.width;
    }

    @Override
    public final int getMeasuredHeight(PlacedChild placeable) {
        return placeable.height;
    }

    @Override
    public final long createConstraints(int mainAxisMin, int mainAxisMax, int crossAxisMax, boolean useColumnOrder) {
        return useColumnOrder ? ColumnConstraintPacker.pack(mainAxisMin, mainAxisMax, 0, crossAxisMax) : RowConstraintPacker.pack(mainAxisMin, mainAxisMax, 0, crossAxisMax);
    }

    @Override
    public final MeasureOutcome measure(MeasureContext measureScope, List list, long constraints) {
        // Measures every child from index 0 to the list's end into a fresh array sized to the
        // list, with the spacing converted to pixels first.
        return LinearMeasureHelpers.measureChildren(this, ConstraintBits.minWidth(constraints), ConstraintBits.maxWidth(constraints), ConstraintBits.minHeight(constraints), ConstraintBits.maxHeight(constraints), measureScope.toPixels(this.horizontalArrangement.spacing()), measureScope, list, new PlacedChild[list.size()], 0, list.size(), null, 0);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, List list, int availableHeight) {
        int spacingPx = scope.toPixels(this.horizontalArrangement.spacing());
        // An empty row measures 0, without any spacing term.
        if (list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        int maxWidth = 0;
        int totalFixedWidth = 0;
        float totalWeight = 0.0f;
        // Each weighted child needs its width divided by its weight per weight unit, so the
        // largest such ratio times the total weight fits all of them. With spacing 4, a fixed
        // child of 10, and children of width 20 at weight 1 and 30 at weight 2, the unit is
        // max(20, 15) = 20. That gives 20 * 3 + 10 + 2 * 4 = 78. Children with negative weight
        // fall into neither branch and add nothing.
        for (int index = 0; index < size; index++) {
            MeasurableChild child = (MeasurableChild) list.get(index);
            float weight = WeightHelpers.weightOf(WeightHelpers.parentDataOf(child));
            int childWidth = child.minWidthAt(availableHeight);
            if (weight == 0.0f) {
                totalFixedWidth += childWidth;
            } else if (weight > 0.0f) {
                totalWeight += weight;
                maxWidth = Math.max(maxWidth, Math.round(childWidth / weight));
            }
        }
        return ((list.size() - 1) * spacingPx) + Math.round(maxWidth * totalWeight) + totalFixedWidth;
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, List list, int availableHeight) {
        int spacingPx = scope.toPixels(this.horizontalArrangement.spacing());
        if (list.isEmpty()) {
            return 0;
        }
        // The third argument is used as the width available across the row. Spacing is charged
        // first and capped at that width.
        int usedWidth = Math.min((list.size() - 1) * spacingPx, availableHeight);
        int size = list.size();
        int minHeight = 0;
        float totalWeight = 0.0f;
        for (int index = 0; index < size; index++) {
            MeasurableChild child = (MeasurableChild) list.get(index);
            float weight = WeightHelpers.weightOf(WeightHelpers.parentDataOf(child));
            if (weight == 0.0f) {
                // Integer.MAX_VALUE means unbounded and is passed through as is, so nothing is
                // subtracted from it.
                int remainingWidth = availableHeight == Integer.MAX_VALUE ? Integer.MAX_VALUE : availableHeight - usedWidth;
                int childWidth = Math.min(child.maxWidthAt(Integer.MAX_VALUE), remainingWidth);
                usedWidth += childWidth;
                // Each unweighted child's height is taken at the width it actually gets: its max
                // intrinsic width clipped to what is left.
                minHeight = Math.max(minHeight, child.minHeightAt(childWidth));
            } else if (weight > 0.0f) {
                totalWeight += weight;
            }
        }
        // The weight unit is the leftover width divided by the total weight, floored at zero. With
        // 100 available, 40 used and total weight 3, the unit is round(60 / 3) = 20, so a weight 2
        // child is measured at width 40.
        int weightUnitSize;
        if (totalWeight == 0.0f) {
            weightUnitSize = 0;
        } else if (availableHeight == Integer.MAX_VALUE) {
            weightUnitSize = Integer.MAX_VALUE;
        } else {
            weightUnitSize = Math.round(Math.max(availableHeight - usedWidth, 0) / totalWeight);
        }
        // This second pass has to follow the first, because the unit depends on the total width
        // taken by unweighted children.
        for (int index = 0; index < size; index++) {
            MeasurableChild weightedChild = (MeasurableChild) list.get(index);
            float childWeight = WeightHelpers.weightOf(WeightHelpers.parentDataOf(weightedChild));
            if (childWeight > 0.0f) {
                minHeight = Math.max(minHeight, weightedChild.minHeightAt(weightUnitSize == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.round(childWeight * weightUnitSize)));
            }
        }
        return minHeight;
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, List list, int availableWidth) {
        int spacingPx = scope.toPixels(this.horizontalArrangement.spacing());
        if (list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        int rowMaxWidth = 0;
        int totalFixedWidth = 0;
        float totalWeight = 0.0f;
        // This mirrors minIntrinsicWidth but uses max widths. For example, a child of max width 30
        // at weight 2 asks for 15 per unit.
        for (int index = 0; index < size; index++) {
            MeasurableChild child = (MeasurableChild) list.get(index);
            float weight = WeightHelpers.weightOf(WeightHelpers.parentDataOf(child));
            int childWidth = child.maxWidthAt(availableWidth);
            if (weight == 0.0f) {
                totalFixedWidth += childWidth;
            } else if (weight > 0.0f) {
                totalWeight += weight;
                rowMaxWidth = Math.max(rowMaxWidth, Math.round(childWidth / weight));
            }
        }
        return ((list.size() - 1) * spacingPx) + Math.round(rowMaxWidth * totalWeight) + totalFixedWidth;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, List list, int availableWidth) {
        int weightUnitSize;
        int spacingPx = scope.toPixels(this.horizontalArrangement.spacing());
        if (list.isEmpty()) {
            return 0;
        }
        int usedWidth = Math.min((list.size() - 1) * spacingPx, availableWidth);
        int size = list.size();
        int rowMaxHeight = 0;
        float totalWeight = 0.0f;
        // Unweighted children take their width first; weighted ones share what is left.
        for (int index = 0; index < size; index++) {
            MeasurableChild child = (MeasurableChild) list.get(index);
            float weight = WeightHelpers.weightOf(WeightHelpers.parentDataOf(child));
            if (weight == 0.0f) {
                int remainingWidth = availableWidth == Integer.MAX_VALUE ? Integer.MAX_VALUE : availableWidth - usedWidth;
                int childWidth = Math.min(child.maxWidthAt(Integer.MAX_VALUE), remainingWidth);
                usedWidth += childWidth;
                rowMaxHeight = Math.max(rowMaxHeight, child.maxHeightAt(childWidth));
            } else if (weight > 0.0f) {
                totalWeight += weight;
            }
        }
        if (totalWeight == 0.0f) {
            weightUnitSize = 0;
        } else if (availableWidth == Integer.MAX_VALUE) {
            weightUnitSize = Integer.MAX_VALUE;
        } else {
            // When the width is unbounded, every weighted child is asked for its height at
            // Integer.MAX_VALUE instead of a share.
            weightUnitSize = Math.round(Math.max(availableWidth - usedWidth, 0) / totalWeight);
        }
        int size2 = list.size();
        for (int index = 0; index < size2; index++) {
            MeasurableChild weightedChild = (MeasurableChild) list.get(index);
            float childWeight = WeightHelpers.weightOf(WeightHelpers.parentDataOf(weightedChild));
            if (childWeight > 0.0f) {
                rowMaxHeight = Math.max(rowMaxHeight, weightedChild.maxHeightAt(weightUnitSize == Integer.MAX_VALUE ? Integer.MAX_VALUE : Math.round(childWeight * weightUnitSize)));
            }
        }
        return rowMaxHeight;
    }

    @Override
    public final void arrange(int totalSize, int[] sizes, int[] outPositions, MeasureContext measureScope) {
        AxisArrangement arrangement = this.horizontalArrangement;
        // The arrangement writes each child's offset into outPositions, using the scope's layout
        // direction.
        arrangement.arrangePositions(measureScope, totalSize, sizes, measureScope.getLayoutDirection(), outPositions);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof RowMeasurePolicy) {
            RowMeasurePolicy that = (RowMeasurePolicy) other;
            if (this.horizontalArrangement.equals(that.horizontalArrangement)) {
                if (EqualityChecks.areEqual(this.verticalAlignment, that.verticalAlignment)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the arrangement hash times 31 with the hash of the alignment's bias.
        int arrangementHash = this.horizontalArrangement.hashCode() * 31;
        return Float.hashCode(this.verticalAlignment.bias) + arrangementHash;
    }

    @Override
    public final String toString() {
        return "RowMeasurePolicy(horizontalArrangement=" + this.horizontalArrangement + ", verticalAlignment=" + this.verticalAlignment + ')';
    }
}
