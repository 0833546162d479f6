/*
 * Applies tree edits to LayoutNode children. It works on a current node that push and pop move
 * through a stack of parents, starting from root. Insert, move and remove all act on whichever
 * node is current, so the order of push and pop calls decides whose children change. onReuse
 * prepares the current node for reuse: it resets its modifier chain, gives it a fresh id and
 * re-registers it with the owner's id map, rect manager and autofill tracking.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class LayoutNodeApplier implements Applier {
    public final Object root;
    public final ArrayList stack;
    public Object current;

    public LayoutNodeApplier(LayoutNode root) {
        this.root = root;
        this.stack = new ArrayList();
        this.current = root;
    }

    /**
     * Drops every pushed parent, returns current to root and clears root's children.
     */
    public final void clear() {
        this.stack.clear();
        this.current = this.root;
        ((LayoutNode) this.root).resetChildren();
    }

    @Override
    public final void insertAt(int index, Object instance) {
        LayoutNode toInsert = (LayoutNode) instance;
        ((LayoutNode) this.current).insertAt(index, toInsert);
    }

    @Override
    public final void move(int from, int to, int count) {
        ((LayoutNode) this.current).moveChildren(from, to, count);
    }

    @Override
    public final void onReuse() {
        // Works on the current node, which must be attached; the precondition check reports it
        // otherwise.
        LayoutNode layoutNode = (LayoutNode) this.current;
        NodeChain nodeChain = layoutNode.nodes;
        if (!layoutNode.isAttached()) {
            Precondition.checkAttached("onReuse is only expected on attached node");
        }
        AndroidViewHolder androidViewHolder = layoutNode.viewHolder;
        if (androidViewHolder != null) {
            View view = androidViewHolder.view;
            // A view detached from its holder is added back. A view still in place runs its
            // reset callback instead.
            if (view.getParent() != androidViewHolder) {
                androidViewHolder.addView(view);
            } else {
                androidViewHolder.reset.invoke();
            }
        }
        ObserverHandle observerHandle = layoutNode.observerHandle;
        if (observerHandle != null) {
            observerHandle.setEnabled(false);
        }
        layoutNode.dirty = false;
        // skipNextDetach lets one reuse skip the reset and detach passes, and the flag is consumed
        // here.
        if (layoutNode.skipNextDetach) {
            layoutNode.skipNextDetach = false;
        } else {
            // Three separate passes run over attached nodes from head to child. Every node runs
            // resetState before any node runs onReset, and all resets finish before any onDetach.
            ModifierNode node = layoutNode.nodes.head;
            while (node != null) {
                if (node.isAttached) {
                    node.resetState();
                }
                node = node.child;
            }
            for (ModifierNode node2 = layoutNode.nodes.head; node2 != null; node2 = node2.child) {
                if (node2.isAttached) {
                    node2.onReset();
                }
            }
            for (ModifierNode node3 = layoutNode.nodes.head; node3 != null; node3 = node3.child) {
                if (node3.isAttached) {
                    node3.onDetach();
                }
            }
        }
        // depth holds the old id. The node is dropped from the rect manager under that id before
        // it changes, and the owner's layout node map is rekeyed from the old id to the new one.
        int depth = layoutNode.id;
        Owner owner = layoutNode.owner;
        if (owner != null) {
            RectManager rectManager = ((AndroidOwner) owner).getRectManager();
            if (rectManager != null) {
                rectManager.remove(layoutNode);
            }
        }
        layoutNode.id = IdGenerator.next.addAndGet(1);
        Owner owner2 = layoutNode.owner;
        if (owner2 != null) {
            AndroidOwner androidOwner = (AndroidOwner) owner2;
            androidOwner.getLayoutNodes().remove(depth);
            androidOwner.getLayoutNodes().put(layoutNode.id, layoutNode);
        }
        // Nodes are reattached from tail to head through parent links, the reverse of the detach
        // order, and then the chain is validated.
        for (ModifierNode node4 = nodeChain.tail; node4 != null; node4 = node4.parent) {
            node4.onAttach();
        }
        nodeChain.validate();
        if (nodeChain.has(8)) {
            layoutNode.invalidateSemantics();
        }
        LayoutNode.onReused(layoutNode);
        Owner owner3 = layoutNode.owner;
        if (owner3 != null) {
            AutofillManager autofillManager = ((AndroidOwner) owner3).getAutofillManager();
            if (autofillManager != null) {
                AndroidOwner androidOwner2 = autofillManager.owner;
                AutofillCallback autofillCallback = autofillManager.callback;
                AutofillIds autofillIds = autofillManager.ids;
                // Autofill tracking follows the id change. The old id, if tracked, is removed and
                // reported hidden; the new id is added and reported visible only when the node's
                // semantics carry the Autofill key.
                if (autofillIds.contains(depth)) {
                    autofillIds.remove(depth);
                    autofillCallback.notifyVisibilityChanged(androidOwner2, depth, false);
                }
                SemanticsConfiguration semanticsConfiguration = layoutNode.getSemanticsConfiguration();
                if (semanticsConfiguration != null && semanticsConfiguration.props.contains(SemanticsKeys.Autofill)) {
                    autofillIds.add(layoutNode.id);
                    autofillCallback.notifyVisibilityChanged(androidOwner2, layoutNode.id, true);
                }
            }
        }
        // The node is re-added to the rect manager only after the id and autofill updates, pairing
        // with its removal above.
        Owner owner4 = layoutNode.owner;
        if (owner4 != null) {
            RectManager rectManager2 = ((AndroidOwner) owner4).getRectManager();
            if (rectManager2 != null) {
                rectManager2.add(layoutNode);
            }
        }
    }

    @Override
    public final Object current() {
        return this.current;
    }

    @Override
    public final void pop() {
        ArrayList arrayList = this.stack;
        // Restores the most recently pushed parent; popping more often than pushing makes
        // ArrayList.remove throw for index -1.
        this.current = arrayList.remove(arrayList.size() - 1);
    }

    @Override
    public final void push(Object node) {
        // The previous current node is saved so that pop can restore it.
        this.stack.add(this.current);
        this.current = node;
    }

    @Override
    public final void clearRoot() {
        // Does nothing when root has no owner.
        Owner owner = ((LayoutNode) this.root).owner;
        if (owner != null) {
            ((AndroidOwner) owner).clearInvalidObservations();
        }
    }

    @Override
    public final void removeAt(int index, Object instance) {
        // Intentionally a no-op.
        LayoutNode toRemove = (LayoutNode) instance;
    }

    @Override
    public final void remove(int index, int count) {
        ((LayoutNode) this.current).removeChildren(index, count);
    }
}
