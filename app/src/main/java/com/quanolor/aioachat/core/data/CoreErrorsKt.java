/*
 * Translates a CoreException into a CoreError by matching its string code. Each known code maps to
 * a shared singleton case, while unrecognized codes become an Unknown that keeps the raw code.
 */
package com.quanolor.aioachat.core.data;

import com.quanolor.aioachat.core.CoreException;

public final class CoreErrorsKt {
   public static final CoreError getAsCoreError(CoreException exception) {
      // Matching is exact and case-sensitive, so "Not_Found" falls to default. A null code makes
      // this String switch throw NullPointerException.
      switch (exception.getCode()) {
         case "bad_request":
            return CoreError.BadRequest.INSTANCE;
         case "conflict":
            return CoreError.Conflict.INSTANCE;
         case "gone":
            return CoreError.Gone.INSTANCE;
         // "internal" gets the same Unknown result as the default branch, carrying the code text.
         case "internal":
            return new CoreError.Unknown(exception.getCode());
         case "last_device":
            return CoreError.LastDevice.INSTANCE;
         case "network":
            return CoreError.Network.INSTANCE;
         case "no_identity":
            return CoreError.NoIdentity.INSTANCE;
         case "not_found":
            return CoreError.NotFound.INSTANCE;
         case "rate_limited":
            return CoreError.RateLimited.INSTANCE;
         case "tls":
            return CoreError.TlsFailure.INSTANCE;
         case "unauthorized":
            return CoreError.Unauthorized.INSTANCE;
         default:
            return new CoreError.Unknown(exception.getCode());
      }
   }
}
