/*
 * Seven media connection states from NEW through CLOSED, which getEntries exposes in declaration
 * order as one cached list.
 */
package com.quanolor.aioachat.call;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallMediaState {
   NEW,
   CONNECTING,
   CONNECTED,
   DISCONNECTED,
   FAILED,
   FATAL,
   CLOSED;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
