/*
 * Builds the Me tab from the identity that MeViewModel exposes as a flow. Until that identity is
 * non-null it shows a spinner; after that it shows a header and two grouped blocks of rows, each
 * block on the row colour and separated by a group gap. A local showQrCode flag, set from the
 * header's QR tap area, swaps the whole tab for MeQrCodeScreen until back or that screen's close
 * callback clears it. MeHeader, MeHeaderTapArea, MeRow and RowDivider hold no state of their own
 * and take callbacks, so every navigation leaves through MeScreen's parameters.
 */
package com.quanolor.aioachat.ui.me

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.IdentitySummary
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSDiscover
import com.quanolor.aioachat.design.DSProfile
import com.quanolor.aioachat.ui.common.UserAvatar

/**
 * The Me tab: a header with my avatar, name and shortened id, then grouped rows (favorites,
 * moments, linked devices; settings), or my QR card in place of all of it.
 */
@Composable
fun MeScreen(
    onSettingsClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onLinkedDevicesClick: () -> Unit,
    onProfileClick: () -> Unit,
    onMomentsWithUserId: (String) -> Unit,
    topPadding: Dp = 0.dp,
    modifier: Modifier = Modifier,
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so every
    // recomposition reads the same MeViewModel and identity flow.
    val viewModel: MeViewModel = viewModel()
    val identity by viewModel.identity.collectAsState()
    // Kept with plain remember, so the QR view is not restored after the activity is recreated;
    // the tab then reopens in its normal layout.
    var showQrCode by remember { mutableStateOf(false) }
    // Copied into a local so the null checks below smart-cast; the delegated identity property
    // cannot be smart-cast.
    val summary = identity
    // While the QR code is shown it replaces the whole screen.
    if (showQrCode && summary != null) {
        // Registered only while the QR view is composed, so back closes the QR view instead of
        // leaving the tab. If identity turns null while the flag is set, the spinner shows and the
        // flag stays true until a summary arrives again.
        BackHandler { showQrCode = false }
        MeQrCodeScreen(summary, { showQrCode = false })
        // Returning here keeps the rest of the tab from being emitted in this composition.
        return
    }
    val colors = AioaTheme.colors
    Column(modifier.fillMaxSize().background(colors.discoverBackground)) {
        if (summary == null) {
            // topPadding is applied first so the spinner clears whatever sits above the tab, then
            // a further 32dp.
            CircularProgressIndicator(
                Modifier.align(Alignment.CenterHorizontally).padding(top = topPadding).padding(32.dp),
            )
            // Leaves the Column early, so no header or rows are drawn without a summary.
            return@Column
        }
        // The header colour also fills the top padding.
        Box(Modifier.fillMaxWidth().background(colors.discoverRow)) {
            Column(Modifier.padding(top = topPadding)) {
                // The QR callback only flips the local flag; profile taps go out through
                // onProfileClick.
                MeHeader(summary, { showQrCode = true }, onProfileClick)
            }
        }
        HorizontalDivider(thickness = 1.dp, color = colors.profileHeaderSeparator)
        Spacer(Modifier.height(DSDiscover.groupGap))
        Column(Modifier.background(colors.discoverRow)) {
            MeRow(stringResource(R.string.me_favorites), AppIcon.Favorites, colors.destructiveRed, onFavoritesClick)
            RowDivider()
            // This row hands the user id string to the caller instead of a plain click, so the
            // caller knows whose moments to open.
            MeRow(stringResource(R.string.discover_moments), AppIcon.Moments, Color(0xFF4FABF8), {
                onMomentsWithUserId(summary.userId.value)
            })
            RowDivider()
            // A null tint draws the linked-devices icon in the title colour.
            MeRow(stringResource(R.string.me_link_devices), AppIcon.LinkDevices, null, onLinkedDevicesClick)
        }
        Spacer(Modifier.height(DSDiscover.groupGap))
        Column(Modifier.background(colors.discoverRow)) {
            MeRow(stringResource(R.string.me_settings), AppIcon.Gear, colors.entryBlue, onSettingsClick)
        }
    }
}

