/*
 * Renders a group-creation form where the user names the group, narrows the contact list with a
 * keyword, ticks members and submits them to GroupRepository.create. Contacts come from a flow
 * that is rebuilt whenever the retry counter changes. If that flow fails, it records an error
 * message and emits an empty list, which shows a retry row. All form state is remembered
 * composable state, and the filtered list is recomputed on every recomposition from the contacts
 * and the filter text. Submitting runs in the composition's coroutine scope and sets busy, which
 * disables the button; the new conversation id then goes to onCreated, or the failure message is
 * shown and the button is enabled again.
 */
package com.quanolor.aioachat.ui.group

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.GroupRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.ui.common.UserAvatar

import java.util.UUID

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * onCreated receives the id returned by GroupRepository.create, and onBack is wired straight to
 * the header's back button.
 */
@Composable
fun GroupCreateScreen(
    onCreated: (ConversationId) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Serves only as a remember key, so its numeric value has no meaning beyond changing.
    val seedCounter = remember { mutableStateOf(0) }
    // Non-null only while the latest contacts flow has failed.
    val loadError = remember { mutableStateOf<String?>(null) }
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the catch or launch lambdas below.
    val contactsLoadFailed = stringResource(R.string.contacts_load_failed)
    val createFailed = stringResource(R.string.groups_create_failed)

    // Re-subscribes to the contacts whenever the retry counter changes.
    val contactsFlow = remember(seedCounter.value) {
        ContactRepository.observeContacts()
            .onEach {
                // Clearing on every emission hides the retry row as soon as a retried subscription
                // delivers data.
                loadError.value = null
            }
            .catch { error ->
                loadError.value = error.message ?: contactsLoadFailed
                // After this empty list the flow completes, so the screen shows no contacts until
                // the user retries.
                emit(emptyList<ContactDto>())
            }
    }

    // A new flow from the remembered block restarts collection; before the first emission the list
    // is empty.
    val contacts by contactsFlow.collectAsState(
        initial = emptyList<ContactDto>(),
    )

    val name = remember { mutableStateOf("") }
    // Holds userId.value strings rather than contacts, so selections survive filtering and list
    // reloads.
    val selected = remember { mutableStateOf(emptySet<String>()) }
    val filter = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val coroutineScope = rememberCoroutineScope()

    val keyword = filter.value
    // Matching is case-insensitive on username or note, so the keyword "an" matches username "Dan"
    // or note "Annie". A blank or spaces-only keyword keeps every contact, and a null note never
    // matches.
    val filteredContacts = contacts.filter { contact ->
        keyword.isBlank() ||
            contact.username.contains(keyword, ignoreCase = true) ||
            (contact.note?.contains(keyword, ignoreCase = true) == true)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AioaTheme.colors.chatListBackground)
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) {
                Text("返回")
            }
            Text(
                text = stringResource(R.string.groups_new),
                color = AioaTheme.colors.chatListTitle,
                style = MaterialTheme.typography.titleLarge,
            )
        }

        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it },
            label = { Text(stringResource(R.string.groups_name)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )

        OutlinedTextField(
            value = keyword,
            onValueChange = { filter.value = it },
            label = { Text("搜索联系人") },
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
        )

        // The count includes selected contacts that the current filter hides.
        Text(
            text = stringResource(R.string.groups_selected, selected.value.size),
            color = AioaTheme.colors.chatListPreview,
            modifier = Modifier.padding(vertical = 8.dp),
        )

        loadError.value?.let { message ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = message,
                    color = AioaTheme.colors.destructiveRed,
                    modifier = Modifier.weight(1f),
                )
                // Bumping the counter invalidates the remembered flow, which subscribes to the
                // contacts again.
                TextButton(onClick = { seedCounter.value = seedCounter.value + 1 }) {
                    Text("重试")
                }
            }
        }

        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // Keying rows by user id keeps each row's identity stable when filtering removes or
            // shifts items.
            items(items = filteredContacts, key = { it.userId.value }) { contact ->
                val checked = selected.value.contains(contact.userId.value)
                // Selection is capped at 128 members.
                val toggled: () -> Unit = {
                    if (checked) {
                        // Unchecking is always allowed, even at the cap.
                        selected.value = selected.value - contact.userId.value
                    } else if (selected.value.size < 128) {
                        // Once 128 ids are selected, taps on unchecked rows do nothing and give no
                        // feedback.
                        selected.value = selected.value + contact.userId.value
                    }
                }

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = toggled)
                        .padding(vertical = 8.dp),
                ) {
                    // A null onCheckedChange makes the checkbox display-only, so the row's
                    // clickable is the single toggle path.
                    Checkbox(
                        checked = checked,
                        onCheckedChange = null,
                    )
                    // The avatar label prefers the note over the username, the same choice as the
                    // title text beside it.
                    UserAvatar(
                        contact.userId.value,
                        contact.note ?: contact.username,
                        40.dp,
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = contact.note ?: contact.username,
                        color = AioaTheme.colors.chatListTitle,
                    )
                    // The weighted spacer pushes the username to the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = contact.username,
                        color = AioaTheme.colors.chatListPreview,
                    )
                }
            }
        }

        error.value?.let { message ->
            Text(
                text = message,
                color = AioaTheme.colors.destructiveRed,
                modifier = Modifier.padding(bottom = 8.dp),
            )
        }

        Button(
            onClick = {
                busy.value = true
                error.value = null
                coroutineScope.launch {
                    runCatching {
                        // Each tap generates a fresh random UUID. Member ids are taken from
                        // contacts in list order, so a selected id missing from the current
                        // contacts list, for example after a failed reload emptied it, is left
                        // out. The name is trimmed, matching the button's enable check.
                        GroupRepository.create(
                            UUID.randomUUID().toString(),
                            name.value.trim(),
                            contacts
                                .filter { selected.value.contains(it.userId.value) }
                                .map { it.userId },
                        )
                    }.onSuccess { conversationId ->
                        onCreated(conversationId)
                    }.onFailure { failure ->
                        error.value = failure.message ?: createFailed
                        // busy is reset only on failure; after success it stays true, so the
                        // button remains disabled and keeps showing the spinner.
                        busy.value = false
                    }
                }
            },
            enabled = !busy.value &&
                name.value.trim().isNotEmpty() &&
                selected.value.isNotEmpty(),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // While busy, the spinner replaces the label, and the enabled condition blocks a
            // second submit.
            if (busy.value) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                )
            } else {
                Text(stringResource(R.string.groups_create))
            }
        }
    }
}
