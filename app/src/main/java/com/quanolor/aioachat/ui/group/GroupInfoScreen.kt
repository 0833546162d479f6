/*
 * Shows one group conversation and lets the user rename it, leave it and, when they are an admin,
 * add, remove, promote or demote members. Two LaunchedEffects do the loading: the first fetches
 * the caller's identity and the group view, and the second fetches the member entries. Both
 * restart when retry changes, and only the second restarts when memberReload changes. The state
 * holders are remembered here and passed by reference to the helper and action functions, so their
 * results come back through view, error and memberReload. Admin rights and the listed members are
 * derived again from that state on each recomposition.
 */
package com.quanolor.aioachat.ui.group

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.model.GroupMemberEntry
import com.quanolor.aioachat.core.data.model.GroupViewDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.GroupRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.ui.common.UserAvatar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A group's name and members: rename it, and as an admin add, remove and promote members; leave it.
 * The view holds the current members and admins; the member entries are reloaded when [memberReload]
 * is bumped (new members), and only those still in the view are listed.
 */
@Composable
fun GroupInfoScreen(
    conversationId: ConversationId,
    onBack: () -> Unit,
    onLeft: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Actions launched from clicks run in this scope, which is cancelled when the screen leaves
    // the composition.
    val scope = rememberCoroutineScope()
    val view = remember { mutableStateOf<GroupViewDto?>(null) }
    val members = remember { mutableStateOf(emptyList<GroupMemberEntry>()) }
    // Incrementing this counter restarts only the member-loading effect, so the entries can be
    // refetched without reloading the view.
    val memberReload = remember { mutableStateOf(0) }
    // The retry button increments this counter, which restarts both loading effects.
    val retry = remember { mutableStateOf(0) }
    val myUserId = remember { mutableStateOf<UserId?>(null) }
    // The load effects and every action helper write failures here. A null value hides the error
    // row. Only a successful view load clears it, so a member-load failure stays visible until the
    // next successful view load.
    val error = remember { mutableStateOf<String?>(null) }
    val name = remember { mutableStateOf("") }
    // When true, the name text and its Edit button are replaced by a text field and a Save button.
    val renaming = remember { mutableStateOf(false) }
    var confirmLeave by remember { mutableStateOf(false) }
    var adding by remember { mutableStateOf(false) }
    // These strings are resolved during composition because stringResource cannot be called from a
    // coroutine or a click handler. Each one is the fallback when an exception has no message.
    val loadFailed = stringResource(R.string.groups_load_failed)
    val membersFailed = stringResource(R.string.groups_members_failed)
    val renameFailed = stringResource(R.string.groups_rename_failed)
    val removeFailed = stringResource(R.string.groups_remove_failed)
    val permissionFailed = stringResource(R.string.groups_permission_failed)
    val leaveFailed = stringResource(R.string.groups_leave_failed)

    // The identity is read before the view, so a failure in either step leaves the old view in
    // place and sets the error.
    LaunchedEffect(conversationId, retry.value) {
        runCatching {
            // With no identity, myUserId is null, and null is never in the admins collection, so
            // canManageMembers becomes false.
            myUserId.value = SessionRepository.identity()?.userId
            view.value = GroupRepository.view(conversationId)
            error.value = null
        }.onFailure { error.value = it.message ?: loadFailed }
    }
    // This effect runs separately from the view load. It writes to error on failure but never
    // clears it.
    LaunchedEffect(conversationId, retry.value, memberReload.value) {
        runCatching { members.value = GroupRepository.members(conversationId) }
            .onFailure { error.value = it.message ?: membersFailed }
    }
    val currentView = view.value
    // This is false while the view has not loaded yet, even if the caller turns out to be an
    // admin.
    val canManageMembers = currentView != null && myUserId.value in currentView.admins
    // A view that is not loaded yet compares as null != false and keeps every entry. A loaded view
    // keeps only its current members. For example, if view.members is {A, B} and the entries are
    // A, B, C, then C is hidden until the entries are reloaded.
    val listed = members.value.filter { currentView?.members?.contains(it.userId) != false }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AioaTheme.colors.chatListBackground)
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text(stringResource(R.string.contacts_back)) }
            Text(
                text = stringResource(R.string.groups_info),
                color = AioaTheme.colors.chatListTitle,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.weight(1f),
            )
        }
        // The message comes either from the exception or from one of the fallback strings above.
        // Retry reloads everything rather than repeating the failed action.
        error.value?.let { message ->
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                Text(message, color = AioaTheme.colors.destructiveRed, modifier = Modifier.weight(1f))
                TextButton(onClick = { retry.value += 1 }) { Text(stringResource(R.string.contacts_retry)) }
            }
        }
        // This is shown only for a loaded view whose healthy flag is false. An unloaded view
        // compares as null and shows nothing.
        if (currentView?.healthy == false) {
            Text(stringResource(R.string.groups_state_error), color = AioaTheme.colors.destructiveRed)
        }
        // Only admins see the Add control. The dialog itself is shown by the adding flag near the
        // end of this function.
        if (canManageMembers) {
            TextButton(onClick = { adding = true }) { Text(stringResource(R.string.groups_add_member)) }
        }
        if (renaming.value) {
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                label = { Text(stringResource(R.string.s_group_name_f100f18e)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Save stays disabled while the field is blank. The rename receives the name, view,
            // renaming and error holders rather than their values.
            Button(
                onClick = { scope.launch { renameGroup(conversationId, name, view, renaming, renameFailed, error) } },
                enabled = name.value.isNotBlank(),
            ) { Text(stringResource(R.string.groups_save)) }
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = currentView?.name.orEmpty(),
                    color = AioaTheme.colors.chatListTitle,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f),
                )
                // The field is seeded with the name currently shown (empty while the view is
                // unloaded), so each edit starts from that name and not from earlier typed text.
                TextButton(onClick = {
                    name.value = currentView?.name.orEmpty()
                    renaming.value = true
                }) { Text(stringResource(R.string.groups_edit_name)) }
            }
        }
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Rows are keyed by the member's userId value, so a row's remembered state, such as an
            // open menu, follows the member when the list changes.
            items(
                listed.size,
                ItemKeyAccessor({ (it as GroupMemberEntry).userId.value }, listed),
                ItemContentTypeAccessor(NullItemKey, listed),
                memberItemContent(listed, currentView, canManageMembers, scope, conversationId, view, error, removeFailed, permissionFailed),
            )
        }
        // This only asks for confirmation. Leaving happens in the dialog below.
        Button(onClick = { confirmLeave = true }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.groups_leave))
        }
    }

    // The confirm handler closes the dialog before it launches the leave. onLeft is handed to
    // leaveGroup and is not called here.
    if (confirmLeave) {
        AlertDialog(
            onDismissRequest = { confirmLeave = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmLeave = false
                    scope.launch { leaveGroup(conversationId, onLeft, leaveFailed, error) }
                }) { Text(stringResource(R.string.groups_leave), color = AioaTheme.colors.destructiveRed) }
            },
            dismissButton = { TextButton(onClick = { confirmLeave = false }) { Text(stringResource(R.string.contacts_cancel)) } },
            title = { Text(stringResource(R.string.groups_leave_confirm)) },
            text = { Text(stringResource(R.string.groups_leave_text)) },
        )
    }
    // The dialog gets the currentView snapshot to filter out existing members, plus the view and
    // memberReload holders to report additions.
    if (adding) {
        AddMembersDialog(conversationId, currentView, view, memberReload, error, onDismiss = { adding = false })
    }
}

