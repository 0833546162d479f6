/*
 * Shows a screen listing only the group conversations from ConversationRepository, under a header
 * with a back button and title. The conversation stream is collected as Compose state starting
 * from an empty list and filtered to groups on each recomposition. The screen shows either an
 * empty message or a scrolling list. Each row hands the group's convId to a caller callback:
 * tapping the title calls onOpenGroup, and the info icon calls onOpenGroupInfo.
 */
package com.quanolor.aioachat.ui.group

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.design.AioaTheme
import kotlinx.coroutines.flow.catch

/**
 * onOpenGroupInfo defaults to onOpenGroup, so callers that omit it get the same action from the
 * info icon as from the title, while onBack defaults to doing nothing.
 */
@Composable
fun GroupListScreen(
    onOpenGroup: (ConversationId) -> Unit,
    onOpenGroupInfo: (ConversationId) -> Unit = onOpenGroup,
    onBack: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // A failing conversation stream shows an empty list instead of crashing the screen.
    val conversations by remember {
        // remember keeps one Flow instance across recompositions; without it each recomposition
        // would build a new flow and collectAsState would restart collection.
        ConversationRepository.observeConversations()
            .catch { emit(emptyList()) }
    }.collectAsState(emptyList())
    // The filter is recomputed on every recomposition, so 5 conversations of which 2 are groups
    // yield 2 rows.
    val groups = conversations.filter { it.isGroup }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AioaTheme.colors.chatListBackground),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            Text(
                text = stringResource(R.string.groups_list),
                color = AioaTheme.colors.chatListTitle,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // Since collection starts from emptyList(), this message also shows until the repository's
        // first emission arrives.
        if (groups.isEmpty()) {
            Text(
                text = stringResource(R.string.groups_empty),
                modifier = Modifier.padding(32.dp),
                color = AioaTheme.colors.chatListPreview,
            )
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Keying by convId.value ties each row to its conversation when the list reorders;
                // LazyColumn rejects duplicate keys, so each group needs a distinct convId value.
                items(groups, key = { it.convId.value }) { group ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null title falls back to a string resource, and because padding comes
                        // after clickable the 16dp vertical padding is part of the tap area.
                        Text(
                            text = group.title ?: stringResource(R.string.group_list_default_title),
                            modifier = Modifier
                                .weight(1f)
                                .clickable { onOpenGroup(group.convId) }
                                .padding(vertical = 16.dp),
                            color = AioaTheme.colors.chatListTitle,
                        )
                        // The info button sits outside the title's clickable area, so tapping it
                        // calls only onOpenGroupInfo.
                        IconButton(onClick = { onOpenGroupInfo(group.convId) }) {
                            Icon(Icons.Filled.Info, contentDescription = null)
                        }
                    }
                    // A divider follows every row, including the last.
                    HorizontalDivider()
                }
            }
        }
    }
}
