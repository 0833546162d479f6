/*
 * Shared Compose building blocks for the contacts screens, plus one data loader. The visual pieces
 * are an empty-state message, a search field, a top bar, and settings-style rows that sit inside
 * titled, bordered groups; all of them read colors and sizes from AioaTheme. The UI pieces hold no
 * state of their own: callers pass in values and callbacks, and the search field only shows new
 * text after the caller sends the updated query back. The loader checks each group conversation
 * for a given user and reports partial failures. Two extensions on ContactDto turn the contact's
 * safety flags into a matching color and label.
 */
package com.quanolor.aioachat.ui.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.GroupRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSChatList
import com.quanolor.aioachat.design.DSColors

/**
 * Stacks a centered icon, title and message with 8 dp gaps inside 32 dp of padding; the caller's
 * modifier comes before fillMaxWidth and the padding, so its own sizing and placement apply first.
 */
@Composable
fun ContactsEmptyState(
    title: String,
    message: String,
    icon: AppIcon,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppIconImage(
            icon,
            32.dp,
            AioaTheme.colors.chatListPreview,
        )
        Text(
            title,
            color = AioaTheme.colors.chatListTitle,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        Text(
            message,
            color = AioaTheme.colors.chatListPreview,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The caller owns query and receives every edit through onQueryChange, including the empty string
 * sent by the clear button, so the shown text changes only when the caller passes the new value
 * back in.
 */
@Composable
fun ContactsSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AioaTheme.colors
    // Padding is applied before height, clip and background, so the rounded fill is searchHeight
    // tall and sits inside the outer padding rather than under it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = DSChatList.horizontalPadding, vertical = DSChatList.searchTopPadding)
            .height(DSChatList.searchHeight)
            .clip(RoundedCornerShape(DSChatList.searchCorner))
            .background(colors.searchFieldBackground),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = DSChatList.searchHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIconImage(
                AppIcon.Search,
                DSChatList.searchIconSize,
                colors.searchPlaceholder,
            )
            Spacer(Modifier.width(8.dp))
            // The weighted box gives the text field all the width left between the search icon and
            // the clear button, and the placeholder and the field overlap inside it, both aligned
            // to the start.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Placeholder shown underneath the empty text field
                if (query.isEmpty()) {
                    Text(
                        stringResource(R.string.contacts_search),
                        color = colors.searchPlaceholder,
                        fontSize = DSChatList.searchTextSize.value.sp,
                    )
                }
                // The font size reuses the numeric value of the dp token as sp, the same
                // conversion the placeholder uses, so a 15.dp token gives 15.sp for both and the
                // typed text lines up with the placeholder.
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = LocalTextStyle.current.copy(
                        color = colors.chatListTitle,
                        fontSize = DSChatList.searchTextSize.value.sp,
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(colors.chatListTitle),
                )
            }
            // The clear button exists only while there is text, and tapping it sends an empty
            // string; once the caller passes that back in, the placeholder reappears and the
            // button goes away.
            if (query.isNotEmpty()) {
                Box(
                    modifier = Modifier.clickable { onQueryChange("") },
                    contentAlignment = Alignment.Center,
                ) {
                    AppIconImage(
                        AppIcon.Close,
                        DSChatList.searchIconSize,
                        colors.searchPlaceholder,
                        contentDescription = stringResource(R.string.contacts_search_clear),
                    )
                }
            }
        }
    }
}

/**
 * The bar is a fixed 56 dp tall, and a missing back handler or missing actions is replaced by a 12
 * dp spacer so the edges keep an inset. The title, or a weighted spacer when it is null, takes all
 * the remaining width, which keeps the actions pinned to the end. The title is centered only
 * within the space between the two sides.
 */
@Composable
fun ContactsTopBar(
    background: Color,
    contentColor: Color = AioaTheme.colors.chatListTitle,
    title: String? = null,
    onBack: (() -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (onBack != null) {
            IconButton(onClick = onBack) {
                AppIconImage(
                    AppIcon.ChevronLeft,
                    24.dp,
                    contentColor,
                    contentDescription = stringResource(R.string.contacts_back),
                )
            }
        } else {
            Spacer(Modifier.width(12.dp))
        }
        if (title != null) {
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = contentColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        } else {
            Spacer(Modifier.weight(1f))
        }
        if (actions != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                actions()
            }
        } else {
            Spacer(Modifier.width(12.dp))
        }
    }
}

/**
 * Each row is at least rowHeight tall and is clickable only when onClick is given. The title comes
 * first, then a weighted spacer pushes the value and the trailing element to the end.
 */
