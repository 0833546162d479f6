/*
 * A layout node that measures its single child with the incoming constraints unchanged and reports
 * the child's size as its own. Placement is left to a kind-20 action holding the placeable and
 * this node.
 */
package unnamed;

public final class ZIndexModifier extends ModifierNodeBase implements LayoutModifierRole {
    public float zIndex;

    @Override
    public final MeasureOutcome measure(MeasureContext measureScope, MeasurableChild measurable, long constraints) {
        PlacedChild placeable = measurable.measureWith(constraints);
        int width = placeable.width;
        int height = placeable.height;
        PlacementLambda placementAction = new PlacementLambda(placeable, this, (byte) 20);
        return measureScope.layout(width, height, EmptyMaps.EMPTY, placementAction);
    }

    @Override
    public final String toString() {
        return "ZIndexModifier(zIndex=" + this.zIndex + ")";
    }
}
