/*
 * Builds the add-friend page: a search field for a user ID or user card, a scan entry, and, when
 * known, the user's own ID at the bottom. The typed text, a busy flag and a failure flag live in
 * remembered state and are passed down to the private search field. The start-chat action launches
 * submit, which checks the input, turns it into a peer through ContactRepository, gets a
 * conversation from ConversationRepository and passes its id to onOpened. A failed check or any
 * thrown error sets the failure flag, and an alert stays up until it is dismissed.
 */
package com.quanolor.aioachat.ui.contacts

import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.ui.contacts.ContactInputKt.isUserCardInput
import com.quanolor.aioachat.ui.contacts.ContactInputKt.isUserIdInput

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalTextStyle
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
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.launch

/**
 * Add-friend page: search field for a user ID or user card, scan entry and the own user ID.
 */
@Composable
fun AddFriendScreen(
    myUserId: UserId?,
    onBack: () -> Unit,
    onOpened: (ConversationId) -> Unit,
    onScanClick: () -> Unit = {},
) {
    val colors = AioaTheme.colors
    // Coroutines launched here are tied to this composition and are cancelled when the screen
    // leaves it.
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current
    // These values live through recompositions but are kept only in memory by remember, so they
    // start fresh when the composition is recreated.
    var value by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var failed by remember { mutableStateOf(false) }

    // Resolves the typed input to a peer and opens the conversation with it.
    suspend fun submit() {
        // Trimming means " abc " is checked and resolved as "abc", so stray spaces from pasting do
        // not fail validation.
        val input = value.trim()
        // Blank input returns quietly with no dialog, and the busy check drops a second submit
        // while one is still running.
        if (input.isEmpty() || busy) return
        // Only user cards and user IDs are accepted.
        if (!isUserCardInput(input) && !isUserIdInput(input)) {
            failed = true
            return
        }
        // Busy is set before the suspending calls, so the search field hides its start-chat action
        // until this attempt ends.
        busy = true
        runCatching {
            // The card check runs first, so input that matches both forms is decoded as a card;
            // any other valid input is wrapped directly as a UserId.
            val peer = if (isUserCardInput(input)) ContactRepository.decodeCard(input) else UserId(input)
            // The result of refreshPeer is discarded; only the conversation returned by ensurePeer
            // is passed to onSuccess.
            ContactRepository.refreshPeer(peer)
            ConversationRepository.ensurePeer(peer)
        }.onSuccess { conversation ->
            busy = false
            // The field is cleared before navigating away, so the submitted text is not shown if
            // the screen is seen again.
            value = ""
            onOpened(conversation.convId)
        }.onFailure {
            // Both branches reset busy, so after an error the start-chat action comes back and the
            // user can try again.
            busy = false
            failed = true
        }
    }

    stringResource(R.string.contacts_add_failed)
    // The system back gesture calls the same onBack as the top bar's back arrow.
    BackHandler(onBack = onBack)
    Column(
        modifier = Modifier.fillMaxSize().background(colors.contactRow),
    ) {
        ContactsTopBar(
            colors.contactRow,
            title = stringResource(R.string.contacts_add_friend),
            onBack = onBack,
        )

        // Each tap starts a new coroutine; overlapping taps are stopped by submit's own busy
        // check, not here.
        searchField(
            value = value,
            onValueChange = { value = it },
            busy = busy,
            onSearch = { scope.launch { submit() } },
        )
        HorizontalDivider(color = colors.contactSeparator)

        // No onClick is left null here, so the row is always clickable; the default onScanClick
        // does nothing.
        entryRow(
            title = stringResource(R.string.contacts_scan_entry_title),
            subtitle = stringResource(R.string.contacts_scan_entry_subtitle),
            icon = AppIcon.QrcodeScan,
            onClick = onScanClick,
        )

        // The weighted spacer takes all leftover height, which pins the own-ID block to the bottom
        // of the page.
        Spacer(Modifier.weight(1f))

        // Own user ID; tapping it copies the ID to the clipboard.
        if (myUserId != null) {
            Column(
                modifier =
                    Modifier.fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .padding(bottom = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = stringResource(R.string.contacts_my_user_id),
                    color = colors.addFriendPlaceholder,
                    fontSize = 14.sp,
                )
                Text(
                    text = myUserId.value,
                    modifier =
                        Modifier.clickable {
                            // The plain ID value is copied with no on-screen confirmation from
                            // this code.
                            clipboard.setText(AnnotatedString(myUserId.value))
                        },
                    color = colors.chatListTitle,
                    fontSize = 15.sp,
                    fontFamily = FontFamily.Monospace,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    // The same generic message covers input in the wrong form and errors thrown while resolving
    // the peer; both the OK button and dismissing the dialog clear the flag.
    if (failed) {
        AlertDialog(
            onDismissRequest = { failed = false },
            confirmButton = {
                TextButton(onClick = { failed = false }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            title = { Text(text = stringResource(R.string.contacts_add_friend)) },
            text = { Text(text = stringResource(R.string.contacts_add_failed)) },
        )
    }
}

/**
 * Draws a rounded, single-line search field with a start-chat action on its right; it holds no
 * state of its own and shows only the value and busy flag it is given.
 */
@Composable
private fun searchField(
    value: String,
    onValueChange: (String) -> Unit,
    busy: Boolean,
    onSearch: () -> Unit,
) {
    val colors = AioaTheme.colors
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 18.dp)
                .height(36.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(colors.addFriendSearchBackground)
                .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIconImage(AppIcon.Search, 16.dp, colors.addFriendPlaceholder)
        Spacer(Modifier.width(10.dp))
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // The placeholder is drawn under the text field in the same Box and shows only while
            // the value is empty.
            if (value.isEmpty()) {
                Text(
                    text = stringResource(R.string.contacts_add_friend_placeholder),
                    color = colors.addFriendPlaceholder,
                    fontSize = 17.sp,
                )
            }
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = LocalTextStyle.current.copy(color = colors.chatListTitle, fontSize = 17.sp),
                singleLine = true,
                cursorBrush = SolidColor(colors.chatListTitle),
            )
        }
        // The action is hidden while the field is empty or a submit is running, which is the only
        // way this screen blocks a new search.
        if (value.isNotEmpty() && !busy) {
            Text(
                text = stringResource(R.string.contacts_start_chat),
                modifier = Modifier.clickable(onClick = onSearch),
                color = colors.brandGreen,
                fontSize = 15.sp,
            )
        }
    }
}

/**
 * Entry row: icon on the left, title and subtitle in the middle, chevron on the right.
 */
@Composable
private fun entryRow(
    title: String,
    subtitle: String,
    icon: AppIcon,
    onClick: (() -> Unit)? = null,
) {
    // Draws a tappable row followed by an inset divider, and adds click handling only when onClick
    // is given.
    val colors = AioaTheme.colors
    Column {
        Row(
            modifier =
                Modifier.fillMaxWidth()
                    .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                    .padding(horizontal = 24.dp)
                    .height(73.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIconImage(icon, 24.dp, colors.brandGreen)
            Spacer(Modifier.width(16.dp))
            Column {
                Text(text = title, color = colors.chatListTitle, fontSize = 17.sp)
                Text(
                    text = subtitle,
                    color = colors.addFriendPlaceholder,
                    fontSize = 14.sp,
                )
            }
            Spacer(Modifier.weight(1f))
            AppIconImage(AppIcon.ChevronRight, 14.dp, colors.addFriendPlaceholder)
        }
        // The 64 dp start inset is the 24 dp row padding plus the 24 dp icon plus the 16 dp
        // spacer, so the divider begins under the title text.
        HorizontalDivider(
            modifier = Modifier.padding(start = 64.dp, end = 24.dp),
            color = colors.contactSeparator,
        )
    }
}
