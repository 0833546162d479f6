/*
 * Shows one contact's profile as three settings groups: note and tags, the count of shared group
 * chats, and safety status. The note, tags and safety rows read straight from dto, while the
 * shared-group count is loaded separately by userId into local state. So those rows appear at once
 * and the count row shows "…" until its load returns. Row taps go to the caller's callbacks, and
 * both the note row and the tags row call onEditNote.
 */
package com.quanolor.aioachat.ui.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.design.AioaTheme

@Composable
fun ContactProfileScreen(
    dto: ContactDto?,
    userId: UserId,
    onBack: () -> Unit,
    onEditNote: () -> Unit,
    onSafetyClick: () -> Unit,
    onMoreClick: () -> Unit,
) {
    val colors = AioaTheme.colors
    val settings = AioaTheme.settings
    // Keyed on userId, so switching contacts resets the count to null and shows "…" until the new
    // load finishes.
    var sharedCount by remember(userId) { mutableStateOf<Int?>(null) }

    // 按 userId 加载共同群聊数。
    LaunchedEffect(userId) {
        // The effect restarts when userId changes, cancelling any load still running for the
        // previous user.
        sharedCount = loadContactSharedGroups(userId).groups.size
    }

    // The top bar sits outside the scrolling column, so it stays in place while the groups scroll
    // beneath it.
    Column(Modifier.fillMaxSize().background(colors.chatListBackground)) {
        ContactsTopBar(
            colors.chatListBackground,
            title = stringResource(R.string.contacts_profile_title),
            onBack = onBack,
        )
        // Without a contact, only the top bar is drawn. The shared-group load above still runs.
        dto ?: return@Column
        // verticalScroll lets the groups scroll when they are taller than the space under the top
        // bar.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
        ) {
            ContactSettingsGroup(stringResource(R.string.contacts_group_note)) {
                ContactSettingsRow(stringResource(R.string.contacts_note_name), dto.note, onClick = onEditNote)
                // An empty tag list becomes null rather than an empty string. Otherwise the tags
                // are joined with the display separator, so tags ["work", "gym"] with a separator
                // S give "work" + S + "gym".
                ContactSettingsRow(
                    stringResource(R.string.contacts_tags_title),
                    dto.tags.takeIf { it.isNotEmpty() }?.joinToString(stringResource(R.string.contacts_tags_separator)),
                    false,
                    onClick = onEditNote,
                )
            }
            Spacer(Modifier.height(settings.groupGap))
            ContactSettingsGroup(stringResource(R.string.contacts_group_more)) {
                // Once the load finishes, the count goes into the contacts_shared_groups_count
                // format string. For example, 3 shared groups format that resource with 3, and 0
                // groups still show a formatted value rather than "…".
                ContactSettingsRow(
                    stringResource(R.string.contacts_shared_groups_title),
                    sharedCount?.let { stringResource(R.string.contacts_shared_groups_count, it) } ?: "…",
                    false,
                    onClick = onMoreClick,
                )
            }
            Spacer(Modifier.height(settings.groupGap))
            ContactSettingsGroup(stringResource(R.string.contacts_group_security)) {
                // The value comes from dto.safetyStatusText(), so it reflects whatever status dto
                // carries at this composition.
                ContactSettingsRow(
                    stringResource(R.string.contacts_safety_title),
                    dto.safetyStatusText(),
                    false,
                    onClick = onSafetyClick,
                )
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}
