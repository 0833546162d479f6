/*
 * Posts and removes one incoming-call notification in call style. Its accept and decline buttons
 * broadcast to CallActionReceiver with the call ID, and a tap or full-screen launch opens
 * CallActivity. show checks the notification permission, builds the PendingIntents, decides
 * whether the full-screen intent is allowed, and then posts under one fixed ID and a null tag.
 * cancel removes that same ID. Because the ID and tag never change, a later show replaces any
 * earlier call notification instead of adding a second one.
 */
package com.quanolor.aioachat.call;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.notifications.AioaNotificationsKt;

import java.util.Objects;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.content.PermissionChecker;

public final class IncomingCallNotifier {

   /**
    * The single shared instance; the constructor is private, so every caller goes through this
    * field.
    */
   public static final IncomingCallNotifier INSTANCE = new IncomingCallNotifier();
   private static final int NOTIFICATION_ID = 8451;
   public static final int $stable = 0;

   private IncomingCallNotifier() {
   }

   /**
    * With FLAG_UPDATE_CURRENT, a later call with the same action and request code refreshes the
    * call ID extra.
    */
   private final PendingIntent actionIntent(Context context, String action, int requestCode, String callId) {
      // Accept and decline use different actions and request codes (1 and 2), so they resolve to
      // two separate PendingIntents, each with its own action.
      return PendingIntent.getBroadcast(context, requestCode, (new Intent(context, CallActionReceiver.class)).setAction(action).putExtra("com.quanolor.aioachat.call.CALL_ID", callId), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
   }

   /**
    * Must use the same NOTIFICATION_ID that show posts with, or the call notification stays up.
    */
   public final void cancel(Context context) {
      NotificationManagerCompat.from(context).cancel(null, NOTIFICATION_ID);
   }

   public final void show(Context context, ActiveCall call) {
      // On API 33 and later, a missing POST_NOTIFICATIONS grant makes show return without posting
      // anything; below 33 there is no runtime check here.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionChecker.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PermissionChecker.PERMISSION_GRANTED) {
         return;
      }

      Context textContext = AioaNotificationsKt.notificationTextContext(context);
      // NEW_TASK lets the activity start from a notification outside any task.
      Intent intent = (new Intent().setClassName(context, "com.quanolor.aioachat.call.CallActivity")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // Request code 0 for the activity; the same PendingIntent is the tap action and, when
      // allowed, the full-screen intent.
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      PendingIntent acceptIntent = actionIntent(context, "com.quanolor.aioachat.call.ACCEPT", 1, call.getCallId());
      PendingIntent declineIntent = actionIntent(context, "com.quanolor.aioachat.call.DECLINE", 2, call.getCallId());
      boolean canFullScreen;
      // From API 34 the full-screen intent is attached only if the system allows it, and a null
      // NotificationManager counts as not allowed; older versions always attach it.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
         NotificationManager manager = context.getSystemService(NotificationManager.class);
         canFullScreen = manager != null && manager.canUseFullScreenIntent();
      } else {
         canFullScreen = true;
      }

      // Posts to the "voice_call" channel; on API 26 and later the notification appears only if
      // that channel exists.
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "voice_call");
      builder.setSmallIcon(android.R.drawable.sym_action_call);
      builder.setContentTitle(call.getPeerName());
      builder.setContentText(textContext.getString(R.string.s_invites_you_to_a_voice_call_ca32bf4d));
      String peerName = call.getPeerName();
      Person person = new Person.Builder().setName(peerName).build();
      Objects.requireNonNull(declineIntent, "declineIntent is required");
      Objects.requireNonNull(acceptIntent, "answerIntent is required");
      // A null or empty peer name throws IllegalArgumentException here, before the style is built,
      // so show fails instead of posting.
      if (TextUtils.isEmpty(peerName)) {
         throw new IllegalArgumentException("person must have a non-empty a name");
      }

      NotificationCompat.CallStyle style = NotificationCompat.CallStyle.forIncomingCall(person, declineIntent, acceptIntent);
      builder.setStyle(style);
      builder.setContentIntent(contentIntent);
      builder.setCategory("call");
      builder.setPriority(NotificationCompat.PRIORITY_HIGH);
      builder.setShowWhen(true);
      // Ongoing stops the user from swiping it away, so cancel is how it gets removed.
      builder.setOngoing(true);
      if (canFullScreen) {
         builder.setFullScreenIntent(contentIntent, true);
      }

      Notification notification = builder.build();

      try {
         // The null tag and NOTIFICATION_ID match cancel exactly.
         NotificationManagerCompat.from(context).notify(null, NOTIFICATION_ID, notification);
      } catch (SecurityException e) {
         // A refused notification is ignored.
      }
   }
}
