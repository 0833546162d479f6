/*
 * Adapts a Kotlin function to the task success callback and hands each result straight to it;
 * await uses this to resume its continuation.
 */
package com.quanolor.aioachat.translation;

import kotlin.jvm.functions.Function1;

import unnamed.OnSuccessListener;

final class AutoTranslationSuccessListener implements OnSuccessListener {
   private final Function1 function;

   public AutoTranslationSuccessListener(Function1 function) {
      super();
      this.function = function;
   }

   @Override
   public final void onSuccess(Object result) {
      this.function.invoke(result);
   }
}
