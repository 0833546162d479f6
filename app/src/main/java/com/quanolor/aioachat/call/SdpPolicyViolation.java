/*
 * Checked exception whose reason string serves as both its message and the value getReason
 * returns.
 */
package com.quanolor.aioachat.call;

public final class SdpPolicyViolation extends Exception {

   private final String reason;
   public static final int $stable = 8;

   public SdpPolicyViolation(String reason) {
      super(reason);
      this.reason = reason;
   }

   public final String getReason() {
      return this.reason;
   }
}
