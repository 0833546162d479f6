/*
 * Opens CallActivity by class name; NEW_TASK allows starting it from a non-activity context such
 * as a broadcast receiver, and SINGLE_TOP reuses an instance already on top.
 */
package com.quanolor.aioachat.call;

import android.content.Context;
import android.content.Intent;

public final class CallUi {
   public static final CallUi INSTANCE = new CallUi();
   public static final int $stable = 0;

   private CallUi() {
   }

   public final void launch(Context context) {
      context.getClass();
      Intent intent = new Intent().setClassName(context, "com.quanolor.aioachat.call.CallActivity");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      context.startActivity(intent);
   }
}
