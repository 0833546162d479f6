package com.quanolor.aioachat.design

import unnamed.IconBuilder
import unnamed.IconColors
import unnamed.IconFillType
import unnamed.IconStrokeCap
import unnamed.IconStrokeJoin
import unnamed.IconVector
import unnamed.PathData
import unnamed.SolidBrush

private fun buildIcon(
    name: String,
    content: IconBuilder.() -> Unit,
): IconVector {
    // Viewport equals the 24x24 default size, so path coordinates map one to one onto icon units.
    val builder = IconBuilder(
        name = name,
        defaultWidth = 24f,
        defaultHeight = 24f,
        viewportWidth = 24f,
        viewportHeight = 24f,
    )
    builder.content()
    return builder.build()
}

/**
 * With evenOdd, overlapping subpaths cut holes; the default nonzero rule fills them instead.
 */
private fun IconBuilder.fillPath(pathData: String, evenOdd: Boolean = false) {
    addPath(
        pathData = PathData.parse(pathData),
        fillType = if (evenOdd) IconFillType.EvenOdd else IconFillType.NonZero,
        brush = SolidBrush(IconColors.Default),
    )
}

private fun IconBuilder.strokePath(width: Float, pathData: String) {
    addPath(
        pathData = PathData.parse(pathData),
        strokeBrush = SolidBrush(IconColors.Default),
        strokeWidth = width,
        strokeCap = IconStrokeCap.Round,
        strokeJoin = IconStrokeJoin.Round,
    )
}
