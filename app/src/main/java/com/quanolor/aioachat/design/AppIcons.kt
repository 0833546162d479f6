/*
 * Builds Compose vector icons on a 24×24 grid: buildIcon lets callers add paths to one builder,
 * and fillPath and strokePath add black filled or stroked paths.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

internal fun buildIcon(
    name: String,
    content: (ImageVector.Builder) -> Unit,
): ImageVector {
    // The viewport matches the dp size, so one path unit draws as one dp.
    val builder = ImageVector.Builder(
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
 * evenOdd selects the even-odd rule, so nested subpaths cut holes; the nonzero default fills them
 * when they wind the same way.
 */
internal fun ImageVector.Builder.fillPath(pathData: String, evenOdd: Boolean = false) {
    addPath(
        pathData = addPathNodes(pathData),
        pathFillType = if (evenOdd) PathFillType.EvenOdd else PathFillType.NonZero,
        fill = SolidColor(Color.Black),
    )
}

/**
 * strokeLineWidth is in viewport units, so a width of 2f is one twelfth of the icon's width.
 */
internal fun ImageVector.Builder.strokePath(width: Float, pathData: String) {
    addPath(
        pathData = addPathNodes(pathData),
        stroke = SolidColor(Color.Black),
        strokeLineWidth = width,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
    )
}
