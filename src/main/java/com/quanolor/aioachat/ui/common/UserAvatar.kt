package com.quanolor.aioachat.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.quanolor.aioachat.design.DSChatList
import com.quanolor.aioachat.design.components.AioaAvatar
import com.quanolor.aioachat.ui.chat.rememberLocalBitmap
import kotlinx.coroutines.flow.map
import unnamed.es2
import unnamed.qo1
import unnamed.rd5
import unnamed.to1
import unnamed.w30
import unnamed.z64

@Composable
fun UserAvatar(
    userId: String?,
    name: String,
    size: Dp,
    modifier: to1 = qo1.a,
    cornerRadius: Dp = DSChatList.avatarCorner
) {
    val avatarFlow = remember(userId) {
        z64.a(
            UserAvatarCache.entries.map { map ->
                userId?.let(map::get)
            }
        )
    }
    // Seeding from the current map value lets an already cached avatar show on the first frame,
    // before the flow emits.
    val avatar by avatarFlow.collectAsState(
        initial = userId?.let { UserAvatarCache.entries.value[it] }
    )

    // Each time the entry for this user is absent, ensure is requested again; a null userId never
    // triggers it. Restarts when userId or the flow changes.
    LaunchedEffect(userId, avatarFlow) {
        if (userId != null) {
            avatarFlow.collect {
                if (it == null) UserAvatarCache.ensure(userId)
            }
        }
    }

    val density = LocalDensity.current
    // Clamped so a zero or negative size still asks for a 1 px bitmap.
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
                rd5.b(
                    image,
                    null,
                    es2.c,
                    w30.a
                )
            }
        },
    )
}
