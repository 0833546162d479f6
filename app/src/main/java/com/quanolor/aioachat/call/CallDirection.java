package com.quanolor.aioachat.call;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * Entries keep declaration order, so reordering changes ordinals and entry order.
 */
public enum CallDirection {
   OUTGOING,
   INCOMING;

   private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

   public static EnumEntryList getEntries() {
      return $ENTRIES;
   }
}
