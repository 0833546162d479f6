/*
 * Walks a semantics tree and reports each visible node that has both an action handler and a range
 * with a positive maximum, together with its nesting depth. Nodes that are not reported are
 * handled on an explicit stack at the current depth. Reported nodes are walked by recursion one
 * level deeper.
 */
package unnamed;

import java.util.List;

public abstract class NodeTraverser {
    // Depth-first walk over the children of the given node. A visible child with both an action handler
    // and a positive range value is passed to the callback with its nesting depth and its own children are
    // walked one level deeper; the children of any other visible child are walked at the current depth.
    public static final void traverse(SemanticsNode node, int depth, Callback callback) {
        // Nodes are popped from the end of this stack. Siblings are therefore visited last to
        // first, and a popped node's children are handled before its remaining siblings.
        MutableVector vector = new MutableVector(new SemanticsNode[16]);
        List list = node.getChildren(false, false);
        while (true) {
            // Appends the pending children: the start node's on the first pass, then those of a
            // non-reported child after the break below.
            vector.addAll(vector.size, list);
            for (;;) {
                int size = vector.size;
                // An empty stack means this subtree is finished. Reported children were already
                // completed by their own recursive call.
                if (size == 0) {
                    return;
                }
                SemanticsNode child = (SemanticsNode) vector.removeAt(size - 1);
                boolean excluded = SemanticsChecks.isExcluded(child);
                SemanticsConfiguration semanticsInfo = child.unmergedConfig;
                PropertyMap semanticsConfiguration = semanticsInfo.props;
                // An excluded child is dropped together with its whole subtree.
                if (!excluded && !semanticsConfiguration.containsKey(SemanticsProperties.excludedMarker)) {
                    NodeCoordinator coordinatesOrNull = child.findCoordinator();
                    if (coordinatesOrNull == null) {
                        throw Errors.illegalState("Expected semantics node to have a coordinator.");
                    }
                    Bounds rect2 = BoundsRounding.round(CoordinatorBounds.boundsOf(coordinatesOrNull, true));
                    float left = rect2.left;
                    // A child whose rounded bounds have zero or negative width or height is
                    // skipped along with its subtree.
                    if (left < rect2.right) {
                        float top = rect2.top;
                        float bottom = rect2.bottom;
                        if (top < bottom) {
                            PropertyKey key = SemanticsActions.actionKey;
                            Object action = semanticsConfiguration.get(key);
                            if (action == null) {
                                action = null;
                            }
                            ActionHandler handler = (ActionHandler) action;
                            Object range = semanticsConfiguration.get(SemanticsProperties.rangeProperty);
                            AxisRange axisRange = (AxisRange) (range != null ? range : null);
                            // A missing handler or range, or a maximum of 0 or less, makes the
                            // child transparent: its children join the stack at the same depth.
                            if (handler == null || axisRange == null || ((Number) axisRange.maxValue.invoke()).floatValue() <= 0.0f) {
                                list = child.getChildren(false, false);
                                break;
                            }
                            // With depth 0, a reported child gets depth 1 and its reported
                            // descendants get depth 2. Its subtree is walked by the recursive
                            // call, not pushed onto this stack.
                            int i = 1 + depth;
                            callback.invoke(new TraversalEntry(child, i, rect2, coordinatesOrNull));
                            traverse(child, i, callback);
                        }
                    }
                }
            }
        }
    }
}
