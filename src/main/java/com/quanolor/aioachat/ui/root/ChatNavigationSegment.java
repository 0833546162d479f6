/*
 * Holds the current content transition scope in observable mutable state and answers whether that
 * transition runs between a chat and the conversations list. getSplitsHeader reads the scope's
 * initial and target back stack routes and passes them to isChatListPair; ChatNavigationFrame uses
 * the answer to decide whether to build header layers.
 */
package com.quanolor.aioachat.ui.root;

import unnamed.BackStackEntry;
import unnamed.ContentTransitionScope;
import unnamed.Destination;
import unnamed.MutableValue;
import unnamed.MutableValues;
import unnamed.TransitionSegment;

public final class ChatNavigationSegment {
    public static final int $stable = 0;
    /**
     * Starts as null, so getSplitsHeader returns false until setScope supplies a scope; reads go
     * through mutable state, so they can observe later updates.
     */
    private final MutableValue scope$delegate = MutableValues.mutableStateOf(null);

    public final ContentTransitionScope getScope() {
        return (ContentTransitionScope) this.scope$delegate.getValue();
    }

    /**
     * Reads the scope twice, once for each end of the transition; a null scope, entry or
     * destination at either end leaves that route null.
     */
    public final boolean getSplitsHeader() {
        TransitionSegment scope = getScope();
        String str = null;
        BackStackEntry entry;
        Destination destination;
        String initialRoute;
        if (scope != null && (entry = (BackStackEntry) scope.getInitialState()) != null && (destination = entry.destination) != null) {
            initialRoute = (String) destination.details.route;
        } else {
            initialRoute = null;
        }
        TransitionSegment it = getScope();
        if (it != null) {
            BackStackEntry targetEntry = (BackStackEntry) it.getTargetState();
            if (targetEntry != null) {
                Destination targetDestination = targetEntry.destination;
                if (targetDestination != null) {
                    str = (String) targetDestination.details.route;
                }
            }
        }
        // A null route equals neither "chat/{convId}" nor a non-null tab route, so a missing end
        // yields false.
        return ChatNavigationMotionKt.isChatListPair(initialRoute, str);
    }

    /**
     * Replacing the scope updates the mutable state, so later reads of getSplitsHeader see the new
     * routes.
     */
    public final void setScope(ContentTransitionScope scope) {
        this.scope$delegate.setValue(scope);
    }
}
