/*
 * Shows the chat list. A LaunchedEffect combines the conversation and contact flows into local
 * state, and each composition turns them into rows with buildConversationRows and filters the rows
 * by the search query. Row actions run in the screen's coroutine scope and report failures through
 * operationError, which drives an error dialog. Clearing history first sets pendingClearConvId and
 * waits for a confirmation dialog. A spinner shows while conversations is null, and a load failure
 * swaps the list for a reload button that restarts the effect.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AioaTypography
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSDrawer
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Runs [block]; a failure shows in [operationError] as its message, or as [label] when it has
 * none. Cancellation is passed on.
 */
internal suspend fun perform(label: String, operationError: MutableState<String?>, block: suspend () -> Unit) {
    // Only Exception is caught, so a Throwable that is not an Exception passes through unchanged.
    // If the block fails with the message "timeout", the dialog shows "timeout". A failure with a
    // null message shows label instead.
    try {
        block()
    } catch (e: CancellationException) {
        // Rethrowing lets cancellation finish the coroutine instead of being shown as a failed
        // operation.
        throw e
    } catch (e: Exception) {
        operationError.value = e.message ?: label
    }
}

/**
 * The Chats tab: a header with the starred drawer and the "+" menu, the search field, and the
 * conversations (pinned first), each with its swipe actions, inside [StarredDrawerHost].
 */
