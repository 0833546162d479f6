/*
 * Helpers for awaiting translator tasks inside a coroutine and for sorting their errors. await
 * takes the same steps as the auto-translation version: it creates a cancellable continuation,
 * adds success, failure and cancel listeners to the task, and returns the continuation's result.
 * unwrapCause removes exactly one wrapper and returns the immediate cause, or null when there is
 * none. isLikelyNetworkFailure walks the cause chain and stops at the first IOException.
 */
package com.quanolor.aioachat.translation;

import java.io.IOException;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import unnamed.CancellableContinuation;
import unnamed.CancellableContinuationImpl;
import unnamed.CauseSelector;
import unnamed.CauseSequences;
import unnamed.Continuation;
import unnamed.CoroutineIntrinsics;
import unnamed.Executor;
import unnamed.FailureResult;
import unnamed.GmsTask;
import unnamed.OnCanceledListener;
import unnamed.OnFailureListener;
import unnamed.Task;
import unnamed.TaskExecutors;
import unnamed.UnitValue;

public final class OnDeviceTranslatorKt {
   /**
    * Delegates to the private lambda, so unwrapCause(e) is e.getCause(); a throwable with no cause
    * yields null, not e itself.
    */
   public static Throwable unwrapCause(Throwable $this$unwrapCause) {
      return isLikelyNetworkFailure$lambda$0($this$unwrapCause);
   }

   // Suspends until the task succeeds, fails or is cancelled.
   static final <T> Object await(Task $this$await, Continuation $completion) {
      CancellableContinuationImpl cont$iv = new CancellableContinuationImpl(1, CoroutineIntrinsics.intercepted($completion));
      final CancellableContinuation cont = cont$iv;
      cont$iv.initCancellability();
      Function1 functionTyped = new Function1() {
         public final void invokeTyped(T it) {
            cont.resumeWith(it);
         }

         @Override
         public Object invoke(Object value) {
            this.invokeTyped((T) value);
            return UnitValue.INSTANCE;
         }
      };
      OnDeviceTranslatorSuccessListener successListener = new OnDeviceTranslatorSuccessListener(functionTyped);
      GmsTask task = (GmsTask) $this$await;
      Executor mainThread = TaskExecutors.MAIN_THREAD;
      task.addOnSuccessListener(mainThread, successListener);
      $this$await.addOnFailureListener(new OnFailureListener() {
         @Override
         public final void onFailure(Exception it) {
            // The FailureResult wrapper makes the suspended caller see the exception thrown.
            cont.resumeWith(new FailureResult(it));
         }
      });
      OnCanceledListener canceledListener = new OnCanceledListener() {
         @Override
         public final void onCanceled() {
            cont.cancel(null);
         }
      };
      ((GmsTask) $this$await).addOnCanceledListener(mainThread, canceledListener);
      return cont$iv.getResult();
   }

   // True when any throwable in the cause chain is an IOException.
   static final boolean isLikelyNetworkFailure(Throwable $this$isLikelyNetworkFailure) {
      // The loop returns on the first IOException it finds, so an IOException wrapped inside
      // another exception still counts; a chain with none ends the loop and gives false.
      for (Iterator iterator = CauseSequences.causeChain($this$isLikelyNetworkFailure, new CauseSelector((byte) 24)).iterator(); iterator.hasNext();) {
         Throwable cause = (Throwable) iterator.next();
         if (cause instanceof IOException) {
            return true;
         }
      }
      return false;
   }

   private static final Throwable isLikelyNetworkFailure$lambda$0(Throwable e) {
      return e.getCause();
   }
}
