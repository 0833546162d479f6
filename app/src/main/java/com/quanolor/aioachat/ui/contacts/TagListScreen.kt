/*
 * Builds tag sections from visibleContacts and renders them in a LazyColumn, with a sticky header
 * per tag and a row per contact. A row reports the contact's userId through onContactSelected when
 * tapped. When no contact has a tag, an empty state replaces the list. Back presses are
 * intercepted and sent to onBack.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.ui.common.UserAvatar

/**
 * Contacts by tag: a contact appears under each of its tags, one without tags under none. Sections
 * follow String order (case-sensitive), rows the note-or-username they show.
 */
@Composable
fun TagListScreen(
    visibleContacts: List<ContactDto>,
    onBack: () -> Unit,
    onContactSelected: (UserId) -> Unit,
) {
    val colors = AioaTheme.colors
    val contacts = AioaTheme.contacts
    BackHandler(onBack = onBack)
    // The sections are recomputed only when visibleContacts changes. Each (tag, contact) pair is
    // grouped by tag. For example, A with tags [work, gym] and B with [work] give gym: [A] and
    // work: [A, B] in display-name order. Because String order puts uppercase first, "Zoo" comes
    // before "apple".
    val sections = remember(visibleContacts) {
        visibleContacts.flatMap { contact -> contact.tags.map { it to contact } }
            .groupBy({ it.first }, { it.second })
            .toSortedMap()
            .map { (tag, list) -> tag to list.sortedBy { it.note ?: it.username } }
    }
    Column(Modifier.fillMaxSize().background(colors.chatListBackground)) {
        ContactsTopBar(colors.chatListBackground, title = stringResource(R.string.contacts_tags_title), onBack = onBack)
        // The list is empty whenever no visible contact has any tag, including when
        // visibleContacts itself is empty.
        if (sections.isEmpty()) {
            ContactsEmptyState(
                stringResource(R.string.contacts_tags_empty_title),
                stringResource(R.string.contacts_tags_empty_description),
                AppIcon.Tag,
                Modifier.fillMaxSize(),
            )
            // Leaving the Column here keeps the LazyColumn from being composed for an empty list.
            return@Column
        }
        LazyColumn(Modifier.fillMaxSize()) {
            for ((tag, list) in sections) {
                // A contact can sit under several tags, so row keys carry the tag as well.
                stickyHeader(key = "header-$tag") { sectionHeader(tag) }
                // For a tag "work" and user id value 42, the key is "row-work-42". Such keys stay
                // distinct for the same contact under other tags.
                itemsIndexed(list, key = { _, contact -> "row-$tag-${contact.userId.value}" }) { index, contact ->
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .clickable { onContactSelected(contact.userId) }
                            .background(colors.contactRow)
                            .padding(horizontal = contacts.horizontalPadding)
                            .height(contacts.rowHeight),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The avatar gets the same note-or-username that the row shows and
                            // that the section is sorted by.
                            UserAvatar(contact.userId.value, contact.note ?: contact.username, contacts.tile)
                            Spacer(Modifier.width(contacts.tileGap))
                            Text(
                                contact.note ?: contact.username,
                                color = colors.chatListTitle,
                                fontSize = contacts.titleSize.value.sp,
                                maxLines = 1,
                            )
                        }
                    }
                    // No separator under a section's last row.
                    if (index != list.lastIndex) {
                        // The divider starts at contacts.textLeading, so it is inset from the
                        // row's leading edge.
                        HorizontalDivider(Modifier.padding(start = contacts.textLeading), color = colors.contactSeparator)
                    }
                }
            }
        }
    }
}