@Composable
private fun MeHeader(summary: IdentitySummary, onQrCodeClick: () -> Unit, onProfileClick: () -> Unit) {
    val colors = AioaTheme.colors
    val profile = DSProfile
    // The whole padded header, avatar included, is one tap target for onProfileClick.
    Row(
        Modifier.fillMaxWidth().background(colors.discoverRow).clickable(onClick = onProfileClick)
            .padding(profile.avatarLeading, profile.avatarTop, 18.dp, profile.avatarBottom),
    ) {
        UserAvatar(summary.userId.value, summary.username, profile.avatar, cornerRadius = profile.avatarCorner)
        // Sized so the name column starts textLeading from the row's left edge: the row's start
        // padding is avatarLeading and the avatar is avatar wide, e.g. 88 - 16 - 64 leaves 8dp.
        // size() sets width and height alike, giving a square spacer inside the Row.
        Spacer(Modifier.size(profile.textLeading - profile.avatarLeading - profile.avatar))
        Column(Modifier.weight(1f)) {
            // This row has its own clickable too; the 44dp QR tap area inside it has another,
            // which takes taps on the icon before they reach the row.
            Row(Modifier.fillMaxWidth().clickable(onClick = onProfileClick), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    summary.username,
                    Modifier.weight(1f),
                    color = colors.discoverTitle,
                    fontSize = profile.nameSize.value.sp,
                    fontWeight = FontWeight.Medium,
                )
                MeHeaderTapArea(onQrCodeClick) { AppIconImage(AppIcon.Qrcode, profile.qrGlyph, colors.discoverTitle) }
            }
            Spacer(Modifier.height(profile.nameToAccount))
            Row(Modifier.fillMaxWidth().clickable(onClick = onProfileClick), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.me_user_id, summary.userId.value.take(12)),
                    Modifier.weight(1f),
                    color = colors.settingsSecondary,
                    fontSize = profile.accountSize.value.sp,
                )
                // The chevron's tap area calls the same onProfileClick as the rest of the header.
                MeHeaderTapArea(onProfileClick) { AppIconImage(AppIcon.ChevronRight, 20.dp, colors.discoverChevron) }
            }
        }
    }
}

@Composable
private fun MeHeaderTapArea(onClick: () -> Unit, content: @Composable () -> Unit) {
    // A fixed 44dp square tap target; CenterEnd puts the glyph at its right edge so it lines up
    // with the row's end padding.
    Box(Modifier.size(44.dp).clickable(onClick = onClick), contentAlignment = Alignment.CenterEnd) { content() }
}

/** A divider inset by the row text's leading, so the icon area gets no line. */
@Composable
internal fun RowDivider() {
    // Positional arguments are modifier, thickness and colour.
    HorizontalDivider(Modifier.padding(start = DSDiscover.textLeading), 1.dp, AioaTheme.colors.discoverSeparator)
}

/**
 * One menu row: an icon centred in its box, the title, [trailing] and a chevron, all one tap
 * target. A null [iconTint] draws the icon in the title colour.
 */
@Composable
internal fun MeRow(
    title: String,
    icon: AppIcon,
    iconTint: Color?,
    onClick: () -> Unit,
    trailing: @Composable RowScope.() -> Unit = {},
) {
    val colors = AioaTheme.colors
    val discover = DSDiscover
    // The fixed height and full-width clickable make the whole row, padding included, one target
    // of constant size.
    Row(
        Modifier.fillMaxWidth().height(discover.rowHeight).clickable(onClick = onClick)
            .padding(horizontal = discover.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed icon box keeps every title at the same start offset whatever the glyph's
        // shape.
        Box(Modifier.size(discover.iconBox), contentAlignment = Alignment.Center) {
            AppIconImage(icon, discover.iconGlyph, iconTint ?: colors.settingsTitle)
        }
        // weight(1f) takes the remaining width and pushes trailing content and the chevron to the
        // end; a long title gets less room rather than moving them.
        Text(
            title,
            Modifier.weight(1f).padding(start = discover.iconGap),
            color = colors.settingsTitle,
            fontSize = discover.titleSize.value.sp,
        )
        // trailing runs in this Row's scope, so callers can use RowScope modifiers such as weight
        // or alignment.
        trailing()
        AppIconImage(AppIcon.ChevronRight, discover.chevronSize, colors.discoverChevron)
    }
}
