/*
 * Lets the user choose who can see a moment and, for the include and exclude choices, which
 * contacts. A single composable holds two views in local state, the audience list and a friend
 * picker, and switches between them with selectingFriends. The picker edits a working copy,
 * friendSelection, which is copied into selected only when Done is pressed in the picker, so
 * backing out discards those edits. Contacts stream from ContactRepository with the user's own id
 * removed, and each emission prunes both selections to ids that still exist. Done on the audience
 * list passes the chosen audience and the committed selection to onDone.
 */
package com.quanolor.aioachat.ui.moments

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.design.AioaTheme
import kotlin.coroutines.cancellation.CancellationException

/**
 * audience and initialSelection only seed state on first composition, because the remember calls
 * below take no keys, so later changes to these arguments from the caller are not picked up.
 */
@Composable
fun MomentAudienceScreen(
    audience: MomentAudience,
    initialSelection: Set<String>,
    ownUserId: String,
    onBack: () -> Unit,
    onDone: (MomentAudience, Set<String>) -> Unit,
) {
    val colors = AioaTheme.colors
    val context = LocalContext.current

    // choice and selected hold the committed answer; friendSelection is the picker's draft and is
    // reseeded from selected each time the picker opens.
    var choice by remember { mutableStateOf(audience) }
    var selected by remember { mutableStateOf(initialSelection) }
    var selectingFriends by remember { mutableStateOf(false) }
    var friendSelection by remember { mutableStateOf(initialSelection) }

    var contacts by remember { mutableStateOf(emptyList<ContactDto>()) }
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }

    // Only INCLUDE and EXCLUDE depend on a friend list; the other options can be confirmed without
    // one.
    val needsFriends = choice == MomentAudience.INCLUDE || choice == MomentAudience.EXCLUDE
    // For example, with PUBLIC chosen Done is enabled even while contacts are still loading, but
    // with INCLUDE and nothing selected it stays disabled; in the picker at least one contact must
    // be ticked.
    val canConfirm = if (selectingFriends) {
        !loading && error == null && friendSelection.isNotEmpty()
    } else {
        !needsFriends || (!loading && error == null && selected.isNotEmpty())
    }

    // Keyed on Unit, so collection starts once and lasts as long as the screen is composed;
    // loading turns false on the first emission, and each later emission replaces the whole
    // contact list.
    LaunchedEffect(Unit) {
        try {
            ContactRepository.observeContacts().collect { list ->
                contacts = list.filter { it.userId.value != ownUserId }
                // Drop selections that no longer match a contact
                val available = contacts.map { it.userId.value }.toSet()
                // For example, selected {a, b} against a new list holding a and c becomes {a},
                // which can disable Done if the set ends up empty.
                selected = selected.intersect(available)
                friendSelection = friendSelection.intersect(available)
                loading = false
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that leaving the screen stops the flow normally instead
            // of being shown as an error.
            if (e is CancellationException) throw e
            // Falls back to a generic string when the exception has no message.
            error = e.message ?: context.getString(R.string.android_operation_failed)
            loading = false
        }
    }

    // Leaving the friend picker returns to the audience list first
    val goBack: () -> Unit = {
        if (selectingFriends) {
            // Returns to the audience list without copying friendSelection into selected, so edits
            // made in the picker are dropped.
            selectingFriends = false
        } else {
            onBack()
        }
    }
    // System back goes through the same goBack as the top bar, so it also closes the picker before
    // it leaves the screen.
    BackHandler(onBack = goBack)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.settingsBackground)
            // Swallows taps that land on the screen background
            .pointerInput(Unit) { detectTapGestures { } }
            .statusBarsPadding(),
    ) {
        MomentEditorTopBar(
            stringResource(if (selectingFriends) R.string.moments_select_friends else R.string.moments_audience),
            stringResource(R.string.moments_done),
            canConfirm,
            goBack,
        ) {
            // In the picker, Done commits the draft and returns to the list; only Done on the list
            // reports a result to the caller.
            if (selectingFriends) {
                selected = friendSelection
                selectingFriends = false
            } else {
                onDone(choice, selected)
            }
        }
        Spacer(Modifier.height(20.dp))
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.momentsBackground),
        ) {
            // The list content depends on the mode: picker rows for contacts, or one radio row per
            // audience option.
            if (selectingFriends) {
                // The loading, error and empty states are separate items; the progress bar shows
                // only until the first emission or a failure.
                if (loading) {
                    item {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth(), color = colors.brandGreen)
                    }
                }
                if (error != null) {
                    item {
                        Text(
                            text = error ?: "",
                            modifier = Modifier.padding(24.dp),
                            color = colors.destructiveRed,
                        )
                    }
                }
                // The empty message appears only after a successful load that left no contacts
                // besides the user.
                if (!loading && error == null && contacts.isEmpty()) {
                    item {
                        Text(
                            text = stringResource(R.string.moments_no_friends),
                            modifier = Modifier.padding(24.dp),
                            color = colors.settingsSecondary,
                        )
                    }
                }
                // Rows are keyed by user id so they keep their identity when the list is replaced
                // by a new emission.
                items(contacts, key = { it.userId.value }) { contact ->
                    val id = contact.userId.value
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The sets are immutable, so each toggle builds a new set and
                                // assigns it, which is what triggers recomposition through
                                // mutableStateOf.
                                friendSelection = if (friendSelection.contains(id)) {
                                    friendSelection - id
                                } else {
                                    friendSelection + id
                                }
                            }
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // With onCheckedChange set to null the checkbox only displays state; the
                        // row's clickable does the toggling, so tapping the box and tapping the
                        // name behave alike.
                        Checkbox(
                            checked = friendSelection.contains(id),
                            onCheckedChange = null,
                            modifier = Modifier.padding(12.dp),
                            colors = CheckboxDefaults.colors(checkedColor = colors.brandGreen),
                        )
                        // Prefer a non-blank note over the username
                        Text(
                            text = contact.note?.takeUnless { it.isBlank() } ?: contact.username,
                            color = colors.momentsBody,
                        )
                    }
                    HorizontalDivider(color = colors.momentsSeparator)
                }
            } else {
                // One row per enum entry, shown in declaration order.
                items(MomentAudience.entries) { option ->
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { choice = option }
                                .padding(horizontal = 12.dp, vertical = 20.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // As with the checkbox, the whole row handles the click; the radio
                            // button only shows whether this option is the current choice.
                            RadioButton(
                                selected = choice == option,
                                onClick = null,
                                modifier = Modifier.padding(12.dp),
                                colors = RadioButtonDefaults.colors(selectedColor = colors.brandGreen),
                            )
                            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                Text(
                                    text = stringResource(option.label),
                                    color = colors.momentsBody,
                                    fontSize = 18.sp,
                                )
                                // Only PUBLIC and PRIVATE get a second, explanatory line.
                                if (option == MomentAudience.PUBLIC || option == MomentAudience.PRIVATE) {
                                    Text(
                                        text = stringResource(
                                            if (option == MomentAudience.PUBLIC) {
                                                R.string.moments_audience_public_detail
                                            } else {
                                                R.string.moments_audience_private_detail
                                            }
                                        ),
                                        color = colors.settingsSecondary,
                                    )
                                }
                            }
                        }
                        // The select-friends entry appears only under the chosen option, and only
                        // when that option needs friends.
                        if (choice == option && needsFriends) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Seeds the draft from the committed selection, so
                                        // reopening the picker shows the earlier ticks, not any
                                        // edits that were abandoned.
                                        friendSelection = selected
                                        selectingFriends = true
                                    }
                                    .padding(start = 60.dp, end = 24.dp, bottom = 24.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                            ) {
                                Text(
                                    text = stringResource(R.string.moments_select_friends),
                                    color = colors.personName,
                                    fontSize = 17.sp,
                                )
                                // The count shown is of the committed selection, after pruning
                                // against the current contacts.
                                if (selected.isNotEmpty()) {
                                    Text(
                                        text = stringResource(R.string.moments_selected_friends, selected.size),
                                        color = colors.settingsSecondary,
                                    )
                                }
                                // The load error is repeated here because it also keeps Done
                                // disabled for this option.
                                if (error != null) {
                                    Text(text = error ?: "", color = colors.destructiveRed)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
