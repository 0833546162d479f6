package com.quanolor.aioachat.ui.chat

import android.util.Base64
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/** Vertical bars, one per sample, centred in equal slots; bars up to [progress] take [activeColor]. Empty bars draw nothing. */
@Composable
fun VoiceWaveform(bars: List<Float>, progress: Float, activeColor: Color, inactiveColor: Color, modifier: Modifier = Modifier) {
    Canvas(modifier) {
        if (bars.isEmpty()) return@Canvas
        val slotWidth = size.width / bars.size
        // Strokes never go below 2.
        val strokeWidth = (0.6f * slotWidth).coerceAtLeast(2f)
        bars.forEachIndexed { index, bar ->
            // Samples are clamped to 0.05..1 so that silent samples still show a bar, and no bar is shorter than 2.
            val barHeight = (size.height * bar.coerceIn(0.05f, 1f)).coerceAtLeast(2f)
            val x = slotWidth / 2 + index * slotWidth
            // A bar counts as played when index / size <= progress, so progress 0 still colors the first bar.
            val color = if (index.toFloat() / bars.size <= progress) activeColor else inactiveColor
            drawLine(color, Offset(x, (size.height - barHeight) / 2), Offset(x, (size.height + barHeight) / 2), strokeWidth)
        }
    }
}

/** Base64 解码后每字节映射到 0..1 的振幅；为空或解码失败时返回空列表。 */
fun decodeWaveform(encoded: String?): List<Float> {
    if (encoded.isNullOrEmpty()) return emptyList()
    return try {
        Base64.decode(encoded, Base64.DEFAULT).map { (it.toInt() and 0xff) / 255f }
    } catch (e: IllegalArgumentException) {
        emptyList()
    }
}
