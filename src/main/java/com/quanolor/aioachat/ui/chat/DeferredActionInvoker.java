/*
 * Holds three untyped arguments and a kind byte, and when invoked casts them and calls one of two
 * actions. Kind 0 asks shouldLoadOlder with a list state, the chat view model and a float state;
 * any other kind runs a message menu item's action with the message and a callback.
 */
package com.quanolor.aioachat.ui.chat;

import unnamed.FloatValueState;
import unnamed.Invokable;
import unnamed.ListState;

public final class DeferredActionInvoker implements Invokable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredActionInvoker(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // The arguments are cast only here, so a wrong type passed to the constructor shows up as
        // a ClassCastException at invoke time, not at construction.
        switch (kind) {
            case 0:
                return ChatScreenKt$ChatScreen$21$1.shouldLoadOlder((ListState) first, (ChatViewModel) second,
                        (FloatValueState) third);
            default:
                return MessageContextMenuKt.invokeMenuItemAction((MessageMenuItem) first, (ChatMessageUi) second,
                        (Invokable) third);
        }
    }
}
