/*
 * Draws a starred-contacts drawer under the main content and reveals it with an animation. A
 * single 0..1 progress value drives the content's sideways offset, its left corner radius and the
 * scrim alpha. The caller owns the open state: every close path (back, leftward drag, scrim tap,
 * close button, opening a chat) only calls onDrawerOpenChange(false) and waits for drawerOpen to
 * change. The drawer body collects ContactRepository.observeContacts() into a nullable list state
 * through StarredContactsCollector. It shows a spinner while that list is null, a hint when it is
 * empty, and rows otherwise. Every failure writes one shared error message state that an
 * AlertDialog displays.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSChatList
import com.quanolor.aioachat.design.DSDrawer
import com.quanolor.aioachat.design.components.AioaDivider
import com.quanolor.aioachat.ui.common.UserAvatar
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * 星标联系人抽屉：抽屉位于底层，主内容随展开进度右移并盖上半透明遮罩。
 */
@Composable
fun StarredDrawerHost(
    drawerOpen: Boolean,
    onDrawerOpenChange: (Boolean) -> Unit,
    onOpenChat: (ConversationId) -> Unit,
    topPadding: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Width is the screen width minus the residual strip, clamped at zero. For example, with a
    // 360dp screen and a 60dp residual the drawer is 300dp wide. If the residual were wider than
    // the screen, the drawer would be 0dp rather than negative.
    val drawerWidth = (screenWidth - DSDrawer.residualWidth).coerceAtLeast(0.dp)
    // Converted to pixels because the content offset below is an IntOffset in pixels.
    val drawerWidthPx = with(density) { drawerWidth.toPx() }

    // Starting at the current state means the first composition shows the drawer already open or
    // closed, with no opening or closing animation.
    val progress = remember { Animatable(if (drawerOpen) 1f else 0f) }
    // Keyed on drawerOpen, so each change cancels any running tween and animates 280ms from the
    // current value. Reversing mid-slide continues from where the content is instead of jumping to
    // an end.
    LaunchedEffect(drawerOpen) {
        progress.animateTo(if (drawerOpen) 1f else 0f, tween(280))
    }

    val colors = AioaTheme.colors

    // Back is intercepted only while open; when closed, the back press is left to other handlers.
    BackHandler(drawerOpen) { onDrawerOpenChange(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first in the Box, so the content box drawn after it covers the drawer. The drawer
        // is visible only in the strip the content slides away from.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(drawerWidth)
                .background(colors.drawerBackground)
                // Hidden behind the content while closed, so out of the semantics tree too.
                .then(if (drawerOpen) Modifier else Modifier.clearAndSetSemantics {})
        ) {
            // Opening a chat requests the drawer close before forwarding the conversation id, so
            // the drawer does not stay open behind the chat.
            StarredDrawerContent(
                drawerWidth = drawerWidth,
                topPadding = topPadding,
                onOpenChat = { conversationId ->
                    onDrawerOpenChange(false)
                    onOpenChat(conversationId)
                },
                onClose = { onDrawerOpenChange(false) },
            )
        }

        // 抽屉展开时，主内容右移并出现左侧圆角
        val offsetX = (progress.value * drawerWidthPx).roundToInt()
        // Corner radius scales with progress: 0 when closed, half the pushed radius at progress
        // 0.5, and the full radius when open.
        val corner = DSDrawer.pushedCornerRadius * progress.value
        // Attached only while open and keyed on drawerOpen, so the gesture coroutine is torn down
        // once the caller closes the drawer.
        val closeGesture = if (drawerOpen) {
            Modifier.pointerInput(drawerOpen) {
                detectHorizontalDragGestures { change, dragAmount ->
                    if (dragAmount < 0f) {
                        // Every leftward movement event consumes the change and requests close.
                        // Within one drag this can run more than once until drawerOpen turns false
                        // and the modifier is replaced.
                        change.consume()
                        onDrawerOpenChange(false)
                    }
                }
            }
        } else {
            Modifier
        }
        // The offset is applied before the clip, so the rounded left corners move with the shifted
        // content. The close gesture is applied last, over the whole content area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset { IntOffset(offsetX, 0) }
                .clip(RoundedCornerShape(topStart = corner, bottomStart = corner))
                .then(closeGesture)
        ) {
            content()
            // The scrim exists only while progress is above zero. Fully closed, nothing is layered
            // over the content; during the closing tween it stays, fading out.
            if (progress.value > 0f) {
                // 遮罩透明度随展开进度变化
                val scrimTap = if (drawerOpen) {
                    // Tap-to-close is attached only while open, so the fading scrim shown during
                    // the closing animation has no tap handler of its own.
                    Modifier.pointerInput(drawerOpen) {
                        detectTapGestures { onDrawerOpenChange(false) }
                    }
                } else {
                    Modifier
                }
                // Alpha is progress times 0.35: fully open gives 0.35, halfway gives 0.175.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = progress.value * 0.35f))
                        .then(scrimTap)
                )
            }
        }
    }
}

