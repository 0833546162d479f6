/*
 * Draws the chat bubble row for a call record message. CallRecordBubble picks a tint from the
 * call's outcome and direction and gets its label from callRecordTextResource. For completed calls
 * it fills that label with formatCallDuration's output, then emits a row holding a phone icon and
 * the text. The icon shares the text's tint and sits on the side given by direction. The restart
 * helpers re-enter the composables with the force bit set when the composer asks for a
 * recomposition.
 */
package com.quanolor.aioachat.ui.chat;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;

import unnamed.Alignment;
import unnamed.CallRecordBubbleBlock;
import unnamed.ChangedFlags;
import unnamed.ColorDefaults;
import unnamed.ComposeUiNodeFactories;
import unnamed.ComposeUiNodeSetters;
import unnamed.ComposedModifiers;
import unnamed.ComposerImpl;
import unnamed.CompositionLocalMap;
import unnamed.CoroutineErrors;
import unnamed.Intrinsics;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.ModifierExtensions;
import unnamed.ResourceStrings;
import unnamed.RowKt;
import unnamed.RowMeasurePolicy;
import unnamed.ScopeUpdateScope;
import unnamed.SpacedArrangement;
import unnamed.StringUtils;
import unnamed.TextKt;
import unnamed.UiComposer;
import unnamed.UnitValue;
import unnamed.Updater;

public final class CallRecordBubbleKt {
   public static final void CallRecordBubble(ChatMessageUi ui, UiComposer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl) $composer;
      composer.startRestartGroup(-1395144143);
      int $dirty = $changed;
      // When the caller has not said whether ui changed, the composer is asked, and the answer
      // goes into the low bits of $dirty as 4 (changed) or 2 (same).
      if (($changed & 6) == 0) {
         $dirty = $changed | (composer.changedInstance(ui) ? 4 : 2);
      }

      boolean outgoing = ui.getOutgoing();
      // The body is skipped only when $dirty's two low bits equal 2, meaning ui was found
      // unchanged and force bit 1 is clear.
      if (composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
         // Missed incoming calls are highlighted; everything else uses the bubble's text colour.
         long tint;
         if (Intrinsics.areEqual(ui.getCallOutcome(), "missed") && !outgoing) {
            // Each branch opens and closes its own replace group, which keeps the group structure
            // stable when the colour choice changes between compositions.
            composer.startReplaceGroup(-703719692);
            composer.end(false);
            tint = ColorDefaults.ALERT;
         } else if (outgoing) {
            composer.startReplaceGroup(-703718371);
            tint = AioaTheme.INSTANCE.getColors(composer, 6).getOutgoingText_0d7_KjU();
            composer.end(false);
         } else {
            composer.startReplaceGroup(-703716899);
            tint = AioaTheme.INSTANCE.getColors(composer, 6).getIncomingText_0d7_KjU();
            composer.end(false);
         }

         // The label resource is chosen once here; only the completed case needs arguments, so the
         // two branches below differ only in whether the duration is passed in.
         int textRes = callRecordTextResource(ui.getCallOutcome(), outgoing);
         String text;
         if (Intrinsics.areEqual(ui.getCallOutcome(), "completed")) {
            composer.startReplaceGroup(-340239176);
            Integer callDurationSec = ui.getCallDurationSec();
            // A completed call without a duration is formatted as 0 seconds.
            Object[] formatArgs = new Object[]{formatCallDuration(callDurationSec != null ? callDurationSec.intValue() : 0)};
            text = ResourceStrings.stringResourceWithArgs(textRes, formatArgs, composer);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-340146486);
            text = ResourceStrings.stringResource(composer, textRes);
            composer.end(false);
         }

         // Row: the icon precedes the text for incoming calls and follows it for outgoing ones.
         Modifier modifier = ModifierExtensions.fixedSizeOrNaN(ModifierCompanion.INSTANCE, 28.0F, 0.0F, 2);
         SpacedArrangement horizontalArrangement = new SpacedArrangement(8.0F, true, new CoroutineErrors((byte) 2));
         RowMeasurePolicy rowMeasurePolicy = RowKt.rememberRowMeasurePolicy(horizontalArrangement, Alignment.CenterVertically, composer, 54);
         // The composite key hash, the current locals and the materialised modifier are captured
         // before the node is opened and then applied to the row node by the setters below.
         int compoundKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
         Modifier materialized = ComposedModifiers.materialize(composer, modifier);
         composer.startReusableNode();
         // A row node is created on first insertion; on later recompositions the existing node is
         // reused and the setters are applied to it.
         if (composer.inserting) {
            composer.createNode(ComposeUiNodeFactories.Constructor);
         } else {
            composer.useNode();
         }

         Updater.set(composer, ComposeUiNodeSetters.SetMeasurePolicy, rowMeasurePolicy);
         Updater.set(composer, ComposeUiNodeSetters.SetResolvedCompositionLocals, currentCompositionLocalMap);
         Integer keyHash = compoundKeyHash;
         Updater.set(composer, ComposeUiNodeSetters.SetCompositeKeyHash, keyHash);
         Updater.init(composer, ComposeUiNodeSetters.InitNode);
         Updater.set(composer, ComposeUiNodeSetters.SetModifier, materialized);
         // The else branches open empty replace groups so that the shared composer.end(false)
         // after each if always has a group to close.
         if (!outgoing) {
            composer.startReplaceGroup(1771792778);
            CallRecordIcon_ek8zF_U(tint, composer, 0);
         } else {
            composer.startReplaceGroup(-908978547);
         }

