/*
 * Foreground service that keeps an ongoing call running with microphone access. onStartCommand
 * checks the RECORD_AUDIO permission and that CallManager still holds a call that has not ended.
 * It then makes sure the notification channel exists and promotes itself with an ongoing
 * notification: tapping it opens CallActivity, and its action broadcasts a hangup to
 * CallActionReceiver. A missing permission or a refused foreground start is reported to
 * CallManager as a media failure. Every path returns START_NOT_STICKY, so the system does not
 * restart the service after killing it.
 */
package com.quanolor.aioachat.call;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public final class CallService extends Service {
   public static final String ACTION_HANGUP = "com.quanolor.aioachat.call.HANGUP";
   private static final int NOTIFICATION_ID = 8452;
   public static final CallService.Companion Companion = new CallService.Companion(null);
   public static final int $stable = 8;

   @Override
   public IBinder onBind(Intent intent) {
      // Binding returns no interface; the service is driven only through start intents.
      return null;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
         CallManager.INSTANCE.mediaFailed$app();
         this.stopSelf();
         return START_NOT_STICKY;
      } else {
         ActiveCall call = CallManager.INSTANCE.getCurrent().getValue();
         // If there is no call, or the call has already ended, the service stops quietly without
         // reporting a failure.
         if (call == null || call.getPhase() instanceof CallPhase.Ended) {
            this.stopSelf();
            return START_NOT_STICKY;
         } else {
            try {
               NotificationManager manager = this.getSystemService(NotificationManager.class);
               if (manager != null) {
                  // Recreating an existing channel is harmless, so this runs on every start.
                  manager.createNotificationChannel(new NotificationChannel("connection_service", "语音通话", NotificationManager.IMPORTANCE_LOW));
               }

               // Below Android 11 no foreground types are passed; from Android 11 on, both the
               // phone-call and microphone types are declared.
               int types = 0;
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                  types = ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
               }

               Notification notification = this.notification(call.getPeerName());
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                  // The same notification ID is used on every start, so a repeated start replaces
                  // the notification instead of adding another.
                  this.startForeground(NOTIFICATION_ID, notification, types);
               } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                  this.startForeground(NOTIFICATION_ID, notification, types);
               } else {
                  this.startForeground(NOTIFICATION_ID, notification);
               }
            } catch (IllegalStateException | SecurityException e) {
               CallManager.INSTANCE.mediaFailed$app();
               this.stopSelf();
               return START_NOT_STICKY;
            }

            return START_NOT_STICKY;
         }
      }
   }

   private final Notification notification(String peerName) {
      // The activity and broadcast intents share request code 0 without clashing, since they are
      // different kinds.
      PendingIntent open = PendingIntent.getActivity(this, 0, new Intent().setClassName(this, "com.quanolor.aioachat.call.CallActivity"), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      Intent hangupIntent = (new Intent(this, CallActionReceiver.class)).setAction("com.quanolor.aioachat.call.HANGUP");
      // FLAG_IMMUTABLE is needed because Android 12 and later require every PendingIntent to state
      // its mutability; the action string is the hangup action that CallActionReceiver handles.
      PendingIntent hangup = PendingIntent.getBroadcast(this, 0, hangupIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "connection_service");
      builder.setSmallIcon(android.R.drawable.sym_action_call);
      builder.setContentTitle("语音通话");
      builder.setContentText(peerName);
      builder.setContentIntent(open);
      builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "挂断", hangup);
      builder.setCategory("call");
      builder.setShowWhen(false);
      builder.setOngoing(true);
      Notification notification = builder.build();
      notification.getClass();
      return notification;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
