/*
 * Renders an AppIcon as a tinted vector icon at a fixed square size, choosing the filled or
 * outline vector by a flag, inside a restartable composer group. The main function builds a
 * per-argument change mask and skips drawing when every argument reports unchanged and nothing
 * forces a run. It then fills in defaults for the last three arguments and registers an update
 * block so the scope can run it again with the same arguments. Two private previews wrap it in the
 * theme in light and dark mode. The lambda and public Content methods call each function again
 * with bit 0 of $changed set.
 */
package com.quanolor.aioachat.design;

import unnamed.AppIconImageUpdateBlock;
import unnamed.ChangedFlags;
import unnamed.ComposerImpl;
import unnamed.IconKt;
import unnamed.Modifier;
import unnamed.ModifierExtensions;
import unnamed.PreviewUpdateBlock;
import unnamed.RememberScope;
import unnamed.ScopeUpdateScope;
import unnamed.TintColorFilter;
import unnamed.UiComposer;
import unnamed.UnitValue;
import unnamed.VectorPainterKt;

public final class AppIconImageKt {
   public static final void AppIconImage_EOp_iR4(AppIcon icon, float size, long tint, boolean filled, RememberScope modifier, String contentDescription, UiComposer $composer, int $changed, int $default) {
      // Dereferences icon so that a null icon throws NullPointerException before startRestartGroup
      // opens a group.
      icon.getClass();
      ComposerImpl composer = (ComposerImpl) $composer;
      // Every path from here must reach endRestartGroup below so the group stays balanced, whether
      // the body runs or is skipped.
      composer.startRestartGroup(-488335315);
      // Per-parameter change bits: each argument whose state is not yet known is compared against the last composition.
      int dirty;
      // Each argument owns a three-bit slot starting at bit 1 (icon 6, size 48, tint 384, and so
      // on). When the caller left the slot empty, the composer comparison writes the high bit for
      // changed or the low bit for unchanged; for example, a new icon ordinal puts 4 in the icon
      // slot.
      if (($changed & 6) == 0) {
         dirty = (composer.changed(icon.ordinal()) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      if (($changed & 48) == 0) {
         dirty |= composer.changed(size) ? 32 : 16;
      }

      if (($changed & 384) == 0) {
         dirty |= composer.changed(tint) ? 256 : 128;
      }

      // For filled, modifier and contentDescription, $default bits 8, 16 and 32 mean the caller
      // omitted the argument. The slot is then filled with both bits (3072 for filled) instead of
      // being compared, so the omitted value never counts as changed.
      if (($default & 8) != 0) {
         dirty |= 3072;
      } else if (($changed & 3072) == 0) {
         dirty |= composer.changed(filled) ? 2048 : 1024;
      }

      RememberScope currentModifier;
      if (($default & 16) != 0) {
         dirty |= 24576;
         currentModifier = modifier;
      } else {
         currentModifier = modifier;
         if (($changed & 24576) == 0) {
            dirty |= composer.changed(modifier) ? 16384 : 8192;
         }
      }

      String currentDescription;
      if (($default & 32) != 0) {
         dirty |= 196608;
         currentDescription = contentDescription;
      } else {
         currentDescription = contentDescription;
         if (($changed & 196608) == 0) {
            dirty |= composer.changed(contentDescription) ? 131072 : 65536;
         }
      }

      // Mask 74899 keeps bit 0 plus the low unchanged bit of each slot. If all six slots report
      // unchanged, dirty & 74899 is 2+16+128+1024+8192+65536 = 74898, and the body is skipped
      // unless bit 0 forces it. If size changed, its slot holds 32 instead of 16, bit 16 is
      // missing from the result, and the body runs.
      if (composer.shouldExecute(dirty & 1, (dirty & 74899) != 74898)) {
         // Default values for omitted arguments
         if (($default & 8) != 0) {
            filled = false;
         }

         if (($default & 16) != 0) {
            currentModifier = Modifier.Companion;
         }

         if (($default & 32) != 0) {
            currentDescription = null;
         }

         // The remembered painter holds the filled or outline vector, requiredSize applies size to
         // the caller's modifier, and tint becomes the color filter. dirty >> 12 & 112 moves the
         // contentDescription slot (bits 16 to 18) into Icon's second-argument slot (bits 4 to 6),
         // and default mask 56 leaves Icon's fourth to sixth arguments to their defaults.
         IconKt.Icon(VectorPainterKt.rememberVectorPainter(filled ? icon.getFilled() : icon.getOutline(), composer), currentDescription, ModifierExtensions.requiredSize(currentModifier, size), null, null, 0.0F, new TintColorFilter(tint, 5), composer, 8 | dirty >> 12 & 112, 56);
      } else {
         // Nothing is emitted on this pass; the group keeps its previous output.
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      // The block calls this function again later. It stores the resolved modifier and description
      // but the original $changed and $default, so omitted arguments are defaulted again on
      // replay.
      if (scope != null) {
         scope.updateBlock = new AppIconImageUpdateBlock(icon, size, tint, filled, currentModifier, currentDescription, $changed, $default);
      }

   }

   private static final void AppIconImageLightPreview(UiComposer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl) $composer;
      composer.startRestartGroup(1391204144);
      // The second argument is true whenever $changed is non-zero, so only a call with $changed of
      // zero can be skipped.
      if (composer.shouldExecute($changed & 1, $changed != 0)) {
         // The light preview passes false as the theme's first argument, together with the light
         // singleton body.
         AioaThemeKt.AioaTheme(false, ComposableSingletons$AppIconImageKt.INSTANCE.getLambda$748594835$designsystem(), composer, 54, 0);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new PreviewUpdateBlock($changed, (byte) 7);
      }

   }

   private static final void AppIconImageDarkPreview(UiComposer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl) $composer;
      composer.startRestartGroup(358896334);
      if (composer.shouldExecute($changed & 1, $changed != 0)) {
         // This differs from the light preview only in passing true as the theme's first argument
         // and the dark singleton body.
         AioaThemeKt.AioaTheme(true, ComposableSingletons$AppIconImageKt.INSTANCE.getLambda$2000734987$designsystem(), composer, 54, 0);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new PreviewUpdateBlock($changed, (byte) 6);
      }

   }

   private static final UnitValue AppIconImageDarkPreview$lambda$0(int $changed, UiComposer $composer, int $force) {
      // Bit 0 is set before the flags are normalised, so the replayed preview passes the force bit
      // to shouldExecute.
      AppIconImageDarkPreview($composer, ChangedFlags.updateChangedFlags($changed | 1));
      return UnitValue.INSTANCE;
   }

   private static final UnitValue AppIconImageLightPreview$lambda$0(int $changed, UiComposer $composer, int $force) {
      AppIconImageLightPreview($composer, ChangedFlags.updateChangedFlags($changed | 1));
      return UnitValue.INSTANCE;
   }

   private static final UnitValue AppIconImage_EOp_iR4$lambda$0(AppIcon icon, float size, long tint, boolean filled, RememberScope modifier, String contentDescription, int $changed, int $default, UiComposer $composer, int $force) {
      // $default is passed through unchanged, so omitted arguments take their defaults again when
      // the group reruns.
      AppIconImage_EOp_iR4(icon, size, tint, filled, modifier, contentDescription, $composer, ChangedFlags.updateChangedFlags($changed | 1), $default);
      return UnitValue.INSTANCE;
   }

   public static UnitValue appIconImageDarkPreviewContent(int $changed, UiComposer $composer, int $force) {
      return AppIconImageDarkPreview$lambda$0($changed, $composer, $force);
   }

   public static UnitValue appIconImageLightPreviewContent(int $changed, UiComposer $composer, int $force) {
      return AppIconImageLightPreview$lambda$0($changed, $composer, $force);
   }

   /**
    * Public forwarder with the same argument order as the private restart lambda.
    */
   public static UnitValue appIconImageContent(AppIcon icon, float size, long tint, boolean filled, RememberScope modifier, String contentDescription, int $changed, int $default, UiComposer $composer, int $force) {
      return AppIconImage_EOp_iR4$lambda$0(icon, size, tint, filled, modifier, contentDescription, $changed, $default, $composer, $force);
   }
}
