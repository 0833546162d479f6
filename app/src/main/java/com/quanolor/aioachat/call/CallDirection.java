/*
 * Two call directions, outgoing and incoming, which getEntries returns in declaration order from a
 * cached list.
 */
package com.quanolor.aioachat.call;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallDirection {
   OUTGOING,
   INCOMING;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
