/*
 * Lets a grid ask for a span by index while the span logic works on items: invoke looks up the
 * item at that index and passes it to the wrapped function.
 */
package com.quanolor.aioachat.ui.chat;

import java.util.List;

import unnamed.GridItemSpan;
import unnamed.LazyGridItemSpanScope;
import unnamed.SuspendFunction2;

/** Resolves a grid item's span from the item at the given index. */
public final class EmojiItemSpan implements SuspendFunction2 {
    final SuspendFunction2 span;
    final List items;

    @Override
    public Object invoke(Object obj, Object obj2) {
        long spanOf = spanOf((LazyGridItemSpanScope) obj, ((Number) obj2).intValue());
        return new GridItemSpan(spanOf);
    }

    public EmojiItemSpan(SuspendFunction2 span, List items) {
        this.span = span;
        this.items = items;
    }

    public final long spanOf(LazyGridItemSpanScope spanScope, int index) {
        // The returned GridItemSpan is unwrapped to its packed long and rewrapped by invoke.
        // items.get throws for an index outside the list.
        return ((GridItemSpan) span.invoke(spanScope, items.get(index))).packedValue;
    }
}
