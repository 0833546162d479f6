package com.quanolor.aioachat.call;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

/**
 * Owns call audio routing: it saves the device mode and speaker state in start and restores them
 * in stop, and it holds the proximity lock only while it is needed.
 */
public final class CallAudio {
   public static final int $stable = 8;
   private final AudioManager audio;
   private final PowerManager power;
   private final WakeLock proximity;
   private final AudioFocusRequest focusRequest;
   private Integer originalMode;
   private boolean originalSpeaker;
   private boolean active;
   private boolean connected;
   private boolean speakerOn;

   public CallAudio(Context context) {
      context.getClass();
      Object service = context.getSystemService(AudioManager.class);
      this.audio = (AudioManager)service;
      service = context.getSystemService(PowerManager.class);
      this.power = (PowerManager)service;
      PowerManager powerManager = this.power;
      WakeLock lock;
      // 32: proximity screen-off wake lock
      if (powerManager != null ? powerManager.isWakeLockLevelSupported(32) : false) {
         lock = powerManager.newWakeLock(32, "aioachat:callProximity");
      } else {
         lock = null;
      }

      this.proximity = lock;
      // Requests transient focus for voice-communication speech.
      this.focusRequest = (new AudioFocusRequest.Builder(2)).setAudioAttributes((new AudioAttributes.Builder()).setUsage(2).setContentType(1).build()).build();
   }

   private final void updateProximity() {
      WakeLock lock = this.proximity;
      if (lock != null) {
         // The lock is held only while the call is active, connected and on the earpiece; both
         // checks are repeat-safe, so this can be called after any state change.
         if (this.active && this.connected && !this.speakerOn && !lock.isHeld()) {
            lock.acquire();
         }

         if ((!this.active || !this.connected || this.speakerOn) && lock.isHeld()) {
            lock.release();
         }

      }
   }

   public final void setConnected(boolean value) {
      this.connected = value;
      this.updateProximity();
   }

   public final void setSpeaker(boolean value) {
      // The flag is stored even when audio is null, so start applies it later.
      this.speakerOn = value;
      AudioManager audio = this.audio;
      if (audio != null) {
         if (Build.VERSION.SDK_INT >= 31) {
            AudioDeviceInfo found = null;
            // 2: built-in speaker, 1: built-in earpiece
            int target = value ? 2 : 1;
            // The first device of the wanted type is used; if none is found, the route stays as it
            // was while speakerOn still changes.
            Iterable devices = (Iterable)audio.getAvailableCommunicationDevices();

            for(Object element : devices) {
               if (((AudioDeviceInfo)element).getType() == target) {
                  found = (AudioDeviceInfo)element;
                  break;
               }
            }

            AudioDeviceInfo device = found;
            if (device != null) {
               audio.setCommunicationDevice(device);
            }
         } else {
            audio.setSpeakerphoneOn(value);
         }

         this.updateProximity();
      }
   }

   public final void start() {
      // Calling start twice has no effect, and with no AudioManager active stays false.
      if (!this.active) {
         AudioManager audio = this.audio;
         if (audio != null) {
            // The mode and speaker state are captured before anything changes, so stop can restore
            // them.
            this.originalMode = audio.getMode();
            this.originalSpeaker = audio.isSpeakerphoneOn();
            this.active = true;
            AudioFocusRequest focusRequest = this.focusRequest;
            if (focusRequest != null) {
               audio.requestAudioFocus(focusRequest);
            }

            // Communication mode is set before the speaker is routed so the route applies within
            // that mode.
            audio.setMode(3);
            this.setSpeaker(this.speakerOn);
         }
      }
   }

   public final void stop() {
      if (this.active) {
         // The proximity lock is released first, before audio is torn down.
         this.connected = false;
         this.updateProximity();
         AudioManager audio = this.audio;
         if (audio != null) {
            if (Build.VERSION.SDK_INT >= 31) {
               audio.clearCommunicationDevice();
            } else {
               audio.setSpeakerphoneOn(this.originalSpeaker);
            }

            Integer originalMode = this.originalMode;
            // Falls back to normal mode if no mode was saved.
            audio.setMode(originalMode != null ? originalMode : 0);
            AudioFocusRequest focusRequest = this.focusRequest;
            if (focusRequest != null) {
               audio.abandonAudioFocusRequest(focusRequest);
            }

            this.originalMode = null;
            this.active = false;
            // This resets speakerOn, so the next call starts on the earpiece.
            this.speakerOn = false;
         }
      }
   }
}
