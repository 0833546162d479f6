/*
 * Shows the groups a contact shares with the current user and opens a group's chat when its row is
 * tapped. SharedGroupsScreen loads a ContactSharedGroupsResult for the given userId into local
 * state. It then draws a top bar followed by either an empty state or a list of group rows. A note
 * is appended when some records could not be read. The system back gesture and the top bar both
 * call onBack.
 */
package com.quanolor.aioachat.ui.contacts

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.components.AioaAvatar

@Composable
fun SharedGroupsScreen(
    userId: UserId,
    onBack: () -> Unit,
    onOpenChat: (ConversationId) -> Unit,
) {
    val colors = AioaTheme.colors
    val contacts = AioaTheme.contacts
    // Null means the load has not finished yet. Keying remember on userId resets it to null when
    // the contact changes, so the previous contact's groups are not shown in the meantime.
    var result by remember(userId) { mutableStateOf<ContactSharedGroupsResult?>(null) }
    // The effect restarts whenever userId changes, cancelling any load still running for the old
    // contact, and stores the suspend call's result in state.
    LaunchedEffect(userId) { result = loadContactSharedGroups(userId) }
    BackHandler(onBack = onBack)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.chatListBackground),
    ) {
        ContactsTopBar(
            title = stringResource(R.string.contacts_shared_groups_title),
            onBack = onBack,
            background = colors.chatListBackground,
        )
        // While loading, groups is an empty list, so the list below simply draws no rows.
        val groups = result?.groups.orEmpty()
        // The empty state needs a finished load, so nothing flashes during loading. With result
        // null the condition is false and an empty LazyColumn is drawn. With a result holding zero
        // groups the empty message appears instead.
        if (result != null && groups.isEmpty()) {
            ContactsEmptyState(
                title = stringResource(R.string.contacts_shared_groups_empty_title),
                message = stringResource(R.string.contacts_shared_groups_empty_description),
                icon = AppIcon.Group,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Rows are keyed by conversation id so each row keeps its identity when the list
                // changes. LazyColumn requires these keys to be unique.
                itemsIndexed(
                    items = groups,
                    key = { _, group -> group.convId.value },
                    contentType = { _, _ -> null },
                ) { index, group ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = { onOpenChat(group.convId) })
                            .padding(horizontal = AioaTheme.settings.horizontalPadding)
                            .height(contacts.rowHeight),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Untitled groups fall back to the same string for the avatar and the
                            // label, so the two stay consistent.
                            AioaAvatar(
                                name = group.title ?: stringResource(R.string.contacts_group_fallback_name),
                                diameter = contacts.tile,
                            )
                            Spacer(Modifier.width(contacts.tileGap))
                            Text(
                                text = group.title ?: stringResource(R.string.contacts_group_fallback_name),
                                color = colors.chatListTitle,
                                fontSize = contacts.titleSize.value.sp,
                                maxLines = 1,
                            )
                        }
                    }
                    // Dividers go only between rows. For example, with three groups the rows at
                    // indices 0 and 1 get one and index 2 does not. The divider is inset to line
                    // up with the text.
                    if (index != groups.lastIndex) {
                        HorizontalDivider(
                            modifier = Modifier.padding(start = contacts.textLeading),
                            color = colors.contactSeparator,
                        )
                    }
                }
                // Trailing note when some shared-group records could not be read.
                if (result?.hasUnavailableRecords == true) {
                    // This branch is reached only when at least one group is listed. A result with
                    // no groups takes the empty state above, so the note is never shown there.
                    item {
                        Text(
                            text = stringResource(R.string.contacts_shared_groups_partial),
                            modifier = Modifier.padding(
                                horizontal = AioaTheme.settings.horizontalPadding,
                                vertical = 12.dp,
                            ),
                            color = colors.chatListPreview,
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        }
    }
}
