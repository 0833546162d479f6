/*
 * Six kinds of call timer, OUTGOING through RESTART; getEntries returns them in declaration order
 * from a list built once.
 */
package com.quanolor.aioachat.call;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallTimer {
   OUTGOING,
   INCOMING,
   CONNECTING,
   DISCONNECTED,
   RINGING_HINT,
   RESTART;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
