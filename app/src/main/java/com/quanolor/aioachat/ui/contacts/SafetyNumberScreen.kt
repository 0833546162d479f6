/*
 * Shows a full-screen dialog that builds a safety number from the local identity fingerprint and
 * the contact's peer fingerprint, then lays its groups out in a fixed grid under a status line.
 * Loading runs in a LaunchedEffect keyed by userId. Its result goes into remembered state that the
 * grid, the copy row and the error text all read. The acknowledge and verify rows call
 * ContactRepository in a coroutine and report back through their callbacks only when the call
 * succeeds. Both the dismiss request and the top bar's Close text end in onClose.
 */
package com.quanolor.aioachat.ui.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import kotlinx.coroutines.launch

/**
 * The contact parameter decides the status line, the verify row's title and whether the
 * acknowledge row appears, while userId keys the loading and both repository calls. Nothing here
 * changes the contact, so those parts update only when the caller passes a new one.
 */
@Composable
fun SafetyNumberDialog(
    contact: ContactDto,
    userId: UserId,
    onVerified: () -> Unit,
    onIdentityAcked: () -> Unit,
    onClose: () -> Unit,
) {
    // With the platform width turned off, the dialog content can take the whole width, and the
    // fillMaxSize column below makes it cover the screen.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        val colors = AioaTheme.colors
        val settings = AioaTheme.settings
        val scope = rememberCoroutineScope()
        val clipboard = LocalClipboardManager.current
        // Keyed by userId, so the groups reset to empty when the contact changes and the grid
        // shows blanks until the new number loads, not the previous contact's number.
        var groups by remember(userId) { mutableStateOf<List<String>>(emptyList()) }
        var loadError by remember { mutableStateOf<String?>(null) }
        // Once set, it stays true for the life of this composition and keeps the copy row showing
        // its copied title.
        var copied by remember { mutableStateOf(false) }
        // Resolved during composition because stringResource is composable and cannot be called
        // from inside the effect's coroutine.
        val loadFailed = stringResource(R.string.contacts_safety_load_failed)
        LaunchedEffect(userId) {
            // Combine our own fingerprint with the peer's into the displayed number groups.
            runCatching {
                // If there is no identity, checkNotNull throws, and runCatching routes that to
                // onFailure, so the screen shows the load-failed text instead of crashing.
                val ownFingerprint = checkNotNull(SessionRepository.identity()).fingerprint
                val peerFingerprint = ContactRepository.safetyNumber(userId).peerFingerprint
                SafetyNumber.groups(SafetyNumber.combine(ownFingerprint, peerFingerprint))
            }.onSuccess {
                groups = it
                // A successful but empty result counts as a failure: the grid stays blank and the
                // message is shown.
                loadError = if (it.isEmpty()) loadFailed else null
            }.onFailure {
                loadError = loadFailed
            }
        }

        Column(Modifier.fillMaxSize().background(colors.chatListBackground)) {
            ContactsTopBar(
                background = colors.chatListBackground,
                title = stringResource(R.string.contacts_safety_title),
                actions = {
                    Text(
                        stringResource(R.string.contacts_close),
                        modifier = Modifier.clickable { onClose() }.padding(horizontal = 16.dp),
                        color = colors.chatListTitle,
                        fontSize = 17.sp,
                    )
                },
            )

            Column(
                Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
            ) {
                status(contact)
                numberGrid(groups)
                // The note is used whenever it is non-null, even if it is an empty string. The
                // username is used only when the note is null.
                Text(
                    stringResource(R.string.contacts_safety_explanation, contact.note ?: contact.username),
                    color = colors.deviceCardSecondary,
                    fontSize = 14.sp,
                )
                loadError?.let {
                    Text(it, color = colors.destructiveRed, fontSize = 13.sp)
                }
                Column(verticalArrangement = Arrangement.spacedBy(settings.groupGap)) {
                    ContactSettingsGroup {
                        // Copies the groups joined by single spaces, so ["12345", "67890"] becomes
                        // "12345 67890". With no groups loaded it copies an empty string and still
                        // switches to the copied title.
                        ContactSettingsRow(
                            title = stringResource(if (copied) R.string.contacts_copied else R.string.contacts_copy_safety_number),
                            showChevron = false,
                            onClick = {
                                clipboard.setText(AnnotatedString(groups.joinToString(separator = " ")))
                                copied = true
                            },
                        )
                    }
                    // The acknowledge row exists only while the contact is flagged as changed.
                    if (contact.identityChanged) {
                        ContactSettingsGroup {
                            ContactSettingsRow(
                                title = stringResource(R.string.contacts_ack_identity_change),
                                showChevron = false,
                                onClick = {
                                    scope.launch {
                                        // A failed call is dropped without any message, and
                                        // onIdentityAcked is not invoked, so the caller sees no
                                        // change.
                                        runCatching { ContactRepository.ackIdentityChange(userId) }
                                            .onSuccess { onIdentityAcked() }
                                    }
                                },
                            )
                        }
                    }
                    // The row is shown even for a verified contact, and tapping it then calls
                    // markVerified again.
                    ContactSettingsGroup {
                        ContactSettingsRow(
                            title = stringResource(
                                if (contact.verified) R.string.contacts_safety_already_verified else R.string.contacts_mark_verified,
                            ),
                            showChevron = false,
                            onClick = {
                                scope.launch {
                                    // onVerified runs only after markVerified returns without
                                    // throwing.
                                    runCatching { ContactRepository.markVerified(userId) }
                                        .onSuccess { onVerified() }
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Picks the label, icon and colour by precedence. A changed identity wins over verified, so a
 * verified contact whose key changed still shows the red alert.
 */
@Composable
private fun status(contact: ContactDto) {
    val colors = AioaTheme.colors
    val label: String
    val icon: AppIcon
    val color: Color
    when {
        contact.identityChanged -> {
            label = stringResource(R.string.contacts_safety_changed)
            icon = AppIcon.AlertTriangle
            color = colors.destructiveRed
        }
        contact.verified -> {
            label = stringResource(R.string.contacts_safety_verified)
            icon = AppIcon.ShieldCheck
            color = colors.brandGreen
        }
        else -> {
            label = stringResource(R.string.contacts_safety_unverified)
            icon = AppIcon.Shield
            color = colors.deviceCardSecondary
        }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        AppIconImage(icon, 16.dp, color)
        Spacer(Modifier.width(6.dp))
        Text(label, color = color, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Always draws a 4 by 3 grid of 12 cells, whatever the list length. Cells past the end of the list
 * show empty text, and groups past the twelfth are not shown.
 */
@Composable
private fun numberGrid(groups: List<String>) {
    val colors = AioaTheme.colors
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(colors.contactRow)
            .padding(vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // 4 rows of 3 groups each.
        repeat(4) { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Each cell reads groups[row * 3 + col], so row 2, column 1 shows index 7 and the
                // list fills the grid left to right, then top to bottom.
                repeat(3) { col ->
                    val index = row * 3 + col
                    // Weight 1 gives the three cells in a row equal width, and the monospace text
                    // keeps the digits lined up across rows.
                    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                        Text(
                            groups.getOrNull(index).orEmpty(),
                            color = colors.chatListTitle,
                            fontSize = 19.sp,
                            fontFamily = FontFamily.Monospace,
                        )
                    }
                }
            }
        }
    }
}