         composer.end(false);
         TextKt.Text(text, null, tint, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
         if (outgoing) {
            composer.startReplaceGroup(1771795306);
            CallRecordIcon_ek8zF_U(tint, composer, 0);
         } else {
            composer.startReplaceGroup(-908900179);
         }

         composer.end(false);
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      // A non-null scope means this composition can be restarted; the stored block is built from
      // ui and the original $changed.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new CallRecordBubbleBlock(ui, $changed, (byte) 0);
      }
   }

   /**
    * Restart entry: calls the bubble again with force bit 1 added to the original flags, then
    * returns Unit as the restart callback expects.
    */
   private static final UnitValue CallRecordBubble$lambda$1(ChatMessageUi ui, int $changed, UiComposer composer, int $force) {
      CallRecordBubble(ui, composer, ChangedFlags.updateChangedFlags($changed | 1));
      return UnitValue.INSTANCE;
   }

   private static final void CallRecordIcon_ek8zF_U(long tint, UiComposer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl) $composer;
      composer.startRestartGroup(763087876);
      int $dirty = $changed;
      // The same change check as the bubble, made on the long tint value rather than on an object
      // instance.
      if (($changed & 6) == 0) {
         $dirty = $changed | (composer.changed(tint) ? 4 : 2);
      }

      if (composer.shouldExecute($dirty & 1, ($dirty & 3) != 2)) {
         // $dirty << 6 & 0x380 moves tint's change bits from the first parameter slot into the
         // third, the slot tint occupies in this call.
         AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.Phone, 16.0F, tint, false, null, null, composer, $dirty << 6 & 0x380 | 0x36, 56);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The lambda captures tint and the original flags and goes through restartCallRecordIcon,
         // which adds the force bit.
         scope.block = (given0, given1) -> restartCallRecordIcon(tint, $changed, (UiComposer) given0, (Integer) given1);
      }
   }

   private static final UnitValue CallRecordIcon_ek8zF_U$lambda$0(long tint, int $changed, UiComposer composer, int $force) {
      CallRecordIcon_ek8zF_U(tint, composer, ChangedFlags.updateChangedFlags($changed | 1));
      return UnitValue.INSTANCE;
   }

   public static UnitValue restartCallRecordIcon(long tint, int $changed, UiComposer composer, int $force) {
      return CallRecordIcon_ek8zF_U$lambda$0(tint, $changed, composer, $force);
   }

   public static UnitValue renderCallRecordBubble(ChatMessageUi ui, int $changed, UiComposer composer, int $force) {
      return CallRecordBubble$lambda$1(ui, $changed, composer, $force);
   }

   /**
    * Outcomes are matched exactly. completed and failed ignore direction, while missed, busy,
    * cancelled and declined each choose a separate string for outgoing and incoming calls. Null or
    * any other value gets the fallback resource.
    */
   public static final int callRecordTextResource(String callOutcome, boolean outgoing) {
      if (callOutcome != null) {
         switch (callOutcome) {
            case "completed":
               return R.string.s_call_duration_6bce80a6;
            case "failed":
               return R.string.s_call_failed_86f67f31;
            case "missed":
               if (outgoing) {
                  return R.string.s_no_answer_0003fafa;
               }

               return R.string.s_missed_call_f8ff907e;
            case "busy":
               if (outgoing) {
                  return R.string.s_the_other_person_is_busy_69b53cb7;
               }

               return R.string.s_missed_call_while_busy_8c960eed;
            case "cancelled":
               if (outgoing) {
                  return R.string.s_cancelled_a5ffdc95;
               }

               return R.string.s_the_other_person_cancelled_cb7d5dcf;
            case "declined":
               if (outgoing) {
                  return R.string.s_the_other_person_declined_d583990e;
               }

               return R.string.s_declined_4c7c52c7;
            default:
               break;
         }
      }

      return R.string.s_voice_call_1a4e4357;
   }

   // Formats as mm:ss, or h:mm:ss from one hour on.
   public static final String formatCallDuration(int seconds) {
      // Negative input is clamped to 0. Example: 3725 seconds gives 62 minutes and 5 seconds;
      // because minutes reach 60, the hour form prints 1, then 02 and 05, giving "1:02:05". 125
      // seconds gives "02:05". Hours are not padded.
      int safeSeconds = seconds < 0 ? 0 : seconds;
      int minutes = safeSeconds / 60;
      int remainingSeconds = safeSeconds % 60;
      return minutes >= 60 ? minutes / 60 + ":" + StringUtils.padStart(2, String.valueOf(minutes % 60)) + ":" + StringUtils.padStart(2, String.valueOf(remainingSeconds)) : StringUtils.padStart(2, String.valueOf(minutes)) + ":" + StringUtils.padStart(2, String.valueOf(remainingSeconds));
   }
}
