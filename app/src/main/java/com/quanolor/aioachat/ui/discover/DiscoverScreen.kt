package com.quanolor.aioachat.ui.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.repository.MomentRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.DSDiscover
import com.quanolor.aioachat.ui.common.UserAvatar
import com.quanolor.aioachat.ui.me.MeRow
import com.quanolor.aioachat.ui.me.RowDivider
import kotlinx.coroutines.flow.catch

/**
 * The Discover tab: moments (with the latest reminder's actor and an unread dot), scan, search
 * and favorites, in groups of rows like the Me tab's.
 */
@Composable
fun DiscoverScreen(
    onMomentsClick: () -> Unit,
    onScanClick: () -> Unit,
    onSearchClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AioaTheme.colors
    // A core that cannot give the reminder yet shows the row without it.
    val reminder by remember { MomentRepository.observeReminder().catch { emit(null) } }.collectAsState(null)
    val groups = listOf(
        listOf(DiscoverRow(stringResource(R.string.discover_moments), AppIcon.Moments, Color(0xFF4FABF8), onMomentsClick, true)),
        listOf(DiscoverRow(stringResource(R.string.discover_scan), AppIcon.QrcodeScan, colors.entryBlue, onScanClick)),
        listOf(
            DiscoverRow(stringResource(R.string.discover_search), AppIcon.Search, colors.linkBlue, onSearchClick),
            DiscoverRow(stringResource(R.string.discover_favorites), AppIcon.Favorites, colors.destructiveRed, onFavoritesClick),
        ),
    )
    Column(modifier.fillMaxSize().background(colors.discoverBackground)) {
        for (group in groups) {
            Spacer(Modifier.height(DSDiscover.groupGap))
            Column(Modifier.background(colors.discoverRow)) {
                group.forEachIndexed { index, row ->
                    if (index > 0) RowDivider()
                    MeRow(row.title, row.icon, row.tint, row.action ?: {}) {
                        val actor = reminder?.actorUserId
                        if (row.isMoments && actor != null) {
                            Box {
                                UserAvatar(actor, "", DSDiscover.thumbnail, cornerRadius = DSDiscover.thumbnailCorner)
                                if (reminder!!.activityUnread > 0) UnreadDot()
                            }
                            Spacer(Modifier.width(DSDiscover.iconGap))
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun UnreadDot() {
    val description = stringResource(R.string.discover_moments_unread_alt)
    Box(
        Modifier.padding(start = DSDiscover.thumbnail - DSDiscover.unreadDot / 2).size(DSDiscover.unreadDot)
            .background(AioaTheme.colors.unreadBadge, CircleShape).semantics { contentDescription = description },
    )
}
