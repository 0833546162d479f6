/*
 * Checked exception carrying only a message and an underlying cause.
 */
package com.quanolor.aioachat.core;

public final class CoreStartException extends Exception {

   public CoreStartException(String message, Throwable cause) {
      super(message, cause);
   }
}
