package com.quanolor.aioachat.ui.chat;

import java.util.List;

public final class ChatViewportKt {
   // Restores the saved scroll position unless the viewport was at the latest message or the message is gone.
   public static final InitialChatPosition initialChatPosition(ChatViewport viewport, List<String> messageIds) {
      messageIds.getClass();
      if (viewport != null && !viewport.getAtLatest()) {
         // indexOf uses the first occurrence if a message id appears more than once.
         int index = messageIds.indexOf(viewport.getMessageId());
         // A negative saved offset clamps to 0. A message id that is no longer present falls back
         // to index 0, offset 0.
         return index >= 0 ? new InitialChatPosition(index, viewport.getOffset() >= 0 ? viewport.getOffset() : 0) : new InitialChatPosition(0, 0);
      } else {
         return new InitialChatPosition(0, 0);
      }
   }
}
