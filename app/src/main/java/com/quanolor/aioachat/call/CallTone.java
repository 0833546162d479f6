package com.quanolor.aioachat.call;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * Entries keep declaration order; reordering changes the ordinals of tones.
 */
public enum CallTone {
   RINGBACK,
   BUSY,
   ENDED;

   private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

   public static EnumEntryList getEntries() {
      return $ENTRIES;
   }
}
