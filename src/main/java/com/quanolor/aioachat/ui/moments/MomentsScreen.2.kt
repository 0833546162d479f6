package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.repository.MomentRepository
import com.quanolor.aioachat.design.DSColors
import com.quanolor.aioachat.design.DSMoments
import com.quanolor.aioachat.ui.chat.rememberLocalBitmap
import java.util.Locale

import unnamed.a43
import unnamed.b44
import unnamed.c25
import unnamed.es2
import unnamed.gx2
import unnamed.js5
import unnamed.oh2
import unnamed.ot0
import unnamed.pj5
import unnamed.q64
import unnamed.qo1
import unnamed.rd5
import unnamed.rr5
import unnamed.ue4
import unnamed.w30

@Composable
private fun MomentAvatar(userId: String, kind: String, colors: DSColors, size: Dp = DSMoments.avatar) {
    Box(
        modifier = b44.b(
            c25.a(es2.m(qo1.a, size), oh2.a(DSMoments.avatarCorner)),
            colors.chatListRowPinned,
            ue4.a,
        )
    ) {
        MomentAvatarContent(userId, kind, colors)
    }
}

@Composable
private fun MomentAvatarContent(userId: String, kind: String, colors: DSColors) {
    // Keyed on userId and kind, so a different user or kind starts again from a null path instead
    // of keeping the previous avatar's path.
    val path = remember(userId, kind) { rr5.a<String?>(null as String?) }
    // Loads the avatar's local path; a failed lookup leaves it empty.
    q64.f(userId, kind) {
        // Any exception from the repository becomes null here instead of escaping, and a null path
        // keeps the letter placeholder below on screen.
        path.value = runCatching { MomentRepository.assetPath(userId, kind) }.getOrNull()
    }

    val local = rememberLocalBitmap(path.value, 180)
    if (local != null) {
        rd5.b(
            bitmap = local,
            contentDescription = js5.b(R.string.moments_avatar_content_description),
            modifier = es2.c,
            contentScale = w30.a,
        )
    } else {
        // Shows the first two letters of the user id while no image is available.
        Box(modifier = es2.c, contentAlignment = pj5.k) {
            // Locale.ROOT makes the uppercasing the same on every device, so letters such as "i"
            // are not cased by local rules like Turkish.
            a43.b(
                text = (gx2.E(2, userId)).uppercase(Locale.ROOT),
                color = colors.brandGreen,
                fontWeight = ot0.j,
            )
        }
    }
}
