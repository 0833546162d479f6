/*
 * Receives call action broadcasts and sends each one to CallManager. Accept answers the call named
 * by the call-ID extra and then opens the call screen through CallUi. Decline rejects that call,
 * and hangup ends the current call without reading the ID. A null or unrecognised action does
 * nothing.
 */
package com.quanolor.aioachat.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CallActionReceiver extends BroadcastReceiver {
   public static final String ACTION_ACCEPT = "com.quanolor.aioachat.call.ACCEPT";
   public static final String ACTION_DECLINE = "com.quanolor.aioachat.call.DECLINE";
   public static final String ACTION_HANGUP = "com.quanolor.aioachat.call.HANGUP";
   public static final String EXTRA_CALL_ID = "com.quanolor.aioachat.call.CALL_ID";
   public static final CallActionReceiver.Companion Companion = new CallActionReceiver.Companion(null);
   public static final int $stable = 8;

   @Override
   public void onReceive(Context context, Intent intent) {
      context.getClass();
      intent.getClass();
      // The call ID may be absent; it is passed to CallManager unchanged, null included.
      String callId = intent.getStringExtra("com.quanolor.aioachat.call.CALL_ID");
      String action = intent.getAction();
      if (action != null) {
         // Cases select by hash code and then confirm with equals, so an action string with a
         // matching hash but different text falls through and is ignored.
         switch (action.hashCode()) {
            case -1368018484:
               if (action.equals("com.quanolor.aioachat.call.ACCEPT")) {
                  CallManager.INSTANCE.accept(callId);
                  CallUi.INSTANCE.launch(context);
                  return;
               }
               break;
            case -1169131695:
               if (action.equals("com.quanolor.aioachat.call.HANGUP")) {
                  CallManager.INSTANCE.hangUp();
                  return;
               }
               break;
            case -1033896302:
               if (action.equals("com.quanolor.aioachat.call.DECLINE")) {
                  CallManager.INSTANCE.decline(callId);
                  return;
               }
         }
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
