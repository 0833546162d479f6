/*
 * Keeps the typed note and tags as local text fields seeded from contact. Save trims both, splits
 * the tags, and writes them with ContactRepository.setDetails in a coroutine from the
 * composition's scope. The busy flag disables Save while that write runs. On success the caller
 * gets the saved values through onSaved before onDismiss closes the overlay. The overlay is a
 * full-screen Box rather than a dialog window, and BackHandler and a scrim tap both route to
 * onDismiss.
 */
package com.quanolor.aioachat.ui.contacts

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.design.AioaTheme
import kotlinx.coroutines.launch

/**
 * Edits a contact's note and tags. Tags are typed as one line split on the edit separator; Save
 * stores both, then reports them and closes. A failed save keeps the dialog open with a message.
 */
@Composable
fun ContactRemarkEditorDialog(
    contact: ContactDto?,
    userId: UserId,
    onSaved: (String, List<String>) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = AioaTheme.colors
    val scope = rememberCoroutineScope()
    // The same separator joins the initial tags into the text field and splits the text on save.
    // So an unedited tag list goes back out as the same tags.
    val separator = stringResource(R.string.contacts_tags_edit_separator)
    // Read during composition because stringResource cannot be called inside the save coroutine.
    val saveFailed = stringResource(R.string.contacts_save_failed)
    // Both fields are keyed on userId only. Opening the dialog for another user reseeds them, but
    // a later change to contact for the same user keeps whatever text is already in the field.
    var note by remember(userId) { mutableStateOf(contact?.note.orEmpty()) }
    var tags by remember(userId) { mutableStateOf(contact?.tags.orEmpty().joinToString(separator)) }
    // busy and error are not keyed on userId, so they carry over if the dialog is reused for
    // another user.
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }

    // Drawn in the screen's own window over the current route (a scrim and a card) rather than in a
    // dialog window; back and a tap on the scrim cancel.
    BackHandler(onBack = onDismiss)
    // A 40% black scrim covers the whole screen and calls onDismiss when tapped.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f)).clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center,
    ) {
        // Modifier order matters here: the outer 24dp keeps the card off the screen edges, clip
        // rounds the background, and the inner 20dp pads the content inside the card.
        Column(
            Modifier
                .padding(24.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(colors.contactRow)
                .clickable(enabled = false) {}
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(R.string.contacts_note), color = colors.chatListTitle, fontSize = 18.sp)
            OutlinedTextField(
                value = note,
                onValueChange = { note = it },
                label = { Text(stringResource(R.string.contacts_note_name)) },
                placeholder = { Text(stringResource(R.string.contacts_note_placeholder)) },
                singleLine = true,
            )
            // Offers the username as the note while none is typed.
            if (contact != null && note.isBlank()) {
                // Tapping the suggestion copies the username into the note. The note is then no
                // longer blank, so the suggestion disappears on the next composition.
                Text(
                    stringResource(R.string.contacts_note_suggestion, contact.username),
                    Modifier.clickable { note = contact.username },
                    color = colors.linkBlue,
                    fontSize = 14.sp,
                )
            }
            OutlinedTextField(
                value = tags,
                onValueChange = { tags = it },
                label = { Text(stringResource(R.string.contacts_tags)) },
                placeholder = { Text(stringResource(R.string.contacts_tags_placeholder)) },
                singleLine = true,
            )
            // The error stays visible until the dialog closes, because a new save attempt does not
            // reset it.
            error?.let { Text(it, color = colors.destructiveRed, fontSize = 13.sp) }
            Row(Modifier.align(Alignment.End)) {
                TextButton(onClick = onDismiss) { Text(stringResource(R.string.contacts_cancel)) }
                // The values are captured before the coroutine starts, so edits made during the
                // write do not change what is saved. With a separator of ",", the tag text " a ,,
                // b " is saved as ["a", "b"], and a blank note is saved as "". Setting busy first
                // disables the button while the write is pending.
                TextButton(
                    enabled = !busy,
                    onClick = {
                        val savedNote = note.trim()
                        val savedTags = tags.split(separator).map { it.trim() }.filter { it.isNotEmpty() }
                        busy = true
                        scope.launch {
                            // The write runs first; onSaved is then called before onDismiss, so
                            // the caller already holds the new note and tags when the overlay
                            // closes.
                            runCatching { ContactRepository.setDetails(userId, savedNote, savedTags) }
                                .onSuccess {
                                    onSaved(savedNote, savedTags)
                                    onDismiss()
                                }
                                .onFailure { error = saveFailed }
                            // Runs after either outcome, so the button is enabled again for a
                            // retry after a failure.
                            busy = false
                        }
                    },
                ) { Text(stringResource(R.string.contacts_save)) }
            }
        }
    }
}
