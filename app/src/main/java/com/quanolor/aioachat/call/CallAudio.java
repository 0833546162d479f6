/*
 * Switches the device into call audio and back. start saves the current mode and speakerphone
 * state, takes transient voice focus, enters communication mode and applies the stored speaker
 * choice; stop restores the saved values and gives focus back. setSpeaker routes audio to the
 * speaker or the earpiece. Changes made through setConnected, setSpeaker and stop pass through
 * updateProximity, which holds the proximity screen-off lock only while a started call is
 * connected on the earpiece.
 */
package com.quanolor.aioachat.call;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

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
      this.audio = context.getSystemService(AudioManager.class);
      this.power = context.getSystemService(PowerManager.class);
      PowerManager powerManager = this.power;
      WakeLock lock;
      // Devices without the proximity wake-lock level leave the lock null, and proximity handling
      // is then skipped entirely.
      if (powerManager != null ? powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK) : false) {
         lock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "aioachat:callProximity");
      } else {
         lock = null;
      }

      this.proximity = lock;
      this.focusRequest = (new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)).setAudioAttributes((new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).build();
   }

   private final void updateProximity() {
      WakeLock lock = this.proximity;
      if (lock != null) {
         // The isHeld checks matter because wake locks count references by default, so acquiring
         // twice would need two releases.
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
      this.speakerOn = value;
      AudioManager audio = this.audio;
      if (audio != null) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AudioDeviceInfo found = null;
            // On Android 12 and later the route is picked from the available communication
            // devices; if none has the target type, for example a device with no earpiece, routing
            // stays as it was.
            int target = value ? AudioDeviceInfo.TYPE_BUILTIN_SPEAKER : AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
            Iterable<AudioDeviceInfo> devices = audio.getAvailableCommunicationDevices();

            for(AudioDeviceInfo device : devices) {
               if (device.getType() == target) {
                  found = device;
                  break;
               }
            }

            if (found != null) {
               audio.setCommunicationDevice(found);
            }
         } else {
            audio.setSpeakerphoneOn(value);
         }

         this.updateProximity();
      }
   }

   public final void start() {
      // Repeat calls are ignored; with no AudioManager, active stays false and a later stop does
      // nothing.
      if (!this.active) {
         AudioManager audio = this.audio;
         if (audio != null) {
            this.originalMode = audio.getMode();
            this.originalSpeaker = audio.isSpeakerphoneOn();
            // active is set before setSpeaker so that updateProximity sees the started state.
            this.active = true;
            AudioFocusRequest focusRequest = this.focusRequest;
            if (focusRequest != null) {
               audio.requestAudioFocus(focusRequest);
            }

            audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
            this.setSpeaker(this.speakerOn);
         }
      }
   }

   public final void stop() {
      if (this.active) {
         // Clearing connected while active is still true lets updateProximity release the lock
         // before audio is restored.
         this.connected = false;
         this.updateProximity();
         AudioManager audio = this.audio;
         if (audio != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
               audio.clearCommunicationDevice();
            } else {
               audio.setSpeakerphoneOn(this.originalSpeaker);
            }

            Integer originalMode = this.originalMode;
            audio.setMode(originalMode != null ? originalMode : AudioManager.MODE_NORMAL);
            AudioFocusRequest focusRequest = this.focusRequest;
            if (focusRequest != null) {
               audio.abandonAudioFocusRequest(focusRequest);
            }

            this.originalMode = null;
            this.active = false;
            // speakerOn resets so the next start routes to the earpiece unless setSpeaker is
            // called first.
            this.speakerOn = false;
         }
      }
   }
}
