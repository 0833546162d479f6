/*
 * Draws a voice message's waveform as vertical bars and decodes the stored waveform from Base64.
 * VoiceWaveform records which parameters changed in a dirty bitmask and rebuilds the remembered
 * draw lambda only when the bars, the progress or either color differ. It then hands that lambda
 * and the modifier to CanvasDrawer.draw. The lambda calls drawWaveform, which lays out one bar per
 * sample. After the group ends, the restart scope gets a block that calls the composable again
 * through recomposeWaveform with the same arguments.
 */
package com.quanolor.aioachat.ui.chat;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.CanvasDrawer;
import unnamed.CanvasScope;
import unnamed.ChangedFlags;
import unnamed.CollectionChecks;
import unnamed.ComposerEmpty;
import unnamed.MathUtil;
import unnamed.ModifierCompanion;
import unnamed.RestartScope;
import unnamed.RuntimeComposer;
import unnamed.SharedEmptyList;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.UnitValue;

/**
 * 语音波形：竖条高度按采样振幅，按播放进度分成两种颜色。
 * 只负责画形；波形数据为空时不画任何竖条。
 */
public final class WaveformCanvasKt {

    public static final void VoiceWaveform_t6yy7ic(List<Float> bars, float progress, long activeColor,
            long inactiveColor, UiModifier modifier, UiComposer $composer, int $changed, int $default) {
        int dirty = $changed;
        RuntimeComposer composer = (RuntimeComposer) $composer;
        composer.startRestartGroup(-480563461);
        // 每个参数占 3 位变更标记，未由调用方给出时自行比较
        if (($changed & 6) == 0) {
            // For bars, bit 3 picks changedInstance over changedObject; within each slot, 4 means
            // changed and 2 means the same, so progress gets 32 or 16, activeColor 256 or 128 and
            // inactiveColor 2048 or 1024.
            dirty = ((($changed & 8) == 0 ? composer.changedObject(bars) : composer.changedInstance(bars)) ? 4 : 2)
                    | $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.changedFloat(progress) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= composer.changedLong(activeColor) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            dirty |= composer.changedLong(inactiveColor) ? 2048 : 1024;
        }
        int modifierDefaulted = $default & 0x10;
        UiModifier modifierToUse;
        if (modifierDefaulted != 0) {
            // A defaulted modifier is marked as unchanged in its slot without being compared, and
            // is replaced by ModifierCompanion.INSTANCE only once the body runs.
            dirty |= 0x6000;
            modifierToUse = modifier;
        } else if (($changed & 0x6000) == 0) {
            modifierToUse = modifier;
            dirty |= composer.changedObject(modifier) ? 16384 : 8192;
        } else {
            modifierToUse = modifier;
        }
        int zero = 0;
        // The second argument is false only when every slot holds its "same" value and bit 0 is
        // clear: 2|16|128|1024|8192 = 9362; otherwise the body runs, and when it doesn't,
        // skipToGroupEnd keeps the previous output.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (modifierDefaulted != 0) {
                modifierToUse = ModifierCompanion.INSTANCE;
            }
            // The modifier is left out because the draw lambda doesn't capture it; bars also count
            // as changed when bit 3 is set and changedInstance reports a different list.
            int invalid = ((dirty & 0xe) != 4 && ((dirty & 8) == 0 || !composer.changedInstance(bars)) ? 0 : 1)
                    | ((dirty & 0x70) == 32 ? 1 : 0)
                    | ((dirty & 0x1c00) == 2048 ? 1 : 0) | ((dirty & 0x380) == 256 ? 1 : zero);
            Object cached = composer.rememberedValue();
            // On first composition the slot holds ComposerEmpty.SENTINEL, so a lambda is always
            // built then.
            if (invalid != 0 || cached == ComposerEmpty.SENTINEL) {
                Function1 drawBlock = drawScope -> drawWaveform(bars, progress, activeColor, inactiveColor,
                        (CanvasScope) drawScope);
                composer.updateRememberedValue(drawBlock);
                cached = drawBlock;
            }
            // Shifting right by 12 moves the modifier's flag bits 13-15 down to bits 1-3, the slot
            // of draw's first parameter.
            CanvasDrawer.draw(modifierToUse, (Function1) cached, composer, dirty >> 12 & 0xe);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        // When the scope is not null, its block reruns this function with the original $changed
        // and $default and the modifier actually used.
        if (restartScope != null) {
            UiModifier finalModifier = modifierToUse;
            restartScope.updateBlock = (composerArg, force) -> recomposeWaveform(bars, progress, activeColor,
                    inactiveColor, finalModifier, $changed, $default, (UiComposer) composerArg, (Integer) force);
        }
    }

    private static final UnitValue VoiceWaveform_t6yy7ic$lambda$0$0(List bars, float progress, long playedColor,
            long unplayedColor, CanvasScope drawScope) {
        if (!bars.isEmpty()) {
            // 尺寸打包成 long：高 32 位为宽，低 32 位为高
            float slotWidth = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / bars.size();
            float barWidth = 0.6F * slotWidth;
            float strokeWidth = barWidth < 2.0F ? 2.0F : barWidth;
            Iterator iterator = bars.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object bar = iterator.next();
                int nextIndex = index + 1;
                // Guards the int counter against wrapping past Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionChecks.throwIndexOverflow();
                    throw null;
                }
                // Clamping the amplitude to at least 0.05 and the floor of 2 keep silent samples
                // visible as short bars.
                float amplitude = MathUtil.coerceIn(((Number) bar).floatValue(), 0.05F, 1.0F);
                float barHeight = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * amplitude;
                if (barHeight < 2.0F) {
                    barHeight = 2.0F;
                }
                float position = index;
                // Bars sit at slot centres: with 6-wide slots, index 0 is at x 3 and index 1 at x
                // 9.
                float x = slotWidth / 2.0F + position * slotWidth;
                long color;
                // A bar counts as played when index / count is at most progress: with 10 bars and
                // progress 0.35, indices 0 to 3 take playedColor, while index 4 (0.4) does not.
                if (!bars.isEmpty() && position / bars.size() <= progress) {
                    color = playedColor;
                } else {
                    color = unplayedColor;
                }
                // Top and bottom sit the same distance from the vertical middle, so each bar
                // extends equally up and down from the centre line.
                float top = (Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - barHeight) / 2.0F;
                // 坐标打包成 long：高 32 位为 x，低 32 位为 y
                long xBits = Float.floatToRawIntBits(x);
                long start = Float.floatToRawIntBits(top) & 0xffffffffL | xBits << 32;
                float bottom = (Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) + barHeight) / 2.0F;
                CanvasScope.drawLine(drawScope, color, start,
                        (long) Float.floatToRawIntBits(x) << 32 | 0xffffffffL & Float.floatToRawIntBits(bottom),
                        strokeWidth, 1, 480);
                index = nextIndex;
            }
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue VoiceWaveform_t6yy7ic$lambda$1(List bars, float progress, long activeColor,
            long inactiveColor, UiModifier modifier, int $changed, int $default, UiComposer $composer, int $force) {
        // Bit 0 is set on $changed before ChangedFlags.update, and bit 0 is what this function
        // passes as shouldExecute's first argument.
        VoiceWaveform_t6yy7ic(bars, progress, activeColor, inactiveColor, modifier, $composer,
                ChangedFlags.update($changed | 1), $default);
        return UnitValue.INSTANCE;
    }

    public static UnitValue recomposeWaveform(List bars, float progress, long activeColor, long inactiveColor,
            UiModifier modifier, int $changed, int $default, UiComposer $composer, int $force) {
        return VoiceWaveform_t6yy7ic$lambda$1(bars, progress, activeColor, inactiveColor, modifier, $changed,
                $default, $composer, $force);
    }

    public static UnitValue drawWaveform(List bars, float progress, long playedColor, long unplayedColor,
            CanvasScope drawScope) {
        return VoiceWaveform_t6yy7ic$lambda$0$0(bars, progress, playedColor, unplayedColor, drawScope);
    }

    /**
     * Base64 解码后每字节映射到 0..1 的振幅；为空或解码失败时返回空列表。
     */
    public static final List<Float> decodeWaveform(String encoded) {
        SharedEmptyList empty = SharedEmptyList.INSTANCE;
        // Null and empty input return the shared empty list without any decoding.
        if (encoded != null && encoded.length() != 0) {
            try {
                // Flag 0 selects Base64.DEFAULT; malformed input makes decode throw
                // IllegalArgumentException, which is caught below.
                byte[] bytes = Base64.decode(encoded, 0);
                ArrayList<Float> result = new ArrayList<>(bytes.length);
                for (byte b : bytes) {
                    // Each byte is read as unsigned: 0x00 gives 0.0, 0x80 about 0.502 and 0xFF
                    // 1.0.
                    result.add((b & 0xff) / 255.0F);
                }
                return result;
            } catch (IllegalArgumentException e) {
                return empty;
            }
        }
        return empty;
    }
}