/**
 * Drawer body: a title bar, a starred-group header with edit controls, a divider, and a list area
 * that switches on the loading state. Clear confirmation and errors appear as dialogs layered
 * after the column.
 */
@Composable
private fun StarredDrawerContent(
    drawerWidth: Dp,
    topPadding: Dp,
    onOpenChat: (ConversationId) -> Unit,
    onClose: () -> Unit,
) {
    val colors = AioaTheme.colors
    val scope = rememberCoroutineScope()
    var isEditing by remember { mutableStateOf(false) }
    var showClearConfirm by remember { mutableStateOf(false) }
    // Kept as MutableState objects rather than delegated properties, because the state holders
    // themselves are handed to the collector, the click helpers and performUnstarAll.
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val contacts = remember { mutableStateOf<List<ContactDto>?>(null) }
    // Resolved during composition because stringResource can only run there, not inside click
    // callbacks or coroutines.
    val operationFailed = stringResource(R.string.conversation_operation_failed_retry)

    // Runs once each time this content enters composition and is cancelled when it leaves. The
    // host composes this content even while closed, so collection continues while the drawer is
    // hidden.
    LaunchedEffect(Unit) {
        ContactRepository.observeContacts().collect(StarredContactsCollector(contacts))
    }

    Column(
        modifier = Modifier
            .width(drawerWidth)
            .fillMaxHeight()
            .padding(top = topPadding)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(DSDrawer.headerHeight)
                .padding(start = DSDrawer.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.drawer_title),
                modifier = Modifier.weight(1f),
                color = colors.drawerTitle,
                fontSize = 17.sp,
            )
            // The 44dp box is the touch target; the visible circle inside it is
            // DSDrawer.closeButtonSize.
            Box(
                modifier = Modifier
                    .padding(end = DSDrawer.closeButtonTrailing)
                    .size(44.dp)
                    .clickable(onClick = onClose),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .size(DSDrawer.closeButtonSize)
                        .clip(CircleShape)
                        .background(colors.drawerCloseButton),
                    contentAlignment = Alignment.Center,
                ) {
                    // Chevron is 62% of the circle's size and tinted with the drawer background
                    // colour, so it reads as a cut-out.
                    AppIconImage(
                        AppIcon.ChevronLeft,
                        DSDrawer.closeButtonSize * 0.62f,
                        colors.drawerBackground,
                        contentDescription = stringResource(R.string.drawer_collapse),
                    )
                }
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(DSDrawer.groupHeaderHeight)
                .padding(start = DSDrawer.horizontalPadding, end = DSDrawer.trailingPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.contacts_starred_group),
                modifier = Modifier.weight(1f),
                color = colors.drawerSecondary,
                fontSize = 14.sp,
            )
            // Edit mode replaces the Edit button with Clear and Done; Done only leaves edit mode.
            if (isEditing) {
                // Clear only raises the confirmation dialog; nothing is removed until it is
                // confirmed.
                TextButton(onClick = { showClearConfirm = true }) {
                    Text(stringResource(R.string.s_clear_84fcd70d), color = colors.drawerSecondary)
                }
                Spacer(Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(DSDrawer.doneButtonCorner))
                        .background(colors.drawerDoneButton)
                        .clickable { isEditing = false }
                        .padding(horizontal = DSDrawer.doneButtonHorizontalPadding)
                        .height(DSDrawer.doneButtonHeight),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.s_done_33246f6a),
                        color = colors.brandGreen,
                        fontSize = 14.sp,
                    )
                }
            } else {
                TextButton(onClick = { isEditing = true }) {
                    Text(stringResource(R.string.s_edit_a7f814c0), color = colors.drawerSecondary)
                }
            }
        }

        AioaDivider(
            color = colors.drawerSeparator,
            startIndent = DSDrawer.rowTextLeadingFromDrawerEdge,
        )

        // Copied to a local so the when branches can smart-cast the state's value.
        val list = contacts.value
        when {
            // Null means the collector has not delivered anything yet, which is kept distinct from
            // an empty starred list.
            list == null -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = colors.brandGreen)
                }
            }

            list.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        AppIconImage(AppIcon.Star, DSDrawer.emptyStateIconSize, colors.drawerSecondary)
                        Spacer(Modifier.height(DSDrawer.emptyStateIconToTitleGap))
                        Text(
                            text = stringResource(R.string.drawer_empty_hint),
                            color = colors.drawerTitle,
                            fontSize = DSDrawer.emptyStateTitleSize.value.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                        )
                        Spacer(Modifier.height(DSDrawer.emptyStateTitleToDescriptionGap))
                        Text(
                            text = stringResource(R.string.drawer_empty_description),
                            color = colors.drawerSecondary,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }

            else -> {
                // weight(1f) lets the list take the column height left below the header and
                // divider.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // Keys are user ids, so rows keep their identity across list updates.
                    // LazyColumn requires these keys to be unique within the list.
                    items(list, key = { it.userId.value }) { contact ->
                        StarredContactRow(
                            contact = contact,
                            isEditing = isEditing,
                            onClick = OpenChatClick(scope, contact, onOpenChat, operationFailed, errorMessage),
                            onRemove = UnstarClick(scope, contact, operationFailed, errorMessage),
                        )
                    }
                }
            }
        }
    }

    // A non-null message shows the dialog. Dismissing it or pressing OK both reset the message to
    // null, and a later failure replaces any message still shown.
    errorMessage.value?.let { message ->
        AlertDialog(
            onDismissRequest = { errorMessage.value = null },
            confirmButton = {
                TextButton(onClick = { errorMessage.value = null }) {
                    Text(stringResource(R.string.dialog_ok))
                }
            },
            title = { Text(stringResource(R.string.dialog_error_title)) },
            text = { Text(message) },
        )
    }

    // The flag is cleared before the coroutine starts, so the dialog closes at once. The scope
    // comes from rememberCoroutineScope, so the launched work is cancelled if this content leaves
    // composition.
    if (showClearConfirm) {
        AlertDialog(
            onDismissRequest = { showClearConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showClearConfirm = false
                    // Removes the current snapshot one contact at a time. The first failure stops
                    // the loop, leaving earlier contacts already unstarred, and shows the error.
                    scope.launch { performUnstarAll(contacts, operationFailed, errorMessage) }
                }) {
                    Text(stringResource(R.string.s_clear_84fcd70d), color = colors.brandGreen)
                }
            },
            dismissButton = {
                TextButton(onClick = { showClearConfirm = false }) {
                    Text(stringResource(R.string.dialog_cancel))
                }
            },
            title = { Text(stringResource(R.string.contacts_clear_starred_title)) },
        )
    }
}

