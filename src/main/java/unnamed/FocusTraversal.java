/*
 * Moves focus through focus target nodes that sit in the modifier chains of layout nodes,
 * branching at each step on the ordinal of a node's focus state. findFocusAncestor passes
 * active-parent nodes to findFocusInChild, which descends the active child chain and may run
 * onExit hooks. A node at ordinal 3 walks up to the nearest ancestor target and may run that
 * target's onEnter hook through tryMoveFocus. requestFocus gathers the old and new focus paths,
 * deactivates the old one through canDeactivate, then rewrites states outermost first while
 * checking that the focus owner still reports the requested node. The moving and focusing flags
 * keep a node's hook from re-entering itself.
 */
package unnamed;

public abstract class FocusTraversal {
    /**
     * Runs the node's onEnter hook with a request for direction. It reports Cancelled if the hook
     * cancelled the request, and None if the owner's focused child is unchanged or null
     * afterwards; otherwise the result comes from the status comparison on the last line of the
     * try block.
     */
    public static final FocusResult tryMoveFocus(FocusTargetNode node, int direction) {
        // A call made while this node's onEnter hook is already running returns None instead of
        // nesting.
        if (node.moving) {
            return FocusResult.None;
        }
        node.moving = true;
        try {
            FocusEnterExit focusProperties = node.getFocusProperties();
            FocusRequest focusRequest = new FocusRequest(direction);
            AndroidOwner owner = (AndroidOwner) NodeUtils.getOwner(node);
            AndroidFocusOwner androidFocusOwner = (AndroidFocusOwner) owner.getFocusOwner();
            // The focused child is read before and after the hook, so a hook that moves focus is
            // detected by comparing identities.
            FocusTargetNode focusChild = androidFocusOwner
                    .getFocusedChild();
            focusProperties.onEnter.invoke(focusRequest);
            FocusTargetNode focusChild2 = androidFocusOwner
                    .getFocusedChild();
            boolean isCanceled = focusRequest.cancelled;
            FocusResult focusResult = FocusResult.Cancelled;
            if (isCanceled) {
                FocusRequestStatus focusRequestStatus = FocusRequestStatus.Default;
                return focusResult;
            }
            if (focusChild == focusChild2 || focusChild2 == null) {
                return FocusResult.None;
            }
            return FocusRequestStatus.Active != FocusRequestStatus.Inactive ? FocusResult.Redirected : focusResult;
        } finally {
            // The flag is cleared in finally, so an exception from the hook does not leave the
            // node blocked for later moves.
            node.moving = false;
        }
    }

