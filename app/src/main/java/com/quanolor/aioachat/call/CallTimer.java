package com.quanolor.aioachat.call;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * Entries keep declaration order; reordering changes the ordinals of timer kinds.
 */
public enum CallTimer {
   OUTGOING,
   INCOMING,
   CONNECTING,
   DISCONNECTED,
   RINGING_HINT,
   RESTART;

   private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

   public static EnumEntryList getEntries() {
      return $ENTRIES;
   }
}
