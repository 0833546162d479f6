package com.quanolor.aioachat.design

import androidx.compose.ui.graphics.Color as IconColors
import androidx.compose.ui.graphics.PathFillType as IconFillType
import androidx.compose.ui.graphics.SolidColor as SolidBrush
import androidx.compose.ui.graphics.StrokeCap as IconStrokeCap
import androidx.compose.ui.graphics.StrokeJoin as IconStrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector as IconVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder as IconBuilder
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

internal fun buildIcon(
    name: String,
    content: (IconBuilder) -> Unit,
): IconVector {
    // Viewport equals the 24x24 default size, so path coordinates map one to one onto icon units.
    val builder = IconBuilder(
        name = name,
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    )
    content(builder)
    return builder.build()
}

/**
 * With evenOdd, overlapping subpaths cut holes; the default nonzero rule fills them instead.
 */
internal fun IconBuilder.fillPath(pathData: String, evenOdd: Boolean = false) {
    addPath(
        pathData = addPathNodes(pathData),
        pathFillType = if (evenOdd) IconFillType.EvenOdd else IconFillType.NonZero,
        fill = SolidBrush(IconColors.Black),
    )
}

internal fun IconBuilder.strokePath(width: Float, pathData: String) {
    addPath(
        pathData = addPathNodes(pathData),
        stroke = SolidBrush(IconColors.Black),
        strokeLineWidth = width,
        strokeLineCap = IconStrokeCap.Round,
        strokeLineJoin = IconStrokeJoin.Round,
    )
}
