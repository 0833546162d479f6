/*
 * Renders a contact's detail page: a top bar with edit-remark and settings actions, then, once a
 * contact is available, a scrollable column with an identity header, grouped entry rows for
 * profile and moments, and a centered message action. Every navigation step is handed to a
 * callback from the caller. The screen keeps no state of its own beyond a scroll position and a
 * composition-bound coroutine scope. Tapping the message row starts an asynchronous peer lookup
 * whose result, if any, is what finally opens the chat.
 */
package com.quanolor.aioachat.ui.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.ui.common.UserAvatar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * While dto is null only the top bar is drawn, so its edit and settings buttons stay usable before
 * the contact arrives; userId, not a field of dto, drives the avatar, the id line and the chat
 * lookup.
 */
@Composable
fun ContactDetailScreen(
    dto: ContactDto?,
    userId: UserId,
    onBack: () -> Unit,
    onProfileClick: () -> Unit,
    onSettings: () -> Unit,
    onMomentsClick: () -> Unit,
    onEditRemark: () -> Unit,
    onOpenChat: (ConversationId) -> Unit,
) {
    val colors = AioaTheme.colors
    val ds = AioaTheme.settings
    // The scope is tied to this composition, so a chat lookup still running when the screen leaves
    // composition is cancelled and never calls onOpenChat.
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.chatListBackground),
    ) {
        ContactsTopBar(
            background = colors.contactRow,
            title = null,
            onBack = onBack,
            actions = {
                IconButton(onClick = onEditRemark) {
                    AppIconImage(
                        AppIcon.Pencil,
                        22.dp,
                        colors.chatListTitle,
                        contentDescription = stringResource(R.string.contacts_edit_remark),
                    )
                }
                IconButton(onClick = onSettings) {
                    AppIconImage(
                        AppIcon.Ellipsis,
                        22.dp,
                        colors.chatListTitle,
                        contentDescription = stringResource(R.string.contacts_settings_title),
                    )
                }
            },
        )
        // All content under the top bar depends on a non-null contact; with null the area stays
        // empty, with no placeholder or loading indicator.
        dto?.let { contact ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            ) {
                header(dto = contact, userId = userId)
                ContactSettingsGroup {
                    ProfileEntryRow(onClick = onProfileClick)
                }
                Spacer(Modifier.height(ds.groupGap))
                ContactSettingsGroup {
                    MomentsEntryRow(onClick = onMomentsClick)
                }
                Spacer(Modifier.height(ds.groupGap))
                ContactSettingsGroup {
                    // The click only launches the lookup and returns at once; each tap starts its
                    // own coroutine, and navigation happens later from inside it.
                    MessageActionRow(
                        onClick = {
                            coroutineScope.ensurePeerAndOpenChat(userId, onOpenChat)
                        },
                    )
                }
                // A fixed bottom margin, not the theme's group gap, ends the scrollable column.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/**
 * The user's note takes precedence over the account username for both the avatar label and the
 * title, falling back to username only when note is null.
 */
@Composable
private fun header(dto: ContactDto, userId: UserId) {
    val colors = AioaTheme.colors
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.contactRow)
                .padding(horizontal = AioaTheme.settings.horizontalPadding, vertical = 20.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The avatar is keyed by the peer id, with the chosen display name passed alongside
            // it.
            UserAvatar(
                userId.value,
                dto.note ?: dto.username,
                size = 64.dp,
                cornerRadius = 5.5.dp,
            )
            Spacer(Modifier.width(16.dp))
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Limited to one line, so a long name is cut off rather than pushing the badge
                    // to a new line.
                    Text(
                        text = dto.note ?: dto.username,
                        color = colors.chatListTitle,
                        fontSize = 21.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                    )
                    // The shield badge follows the name on the same row only when the contact is
                    // marked verified.
                    if (dto.verified) {
                        Spacer(Modifier.width(6.dp))
                        AppIconImage(
                            AppIcon.ShieldCheck,
                            15.dp,
                            colors.brandGreen,
                            contentDescription = stringResource(R.string.contacts_safety_verified),
                        )
                    }
                }
                Spacer(Modifier.height(6.dp))
                Text(
                    text = stringResource(R.string.contacts_user_id, userId.value),
                    color = colors.deviceCardSecondary,
                    fontSize = 15.sp,
                )
                // Shown in the destructive color beneath the id line only while the contact's
                // identity-changed flag is set.
                if (dto.identityChanged) {
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = stringResource(R.string.contacts_identity_warning),
                        color = colors.destructiveRed,
                        fontSize = 14.sp,
                    )
                }
            }
        }
        // The divider is inset from the start by the contacts theme padding and runs through to
        // the end edge.
        HorizontalDivider(
            modifier = Modifier.padding(
                start = AioaTheme.contacts.horizontalPadding,
            ),
            color = colors.contactSeparator,
        )
    }
}

/**
 * Stacks a title and subtitle in a column that takes all remaining width, so longer text wraps
 * before reaching the chevron on the right.
 */
@Composable
private fun ProfileEntryRow(onClick: () -> Unit) {
    val colors = AioaTheme.colors
    val ds = AioaTheme.settings
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = ds.horizontalPadding, vertical = 17.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.contacts_profile_entry_title),
                color = colors.chatListTitle,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = stringResource(R.string.contacts_profile_entry_subtitle),
                color = colors.deviceCardSecondary,
                fontSize = 14.sp,
            )
        }
        Spacer(Modifier.width(8.dp))
        ContactSettingsChevron()
    }
}

/**
 * A single-label row reusing the shared settings row, with its divider turned off since it is the
 * only row in its group.
 */
@Composable
private fun MomentsEntryRow(onClick: () -> Unit) {
    ContactSettingsRow(
        title = stringResource(R.string.contacts_moments_entry),
        showSeparator = false,
        onClick = onClick,
    )
}

/**
 * Icon and label are centered horizontally, and the row is at least the theme's row height tall.
 */
@Composable
private fun MessageActionRow(
    onClick: () -> Unit,
) {
    val colors = AioaTheme.colors
    val ds = AioaTheme.settings
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = ds.rowHeight)
            .clickable(onClick = onClick)
            .padding(horizontal = ds.horizontalPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIconImage(
            AppIcon.Chat,
            20.dp,
            colors.linkBlue,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.contacts_message),
            color = colors.linkBlue,
            fontSize = ds.titleSize.value.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * ConversationRepository.ensurePeer runs inside runCatching, so any exception it throws becomes
 * null and the tap silently does nothing; only a successful result passes its convId to
 * onOpenChat.
 */
private fun CoroutineScope.ensurePeerAndOpenChat(userId: UserId, onOpenChat: (ConversationId) -> Unit) {
    launch {
        runCatching { ConversationRepository.ensurePeer(userId) }
            .getOrNull()?.let { dto ->
                onOpenChat(dto.convId)
            }
    }
}
