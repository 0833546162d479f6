package com.quanolor.aioachat.call;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * Entries keep declaration order; reordering these reasons changes their ordinals.
 */
public enum CallEndReason {
   HANGUP,
   DECLINED,
   BUSY,
   CANCELLED,
   NO_ANSWER,
   FAILED,
   ANSWERED_ELSEWHERE,
   REMOTE_HANGUP;

   private static final EnumEntryList $ENTRIES = EnumEntryLists.fromArray(values());

   public static EnumEntryList getEntries() {
      return $ENTRIES;
   }
}