    /**
     * Decides whether the node can give up focus, and clears it when it can. Ordinals 0 and 3
     * return true with no change, and ordinal 2 returns forward. Ordinal 1 first requires the
     * active child, if there is one, to deactivate recursively, then calls setFocusState with
     * ActiveParent and Inactive and returns true. Any other ordinal reports an unreachable case.
     */
    public static final boolean canDeactivate(FocusTargetNode node, boolean forward) {
        int ordinal = node.getFocusState().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                FocusTargetNode findActiveChild = FocusSearch.findActiveChild(node);
                // A missing active child counts as deactivatable. If the child returns false, this
                // returns false and leaves this node's state unchanged.
                if (!(findActiveChild != null ? canDeactivate(findActiveChild, forward) : true)) {
                    return false;
                }
                node.setFocusState(FocusState.ActiveParent, FocusState.Inactive);
                return true;
            }
            if (ordinal == 2) {
                return forward;
            }
            if (ordinal != 3) {
                Unreachable.fail();
                return false;
            }
        }
        return true;
    }

    /**
     * Finds where focus should go when leaving the focus path at node. Ordinals 0 and 3 give None
     * and ordinal 2 gives Cancelled. Ordinal 1 asks the active child first; only when that gives
     * None does this node run its own onExit hook and judge the outcome the way tryMoveFocus does.
     */
    public static final FocusResult findFocusInChild(FocusTargetNode node, int direction) {
        int ordinal = node.getFocusState().ordinal();
        FocusResult focusResult = FocusResult.None;
        if (ordinal != 0) {
            FocusResult focusResult2 = null;
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return FocusResult.Cancelled;
                }
                if (ordinal != 3) {
                    Unreachable.fail();
                    return null;
                }
                return focusResult;
            }
            FocusTargetNode findActiveChild = FocusSearch.findActiveChild(node);
            if (findActiveChild != null) {
                FocusResult findFocusInChild = findFocusInChild(findActiveChild, direction);
                // None from the child is turned into null, so only a decisive child result returns
                // early and skips this node's hook.
                if (findFocusInChild == focusResult) {
                    findFocusInChild = null;
                }
                if (findFocusInChild != null) {
                    return findFocusInChild;
                }
                // A call made from inside this node's own onExit hook returns None instead of
                // nesting.
                if (node.focusing) {
                    return focusResult;
                }
                node.focusing = true;
                try {
                    FocusEnterExit focusProperties = node.getFocusProperties();
                    FocusRequest focusRequest = new FocusRequest(direction);
                    AndroidOwner owner = (AndroidOwner) NodeUtils.getOwner(node);
                    AndroidFocusOwner androidFocusOwner = (AndroidFocusOwner) owner.getFocusOwner();
                    FocusTargetNode focusChild = androidFocusOwner
                            .getFocusedChild();
                    focusProperties.onExit.invoke(focusRequest);
                    FocusTargetNode focusChild2 = androidFocusOwner
                            .getFocusedChild();
                    boolean isCanceled = focusRequest.cancelled;
                    FocusResult focusResult3 = FocusResult.Cancelled;
                    if (isCanceled) {
                        FocusRequestStatus focusRequestStatus2 = FocusRequestStatus.Default;
                        return focusResult3;
                    }
                    if (focusChild == focusChild2 || focusChild2 == null) {
                        return focusResult;
                    }
                    if (FocusRequestStatus.Active == FocusRequestStatus.Inactive) {
                        return focusResult3;
                    }
                    return FocusResult.Redirected;
                } finally {
                    node.focusing = false;
                }
            }
            // Reached for ordinal 1 with no active child: the warning is logged and null is
            // returned rather than a FocusResult.
            Logger.warn("ActiveParent with no focused child");
            return focusResult2;
        }
        return focusResult;
    }

    /**
     * Resolves a move that starts at node. Ordinals 0 and 2 return None. Ordinal 1 delegates to
     * findFocusInChild on the active child, or logs and returns null when there is none. Ordinal 3
     * searches the ancestors for the nearest focus target and resolves the move there.
     */
    public static final FocusResult findFocusAncestor(FocusTargetNode node, int direction) {
        int ordinal = node.getFocusState().ordinal();
        FocusResult focusResult = FocusResult.None;
        if (ordinal != 0) {
            if (ordinal == 1) {
                FocusTargetNode findActiveChild = FocusSearch.findActiveChild(node);
                if (findActiveChild != null) {
                    return findFocusInChild(findActiveChild, direction);
                }
                Logger.warn("ActiveParent with no focused child");
                return null;
            }
            if (ordinal != 2) {
                if (ordinal != 3) {
                    Unreachable.fail();
                    return null;
                }
                // Look for the nearest focus target among the ancestors.
                if (!node.selfNode.isAttached) {
                    Precondition.checkUnattached("visitAncestors called on an unattached node");
                }
                // The walk starts at the modifier after the node's own one and follows child
                // links. At the end of each chain it moves to the parent layout node and starts
                // again at that chain's head. A layout node whose tail aggregate lacks mask 1024
                // is skipped entirely.
                ModifierNode current = node.selfNode.child;
                LayoutNode layoutNode = NodeUtils.requireLayoutNode(node);
                int mask = 1024;
                ModifierNode found = null;
                search:
                while (layoutNode != null) {
                    if ((layoutNode.nodes.tail.aggregateChildKindSet & mask) != 0) {
                        for (; current != null; current = current.child) {
                            if ((current.kindSet & mask) != 0) {
                                ModifierNode node2 = current;
                                MutableVector mutableVector = null;
                                // Inside a matching node, delegates are searched depth first. A
                                // single matching delegate replaces node2 and is examined next;
                                // two or more are pushed, together with node2, onto mutableVector
                                // and popped one at a time.
                                while (node2 != null) {
                                    if (node2 instanceof FocusTargetNode) {
                                        // The first focus target met ends both loops through the
                                        // labeled break.
                                        found = node2;
                                        break search;
                                    }
                                    if ((node2.kindSet & mask) != 0 && (node2 instanceof DelegatingNode)) {
                                        int count = 0;
                                        for (ModifierNode child = ((DelegatingNode) node2).delegate; child != null; child = child.parent) {
                                            if ((child.kindSet & mask) != 0) {
                                                count++;
                                                if (count == 1) {
                                                    node2 = child;
                                                } else {
                                                    if (mutableVector == null) {
                                                        mutableVector = new MutableVector(new ModifierNode[16]);
                                                    }
                                                    if (node2 != null) {
                                                        mutableVector.add(node2);
                                                        node2 = null;
                                                    }
                                                    mutableVector.add(child);
                                                }
                                            }
                                        }
                                        if (count == 1) continue;
                                    }
                                    node2 = NodeUtils.popFromStack(mutableVector);
                                }
                            }
                        }
                    }
                    layoutNode = layoutNode.getParent();
                    NodeChain chain = layoutNode != null ? layoutNode.nodes : null;
                    current = chain != null ? chain.head : null;
                }
                FocusTargetNode nextFocusable = (FocusTargetNode) found;
                if (nextFocusable == null) {
                    return focusResult;
                }
                // The found target is resolved by its own state. Ordinal 0 tries its onEnter hook,
                // ordinal 1 recurses from it, and ordinal 2 cancels. Ordinal 3 recurses further up
                // and falls back to its onEnter hook only when that gives None. When no target is
                // found the result is None.
                int ordinal2 = nextFocusable.getFocusState().ordinal();
                if (ordinal2 != 0) {
                    if (ordinal2 == 1) {
                        return findFocusAncestor(nextFocusable, direction);
                    }
                    if (ordinal2 != 2) {
                        if (ordinal2 != 3) {
                            Unreachable.fail();
                            return null;
                        }
                        FocusResult ancestorResult = findFocusAncestor(nextFocusable, direction);
                        if (ancestorResult == focusResult) {
                            ancestorResult = null;
                        }
                        return ancestorResult != null ? ancestorResult : tryMoveFocus(nextFocusable, direction);
                    }
                    return FocusResult.Cancelled;
                }
                return tryMoveFocus(nextFocusable, direction);
            }
        }
        return focusResult;
    }

    /**
     * Gives focus to node and returns whether the owner ends up reporting node as its focused
     * child. Requesting the node that already has focus only reapplies its current state.
     * Otherwise the method goes on only if the current focus exists and is not cancelled, node is
     * cancelled, or the focus manager has focus; any other case returns false with no changes.
     */
    public static final boolean requestFocus(final FocusTargetNode node) {
        final AndroidFocusOwner focusOwner = (AndroidFocusOwner) ((AndroidOwner) NodeUtils.getOwner(node)).getFocusOwner();
        FocusTargetNode focusChild = focusOwner.getFocusedChild();

        FocusState oldFocusState = node.getFocusState();
        if (focusChild == node) {
            node.setFocusState(oldFocusState, oldFocusState);
            return true;
        }

        if ((focusChild != null && !focusChild.isCanceled) || node.isCanceled ||
                ((AndroidFocusOwner) ((AndroidOwner) NodeUtils.getOwner(node)).getFocusOwner())
                        .focusManager.hasFocus()) {

            Object ancestors = null;

            // The focus targets around the currently focused child are gathered into ancestors,
            // nearest first, by the same chain and delegate walk as findFocusAncestor. Unlike that
            // walk, this one keeps going after a target and does not search inside a target's
            // delegates.
            if (focusChild != null) {
                ancestors = new MutableVector(new FocusTargetNode[16]);

                if (!focusChild.selfNode.isAttached) {
                    Precondition.checkUnattached("visitAncestors called on an unattached node");
                }
                ModifierNode current = focusChild.selfNode.child;
                LayoutNode layoutNode = NodeUtils.requireLayoutNode(focusChild);

                int mask = 1024;

                while (layoutNode != null) {
                    if ((layoutNode.nodes.tail.aggregateChildKindSet & mask) != 0) {
                        for (; current != null; current = current.child) {
                            if ((current.kindSet & mask) != 0) {
                                ModifierNode node2 = current;
                                MutableVector mutableVector = null;
                                while (node2 != null) {
                                    if (node2 instanceof FocusTargetNode) {

                                        FocusTargetNode ftn = (FocusTargetNode) node2;
                                        ((MutableVector) ancestors).add(ftn);
                                    } else if ((node2.kindSet & mask) != 0 && (node2 instanceof DelegatingNode)) {
                                        int count = 0;
                                        for (ModifierNode child = ((DelegatingNode) node2).delegate; child != null; child = child.parent) {
                                            if ((child.kindSet & mask) != 0) {
                                                count++;
                                                if (count == 1) {
                                                    node2 = child;
                                                } else {
                                                    if (mutableVector == null) {
                                                        mutableVector = new MutableVector(new ModifierNode[16]);
                                                    }
                                                    if (node2 != null) {
                                                        mutableVector.add(node2);
                                                        node2 = null;
                                                    }
                                                    mutableVector.add(child);
                                                }
                                            }
                                        }
                                        if (count == 1) continue;
                                    }
                                    node2 = NodeUtils.popFromStack(mutableVector);
                                }
                            }
                        }
                    }
                    layoutNode = layoutNode.getParent();
                    NodeChain chain = layoutNode != null ? layoutNode.nodes : null;
                    current = chain != null ? chain.head : null;
                }
            }

            // node's own ancestor targets are split into those shared with the old path
            // (activeAncestors) and the rest (inactiveNodes), both nearest first. Each array grows
            // to the larger of the needed size and twice its length, so the 17th entry turns 16
            // slots into 32.
            var activeAncestors =
                    new FocusTargetNode[16];
            var inactiveNodes =
                    new FocusTargetNode[16];

            int activeCount = 0;
            int inactiveCount = 0;

            if (!node.selfNode.isAttached) {
                Precondition.checkUnattached("visitAncestors called on an unattached node");
            }
            ModifierNode current = node.selfNode.child;
            LayoutNode layoutNode = NodeUtils.requireLayoutNode(node);
            boolean checkFocused = true;

            int mask = 1024;

            while (layoutNode != null) {
                if ((layoutNode.nodes.tail.aggregateChildKindSet & mask) != 0) {
                    for (; current != null; current = current.child) {
                        if ((current.kindSet & mask) != 0) {
                            ModifierNode node2 = current;
                            MutableVector mutableVector = null;
                            while (node2 != null) {
                                boolean checkDelegates = true;
                                if (node2 instanceof FocusTargetNode) {
                                    FocusTargetNode focusTargetNode = (FocusTargetNode) node2;
                                    if (Boolean.TRUE.equals(ancestors != null ? ((MutableVector) ancestors).contains(focusTargetNode) : null)) {
                                        int newSize = activeCount + 1;

                                        if (activeAncestors.length < newSize) {
                                            final int oldCapacity = activeAncestors.length;
                                            var resizedArray =
                                                    new FocusTargetNode[Math.max(newSize, oldCapacity * 2)];
                                            System.arraycopy(activeAncestors, 0, resizedArray, 0,
                                                    oldCapacity);
                                            activeAncestors = resizedArray;
                                        }
                                        activeAncestors[activeCount] = focusTargetNode;

                                        activeCount = newSize;
                                    } else {
                                        int newSize = inactiveCount + 1;
                                        if (inactiveNodes.length < newSize) {
                                            final int oldCapacity = inactiveNodes.length;
                                            var resizedArray =
                                                    new FocusTargetNode[Math.max(newSize, oldCapacity * 2)];
                                            System.arraycopy(inactiveNodes, 0, resizedArray, 0,
                                                    oldCapacity);
                                            inactiveNodes = resizedArray;
                                        }
                                        inactiveNodes[inactiveCount] = focusTargetNode;

                                        inactiveCount = newSize;
                                    }
                                    // Finding the old focused child on node's path means it is an
                                    // ancestor of node. checkFocused then turns off both the
                                    // canDeactivate check and the reset of that child below.
                                    if (focusTargetNode == focusChild) checkFocused = false;
                                    checkDelegates = false;
                                }
                                if (checkDelegates && (node2.kindSet & mask) != 0 && (node2 instanceof DelegatingNode)) {
                                    int childCount = 0;
                                    for (ModifierNode child2 = ((DelegatingNode) node2).delegate;
                                         child2 != null; child2 = child2.parent) {
                                        if ((child2.kindSet & mask) != 0) {
                                            childCount++;
                                            if (childCount == 1) {
                                                node2 = child2;
                                            } else {
                                                if (mutableVector == null) {
                                                    mutableVector = new MutableVector(new ModifierNode[16]);
                                                }
                                                if (node2 != null) {
                                                    mutableVector.add(node2);
                                                    node2 = null;
                                                }
                                                mutableVector.add(child2);
                                            }
                                        }
                                    }
                                    if (childCount == 1) continue;
                                }
                                node2 = NodeUtils.popFromStack(mutableVector);
                            }
                        }
                    }
                }
                layoutNode = layoutNode.getParent();
                NodeChain chain = layoutNode != null ? layoutNode.nodes : null;
                current = chain != null ? chain.head : null;
            }

            // Deactivation runs with forward false, so a focused child at ordinal 2 blocks the
            // request here.
            if (checkFocused && focusChild != null && !canDeactivate(focusChild, false)) {
                return false;
            }

            // The dispatch happens before any state is rewritten. The ordinal read right after it
            // decides whether node is removed from the owner's focused-child record: ordinals 1
            // and 3 remove it, while 0 and 2 leave it.
            FocusDispatcher.dispatch(node,
                    new FocusRequestAction(node, (byte) 16));

            int ordinal = node.getFocusState().ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            Unreachable.fail();
                            return false;
                        }
                        ((AndroidFocusOwner) ((AndroidOwner) NodeUtils.getOwner(node))
                                .getFocusOwner()).removeFocusedChild(node);
                    }
                } else {
                    ((AndroidFocusOwner) ((AndroidOwner) NodeUtils.getOwner(node))
                            .getFocusOwner()).removeFocusedChild(node);
                }
            }

            FocusState focusState;
            focusState = FocusState.Inactive;

            FocusState focusState2;
            focusState2 = FocusState.Active;

            // The old focused child is reset with Active and Inactive unless it lies on node's own
            // path.
            if (checkFocused && focusChild != null) {
                focusChild.setFocusState(focusState2, focusState);
            }

            focusState2 = FocusState.ActiveParent;

            // Every target collected from the old focus path that is not shared with node's path
            // moves from ActiveParent to Inactive, outermost first.
            if (ancestors != null) {
                // The bound check keeps the reverse loop inside the backing array. Each step first
                // checks that the owner still reports node as focused, and returns false as soon
                // as it does not, leaving later states unchanged.
                int newSize = ((MutableVector) ancestors).size - 1;
                Object[] array = ((MutableVector) ancestors).content;
                if (newSize < array.length) {
                    for (; newSize >= 0; newSize--) {
                        FocusTargetNode focusTargeNode = (FocusTargetNode) array[newSize];
                        if (containsNode(activeAncestors, activeCount, focusTargeNode)) {
                            continue;
                        }
                        if (focusOwner.getFocusedChild()== node) {
                            focusTargeNode.setFocusState(focusState2, focusState);
                        } else {
                            return false;
                        }
                    }
                }
            }

            // Next, node's ancestors that are off the old path are set to ActiveParent, outermost
            // first. Each is passed Active as its previous state when it is the old focused child,
            // and Inactive otherwise. The same focused-child check guards every step.
            inactiveCount--;
            if (inactiveCount < inactiveNodes.length) {
                while (inactiveCount >= 0) {
                    FocusTargetNode focusTargeNode = inactiveNodes[inactiveCount];
                    if (focusOwner.getFocusedChild()== node) {
                        focusState = FocusState.Inactive;

                        focusTargeNode.setFocusState(focusTargeNode == focusChild ?
                                FocusState.Active : focusState, focusState2);

                        inactiveCount--;
                    } else {
                        return false;
                    }
                }
            }
            // node itself is switched last, from its state at entry to Active, with the owner
            // checked both before and after.
            if(!(focusOwner.getFocusedChild() == node)){
                return false;
            }
            node.setFocusState(oldFocusState, FocusState.Active);
            if(!(focusOwner.getFocusedChild() == node)){
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Identity search over only the first count entries, since the arrays keep unused slots at the
     * end; a count of 0 returns false.
     */
    private static boolean containsNode(FocusTargetNode[] nodes, int count, FocusTargetNode target) {
        for (int i = 0; i < count; i++) {
            if (nodes[i] == target) {
                return true;
            }
        }
        return false;
    }
}
