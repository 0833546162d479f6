/*
 * Turns a broadcast into a reminder notification for one conversation. onReceive reads the
 * conversation id, title and body extras, makes sure the reminder channel exists, and builds a tap
 * action that reopens MainActivity on that conversation. The conversation id's hash serves as both
 * the PendingIntent request code and the notification id, so reminders for different conversations
 * stay apart.
 */
package com.quanolor.aioachat.ui.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quanolor.aioachat.MainActivity;
import com.quanolor.aioachat.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessageReminderReceiver extends BroadcastReceiver {
   public static final MessageReminderReceiver.Companion Companion = new MessageReminderReceiver.Companion(null);
   /**
    * onReceive reads these keys as literal strings, so changing a constant here does not change
    * what the receiver looks up.
    */
   public static final String EXTRA_CONVERSATION_ID = "conversation_id";
   public static final String EXTRA_TITLE = "reminder_title";
   public static final String EXTRA_BODY = "reminder_body";
   private static final String CHANNEL_ID = "message_reminders";
   public static final int $stable = 8;

   @Override
   public void onReceive(Context context, Intent intent) {
      String convId = intent.getStringExtra("conversation_id");
      // Without a conversation id nothing is shown, because both the tap action and the
      // notification id are derived from it.
      if (convId != null) {
         String title = intent.getStringExtra("reminder_title");
         if (title == null) {
            // A missing title falls back to the localized default, which also becomes the
            // channel's name below.
            title = context.getString(R.string.s_message_reminder_003e1dc6);
         }

         String body = intent.getStringExtra("reminder_body");
         if (body == null) {
            // An empty body keeps setContentText and BigTextStyle from receiving null.
            body = "";
         }

         NotificationManager nm = context.getSystemService(NotificationManager.class);
         if (nm != null) {
            // The channel must exist before posting on Android 8+.
            nm.createNotificationChannel(new NotificationChannel("message_reminders", title, NotificationManager.IMPORTANCE_DEFAULT));
         }

         Intent launchIntent = new Intent(context, MainActivity.class);
         launchIntent.setAction("com.quanolor.aioachat.OPEN_CONVERSATION");
         launchIntent.putExtra("conversation_id", convId);
         // An existing MainActivity is brought forward and receives the new intent instead of
         // being stacked again.
         launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // The hash of convId as request code gives each conversation its own PendingIntent, and
         // FLAG_UPDATE_CURRENT refreshes its extras when the same conversation is reminded again.
         PendingIntent pending = PendingIntent.getActivity(context, convId.hashCode(), launchIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
         NotificationCompat.Builder nb = new NotificationCompat.Builder(context, "message_reminders");
         nb.setSmallIcon(android.R.drawable.ic_dialog_info);
         nb.setContentTitle(title);
         nb.setContentText(body);
         nb.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
         nb.setCategory("reminder");
         // Tapping the notification both opens the conversation and dismisses it.
         nb.setAutoCancel(true);
         nb.setContentIntent(pending);
         Notification notification = nb.build();
         // Posting needs the runtime notification permission on Android 13+
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PermissionChecker.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PermissionChecker.PERMISSION_GRANTED) {
            // Without the permission the reminder is dropped silently, even though the
            // notification was already built.
            return;
         }

         try {
            // With a null tag and the same hash id, a new reminder for a conversation replaces its
            // previous one; any failure while posting is swallowed so onReceive never throws.
            NotificationManagerCompat.from(context).notify(null, convId.hashCode(), notification);
         } catch (Throwable ignored) {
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