/** One member: avatar, name, the admin tag, and for an admin a "⋯" menu to change the role or remove them. */
@Composable
fun GroupMemberRow(
    entry: GroupMemberEntry,
    isAdmin: Boolean,
    canManageMembers: Boolean,
    onRemove: () -> Unit,
    onToggleAdmin: (Boolean) -> Unit,
) {
    // Each row remembers its own menu state, and the item keys keep that state tied to the right
    // member.
    var menuOpen by remember { mutableStateOf(false) }
    // One semantics node a row, so the "⋯" is found beside the member's name.
    Row(modifier = Modifier.fillMaxWidth().semantics {}.padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        // The avatar is given the raw userId value along with the display name.
        UserAvatar(entry.userId.value, entry.displayName, 40.dp)
        Spacer(modifier = Modifier.width(12.dp))
        Text(entry.displayName, color = AioaTheme.colors.chatListTitle, modifier = Modifier.weight(1f))
        if (isAdmin) {
            Text(stringResource(R.string.groups_admin), color = AioaTheme.colors.brandGreen)
        }
        // The menu exists only for admins, so other users cannot reach the callbacks from this
        // row.
        if (canManageMembers) {
            Box {
                TextButton(onClick = { menuOpen = true }) { Text("⋯") }
                DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                    // The requested role is the opposite of the current one: an admin row passes
                    // false to make a plain member, and a member row passes true. The menu closes
                    // before the callback runs.
                    DropdownMenuItem(
                        text = { Text(stringResource(if (isAdmin) R.string.groups_make_member else R.string.groups_make_admin)) },
                        onClick = { menuOpen = false; onToggleAdmin(!isAdmin) },
                    )
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.groups_remove)) },
                        onClick = { menuOpen = false; onRemove() },
                    )
                }
            }
        }
    }
}

