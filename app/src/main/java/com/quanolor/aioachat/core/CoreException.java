/*
 * Checked exception recording which method failed, an error code, a message, and whether a retry
 * may help.
 */
package com.quanolor.aioachat.core;

public final class CoreException extends Exception {

   private final String method;
   private final String code;
   private final String message;
   private final boolean retryable;

   public CoreException(String method, String code, String message, boolean retryable) {
      super(method + " 失败 [" + code + "]: " + message);
      this.method = method;
      this.code = code;
      this.message = message;
      this.retryable = retryable;
   }

   public final String getCode() {
      return this.code;
   }

   /**
    * Returns only the bare message, not the combined method, code and message text passed to the
    * superclass.
    */
   @Override
   public String getMessage() {
      return this.message;
   }

   public final String getMethod() {
      return this.method;
   }

   public final boolean getRetryable() {
      return this.retryable;
   }
}
