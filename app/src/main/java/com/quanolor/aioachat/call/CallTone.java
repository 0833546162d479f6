/*
 * The three tones CallTonePlayer maps to raw sound resources: ringback, busy and ended.
 */
package com.quanolor.aioachat.call;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallTone {
   RINGBACK,
   BUSY,
   ENDED;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
