/*
 * Holds two preview bodies as shared singletons, each laying out the Chat AppIcon twice in a
 * horizontal row: outline first, then filled, with an 8-wide spacer between them. The static
 * initializer wraps each body in a ComposableLambda under a fixed key. The getters hand these
 * lambdas to the light and dark previews in AppIconImageKt, which supply the theme. The two bodies
 * are line for line the same, so light versus dark comes only from the theme that wraps them.
 */
package com.quanolor.aioachat.design;

import unnamed.Alignment;
import unnamed.Arrangement;
import unnamed.ComposableLambda;
import unnamed.ComposeDispatchFunction;
import unnamed.ComposeUiNode;
import unnamed.ComposeUiNodeSetters;
import unnamed.ComposedModifierKt;
import unnamed.ComposerImpl;
import unnamed.CompositionLocalMap;
import unnamed.LayoutNode;
import unnamed.Modifier;
import unnamed.ModifierExtensions;
import unnamed.RememberScope;
import unnamed.RowKt;
import unnamed.RowMeasurePolicy;
import unnamed.SpacerKt;
import unnamed.SuspendFunction2;
import unnamed.UiComposer;
import unnamed.UnitValue;
import unnamed.Updater;

public final class ComposableSingletons$AppIconImageKt {
   /**
    * Single instance through which AppIconImageKt reaches the getters.
    */
   public static final ComposableSingletons$AppIconImageKt INSTANCE = new ComposableSingletons$AppIconImageKt();
   private static SuspendFunction2 lightPreview;
   private static SuspendFunction2 darkPreview;

   static {
      // Both lambdas are created once when the class loads and are reused by every preview call.
      ComposeDispatchFunction lightContent = new ComposeDispatchFunction((byte) 24);
      lightPreview = new ComposableLambda(748594835, false, lightContent);
      ComposeDispatchFunction darkContent = new ComposeDispatchFunction((byte) 25);
      darkPreview = new ComposableLambda(2000734987, false, darkContent);
   }

   /**
    * Public entry points that run the preview bodies directly, outside their ComposableLambda
    * wrappers.
    */
   public static UnitValue lightPreviewContent(UiComposer $composer, int $changed) {
      return lightPreview$lambda$1($composer, $changed);
   }

   public static UnitValue darkPreviewContent(UiComposer $composer, int $changed) {
      return darkPreview$lambda$3($composer, $changed);
   }

   public final SuspendFunction2 getLambda$2000734987$designsystem() {
      return darkPreview;
   }

   public final SuspendFunction2 getLambda$748594835$designsystem() {
      return lightPreview;
   }

   // Row with the outline and the filled variant of the chat icon, separated by a spacer.
   private static final UnitValue lightPreview$lambda$1(UiComposer $composer, int $changed) {
      // Only bits 0 and 1 of $changed matter here. The body may be skipped only when they equal 2,
      // meaning no change reported and no force; the values 0, 1 and 3 all run.
      boolean shouldRun = ($changed & 3) != 2;
      int forceFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(forceFlag, shouldRun)) {
         // Children are placed from the start and centered vertically.
         RowMeasurePolicy measurePolicy = RowKt.rememberRowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 0);
         int compositeKeyHash = Long.hashCode(composer.compositeKey);
         CompositionLocalMap compositionLocalMap = composer.currentCompositionLocalScope();
         Modifier modifier = Modifier.Companion;
         RememberScope materialized = ComposedModifierKt.materialize(composer, modifier);
         ComposeUiNode.Companion.getClass();
         // startNode and endNode(true) bracket the row's layout node. A new LayoutNode is created
         // only while the composer is inserting; otherwise the existing node is reused.
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(LayoutNode.Constructor);
         } else {
            composer.useNode();
         }

         // Measure policy, composition locals and key hash are set before init, and the
         // materialized modifier after it. The two icons and the spacer emitted next become this
         // node's children because they run before endNode.
         Updater.set(composer, ComposeUiNodeSetters.SetMeasurePolicy, measurePolicy);
         Updater.set(composer, ComposeUiNodeSetters.SetCompositionLocalMap, compositionLocalMap);
         Integer keyHash = compositeKeyHash;
         Updater.set(composer, ComposeUiNodeSetters.SetCompositeKeyHash, keyHash);
         Updater.init(composer, ComposeUiNodeSetters.NodeInit);
         Updater.set(composer, ComposeUiNodeSetters.SetModifier, materialized);
         AppIcon icon = AppIcon.Chat;
         AioaTheme theme = AioaTheme.INSTANCE;
         // Change mask 54 is 6 | 48, which marks icon and size as settled and leaves tint to be
         // compared. Default mask 56 omits filled, modifier and description, so this draws the
         // outline vector with the plain modifier and no description.
         AppIconImageKt.AppIconImage_EOp_iR4(icon, 24.0F, theme.getColors(composer, 6).getBrandGreen_0d7_KjU(), false, null, null, composer, 54, 56);
         SpacerKt.Spacer(composer, ModifierExtensions.requiredWidth(modifier, 8.0F));
         // Mask 3126 is 54 plus 3072, which also marks filled as settled. Default mask 48 omits
         // only modifier and description, so filled = true selects the filled vector.
         AppIconImageKt.AppIconImage_EOp_iR4(icon, 24.0F, theme.getColors(composer, 6).getBrandGreen_0d7_KjU(), true, null, null, composer, 3126, 48);
         composer.endNode(true);
      } else {
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }

   /**
    * Same layout as lightPreview$lambda$1; only the theme applied by AppIconImageDarkPreview
    * differs.
    */
   private static final UnitValue darkPreview$lambda$3(UiComposer $composer, int $changed) {
      boolean shouldRun = ($changed & 3) != 2;
      int forceFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(forceFlag, shouldRun)) {
         RowMeasurePolicy measurePolicy = RowKt.rememberRowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 0);
         int compositeKeyHash = Long.hashCode(composer.compositeKey);
         CompositionLocalMap compositionLocalMap = composer.currentCompositionLocalScope();
         Modifier modifier = Modifier.Companion;
         RememberScope materialized = ComposedModifierKt.materialize(composer, modifier);
         ComposeUiNode.Companion.getClass();
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(LayoutNode.Constructor);
         } else {
            composer.useNode();
         }

         Updater.set(composer, ComposeUiNodeSetters.SetMeasurePolicy, measurePolicy);
         Updater.set(composer, ComposeUiNodeSetters.SetCompositionLocalMap, compositionLocalMap);
         Integer keyHash = compositeKeyHash;
         Updater.set(composer, ComposeUiNodeSetters.SetCompositeKeyHash, keyHash);
         Updater.init(composer, ComposeUiNodeSetters.NodeInit);
         Updater.set(composer, ComposeUiNodeSetters.SetModifier, materialized);
         AppIcon icon = AppIcon.Chat;
         AioaTheme theme = AioaTheme.INSTANCE;
         AppIconImageKt.AppIconImage_EOp_iR4(icon, 24.0F, theme.getColors(composer, 6).getBrandGreen_0d7_KjU(), false, null, null, composer, 54, 56);
         SpacerKt.Spacer(composer, ModifierExtensions.requiredWidth(modifier, 8.0F));
         AppIconImageKt.AppIconImage_EOp_iR4(icon, 24.0F, theme.getColors(composer, 6).getBrandGreen_0d7_KjU(), true, null, null, composer, 3126, 48);
         composer.endNode(true);
      } else {
         // On a skipped pass the row and both icons keep their previous output.
         composer.skipToGroupEnd();
      }

      return UnitValue.INSTANCE;
   }
}