@Composable
fun ContactSettingsRow(
    title: String,
    value: String? = null,
    showSeparator: Boolean = true,
    showChevron: Boolean = true,
    titleColor: Color = AioaTheme.colors.settingsTitle,
    trailing: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    val colors = AioaTheme.colors
    val settings = AioaTheme.settings
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = settings.rowHeight)
                .then(
                    if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
                )
                .padding(
                    start = settings.horizontalPadding,
                    end = settings.chevronTrailing,
                ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                title,
                color = titleColor,
                fontSize = settings.titleSize.value.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(Modifier.weight(1f))
            // A null value and an empty string both skip the value text, so no blank gap appears
            // before the trailing element.
            if (!value.isNullOrEmpty()) {
                Text(
                    value,
                    color = colors.deviceCardSecondary,
                    fontSize = settings.valueSize.value.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // A custom trailing element replaces the chevron; rows without onClick or showChevron get no
            // chevron.
            if (trailing != null) {
                trailing()
            } else if (onClick != null && showChevron) {
                ContactSettingsChevron()
            }
        }
        // The divider is inset by separatorInset. If it is left on for the last row in a
        // ContactSettingsGroup, it sits directly above the group's full-width bottom divider.
        if (showSeparator) {
            HorizontalDivider(
                modifier = Modifier.padding(start = settings.separatorInset),
                color = colors.settingsSeparator,
            )
        }
    }
}

@Composable
fun ContactSettingsChevron() {
    AppIconImage(
        AppIcon.ChevronRight,
        AioaTheme.settings.chevronSize,
        AioaTheme.colors.settingsChevron,
    )
}

/**
 * When a title is given, it sits at the bottom of a headerHeight-tall box, lifted by
 * headerBottomGap. The content rows share one settingsRow background between two 1 dp full-width
 * dividers.
 */
@Composable
fun ContactSettingsGroup(
    title: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = AioaTheme.colors
    val settings = AioaTheme.settings
    Column(modifier = Modifier.fillMaxWidth()) {
        if (title != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(settings.headerHeight)
                    .padding(horizontal = settings.horizontalPadding),
                contentAlignment = Alignment.BottomStart,
            ) {
                Text(
                    title,
                    modifier = Modifier.padding(bottom = settings.headerBottomGap),
                    color = colors.settingsSectionTitle,
                    fontSize = settings.headerTitleSize.value.sp,
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.settingsRow),
        ) {
            HorizontalDivider(thickness = 1.dp, color = colors.settingsSeparator)
            content()
            HorizontalDivider(thickness = 1.dp, color = colors.settingsSeparator)
        }
    }
}

// The flag in the result marks that at least one group could not be loaded.
suspend fun loadContactSharedGroups(userId: UserId): ContactSharedGroupsResult {
    // The conversation list is fetched once. If that call throws, no group can be checked, so the
    // result is an empty list with the failure flag set.
    val conversations = runCatching { ConversationRepository.list() }
        .getOrElse { return ContactSharedGroupsResult(emptyList(), true) }
    // The flag is set from inside the mapNotNull lambda below, and each group view is fetched one
    // at a time, in list order.
    var partialFailure = false
    // Only group conversations are viewed. A group whose view throws is dropped and sets the flag.
    // A group whose members include userId becomes an entry with its conversation id and view
    // name. For example, with three groups where one view throws and one lacks the user, the
    // result is one entry and the flag is true.
    val groups = conversations.filter { it.isGroup }.mapNotNull { conversation ->
        val view = runCatching { GroupRepository.view(conversation.convId) }
            .onFailure { partialFailure = true }
            .getOrNull()
        if (view != null && view.members.any { it == userId }) {
            ContactSharedGroup(conversation.convId, view.name)
        } else {
            null
        }
    }
    // A result can hold groups and the failure flag at the same time. An empty list with the flag
    // false means every group loaded and none of them included the user.
    return ContactSharedGroupsResult(groups, partialFailure)
}

/**
 * identityChanged is checked before verified, so a contact with both set shows red rather than
 * green. A contact with neither set gets the secondary card color.
 */
fun ContactDto.safetyStatusColor(colors: DSColors): Color = when {
    identityChanged -> colors.destructiveRed
    verified -> colors.brandGreen
    else -> colors.deviceCardSecondary
}

@Composable
fun ContactDto.safetyStatusText(): String = when {
    identityChanged -> stringResource(R.string.contacts_safety_changed)
    verified -> stringResource(R.string.contacts_safety_verified)
    else -> stringResource(R.string.contacts_safety_unverified)
}
