package com.quanolor.aioachat.call;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * Entries keep declaration order; reordering changes the ordinals of media states.
 */
public enum CallMediaState {
   NEW,
   CONNECTING,
   CONNECTED,
   DISCONNECTED,
   FAILED,
   FATAL,
   CLOSED;

   private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

   public static EnumEntryList getEntries() {
      return $ENTRIES;
   }
}