/**
 * One contact row. In edit mode the row itself stops reacting to taps and a remove icon appears at
 * the end.
 */
@Composable
private fun StarredContactRow(
    contact: ContactDto,
    isEditing: Boolean,
    onClick: () -> Unit,
    onRemove: () -> Unit,
) {
    val colors = AioaTheme.colors
    // 备注为空时显示用户名
    val displayName = contact.note?.takeIf { it.isNotBlank() } ?: contact.username

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(DSChatList.rowHeight)
            .clickable(enabled = !isEditing, onClick = onClick)
            .padding(start = DSDrawer.horizontalPadding, end = DSDrawer.trailingPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is given the user id and the same display name as the title, so it follows
        // the note when one is set.
        UserAvatar(
            contact.userId.value,
            displayName,
            DSChatList.avatar,
            cornerRadius = DSChatList.avatarCorner,
        )
        Spacer(Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(DSDrawer.rowTitleGap),
        ) {
            Text(
                text = displayName,
                color = colors.drawerTitle,
                fontSize = DSDrawer.rowTitleSize.value.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The second line always shows the username, so without a note both lines show the
            // same text.
            Text(
                text = contact.username,
                color = colors.drawerSecondary,
                fontSize = DSDrawer.rowTitleSize.value.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        if (isEditing) {
            // Padding that puts the 32dp remove box's centre deleteCenterTrailing from the row's
            // end: subtract the row's own end padding and half the box (16dp). For example, 40dp
            // minus 16dp minus 16dp gives 8dp. Negative results clamp to zero.
            val trailing = (DSDrawer.deleteCenterTrailing - DSDrawer.trailingPadding - 16.dp).coerceAtLeast(0.dp)
            Box(
                modifier = Modifier
                    .padding(end = trailing)
                    .size(32.dp)
                    .clickable(onClick = onRemove),
                contentAlignment = Alignment.Center,
            ) {
                AppIconImage(
                    AppIcon.CloseCircle,
                    20.dp,
                    colors.drawerSecondary,
                    contentDescription = stringResource(R.string.drawer_delete_contact),
                )
            }
        }
    }
}
