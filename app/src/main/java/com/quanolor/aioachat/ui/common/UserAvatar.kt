/*
 * Shows a user's avatar from that user's UserAvatarCache entry, asking the cache to ensure an
 * entry while none exists. The entry's path is loaded as a bitmap at the avatar's pixel size and
 * drawn cropped inside AioaAvatar; without a bitmap, AioaAvatar gets a null image.
 */
package com.quanolor.aioachat.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.quanolor.aioachat.design.DSChatList
import com.quanolor.aioachat.design.components.AioaAvatar
import com.quanolor.aioachat.ui.chat.rememberLocalBitmap
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Composable
fun UserAvatar(
    userId: String?,
    name: String,
    size: Dp,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = DSChatList.avatarCorner
) {
    // Keyed on userId; distinctUntilChanged drops emissions where only other users' entries
    // changed.
    val avatarFlow = remember(userId) {
        UserAvatarCache.entries.map { map ->
            userId?.let(map::get)
        }.distinctUntilChanged()
    }
    // Seeding from the current map lets a cached avatar appear on the first frame.
    val avatar by avatarFlow.collectAsState(
        initial = userId?.let { UserAvatarCache.entries.value[it] }
    )

    LaunchedEffect(userId, avatarFlow) {
        if (userId != null) {
            avatarFlow.collect {
                // Runs on each null emission, so an entry that later returns to null is requested
                // again.
                if (it == null) UserAvatarCache.ensure(userId)
            }
        }
    }

    val density = LocalDensity.current
    // Held at least 1 pixel so a zero size never reaches rememberLocalBitmap.
    val px = with(density) { size.roundToPx() }.coerceAtLeast(1)
    val revision = avatar?.revision
    // Reload the bitmap whenever the user or the avatar revision changes
    val bitmap = key(userId, revision) {
        rememberLocalBitmap(avatar?.path, px)
    }

    AioaAvatar(
        name = name,
        size = size,
        modifier = modifier,
        cornerRadius = cornerRadius,
        image = bitmap?.let { image ->
            @Composable {
                Image(
                    image,
                    null,
                    Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        },
    )
}
