package com.quanolor.aioachat.design

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * 艾诺聊天页面现代化设计系统的入口。
 */
object AioaTheme {
    /**
     * Colors and the QR card are read from the values AioaTheme provides, so they follow dark
     * mode. The getters below return fixed singletons that are the same in both themes.
     */
    val colors: DSColors
        @Composable @ReadOnlyComposable get() = LocalDsColors.current

    val qrCard: DSQRCard
        @Composable @ReadOnlyComposable get() = LocalDsQrCard.current

    val chatList: DSChatList get() = DSChatList
    val discover: DSDiscover get() = DSDiscover
    val contacts: DSContacts get() = DSContacts
    val profile: DSProfile get() = DSProfile
    val settings: DSSettings get() = DSSettings
    val moments: DSMoments get() = DSMoments
    val metrics: DSMetrics get() = DSMetrics
}

/**
 * These locals are read through AioaTheme.colors and AioaTheme.qrCard. Both defaults return the
 * light variants, never the dark ones.
 */
internal val LocalDsColors = staticCompositionLocalOf { DSColors.light }
internal val LocalDsQrCard = staticCompositionLocalOf { DSQRCard.light }

/**
 * 提供艾诺聊天页的现代化视觉主题。
 *
 * @param darkTheme 是否显示深色主题变体
 * @param content 受设计系统包裹的内容
 */
@Composable
fun AioaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Every palette below is picked from this one flag. Colors, QR card and the Material colour
    // scheme therefore always switch together.
    val colors = if (darkTheme) DSColors.dark else DSColors.light
    val qrCard = if (darkTheme) DSQRCard.dark else DSQRCard.light
    // Both schemes use brand green at 16% alpha and the list title color at 75% alpha. The roles
    // not named here keep the Material dark or light defaults.
    val colorScheme = (if (darkTheme) darkColorScheme() else lightColorScheme()).copy(
        primary = colors.brandGreen,
        onPrimary = colors.onBrandGreen,
        secondary = colors.brandGreen,
        onSecondary = colors.onBrandGreen,
        secondaryContainer = colors.brandGreen.copy(alpha = 0.16f),
        onSecondaryContainer = colors.chatListTitle,
        background = colors.chatBackground,
        onBackground = colors.chatListTitle,
        surface = colors.listBackground,
        onSurface = colors.chatListTitle,
        surfaceVariant = colors.incomingBubble,
        onSurfaceVariant = colors.chatListTitle.copy(alpha = 0.75f),
        surfaceTint = Color.Transparent,
        error = colors.destructiveRed,
        outline = colors.chatListPreview,
        surfaceBright = colors.incomingBubble,
        surfaceContainer = colors.listBackground,
        surfaceContainerHigh = colors.incomingBubble,
        surfaceContainerHighest = colors.incomingBubble,
        surfaceContainerLow = colors.listBackground,
        surfaceContainerLowest = colors.chatBackground,
        surfaceDim = colors.chatBackground,
    )

    // The default content color becomes the list title color. The design locals are provided here
    // so that code inside content can read them through AioaTheme.
    CompositionLocalProvider(
        LocalContentColor provides colors.chatListTitle,
        LocalDsColors provides colors,
        LocalDsQrCard provides qrCard,
    ) {
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}

/**
 * The receiver is ignored. The result is one fixed ARGB color in both themes.
 */
val DSColors.onBrandGreen: Color
    get() = Color(0xFF102D1CL)
