/*
 * Shows the contacts area as a small navigator. ContactsScreen keeps a list of routes as its back
 * stack, draws only the top route, and pushes or pops routes from the callbacks it gives each
 * sub-screen. The contact list is collected from ContactRepository, with a failure turned into a
 * message and an empty list, and the signed-in identity is filtered out before any route sees it.
 * The remark and safety-number dialogs are overlays driven by two nullable user-id states and
 * drawn after the current route. ContactsListScreen, entryRow, contactRow and sectionHeader draw
 * the root list from theme colors and contact tokens.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.model.IdentitySummary
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.ui.common.UserAvatar
import com.quanolor.aioachat.ui.group.GroupListScreen
import com.quanolor.aioachat.ui.linking.ScanActionScreen
import com.quanolor.aioachat.ui.moments.MomentsScreen
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Contacts feature entry: a multi-route flow driven by an in-memory back stack.
 *
 * [onOpenProfile] is accepted but currently not used by this screen.
 */
@Composable
fun ContactsScreen(
    onOpenChat: (ConversationId) -> Unit,
    onOpenProfile: () -> Unit,
    modifier: Modifier = Modifier,
    startOnAddFriend: Boolean = false,
    initialContactId: UserId? = null,
    onBack: (() -> Unit)? = null,
) {
    // Bumping this key re-subscribes to the contact list.
    var reloadKey by remember { mutableStateOf(0) }
    // Holds the last collection failure. Each successful emission clears it in onEach, so a retry
    // that succeeds removes the error row.
    var loadError by remember { mutableStateOf<String?>(null) }
    // Resolved here in composition because the catch lambda runs outside composition, where
    // stringResource cannot be called.
    val loadFailedMessage = stringResource(R.string.contacts_load_failed)
    // Keyed on reloadKey, so each bump builds a new flow instance. collectAsState then drops the
    // old collection and starts on the new one, beginning from the last shown value.
    val contacts by remember(reloadKey) {
        ContactRepository.observeContacts()
            .onEach { loadError = null }
            .catch { e ->
                loadError = e.message ?: loadFailedMessage
                // After a failure the flow ends with an empty list. The screen then shows no
                // contacts, rather than stale ones, until a retry bumps reloadKey.
                emit(emptyList())
            }
    }.collectAsState(emptyList())
    // Loaded once, and any exception leaves it null. While it is null, the self filter keeps every
    // contact and the file-transfer entry does nothing.
    val identity by produceState<IdentitySummary?>(null) {
        value = runCatching { SessionRepository.identity() }.getOrNull()
    }

    // Chosen only on first composition, because remember has no keys; later changes to
    // initialContactId or startOnAddFriend are ignored. initialContactId wins if both are set. For
    // example, with an id the stack is [Detail(id)], a single entry, so back goes to onBack
    // instead of the list. With startOnAddFriend the stack is [List, AddFriend], so back returns
    // to the list.
    var stack by remember {
        mutableStateOf<List<ContactsRoute>>(
            when {
                initialContactId != null -> listOf(ContactsRoute.Detail(initialContactId))
                startOnAddFriend -> listOf(ContactsRoute.List, ContactsRoute.AddFriend)
                else -> listOf(ContactsRoute.List)
            }
        )
    }

    // Assigns a new list rather than mutating the old one, so the state change triggers
    // recomposition. The same route may appear more than once.
    fun push(route: ContactsRoute) {
        stack = stack + route
    }

    // Pops one route; on the root route the caller's back action takes over.
    fun pop() {
        // At least one route always stays on the stack, which keeps stack.last() below from
        // throwing on an empty list.
        if (stack.size > 1) {
            stack = stack.dropLast(1)
        } else {
            onBack?.invoke()
        }
    }

    // When only the root is left and onBack is null, the handler is disabled and system back falls
    // through to whatever handles it outside this screen.
    BackHandler(enabled = stack.size > 1 || onBack != null) { pop() }

    // Each one names the user whose dialog is open, and null means closed. Setting it again
    // replaces the target, so at most one remark dialog and one safety dialog are shown.
    var remarkUserId by remember { mutableStateOf<UserId?>(null) }
    var safetyUserId by remember { mutableStateOf<UserId?>(null) }

    // The signed-in user is never listed among their own contacts.
    val visibleContacts = remember(contacts, identity) {
        val selfId = identity?.userId
        if (selfId == null) contacts else contacts.filter { it.userId != selfId }
    }

    // Searches visibleContacts, so it returns null for the signed-in user, for unknown ids, and
    // while the list is empty after an error. That is why each sub-screen also receives the raw
    // user id.
    fun contactOf(userId: UserId): ContactDto? = visibleContacts.firstOrNull { it.userId == userId }

    // Only the top route is composed. A route that is covered leaves composition, so state
    // remembered inside it, such as the list's query and scroll position, starts fresh when a pop
    // shows it again.
    when (val route = stack.last()) {
        ContactsRoute.List -> ContactsListScreen(
            contacts = visibleContacts,
            error = loadError,
            onRetry = { reloadKey++ },
            selfUserId = identity?.userId,
            onOpenChat = onOpenChat,
            onOpenGroups = { push(ContactsRoute.Groups) },
            onOpenTags = { push(ContactsRoute.Tags) },
            onAddFriend = { push(ContactsRoute.AddFriend) },
            onContactClick = { userId -> push(ContactsRoute.Detail(userId)) },
            modifier = modifier,
        )
        ContactsRoute.Groups -> GroupListScreen(onOpenChat, onOpenChat, { pop() })
        // A contact tapped in the tag list pushes Detail above Tags, so back returns to the tag
        // list.
        ContactsRoute.Tags -> TagListScreen(visibleContacts, { pop() }, { userId: UserId ->
            push(ContactsRoute.Detail(userId))
        })
        // Receives the self id, which may still be null. Scan is pushed above AddFriend, so
        // popping Scan returns here.
        ContactsRoute.AddFriend -> AddFriendScreen(
            identity?.userId,
            { pop() },
            onOpenChat,
            { push(ContactsRoute.Scan) },
        )
        ContactsRoute.Scan -> ScanActionScreen({ pop() }, onOpenChat)
        is ContactsRoute.Detail -> ContactDetailScreen(
            contactOf(route.userId),
            route.userId,
            { pop() },
            { push(ContactsRoute.Profile(route.userId)) },
            { push(ContactsRoute.Settings(route.userId)) },
            { push(ContactsRoute.Moments(route.userId)) },
            { remarkUserId = route.userId },
            onOpenChat,
        )
        is ContactsRoute.Profile -> ContactProfileScreen(
            contactOf(route.userId),
            route.userId,
            { pop() },
            { remarkUserId = route.userId },
            { safetyUserId = route.userId },
            { push(ContactsRoute.SharedGroups(route.userId)) },
        )
        is ContactsRoute.Settings -> ContactSettingsScreen(
            contactOf(route.userId),
            route.userId,
            { pop() },
            { remarkUserId = route.userId },
            { safetyUserId = route.userId },
        )
        is ContactsRoute.SharedGroups -> SharedGroupsScreen(route.userId, { pop() }, onOpenChat)
        is ContactsRoute.Moments -> MomentsScreen({ pop() }, userId = route.userId)
    }

    // Copied to a local val because a delegated var cannot be smart-cast to non-null.
    val remarkTarget = remarkUserId
    if (remarkTarget != null) {
        // Ignores both values the editor reports and only bumps reloadKey, so the new remark comes
        // back through a fresh collection.
        ContactRemarkEditorDialog(
            contactOf(remarkTarget),
            remarkTarget,
            { _, _ -> reloadKey++ },
            { remarkUserId = null },
        )
    }

    val safetyTarget = safetyUserId
    if (safetyTarget != null) {
        // The safety dialog needs a ContactDto. If the user is not in visibleContacts, nothing is
        // drawn but safetyUserId stays set, so the dialog appears once a later emission includes
        // the contact.
        val contact = contactOf(safetyTarget)
        if (contact != null) {
            SafetyNumberDialog(
                contact,
                safetyTarget,
                { reloadKey++ },
                { reloadKey++ },
                { safetyUserId = null },
            )
        }
    }
}

