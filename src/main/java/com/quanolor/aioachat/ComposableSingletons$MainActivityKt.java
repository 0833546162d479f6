/*
 * Keeps four composable content lambdas. Each is created once in the static initializer with a
 * fixed key and handed out by a getter whose name carries that key. The content bodies are private
 * functions reached through public static bridges; three draw a single string resource as text and
 * one hosts UpdateDialogHost. Each body first asks the composer, using the change bits it
 * receives, whether it must run, and otherwise skips to the end of its group.
 */
package com.quanolor.aioachat;

import com.quanolor.aioachat.update.UpdateDialogKt;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableFunction2;
import unnamed.ComposableLambdaHolder;
import unnamed.RowContentScope;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.ThreeArgContentLambda;
import unnamed.TwoArgContentLambda;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$MainActivityKt {
   public static final ComposableSingletons$MainActivityKt INSTANCE;
   private static Function3 verifyAndUnlockLambda;
   private static Function3 okLambda;
   private static ComposableFunction2 deviceVerificationTitleLambda;
   private static ComposableFunction2 updateDialogHostLambda;


   /**
    * Each bridge forwards its arguments unchanged to one private body, so changes in behaviour
    * belong in the bodies.
    */
   public static UnitValue updateDialogHostContent(UiComposer it, int $changed) {
      return composeUpdateDialogHost$lambda$3(it, $changed);
   }

   public static UnitValue verifyAndUnlockContent(RowContentScope $this$ReusableTextButton, UiComposer it, int $changed) {
      return composeVerifyAndUnlockButton$lambda$0($this$ReusableTextButton, it, $changed);
   }

   public static UnitValue okContent(RowContentScope $this$ReusableTextButton, UiComposer it, int $changed) {
      return composeOkButton$lambda$1($this$ReusableTextButton, it, $changed);
   }

   public static UnitValue deviceVerificationTitleContent(UiComposer it, int $changed) {
      return composeDeviceVerificationTitle$lambda$2(it, $changed);
   }

   private static final UnitValue composeVerifyAndUnlockButton$lambda$0(RowContentScope $this$ReusableTextButton, UiComposer it, int $changed) {
      // getClass on the row scope throws NullPointerException early if the scope is null.
      $this$ReusableTextButton.getClass();
      // shouldRun is false only when bit 4 is set and bit 0 is clear: $changed 16 gives 16 & 17 =
      // 16, while 17 gives 17 and 0 gives 0, and both of those mean run.
      boolean shouldRun = ($changed & 17) != 16;
      int skipFlag = $changed & 1;
      UiComposerImpl composer = (UiComposerImpl)it;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         // Only the string resource differs between the three text bodies; every other argument is
         // passed as a constant.
         TextComposable.text(StringResources.get(composer, R.string.main_verify_and_unlock), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   private static final UnitValue composeOkButton$lambda$1(RowContentScope $this$ReusableTextButton, UiComposer it, int $changed) {
      $this$ReusableTextButton.getClass();
      boolean shouldRun = ($changed & 17) != 16;
      int skipFlag = $changed & 1;
      UiComposerImpl composer = (UiComposerImpl)it;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         TextComposable.text(StringResources.get(composer, R.string.android_ok), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   private static final UnitValue composeDeviceVerificationTitle$lambda$2(UiComposer it, int $changed) {
      // Two-argument bodies test bits 0 and 1: $changed 2 gives 2 and may be skipped, while 3 or 0
      // mean run.
      boolean shouldRun = ($changed & 3) != 2;
      int skipFlag = $changed & 1;
      UiComposerImpl composer = (UiComposerImpl)it;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         TextComposable.text(StringResources.get(composer, R.string.main_device_verification_title), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   private static final UnitValue composeUpdateDialogHost$lambda$3(UiComposer it, int $changed) {
      boolean shouldRun = ($changed & 3) != 2;
      int skipFlag = $changed & 1;
      UiComposerImpl composer = (UiComposerImpl)it;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         // The hosted dialog receives 0 as its own change bits.
         UpdateDialogKt.UpdateDialogHost(composer, 0);
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   static {
      // INSTANCE is assigned before the holders are built; the getters read static fields that are
      // set only here, so each getter returns the same holder on every call.
      ComposableSingletons$MainActivityKt instance = new ComposableSingletons$MainActivityKt();
      INSTANCE = instance;
      verifyAndUnlockLambda = new ComposableLambdaHolder(-1049836460, false, new ThreeArgContentLambda((byte)23));
      okLambda = new ComposableLambdaHolder(2138232086, false, new ThreeArgContentLambda((byte)24));
      deviceVerificationTitleLambda = new ComposableLambdaHolder(25267503, false, new TwoArgContentLambda((byte)9));
      updateDialogHostLambda = new ComposableLambdaHolder(-1685965282, false, new TwoArgContentLambda((byte)10));
   }

   /**
    * Each getter's number equals its holder's key, with a leading underscore where the key is
    * negative.
    */
   public final Function3 getLambda$_1049836460$app() {
      return verifyAndUnlockLambda;
   }

   public final ComposableFunction2 getLambda$_1685965282$app() {
      return updateDialogHostLambda;
   }

   public final Function3 getLambda$2138232086$app() {
      return okLambda;
   }

   public final ComposableFunction2 getLambda$25267503$app() {
      return deviceVerificationTitleLambda;
   }
}
