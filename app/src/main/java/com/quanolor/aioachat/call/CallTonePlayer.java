/*
 * Plays one call tone at a time from a raw resource through a single MediaPlayer. play stops
 * whatever is sounding, loops only the ringback, and calls onFinished once a non-looping tone
 * completes or playback fails; stop releases the player without calling onFinished. If the player
 * cannot be created, or starting it throws, onFinished is not called.
 */
package com.quanolor.aioachat.call;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.quanolor.aioachat.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public final class CallTonePlayer {
   private final Context context;
   private MediaPlayer player;
   public static final int $stable = 8;

   public CallTonePlayer(Context context) {
      context.getClass();
      this.context = context;
   }

   public final boolean getPlaying() {
      return this.player != null;
   }

   public final void play(CallTone tone, Function0 onFinished) {
      tone.getClass();
      onFinished.getClass();
      this.stop();
      int resId;
      switch (tone) {
         case RINGBACK:
            resId = R.raw.call_ringback;
            break;
         case BUSY:
            resId = R.raw.call_busy;
            break;
         case ENDED:
            resId = R.raw.call_ended;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      try {
         MediaPlayer player = MediaPlayer.create(this.context, resId, (new AudioAttributes.Builder()).setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build(), AudioManager.AUDIO_SESSION_ID_GENERATE);
         if (player == null) {
            return;
         }

         this.player = player;
         player.setLooping(tone == CallTone.RINGBACK);
         // Both callbacks act only while their player is still the current one, so a late callback
         // from a replaced player cannot clear or release its successor.
         player.setOnCompletionListener(it -> onPlayerCompletion(this, onFinished, it));
         player.setOnErrorListener((it, what, extra) -> onPlayerError(this, onFinished, it, what, extra));
         player.start();
      } catch (Exception e) {
         this.stop();
         Log.w("AioaCall", "提示音播放失败 tone=" + tone);
      }

   }

   public final void stop() {
      MediaPlayer current = this.player;
      if (current != null) {
         // The field is cleared first, so getPlaying turns false and any callback from this player
         // is ignored.
         this.player = null;
         current.setOnCompletionListener(null);
         current.setOnErrorListener(null);

         // MediaPlayer.stop can throw in some states; the error is swallowed so that release still
         // runs.
         try {
            current.stop();
         } catch (Throwable e) {
         }

         current.release();
      }
   }

   public static void onPlayerCompletion(CallTonePlayer tonePlayer, Function0 onFinished, MediaPlayer it) {
      if (tonePlayer.player == it) {
         tonePlayer.player = null;
         it.release();
         onFinished.invoke();
      }
   }

   public static boolean onPlayerError(CallTonePlayer tonePlayer, Function0 onFinished, MediaPlayer it, int what, int extra) {
      if (tonePlayer.player == it) {
         tonePlayer.player = null;
         it.release();
         onFinished.invoke();
      }

      // Returning true marks the error as handled, so MediaPlayer does not also call the
      // completion listener, and onFinished runs only once.
      return true;
   }
}