/**
 * Root list: top bar, search field, shortcut entries, lettered sections, a total row and an
 * optional error row, all inside one LazyColumn. Navigation is reported only through its
 * callbacks.
 */
@Composable
private fun ContactsListScreen(
    contacts: List<ContactDto>,
    error: String?,
    onRetry: () -> Unit,
    selfUserId: UserId?,
    onOpenChat: (ConversationId) -> Unit,
    onOpenGroups: () -> Unit,
    onOpenTags: () -> Unit,
    onAddFriend: () -> Unit,
    onContactClick: (UserId) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AioaTheme.colors
    val contactTokens = AioaTheme.contacts
    // Plain remember, so the query is lost whenever this screen leaves composition.
    var query by remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    // derivedStateOf makes readers recompose only when the boolean flips, not on every change of
    // the first visible index.
    val showScrollToTop by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    val scope = rememberCoroutineScope()
    // filterContacts runs only when the contacts or the query change, and sections are rebuilt
    // only when its result changes.
    val filteredContacts = remember(contacts, query) { filterContacts(contacts, query, false) }
    val sections = remember(filteredContacts) { contactSections(filteredContacts) }

    Column(modifier.fillMaxSize().background(colors.chatListBackground)) {
        ContactsTopBar(colors.chatListBackground, title = stringResource(R.string.contacts_title)) {
            // The search shortcut only shows once the search field has scrolled away.
            if (showScrollToTop) {
                // Item 0 is the search field, so this brings the search field back into view.
                IconButton(onClick = { scope.launch { listState.animateScrollToItem(0) } }) {
                    AppIconImage(
                        AppIcon.Search,
                        22.dp,
                        colors.chatListTitle,
                        contentDescription = stringResource(R.string.contacts_search),
                    )
                }
            }
            IconButton(onClick = onAddFriend) {
                AppIconImage(
                    AppIcon.PersonAdd,
                    22.dp,
                    colors.chatListTitle,
                    contentDescription = stringResource(R.string.contacts_add_friend),
                )
            }
        }

        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            item(key = "search") {
                ContactsSearchField(query, { query = it })
            }

            // The shortcut entries are hidden while a search is active, so the results start right
            // under the field.
            if (query.isEmpty()) {
                item(key = "entries") {
                    Column(Modifier.fillMaxWidth().background(colors.contactRow)) {
                        entryRow(
                            stringResource(R.string.contacts_entry_file_transfer),
                            AppIcon.Folder,
                            false,
                            colors.entryGreen,
                        ) {
                            // Opens a chat with the user's own id. openChatWith is launched in the
                            // screen's scope, and the tap is ignored until identity has loaded.
                            if (selfUserId != null) {
                                scope.launch { openChatWith(selfUserId, onOpenChat) }
                            }
                        }
                        HorizontalDivider(
                            Modifier.padding(start = contactTokens.textLeading),
                            color = colors.contactSeparator,
                        )
                        entryRow(
                            stringResource(R.string.contacts_entry_groups),
                            AppIcon.Group,
                            true,
                            colors.entryGreen,
                            onOpenGroups,
                        )
                        HorizontalDivider(
                            Modifier.padding(start = contactTokens.textLeading),
                            color = colors.contactSeparator,
                        )
                        entryRow(
                            stringResource(R.string.contacts_entry_tags),
                            AppIcon.Tag,
                            false,
                            colors.entryBlue,
                            onOpenTags,
                        )
                    }
                }
            }

            // Each section adds a header item and its rows. Row keys combine the section with the
            // user id, so keys stay unique even if one user appears under two sections.
            for (section in sections) {
                // A section without a letter holds the starred contacts.
                val sectionKey = section.letter ?: "starred"
                item(key = "header-$sectionKey") {
                    sectionHeader(section.letter ?: stringResource(R.string.contacts_starred_group))
                }
                itemsIndexed(
                    section.contacts,
                    key = { _, contact -> "row-${section.letter ?: "starred"}-${contact.userId.value}" },
                ) { _, contact ->
                    contactRow(contact) { onContactClick(contact.userId) }
                }
            }

            // Counts contacts, not rows. With an empty query it equals all visible contacts; it is
            // hidden during a search and when the list is empty.
            if (query.isEmpty() && filteredContacts.isNotEmpty()) {
                item(key = "total") {
                    Text(
                        stringResource(R.string.contacts_total, filteredContacts.size),
                        Modifier.fillMaxWidth().height(56.dp).padding(vertical = 16.dp),
                        color = colors.contactSectionTitle,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            // Shown after the list. The retry text calls onRetry, which bumps reloadKey in the
            // caller and restarts collection.
            if (error != null) {
                item(key = "error") {
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = contactTokens.horizontalPadding, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(error, Modifier.weight(1f), color = colors.destructiveRed)
                        Text(
                            stringResource(R.string.contacts_retry),
                            Modifier.clickable(onClick = onRetry).padding(8.dp),
                            color = colors.brandGreen,
                        )
                    }
                }
            }
        }
    }
}

/**
 * One shortcut row: a colored rounded tile with a white icon and a title, sized from the contact
 * tokens so it lines up with contact rows.
 */
@Composable
private fun entryRow(title: String, icon: AppIcon, filled: Boolean, background: Color, onClick: () -> Unit) {
    val contactTokens = AioaTheme.contacts
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = contactTokens.horizontalPadding)
            .height(contactTokens.rowHeight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(contactTokens.tile)
                .clip(RoundedCornerShape(contactTokens.tileCorner))
                .background(background),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is 55% of the tile, so a 40 dp tile gets a 22 dp icon. filled is passed
            // through to AppIconImage.
            AppIconImage(icon, contactTokens.tile * 0.55f, Color.White, filled)
        }
        Spacer(Modifier.width(contactTokens.tileGap))
        // The token's numeric value is reused as sp, so the title follows the user's font scale.
        Text(
            title,
            color = AioaTheme.colors.chatListTitle,
            fontSize = contactTokens.titleSize.value.sp,
        )
    }
}

