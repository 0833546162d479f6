/*
 * Turns a callback-based Task into a suspending result so translation code can wait for it inside
 * a coroutine. await creates a cancellable continuation, registers success, failure and cancel
 * listeners on the task, then returns the continuation's result, which stands for "suspended"
 * until a listener fires. Success resumes with the task's value, failure resumes with the
 * exception, and cancellation cancels the waiting coroutine.
 */
package com.quanolor.aioachat.translation;

import kotlin.jvm.functions.Function1;

import unnamed.CancellableContinuation;
import unnamed.CancellableContinuationImpl;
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

public final class AutoTranslationKt {
   // Suspends until the task succeeds, fails or is cancelled.
   static final <T> Object await(Task $this$await, Continuation $completion) {
      CancellableContinuationImpl cont$iv = new CancellableContinuationImpl(1, CoroutineIntrinsics.intercepted($completion));
      final CancellableContinuation cont = cont$iv;
      // Cancellability is set up before any listener is attached, so no listener can resume or
      // cancel the continuation first.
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
      AutoTranslationSuccessListener successListener = new AutoTranslationSuccessListener(functionTyped);
      GmsTask task = (GmsTask) $this$await;
      Executor mainThread = TaskExecutors.MAIN_THREAD;
      task.addOnSuccessListener(mainThread, successListener);
      // Wrapping the exception in FailureResult makes the resumed await throw it rather than
      // return it as a value.
      $this$await.addOnFailureListener(new OnFailureListener() {
         @Override
         public final void onFailure(Exception it) {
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
}
