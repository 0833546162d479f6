/*
 * Eight reasons a call can end, from HANGUP to REMOTE_HANGUP; getEntries returns them cached in
 * declaration order.
 */
package com.quanolor.aioachat.call;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallEndReason {
   HANGUP,
   DECLINED,
   BUSY,
   CANCELLED,
   NO_ANSWER,
   FAILED,
   ANSWERED_ELSEWHERE,
   REMOTE_HANGUP;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