/**
 * Builds the onRemove callback for one member as a RemoveMemberAction made from the same
 * arguments.
 */
internal fun removeMemberAction(
    scope: CoroutineScope,
    conversationId: ConversationId,
    member: GroupMemberEntry,
    viewState: MutableState<GroupViewDto?>,
    removeFailed: String,
    errorState: MutableState<String?>,
): () -> Unit = RemoveMemberAction(scope, conversationId, member, viewState, removeFailed, errorState)

/**
 * Builds the onToggleAdmin callback for one member. The Boolean it receives is the new admin state
 * chosen in GroupMemberRow.
 */
internal fun memberPermissionAction(
    scope: CoroutineScope,
    conversationId: ConversationId,
    member: GroupMemberEntry,
    viewState: MutableState<GroupViewDto?>,
    permissionFailed: String,
    errorState: MutableState<String?>,
): (Boolean) -> Unit = SetAdminAction(scope, conversationId, member, viewState, permissionFailed, errorState)

/** Contacts who are not members yet, each with a switch; Add adds the chosen ones. */
@Composable
private fun AddMembersDialog(
    conversationId: ConversationId,
    currentView: GroupViewDto?,
    view: MutableState<GroupViewDto?>,
    memberReload: MutableState<Int>,
    error: MutableState<String?>,
    onDismiss: () -> Unit,
) {
    // The dialog has its own scope, so an add still in progress is cancelled if the dialog leaves
    // the composition.
    val scope = rememberCoroutineScope()
    val selected = remember { mutableStateOf(emptySet<UserId>()) }
    val addFailed = stringResource(R.string.groups_add_failed)
    // Contacts load once, when the dialog enters the composition. Cancellation is rethrown so that
    // closing the dialog is not reported as an error. Any other failure sets the error, closes the
    // dialog and yields an empty list.
    val contacts by produceState(emptyList<ContactDto>()) {
        value = runCatching { ContactRepository.list() }.getOrElse {
            if (it is CancellationException) throw it
            error.value = it.message ?: addFailed
            onDismiss()
            emptyList()
        }
    }
    // When the view is not loaded, contains gives null, and null != true keeps every contact. With
    // view.members = {A} and contacts A and B, only B is offered.
    val candidates = contacts.filter { currentView?.members?.contains(it.userId) != true }
    // Add stays disabled until at least one contact is switched on.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    scope.launch {
                        // onDismiss runs only after addGroupMembers returns, so the dialog stays
                        // open while the add is in progress.
                        addGroupMembers(conversationId, selected.value.toList(), view, memberReload, addFailed, error)
                        onDismiss()
                    }
                },
                enabled = selected.value.isNotEmpty(),
            ) { Text(stringResource(R.string.contacts_add_action)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.contacts_cancel)) } },
        title = { Text(stringResource(R.string.groups_add_members)) },
        text = {
            val content = AddMembersItemContent(candidates, selected)
            LazyColumn {
                // Candidates are keyed by userId value, like the member list on the main screen.
                items(
                    candidates.size,
                    AddMembersKeySelector({ it.userId.value }, candidates),
                    AddMembersContentTypeSelector(AddMembersNullKey, candidates),
                ) { index -> content(this, index) }
            }
        },
    )
}