@Composable
internal fun contactRow(contact: ContactDto, onClick: () -> Unit) {
    val colors = AioaTheme.colors
    val contactTokens = AioaTheme.contacts
    Row(
        Modifier
            .fillMaxWidth()
            .background(colors.contactRow)
            .clickable(onClick = onClick)
            .padding(horizontal = contactTokens.horizontalPadding)
            .height(contactTokens.rowHeight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The remark in note is preferred over the username, for both the avatar and the title, so
        // a contact with a remark shows only the remark.
        UserAvatar(contact.userId.value, contact.note ?: contact.username, contactTokens.tile)
        Spacer(Modifier.width(contactTokens.tileGap))
        Text(
            contact.note ?: contact.username,
            color = colors.chatListTitle,
            fontSize = contactTokens.titleSize.value.sp,
            maxLines = 1,
        )
        // The shield marks contacts whose verified flag is set; unverified rows show no icon.
        if (contact.verified) {
            Spacer(Modifier.width(4.dp))
            AppIconImage(
                AppIcon.ShieldCheck,
                14.dp,
                colors.chatListPreview,
                contentDescription = stringResource(R.string.contacts_safety_verified),
            )
        }
    }
    // Inset by textLeading so the line starts under the title rather than under the avatar.
    HorizontalDivider(
        Modifier.padding(start = contactTokens.textLeading),
        color = colors.contactSeparator,
    )
}

/** A section's title bar in the contact and tag lists. */
@Composable
internal fun sectionHeader(title: String) {
    // Fixed-height bar using the section colors. The caller passes either a letter or the
    // starred-group title.
    val colors = AioaTheme.colors
    val contactTokens = AioaTheme.contacts
    Text(
        title,
        Modifier
            .fillMaxWidth()
            .height(contactTokens.sectionHeight)
            .background(colors.contactSectionBackground)
            .padding(horizontal = contactTokens.horizontalPadding),
        color = colors.contactSectionTitle,
        fontSize = contactTokens.sectionTitleSize.value.sp,
    )
}
