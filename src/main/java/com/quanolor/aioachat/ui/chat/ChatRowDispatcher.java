/*
 * Serves as one Function1 for two callers: it casts its argument to ChatRow and, based on kind,
 * returns the attachments from one of two rowAttachments helpers.
 */
package com.quanolor.aioachat.ui.chat;

import kotlin.jvm.functions.Function1;

public final class ChatRowDispatcher implements Function1 {
    public final byte kind;

    public ChatRowDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        byte kind = this.kind;
        ChatRow chatRow = (ChatRow) o;
        // Kind 0 picks the first helper, and every other value falls through to the second.
        switch (kind) {
            case 0:
                return ChatScreenKt$ChatScreen$26$1.rowAttachments(chatRow);
            default:
                return ChatScreenKt$ChatScreen$27$1.rowAttachments(chatRow);
        }
    }
}
