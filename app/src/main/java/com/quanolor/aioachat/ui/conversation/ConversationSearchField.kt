package com.quanolor.aioachat.ui.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AioaTypography
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSChatList

/**
 * The chat list's search bar: a Search icon, the query field with its placeholder, and a clear
 * button while the query is not empty.
 */
@Composable
fun ConversationSearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AioaTheme.colors
    // Focus persists between passes.
    var focused by remember { mutableStateOf(false) }
    // Unfocused and empty: the placeholder is centered instead of start-aligned.
    val showPlaceholder = !focused && query.isEmpty()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = DSChatList.searchHorizontalPadding, vertical = DSChatList.searchTopPadding)
            .height(DSChatList.searchHeight)
            .clip(RoundedCornerShape(DSChatList.searchCorner))
            .background(colors.searchFieldBackground),
    ) {
        // The row holding the icon, text and clear button uses the same horizontal padding as the
        // outer bar.
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = DSChatList.searchHorizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppIconImage(AppIcon.Search, DSChatList.searchIconSize, colors.searchPlaceholder)
            Box(modifier = Modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                if (query.isEmpty()) {
                    // A focused empty field still shows the placeholder, start-aligned.
                    Text(
                        stringResource(R.string.s_search_chats_11b93c0d),
                        modifier = if (showPlaceholder) Modifier.fillMaxWidth() else Modifier,
                        color = colors.searchPlaceholder,
                        fontSize = AioaTypography.listSearch,
                        textAlign = if (showPlaceholder) TextAlign.Center else TextAlign.Start,
                    )
                }
                BasicTextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier.fillMaxWidth().onFocusChanged { focused = it.isFocused },
                    textStyle = LocalTextStyle.current
                        .copy(color = colors.chatListTitle, fontSize = AioaTypography.listSearch),
                    singleLine = true,
                    cursorBrush = SolidColor(colors.chatListTitle),
                )
            }
            // Clearing sends an empty string, which removes the button on the next pass.
            if (query.isNotEmpty()) {
                Box(modifier = Modifier.clickable { onQueryChange("") }, contentAlignment = Alignment.Center) {
                    AppIconImage(
                        AppIcon.CloseCircle,
                        DSChatList.searchIconSize,
                        colors.searchPlaceholder,
                        contentDescription = stringResource(R.string.s_clear_search_318ea18e),
                    )
                }
            }
        }
    }
}
