package com.quanolor.aioachat.ui.conversation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class SwipeRowCoordinator {
    public static final int $stable = 0;
    private final MutableState<Object> activeRowState = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    private final void setActiveRow(Object value) {
        activeRowState.setValue(value);
    }

    /**
     * Replaces any previous holder, so at most one row is active. A null id throws
     * NullPointerException.
     */
    public final void claim(Object id) {
        id.getClass();
        setActiveRow(id);
    }

    public final Object getActiveRow() {
        return activeRowState.getValue();
    }

    public final void release(Object id) {
        id.getClass();
        Object activeRow = getActiveRow();
        // Compared by equality: only an id equal to the one that claimed clears it, and a later claim
        // by another row is left alone.
        if (!id.equals(activeRow)) {
            return;
        }
        setActiveRow(null);
    }
}