@Composable
fun ConversationListScreen(
    onOpenChat: (ConversationId) -> Unit,
    onNewGroupChat: () -> Unit,
    onAddFriend: () -> Unit,
    onScan: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AioaTheme.colors
    val scope = rememberCoroutineScope()
    // drawerOpen and query are saved state and are restored along with the screen's saved state.
    // The menu and the load state are plain remember and start fresh.
    var drawerOpen by rememberSaveable { mutableStateOf(false) }
    var query by rememberSaveable { mutableStateOf("") }
    var menuOpen by remember { mutableStateOf(false) }
    // Used as the LaunchedEffect key, so each increment cancels the current collection and starts
    // a new one.
    var loadAttempt by remember { mutableIntStateOf(0) }
    var loadFailed by remember { mutableStateOf(false) }
    // null means nothing has been emitted yet and drives the spinner. An empty list means the load
    // finished with no conversations.
    var conversations by remember { mutableStateOf<List<ConversationDto>?>(null) }
    // Contacts are indexed by userId so buildConversationRows can look up each conversation's
    // contact.
    var contacts by remember { mutableStateOf<Map<UserId, ContactDto>>(emptyMap()) }
    val operationError = remember { mutableStateOf<String?>(null) }
    val pendingClearConvId = remember { mutableStateOf<ConversationId?>(null) }
    // Resolved here because stringResource cannot be called inside the suspend blocks.
    val operationFailed = stringResource(R.string.conversation_operation_failed_retry)
    val noMessage = stringResource(R.string.conversation_no_message_placeholder)
    val yesterday = stringResource(R.string.s_yesterday_59c4fcb0)

    // Both lists are watched together; a failure shows the reload button, which starts again.
    LaunchedEffect(loadAttempt) {
        // Cleared at each start so a retry leaves the error view. Until the flows emit or fail
        // again, the earlier list, or the spinner if none was loaded, is shown.
        loadFailed = false
        // combine emits only after both flows have emitted at least once, then again on each
        // emission of either. catch ends the collection at the first failure, so only the reload
        // button restarts it.
        combine(ConversationRepository.observeConversations(), ContactRepository.observeContacts(), ::Pair)
            .catch { loadFailed = true }
            .collect { (list, roster) ->
                contacts = roster.associateBy { it.userId }
                conversations = list
            }
    }

    // The drawer's open state is held here and passed down, and the star button in the header
    // opens it by setting drawerOpen.
    StarredDrawerHost(
        drawerOpen = drawerOpen,
        onDrawerOpenChange = { drawerOpen = it },
        onOpenChat = onOpenChat,
    ) {
        Column(modifier = modifier.fillMaxSize().background(colors.chatListBackground)) {
            // The header overlays three aligned boxes: the star button on the left, the title in
            // the center, and the "+" button with its menu on the right.
            Box(modifier = Modifier.fillMaxWidth().height(DSDrawer.headerHeight)) {
                Box(
                    modifier = Modifier.align(Alignment.CenterStart).size(44.dp).clickable { drawerOpen = true },
                    contentAlignment = Alignment.Center,
                ) {
                    AppIconImage(
                        AppIcon.Star,
                        20.dp,
                        colors.chatListTitle,
                        contentDescription = stringResource(R.string.drawer_open_starred),
                    )
                }
                Text(
                    stringResource(R.string.android_tab_chats),
                    modifier = Modifier.align(Alignment.Center),
                    color = colors.chatListTitle,
                    fontSize = AioaTypography.listTitle,
                )
                Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                    Box(
                        modifier = Modifier.size(44.dp).clickable { menuOpen = true },
                        contentAlignment = Alignment.Center,
                    ) {
                        AppIconImage(
                            AppIcon.Plus,
                            20.dp,
                            colors.chatListTitle,
                            contentDescription = stringResource(R.string.conversation_plus_menu),
                        )
                    }
                    // Each item closes the menu before calling its callback.
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.conversation_new_group_chat)) },
                            onClick = { menuOpen = false; onNewGroupChat() },
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.android_add_friend)) },
                            onClick = { menuOpen = false; onAddFriend() },
                        )
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.android_scan)) },
                            onClick = { menuOpen = false; onScan() },
                        )
                    }
                }
            }
            // The search field stays above the content in all three states: failure, loading and
            // list.
            ConversationSearchField(query = query, onQueryChange = { query = it })
            // Copied to a local val so the null check below can smart-cast it; a delegated var
            // cannot be smart-cast.
            val list = conversations
            // loadFailed is checked first, so the reload view replaces even a list that loaded
            // before the failure.
            when {
                loadFailed -> Column(
                    modifier = Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(stringResource(R.string.conversation_load_chats_failed), color = colors.chatListPreview)
                    TextButton(onClick = { loadAttempt++ }) { Text(stringResource(R.string.android_reload)) }
                }
                list == null -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = colors.brandGreen)
                }
                else -> {
                    // The clock is read on each composition, so time labels such as "yesterday"
                    // only change when the screen recomposes. Rows are built before filtering, so
                    // the query is matched against the rows as they are displayed.
                    val rows = buildConversationRows(list, contacts, System.currentTimeMillis(), yesterday, noMessage)
                        .filter { conversationMatchesQuery(it, query) }
                    // Bundles the rows, labels and shared states that each row's swipe actions
                    // need. The LazyColumn below then calls it with a row index.
                    val itemContent = ConversationItemContent(
                        items = rows,
                        onOpenChat = onOpenChat,
                        scope = scope,
                        operationFailedRetryLabel = operationFailed,
                        pinLabel = stringResource(R.string.s_pin_7bcf1864),
                        unpinLabel = stringResource(R.string.s_unpin_cfb5cd4d),
                        muteLabel = stringResource(R.string.s_mute_notifications_8fee0e02),
                        unmuteLabel = stringResource(R.string.s_unmute_7702c3d6),
                        clearHistoryLabel = stringResource(R.string.s_clear_chat_history_7bf9a720),
                        draftPrefix = "[" + stringResource(R.string.s_draft_a627976b) + "]",
                        operationError = operationError,
                        pendingClearConvId = pendingClearConvId,
                    )
                    // weight(1f) gives the list the height left over after the header and the
                    // search field.
                    LazyColumn(modifier = Modifier.weight(1f)) {
                        // Keys come from convId, so each row keeps its item state when the list
                        // reorders.
                        items(rows.size, key = { rows[it].convId.value }) { index -> itemContent(index) }
                    }
                }
            }
        }
    }

    // Clearing waits for the user's confirmation of the conversation picked by the swipe action.
    pendingClearConvId.value?.let { target ->
        AlertDialog(
            onDismissRequest = { pendingClearConvId.value = null },
            confirmButton = {
                TextButton(onClick = {
                    pendingClearConvId.value = null
                    scope.launch(block = ClearHistoryOperation(target, operationFailed, operationError))
                }) {
                    // pendingClearConvId is cleared before the operation is launched, so the
                    // dialog closes at once. The clear then runs in the screen's scope and reports
                    // failures through operationError.
                    Text(stringResource(R.string.s_clear_84fcd70d), color = colors.destructiveRed)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingClearConvId.value = null }) {
                    // Cancelling only clears the pending id, and nothing is cleared.
                    Text(stringResource(R.string.s_cancel_4d0b4688))
                }
            },
            title = { Text(stringResource(R.string.s_clear_chat_history_q_ad6f241c)) },
        )
    }

    // Failures from any operation share this dialog. A later failure replaces the message, and OK
    // or dismissing the dialog clears it.
    operationError.value?.let { message ->
        AlertDialog(
            onDismissRequest = { operationError.value = null },
            confirmButton = {
                TextButton(onClick = { operationError.value = null }) { Text(stringResource(R.string.android_ok)) }
            },
            title = { Text(stringResource(R.string.android_operation_failed)) },
            text = { Text(message) },
        )
    }
}
