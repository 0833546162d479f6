package com.quanolor.aioachat.ui.moments

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSColors
import com.quanolor.aioachat.design.DSMoments

@Composable
internal fun MomentCard(
    dto: MomentPostDto,
    state: MomentsUiState,
    model: MomentsViewModel,
    colors: DSColors,
    onCommentClick: (String) -> Unit,
    onAnchor: (String, Rect) -> Unit,
    onCommentAnchorBottom: (Float) -> Unit,
) {
    val context = LocalContext.current

    DisposableEffect(dto.postId) {
        onDispose { onAnchor("button:${dto.postId}", Rect.Zero) }
    }

    var menuExpanded by remember { mutableStateOf(false) }

    var confirmDelete by remember { mutableStateOf(false) }

    var commentMenu by remember { mutableStateOf<String?>(null) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coords ->
                // Reports the card's bottom edge while the comment bar targets this post without a reply.
                if (state.commentTargetPostId == dto.postId && state.commentReplyTo.isEmpty()) {
                    onCommentAnchorBottom(coords.findRootCoordinates().localBoundingBoxOf(coords, true).bottom)
                }
            }
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Box(
            Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(colors.momentsCommentField)
                .clickable { model.showAlbum(dto.authorUserId) },
        )
        Spacer(Modifier.width(8.dp))
        Column(Modifier.weight(1f)) {
            Text(
                dto.authorName,
                color = colors.personName,
                modifier = Modifier.clickable { model.showAlbum(dto.authorUserId) },
            )
            Box {
                Text(
                    dto.text,
                    color = colors.momentsBody,
                    modifier = Modifier.pointerInput(Unit) { detectTapGestures(onLongPress = { menuExpanded = true }) },
                )
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { menuExpanded = false },
                ) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.moments_copy)) },
                        onClick = {
                            menuExpanded = false
                            val cm = context.getSystemService(ClipboardManager::class.java)
                            cm?.setPrimaryClip(ClipData.newPlainText(null, dto.text))
                        },
                    )
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.album_favorite)) },
                        onClick = { menuExpanded = false; model.favorite(dto) },
                    )
                }
            }
            dto.links.forEach { link ->
                Text(
                    link.title,
                    color = colors.brandGreen,
                    fontSize = 14.sp,
                    modifier = Modifier.clickable { openMomentLink(link.url, context) },
                )
            }
            val liked = state.userId in dto.likes
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.weight(1f))
                if (dto.authorUserId == state.userId) {
                    IconButton(onClick = { confirmDelete = true }) {
                        AppIconImage(AppIcon.Trash, size = 16.dp, tint = colors.personName, contentDescription = stringResource(R.string.moments_delete))
                    }
                }
                // Its bounds are reported under the "button:<postId>" key on every layout, so the
                // actions popup can follow the button when the list scrolls.
                IconButton(
                    onClick = { model.toggleActions(dto.postId) },
                    modifier = Modifier.onGloballyPositioned { coords ->
                        onAnchor("button:${dto.postId}", coords.findRootCoordinates().localBoundingBoxOf(coords, true))
                    },
                ) { Text("\u2026", color = colors.personName, fontSize = 16.sp) }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Clears any open comment target before liking, so the comment bar does not stay
                // open while the like is sent.
                TextButton(onClick = { model.clearCommentTarget(); model.like(dto.postId, !liked) }) {
                    Text(stringResource(R.string.moments_like), color = colors.personName)
                }
                TextButton(onClick = { onCommentClick(dto.postId) }) {
                    Text(stringResource(R.string.moments_comment_hint), color = colors.personName)
                }
            }
            if (dto.likes.isNotEmpty()) {
                // Unknown ids fall back to their first 8 characters. Shorter ids are shown whole.
                Text(dto.likes.joinToString(", ") { state.names[it] ?: it.take(8) }, color = colors.personName, fontSize = 14.sp)
            }
            dto.comments.forEach { comment ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coords ->
                            // Reports this comment's bottom edge while the comment bar replies to it.
                            if (state.commentTargetPostId == dto.postId && state.commentReplyTo == comment.commentId) {
                                // Fires only for the comment whose id equals commentReplyTo, so
                                // the bar is placed under that comment instead of under the whole
                                // card.
                                onCommentAnchorBottom(coords.findRootCoordinates().localBoundingBoxOf(coords, true).bottom)
                            }
                        },
                ) {
                    Text(
                        comment.text,
                        color = colors.momentsBody,
                        fontSize = 14.sp,
                        modifier = Modifier.fillMaxWidth().clickable {
                            // Tapping your own comment opens the copy/delete popup. Tapping anyone
                            // else's opens the comment bar for this post and sets that comment as
                            // the reply target.
                            if (comment.commenterUserId == state.userId) {
                                commentMenu = comment.commentId
                            } else {
                                onCommentClick(dto.postId)
                                model.setCommentReply(comment.commentId)
                            }
                        },
                    )
                    // commentMenu holds at most one comment id, so at most one popup is open per
                    // card.
                    if (commentMenu == comment.commentId) {
                        Popup(onDismissRequest = { commentMenu = null }) {
                            Surface(
                                shape = RoundedCornerShape(3.dp),
                                color = colors.momentsBackground,
                                shadowElevation = 8.dp,
                            ) {
                                Column(Modifier.width(100.dp)) {
                                    Text(
                                        stringResource(R.string.moments_copy),
                                        modifier = Modifier.fillMaxWidth().clickable {
                                            val cm = context.getSystemService(ClipboardManager::class.java)
                                            cm?.setPrimaryClip(ClipData.newPlainText(null, comment.text))
                                            commentMenu = null
                                        }.padding(16.dp),
                                        color = colors.momentsBody,
                                    )
                                    Text(
                                        stringResource(R.string.moments_delete),
                                        modifier = Modifier.fillMaxWidth().clickable {
                                            // Closes the popup before asking to delete, so it does
                                            // not outlive the removed comment.
                                            commentMenu = null
                                            model.deleteComment(dto.postId, comment.commentId)
                                        }.padding(16.dp),
                                        color = colors.momentsBody,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text(stringResource(android.R.string.cancel)) } },
            confirmButton = { TextButton(onClick = { confirmDelete = false; model.delete(dto.postId) }) { Text(stringResource(R.string.moments_delete)) } },
        )
    }
}

@Composable
private fun MomentCommentBar(
    colors: DSColors,
    text: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onCancel: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once when the bar enters composition, not on every text
    // change.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Row(
        modifier = modifier.fillMaxWidth()
            .heightIn(min = DSMoments.commentBarHeight)
            .background(colors.momentsCommentBar)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BasicTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .weight(1f)
                .heightIn(min = DSMoments.commentFieldHeight, max = 120.dp)
                .clip(RoundedCornerShape(DSMoments.commentFieldCorner))
                .background(colors.momentsCommentField)
                .padding(horizontal = DSMoments.commentFieldInset, vertical = 8.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(color = colors.momentsBody, fontSize = 15.sp),
            maxLines = 5,
            cursorBrush = SolidColor(colors.brandGreen),
            decorationBox = { inner ->
                Box {
                    // The hint shows only for empty text. Whitespace-only text hides the hint, but
                    // it still hides the send button below.
                    if (text.isEmpty()) Text(stringResource(R.string.moments_comment_hint), color = colors.momentsBody, fontSize = 15.sp)
                    inner()
                }
            },
        )
        // Blank text shows no send button, so blank comments cannot be sent from here.
        if (text.isNotBlank()) {
            Spacer(Modifier.width(8.dp))
            // Disabled while isLoading, which blocks a second send while one is in progress.
            TextButton(onClick = onSend, enabled = !isLoading) { AppIconImage(AppIcon.Send, size = 20.dp, tint = colors.brandGreen, contentDescription = stringResource(R.string.chat_send)) }
        }
    }

    BackHandlerCompat(onCancel)
}
